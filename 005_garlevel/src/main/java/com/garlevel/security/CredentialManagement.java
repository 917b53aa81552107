package com.garlevel.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * This class separates the different credential operations, such as key
 * manipulation, certificate manipulation, key storage, and CRL
 * manipulation.
 */
public class CredentialManagement
{
    /**
    *This method returns a key for the given algorithm type.
    *The keysize of the key generated depends on the provider implementation.
    */
    public static final java.security.Key generateKey(String algo) throws NGCRException
    {
        KeyGenerator keygen;
        try
        {
            keygen= KeyGenerator.getInstance(algo);

            //To set default key size, call init(N) method.

            if (algo.equals("TripleDES"))  //3 DES
                keygen.init(168);
        }
        catch(NoSuchAlgorithmException NSAE)
        {
            throw new NGCRException (-8001);
        }
            java.security.Key retKey = keygen.generateKey();
        return retKey;
    }

    /**
    * This method exports a key (keyToExport) using the given key
    * (key).  Returns a byte array.
    */
    public static final byte[] exportKey (java.security.Key key,
        java.security.Key keyToExport) throws NGCRException
    {
        try
        {
            String algo=key.getAlgorithm();
            Cipher cipher=Cipher.getInstance(algo);
            cipher.init(Cipher.WRAP_MODE, key);
            byte[] keybytes= cipher.wrap(keyToExport);
            return keybytes;
        }
        catch (Exception e)
        {
            if (e instanceof NoSuchAlgorithmException)
                throw new NGCRException (-8001);
            if (e instanceof InvalidKeyException)
                throw new NGCRException (-8002);

            throw new NGCRException (-8000);
        }
    }

    /**
    * This method imports a key (keyBytes).  KeyType denotes whether
    * the key being imported is a private key[Cipher.PRIVATE_KEY]or a
    * secret key [Cipher.SECRET_KEY].  Algorithm refers to the key's
    * algorithm.
    */
    public static final java.security.Key importKey(java.security.Key key,
        byte[] keyBytes, String algorithm, int type) throws NGCRException
    {
        try
        {
            String algo=key.getAlgorithm();
            Cipher cipher = Cipher.getInstance(algo);
            cipher.init(Cipher.UNWRAP_MODE, key);
            Key keyimport= cipher.unwrap(keyBytes, algorithm, type);
            return keyimport;
        }
        catch(Exception e)
        {
            if (e instanceof NoSuchAlgorithmException)
                throw new NGCRException (-8001);
            if (e instanceof InvalidKeyException)
                throw new NGCRException (-8002);

            throw new NGCRException (-8000);
        }
    }

    /**
    * This method creates an empty keystore of keystore type "JCEKS".
    */

    public static final KeyStore createKeyStore() throws NGCRException
    {
        try
        {
            KeyStore ks = KeyStore.getInstance("JCEKS");
            char[] password = new char[2] ;
            password[0]='l';
            password[1]='l';
            ks.load(null,password);
            return ks;
        }
        catch (Exception e)
        {
            throw new NGCRException (-8000);
        }

    }

    /**
    * This method loads a JCEKS keystore from the File
    * file, using password pwd to unlock the keystore
    */
    public static final KeyStore loadKeyStore (File file, char[] pwd)
        throws FileNotFoundException, IOException, NGCRException
    {
        FileInputStream in = new FileInputStream(file);
        try
        {
            return loadKeyStore (in, pwd);
        }
        finally
        {
            in.close();
        }
    }

    /**
    * This method loads a JCEKS keystore from the file
    * filename, using password pwd to unlock the keystore.
    */
    public static final KeyStore loadKeyStore(String filename, char[] pwd)
        throws FileNotFoundException, IOException, NGCRException
    {
        return loadKeyStore (new File(filename), pwd);
    }

    /**
    * This method loads a JCEKS keystore from the InputStream, using password pwd to unlock the keystore.
    */
    public static final KeyStore loadKeyStore(InputStream in, char[] pwd)
            throws IOException, NGCRException
    {
        try
        {
            KeyStore ks = KeyStore.getInstance("JCEKS");
            ks.load(in, pwd);
            return ks;
        }
        catch (Exception e)
        {
            if (e instanceof IOException)
                throw (IOException) e;
            else
                throw new NGCRException(-8000);
        }
    }

