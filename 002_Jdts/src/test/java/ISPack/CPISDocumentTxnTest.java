/*
 * Checks that CPISDocumentTxn stores an uploaded file under the folder named by the ISPack.store
 * system property and returns its bytes when asked by volume id and document index. It also checks
 * that asking for an index never added throws JPISException with NO_SUCH_DOCUMENT. The property is
 * set inside the test and cleared afterwards, so each run writes into a fresh temporary folder.
 */
package ISPack;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;
import Jdts.DataObject.JPDBString;

/** Document bytes stored and read back in the ISPack.store folder, called as 006 and 001 call it. */
class CPISDocumentTxnTest {
    @TempDir
    Path dir;

    @AfterEach
    void clear() {
        // Clearing the property keeps later tests from pointing at this test's temporary folder,
        // which JUnit deletes.
        System.clearProperty("ISPack.store");
    }

    @Test
    void addedDocumentIsReadBackAndMissingOneIsRefused() throws Exception {
        Path store = dir.resolve("store");
        System.setProperty("ISPack.store", store.toString());
        Path upload = Files.write(dir.resolve("claim.pdf"), "%PDF claim form".getBytes("ISO-8859-1"));
        JPISIsIndex isIndex = new JPISIsIndex();
        CPISDocumentTxn.AddDocument_MT(null, "127.0.0.1", (short) 3333, "cabinet1", (short) 1, upload.toString(),
                new JPDBRecoverDocData(), "", isIndex);
        assertEquals(1, isIndex.m_nDocIndex);
        // The first add into an empty store gets document index 1, and its file is checked at
        // cabinet1/1/1 below the store folder.
        assertTrue(new File(store.toFile(), "cabinet1/1/1").isFile());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        JPDBString site = new JPDBString();
        CPISDocumentTxn.GetDocInFile_MT(null, "127.0.0.1", (short) 3333, "cabinet1", (short) 1, isIndex.m_sVolumeId,
                isIndex.m_nDocIndex, null, bytes, site);
        // Encoding and decoding both use ISO-8859-1, so the byte-for-byte round trip can be
        // compared as a string.
        assertEquals("%PDF claim form", bytes.toString("ISO-8859-1"));

        // Index 2 was never added, so the read must throw rather than return empty bytes.
        JPISException missing = assertThrows(JPISException.class, () -> CPISDocumentTxn.GetDocInFile_MT(null, "127.0.0.1",
                (short) 3333, "cabinet1", (short) 1, (short) 1, 2, null, new ByteArrayOutputStream(), site));
        assertEquals(CPISDocumentTxn.NO_SUCH_DOCUMENT, missing.m_nErrorCode);
    }
}
