/*
 * Builds archives on the fly in a temporary folder and unpacks them with OfflineZipDecompress.
 * Entries land under the target folder, nested paths included. An entry whose name leads out of
 * the folder makes unzip return false, and so does an archive path with no file behind it. Both
 * the three-argument and the two-argument constructors are used.
 */
package com.norleto.dictionary.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Unpacking a downloaded database archive into its folder. */
public class OfflineZipDecompressTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Arguments are read as name, text pairs, so they must come in pairs. Each text is stored as
     * UTF-8 bytes.
     */
    private File zip(String... namesAndTexts) throws Exception {
        File zip = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unzipsIntoTheFolder() throws Exception {
        File target = new File(folder.getRoot(), "db");
        // The target folder does not exist beforehand. The sub/ entry shows that its parent
        // folders are created as needed.
        assertTrue(new OfflineZipDecompress(zip("hm.db", "games", "sub/vocab.db", "words").getPath(), target.getPath(), null).unzip());
        assertEquals("games", new String(Files.readAllBytes(new File(target, "hm.db").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(target, "sub/vocab.db").exists());
    }

    @Test
    public void refusesEntriesOutsideTheFolderAndMissingArchives() throws Exception {
        File target = new File(folder.getRoot(), "db");
        assertFalse(new OfflineZipDecompress(zip("../evil.db", "x").getPath(), target.getPath()).unzip());
        // A false result is not enough on its own; this also checks that no file was written
        // beside the target folder.
        assertFalse(new File(folder.getRoot(), "evil.db").exists());
        assertFalse(new OfflineZipDecompress(new File(folder.getRoot(), "none.zip").getPath(), target.getPath()).unzip());
    }
}
