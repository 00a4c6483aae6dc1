/*
 * Wraps a real JDBC connection handed out by ConnectionPool, so callers can use it as an ordinary
 * Connection. close() gives the slot back to the pool instead of closing the link. The schema,
 * abort and network-timeout calls go straight to the wrapped connection through getDelegate().
 */
package com.obvarel.database.pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.Executor;

import org.apache.commons.dbcp.DelegatingConnection;

//class ConnectionWrapper  连接池分配出去的连接，close()时归还连接池
public class ConnectionWrapper extends DelegatingConnection {

	/**
	 * index records the pool slot this connection occupies and is read back by getIndex(); pool is
	 * the owner that close() returns it to.
	 */
	public ConnectionWrapper(Connection conn,ConnectionPool pool,int index){
		super(conn);
		this.pool=pool;
		this.index=index;
	}

	//close()--不关闭真实连接，只把连接归还给连接池
	public void close(){
		this.pool.freeConnection(this);
	}

	public int getIndex(){
		return this.index;
	}

	public void setSchema(String schema) throws SQLException{
		getDelegate().setSchema(schema);
	}

	public String getSchema() throws SQLException{
		return getDelegate().getSchema();
	}

	public void abort(Executor executor) throws SQLException{
		getDelegate().abort(executor);
	}

	public void setNetworkTimeout(Executor executor,int milliseconds) throws SQLException{
		getDelegate().setNetworkTimeout(executor,milliseconds);
	}

	public int getNetworkTimeout() throws SQLException{
		return getDelegate().getNetworkTimeout();
	}

	private ConnectionPool pool;
	private int index;
}
