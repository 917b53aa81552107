/*
 * Stand-in for the image-server client library's document calls (outside code that cannot be had
 * here): a small working replacement that keeps each document's bytes as a file
 * <ispack.dir>/<cabinet>/<volume>/<index> (setting ispack.dir, default ISPack-store under the working
 * directory). Adding gives the next free index of the volume in the JPISIsIndex; getting copies the
 * stored bytes to a file. The connection argument and the server address are not used.
 */
package ISPack;

import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CPISDocumentTxn {
    private static File volume(String cabinet, short volumeId) {
        File dir = new File(new File(System.getProperty("ispack.dir", "ISPack-store"), cabinet), String.valueOf(volumeId));
        dir.mkdirs();
        return dir;
    }

    public static synchronized void AddDocumentFromBuffer(Object connection, String ip, short port, String cabinet, short volumeId,
            byte[] buffer, JPDBRecoverDocData recoverData, String site, JPISIsIndex isIndex) throws JPISException {
        File dir = volume(cabinet, volumeId);
        int index = 1;
        while (new File(dir, String.valueOf(index)).exists()) index++;
        try {
            Files.write(new File(dir, String.valueOf(index)).toPath(), buffer);
        } catch (IOException e) {
            throw new JPISException(e.getMessage());
        }
        isIndex.m_nDocIndex = index;
        isIndex.m_sVolumeId = volumeId;
    }

    public static void AddDocument_MT(Object connection, String ip, short port, String cabinet, short volumeId, String filePath,
            JPDBRecoverDocData recoverData, String site, JPISIsIndex isIndex) throws JPISException {
        try {
            AddDocumentFromBuffer(connection, ip, port, cabinet, volumeId, Files.readAllBytes(new File(filePath).toPath()),
                    recoverData, site, isIndex);
        } catch (IOException e) {
            throw new JPISException(e.getMessage());
        }
    }

    public static void GetDocInFile_MT(Object connection, String ip, short port, String cabinet, short siteId, short volumeId,
            int imageIndex, Object lock, String filePath, Object siteName) throws JPISException {
        File stored = new File(volume(cabinet, volumeId), String.valueOf(imageIndex));
        try {
            Files.copy(stored.toPath(), new File(filePath).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new JPISException("document " + imageIndex + " not found on volume " + volumeId);
        }
    }
}
