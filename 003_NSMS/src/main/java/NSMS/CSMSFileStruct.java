/*
 * Holds a file's name, volume name, open mode, offset and size, plus an optional checksum, and
 * writes them to a DataOutputStream in a fixed binary layout. Callers fill the fields through the
 * setters or the public fields, then call one of the two send methods. Each name is encoded with
 * the caller's charset and written as a two-byte length followed by its bytes. The three ints
 * follow, four bytes each in big-endian order, and the checksum variant then adds a four-byte
 * length and that many checksum bytes.
 */
package NSMS;

import java.io.DataOutputStream;
import java.io.IOException;

public class CSMSFileStruct implements SMSFunctionId 
{
   /**
	 * @return the checkSumLength
	 */
	public int getCheckSumLength() {
		return checkSumLength;
	}

	/**
	 * @param checkSumLength the checkSumLength to set
	 */
	public void setCheckSumLength(int checkSumLength) {
		this.checkSumLength = checkSumLength;
	}

	/**
	 * @return the checkSum
	 */
	public byte[] getCheckSum() {
		return checkSum;
	}

	/**
	 * @param checkSum the checkSum to set
	 */
	public void setCheckSum(byte[] checkSum) {
		this.checkSum = checkSum;
	}

public      String  m_sFileName;
   public      String   m_sVolName;
   public      int  m_nOpenMode = 0;
   public      int  m_nOffset = 0;
   public      int m_nSize = 0;

   /**
    * Number of leading bytes of checkSum that SendCSMSFileStructWithCheckSum writes; it must not
    * exceed checkSum.length, or the write throws IndexOutOfBoundsException.
    */
   public int checkSumLength;
   public byte[] checkSum ;
   
   /**
    * Offset and size keep their earlier values, which are zero unless set before.
    */
   public      void SetFileAttributes(String sFileName, String sVolName, int nOpenMode)
   {
      m_sFileName  = sFileName;
      m_sVolName   = sVolName;
      m_nOpenMode  = nOpenMode;
     
   }
   public      void SetAllAttributes(String sFileName, String sVolName, int nOpenMode, int nOffset, int nSize)
   {
       m_sFileName  = sFileName;
       m_sVolName   = sVolName;
       m_nOpenMode  = nOpenMode;
       m_nOffset    = nOffset;
       m_nSize      = nSize;
   }
   /**
    * Both names must be non-null, since getBytes is called on them. Example: "a.txt" and "v1" in a
    * one-byte-per-character charset give 2+5+2+2+12 = 23 bytes; the result is always 0.
    */
   public      int SendCSMSFileStruct(DataOutputStream dataout , String Encoding) throws IOException
   {
      dataout.writeShort(m_sFileName.getBytes(Encoding).length);
      dataout.write(m_sFileName.getBytes(Encoding),0 ,m_sFileName.getBytes(Encoding).length);
      dataout.writeShort(m_sVolName.getBytes(Encoding).length);          
      dataout.write(m_sVolName.getBytes(Encoding) , 0 , m_sVolName.getBytes(Encoding).length );
      dataout.writeInt(m_nOpenMode);
      dataout.writeInt(m_nOffset);
      dataout.writeInt(m_nSize);
      return 0;
   }
   public      int SendCSMSFileStructWithCheckSum(DataOutputStream dataout , String Encoding) throws IOException
   {
      dataout.writeShort(m_sFileName.getBytes(Encoding).length);
      dataout.write(m_sFileName.getBytes(Encoding),0 ,m_sFileName.getBytes(Encoding).length);
      dataout.writeShort(m_sVolName.getBytes(Encoding).length);          
      dataout.write(m_sVolName.getBytes(Encoding) , 0 , m_sVolName.getBytes(Encoding).length );
      dataout.writeInt(m_nOpenMode);
      dataout.writeInt(m_nOffset);
      dataout.writeInt(m_nSize);
      // The checksum length goes before its bytes so the reader knows how many to read.
      dataout.writeInt(checkSumLength);
      dataout.write(checkSum , 0 , checkSumLength );
      return 0;
   }
}
