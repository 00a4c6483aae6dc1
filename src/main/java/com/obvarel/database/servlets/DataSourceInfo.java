/*
 * Pairs a JNDI name with the DataSource that InitDbcpDataSource looked up for it.
 */
package com.obvarel.database.servlets;

import javax.sql.DataSource;

//class DataSourceInfo
//功能：保存数据库连接信息类，

public class DataSourceInfo{
	public DataSourceInfo(){
		 super();
		 ds=null;
		 name="";
	}
	public DataSource ds;
	public String name;

}
