/*
 * Describes one field of a data definition: its id, name, type code, length, attribute value,
 * useful-info flag and size, and whether it is global or data-level. The constructors set the
 * public fields, and copy copies them one by one.
 */
package Jdts.DataObject;

public class JPDBDataDefFieldProperty {

  public int m_nIndexId;
  public String m_strIndexName;
  public char m_cIndexType;
  public int m_nIndexLength;
  public int m_nIndexAttribute;
  public char m_cUsefulInfoFlag;
  public short m_nUsefulInfoSize;
  public char m_cGlobalOrDataFlag;  //* Global / Data

  public JPDBDataDefFieldProperty() {
      this(0, "", (char)0, 0,0, (char)0, (short)0,(char)0);
  }

  /**
   * Arguments are stored as passed. Neither indexLen nor usefulSize is checked for negative values
   * or against the other.
   */
  public JPDBDataDefFieldProperty(int indexId, String indexName, char indexType, int indexLen, int indexAttrib, char usefulFlag, short usefulSize, char globalOrDataFlag) {

      this.m_nIndexId = indexId;
      this.m_strIndexName = indexName;
      this.m_cIndexType = indexType;
      this.m_nIndexLength = indexLen;
      this.m_nIndexAttribute = indexAttrib;
      this.m_cUsefulInfoFlag = usefulFlag;
      this.m_nUsefulInfoSize = usefulSize;
      this.m_cGlobalOrDataFlag = globalOrDataFlag;
  }

  /**
   * ddf must not be null, and all eight fields are overwritten.
   */
  public void copy(JPDBDataDefFieldProperty ddf) {
      this.m_nIndexId = ddf.m_nIndexId;
      this.m_strIndexName = ddf.m_strIndexName;
      this.m_cIndexType = ddf.m_cIndexType;
      this.m_nIndexLength = ddf.m_nIndexLength;
      this.m_nIndexAttribute = ddf.m_nIndexAttribute;
      this.m_cUsefulInfoFlag = ddf.m_cUsefulInfoFlag;
      this.m_nUsefulInfoSize = ddf.m_nUsefulInfoSize;
      this.m_cGlobalOrDataFlag = ddf.m_cGlobalOrDataFlag;
  }

}
