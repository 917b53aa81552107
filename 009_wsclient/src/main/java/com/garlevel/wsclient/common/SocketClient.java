/*
 * Client side of a raw TCP exchange on port 1331 that uses UTF-16LE text with no length header,
 * unlike the framing in Common. connectToSocket sends a message and decodes one read of the reply.
 * transferToSocket sends a message and unpacks the zip stream that comes back into a directory.
 * Each call opens and closes its own socket, and any exception ends the call quietly, so failure
 * shows only as an empty result or missing files.
 */
package com.garlevel.wsclient.common;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SocketClient {

	String SOCKET_ENCODING = "UTF-16LE";

	public String connectToSocket(String typedMessage, String ip) {
		Socket socket = null;
		String result = "";
		try {

			System.out.println("inside connectToSocket");
			socket = new Socket(ip, 1331);
			System.out.println("inside connectToSocket");

			final DataOutputStream dout = new DataOutputStream(socket.getOutputStream());
			if (typedMessage != null && typedMessage.length() > 0) {
				dout.write(typedMessage.getBytes(SOCKET_ENCODING));
				dout.flush();
			}

			final DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			final byte[] readBuffer = new byte[12000];
			// A single read returns whatever has arrived, up to 12000 bytes; bytes beyond that, or
			// bytes sent later, are not read.
			final int num = in.read(readBuffer);

			if (num > 0) {
				final byte[] arrayBytes = new byte[num];
				System.arraycopy(readBuffer, 0, arrayBytes, 0, num);
				result = new String(arrayBytes, SOCKET_ENCODING);
			}
		} catch (final Exception e) {
		} finally {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {

			}
		}

		return result;
	}
	
	public String transferToSocket(String typedMessage, String ip, String extractPath) {
		Socket socket = null;
		String result = "";
		OutputStream os = null;
		try {
			socket = new Socket(ip, 1331);
			final DataOutputStream dout = new DataOutputStream(socket.getOutputStream());
			if (typedMessage != null && typedMessage.length() > 0) {
				dout.write(typedMessage.getBytes(SOCKET_ENCODING));
				dout.flush();
			}
			
			final int BUFFER_SIZE = 8192;
			byte[] buffer = new byte[BUFFER_SIZE];
					
				// unzip each entry received from the socket into extractPath
				ZipEntry ze;
				
		        ZipInputStream zis = new ZipInputStream(socket.getInputStream());
		        // The trailing separator stops a sibling such as "out2" from passing the prefix
		        // test for "out". An entry named "../x" resolves outside the directory and is
		        // skipped.
		        String basePath = new File(extractPath).getCanonicalPath() + File.separator;
		        while((ze=zis.getNextEntry())!=null)
		        {
		            File f = new File(extractPath, ze.getName());
		            // skip entries that would land outside extractPath
		            if (!f.getCanonicalPath().startsWith(basePath)) {
		                continue;
		            }
					if (ze.isDirectory()) {
						f.mkdirs();
						continue;
					}
					f.getParentFile().mkdirs();
		            // A file already at the target path is overwritten.
		            os = new FileOutputStream(f);
					int len;
					while ((len = zis.read(buffer)) > 0) {
						os.write(buffer, 0, len);
					}
					os.close();
		        }
		        zis.close();
		} catch (final Exception e) {
		} finally {
			try {
				if (socket != null) {
					socket.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {

			}
		}

		// Stays empty on every path; the extracted files are the method's output.
		return result;
	}

	public static void main(String[] args) {
		SocketClient socketClient = new SocketClient();
		String sRequest = "<NGWebServiceClient_Input><Option>FraudRule</Option>"
				+ "<URL></URL><RequestMethod>POST</RequestMethod>"
				+ "<ContentType>application/json</ContentType><RequestString></RequestString>"
				+ "<RequestType>soap</RequestType>"
				+ "<StartPointUrl>http://203.0.113.10:8080/axis2/services/Fraud_IndicatorRepository_V8_0WebService?wsdl</StartPointUrl>"
				+ "<EndPointUrl>http://203.0.113.10:8080/axis2/services/Fraud_IndicatorRepository_V8_0WebService."
				+ "Fraud_IndicatorRepository_V8_0WebServiceHttpSoap11Endpoint/</EndPointUrl></NGWebServiceClient_Input>";
		// Sends a sample request to a server on the local machine and discards the reply.
		socketClient.connectToSocket(sRequest, "127.0.0.1");
	}
}
