/*
 * Holds one data definition: its index, name, comment, the login user's rights, a log flag, a list
 * in m_vFieldList, a type string, a group id and extra text. The list is a raw Vector, so its
 * element type is not enforced. Both the full constructor and copy keep the given Vector reference
 * rather than duplicating it.
 */
package Jdts.DataObject;

import java.util.Vector;

public class JPDBDataDefProperty {

  public int m_nDataDefIndex;
  public String m_strDataDefName;
  public String m_strComment;
  public String m_strLoginUserRights;
  public char m_cEnableLogFlag;
  /**
   * Because the Vector is raw, elements come out as Object and readers must cast them.
   */
  public Vector m_vFieldList;

  public String m_strType;
  public int m_nGroupId;
  public String m_strExtra;

  public JPDBDataDefProperty() {
    m_nDataDefIndex = 0;
    m_strDataDefName = new String();
    m_strComment = new String();
    m_strLoginUserRights = new String();
    m_cEnableLogFlag = 0;
    // The default starts with an empty list instead of null, so callers can add elements straight
    // away.
    m_vFieldList = new Vector();
    m_strType = new String();
    m_nGroupId  = 0;
    m_strExtra = new String();
  }

  public JPDBDataDefProperty(int dataDefIndex, String strDataDefName, String strComment, String strLoginUserRights,
                             char cEnableLogFlag, Vector vFieldList,String strType,
                                   int nGroupId , String strExtra) {
    m_nDataDefIndex = dataDefIndex;
    m_strDataDefName = strDataDefName;
    m_strComment = strComment;
    m_strLoginUserRights = strLoginUserRights;
    m_cEnableLogFlag = cEnableLogFlag;
    m_vFieldList = vFieldList;
    m_strType	  = strType;
    m_nGroupId    = nGroupId;
    m_strExtra    = strExtra;
  }

  public void copy(JPDBDataDefProperty ddp) {
	  m_nDataDefIndex	=	ddp.m_nDataDefIndex;
	  m_strDataDefName	=	ddp.m_strDataDefName;
	  m_strComment		=	ddp.m_strComment;
	  m_strLoginUserRights	=	ddp.m_strLoginUserRights;
	  m_cEnableLogFlag	=	ddp.m_cEnableLogFlag;
	  // After copy both objects share one Vector, so adding or removing an element through either
	  // changes the list seen by both.
	  m_vFieldList 		=	ddp.m_vFieldList;
	  m_strType			=	ddp.m_strType;
	  m_nGroupId		=	ddp.m_nGroupId;
	  m_strExtra		=	ddp.m_strExtra;
  }

}
