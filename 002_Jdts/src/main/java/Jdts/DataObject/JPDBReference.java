/*
 * Holds a folder reference: folder index and name, filing date-time, rights and the filing user.
 */
package Jdts.DataObject;

//Class for storing reference propery 

public class JPDBReference
{
  public int      m_nFolderIndex;
  public String   m_strFolderName;
  public String   m_strFiledDatetime;
  public String   m_strRights;
  public String   m_strFiledByUser;
  
public  JPDBReference()
  {
    m_nFolderIndex = 0;
    m_strFolderName = new String();
    m_strFiledDatetime = new String();
    m_strFiledByUser = new String();
    m_strRights = new String();
  }
  
/**
 * The fourth argument is the filing user and the fifth the rights, the reverse of the field
 * declaration order, so positional calls must follow this signature.
 */
public  JPDBReference(int folId, String name, String fileDate, String filedBy, String rights)
  {
    m_nFolderIndex = folId;
    m_strFolderName = name;
    m_strFiledDatetime = fileDate;
    m_strFiledByUser = filedBy;
    m_strRights = rights;
  }
  
  public void copy (JPDBReference ref)
  {
    m_nFolderIndex = ref.m_nFolderIndex;
    m_strFolderName = ref.m_strFolderName;
    m_strFiledDatetime = ref.m_strFiledDatetime;
    m_strFiledByUser = ref.m_strFiledByUser;
    m_strRights = ref.m_strRights;
  }
}
