/*
 * Opens the same local database with the MySQL driver in three ways: by host parts, by a full URL
 * carrying the user, and by URL plus credentials. testConn must return 0 for each connection.
 */
package com.obvarel.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;

import org.junit.Test;

public class DirectConnectionTest {
    private static final String DRIVER = "com.mysql.jdbc.Driver";

    @Test
    public void reachesMariaDb() throws Exception {
        Connection[] conns = {
            Database.getMySqlConnection(DRIVER, "localhost", "3306", "root", "", "test"),
            Database.getMySqlConnection(DRIVER, "jdbc:mysql://localhost:3306/test?user=root"),
            Database.getConnection(DRIVER, "jdbc:mysql://localhost:3306/test", "root", "")};
        for (Connection conn : conns) {
            assertEquals(0, Database.testConn(conn, "select 1"));
            conn.close();
        }
        // A rejected password makes getConnection return null instead of throwing.
        assertNull(Database.getConnection(DRIVER, "jdbc:mysql://localhost:3306/test", "root", "wrong"));
    }
}
