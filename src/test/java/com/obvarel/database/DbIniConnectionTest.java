/*
 * Checks the statements Database builds from its configuration. A MySQL statement must round-trip
 * Chinese text through a utf8mb4 table, and the statements from getConnect and getMsSqlStatement
 * must see the same database.
 */
package com.obvarel.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

public class DbIniConnectionTest {
    @Test
    public void mySqlStatementStoresChinese() throws Exception {
        Statement st = Database.getMySqlStatement();
        try {
            st.executeUpdate("create table dbini_my (name varchar(20)) default charset=utf8mb4");
            // The insert is prepared on the statement's own connection so it writes to the same
            // database the later query reads.
            PreparedStatement insert = st.getConnection().prepareStatement("insert into dbini_my values (?)");
            insert.setString(1, "中文");
            insert.executeUpdate();
            ResultSet rs = st.executeQuery("select name from dbini_my");
            assertTrue(rs.next());
            assertEquals("中文", rs.getString(1));
        } finally {
            // Dropping the table in finally keeps a failed assertion from leaving it behind for
            // the next run.
            st.executeUpdate("drop table if exists dbini_my");
            Database.closeConnectByStatement(st);
        }
    }

    @Test
    public void sqlServerStatementsShareOneDatabase() throws Exception {
        Statement first = Database.getConnect();
        Statement second = Database.getMsSqlStatement();
        try {
            first.executeUpdate("create table dbini_ms (id int)");
            assertTrue(second.executeQuery("select count(*) from dbini_ms").next());
        } finally {
            first.executeUpdate("drop table if exists dbini_ms");
            Database.closeConnectByStatement(first);
            Database.closeConnectByStatement(second);
        }
    }
}
