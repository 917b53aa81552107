/*
 * Frames strings over a pair of data streams: each message is a four-byte length followed by that
 * many bytes in the chosen character encoding. writeObject encodes a string and writes its frame,
 * flush pushes the buffered bytes out, and readObject blocks until one whole frame has arrived and
 * then decodes it. Both directions use the same encoding field.
 */
package Jdts.Client;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public class InputOutputStream
{

	private DataInputStream oIn;
	private DataOutputStream oOut ;
	/**
	 * Set to true when a read times out or is interrupted. Nothing here resets it, so it stays
	 * true for the life of this object.
	 */
	public boolean interrupted = false;
	/**
	 * This is the default for the two-argument constructor. It maps each byte to exactly one char,
	 * so any byte sequence decodes.
	 */
	String JTSEncoding="ISO8859_1";
	public InputOutputStream( DataInputStream inStream, DataOutputStream outStream ,String Encoding)
	{
		oIn=inStream;
		oOut=outStream;
		JTSEncoding=Encoding;
	}

	public InputOutputStream( DataInputStream inStream, DataOutputStream outStream )
	{
		oIn=inStream;
		oOut=outStream;
	}

	//********************************************
	//                 Read Object
	//********************************************

	public String readObject() throws IOException, UnsupportedEncodingException
	{
		int length=0;
		try
		{
			length = oIn.readInt();  // read length of incoming message
			if(length<0)
			{
				throw new IOException("Invalid message length: "+length);
			}
			int DataLength=length;
			// Buffers are capped at 8192 bytes, so a large announced length is not allocated up
			// front. For example, a length of 20000 is read in chunks of at most 8192, 8192 and
			// 3616 bytes.
			ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(DataLength, 8192));
			byte[] input_buffer =new byte[Math.min(DataLength, 8192)];
			if(DataLength>0)
				{
				int bytes_received = -1;

				do {
					// read may return fewer bytes than requested, so the loop repeats until the
					// remaining count reaches zero. A length of 0 skips the loop, and the result
					// is an empty string.
					bytes_received = oIn.read(input_buffer, 0, Math.min(DataLength, input_buffer.length));
					if(bytes_received == -1)
					{
						// If the stream ends early, the partial message is not returned.
						throw new EOFException("Stream ended before message was complete");
					}
					received.write(input_buffer, 0, bytes_received);
					DataLength -= bytes_received;
				}
				while(DataLength>0);
			}

			return received.toString(JTSEncoding);
		}
		catch(EOFException e)
		{
			throw e;
		}
		catch (InterruptedIOException e)
		{
			interrupted = true;
			throw e;
		}
		catch (IOException e)
		{
			throw e;
		}
	}

	//********************************************
	//                 Write Object
	//********************************************

	public void writeObject(String OutputBuffer) throws IOException, UnsupportedEncodingException
	{
		try
		{
			byte[]SendStream= OutputBuffer.getBytes(JTSEncoding);

			// The length written is the byte count after encoding, not the number of chars in the
			// string. The reader relies on this to know exactly how many bytes to consume.
			int strLen = SendStream.length;

			oOut.writeInt( strLen );  // write length of the message
				oOut.write(SendStream,0,strLen);    // write the message
		}
		catch (IOException e)
		{
			throw e;    // pass it on
		}
	}

	// ********************************************
	//                     Flush
	// ********************************************

	public void flush() throws IOException {
		try {
			oOut.flush();
		}
		catch (IOException e)
		{
			throw e;
		}
	}

}
