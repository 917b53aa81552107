package Jdts.DataObject;

import java.util.Vector;

/**
 * Plain holder for one folder's properties with public fields. Nothing here keeps the counts, lock
 * fields or ACL consistent with each other.
 */
public class JPDBFolderProperty {

	public int m_nFolderIndex; //Index of the Folder.
	public int m_nParentFolderIndex; //Parent Folder Index.
	/**
	 * Counts are stored as given. Nothing here ties them to actual sub-folders or documents or
	 * rejects negative values.
	 */
	public int m_nNoOfSubFolders;  //Number of Sub Folders.
	public int m_nNoOfDocs; //Number of Documents.
	public String m_strFolderName; //Name of the folder.
	public String m_strOwner; //Name of The Folder Creator.
	/**
	 * A short, so ids outside -32768 to 32767 cannot be held, and an int must be cast down when
	 * assigned.
	 */
	public short m_nOwnerId; // Owner Id/Index
	public String m_strCreatedDateTime; //Created date of the Folder.
	public String m_strRevisedDateTime; //Revised date of the Folder.
	public String m_strAccessDateTime; //Accessed date of the Folder.
	public String m_strDeletedDateTime; //Deleted date of the Folder.
	public char m_cReferenceFlag;  // Reference Flag.
	public int m_nDataDefinitionIndex; //DataDefinition Index.
	public String m_strDataDefName; // DataDefinition Name.
	public char m_cAccessType;
	public int m_nImageVolIndex;
	public char m_cFolderType;
	public char m_cFolderLock;
	public String m_strLockByUser;
	public String m_strMappedDirectory;
	public char m_cLocation;
	public String m_strExpiryDateTime;
	public char m_cVersionFlag;
	public String m_strComment;
	public char m_cFinalizedFlag;
	public String m_strFinalizedBy;
	public String m_strFinalizedDateTime;
	public String m_strLoginUserRights;
	public char m_cFillDataAlsoFlag;
	public String m_strACL;
	public char m_cACLMoreFlag;
	public Vector m_vFolderData;

	/*
	 * Description: Initializing the member variables of
	 * JPDBFolderProperty class
	 */
	public JPDBFolderProperty() {
		// Strings start empty rather than null and m_vFolderData as a new empty Vector, so a
		// default-built folder can be read without null checks.
		m_nFolderIndex = 0;
		m_nParentFolderIndex = 0;
		m_nNoOfSubFolders = 0;
		m_nNoOfDocs = 0;
		m_strFolderName = new String();
		m_strOwner = new String();
		m_nOwnerId = 0;
		m_strCreatedDateTime = new String();
		m_strRevisedDateTime = new String();
		m_strAccessDateTime = new String();
		m_strDeletedDateTime = new String();
		// Char flags start as (char) 0, the NUL character, not the digit '0'.
		m_cReferenceFlag = (char) 0;
		m_nDataDefinitionIndex = 0;
		m_strDataDefName = new String();
		m_cAccessType = (char) 0;
		m_nImageVolIndex = 0;
		m_cFolderType = (char) 0;
		m_cFolderLock = (char) 0;
		m_strLockByUser = new String();
		m_strMappedDirectory = new String();
		m_cLocation = (char) 0;
		m_strExpiryDateTime = new String();
		m_cVersionFlag = (char) 0;
		m_strComment = new String();
		m_cFinalizedFlag = (char) 0;
		m_strFinalizedBy = new String();
		m_strFinalizedDateTime = new String();
		m_strLoginUserRights = new String();
		m_cFillDataAlsoFlag = (char) 0;
		m_strACL = new String();
		m_cACLMoreFlag = (char) 0;
		m_vFolderData = new Vector();
	}

