package Jdts.DataObject;

import java.util.Vector;

/**
 * Plain holder for one document's properties. Every field is public and nothing here checks the
 * values or keeps them consistent with each other, such as the lock flag against the lock user.
 */
public class JPDBDocumentProperty {

	public int m_nDocumentIndex; //Index of Document.
	public int m_nFolderIndex; // Index of Folder.
	/**
	 * Stored as a float, so a version such as 1.1 is held as about 1.10000002, and comparing it
	 * with == against the double 1.1 gives false.
	 */
	public float m_fDocumentVersionNo; //Version Number of the Document. 
	public int m_nNoOfPages; //Pages of the Document.
	public String m_strDocumentName; // Name of Document.
	public String m_strOwner; //Name of Owner.
	/**
	 * A short, so owner ids outside -32768 to 32767 cannot be held, and an int must be cast down
	 * when assigned.
	 */
	public short m_nOwnerId; //Index of Owner.
	/**
	 * Dates and times are kept as strings; no format is checked or parsed in this class.
	 */
	public String m_strCreatedDateTime; //Document Created date time.
	public String m_strRevisedDateTime; // Document Revised date and time.
	public String m_strAccessDateTime; //Document Accessed date time.
	public String m_strDeletedDateTime; // Document deleted Date time.
	public String m_strExpiryDateTime; //Expiry date time of the document.
	/**
	 * Char flags start as (char) 0, the NUL character, which is not the digit '0', so a test
	 * against '0' does not match an unset flag.
	 */
	public char m_cReferenceFlag; // Reference flag of the Document.
	public int m_nDataDefinitionIndex; // DataDefinition Index of the Document.
	public String m_strDataDefName; // DataDefinition Name.
	public char m_cVersionFlag; //Version flag.
	public char m_cAccessType; //Access type.
	public char m_cDocumentType; //Type of Document.
	public int m_nCreatedByApp; //Code of the Application by which it is Created.
	public String m_strCreatedByAppName; //Name of Application by which it is created.
	public String m_strDocImageIndex; // Index of a Image.
	/**
	 * An int, so sizes above 2,147,483,647 cannot be held.
	 */
	public int m_nDocumentSize; // Document Size.
	public int m_nDocOrderNo; // Order Number of the Document.
	public String m_strFileDateTime; // File date and  time.
	public int m_nFTSDocumentIndex; // FTS Document Index. 
	public String m_strODMADocumentIndex; // ODMA Document Index.
	public char m_cEnableLog; //Enable Log.
	public char m_cDocumentLock;
	public String m_strLockByUser;
	public String m_strComment;
	public String m_strDocumentAuthor;
	public String m_strTextImageIndex;
	public char m_cFTSFlag;
	public char m_cDocStatus;
	public String m_strCheckoutBy;
	public char m_cFinalizedFlag;
	public String m_strFinalizedBy;
	public String m_strFinalizedDateTime;
	public String m_strLoginUserRights;
	public String m_strKeywordsList;
	public char m_cFillDataAlsoFlag;
	public String m_strACL;
	public char m_cACLMoreFlag;
	public char m_cCheckOutStatus;

	/**
	 * Raw Vectors, so the element types are not checked here.
	 */
	public Vector m_vDocumentData;
	public Vector m_vGlobalIndexData;

