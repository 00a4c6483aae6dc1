/*
 * Mutable holder of two public string fields, driver and connectStr, both starting empty.
 */
package com.obvarel.database;

public class ConnectInfo
{
    public String driver = "";
    public String connectStr = "";

    public ConnectInfo()
    {
    }
}
