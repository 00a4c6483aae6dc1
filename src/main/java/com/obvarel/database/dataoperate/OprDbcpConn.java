/*
 * Works like DataOperate but delegates to a ConnOperate. initConnect builds one from the data
 * source for dataName, and getResultSet and updateSql pass through, logging any exception to this
 * instance's logger and returning null or -1. Calls go initConnect, then queries or updates, then
 * destroy.
 */
package com.obvarel.database.dataoperate;

import com.obvarel.database.servlets.InitDbcpDataSource;

import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class OprDbcpConn {
	
	/**
	 * logName picks the log4j logger that receives every error from this instance.
	 */
	public OprDbcpConn(String dataname,String logName){
		dataName = dataname;
		this.logName = logName;
		initLog4j();
    }
	public OprDbcpConn(){
		dataName = "jdbc/data";
		logName = "console";
		initLog4j();
    }
	//log4j初始化
	private void initLog4j(){
		logConsole = Logger.getLogger(logName);
	}
	//获取一个连接
	public int initConnect(){
		int Result = 0;
        try{
        	javax.sql.DataSource ds = InitDbcpDataSource.getDataSource(dataName);
        	conOpr= new ConnOperate(ds.getConnection());
        }
		catch(Exception e){
                Result = -1;
				logConsole.error(e.getMessage());
        }
        return Result;
	}
	//用该连接实现查询数据库操作
	public ResultSet getResultSet(String ASql){
		ResultSet Result = null;
		try{
			Result = conOpr.getResultSet(ASql);
		}
		catch(Exception e){
			Result = null;
			logConsole.error(e.getMessage());
		}
		return Result;
	}
	//用该连接实现更新数据库操作
	public int updateSql(String ASql){
		int Result = 0;
		try{
			Result = conOpr.updateSql(ASql);
		}
		catch(Exception e){
			// -1 also comes back when initConnect never succeeded, since the null conOpr throws
			// inside the try.
			Result = -1;
			logConsole.error(e.getMessage());
		}
		return Result;
	}
	
	/**
	 * Needs a successful initConnect; otherwise conOpr is null and this throws
	 * NullPointerException.
	 */
	public void destroy(){
		conOpr.destroy();
	}
	private ConnOperate conOpr = null;
	private String dataName = "";
	private String logName = null;
	Logger logConsole = null;
}
