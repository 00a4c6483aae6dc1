/*
 * Checks ChangeEncode with round trips and fixed pairs: text to escaped form and back, hex
 * character entities to text, bytes to hex digits, and GBK or GB2312 bytes carried in an
 * ISO_8859_1 string turned back into text.
 */
package com.obvarel.strutils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChangeEncodeTest {
    @Test
    public void convertsBetweenEncodings() throws Exception {
        String ascii = ChangeEncode.ChineseStringToAscii("中国abc");
        assertEquals(7, ascii.length());
        assertEquals("中国abc", ChangeEncode.AsciiToChineseString(ascii));
        assertEquals("可不", ChangeEncode.unicodeHToStr("&#x53EF;&#x4E0D;"));
        assertEquals("7AAB", ChangeEncode.strToHexStr(new byte[] {0x7A, (byte) 0xAB}, 2));
        // ISO_8859_1 maps each byte to one char, so this string holds the GBK bytes unchanged for
        // strToEncodeStr to decode again as GBK.
        assertEquals("中国", ChangeEncode.strToEncodeStr(new String("中国".getBytes("GBK"), "ISO_8859_1"), "GBK"));
        assertEquals("中a", ChangeEncode.AsciiToChineseString(ChangeEncode.unicode2Native("中a")));
        assertEquals("中国", ChangeEncode.gb2312ToUnicode(new String("中国".getBytes("GB2312"), "ISO_8859_1")));
    }
}
