/*
 * Stand-in for the image-server client library's document transfer calls (outside code that cannot
 * be had here). It stores and returns document bytes in a folder instead of the storage server:
 * the system property "ISPack.store" names the folder (default: ispack-store under java.io.tmpdir).
 * A document is the file <store>/<cabinet>/<volume id>/<document index>; indexes count up per volume.
 * The server address and the connection/extra arguments are taken and not used.
 */
package ISPack;

import ISPack.ISUtil.JPDBRecoverDocData;
import ISPack.ISUtil.JPISException;
import ISPack.ISUtil.JPISIsIndex;

import Jdts.DataObject.JPDBString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class CPISDocumentTxn
{
	/** Error code of a failed read or write in the store folder. */
	public static final int STORE_ERROR = -1;
	/** Error code of a document that is not in the store folder. */
	public static final int NO_SUCH_DOCUMENT = -2;

	public static File storeFolder()
	{
		return new File(System.getProperty("ISPack.store", new File(System.getProperty("java.io.tmpdir"), "ispack-store").getPath()));
	}

	/** Stores the file's bytes as a new document of the volume and fills isIndex with its address. */
	public static void AddDocument_MT(Object connection, String ip, short port, String cabinetName, short volumeId,
			String filePath, JPDBRecoverDocData recoverData, String extra, JPISIsIndex isIndex) throws JPISException
	{
		byte[] data;
		try
		{
			data = Files.readAllBytes(new File(filePath).toPath());
		}
		catch (IOException e)
		{
			throw new JPISException(STORE_ERROR, "Cannot read " + filePath + ": " + e.getMessage());
		}
		AddDocumentFromBuffer(connection, ip, port, cabinetName, volumeId, data, recoverData, extra, isIndex);
	}

	/** Stores the bytes as a new document of the volume and fills isIndex with its address. */
	public static synchronized void AddDocumentFromBuffer(Object connection, String ip, short port, String cabinetName,
			short volumeId, byte[] data, JPDBRecoverDocData recoverData, String extra, JPISIsIndex isIndex) throws JPISException
	{
		File volume = new File(new File(storeFolder(), cabinetName), String.valueOf(volumeId));
		int docIndex = 1;
		String[] names = volume.list();
		if (names != null)
			for (int i = 0; i < names.length; i++)
				docIndex = Math.max(docIndex, Integer.parseInt(names[i]) + 1);
		try
		{
			volume.mkdirs();
			Files.write(new File(volume, String.valueOf(docIndex)).toPath(), data);
		}
		catch (IOException e)
		{
			throw new JPISException(STORE_ERROR, "Cannot store the document: " + e.getMessage());
		}
		isIndex.m_nDocIndex = docIndex;
		isIndex.m_sVolumeId = volumeId;
	}

	/** Writes the bytes of the document to out; siteName gets the site id. */
	public static void GetDocInFile_MT(Object connection, String ip, short port, String cabinetName, short siteId,
			short volumeId, int docIndex, Object extra, OutputStream out, JPDBString siteName) throws JPISException
	{
		File document = new File(new File(new File(storeFolder(), cabinetName), String.valueOf(volumeId)), String.valueOf(docIndex));
		if (!document.isFile())
			throw new JPISException(NO_SUCH_DOCUMENT, "Document " + docIndex + " not found in volume " + volumeId);
		try
		{
			out.write(Files.readAllBytes(document.toPath()));
			out.flush();
		}
		catch (IOException e)
		{
			throw new JPISException(STORE_ERROR, "Cannot read the document: " + e.getMessage());
		}
		if (siteName != null)
			siteName.value = String.valueOf(siteId);
	}

	/** Writes the bytes of the document to the file at targetFilePath. */
	public static void GetDocInFile_MT(Object connection, String ip, short port, String cabinetName, short siteId,
			short volumeId, int docIndex, Object extra, String targetFilePath, JPDBString siteName) throws JPISException
	{
		try (OutputStream out = new FileOutputStream(targetFilePath))
		{
			GetDocInFile_MT(connection, ip, port, cabinetName, siteId, volumeId, docIndex, extra, out, siteName);
		}
		catch (IOException e)
		{
			throw new JPISException(STORE_ERROR, "Cannot write " + targetFilePath + ": " + e.getMessage());
		}
	}
}
