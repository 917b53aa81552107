/*
 * Holds a reminder for a user on a document, together with document details such as type, size,
 * page count and image index, and the creating application name. The no-arg constructor delegates
 * with zeros, char 0 and empty strings, and copy overwrites all fourteen fields from another
 * reminder.
 */
package Jdts.DataObject;

public class JPDBReminder
{
    public short    m_nUserIndex;
    public int    m_nDocIndex;
    public int   m_nReminderIndex;
    public String   m_strComment;
    public String   m_strReminderDateTime;
    public String   m_strDocName;
    public short    m_nSetByUser;
    public String   m_strUserName;
    public char  m_cDocumentType;
    public int    m_nDocumentSize;
    public int    m_nNoOfPages;
    /**
     * Stored as a String though named as an index, so it is compared and passed as text.
     */
    public String   m_strDocImageIndex;
    public String   m_strCreatedByAppName;
    public char   m_cInformMode;

    public JPDBReminder()
    {
        this((short)0, 0, 0, "", "", "",(short)0,"", (char)0,0,0,"","",(char)0);
    }

    /**
     * Takes the fourteen values in field order; userIndex and setByUser are shorts, so int
     * literals need a cast, as the no-arg form shows.
     */
    public JPDBReminder(short userIndex, int documentIndex, int reminderIndex, String comment,
		        String reminderDateTime, String docName, short setByUser, String userName,
		        char docType, int docSize, int noOfPages, String docImageId, String createdByAppName,
		        char informMode)
    {
	m_nUserIndex = userIndex;
	m_nDocIndex = documentIndex;
	m_nReminderIndex = reminderIndex;
	m_strComment = comment;
	m_strReminderDateTime = reminderDateTime;
	m_strDocName = docName;
	m_nSetByUser = setByUser;
	m_strUserName = userName;
	m_cDocumentType = docType;
	m_nDocumentSize = docSize;
	m_nNoOfPages = noOfPages;
	m_strDocImageIndex = docImageId;
	m_strCreatedByAppName = createdByAppName;
	m_cInformMode = informMode;
    }

    /**
     * Strings are shared with the source, and a null reminder throws NullPointerException.
     */
    public void copy(JPDBReminder reminder)
    {
	m_nUserIndex = reminder.m_nUserIndex;
	m_nDocIndex = reminder.m_nDocIndex;
	m_nReminderIndex = reminder.m_nReminderIndex;
	m_strComment = reminder.m_strComment;
	m_strReminderDateTime = reminder.m_strReminderDateTime;
	m_strDocName = reminder.m_strDocName;
	m_nSetByUser = reminder.m_nSetByUser;
	m_strUserName = reminder.m_strUserName;
	m_cDocumentType = reminder.m_cDocumentType;
	m_nDocumentSize = reminder.m_nDocumentSize;
	m_nNoOfPages = reminder.m_nNoOfPages;
	m_strDocImageIndex = reminder.m_strDocImageIndex;
	m_strCreatedByAppName = reminder.m_strCreatedByAppName;
	m_cInformMode = reminder.m_cInformMode;
    }
}
