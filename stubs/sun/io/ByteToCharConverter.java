/*
 * Stand-in for the sun.io byte-to-char converter that the JDK removed in Java 8. Only the members
 * ChangeEncode calls; the decoding is handed on to java.nio.charset.
 */
package sun.io;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

public class ByteToCharConverter {
    private final Charset charset;

    private ByteToCharConverter(Charset charset) {
        this.charset = charset;
    }

    public static ByteToCharConverter getConverter(String encoding) {
        // An unknown encoding throws the unchecked UnsupportedCharsetException here, not
        // UnsupportedEncodingException as in sun.io.
        return new ByteToCharConverter(Charset.forName(encoding));
    }

    public char[] convertAll(byte[] input) throws CharacterCodingException {
        return charset.newDecoder().decode(ByteBuffer.wrap(input)).toString().toCharArray();
    }
}
