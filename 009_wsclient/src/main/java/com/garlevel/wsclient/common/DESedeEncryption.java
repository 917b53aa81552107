package com.garlevel.wsclient.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the listener password kept in listener.config with Triple-DES
 * (DESede/CBC/PKCS5Padding). The config value is the Base64 of the 8-byte IV followed by the
 * cipher text. The 24-byte key is read, as 48 hex digits, from the system property ngwsc.deskey.
 * Without the key, or for text that is not such a value, it throws.
 */
public class DESedeEncryption
{
	private final SecretKeySpec key;

	public DESedeEncryption()
	{
		key = new SecretKeySpec(HexFormat.of().parseHex(System.getProperty("ngwsc.deskey")), "DESede");
	}

	public String decrypt(String sText) throws Exception
	{
		byte[] abData = Base64.getDecoder().decode(sText);
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(abData, 0, 8));
		return new String(cipher.doFinal(abData, 8, abData.length - 8), StandardCharsets.UTF_8);
	}
}
