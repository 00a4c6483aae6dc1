/*
 * Checks how far each Database release helper reaches, from only the statement to the statement
 * plus its connection, and the return codes of both testConn overloads.
 */
package com.obvarel.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

public class ReleaseHelpersTest {
    @Test
    public void closesWhatEachHelperNames() throws Exception {
        Statement st = Database.getMySqlStatement();
        Connection conn = st.getConnection();
        // closeStatementByResultSet closes the statement behind the result set but leaves its
        // connection open, which is reused below.
        Database.closeStatementByResultSet(st.executeQuery("select 1"));
        assertTrue(st.isClosed());
        assertFalse(conn.isClosed());
        Database.closeStatementAndConnectionByResultSet(conn.createStatement().executeQuery("select 1"));
        assertTrue(conn.isClosed());

        st = Database.getMySqlStatement();
        conn = st.getConnection();
        Database.closeConnectByStatement(st);
        assertTrue(conn.isClosed());
    }

    @Test
    public void testConnGivesItsFailureValues() throws Exception {
        Statement st = Database.getMySqlStatement();
        Connection conn = st.getConnection();
        assertEquals(0, Database.testConn(conn, st, "select 1"));
        // When a statement is passed, bad SQL gives 1. The connection-only overload gives -1
        // instead, and success is 0 in both.
        assertEquals(1, Database.testConn(conn, st, "select from"));
        assertEquals(0, Database.testConn(conn, "select 1"));
        assertEquals(-1, Database.testConn(conn, "select from"));
        Database.closeConnectByStatement(st);
    }
}
