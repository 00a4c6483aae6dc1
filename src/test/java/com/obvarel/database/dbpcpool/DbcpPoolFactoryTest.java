/*
 * Builds a DBCP data source from a DbcpPoolConfig that validates on borrow, then runs a query on
 * one borrowed connection. The cast to BasicDataSource is needed to close the pool, because
 * DataSource has no close method.
 */
package com.obvarel.database.dbpcpool;

import static org.junit.Assert.assertEquals;

import com.obvarel.database.Database;

import java.sql.Connection;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.Test;

public class DbcpPoolFactoryTest {
    @Test
    public void poolConnectionsRunSql() throws Exception {
        DbcpPoolConfig conf = new DbcpPoolConfig();
        conf.driver = "com.mysql.jdbc.Driver";
        conf.connectStr = "jdbc:mysql://localhost:3306/test?user=root";
        conf.validationQuery = "select 1";
        conf.testOnBorrow = true;
        DataSource ds = DbcpPoolFactory.getDbPool(conf);
        Connection conn = ds.getConnection();
        assertEquals(0, Database.testConn(conn, "select 1"));
        conn.close();
        ((BasicDataSource) ds).close();
    }
}
