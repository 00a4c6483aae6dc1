/*
 * Covers the FileSM path and folder helpers and its line reader over a request stream. It also
 * covers Configuration reading, defaults, saving and the rejection of a missing file.
 */
package com.obvarel.fileutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvarel.fileutils.configuration.Configuration;
import com.obvarel.fileutils.configuration.ConfigurationException;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesAndConfigurationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void handlesPathsFoldersAndLines() throws Exception {
        // Backslashes become slashes and a trailing slash is added.
        assertEquals("d:/3434/34343/", FileSM.CheckPath("d:\\3434\\34343"));
        String dir = new File(tmp.getRoot(), "made").getPath();
        assertFalse(FileSM.existDir(dir));
        FileSM.checkDirAndCreate(dir);
        assertTrue(FileSM.existDir(dir));

        // The reader drops CRLF or LF endings, so these bytes yield one, two, then an empty line,
        // and null once the stream is exhausted.
        BytesInput in = new BytesInput("one\r\ntwo\n\r\n".getBytes("ISO_8859_1"));
        assertEquals("one", FileSM.InReadLineToString(in));
        assertEquals("two", FileSM.InReadLineToString(in));
        assertEquals("", FileSM.InReadLineToString(in));
        assertNull(FileSM.InReadLineToString(in));
    }

    @Test
    public void readsAndSavesConfiguration() throws Exception {
        File file = tmp.newFile("a.properties");
        Files.write(file.toPath(), "name=pool\nmax=7\non=TRUE\n".getBytes("ISO_8859_1"));
        Configuration config = new Configuration(file.getPath());
        assertEquals("pool", config.getValue("name"));
        // Each getter's second argument is returned for a missing key, and the upper-case TRUE
        // still reads as true.
        assertEquals("none", config.getValue("missing", "none"));
        assertEquals(7, config.getInt("max"));
        assertEquals(3, config.getInt("missing", 3));
        assertTrue(config.getBoolean("on", false));
        assertTrue(config.getBoolean("missing", true));

        config.setValue("max", "9");
        // saveFile writes the changed value back, as a fresh Configuration reading 9 shows.
        config.saveFile();
        assertEquals(9, new Configuration(file.getPath()).getInt("max"));
    }

    @Test(expected = ConfigurationException.class)
    public void refusesMissingFile() throws Exception {
        new Configuration(new File(tmp.getRoot(), "missing").getPath());
    }
}
