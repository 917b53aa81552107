/*
 * Stand-in for the outside library that decrypts the user name and password handed to the
 * add-document wrapper (CustomAddDocument). A small working replacement: the value is Base64 of a
 * 12-byte IV followed by AES/GCM cipher text; the AES key is the first 16 bytes of the SHA-256 of
 * the key phrase set in the system property "dataencryption.key".
 */
package com.garlevel.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DataEncryption {

    /** Gives the plain text of an encrypted value, or "" when the value does not decrypt with the key. */
    public static String decrypt(String value) {
        String phrase = System.getProperty("dataencryption.key");
        if (phrase == null) throw new IllegalStateException("system property dataencryption.key is not set");
        try {
            byte[] data = Base64.getDecoder().decode(value.trim());
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(phrase.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
            return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
