package com.garlevel.security;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * <p> The PC1_OutputStream class is used to encrypt the data to be stored in some
 * output using PC1 encryption. The basis of the encryption is the
 * password entered by the client. This class is a UTF-8 OutputStreamWriter over the
   given OutputStream; each character written is encrypted. </p>
 *
 *
 */

public class PC1_OutputStream extends OutputStreamWriter{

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
    * password; it is changed with every character written.
    * state holds the 8 16-bit words derived from the key.
    */
    byte[] cle = new byte[17];
    char[] state = new char[8];

    short c;





  /**
   * Creates a new PC1_OutputStream to write data to the specified underlying Output Stream.
   * @throws UnsupportedEncodingException if UTF-8 is not supported
   *
   * @param out  Output Stream the encrypted characters are written to
   * @param  password  password is an encryption key, of which the first 16 bytes are used
   *
   */
     public PC1_OutputStream(OutputStream out, byte[] password) throws UnsupportedEncodingException {

        super(out,"UTF-8");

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
         * Overrides the write method of the OutputStreamWriter class. Using the state values from the
         * assemble method the input character is encrypted. Besides taking in the
         * incoming character, the method mixes it into the
         * password to prevent identical data packets from being encrypted to the same output
         * packet.
         * @throws IOException  Throws IO Exception
         *
         *@param c the character to encrypt and write

         */
    public void write(int c) throws IOException{
        assemble();
        highByte = (char)(combined>>8);
    lowByte=(char)(combined&255);
    compte=0;
    while (compte<=15) {
      cle[compte]= (byte)(cle[compte]^c);
      compte++;
    }; // mix the plain character into the key
    c^=highByte^lowByte;
    super.write(c);
    super.flush();
    }

    public void write(char[] cbuf, int off, int len) throws IOException {
        for (int i = 0; i < len; i++) {
            write(cbuf[off + i]);
        }
    }

    public void write(String str, int off, int len) throws IOException {
        for (int i = 0; i < len; i++) {
            write(str.charAt(off + i));
        }



    }




}
