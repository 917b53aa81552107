package com.garlevel.security;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * <p> The Simple_InputStream class is used to decrypt data that Simple_OutputStream encrypted
 * with the same password. This class is a FilterInputStream; each byte read is decrypted. </p>
 *
 *
 */

public class Simple_InputStream extends FilterInputStream{

    char acc;
    char factor;
    char addend;
    char data;
    char saved;
    char temp;
    char feedback;
    char result;
    char index;
    char combined;
    char highByte;
    char lowByte;
    char compte;


  /**
    * The first 16 bytes of this array hold the key (cle), copied from the
    * password; it is changed with every byte read.
    * state holds the 8 16-bit words derived from the key.
    */
    byte[] cle = new byte[17];
    char[] state = new char[8];





  /**
   * Creates a new Simple_InputStream to read data from the specified underlying Input Stream.
   * @throws UnsupportedEncodingException declared for compatibility
   *
   * @param in  Input Stream the encrypted bytes are read from
   * @param  password  password is the decryption key, of which the first 16 bytes are used
   *
   */
     public Simple_InputStream(InputStream in, byte[] password) throws UnsupportedEncodingException {

        super(in);

    System.arraycopy (password, 0, cle, 0, Math.min (16, password.length) );


    }


  /**
    * This method derives the state words from the key, running code() on each
    * and combining the results into a single 16-bit value.
   */
    private void assemble () {


    state[0]=(char)(cle[0]*256 + cle[1]);
        code ();
    combined=result;
    state[1]=(char)(state[0]^(cle[2]*256 + cle[3]));
        code ();
    combined^=result;
    state[2]=(char)(state[1]^(cle[4]*256 + cle[5]));
        code ();
    combined^=result;
    state[3]=(char)(state[2]^(cle[6]*256 + cle[7]));
        code ();
    combined^=result;
    state[4]=(char)(state[3]^(cle[8]*256 + cle[9]));
        code ();
    combined^=result;
    state[5]=(char)(state[4]^(cle[10]*256 + cle[11]));
        code ();
    combined^=result;
    state[6]=(char)(state[5]^(cle[12]*256 + cle[13]));
        code ();
    combined^=result;
    state[7]=(char)(state[6]^(cle[14]*256 + cle[15]));
        code ();
    combined^=result;
    index=0;
  } // assemble


          /**
            * The code () method mixes the current state word with the feedback value
            * using multiplication by constants, stores the new state word and sets
            * result, then moves on to the next index.
           */
     private void code () {

        data=(char)(feedback+index);
        acc=state[index];
        addend=346 ;
        factor=20021 ;
    temp=acc;acc=saved;saved=temp;
    temp=acc;acc=data; data=temp;
        if (acc!=0) {acc=(char)(acc*factor);}
    temp=acc;acc=addend;addend=temp;
        if (acc!=0) {acc=(char)(acc*saved);addend=(char)(acc+addend);}
    temp=acc;acc=saved;saved=temp;
    acc=(char)(acc*factor);  data=(char)(addend+data);
    acc++; feedback=data; state[index]=acc; result=(char)(acc^data);
        index++;    } // code


          /**
         * Reads up to len bytes, each one decrypted through read().
         * @throws IOException  Throws IO Exception
         *
         *@return the number of bytes read, or -1 at the end of the stream
         */
    public int read(byte[] b, int off, int len) throws IOException{
        if (len == 0) return 0;
        int n = 0;
        while (n < len) {
            int c = read();
            if (c == -1) return n == 0 ? -1 : n;
            b[off + n] = (byte) c;
            n++;
        }
        return n;
    }


          /**
         * Skips up to n bytes, each one decrypted through read() so that the key keeps step.
         * @throws IOException  Throws IO Exception
         *
         *@return the number of bytes skipped
         */
    public long skip(long n) throws IOException{
        long k = 0;
        while (k < n && read() != -1) k++;
        return k;
    }


          /**
         * Overrides the read method of the FilterInputStream class. The byte read is decrypted
         * with the state values from the assemble method, and the decrypted byte is
         * mixed into the password as the writer mixed it in.
         * @throws IOException  Throws IO Exception
         *
         *@return the decrypted byte, or -1 at the end of the stream

         */
    public int read() throws IOException{
        int c = super.read();
        if (c == -1) return -1;
        assemble();
        highByte = (char)(combined>>8);
    lowByte=(char)(combined&255);
    c^=highByte^lowByte;
    compte=0;
    while (compte<=15) {
      cle[compte]= (byte)(cle[compte]^c);
      compte++;
    }; // mix the plain byte into the key
    return c;



    }




}
