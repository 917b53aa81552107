/*
 * Exchanges messages with a local integration service over TCP. Each message is framed as a
 * nine-digit, zero-padded byte count followed by the UTF-8 payload. connectToSocket opens the
 * socket, writeDataToSocket sends one frame, readDataFromSocket reads one reply frame, and then
 * the socket is closed. transferToSocket instead sends raw UTF-16LE text and unpacks a zip-stream
 * reply into a directory.
 */
package com.garlevel.util;

import com.garlevel.iforms.logger.CustomLogger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CommonUtils {

	CustomLogger consoleLogger = new CustomLogger();
	public final String className = this.getClass().getSimpleName();
	/**
	 * Used only by transferToSocket; the length-prefixed framing uses UTF-8.
	 */
	String SOCKET_ENCODING = "UTF-16LE";

	/** Sends the message to the integration service (localhost, port: setting garlevel.integrationPort, 1331 when unset) and gives its reply. */
	public String connectToSocket(String typedMessage) {
		return connectToSocket(typedMessage, "127.0.0.1");
	}

	/** The date text value (in fromPattern) written in toPattern. */
	public static String convertDate(String value, String fromPattern, String toPattern) throws java.text.ParseException {
		return new java.text.SimpleDateFormat(toPattern).format(new java.text.SimpleDateFormat(fromPattern).parse(value.trim()));
	}

	/**
	 * On an IOException, such as a refused connection, the trace is printed and the empty string
	 * is returned. Once created, the socket is always closed.
	 */
	public String connectToSocket (String typedMessage, String ip) {

		Socket s= null;
		String result = "";
		try
		{

			//creating socket and its DataInputStream and DataOutputStream  
			s = new Socket("localhost", Integer.getInteger("garlevel.integrationPort", 1331));

			System.out.println("Socket Conected");

			DataInputStream din = new DataInputStream(s.getInputStream());
			DataOutputStream dout = new DataOutputStream(s.getOutputStream());
			BufferedReader br = new BufferedReader(new InputStreamReader(System.in));

			writeDataToSocket(dout, typedMessage);

			
			result = readDataFromSocket(din);
			consoleLogger.generateLog("Inside connectToSocket execute Server Event Method started11111...."+result, className, className);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally{
			try {
				if(s!=null)
				s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Writes the UTF-8 byte length as nine digits, then the bytes. For example, "héllo" is 6
	 * bytes, so "000000006" precedes it. Returns false for null or empty input, or when a write
	 * throws.
	 */
	public boolean writeDataToSocket(DataOutputStream dOut,String sData)
	{
		boolean bFlag = false;
		System.out.println("Data to Write: "+sData);
		try
		{
			if(sData!=null && sData.length()>0)
				{
				byte[] payload = sData.getBytes("UTF-8");
				String len = String.format("%09d",payload.length);
				System.out.println(len);
				dOut.write (len.getBytes("UTF-8"));
				dOut.write (payload);
				bFlag = true;
				}
			else
			{
				System.out.println("sRequest is Blank.");
			}
		}
		catch(Exception e)
		{
			System.out.println("Error:" + e);
		}
		return bFlag;
	}

	/**
	 * Parses the first nine bytes as a decimal length, then collects exactly that many bytes and
	 * decodes them as UTF-8. A non-numeric header, a short stream or a zero length all yield the
	 * empty string.
	 */
	public String readDataFromSocket(DataInputStream dIn)
	{
			
		System.out.println("In readDataFromSocket");
		String sData="";
		byte [] buffer = null;
		int iDataLength = 0;
		byte [] arrayBytes = null;
		try
		{
			buffer = new byte [9];
			dIn.readFully(buffer,0,9);
			iDataLength = Integer.parseInt(new String(buffer, "UTF-8"));
			// With length 10000, reads ask for at most 8192 bytes and then for the remaining 1808.
			buffer = new byte [Math.min(iDataLength, 8192)];
			int len=0;
			int reclen = 0;
			ByteArrayOutputStream received = new ByteArrayOutputStream();
			while((len = dIn.read(buffer, 0, Math.min(buffer.length, iDataLength - reclen))) > 0){
				arrayBytes = new byte[len];
				System.arraycopy(buffer, 0, arrayBytes, 0, len);
				received.write(arrayBytes, 0, len);
				reclen += len;
				if(reclen>=iDataLength)
					break;
			}
			// A read that ends the stream early stops the loop, so a short reply becomes the
			// empty-string result.
			if(reclen < iDataLength)
				throw new IOException("Incomplete data");
			sData = new String(received.toByteArray(),"UTF-8");
		}

		catch(Exception e)
		{
			System.out.println("Error:" + e);
			sData = "";
		}
		finally
		{
			buffer = null;
			arrayBytes = null;
		}
		System.out.println("Data Received: "+sData);
		return sData;
	}

	/**
	 * Sends the message to ip on port 1331 with no length header, then writes each zip entry of
	 * the reply under extractPath. The returned value stays the empty string.
	 */
	public String transferToSocket(String typedMessage, String ip, String extractPath) {
		Socket socket = null;
		String result = "";
		try {
		    socket = new Socket(ip, Integer.parseInt("1331")); 
		    DataOutputStream dout = new DataOutputStream(socket.getOutputStream());
		    if(typedMessage!=null && typedMessage.length()>0) {
			    dout.write(typedMessage.getBytes(SOCKET_ENCODING));
			    dout.flush();
			 }
		    int len;
		    byte[] buffer = new byte[8192];
		    ZipEntry ze;
		    File baseDir = new File(extractPath, "").getCanonicalFile();
		    try (ZipInputStream zis = new ZipInputStream(socket.getInputStream())) {
		        while ((ze = zis.getNextEntry()) != null) {
		            File f = new File(extractPath, ze.getName());
		            // skip entries that would be written outside the extraction directory
		            if (!f.getCanonicalFile().toPath().startsWith(baseDir.toPath())) {
		                continue;
		            }
		            f.getParentFile().mkdirs();
		            try (OutputStream os = new FileOutputStream(f)) {
		                while ((len = zis.read(buffer)) > 0) {
		                    os.write(buffer, 0, len);
		                }
		            } catch (Exception e) {
				e.printStackTrace();
			    }
		        }
		    }
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if (socket != null)
				socket.close();
			} catch (IOException e) {
			}
		}
		
		return result;
	}
	
	/**
	 * Delegates to a fresh instance and returns its reply, or the empty string on failure.
	 */
	public String integrationUtill (String inputJson) {

		String data = "";
		try {

			CommonUtils cmnObj = new CommonUtils();
			data = cmnObj.connectToSocket(inputJson,"127.0.0.1");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return data;
	}
}
