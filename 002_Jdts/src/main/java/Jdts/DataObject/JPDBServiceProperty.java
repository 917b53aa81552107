/*
 * Holds a service entry's index, type, host name, database name and comment.
 */
package Jdts.DataObject;

//Class for storing service information

public class JPDBServiceProperty
{
  public short            m_nServiceIndex;
  public String           m_strServiceType;
  public String           m_strHostName;
  public String           m_strDBName;
  public String           m_strComment;
  
public  JPDBServiceProperty()
  {
    // Delegates with index 0 and empty strings so no String field starts null.
    this((short)0,"","","","");
  }
  
public  JPDBServiceProperty(short serviceIndex, String serviceType, String hostName, String DBName, String comment)
  {
    m_nServiceIndex = serviceIndex;
    m_strServiceType = serviceType;
    m_strHostName = hostName;
    m_strDBName = DBName;    
    m_strComment = comment;
  }
  
  /**
   * Copies all five fields, sharing the Strings with service.
   */
  public void copy (JPDBServiceProperty service)
  {
    m_nServiceIndex = service.m_nServiceIndex;
    m_strServiceType = service.m_strServiceType;
    m_strHostName = service.m_strHostName;
    m_strDBName = service.m_strDBName;
    m_strComment = service.m_strComment;
  }
  
  
}
