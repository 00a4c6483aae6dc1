/*
 * Checks StaticSocket conversions between dotted IP strings, big-endian byte arrays and numbers.
 * It also checks the writers that emit only the low four or two bytes of a value.
 */
package com.obvarel.sockets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class StaticSocketTest {
    @Test
    public void convertsAddressesAndBytes() throws Exception {
        assertArrayEquals(new byte[] {127, (byte) 200, (byte) 129, (byte) 255},
                StaticSocket.getInetAddrByIP("127.200.129.255").getAddress());
        // An address with only three parts gives null.
        assertNull(StaticSocket.getInetAddrByIP("127.0.1"));
        assertEquals(0x80C8A9FFL, StaticSocket.fourBytesToLong(new byte[] {(byte) 0x80, (byte) 0xC8, (byte) 0xA9, (byte) 0xFF}));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // 0x1C0A80102 has a fifth byte and 0x1F4A5 a third, and both are dropped, leaving C0 A8 01
        // 02 and then F4 A5.
        StaticSocket.write4ByteLong(out, 0x1C0A80102L);
        StaticSocket.write2ByteInt(out, 0x1F4A5);
        assertArrayEquals(new byte[] {(byte) 0xC0, (byte) 0xA8, 1, 2, (byte) 0xF4, (byte) 0xA5}, bytes.toByteArray());
        // The bytes {20, 4} read big-endian as 20*256+4 = 5124.
        assertEquals(5124, StaticSocket.twoBytesToInt(new byte[] {20, 4}));
    }
}
