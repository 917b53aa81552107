/*
 * Mutable record describing one document version. It holds document and parent-folder indexes, a
 * BigDecimal version number, comment, creation time, name, owner and creator, image and volume
 * indexes, and page count. It also holds a lock flag with the locking user's short index, the
 * creating application's name, the document size, and two untyped Vectors for annotations and
 * attachments. The default constructor fills everything, and both copy and the full constructor
 * pass references through unchanged.
 */
package Jdts.DataObject;

import java.math.BigDecimal;
import java.util.Vector;

public class JPDBVersionProperty
{
	public int m_nDocIndex;
	public int m_nParentFolderIndex;
	public BigDecimal m_bdVersionNo;
	public String m_strVersionComment;
	public String m_strCreationDateTime;
	public String m_strName;
	public String m_strOwner;
	public String m_strCreatedByUser;
	public int m_nImageIndex;
	public int m_nVolumeIndex;
    public int m_nNoOfPages;
	public char m_cLockFlag;
	public short m_nLockByUser;
	public String m_strCreatedByAppName;
	public int m_nDocumentSize;
	public Vector m_vAnnotationList;
	public Vector m_vAttachmentList;

	
	/**
	 * The defaults give every string "", the version number zero and both lists fresh empty
	 * Vectors, so a default instance holds no null reference.
	 */
	public JPDBVersionProperty()
	{
		m_nDocIndex = 0;
		m_nParentFolderIndex = 0;
		m_bdVersionNo = new BigDecimal((double)0.0);
		m_strVersionComment = new String();
		m_strCreationDateTime = new String();
		m_strName = new String();
		m_strOwner = new String();
		m_strCreatedByUser = new String();
		m_nImageIndex = 0;
		m_nVolumeIndex = 0;
        m_nNoOfPages = 0 ;
		m_cLockFlag = '\0';
		m_nLockByUser = 0;
		m_strCreatedByAppName = new String("");
		m_nDocumentSize = 0;
		m_vAnnotationList = new Vector();
		m_vAttachmentList = new Vector();

	}	
	/**
	 * Both Vector arguments are stored as given, not copied, so later changes the caller makes to
	 * those lists show up in this object. vAttachment fills m_vAttachmentList.
	 */
	public JPDBVersionProperty(int nDocIndex, int nParentFolderIndex, BigDecimal bdVersionNo, String strVersionComment, String strCreationDateTime, String strName, String strOwner, String strCreatedByUser, int nImageIndex, int nVolumeIndex, int nNoOfPages, char cLockFlag, short nLockByUser, String strCreatedByAppName, int nDocumentSize, Vector vAnnotationList, Vector vAttachment)
	{
		m_nDocIndex = nDocIndex;
		m_nParentFolderIndex = nParentFolderIndex;
		m_bdVersionNo = bdVersionNo;
		m_strVersionComment = strVersionComment;
		m_strCreationDateTime = strCreationDateTime;
		m_strName = strName;
		m_strOwner = strOwner;
		m_strCreatedByUser = strCreatedByUser;
		m_nImageIndex = nImageIndex;
		m_nVolumeIndex = nVolumeIndex;
        m_nNoOfPages = nNoOfPages;
		m_cLockFlag = cLockFlag;
		m_nLockByUser = nLockByUser;
		m_strCreatedByAppName = strCreatedByAppName;
		m_nDocumentSize = nDocumentSize;
		m_vAnnotationList = vAnnotationList;
		m_vAttachmentList = vAttachment;
		
	}
	/**
	 * copy assigns every field, including both Vector references. Afterwards the two objects share
	 * one annotation list and one attachment list, so an element added through either object is
	 * seen by the other. The BigDecimal is shared as well, but it is immutable.
	 */
	public void copy(JPDBVersionProperty version)
	{
		m_nDocIndex = version.m_nDocIndex;
		m_nParentFolderIndex = version.m_nParentFolderIndex;
		m_bdVersionNo = version.m_bdVersionNo;
		m_strVersionComment = version.m_strVersionComment;
		m_strCreationDateTime = version.m_strCreationDateTime;
		m_strName = version.m_strName;
		m_strOwner = version.m_strOwner;
		m_strCreatedByUser = version.m_strCreatedByUser;
		m_nImageIndex = version.m_nImageIndex;
		m_nVolumeIndex = version.m_nVolumeIndex;
        m_nNoOfPages = version.m_nNoOfPages ;
		m_nLockByUser = version.m_nLockByUser;
		m_cLockFlag = version.m_cLockFlag;
		m_strCreatedByAppName = version.m_strCreatedByAppName;
		m_nDocumentSize = version.m_nDocumentSize;
		m_vAnnotationList = version.m_vAnnotationList;
		m_vAttachmentList = version.m_vAttachmentList;
		
	}	
}
