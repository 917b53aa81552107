/*
 * Holds a keyword's index, group id, value, authorization flag and a raw Vector of aliases.
 */
package Jdts.DataObject;

import java.util.Vector;

//Class for storing keyword propery 

public class JPDBKeywordProperty {
  public int     m_nKeywordIndex;
  public short   m_nGroupId;
  public String  m_strKeywordValue;
  public char    m_cAuthorizationFlag;
  public Vector  m_vAliases;

  public JPDBKeywordProperty() {
    // Each default instance gets its own empty Vector, so aliases can be added without a null
    // check.
    this(0, (short) 0, "", (char) 0, new Vector());
  }

  public JPDBKeywordProperty(int keywordIndex, short groupId,
      String keywordValue, char authorizationFlag, Vector alias) {

    m_nKeywordIndex = keywordIndex;
    m_nGroupId = groupId;
    m_strKeywordValue = keywordValue;
    m_cAuthorizationFlag = authorizationFlag;
    m_vAliases = alias;
  }

  /**
   * Copies the aliases Vector reference, so both objects share one list and an add through either
   * shows in the other.
   */
  public void copy(JPDBKeywordProperty kwp) {
    m_nKeywordIndex = kwp.m_nKeywordIndex;
    m_nGroupId = kwp.m_nGroupId;
    m_strKeywordValue = kwp.m_strKeywordValue;
    m_cAuthorizationFlag = kwp.m_cAuthorizationFlag;
    m_vAliases = kwp.m_vAliases;
  }
}
