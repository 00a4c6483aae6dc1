/*
 * Feeds fixed bytes to code that expects a servlet request stream. The stream is always ready,
 * counts as finished once every byte has been read, and ignores any read listener.
 */
package com.obvarel.fileutils;

import java.io.ByteArrayInputStream;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;

/** A request body over bytes, as a container hands it to a servlet. */
public class BytesInput extends ServletInputStream {
    private final ByteArrayInputStream in;

    public BytesInput(byte[] bytes) {
        in = new ByteArrayInputStream(bytes);
    }

    public int read() {
        return in.read();
    }

    public boolean isFinished() {
        return in.available() == 0;
    }

    public boolean isReady() {
        return true;
    }

    public void setReadListener(ReadListener listener) {
    }
}
