/*
 * Frames text over socket streams and pulls values out of tagged text. A message is a 9-byte
 * decimal length header followed by that many UTF-8 bytes. readDataFromSocket decodes this
 * framing, writeDataToSocket produces it, and ListenerWorker uses the pair for each request and
 * reply.
 */
package com.garlevel.wsclient.common;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.charset.Charset;

import org.apache.log4j.Logger;

public class Common {

	
	/**
	 * Reads the 9-byte header, so "000000012" gives 12, then reads chunks of at most 8192 bytes
	 * until 12 bytes arrive or the stream ends. A non-numeric header or a read failure is logged,
	 * and whatever was collected, possibly nothing, is returned instead of an exception.
	 */
	public String readDataFromSocket(DataInputStream dIn, Logger lCLogger, Logger lELogger, Logger lXLogger) {
		lCLogger.debug("In readDataFromSocket");
		String sData = "";
		ByteArrayOutputStream baosData = new ByteArrayOutputStream();
		try {
			byte abData[] = new byte[9];
			dIn.readFully(abData, 0, 9);
			System.out.println(new String(abData, "UTF-8"));
			int iDataLength = Integer.parseInt(new String(abData, "UTF-8")); // first 9 bytes hold the data length.
			abData = new byte[Math.max(0, Math.min(iDataLength, 8192))];

			int len = 0;
			int reclen = 0;
			while (reclen < iDataLength && (len = dIn.read(abData, 0, Math.min(abData.length, iDataLength - reclen))) > 0) {
				byte[] arrayBytes = new byte[len];
				System.arraycopy(abData, 0, arrayBytes, 0, len);
				baosData.write(arrayBytes, 0, len); // collect received socket data.
				reclen += len;
				if (reclen >= iDataLength) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			lELogger.error("Error:", e);
		}
		sData = new String(baosData.toByteArray(), Charset.forName("UTF-8")); // convert received socket data into string.
		lCLogger.debug("Data Received: " + sData);
		return sData;
	}
	
	public boolean writeDataToSocket(DataOutputStream dOut, String sData, Logger lCLogger, Logger lELogger, Logger lXLogger)
	{
		boolean bFlag = false;
		lCLogger.debug("Data to Write: " + sData);
		try
		{
			if (sData != null && sData.length() > 0)
			{
				// The header counts UTF-8 bytes, not characters, so "é" gives "000000002". Null or
				// empty data writes nothing and returns false.
				String len = String.format("%09d", sData.getBytes("UTF-8").length);
				dOut.write(len.getBytes("UTF-8")); // write 9 byte data length then actual data.
				dOut.write(sData.getBytes("UTF-8"));
				bFlag = true;
			}
			else
			{
				lCLogger.info("sRequest is Blank.");
			}
		}
		catch (Exception e)
		{
			lELogger.error("Error:", e);
		}
		return bFlag;
	}
	
	public String getValueByTag(String xml, String sTagName) throws Exception {
		String retval = "";
		try { 
			if (xml.contains("</" + sTagName + ">") && xml.contains("<" + sTagName + ">")) {
				// Adding the tag length plus 2 skips "<" and ">". For "<A>x</A>" the start is
				// 0+1+2=3 and the end is 4, giving "x". Only first occurrences are used, and a
				// closing tag placed before its opening tag makes substring throw, which is
				// rethrown.
				retval = xml.substring(xml.indexOf("<" + sTagName + ">") + sTagName.length() + 2,
				xml.indexOf("</" + sTagName + ">"));
			} else {
				retval = "";
			}
		} catch (Exception e) {
			throw e;
		}
		return retval;
	}

}
