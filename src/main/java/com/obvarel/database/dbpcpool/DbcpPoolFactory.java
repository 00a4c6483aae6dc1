/*
 * Builds a new commons-dbcp BasicDataSource from a DbcpPoolConfig on every call. Only the driver,
 * URL, validation query, borrow and return testing and minIdle are set, so every other pool
 * setting keeps the library default.
 */
package com.obvarel.database.dbpcpool;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

public class DbcpPoolFactory{

	public DbcpPoolFactory()  {
	}

	//getDbPool(DbcpPoolConfig conf)--返回一个指定的数据库连接池
	public static DataSource getDbPool(DbcpPoolConfig conf){
		  BasicDataSource ds = new BasicDataSource();
		  //dbcp configuration
		  ds.setDriverClassName(conf.driver);
	      ds.setUrl(conf.connectStr);
	      ds.setValidationQuery(conf.validationQuery);
	      ds.setTestOnBorrow(conf.testOnBorrow);
	      ds.setTestOnReturn(conf.testOnReturn);
	      ds.setMinIdle(conf.minIdle);
	      return ds;
	}

}
