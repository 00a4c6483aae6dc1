/*
 * Exercises QueryData paging over a seven-row table with a page size of three. Pages count from
 * one, a sort flag of 1 reverses the order by id, and the overload taking a sum expression also
 * reports the row count and the sum.
 */
package com.obvarel.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class QueryDataTest {
    private Statement st;

    @Before
    public void fillSevenRows() throws Exception {
        st = Database.getConnect();
        st.executeUpdate("create table qd_rows (id int primary key, v int)");
        PreparedStatement insert = st.getConnection().prepareStatement("insert into qd_rows values (?, ?)");
        // Rows get ids 1 to 7 and v = id*10, so v sums to 280 and the three pages hold ids 1-3,
        // 4-6 and 7.
        for (int i = 1; i <= 7; i++) {
            insert.setInt(1, i);
            insert.setInt(2, i * 10);
            insert.executeUpdate();
        }
    }

    @After
    public void drop() throws Exception {
        st.executeUpdate("drop table qd_rows");
        Database.closeConnectByStatement(st);
    }

    private String page(int page, int sort) throws Exception {
        QueryData query = new QueryData(st, "id", "qd_rows", "qd_rows", "", page, 3, sort);
        assertEquals(1, query.QryData());
        assertEquals(7, query.getRecordCount());
        return ids(query.getData());
    }

    private static String ids(ResultSet rs) throws Exception {
        StringBuffer sb = new StringBuffer();
        while (rs.next()) {
            sb.append(rs.getInt("id"));
        }
        return sb.toString();
    }

    @Test
    public void readsPagesBothWays() throws Exception {
        // Page 2 ascending gives 456, page 3 holds only the seventh row, and page 1 with sort 1
        // starts from the top id, giving 765.
        assertEquals("456", page(2, 0));
        assertEquals("7", page(3, 0));
        assertEquals("765", page(1, 1));
    }

    @Test
    public void readsSumsAndPageFromTheEnd() throws Exception {
        QueryData query = new QueryData(st, "id", "qd_rows", "qd_rows", "", 2, 3, 0);
        assertEquals(1, query.QryData("sum(v)", 2));
        // The first sum entry holds the record count and the sum of v, both as strings.
        assertArrayEquals(new String[] {"7", "280"}, (String[]) query.getSumInfo().get(0));
        assertEquals("456", ids(query.getData()));
    }
}
