package com.garlevel.wfdesktop.util;

import java.util.Base64;

/**
 * Text-safe form of binary data (cipher bytes, file contents) carried inside XML: Base64.
 */
public class EncodeImage
{
	public static StringBuffer encodeImageData(byte[] data)
	{
		return new StringBuffer(Base64.getEncoder().encodeToString(data));
	}

	public static byte[] decodeImageData(String data)
	{
		return Base64.getMimeDecoder().decode(data.trim());
	}
}
