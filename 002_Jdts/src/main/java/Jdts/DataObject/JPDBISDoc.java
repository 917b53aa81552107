/*
 * Holds a document's index, size and volume block offset plus file type, extension and flag, which
 * copy transfers wholesale from another instance.
 */
package Jdts.DataObject;

public class JPDBISDoc
{
  public int    m_nDocIndex;
  public int    m_nDocSize;
  public int    m_nVolBlockOffset;
  public char  m_cFileType;
  public String m_strFileExt;
  public char   m_cDocFlag;
  
  public JPDBISDoc()
  {
    m_nDocIndex = 0;
    m_nDocSize = 0;
    m_nVolBlockOffset = 0;
    m_cFileType=0;
    // The extension starts as null rather than empty, so code reading a default instance must
    // handle null.
    m_strFileExt = null;
    m_cDocFlag = 0;
  }
  /**
   * The file type and flag stay at char 0 and the extension at null, the Java field defaults.
   */
  public JPDBISDoc(int docIndex, int docSize, int volBlockOffset)
  {
    m_nDocIndex = docIndex;
    m_nDocSize = docSize;
    m_nVolBlockOffset = volBlockOffset;
  }
  public JPDBISDoc(int docIndex, int docSize, int volBlockOffset, char m_cFileType, String m_strFileExt, char m_cDocFlag)
  {
    m_nDocIndex = docIndex;
    m_nDocSize = docSize;
    m_nVolBlockOffset = volBlockOffset;
    this.m_cFileType = m_cFileType;
    this.m_strFileExt = m_strFileExt;
    this.m_cDocFlag = m_cDocFlag;
  }
  
  public void copy (JPDBISDoc isDoc)
  {
    m_nDocIndex = isDoc.m_nDocIndex;
    m_nDocSize = isDoc.m_nDocSize;
    m_nVolBlockOffset = isDoc.m_nVolBlockOffset;
    m_cFileType = isDoc.m_cFileType;
    m_strFileExt = isDoc.m_strFileExt;
    m_cDocFlag = isDoc.m_cDocFlag;
  }
}
