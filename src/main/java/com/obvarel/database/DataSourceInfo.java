/*
 * Mutable holder pairing a DataSource, initially null, with a name string, initially empty.
 */
package com.obvarel.database;

import javax.sql.DataSource;

public class DataSourceInfo
{
    public DataSourceInfo(){}
    public DataSource ds = null;
    public String name = "";    
}