	/*
	 * Description: Passing the values through the member variables
	 * of the JPDBFolderProperty Class are (int folderindex, int
	 * parentfolderindex, int noofsubfolders, int
	 * foldernumberofdoc,String folderName, String folderowner, short
	 * OwnerIndex, String folderCreateddate, String folderReviseddate,
	 * String folderAccesseddate, String folderDeleteddate, char
	 * folderReffrenceFlag, int folderDataDefinitionIndex, String
	 * folderDataDefName, char folderAccessType, int
	 * folderImageVolIndex, char folderType,char folderLockFlag,String
	 * folderLockName, String mappedDirectory, char folderlocation,
	 * String expiredDate, char versionFlag, String foldercomments,
	 * char finalizedflag, String finalizedby, String finalizeddate,
	 * String loginuserrights, char fillflag, String foldeACL, char
	 * acflag, Vector folderdata)
	 */
	public JPDBFolderProperty(int folderindex, int parentfolderindex,
			int noofsubfolders, int foldernumberofdoc, String folderName,
			String folderowner, short OwnerIndex, String folderCreateddate,
			String folderReviseddate, String folderAccesseddate,
			String folderDeleteddate, char folderReffrenceFlag,
			int folderDataDefinitionIndex, String folderDataDefName,
			char folderAccessType, int folderImageVolIndex,
			char folderType, char folderLockFlag, String folderLockName,
			String mappedDirectory, char folderlocation,
			String expiredDate, char versionFlag, String foldercomments,
			char finalizedflag, String finalizedby,
			String finalizeddate, String loginuserrights,
			char fillflag, String foldeACL, char acflag, Vector folderdata) {
		// Arguments are stored as given, with no null checks. The folderdata Vector is not copied,
		// so the caller and this object share one list.
		m_nFolderIndex = folderindex;
		m_nParentFolderIndex = parentfolderindex;
		m_nNoOfSubFolders = noofsubfolders;
		m_nNoOfDocs = foldernumberofdoc;
		m_strFolderName = folderName;
		m_strOwner = folderowner;
		m_nOwnerId = OwnerIndex;
		m_strCreatedDateTime = folderCreateddate;
		m_strRevisedDateTime = folderReviseddate;
		m_strAccessDateTime = folderAccesseddate;
		m_strDeletedDateTime = folderDeleteddate;
		m_cReferenceFlag = folderReffrenceFlag;
		m_nDataDefinitionIndex = folderDataDefinitionIndex;
		m_strDataDefName = folderDataDefName;
		m_cAccessType = folderAccessType;
		m_nImageVolIndex = folderImageVolIndex;
		m_cFolderType = folderType;
		m_cFolderLock = folderLockFlag;
		m_strLockByUser = folderLockName;
		m_strMappedDirectory = mappedDirectory;
		m_cLocation = folderlocation;
		m_strExpiryDateTime = expiredDate;
		m_cVersionFlag = versionFlag;
		m_strComment = foldercomments;
		m_cFinalizedFlag = finalizedflag;
		m_strFinalizedBy = finalizedby;
		m_strFinalizedDateTime = finalizeddate;
		m_strLoginUserRights = loginuserrights;
		m_cFillDataAlsoFlag = fillflag;
		m_strACL = foldeACL;
		m_cACLMoreFlag = acflag;
		m_vFolderData = folderdata;
	}

	/*
	 * Description: This function is used for copying the values from
	 * JPDBFolderProperty class
	 */
	public void copy(JPDBFolderProperty fold) {
		// Field-by-field copy. A null argument throws NullPointerException before any field has
		// changed.
		m_nFolderIndex = fold.m_nFolderIndex;
		m_nParentFolderIndex = fold.m_nParentFolderIndex;
		m_nNoOfSubFolders = fold.m_nNoOfSubFolders;
		m_nNoOfDocs = fold.m_nNoOfDocs;
		m_strFolderName = fold.m_strFolderName;
		m_strOwner = fold.m_strOwner;
		m_nOwnerId = fold.m_nOwnerId;
		m_strCreatedDateTime = fold.m_strCreatedDateTime;
		m_strRevisedDateTime = fold.m_strRevisedDateTime;
		m_strAccessDateTime = fold.m_strAccessDateTime;
		m_strDeletedDateTime = fold.m_strDeletedDateTime;
		m_cReferenceFlag = fold.m_cReferenceFlag;
		m_nDataDefinitionIndex = fold.m_nDataDefinitionIndex;
		m_strDataDefName = fold.m_strDataDefName;
		m_cAccessType = fold.m_cAccessType;
		m_nImageVolIndex = fold.m_nImageVolIndex;
		m_cFolderType = fold.m_cFolderType;
		m_cFolderLock = fold.m_cFolderLock;
		m_strLockByUser = fold.m_strLockByUser;
		m_strMappedDirectory = fold.m_strMappedDirectory;
		m_cLocation = fold.m_cLocation;
		m_strExpiryDateTime = fold.m_strExpiryDateTime;
		m_cVersionFlag = fold.m_cVersionFlag;
		m_strComment = fold.m_strComment;
		m_cFinalizedFlag = fold.m_cFinalizedFlag;
		m_strFinalizedBy = fold.m_strFinalizedBy;
		m_strFinalizedDateTime = fold.m_strFinalizedDateTime;
		m_strLoginUserRights = fold.m_strLoginUserRights;
		m_cFillDataAlsoFlag = fold.m_cFillDataAlsoFlag;
		m_strACL = fold.m_strACL;
		m_cACLMoreFlag = fold.m_cACLMoreFlag;
		// The Vector is shared, not duplicated, so changes to one folder's list also appear in the
		// other's.
		m_vFolderData = fold.m_vFolderData;
	}
};
