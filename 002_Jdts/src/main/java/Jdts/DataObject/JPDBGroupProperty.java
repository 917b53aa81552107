/*
 * Holds a group record as nine public fields with no checks of its own. The no-arg constructor
 * delegates to the full one with zeros and empty strings, and copy overwrites every field from
 * another instance, so one object can be refilled in place.
 */
package Jdts.DataObject;

//Class for storing group propery 

public class JPDBGroupProperty
{
  public short            m_nGroupIndex;
  public short            m_nMainGroupIndex;
  public String           m_strGroupName;
  public String           m_strCreatedDateTime;
  public String           m_strExpiryDateTime;
  public String           m_strPrivileges;
  public short            m_nOwnerIndex;
  public String           m_strOwnerName;
  public String           m_strComment;
  
public JPDBGroupProperty()
  {
      // Passing empty strings rather than null means all six String fields of a default instance
      // are non-null, and the three shorts start at 0.
      this((short)0, (short)0, "", "", "", "", (short)0, "", "");
  }
  
public  JPDBGroupProperty(short groupIndex, short mainGroupIndex, String groupName, String createdDateTime, String expiryDateTime,
                            String privileges, short ownerIndex, String ownerName, String comment)
  {
    m_nGroupIndex = groupIndex;
    m_nMainGroupIndex = mainGroupIndex;
    m_strGroupName = groupName;
    m_strCreatedDateTime = createdDateTime;
    m_strExpiryDateTime = expiryDateTime;
    m_strPrivileges = privileges;
    m_nOwnerIndex = ownerIndex;
    m_strOwnerName = ownerName;    
    m_strComment = comment;
  }
  
  /**
   * Assigns field by field, so the Strings are shared with grp rather than duplicated; a null grp
   * throws NullPointerException.
   */
  public void copy (JPDBGroupProperty grp)
  {
    m_nGroupIndex = grp.m_nGroupIndex;
    m_nMainGroupIndex = grp.m_nMainGroupIndex;
    m_strGroupName = grp.m_strGroupName;
    m_strCreatedDateTime = grp.m_strCreatedDateTime;
    m_strExpiryDateTime = grp.m_strExpiryDateTime;
    m_strPrivileges = grp.m_strPrivileges;
    m_nOwnerIndex = grp.m_nOwnerIndex;
    m_strOwnerName = grp.m_strOwnerName;
    m_strComment = grp.m_strComment;
  }
}
