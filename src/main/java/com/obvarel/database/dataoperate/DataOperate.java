/*
 * Opens a connection from the data source that InitDbcpDataSource returns for dataName and runs
 * queries and updates on it, logging failures to the "error" log4j logger instead of throwing.
 * initConnect must succeed first; otherwise the null connection throws inside the try, and that is
 * logged and reported as null or -1.
 */
package com.obvarel.database.dataoperate;

import com.obvarel.database.Database;
import com.obvarel.database.servlets.InitDbcpDataSource;

import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class DataOperate{

	public DataOperate(String dataname){
		dataName = dataname;
    }
	/**
	 * Defaults to the data source named "jdbc/data".
	 */
	public DataOperate(){
		dataName = "jdbc/data";
    }

	public ResultSet getResultSet(String ASql){
		ResultSet Result = null;
		try{
			// A fresh statement per query keeps earlier result sets open, while updates reuse st.
			java.sql.Statement tmpSt = con.createStatement();
			Result = tmpSt.executeQuery(ASql);
		}
		catch(Exception e){
			Result = null;
			String sError = new StringBuffer("sql语句").append(ASql).append("\n").append(e.getMessage()).toString();
			logError.error(sError);
		}
		return Result;
	}
	
	public int updateSql(String ASql){
		int Result = -1;
		try{
			Result = st.executeUpdate(ASql);
		}
		catch(Exception e){
			Result = -1;
			String sError = new StringBuffer("sql语句").append(ASql).append("\n").append(e.getMessage()).toString();
			logError.error(sError);
		}
		return Result;
	}

	/**
	 * Returns 0 on success and -1 on failure, after freeing whatever connection was obtained.
	 */
	public int initConnect(){
		int Result = 0;
        try{

        	 javax.sql.DataSource ds = InitDbcpDataSource.getDataSource(dataName);
        	 con = ds.getConnection();
        	 st = con.createStatement();
        }
		catch(Exception e){
                Result = -1;
				Database.freeConnection(con);
				logError.error(e.getMessage());
        }
        return Result;
	}
	
	public void destroy(){
		Database.closeConnectByStatement(st);
	}
	private String dataName = "";
	private java.sql.Connection con = null;
    private java.sql.Statement st = null;
	private static String logName = "console";
	static Logger logConsole = Logger.getLogger(logName);
	static Logger logError = Logger.getLogger("error");
}
