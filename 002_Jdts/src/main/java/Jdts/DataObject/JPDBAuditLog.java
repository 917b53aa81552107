/*
 * Records one audit-log entry: the action taken, the object and user involved, when it happened,
 * and the value before and after. The data lives in public fields. The no-argument constructor
 * delegates with zeros and empty strings, and copy overwrites every field from another entry.
 */
package Jdts.DataObject;

public class JPDBAuditLog{

    public int m_nActionId;
    public int m_nActionLogId;
    public int m_nObjectIndex ;
    public String m_strObjectName;
    public char m_cObjectType;
    public short m_nUserIndex;
    public String m_strUserName;
    public String m_strActionDateTime;
    public String m_strOldValue;
    public String m_strNewValue;

    public JPDBAuditLog(){
        this( 0, 0, 0, "", (char)0, (short)0, "", "", "", "");
    }

    /**
     * Old and new values are held as strings, so a caller must format a number or date into text
     * before passing it in.
     */
    public JPDBAuditLog( int actionid,int actionlogid,int objectindex, String objectname,char objectType, short userindex,  String username, String actiondatetime, String oldvalue, String newvalue){

       	m_nActionId = actionid;
      	m_nActionLogId  = actionlogid;
      	m_nObjectIndex = objectindex;
      	m_strObjectName = objectname;
        m_cObjectType = objectType;
        m_nUserIndex = userindex;
      	m_strUserName = username;
      	m_strActionDateTime = actiondatetime;
      	m_strOldValue = oldvalue;
      	m_strNewValue = newvalue;
    }

    /**
     * obj must not be null. After copy both entries share the same string references.
     */
    public void copy( JPDBAuditLog obj ){

      	m_nActionId	    = obj.m_nActionId;
      	m_nActionLogId  = obj.m_nActionLogId;
      	m_nObjectIndex  = obj.m_nObjectIndex;
      	m_strObjectName = obj.m_strObjectName;
        m_cObjectType   = obj.m_cObjectType;
        m_nUserIndex    = obj.m_nUserIndex;
      	m_strUserName   = obj.m_strUserName;
      	m_strActionDateTime = obj.m_strActionDateTime;
      	m_strOldValue   = obj.m_strOldValue;
      	m_strNewValue   = obj.m_strNewValue;
    }

}
