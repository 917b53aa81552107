/*
 * Mutable record of one user's properties. It holds an index, login name and password, personal
 * and family names, creation, expiry and deletion times kept as strings, privileges and a comment.
 * It also has the int m_nAccount, the char m_cUserAlive and three ints named for inbox, sent items
 * and trash. The no-argument constructor starts every string at "" and every number and the char
 * at zero, so no field starts null.
 */
package Jdts.DataObject;

public class JPDBUserProperty
{
	public short m_nUserIndex;
	public String m_strUserName;
    public String m_strPassword;	
	public String m_strPersonalName;
	public String m_strFamilyName;
	public String m_strCreatedDateTime;	
	public String m_strExpiryDateTime;	
	public String m_strPrivileges;
	public String m_strComment;
	public int m_nAccount;
	public String m_strDeletedDateTime;
	public char m_cUserAlive;
	public int m_nUserInbox;
	public int m_nUserSentItem;
	public int m_nUserTrash;

	public JPDBUserProperty() {
		// The arguments follow the field order of the full constructor; the '\0' fills
		// m_cUserAlive.
		this((short)0, "", "", "", "", "", "", "", "", 0, "", '\0', 0, 0, 0);
	}

	public JPDBUserProperty(short nUserIndex, String strUserName, String strPassword, String strPersonalName, String strFamilyName, String strCreatedDateTime, String strExpiryDateTime, String strPrivileges, String strComment, int nAccount, String strDeletedDateTime, char cUserAlive, int nUserInbox, int nUserSentItem, int nUserTrash) 
	{
		m_nUserIndex = nUserIndex;
		m_strUserName = strUserName;
		m_strPassword = strPassword;
		m_strPersonalName = strPersonalName;
		m_strFamilyName = strFamilyName;
		m_strCreatedDateTime = strCreatedDateTime;
		m_strExpiryDateTime = strExpiryDateTime;
		m_strPrivileges = strPrivileges;
		m_strComment = strComment;
		m_nAccount = nAccount;
		m_strDeletedDateTime = strDeletedDateTime;
		m_cUserAlive = cUserAlive;
		m_nUserInbox = nUserInbox;
		m_nUserSentItem = nUserSentItem;
		m_nUserTrash = nUserTrash;
	}

	/**
	 * copy assigns all fifteen fields by reference, so afterwards both objects hold the same
	 * String instances.
	 */
	public void copy(JPDBUserProperty user)
	{
		m_nUserIndex = user.m_nUserIndex;
		m_strUserName = user.m_strUserName;
		m_strPassword = user.m_strPassword;
		m_strPersonalName = user.m_strPersonalName;
		m_strFamilyName = user.m_strFamilyName;
		m_strCreatedDateTime = user.m_strCreatedDateTime;
		m_strExpiryDateTime = user.m_strExpiryDateTime;
		m_strPrivileges = user.m_strPrivileges;
		m_strComment = user.m_strComment;
		m_nAccount = user.m_nAccount;
		m_strDeletedDateTime = user.m_strDeletedDateTime;
		m_cUserAlive = user.m_cUserAlive;
		m_nUserInbox = user.m_nUserInbox;
		m_nUserSentItem = user.m_nUserSentItem;
		m_nUserTrash = user.m_nUserTrash;
	}
}
