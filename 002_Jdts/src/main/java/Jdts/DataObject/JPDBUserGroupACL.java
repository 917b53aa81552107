/*
 * Mutable record of one access-control entry: an object index, a type character, the object's name
 * and a rights string. copy overwrites all four fields from another entry and shares its String
 * references.
 */
package Jdts.DataObject;

public class JPDBUserGroupACL
{	
	public short m_nObjectIndex;
	public char m_cObjectType;
	public String m_strObjectName;
	public String m_strRights;

	public JPDBUserGroupACL() {
		this((short)0, '\0', "", "");
	}

	public JPDBUserGroupACL(short nObjectIndex, char cObjectType, String strObjectName, String strRights) 
	{
		m_nObjectIndex = nObjectIndex;
		m_cObjectType = cObjectType;
		m_strObjectName = strObjectName;
		m_strRights = strRights;
	}
	
	public void copy(JPDBUserGroupACL ugACL)
	{		
		m_nObjectIndex = ugACL.m_nObjectIndex;
		m_cObjectType = ugACL.m_cObjectType;
		m_strObjectName = ugACL.m_strObjectName;
		m_strRights = ugACL.m_strRights;
	}
}
