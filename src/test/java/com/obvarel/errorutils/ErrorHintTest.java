/*
 * Captures System.out to check that ErrorHint.OutError prints the class, method, SQL and message
 * between two identical dashed lines. It also checks that a DataException message carries the SQL
 * and ends with the error text.
 */
package com.obvarel.errorutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvarel.exceptions.DataException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class ErrorHintTest {
    @Test
    public void reportsBetweenEqualSeparators() throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            ErrorHint.OutError("C", "m()", "select 1", "bad");
        } finally {
            // Restoring System.out in finally keeps later tests printing to the console even if
            // OutError throws.
            System.setOut(old);
        }
        // Splitting on an optional carriage return accepts either line ending.
        String[] lines = buf.toString("UTF-8").split("\r?\n");
        assertEquals(6, lines.length);
        assertTrue(lines[0].endsWith("-----"));
        assertEquals(lines[0], lines[5]);
        assertArrayEquals(new String[] {"Class Name: C", "Method Name: m()", "Sql: select 1", "Error Msg: bad"},
                Arrays.copyOfRange(lines, 1, 5));

        String message = new DataException("select 1", "bad").getMessage();
        assertTrue(message.contains("select 1") && message.endsWith("bad"));
    }
}
