/*
 * Checks the bytes CSMSFileStruct writes for a file request: the name and volume as
 * short-length-prefixed UTF-8 bytes, followed by three ints, and in the checksum variant a count
 * followed by that many checksum bytes. readHead parses the common head and asserts it, then
 * returns the stream positioned just after it, so that each test checks only what follows.
 */
package NSMS;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class CSMSFileStructTest {

    private static CSMSFileStruct file() {
        CSMSFileStruct f = new CSMSFileStruct();
        f.SetAllAttributes("Dossier-é.tif", "VOL1", CSMSFileStruct.SMS_FILE_WRITE, 512, 2048);
        return f;
    }

    private static DataInputStream readHead(ByteArrayOutputStream bytes) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        byte[] name = new byte[in.readShort()];
        in.readFully(name);
        assertEquals("Dossier-é.tif", new String(name, "UTF-8"));
        byte[] vol = new byte[in.readShort()];
        in.readFully(vol);
        assertEquals("VOL1", new String(vol, "UTF-8"));
        // The three ints follow SetAllAttributes in order: the write-mode constant is written as
        // 2, then 512 and 2048.
        assertEquals(2, in.readInt());
        assertEquals(512, in.readInt());
        assertEquals(2048, in.readInt());
        return in;
    }

    @Test
    void writesFileRequest() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        assertEquals(0, file().SendCSMSFileStruct(new DataOutputStream(bytes), "UTF-8"));
        // name counted in encoded bytes (é is two), then volume, then three ints
        assertEquals(2 + 14 + 2 + 4 + 12, bytes.size());
        assertEquals(0, readHead(bytes).available());
    }

    @Test
    void writesFileRequestWithLeadingChecksumBytes() throws IOException {
        CSMSFileStruct f = file();
        f.setCheckSum(new byte[] {9, 8, 7, 6, 5});
        // Only the first three of the five bytes are sent, preceded by the int 3.
        f.setCheckSumLength(3);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        f.SendCSMSFileStructWithCheckSum(new DataOutputStream(bytes), "UTF-8");
        DataInputStream in = readHead(bytes);
        assertEquals(3, in.readInt());
        assertArrayEquals(new byte[] {9, 8, 7}, in.readAllBytes());
    }
}