    /**
    * This method writes out the keystore ks into the output stream, using the password pwd to lock the keystore.
    */
    public static final void saveKeyStore (KeyStore ks, OutputStream out,
        char[] pwd) throws NGCRException, IOException
    {
        try
        {
            ks.store(out, pwd);

        }
        catch (Exception e)
        {
            if (e instanceof IOException)
                throw (IOException) e;
            else
                throw new NGCRException(-8000);
        }
    }

    /**
    * This method writes out the keystore ks into the File file, using
    * the password pwd to lock the keystore
    */
    public static final void saveKeyStore (KeyStore ks, File file, char[] pwd)
             throws FileNotFoundException, IOException, NGCRException
    {
        FileOutputStream fout = new FileOutputStream (file);
        try
        {
            saveKeyStore(ks, fout, pwd);
            fout.flush();
        }
        finally
        {
            fout.close();
        }
    }

    /**
    * This method writes out the keystore ks into the file filename,
    * using the password pwd to lock the keystore.
    */
    public static final void saveKeyStore (KeyStore ks, String filename,
        char[] pwd)throws FileNotFoundException, IOException, NGCRException
    {
        saveKeyStore (ks, new File(filename), pwd);
    }

    /**
    * This method adds the key key with the alias alias, and password pwd to the keystore ks.
    */
    public static final void addKeyToStore (KeyStore ks, java.security.Key key, String alias, char[] pwd)
             throws NGCRException
    {
        try
        {
            ks.setKeyEntry(alias, key, pwd, null);
        }
        catch(KeyStoreException ke)
        {
            throw new NGCRException(-8004);
        }
    }

    /**
    * This method retrieves a stored key available in keystore ks, with
    * the alias alias and password pwd from the keystore.
    */
    public static final java.security.Key getKeyFromStore (KeyStore ks, String alias, char[] pwd)
          throws NGCRException
    {
        try
        {
             return ks.getKey(alias, pwd);
        }
        catch(KeyStoreException ke)
        {
            throw new NGCRException(-8004);
        }
        catch(UnrecoverableKeyException ke)
        {
            ke.printStackTrace();
            throw new NGCRException(-8003);
        }
        catch( NoSuchAlgorithmException na)
        {
            throw new NGCRException(-8000);
        }
    }

    /**
    * This method deletes an entry from the KeyStore ks using the alias.
    */
    public static final void deleteKeyFromStore (KeyStore ks, String alias) throws NGCRException
    {
        try
        {
            ks.deleteEntry(alias);
        }
        catch(KeyStoreException ke)
        {
            throw new NGCRException(-8004);
        }
    }
    
    /**
     * This method generates a DSA public/private key pair.
     */
    public static final KeyPair generateKeyPair() throws NGCRException
    {
        KeyPair pair = null;

        try
        {
            KeyPairGenerator keyGen = KeyPairGenerator.getInstance("DSA");
            // 1024 bits: the most SHA/DSA (Cryptography.signData) accepts; newer JDKs default to 2048
            keyGen.initialize(1024);
            pair = keyGen.generateKeyPair();
            return pair;
        }
        catch (Exception e)
        {
            if (e instanceof NoSuchAlgorithmException)
                throw new NGCRException(-8001);
            else
                throw new NGCRException(-8000);
        }
    }    

    /**
     * This method retrieves the X.509 certificate from the given file path.
     */
    public static final X509Certificate loadCertificate(String filename)
            throws FileNotFoundException, IOException, NGCRException
    {
        InputStream inStream = new FileInputStream(filename);

        X509Certificate cert;

        try
        {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) cf.generateCertificate(inStream);
        }
        catch (CertificateException CE)
        {
            throw new NGCRException(-8007);
        }
        finally
        {
            inStream.close();
        }

