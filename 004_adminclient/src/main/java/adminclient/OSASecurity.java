/*
 * Wraps Cryptography.encrypt128 and decrypt128 in string and byte-array helpers that all use the
 * same fixed six-byte key. Cipher bytes carried as a String are always mapped with ISO-8859-1,
 * which turns each byte into exactly one char and back, so the text survives a round trip. The
 * charSet arguments apply only to the plaintext side: encode(String, charSet) and decode(String,
 * charSet) form a matching pair. Failures are swallowed, and the caller gets an empty string, or
 * null from the byte-array forms, in place of an exception.
 */
package adminclient;

import com.garlevel.security.Cryptography;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class OSASecurity
{

    public static final String encode(String dataToEncode)
    {
        byte[] data = null;
        String returnData = "";
        // placeholder key
        byte[] key = {0, 0, 0, 0, 0, 0};
        try
        {
            // Touching the string first makes a null argument throw here, so the outer catch
            // returns an empty string.
            dataToEncode.length();
            try
            {
                // Plaintext is taken as ISO-8859-1, so characters outside that set do not survive;
                // use the charSet overload for other text.
                data = dataToEncode.getBytes("8859_1");
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            ByteArrayInputStream is = new ByteArrayInputStream(data);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            try
            {
                // An encryption error is only printed, and whatever output had been written so far
                // is still returned below.
                Cryptography.encrypt128(is, os, key);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            byte[] encryptedData = os.toByteArray();
            os.close();
            is.close();
            // ISO-8859-1 keeps byte values 0 to 255 one-to-one as chars, so decode can recover the
            // exact cipher bytes from this string.
            return new String(encryptedData, "8859_1");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * The plaintext is turned into bytes with charSet, while the cipher text is still returned as
     * ISO-8859-1; an unknown charSet name returns an empty string.
     */
    public static final String encode(String dataToEncode, String charSet)
    {
        try
        {
            byte[] enBytes = dataToEncode.getBytes(charSet);
            return encode(enBytes, charSet);
        }
        catch(Exception ex)
        {
        }
        return "";
    }

    /**
     * The charSet parameter is not used here, because the cipher bytes are always wrapped as
     * ISO-8859-1.
     */
    public static final String encode(byte[] dataToEncode, String charSet)
    {
        try
        {
            byte[] key = {0, 0, 0, 0, 0, 0};
            ByteArrayInputStream is = new ByteArrayInputStream(dataToEncode);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            Cryptography.encrypt128(is, os, key);
            byte[] encryptedData = os.toByteArray();
            os.close();
            is.close();
            return new String(encryptedData, "8859_1");
        }
        catch(Exception ex)
        {
        }
        return "";
    }

    /**
     * Raw form with no string mapping; any failure returns null rather than a partial array.
     */
    public static final byte[] encode(byte[] dataToEncode)
    {
        byte[] encryptedData = null;
        try
        {
            byte[] key = {0, 0, 0, 0, 0, 0};
            ByteArrayInputStream is = new ByteArrayInputStream(dataToEncode);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            Cryptography.encrypt128(is, os, key);
            encryptedData = os.toByteArray();
            os.close();
            is.close();
            return encryptedData;
        }
        catch(Exception ex)
        {
        }
        return null;
    }

    /**
     * Plaintext is decoded as ISO-8859-1 too, matching encode(String).
     */
    public static final String decode(String dataToDecode)
    {
        try
        {
            String charSet = "8859_1";
            byte[] bytes = dataToDecode.getBytes(charSet);
            return decode(bytes, charSet);
        }
        catch(Exception ex)
        {
        }
        return "";
    }

    /**
     * The cipher text is read back as ISO-8859-1, as every encode method wrote it, and only the
     * decrypted bytes are read as charSet.
     */
    public static final String decode(String dataToDecode, String charSet)
    {
        try
        {
            byte[] bytes = dataToDecode.getBytes("8859_1");
            return decode(bytes, charSet);
        }
        catch(Exception ex)
        {
        }
        return "";
    }

    /**
     * Inverse of encode(byte[]); returns null on any failure.
     */
    public static final byte[] decode(byte[] dataToDecode)
    {
        byte[] decryptedData = null;
        try
        {
            byte[] key = {0, 0, 0, 0, 0, 0};
            ByteArrayInputStream is = new ByteArrayInputStream(dataToDecode);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            Cryptography.decrypt128(is, os, key);
            decryptedData = os.toByteArray();
            os.close();
            is.close();
            return decryptedData;
        }
        catch(Exception ex)
        {
        }
        return null;
    }

    /**
     * Final step shared by both string decoders; an unsupported charSet or a decryption error
     * yields an empty string.
     */
    public static final String decode(byte[] dataToDecode, String charSet)
    {
        try
        {

            byte[] key = {0, 0, 0, 0, 0, 0};
            ByteArrayInputStream is = new ByteArrayInputStream(dataToDecode);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            Cryptography.decrypt128(is, os, key);
            byte[] decryptedData = os.toByteArray();
            os.close();
            is.close();
            return new String(decryptedData, charSet);

        }
        catch(Exception ex)
        {
        }
        return "";
    }
}
