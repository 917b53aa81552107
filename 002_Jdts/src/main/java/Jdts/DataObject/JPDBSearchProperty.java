/*
 * Holds the criteria for one search as seventeen public fields: folder lists, name and owner
 * filters, four date-time criteria strings, DDI list and search strings, scope, order and alias
 * settings, and keyword and global index lists. The full constructor takes them in declaration
 * order, and copy overwrites every field from another instance.
 */
package Jdts.DataObject;

//Class for storing the search criteria

public class JPDBSearchProperty {
  public String  m_strFolderIdList;
  public char    m_cAddSubFolderFlag;
  public String  m_strName;
  /**
   * Filled from the constructor's ownerId parameter, so it holds whatever owner text the caller
   * passes.
   */
  public String  m_strOwner;
  public String  m_strCreatedDateTimeCriteria;
  public String  m_strExpiryDateTimeCriteria;
  public String  m_strAccessDateTimeCriteria;
  public String  m_strRevisedDateTimeCriteria; 
  public String  m_strDDIList;
  /**
   * An int set from searchOnDDIFlag; its values are not interpreted in this class.
   */
  public int     m_nSearchOnDDI;
  public String  m_strDDSearchCriteria;
  public short   m_nSearchScope;
  public String  m_strPrevFolderList;
  public int     m_nOrderBy;
  public char    m_cAliasFlag;
  public String  m_strKeywordList;
  public String  m_strGlobalIndexList;

  public JPDBSearchProperty() {
    // Every String defaults to empty except the keyword and global index lists, which are null, so
    // code reading a default instance must check those two before use. Chars and numbers default
    // to 0.
    this("", (char) 0, "", "", "", "", "", "", "", 0, "", (short) 0, "", 0,
         (char) 0, null, null);
  }

  public JPDBSearchProperty(String folderIdList, char addSubFolderFlag,
                            String name, String ownerId,
                            String createdDateTimeCriteria,
                            String expiryDateTimeCriteria,
                            String accessDateTimeCriteria,
                            String revisedDateTimeCriteria, String ddiList,
                            int searchOnDDIFlag, String ddSearchCriteria,
                            short searchScope, String prevFolderList,
                            int orderBy, char aliasFlag, String keywordList,
                            String globalIndexList) {

    m_strFolderIdList = folderIdList;
    m_cAddSubFolderFlag = addSubFolderFlag;
    m_strName = name;
    m_strOwner = ownerId;
    m_strCreatedDateTimeCriteria = createdDateTimeCriteria;
    m_strExpiryDateTimeCriteria = expiryDateTimeCriteria;
    m_strAccessDateTimeCriteria = accessDateTimeCriteria;
    m_strRevisedDateTimeCriteria = revisedDateTimeCriteria; 
    m_strDDIList = ddiList;
    m_nSearchOnDDI = searchOnDDIFlag;
    m_strDDSearchCriteria = ddSearchCriteria;
    m_nSearchScope = searchScope;
    m_strPrevFolderList = prevFolderList;
    m_nOrderBy = orderBy;
    m_cAliasFlag = aliasFlag;
    m_strKeywordList = keywordList;
    m_strGlobalIndexList = globalIndexList;
  }

  /**
   * Strings are shared with searchProp; a null argument throws NullPointerException.
   */
  public void copy(JPDBSearchProperty searchProp) {
    m_strFolderIdList = searchProp.m_strFolderIdList;
    m_cAddSubFolderFlag = searchProp.m_cAddSubFolderFlag;
    m_strName = searchProp.m_strName;
    m_strOwner = searchProp.m_strOwner;
    m_strCreatedDateTimeCriteria = searchProp.m_strCreatedDateTimeCriteria;
    m_strExpiryDateTimeCriteria = searchProp.m_strExpiryDateTimeCriteria;
    m_strAccessDateTimeCriteria = searchProp.m_strAccessDateTimeCriteria;
    m_strRevisedDateTimeCriteria = searchProp.m_strRevisedDateTimeCriteria;
    m_strDDIList = searchProp.m_strDDIList;
    m_nSearchOnDDI = searchProp.m_nSearchOnDDI;
    m_strDDSearchCriteria = searchProp.m_strDDSearchCriteria;
    m_nSearchScope = searchProp.m_nSearchScope;
    m_strPrevFolderList = searchProp.m_strPrevFolderList;
    m_nOrderBy = searchProp.m_nOrderBy;
    m_cAliasFlag = searchProp.m_cAliasFlag;
    m_strKeywordList = searchProp.m_strKeywordList;
    m_strGlobalIndexList = searchProp.m_strGlobalIndexList;
  }
}