	/*
	 * Description:  To initialize the member variables of the class 
	 * JPDBDocumentProperty
	 */
	public JPDBDocumentProperty() {
		// Strings start empty rather than null and the Vectors as new empty lists, so a
		// default-built object can be read without null checks.
		m_nDocumentIndex = 0;
		m_nFolderIndex = 0;
		m_fDocumentVersionNo = (float) 0.0;
		m_nNoOfPages = 0;
		m_strDocumentName = new String();
		m_strOwner = new String();
		m_nOwnerId = 0;
		m_strCreatedDateTime = new String();
		m_strRevisedDateTime = new String();
		m_strAccessDateTime = new String();
		m_strDeletedDateTime = new String();
		m_strExpiryDateTime = new String();
		m_cReferenceFlag = (char) 0;
		m_nDataDefinitionIndex = 0;
		m_strDataDefName = new String();
		m_cVersionFlag = (char) 0;
		m_cAccessType = (char) 0;
		m_cDocumentType = (char) 0;
		m_nCreatedByApp = 0;
		m_strCreatedByAppName = new String();
		m_strDocImageIndex = new String();
		m_nDocumentSize = 0;
		m_nDocOrderNo = 0;
		m_strFileDateTime = new String();
		m_nFTSDocumentIndex = 0;
		m_strODMADocumentIndex = new String();
		m_cEnableLog = (char) 0;

		m_cDocumentLock = (char) 0;
		m_strLockByUser = new String();
		m_strComment = new String();
		m_strDocumentAuthor = new String();
		m_strTextImageIndex = new String();
		m_cFTSFlag = (char) 0;
		m_cDocStatus = (char) 0;
		m_strCheckoutBy = new String();
		m_cFinalizedFlag = (char) 0;
		m_strFinalizedBy = new String();
		m_strFinalizedDateTime = new String();
		m_strLoginUserRights = new String();
		m_strKeywordsList = new String();
		m_cFillDataAlsoFlag = (char) 0;
		m_strACL = new String();
		m_cACLMoreFlag = (char) 0;

		m_cCheckOutStatus = (char) 0;

		m_vDocumentData = new Vector();
		m_vGlobalIndexData = new Vector();
	}

	/*
	 * Description:  Initializing the member variables.
	 * Parameter:  (int docindex, int folderindex, float versionno, int no_of_pages,String documentname, String owner,
	 * 				short ownerid, String createddate, String reviseddate, String accessdate, String deleteddate, String expirydate,
	 * 				char reference, int datadefindex, String ddname, char versionflag, char accesstype, char doctype,
	 * 				int createbyapp, String createdbyappname, String docimageindex, int documentsize, int docorderno, String filedatetime,
	 * 		    	int ftsdocuemntindex,String odmadocumentindex, char enablelog, char documentlock, String lockbyuser,
	 * 				String comment, String documentauthor, String textimageindex, char ftsflag, char docstatus,
	 * 				String checkoutby, char finazedflag, String finalizedby, String finalizeddate, String loginuserrights,
	 * 				String keywordslist,  char fillflag, String strACL, char aclflag,char checkoutstatus,Vector docdata,Vector globalindexdata)
	 */

	public JPDBDocumentProperty(int docindex, int folderindex,
			float versionno, int no_of_pages, String documentname,
			String owner, short ownerid, String createddate,
			String reviseddate, String accessdate, String deleteddate,
			String expirydate, char reference, int datadefindex,
			String ddname, char versionflag, char accesstype,
			char doctype, int createbyapp, String createdbyappname,
			String docimageindex, int documentsize, int docorderno,
			String filedatetime, int ftsdocuemntindex,
			String odmadocumentindex, char enablelog, char documentlock,
			String lockbyuser, String comment, String documentauthor,
			String textimageindex, char ftsflag, char docstatus,
			String checkoutby, char finazedflag, String finalizedby,
			String finalizeddate, String loginuserrights,
			String keywordslist, char fillflag, String strACL,
			char aclflag, char checkoutstatus, Vector docdata, Vector globalindexdata) {
		// Each argument is stored as given, with no null checks and no copying. The Vectors passed
		// in become this object's lists, so later changes made through either reference are seen
		// by both.
		m_nDocumentIndex = docindex;
		m_nFolderIndex = folderindex;
		m_fDocumentVersionNo = versionno;
		m_nNoOfPages = no_of_pages;
		m_strDocumentName = documentname;
		m_strOwner = owner;
		m_nOwnerId = ownerid;
		m_strCreatedDateTime = createddate;
		m_strRevisedDateTime = reviseddate;
		m_strAccessDateTime = accessdate;
		m_strDeletedDateTime = deleteddate;
		m_strExpiryDateTime = expirydate;
		m_cReferenceFlag = reference;
		m_nDataDefinitionIndex = datadefindex;
		m_strDataDefName = ddname;
		m_cVersionFlag = versionflag;
		m_cAccessType = accesstype;
		m_cDocumentType = doctype;
		m_nCreatedByApp = createbyapp;
		m_strCreatedByAppName = createdbyappname;
		m_strDocImageIndex = docimageindex;
		m_nDocumentSize = documentsize;
		m_nDocOrderNo = docorderno;
		m_strFileDateTime = filedatetime;
		m_nFTSDocumentIndex = ftsdocuemntindex;
		m_strODMADocumentIndex = odmadocumentindex;
		m_cEnableLog = enablelog;
		m_cDocumentLock = documentlock;
		m_strLockByUser = lockbyuser;
		m_strComment = comment;
		m_strDocumentAuthor = documentauthor;
		m_strTextImageIndex = textimageindex;
		m_cFTSFlag = ftsflag;
		m_cDocStatus = docstatus;
		m_strCheckoutBy = checkoutby;
		m_cFinalizedFlag = finazedflag;
		m_strFinalizedBy = finalizedby;
		m_strFinalizedDateTime = finalizeddate;
		m_strLoginUserRights = loginuserrights;
		m_strKeywordsList = keywordslist;
		m_cFillDataAlsoFlag = fillflag;
		m_strACL = strACL;
		m_cACLMoreFlag = aclflag;
		m_cCheckOutStatus = checkoutstatus;
		m_vDocumentData = docdata;
		m_vGlobalIndexData = globalindexdata;
	}

