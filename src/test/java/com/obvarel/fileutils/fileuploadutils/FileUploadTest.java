/*
 * Drives ParamPart and FilePart through a hand-built multipart body, reading the boundary and part
 * header lines with FileSM first. The cases cover a form field followed by a file, an empty file,
 * a large file with many line breaks, and a name that escapes the target folder.
 */
package com.obvarel.fileutils.fileuploadutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvarel.fileutils.BytesInput;
import com.obvarel.fileutils.FileSM;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUploadTest {
    private static final String BOUNDARY = "--AaB03x";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static BytesInput body(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The body holds a title field and then file f. Each part opens with the boundary line and
        // ends its headers with a blank line, and the closing boundary has two trailing dashes.
        out.write((BOUNDARY + "\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\nhello\r\n" + BOUNDARY
                + "\r\nContent-Disposition: form-data; name=\"f\"; filename=\"a.bin\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes("ISO_8859_1"));
        out.write(data);
        out.write(("\r\n" + BOUNDARY + "--\r\n").getBytes("ISO_8859_1"));
        return new BytesInput(out.toByteArray());
    }

    @Test
    public void savesFieldAndFile() throws Exception {
        // The data mixes a CRLF with a byte above 127, so the saved file shows that both survive
        // unchanged.
        byte[] data = "line one\r\nline\u00ff two".getBytes("ISO_8859_1");
        BytesInput in = body(data);
        assertEquals(BOUNDARY, FileSM.InReadLineToString(in));
        Vector params = new Vector();
        ParamPart field = new ParamPart(in, BOUNDARY);
        assertEquals(1, field.SaveVetor(params));
        assertEquals("hello", params.lastElement());
        // getTotalEnd stays false after the field because another part follows, and turns true
        // once the file reaches the closing boundary.
        assertFalse(field.getTotalEnd());

        assertTrue(FileSM.InReadLineToString(in).endsWith("filename=\"a.bin\""));
        FileSM.InReadLineToString(in);
        assertEquals("", FileSM.InReadLineToString(in));
        FilePart file = new FilePart(in, BOUNDARY);
        assertEquals(1, file.SaveFile("a.bin", tmp.getRoot().getPath()));
        assertArrayEquals(data, Files.readAllBytes(new File(tmp.getRoot(), "a.bin").toPath()));
        assertEquals(data.length, file.getFileSize());
        assertTrue(file.getTotalEnd());
    }

    @Test
    public void savesEmptyFileAsNoBytes() throws Exception {
        BytesInput in = body(new byte[0]);
        // The eight lines skipped are the boundary, field header, blank line, hello, boundary, two
        // file headers and blank line, leaving the stream at the file bytes.
        for (int i = 0; i < 8; i++) {
            FileSM.InReadLineToString(in);
        }
        FilePart file = new FilePart(in, BOUNDARY);
        assertEquals(1, file.SaveFile("empty.bin", tmp.getRoot().getPath()));
        assertEquals(0, new File(tmp.getRoot(), "empty.bin").length());
    }

    @Test
    public void keepsLineBreakHeldBackAtBufferFlush() throws Exception {
        byte[] data = new byte[65532];
        Arrays.fill(data, (byte) 'x');
        // A CRLF ends every 100-byte block and another sits at 65528, near the end of the 65532
        // bytes. A line break held back when the buffer is flushed must still reach the file.
        for (int end = 100; end <= 65500; end += 100) {
            data[end - 2] = '\r';
            data[end - 1] = '\n';
        }
        data[65528] = '\r';
        data[65529] = '\n';
        BytesInput in = body(data);
        for (int i = 0; i < 8; i++) {
            FileSM.InReadLineToString(in);
        }
        assertEquals(1, new FilePart(in, BOUNDARY).SaveFile("big.bin", tmp.getRoot().getPath()));
        assertArrayEquals(data, Files.readAllBytes(new File(tmp.getRoot(), "big.bin").toPath()));
    }

    @Test(expected = IOException.class)
    public void refusesNameOutsideFolder() throws Exception {
        // The name ../x would land outside the target folder, so SaveFile must throw IOException.
        new FilePart(body(new byte[0]), BOUNDARY).SaveFile("../x", tmp.newFolder("up").getPath());
    }
}
