/*
 * Checks that Database opens a SQL Server connection or statement from deploy.ini, given either a
 * bare file name or a full resource path. A missing file must yield null rather than an exception.
 */
package com.obvarel.database;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

public class DeployFileConnectionTest {
    @Test
    public void connectsFromDeployFile() throws Exception {
        Connection conn = Database.getMsSqlConnectByFileName("deploy.ini");
        assertTrue(conn.createStatement().executeQuery("select 1").next());
        conn.close();
        Statement st = Database.getMsSqlStatementByFileName("/com/obvarel/fileutils/inifiles/deploy.ini");
        assertTrue(st.executeQuery("select 1").next());
        Database.closeConnectByStatement(st);

        assertNull(Database.getMsSqlConnectByFileName("missing.ini"));
        assertNull(Database.getMsSqlStatementByFileName("missing.ini"));
    }
}