	/*
	 * Description: This function is used for copying the values from
	 * JPDBDocumentProperty class
	 * Parameter: JPDBDocumentProperty doc
	 */

	public void copy(JPDBDocumentProperty doc) {
		// Field-by-field copy. A null doc throws NullPointerException here, before any field has
		// changed.
		m_nDocumentIndex = doc.m_nDocumentIndex;
		m_nFolderIndex = doc.m_nFolderIndex;
		m_fDocumentVersionNo = doc.m_fDocumentVersionNo;
		m_nNoOfPages = doc.m_nNoOfPages;
		m_strDocumentName = doc.m_strDocumentName;
		m_strOwner = doc.m_strOwner;
		m_nOwnerId = doc.m_nOwnerId;
		m_strCreatedDateTime = doc.m_strCreatedDateTime;
		m_strRevisedDateTime = doc.m_strRevisedDateTime;
		m_strAccessDateTime = doc.m_strAccessDateTime;
		m_strDeletedDateTime = doc.m_strDeletedDateTime;
		m_strExpiryDateTime = doc.m_strExpiryDateTime;
		m_cReferenceFlag = doc.m_cReferenceFlag;
		m_nDataDefinitionIndex = doc.m_nDataDefinitionIndex;
		m_strDataDefName = doc.m_strDataDefName;
		m_cVersionFlag = doc.m_cVersionFlag;
		m_cAccessType = doc.m_cAccessType;
		m_cDocumentType = doc.m_cDocumentType;
		m_nCreatedByApp = doc.m_nCreatedByApp;
		m_strCreatedByAppName = doc.m_strCreatedByAppName;
		m_strDocImageIndex = doc.m_strDocImageIndex;
		m_nDocumentSize = doc.m_nDocumentSize;
		m_nDocOrderNo = doc.m_nDocOrderNo;
		m_strFileDateTime = doc.m_strFileDateTime;
		m_nFTSDocumentIndex = doc.m_nFTSDocumentIndex;
		m_strODMADocumentIndex = doc.m_strODMADocumentIndex;
		m_cEnableLog = doc.m_cEnableLog;
		m_cDocumentLock = doc.m_cDocumentLock;
		m_strLockByUser = doc.m_strLockByUser;
		m_strComment = doc.m_strComment;
		m_strDocumentAuthor = doc.m_strDocumentAuthor;
		m_strTextImageIndex = doc.m_strTextImageIndex;
		m_cFTSFlag = doc.m_cFTSFlag;
		m_cDocStatus = doc.m_cDocStatus;
		m_strCheckoutBy = doc.m_strCheckoutBy;
		m_cFinalizedFlag = doc.m_cFinalizedFlag;
		m_strFinalizedBy = doc.m_strFinalizedBy;
		m_strFinalizedDateTime = doc.m_strFinalizedDateTime;
		m_strLoginUserRights = doc.m_strLoginUserRights;
		m_strKeywordsList = doc.m_strKeywordsList;
		m_cFillDataAlsoFlag = doc.m_cFillDataAlsoFlag;
		m_strACL = doc.m_strACL;
		m_cACLMoreFlag = doc.m_cACLMoreFlag;
		m_cCheckOutStatus = doc.m_cCheckOutStatus;
		// The two Vectors are shared, not duplicated, so adding to or removing from one object's
		// list also changes the other's.
		m_vDocumentData = doc.m_vDocumentData;
		m_vGlobalIndexData = doc.m_vGlobalIndexData;
	}
}
