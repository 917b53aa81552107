/*
 * Checks the security classes through round trips. Cryptography encrypts, seals, hashes, signs and
 * runs its stream ciphers, while CredentialManagement supplies the keys, key pairs, key store and
 * certificate. Each test checks that data comes back whole with the right key and differs or fails
 * otherwise. Failures are read as NGCRException error codes. The stream-cipher tests cover the two
 * formats written by the two encrypt128 overloads and the readers for each.
 */
package com.garlevel.security;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Scanner;

import javax.crypto.SealedObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CryptographyTest {
    /**
     * The accented letters and the euro sign are multi-byte in UTF-8, so the round trips cover
     * more than ASCII.
     */
    private static final byte[] DATA = "Claim 42: déjà vu €".getBytes(StandardCharsets.UTF_8);

    @Test
    void encryptsAndDecryptsWithKeyAndWithPassword() throws Exception {
        Key key = CredentialManagement.generateKey("AES");
        byte[] sealed = Cryptography.encryptData(key, DATA);
        assertFalse(Arrays.equals(DATA, sealed));
        // The sealed bytes must differ from the plain ones, and the same key object must restore
        // them.
        assertArrayEquals(DATA, Cryptography.decryptData(key, sealed));

        char[] pwd = "secret".toCharArray();
        byte[] byPassword = Cryptography.encryptData(pwd, DATA);
        // The password overloads take char[], and the same array serves both directions.
        assertArrayEquals(DATA, Cryptography.decryptData(pwd, byPassword));
        // a cipher text cut short does not decrypt
        NGCRException e = assertThrows(NGCRException.class,
                () -> Cryptography.decryptData(pwd, Arrays.copyOf(byPassword, byPassword.length - 1)));
        // A cipher text one byte short must fail with code -8000 rather than return partial bytes.
        assertEquals(-8000, e.getErrorCode());
    }

    @Test
    void sealsAndUnseals() throws Exception {
        Key key = CredentialManagement.generateKey("DES");
        // seal wraps the String in a SealedObject under a DES key, and unseal must give back an
        // equal String.
        SealedObject sealed = Cryptography.seal(key, "policy 7");
        assertEquals("policy 7", Cryptography.unseal(key, sealed));
    }

    @Test
    void secureHashDependsOnKeyAndData() throws Exception {
        Key key = CredentialManagement.generateKey("HmacSHA256");
        byte[] hash = Cryptography.createSecureHash(key, DATA);
        // HMAC-SHA256 yields 32 bytes. The array and stream forms of createSecureHash must agree,
        // and both other data and another key must change the hash.
        assertEquals(32, hash.length);
        assertArrayEquals(hash, Cryptography.createSecureHash(key, new ByteArrayInputStream(DATA)));
        assertFalse(Arrays.equals(hash, Cryptography.createSecureHash(key, "other".getBytes())));
        assertFalse(Arrays.equals(hash, Cryptography.createSecureHash(CredentialManagement.generateKey("HmacSHA256"), DATA)));
    }

    @Test
    void signsAndVerifiesWithGeneratedKeyPair() throws Exception {
        KeyPair pair = CredentialManagement.generateKeyPair();
        // Signs with the private half and verifies with the public half; for other data
        // verifySignature returns false rather than throwing.
        byte[] signature = Cryptography.signData(pair.getPrivate(), DATA);
        assertTrue(Cryptography.verifySignature(pair.getPublic(), DATA, signature));
        assertFalse(Cryptography.verifySignature(pair.getPublic(), "tampered".getBytes(), signature));
    }

    /** The 128 stream cipher as the admin client's OSASecurity uses it: ISO-8859-1 text, a 6-byte key. */
    @Test
    void streamCipherReadsBackWhatItWrote() throws Exception {
        byte[] key = {0, 0, 0, 0, 0, 0};
        byte[] plain = "supervisor:pässwörd\u00ff".getBytes("8859_1");

        ByteArrayOutputStream pc1 = new ByteArrayOutputStream();
        // Argument order picks the format: (in, out, key) writes the form read by decrypt128(in,
        // out, key), and (out, in, key) writes the simple form read by decrypt128(out, in, key).
        Cryptography.encrypt128(new ByteArrayInputStream(plain), pc1, key);
        assertFalse(Arrays.equals(plain, pc1.toByteArray()));
        assertArrayEquals(plain, decrypt128(pc1.toByteArray(), key));

        ByteArrayOutputStream simple = new ByteArrayOutputStream();
        Cryptography.encrypt128(simple, new ByteArrayInputStream(plain), key);
        // The simple form adds nothing: the cipher text is exactly as long as the plain text.
        assertEquals(plain.length, simple.size());
        ByteArrayOutputStream back = new ByteArrayOutputStream();
        Cryptography.decrypt128(back, new ByteArrayInputStream(simple.toByteArray()), key);
        assertArrayEquals(plain, back.toByteArray());

        // decrypt(byte[]) picks the reader by whether the cipher text is UTF-8
        ByteArrayOutputStream auto = new ByteArrayOutputStream();
        // decrypt is given PC1-form bytes and must choose the matching reader itself.
        Cryptography.decrypt(pc1.toByteArray(), auto, key);
        assertArrayEquals(plain, auto.toByteArray());

        // A wrong key does not throw; it only yields different bytes.
        assertFalse(Arrays.equals(plain, decrypt128(pc1.toByteArray(), new byte[] {1, 2, 3, 4, 5, 6})));
    }

    /** The cipher streams used the ordinary way: a text written whole, bytes read into an array. */
    @Test
    void streamCipherWritesTextAndReadsArraysThroughTheCipher() throws Exception {
        byte[] key = {1, 2, 3, 4, 5, 6};
        String text = "claim 42 approved";

        ByteArrayOutputStream pc1 = new ByteArrayOutputStream();
        PC1_OutputStream writer = new PC1_OutputStream(pc1, key);
        // A whole String written in one call must give the same cipher text as its ISO-8859-1
        // bytes, as decrypt128 shows below.
        writer.write(text);
        writer.close();
        assertFalse(Arrays.equals(text.getBytes("8859_1"), pc1.toByteArray()));
        assertArrayEquals(text.getBytes("8859_1"), decrypt128(pc1.toByteArray(), key));
        // BufferedReader only accepts a Reader, so PC1_InputStream is read here as text, and both
        // BufferedReader and Scanner must return the line whole.
        assertEquals(text, new BufferedReader(new PC1_InputStream(new ByteArrayInputStream(pc1.toByteArray()), key)).readLine());
        assertEquals(text, new Scanner(new PC1_InputStream(new ByteArrayInputStream(pc1.toByteArray()), key)).nextLine());

        ByteArrayOutputStream simple = new ByteArrayOutputStream();
        Cryptography.encrypt128(simple, new ByteArrayInputStream(text.getBytes("8859_1")), key);
        Simple_InputStream reader = new Simple_InputStream(new ByteArrayInputStream(simple.toByteArray()), key);
        // Simple_InputStream decrypts as bytes are pulled, so readAllBytes returns the plain text.
        assertArrayEquals(text.getBytes("8859_1"), reader.readAllBytes());
        reader = new Simple_InputStream(new ByteArrayInputStream(simple.toByteArray()), key);
        // skip(6) drops 'claim ' (five letters and a space), leaving '42 approved', so skipping
        // must also move the cipher along.
        reader.skip(6);
        assertArrayEquals("42 approved".getBytes("8859_1"), reader.readAllBytes());
    }

    /**
     * Reads PC1-form bytes back with the (in, out, key) overload.
     */
    private static byte[] decrypt128(byte[] cipherText, byte[] key) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Cryptography.decrypt128(new ByteArrayInputStream(cipherText), out, key);
        return out.toByteArray();
    }

    @Test
    void keyStoreKeepsKeysAcrossSaveAndLoad(@TempDir Path dir) throws Exception {
        char[] pwd = "store-pwd".toCharArray();
        Key key = CredentialManagement.generateKey("AES");
        KeyStore ks = CredentialManagement.createKeyStore();
        // The key is stored under the alias doc-key, protected by the same password as the store.
        CredentialManagement.addKeyToStore(ks, key, "doc-key", pwd);
        File file = dir.resolve("keys.jceks").toFile();
        // Saved to a .jceks file and loaded back as a new KeyStore, so the key must survive the
        // file.
        CredentialManagement.saveKeyStore(ks, file, pwd);

        KeyStore loaded = CredentialManagement.loadKeyStore(file, pwd);
        assertArrayEquals(key.getEncoded(), CredentialManagement.getKeyFromStore(loaded, "doc-key", pwd).getEncoded());
        NGCRException wrong = assertThrows(NGCRException.class,
                () -> CredentialManagement.getKeyFromStore(loaded, "doc-key", "nope".toCharArray()));
        // A wrong entry password gives code -8003; after deletion, getKeyFromStore returns null
        // rather than throwing.
        assertEquals(-8003, wrong.getErrorCode());
        CredentialManagement.deleteKeyFromStore(loaded, "doc-key");
        assertNull(CredentialManagement.getKeyFromStore(loaded, "doc-key", pwd));
    }

    @Test
    void loadsAndVerifiesCertificate() throws Exception {
        // The certificate comes from the classpath resource /security/test.cer, turned into a file
        // path for loadCertificate.
        String path = new File(getClass().getResource("/security/test.cer").toURI()).getPath();
        X509Certificate cert = CredentialManagement.loadCertificate(path);
        assertEquals("CN=Test Certificate", cert.getSubjectX500Principal().getName());
        assertTrue(CredentialManagement.isCertValid(cert));
        // The certificate verifies under its own public key; a freshly generated RSA key must
        // instead fail with code -8005.
        assertTrue(CredentialManagement.verifyCertificate(cert, CredentialManagement.getCertPublicKey(cert)));

        KeyPair other = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        NGCRException e = assertThrows(NGCRException.class,
                () -> CredentialManagement.verifyCertificate(cert, other.getPublic()));
        assertEquals(-8005, e.getErrorCode());
        assertNotEquals(other.getPublic(), cert.getPublicKey());
    }
}
