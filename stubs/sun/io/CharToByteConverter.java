/*
 * Stand-in for the sun.io char-to-byte converter that the JDK removed in Java 8. Only the members
 * ChangeEncode calls; the encoding is handed on to java.nio.charset.
 */
package sun.io;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

public class CharToByteConverter {
    private final Charset charset;

    private CharToByteConverter(Charset charset) {
        this.charset = charset;
    }

    public static CharToByteConverter getConverter(String encoding) {
        // Unknown encodings throw UnsupportedCharsetException here; the sun.io class threw
        // UnsupportedEncodingException.
        return new CharToByteConverter(Charset.forName(encoding));
    }

    public byte[] convertAll(char[] input) throws CharacterCodingException {
        ByteBuffer encoded = charset.newEncoder().encode(CharBuffer.wrap(input));
        byte[] result = new byte[encoded.remaining()];
        encoded.get(result);
        return result;
    }
}
