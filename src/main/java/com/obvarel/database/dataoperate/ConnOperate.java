/*
 * Holds one JDBC connection with a shared statement for updates and turns every SQL failure into a
 * DataException carrying the SQL and message; destroy releases both through Database.
 */
package com.obvarel.database.dataoperate;

import com.obvarel.database.Database;
import com.obvarel.exceptions.DataException;

import java.sql.ResultSet;

public class ConnOperate {
	//构造函数：传递一个con
	public ConnOperate(java.sql.Connection con) throws Exception{
		this.con = con;
		// If no statement can be created, the connection is freed before rethrowing, so the caller
		// no longer owns it.
		try{
			st = con.createStatement();
		}
		catch(Exception e){
			Database.freeConnection(con);
			throw e;
		}
	}
	//利用连接进行数据更新操作
	public int updateSql(String ASql) throws DataException{
		int Result = 0;
		try{
			Result = st.executeUpdate(ASql);
		}
		catch(Exception e){
			String sError;
			Result = -1;
			sError = e.getMessage();
			throw new DataException(ASql,sError);
		}
		return Result;
	}
	//利用连接进行数据查询操作
	public ResultSet getResultSet(String ASql) throws DataException{
		ResultSet Result = null;
		try{
			// Each query gets its own statement, because re-executing a JDBC statement closes the
			// result set it returned before.
			java.sql.Statement tmpSt = con.createStatement();
			Result = tmpSt.executeQuery(ASql);
		}
		catch(Exception e){
			Result = null;
			String sError = e.getMessage();
			throw new DataException(ASql,sError);
		}
		return Result;
	}
	//断开与数据库的连接
	public void destroy(){
		Database.freeStatement(st);
		Database.freeConnection(con);
	}
	private java.sql.Statement st = null;
	private java.sql.Connection con = null;

}
