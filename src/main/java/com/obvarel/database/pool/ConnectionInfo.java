/*
 * Mutable per-slot state for ConnectionPool: the JDBC connection, 0/1 flags for in use and
 * healthy, and millisecond timestamps that the pool's timeout checks compare against.
 */
package com.obvarel.database.pool;

import java.sql.Connection;

public class ConnectionInfo{
	//构造函数
	public ConnectionInfo(){
		this.conn=null;              //数据库连接对象
		this.isuse=0;                  //是否使用；0,没使用；1，使用中
		this.isConnect=0;            //连接是否正常,0不正常，1正常
		this.lastActiveTime=0;     //最后激活时间
		this.useStartTime=0; 		//开始使用时间
	}
	
	public Connection conn;
	public int isuse;
	public int isConnect;
	public long lastActiveTime;
	public long useStartTime;	
	
}
