/*
 * Holds one alarm record as public mutable fields, with no behaviour beyond construction and
 * field-by-field copying. The no-argument constructor delegates to the full constructor with zeros
 * and empty strings, so a fresh instance holds no null strings. copy overwrites the receiver's
 * fields from another instance, so callers can refill an existing object in place instead of
 * allocating a new one.
 */
package Jdts.DataObject;

public class JPDBAlarm{

    public int m_nAlarmIndex;
    /**
     * The char fields hold raw code values, and their default is (char)0, code point zero, not the
     * digit '0'.
     */
    public char m_cAlarmType;
    public char m_cObjectType;
    public int m_nObjectId;
    public short m_nUserIndex;
    public String m_strSetForUser;
    public int m_nActionType;
    public char m_cAlarmGenerated;
    public String m_strAlarmDateTime;
    public String m_strUserName;
    public String m_strObjectName;
    public short m_nSetByUser;
    public char m_cDocumentType;
    public int m_nDocumentSize;
    public int m_nNoOfPages;
    public String m_strDocImageIndex;
    public String m_strCreatedByAppName;
    public char m_cInformMode;
    public String m_strComment;

    public JPDBAlarm(){

        // Every numeric and char field defaults to zero and every string to "", in the same order
        // as the full constructor's parameters.
        this(0, (char)0, (char)0, 0, (short)0, "", 0,
	     (char)0, "", "","", (short)0, (char)0,
	     0, 0, "","",(char)0, "");
    }

    /**
     * Arguments map to fields in declaration order, and several neighbours share a type (for
     * example username and objectname, both String), so swapping two of them still compiles and
     * silently stores values in the wrong fields.
     */
    public JPDBAlarm(int alarmindex, char alarmtype, char objectype, int objindex, short usrindex, String setforuser, int acttype,
	            char alarmgen, String alarmtime, String username, String objectname, short setbyuser, char doctype, int docsize, int noofpages,
                    String docImageIndex, String createApp, char informMode, String comment){

        m_nAlarmIndex = alarmindex;
        m_cAlarmType = alarmtype;
        m_cObjectType = objectype;
        m_nObjectId = objindex;
        m_nUserIndex = usrindex;
        m_strSetForUser = setforuser;
        m_nActionType = acttype;
        m_cAlarmGenerated = alarmgen;
        m_strAlarmDateTime = alarmtime;
        m_strUserName = username;
        m_strObjectName = objectname;
        m_nSetByUser = setbyuser;
        m_cDocumentType = doctype;
        m_nDocumentSize = docsize;
        m_nNoOfPages = noofpages;
        m_strDocImageIndex = docImageIndex;
        m_strCreatedByAppName = createApp;
        m_cInformMode = informMode;
        m_strComment = comment;
   }

      /**
       * obj must not be null, or the first read throws NullPointerException. The receiver stays a
       * separate object but shares obj's string references, which is harmless because String is
       * immutable.
       */
      public void copy(JPDBAlarm obj){

        m_nAlarmIndex = obj.m_nAlarmIndex;
        m_cAlarmType = obj.m_cAlarmType;
        m_cObjectType = obj.m_cObjectType;
        m_nObjectId = obj.m_nObjectId;
        m_nUserIndex = obj.m_nUserIndex;
        m_strSetForUser = obj.m_strSetForUser;
        m_strSetForUser = obj.m_strSetForUser;
        m_nActionType = obj.m_nActionType;
        m_cAlarmGenerated = obj.m_cAlarmGenerated;
        m_strAlarmDateTime = obj.m_strAlarmDateTime;
        m_strUserName = obj.m_strUserName;
        m_strObjectName = obj.m_strObjectName;
        m_nSetByUser = obj.m_nSetByUser;
        m_cDocumentType = obj.m_cDocumentType;
        m_nDocumentSize = obj.m_nDocumentSize;
        m_nNoOfPages = obj.m_nNoOfPages;
        m_strDocImageIndex = obj.m_strDocImageIndex;
        m_strCreatedByAppName = obj.m_strCreatedByAppName;
        m_cInformMode = obj.m_cInformMode;
        m_strComment = obj.m_strComment;
      }
}