        return cert;
    }
    
    	
	/**
	 * This method retrieves the RSA PrivateKey from the given file path. The file
	 * provided must contain a DER encoded Private Key.
	 */

	public static final PrivateKey loadKey(String filename)
			throws FileNotFoundException, IOException, NGCRException {
		RandomAccessFile raf = new RandomAccessFile(filename, "r");
		int length = (int) raf.length();
		byte[] keydata = new byte[length];
		raf.readFully(keydata);
		raf.close();
	    PKCS8EncodedKeySpec keyspec = new PKCS8EncodedKeySpec(keydata);
        keyspec.getEncoded();
		try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PrivateKey retKey = keyFactory.generatePrivate(keyspec);
			return retKey;
		} catch (NoSuchAlgorithmException NSA) {
			throw new NGCRException(-8001);
		} catch (InvalidKeySpecException IKS) {
            IKS.printStackTrace();
			throw new NGCRException(-8002);
		}
	}
    
    

    /**
     * This method adds a certificate into the keystore.
     */
    public static final void addCertToStore(KeyStore ks, Certificate cert,
            String alias) throws NGCRException
    {
        try {
            ks.setCertificateEntry(alias, cert);
        } catch (KeyStoreException ke) {
            throw new NGCRException(-8004);
        }
    }

    /**
     * This method gets certificate from the keystore.
     */
    public static final Certificate getCertFromStore(KeyStore ks, String alias)
            throws NGCRException
    {
        try
        {
            return ks.getCertificate(alias);
        }
        catch (KeyStoreException ke)
        {
            throw new NGCRException(-8004);
        }
    }

    /**
     * This method returns the public key from the X.509 object.
     */

    public static final PublicKey getCertPublicKey(X509Certificate cert)
    {
        return cert.getPublicKey();
    }

    /**
     * This method checks whether the certificate is within its validity period.
     */
    public static final boolean isCertValid (X509Certificate cert)
    {
        try
        {
            cert.checkValidity ();
            return true;
        }
        catch (CertificateExpiredException CEE)
        {
            return false;
        }
        catch (CertificateNotYetValidException CNYVE)
        {
            return false;
        }
    }
    /**
     * This method verifies the certificate
     */
    public static boolean verifyCertificate(X509Certificate cert, PublicKey pkey) throws NGCRException
    {
        try
        {
            cert.verify(pkey);
            return true;
        }
        catch (SignatureException SE)
        {
            throw new NGCRException(-8005);
        }
        catch (NoSuchProviderException NSPE)
        {
            throw new NGCRException(-8006);
        }
        catch (InvalidKeyException IKE)
        {
            return false;
        }
        catch (NoSuchAlgorithmException NSAE)
        {
            throw new NGCRException(-8001);
        }
        catch (CertificateException CE)
        {
            throw new NGCRException(-8007);
        }
    }

    /**
     * This method verifies the certificate
     */
    public static boolean verifyCertificate(X509Certificate cert,
            PublicKey pkey, String provider) throws NGCRException
    {
        try
        {
            cert.verify(pkey, provider);
            return true;
        }
        catch (SignatureException SE)
        {
            throw new NGCRException(-8005);
        }
        catch (NoSuchProviderException NSPE)
        {
            throw new NGCRException(-8006);
        }
        catch (InvalidKeyException IKE)
        {
            return false;
        }
        catch (NoSuchAlgorithmException NSAE)
        {
            throw new NGCRException(-8001);
        }
        catch (CertificateException CE)
        {
            throw new NGCRException(-8007);
        }
    }

    /**
     * This method reads an X.509 certificate revocation list from the input stream.
     */
    public static final CRL getCRL(InputStream in) throws NGCRException
    {
        try
        {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            return cf.generateCRL(in);
        }
        catch (CertificateException CE)
        {
            throw new NGCRException(-8008);
        }
        catch (CRLException CRLE)
        {
            throw new NGCRException(-8008);
        }
    }

    /**
     * This method checks if a certificate is revoked; returns true if it is listed in the CRL.
     */
    public static final boolean verifyCertificate(CRL crl,
            X509Certificate cert)
    {
        return crl.isRevoked(cert);
    }

}
