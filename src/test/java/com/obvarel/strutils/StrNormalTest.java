/*
 * Checks StrNormal's conversions and cutting of strings, and its digit and null checks, each
 * against a fixed expected result.
 */
package com.obvarel.strutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StrNormalTest {
    @Test
    public void convertsAndCutsStrings() {
        assertEquals("aZ19-=!,./?", StrNormal.caseSBCtoDBC("ａＺ１９－＝！，。／？"));
        // The limit of 5 keeps the four letters and drops 中 rather than splitting it, so the
        // expected result counts 中 as more than one unit.
        assertEquals("Java", StrNormal.cut("Java中国", 5));
        assertEquals("ef", StrNormal.rightStr("abcdef", 2));
        assertEquals("007", StrNormal.leftFillStr("7", "0", 3));
        assertEquals("&lta&gt<br>b", StrNormal.StrToWebStr("<a>\r\nb"));
        // Every listed substring is removed wherever it occurs, including the backslash at the
        // very end.
        assertEquals("1234567890+", StrNormal.replaceMultiStr("1,234,567,890+\\", new String[] {",", "\\"}));
    }

    @Test
    public void checksDigitsAndNulls() {
        assertTrue(StrNormal.isInteger("0123"));
        assertFalse(StrNormal.isInteger("12a3"));
        assertEquals("", StrNormal.NullToEmpty(null));
        // A non-null value that is not a String is still expected to give an empty string.
        assertEquals("", StrNormal.NullToEmpty(Integer.valueOf(3)));
        assertEquals("x", StrNormal.NullToEmpty("x"));
    }
}
