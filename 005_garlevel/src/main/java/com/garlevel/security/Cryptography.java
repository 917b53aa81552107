/*
 * Wraps JCE services behind static helpers: encryption and decryption keyed by a Key (the cipher
 * is named by key.getAlgorithm()) or by a password through PBEWithMD5AndDES, object sealing, MAC
 * hashing, and SHA/DSA signing and verification. Most operations come as a byte-array form and an
 * InputStream form, and the File, filename and URL overloads open a stream and pass it to the
 * InputStream form. Checked JCE failures become NGCRException codes: -8001 for
 * NoSuchAlgorithmException, -8002 for InvalidKeyException and -8000 for the rest, though a few
 * byte-array forms skip the -8001 case. The 128 and decrypt methods hand bytes to separate stream
 * classes, and decrypt picks one by whether the input reads as UTF-8-style byte sequences. The
 * instance methods build salted, iterated digest hashes of passwords as hex strings, and the one
 * field keeps the last generated salt for getRandomSalt.
 */
package com.garlevel.security;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.Mac;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class Cryptography {


/**
 * Salt from the most recent generatePasswordHash(password, iteration, hash) call on this instance,
 * as 64 lowercase hex characters. It is null until that call runs, and each later call replaces
 * it.
 */
private String m_sRandomSalt = null;  

/**
* this methods uses the specified key, and returns the encrypted input
* data
*/
public static final byte[] encryptData(Key key, byte[] data)
throws NGCRException {
// The key's algorithm name alone is the transformation, so the provider's default mode and padding
// apply, and decryptData must see the same key to reverse it.
String algo = key.getAlgorithm();
try {
Cipher cipher = Cipher.getInstance(algo);
cipher.init(Cipher.ENCRYPT_MODE, key);
byte[] ciphertext = cipher.doFinal(data);
return ciphertext;
} catch (Exception e) {
// Only InvalidKeyException gets its own code here. An unknown algorithm and every other failure
// fall through to -8000.
if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}
/**
* this method encrypts data from the file, and returns the encrypted data
* as an input stream
*/
public static final InputStream encryptData(Key key, File file)
throws FileNotFoundException, IOException, NGCRException {
// The FileInputStream is not closed here. It becomes the source of the returned CipherInputStream,
// so closing that stream is the caller's job.
FileInputStream fis = new FileInputStream(file);
return encryptData(key, fis);
}
public static final InputStream encryptData(Key key, String filename)
throws FileNotFoundException, IOException, NGCRException {
File file = new File(filename);
return encryptData(key, file);
}
public static final InputStream encryptData(Key key, URL url)
throws IOException, NGCRException {
// The URL's stream is wrapped the same way, and the caller must close the returned stream to
// release the connection.
return encryptData(key, url.openStream());
}
/**
* this method encrypts data from the input stream, and returns the
* encrypted data as an input stream
*/
public static final InputStream encryptData(Key key, InputStream in)
throws IOException, NGCRException {
try {
String algo = key.getAlgorithm();
Cipher cipher = Cipher.getInstance(algo);
cipher.init(Cipher.ENCRYPT_MODE, key);

// Nothing is read yet. Bytes are encrypted lazily as the caller reads the returned stream, and the
// cipher's final block comes out when the source hits end of stream.
return new CipherInputStream(in, cipher);
} catch (Exception e) {
if (e instanceof IOException)
throw (IOException) e;
else if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}

/**
* this methods uses the specified key, and returns the encrypted input
* data
*/
public static final byte[] encryptData(char[] pwd, byte[] data)
throws NGCRException {
try {
// This fixed salt and count 20 are not written into the output. Every PBE encrypt and decrypt
// method in this class must keep identical values, or text encrypted by one cannot be decrypted by
// another.
byte[] salt = { (byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04,
(byte) 0x05, (byte) 0x06, (byte) 0x07, (byte) 0x08 };
int count = 20;
// Create PBE parameter set
PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, count);
// The key comes from the password characters only. The salt and count reach the cipher through
// pbeParamSpec at init.
PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
SecretKeyFactory keyFac = SecretKeyFactory
.getInstance("PBEWithMD5AndDES");
SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
// The whole array is processed in one call, so the result holds the padded ciphertext for all of
// data.
byte[] ciphertext = pbeCipher.doFinal(data);
return ciphertext;
} catch (Exception e) {
if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}
/**
* this method encrypts data from the file, and returns the encrypted data
* as an input stream
*/
public static final InputStream encryptData(char[] pwd, File file)
throws FileNotFoundException, IOException, NGCRException {
FileInputStream fis = new FileInputStream(file);
return encryptData(pwd, fis);
}
public static final InputStream encryptData(char[] pwd, String fileName)
throws FileNotFoundException, IOException, NGCRException {
File file = new File(fileName);
return encryptData(pwd, file);
}
public static final InputStream encryptData(char[] pwd, URL url)
throws IOException, NGCRException {
return encryptData(pwd, url.openStream());
}

/**
* this method encrypts data from the input stream, and returns the
* encrypted data as an input stream
*/
public static final InputStream encryptData(char[] pwd, InputStream in)
throws IOException, NGCRException {
try {
byte[] salt = { (byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04,
(byte) 0x05, (byte) 0x06, (byte) 0x07, (byte) 0x08 };
int count = 20;
// Create PBE parameter set
PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, count);
PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
SecretKeyFactory keyFac = SecretKeyFactory
.getInstance("PBEWithMD5AndDES");
SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);

Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
pbeCipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);

// Returns a lazily encrypting stream over in. Failures while reading surface later from the
// returned stream's reads, not from this method.
return new CipherInputStream(in, pbeCipher);
} catch (Exception e) {
if (e instanceof IOException)
throw (IOException) e;
else if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}

/**
* this methods uses the specified key, and returns the decrypted input
* data
*/
public static final byte[] decryptData(Key key, byte[] data)
throws NGCRException {
try {
// Mirrors encryptData(Key, byte[]): the same key and algorithm name must be used, or doFinal fails
// on padding and the failure becomes -8000.
String algo = key.getAlgorithm();
Cipher cipher = Cipher.getInstance(algo);
cipher.init(Cipher.DECRYPT_MODE, key);
byte[] cleartext = cipher.doFinal(data);
return cleartext;
} catch (Exception e) {
if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}

/**
* this method decrypts data from the file, and returns the decrypted data
* as an input stream
*/
public static final InputStream decryptData(Key key, File file)
throws FileNotFoundException, IOException, NGCRException {
// As with encryption, the opened file stays open inside the returned stream until the caller
// closes it.
FileInputStream fis = new FileInputStream(file);
return decryptData(key, fis);
}
public static final InputStream decryptData(Key key, String filename)
throws FileNotFoundException, IOException, NGCRException {
File file = new File(filename);
return decryptData(key, file);
}
public static final InputStream decryptData(Key key, URL url)
throws IOException, NGCRException {
return decryptData(key, url.openStream());
}
/**
* this methods decrypts data from the input stream, and returns the
* decrypted data as an input stream
*/
public static final InputStream decryptData(Key key, InputStream in)
throws IOException, NGCRException {
try {
String algo = key.getAlgorithm();
Cipher cipher = Cipher.getInstance(algo);
cipher.init(Cipher.DECRYPT_MODE, key);

// Decryption happens as the caller reads. A bad key or corrupt data shows up as an exception from
// those reads, not here.
return new CipherInputStream(in, cipher);
} catch (Exception e) {
if (e instanceof IOException)
throw (IOException) e;
else if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}

/**
* this methods uses the specified key, and returns the decrypted input
* data
*/
public static final byte[] decryptData(char[] pwd, byte[] data)
throws NGCRException {
try {
// Must match the salt and count used by the PBE encrypt methods, since this side rebuilds the same
// key and parameters from the password alone.
byte[] salt = { (byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04,
(byte) 0x05, (byte) 0x06, (byte) 0x07, (byte) 0x08 };
int count = 20;
// Create PBE parameter set
PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, count);
PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
SecretKeyFactory keyFac = SecretKeyFactory
.getInstance("PBEWithMD5AndDES");
SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
byte[] cleartext = pbeCipher.doFinal(data);
return cleartext;
} catch (Exception e) {
if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else {
// Only the -8000 branch prints the stack trace before the original exception is replaced by the
// code.
e.printStackTrace();
throw new NGCRException(-8000);
}
}
}
/**
* this method decrypts data from the input stream, and returns the
* decrypted data as an input stream
*/
public static final InputStream decryptData(char[] pwd, InputStream in)
throws IOException, NGCRException {
try {
byte[] salt = { (byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04,
(byte) 0x05, (byte) 0x06, (byte) 0x07, (byte) 0x08 };
int count = 20;
// Create PBE parameter set
PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, count);
PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd);
SecretKeyFactory keyFac = SecretKeyFactory
.getInstance("PBEWithMD5AndDES");
SecretKey pbeKey = keyFac.generateSecret(pbeKeySpec);
Cipher pbeCipher = Cipher.getInstance("PBEWithMD5AndDES");
pbeCipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);

// Returns a decrypting stream over in. Wrong-password padding errors appear when the caller reads
// the final bytes.
return new CipherInputStream(in, pbeCipher);
} catch (Exception e) {
if (e instanceof IOException)
throw (IOException) e;
else if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else {
e.printStackTrace();
throw new NGCRException(-8000);
}
}
}

/**
* this methods decrypts data from the file, and returns the decrypted
* data as an input stream
*/
public static final InputStream decryptData(char[] pwd, File file)
throws FileNotFoundException, IOException, NGCRException {
// The FileInputStream stays open inside the returned decrypting stream.
FileInputStream fis = new FileInputStream(file);
return decryptData(pwd, fis);
}
public static final InputStream decryptData(char[] pwd, String fileName)
throws FileNotFoundException, IOException, NGCRException {
File file = new File(fileName);
return decryptData(pwd, file);
}
public static final InputStream decryptData(char[] pwd, URL url)
throws IOException, NGCRException {
return decryptData(pwd, url.openStream());
}
/**
* this methods uses the specified key to seal the message, and returns
* the encrypted object
*/
public static final SealedObject seal(Key key, Serializable obj)
throws NGCRException, IOException {
try {
String algo = key.getAlgorithm();
Cipher cipher = Cipher.getInstance(algo);
cipher.init(Cipher.ENCRYPT_MODE, key);
// SealedObject serializes obj and encrypts the bytes with cipher at construction. A
// non-serializable field surfaces as an IOException, which the catch rethrows unchanged.
return new SealedObject(obj, cipher);
} catch (Exception e) {
if (e instanceof IOException)
throw (IOException) e;
else if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}

/**
* this method uses the specified key to unseal the message, and returns
* the decrypted object
*/
public static final Object unseal(Key key, SealedObject obj)
throws IOException, ClassNotFoundException, NGCRException {
try {
String algo = key.getAlgorithm();
Cipher cipher = Cipher.getInstance(algo);
cipher.init(Cipher.DECRYPT_MODE, key);
// getObject decrypts with the given cipher and then deserializes. ClassNotFoundException is
// rethrown when the sealed object's class cannot be loaded in this JVM.
return obj.getObject(cipher);
} catch (Exception e) {
if (e instanceof IOException)
throw (IOException) e;
else if (e instanceof ClassNotFoundException)
throw (ClassNotFoundException) e;
else if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}

/**
* this methods uses the specified key to create message digest of
* the specified object, and returns the created hash
*/
public static final byte[] createSecureHash(Key key, byte[] data)
throws NGCRException {
byte[] result = null;
try {
String algo = key.getAlgorithm();
// The key's algorithm names the MAC, so the key must come from a MAC algorithm such as HmacSHA256.
// A key for a plain cipher fails here with NoSuchAlgorithmException, which becomes -8001.
Mac mac = Mac.getInstance(algo);
mac.init(key);
result = mac.doFinal(data);
return result;
} catch (Exception e) {
if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}
/**
* this method creates a hash of data from the file
*/
public static final byte[] createSecureHash(Key key, File file)
throws FileNotFoundException, IOException, NGCRException {
// Unlike the encrypt and decrypt overloads, the hash is complete on return, so the stream is
// closed in finally whatever the outcome.
FileInputStream fis = new FileInputStream(file);
try {
return createSecureHash(key, fis);
} finally {
fis.close();
}
}
public static final byte[] createSecureHash(Key key, String filename)
throws FileNotFoundException, IOException, NGCRException {
return createSecureHash(key, new File(filename));
}
public static final byte[] createSecureHash(Key key, URL url)
throws IOException, NGCRException {
InputStream in = url.openStream();
try {
return createSecureHash(key, in);
} finally {
in.close();
}
}
/**
* this method creates a hash of data from the input stream
*/
public static final byte[] createSecureHash(Key key, InputStream in)
throws IOException, NGCRException {
byte[] result = null;
try {
String algo = key.getAlgorithm();
// A MAC over a stream equals the byte-array form over the same bytes, because update is fed every
// chunk in order before doFinal.
Mac mac = Mac.getInstance(algo);
mac.init(key);
int size = 0;
byte[] data = new byte[512];
// read returns -1 at end of stream. It returns 0 only for an empty buffer, which a 512-byte buffer
// never is, so the loop reads the whole stream.
while ((size = in.read(data)) > 0)
mac.update(data, 0, size);
result = mac.doFinal();
return result;
} catch (Exception e) {
if (e instanceof IOException)
throw (IOException) e;
else if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}

/**
* this method uses the specified key to create a signature for the
* specified data
*/
public static final byte[] signData(PrivateKey key, byte[] data)
throws NGCRException {
byte[] signedData = null;
try {
// The algorithm is fixed, not taken from the key, so the key must suit DSA. Another key type fails
// in initSign with InvalidKeyException and is reported as -8002.
Signature dsa = Signature.getInstance("SHA/DSA");
dsa.initSign(key);
dsa.update(data);
// sign() returns the signature over every byte passed to update and resets the Signature object.
signedData = dsa.sign();
return signedData;
} catch (Exception e) {
if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}

/**
* this method creates a signature for data from the file
*/
public static final byte[] signData(PrivateKey key, File file)
throws FileNotFoundException, IOException, NGCRException {
FileInputStream fis = new FileInputStream(file);
try {
return signData(key, fis);
} finally {
fis.close();
}
}
public static final byte[] signData(PrivateKey key, String filename)
throws FileNotFoundException, IOException, NGCRException {
return signData(key, new File(filename));
}
public static final byte[] signData(PrivateKey key, URL url)
throws IOException, NGCRException {
InputStream in = url.openStream();
try {
return signData(key, in);
} finally {
in.close();
}
}
/**
* this method uses the specified key to create a signature for the
* specified data
*/
public static final byte[] signData(PrivateKey key, InputStream in)
throws IOException, NGCRException {
byte[] signedData = null;
try {
Signature dsa = Signature.getInstance("SHA/DSA");
dsa.initSign(key);

int size = 0;
byte[] data = new byte[512];

// Each chunk of up to 512 bytes is fed in the order read. A read failure lands in the catch and is
// reported as -8000, not rethrown as IOException.
while ((size = in.read(data)) > 0)
dsa.update(data, 0, size);

signedData = dsa.sign();
return signedData;
} catch (Exception e) {
if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}

/**
* this method uses the specified key to verify the signature
*/
public static final boolean verifySignature(PublicKey key, byte[] data,
byte[] signature) throws NGCRException {
boolean verified = false;
try {
Signature dsa = Signature.getInstance("SHA/DSA");
dsa.initVerify(key);
dsa.update(data);
// verify returns false for a well-formed signature that does not match. A malformed signature
// throws SignatureException, which becomes -8000.
verified = dsa.verify(signature);
return verified;
} catch (Exception e) {
if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}

/**
* this method verifies the signature for the input data
*/
public static final boolean verifySignature(PublicKey key, File file,
byte[] signature) throws FileNotFoundException, IOException,
NGCRException {
FileInputStream fis = new FileInputStream(file);
try {
return verifySignature(key, fis, signature);
} finally {
fis.close();
}
}
public static final boolean verifySignature(PublicKey key, String filename,
byte[] signature) throws FileNotFoundException, IOException,
NGCRException {
return verifySignature(key, new File(filename), signature);
}
public static final boolean verifySignature(PublicKey key, URL url,
byte[] signature) throws FileNotFoundException, IOException,
NGCRException {
InputStream in = url.openStream();
try {
return verifySignature(key, in, signature);
} finally {
in.close();
}
}
/**
* this method uses the specified key to verify the signature
*/
public static final boolean verifySignature(PublicKey key, InputStream in,
byte[] signature) throws IOException, NGCRException {
boolean verified = false;
try {
Signature dsa = Signature.getInstance("SHA/DSA");
dsa.initVerify(key);
int size = 0;
byte[] data = new byte[512];
// Streams the data in 512-byte chunks, so the result matches the byte-array overload for identical
// content.
while ((size = in.read(data)) > 0)
dsa.update(data, 0, size);
verified = dsa.verify(signature);
return verified;
} catch (Exception e) {
if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else {
e.printStackTrace();
throw new NGCRException(-8000);
}
}
}


/**
 * Copies in to out one byte at a time through PC1_OutputStream built with pwd. The wrapper is
 * neither flushed nor closed here, and out stays open for the caller.
 */
public static void encrypt128(InputStream in, OutputStream out, byte[] pwd) throws IOException
{
        PC1_OutputStream pc_out = new PC1_OutputStream(out, pwd);
        for (int c = in.read(); c != -1; c = in.read())
                pc_out.write(c);
}

/**
 * Its parameter order is the reverse of the overload above. That order alone chooses
 * Simple_OutputStream over PC1_OutputStream, so swapping the arguments changes the stream class
 * used.
 */
public static void encrypt128(OutputStream out, InputStream in,
byte[] pwd) throws IOException {
        Simple_OutputStream pc_out = new Simple_OutputStream(out, pwd);
        for (int c = in.read(); c != -1; c = in.read())
                pc_out.write(c);
}

/**
 * Reads from a PC1_InputStream wrapped around in with pwd, and writes each byte it yields to out
 * until -1.
 */
public static void decrypt128(InputStream in, OutputStream out, byte[] pwd) throws IOException
{
        PC1_InputStream pc_in = new PC1_InputStream(in, pwd);
        for (int c = pc_in.read(); c != -1; c = pc_in.read())
                out.write(c);
}

/**
 * Output stream comes first here, and that order selects Simple_InputStream instead of
 * PC1_InputStream.
 */
public static void decrypt128(OutputStream out,InputStream in,byte[] pwd) throws IOException {
        Simple_InputStream pc_in = new Simple_InputStream(in, pwd);
        for (int c = pc_in.read(); c != -1; c = pc_in.read())
                out.write(c);
}

/**
 * Scans in for UTF-8-style byte sequences and then decrypts the whole array to out with one of the
 * two decrypt128 variants. An empty array skips the loop and takes the UTF-8 path.
 */
public static void decrypt(byte[] in, OutputStream out,byte[] pwd) throws IOException
{
        int iLen = in.length;
        int i = 0;
        boolean bAnsi = false;
        try {
                        while (i < iLen) {
                                        // Octal 0000 to 0177 is 0 to 127, a single-byte character.
                                        // Example: 0x41 moves i from 0 to 1.
                                        if (((in[i] & 0xff) >= 0000) && ((in[i] & 0xff) <= 0177)) {
                                                        i++;
                                                        continue;
                                        }
                                        // A lead byte 0xC0 to 0xDF must be followed by one
                                        // continuation byte 0x80 to 0xBF. Example: {0x41, 0xC3,
                                        // 0xA9} passes 0x41, then 0xC3 0xA9 moves i from 1 to 3,
                                        // the loop ends and bAnsi stays false.
                                        if (((in[i] & 0xff) >= 0xc0) && ((in[i] & 0xff) <= 0xdf)
                                            && ((in[i + 1] & 0xff) >= 0x80) && ((in[i + 1] & 0xff) <= 0xbf)) {
                                                        i += 2;
                                                        continue;
                                        }

                                        // A lead byte 0xE0 to 0xEF needs two continuation bytes.
                                        // Only the byte ranges are checked, not overlong forms or
                                        // surrogates.
                                        if (((in[i] & 0xff) >= 0xe0) && ((in[i] & 0xff) <= 0xef)
                                            && ((in[i + 1] & 0xff) >= 0x80) && ((in[i + 1] & 0xff) <= 0xbf)
                                            && ((in[i + 2] & 0xff) >= 0x80) && ((in[i + 2] & 0xff) <= 0xbf)) {
                                                        i += 3;
                                                        continue;
                                        }

                                        if (((in[i] & 0xff) >= 0xf0) && ((in[i] & 0xff) <= 0xf7)
                                            && ((in[i + 1] & 0xff) >= 0x80) && ((in[i + 1] & 0xff) <= 0xbf)
                                            && ((in[i + 2] & 0xff) >= 0x80) && ((in[i + 2] & 0xff) <= 0xbf)
                                            && ((in[i + 3] & 0xff) >= 0x80) && ((in[i + 3] & 0xff) <= 0xbf)) {
                                                        i += 4;
                                                        continue;
                                        }

                                        // The 0xF8 to 0xFB and 0xFC to 0xFD leads accept the old
                                        // five- and six-byte forms, so this scan admits more than
                                        // current UTF-8 allows.
                                        if (((in[i] & 0xff) >= 0xf8) && ((in[i] & 0xff) <= 0xfb)
                                            && ((in[i + 1] & 0xff) >= 0x80) && ((in[i + 1] & 0xff) <= 0xbf)
                                            && ((in[i + 2] & 0xff) >= 0x80) && ((in[i + 2] & 0xff) <= 0xbf)
                                            && ((in[i + 3] & 0xff) >= 0x80) && ((in[i + 3] & 0xff) <= 0xbf)
                                            && ((in[i + 4] & 0xff) >= 0x80) && ((in[i + 4] & 0xff) <= 0xbf)) {
                                                        i += 5;
                                                        continue;
                                        }

                                        if (((in[i] & 0xff) >= 0xfc) && ((in[i] & 0xff) <= 0xfd)
                                            && ((in[i + 1] & 0xff) >= 0x80) && ((in[i + 1] & 0xff) <= 0xbf)
                                            && ((in[i + 2] & 0xff) >= 0x80) && ((in[i + 2] & 0xff) <= 0xbf)
                                            && ((in[i + 3] & 0xff) >= 0x80) && ((in[i + 3] & 0xff) <= 0xbf)
                                            && ((in[i + 4] & 0xff) >= 0x80) && ((in[i + 4] & 0xff) <= 0xbf)
                                            && ((in[i + 5] & 0xff) >= 0x80) && ((in[i + 5] & 0xff) <= 0xbf)) {
                                                        i = i + 6;
                                                        continue;
                                        }
                                        // not valid UTF-8: treat the data as ANSI
                                        bAnsi = true;
                                        // Any byte matching none of the patterns, such as 0xFF,
                                        // ends the scan.
                                        break;
                        }
        }  catch(Exception e)
        {
        // A lead byte too near the end makes in[i + k] throw ArrayIndexOutOfBoundsException. This
        // handler prints it and sends the data down the ANSI path.
        System.out.println("Exception is: "+e);
        bAnsi = true;
        }

       // One stream over the full array serves either branch, because the scan only indexed the
       // array and consumed nothing.
       ByteArrayInputStream bais=new ByteArrayInputStream(in);
        // ANSI data goes to the (OutputStream, InputStream) overload and its Simple_InputStream.
        // UTF-8-style data goes to the (InputStream, OutputStream) overload and its
        // PC1_InputStream.
        if (bAnsi)
        decrypt128( out,bais,pwd);
        else
        decrypt128( bais,out,pwd);
}


/**
* this method uses the specified certificate to verify the signature
*/
public static final boolean verifySignature(Certificate certificate,
File file, byte[] signature) throws FileNotFoundException,
IOException, NGCRException {
// The stream is closed in finally because the result is complete on return.
FileInputStream fis = new FileInputStream(file);
try {
return verifySignature(certificate, fis, signature);
} finally {
fis.close();
}
}

public static final boolean verifySignature(Certificate certificate,
String filename, byte[] signature) throws FileNotFoundException,
IOException, NGCRException {
return verifySignature(certificate, new File(filename), signature);
}

public static final boolean verifySignature(Certificate certificate,
URL url, byte[] signature) throws FileNotFoundException, IOException,
NGCRException {
InputStream in = url.openStream();
try {
return verifySignature(certificate, in, signature);
} finally {
in.close();
}
}
/**
* this method uses the specified certificate to verify the signature
*/
public static final boolean verifySignature(Certificate certificate,
InputStream in, byte[] signature) throws IOException, NGCRException {
boolean verified = false;
try {
Signature dsa = Signature.getInstance("SHA/DSA");
// initVerify takes the public key from the certificate. An unsuitable key gives
// InvalidKeyException, reported as -8002.
dsa.initVerify(certificate);
int size = 0;
byte[] data = new byte[512];
while ((size = in.read(data)) > 0)
dsa.update(data, 0, size);
verified = dsa.verify(signature);
return verified;
} catch (Exception e) {
if (e instanceof NoSuchAlgorithmException)
throw new NGCRException(-8001);
else if (e instanceof InvalidKeyException)
throw new NGCRException(-8002);
else
throw new NGCRException(-8000);
}
}

/**
 * Hashes password followed by a new random salt through computeHash, and stores that salt in
 * m_sRandomSalt. The caller must call getRandomSalt before any other generating call on this
 * instance if the hash is to be verified later. Example: with iteration 2 and hash "SHA-256", the
 * result is the hex of SHA-256 over the hex of SHA-256 over password plus salt.
 */
public String generatePasswordHash(String password, int iteration,
		String hash) 
{
	String hashResult = null;
	  // The field is cleared first, so a generateSalt failure never leaves a salt from an earlier
	  // call next to the new hash.
	  m_sRandomSalt = null;
	  String randomSalt = generateSalt();
	  m_sRandomSalt = randomSalt;
	  String newPassword = password.concat(randomSalt);
	  try
	  {
		  hashResult = computeHash(newPassword,hash,iteration);
	  }
	  catch(Exception e)
	  {
		  // An unknown digest name or encoding becomes an unchecked IllegalArgumentException with
		  // the cause attached.
		  throw new IllegalArgumentException("generatePasswordHash exception " + e, e);
	  }
	  return hashResult;
}
public String generatePasswordHash(byte[] password, int iteration,
		String hash) 
{
	// new String uses the platform default charset, so the same bytes can give different hashes on
	// machines with different defaults.
	return generatePasswordHash(new String(password), iteration,hash);
}
public String generatePasswordHash(String password, int iteration,
		String hash,String salt) 
{
	String hashResult = null;
	  // The caller's salt is appended the same way as in the random-salt overload, so passing the
	  // value from getRandomSalt with the same iteration and hash reproduces that hash.
	  String newPassword = password.concat(salt);
	  try
	  {
		  hashResult = computeHash(newPassword,hash,iteration);
	  }
	  catch(Exception e)
	  {
		  throw new IllegalArgumentException("generatePasswordHash exception " + e, e);
	  }
	  return hashResult;
}
public String generatePasswordHash(byte[] password, int iteration,
		String hash,String salt) 
{
	return generatePasswordHash(new String(password), iteration,hash,salt);
}
/**
 * Recomputes the hash from password plus the stored salt with the same iteration count and digest
 * name, then compares the hex strings exactly, including letter case.
 */
public boolean verifyPassword(String password, int iteration,
		String hash, String salt, String hashValue)
{
	String hashResult = null;
	  String newPassword = password.concat(salt);
	  try
	  {
		  hashResult = computeHash(newPassword,hash,iteration);
	  }
	  catch(Exception e)
	  {
		  // The failure is only printed. hashResult stays null, so an unknown digest name makes
		  // the method return false rather than throw.
		  System.out.println("generatePasswordHash exception "+e);
	  }
	  // A null hashValue can never match, because equals returns false for null.
	  if(hashResult != null && hashResult.equals(hashValue))
		  return true;
	  else
		  return false;
}
public boolean verifyPassword(byte[] password, int iteration,
		String hash, String salt, String hashValue)
{
	return verifyPassword(new String(password), iteration,hash, salt, hashValue);
}
public String getRandomSalt() {
	return m_sRandomSalt;
}
/**
 * Draws 32 bytes from SecureRandom and returns them as 64 lowercase hex characters.
 */
private String generateSalt() 
{
	byte[] salt = new byte[32];
	try 
	{
		SecureRandom random = new SecureRandom();
		random.nextBytes(salt);
	} 
	catch (Exception e) 
	{
		System.out.println("Exception in generateSalt - " + e);
	} 
	
	String randomSalt = convertToHex(salt);	
	return randomSalt;
}
/**
 * Writes two lowercase hex digits per byte, high nibble first, so the output is twice the input
 * length.
 */
private String convertToHex(byte[] data)
{
	StringBuffer buf = new StringBuffer();
	for (int i = 0; i < data.length; i++) {
	   // >>> acts on the sign-extended int, and the 0x0F mask keeps just the high nibble. Example:
	   // (byte) 0xAB is -85, giving 0xA and then 'a'.
	   int halfbyte = (data[i] >>> 4) & 0x0F;
	   int two_halfs = 0;
	   // The body runs exactly twice: the check sees two_halfs 0 and goes on, then sees 1 and
	   // stops, so the second pass emits the low nibble. For 0xAB that appends 'b', giving "ab".
	   do {
	       if ((0 <= halfbyte) && (halfbyte <= 9))
	           buf.append((char) ('0' + halfbyte));
	       else
	           buf.append((char) ('a' + (halfbyte - 10)));
	       halfbyte = data[i] & 0x0F;
	   } while(two_halfs++ < 1);
	 }
	return buf.toString();
	
}
/**
 * Each round replaces newPass with the lowercase hex of the digest of its UTF-8 bytes, so from the
 * second round on the input is the previous round's hex text. An iteration of 0 or less skips the
 * loop and returns the salted input itself.
 */
private String computeHash(String newPass,String hashtype,int iteration) throws NoSuchAlgorithmException, UnsupportedEncodingException
{
	for (int i = 0; i < iteration; i++) 
	{
		// An unknown hashtype throws NoSuchAlgorithmException in the first round, before any
		// hashing happens.
		MessageDigest md = MessageDigest.getInstance(hashtype);
		byte[] md5hash = new byte[128];
		byte[] passBytes = newPass.getBytes("UTF-8");
		md.update(passBytes, 0, passBytes.length);
		// digest() returns a new array of the algorithm's length, for example 32 bytes for
		// SHA-256, so the 128-byte array above is never used.
		md5hash = md.digest();
		// The hex text, not the raw digest bytes, is hashed in the next round, so a SHA-256 chain
		// always works on 64-character inputs after the first round.
		newPass = convertToHex(md5hash);
	}
	return newPass;
}

}
