/*
 * Builds document-management requests and sends them to the server whose address is kept in the
 * session's "wfsession" bean, returning each reply XML as a string. Nearly every public method
 * turns its arguments into elements with opt and hands them to send, which puts CabinetName and
 * UserDBId first, wraps everything in the option's _Input element and makes one broker call. The
 * two upload methods chain two calls: the file goes to the image server first, and the ISIndex and
 * DocumentSize from that reply feed the second request. The cabinet and volume list calls take an
 * address instead of a session.
 */
package com.garlevel.wfdesktop.xmlapi;

import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.EncodeImage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.servlet.http.HttpSession;

import static com.garlevel.wfdesktop.xmlapi.WFInputXml.input;

/**
 * Document (DMS) calls: <NGOx_Input><Option>NGOx</Option><CabinetName>..<UserDBId>..</NGOx_Input>,
 * sent to the server of the session's "wfsession" bean. An argument given as null is left out of
 * the request (the server keeps what it has).
 */
public class WFDms
{
	/** <name>value</name>, or nothing when value is null. */
	private static String opt(String name, String value)
	{
		// Unlike WFInputXml.tag, a null value produces no element at all, while an empty string
		// still gives one: opt("Comment", null) is "" but opt("Comment", "") is
		// "<Comment></Comment>". The value is inserted unchanged, so nested XML such as a document
		// list ends up embedded as is.
		return value == null ? "" : "<" + name + ">" + value + "</" + name + ">";
	}

	/**
	 * Shared path of the session-bound calls: the cabinet and user id always come first in the
	 * body, in that order, followed by the call-specific elements.
	 */
	private static String send(HttpSession session, String option, String cabinet, String userDbId, String body) throws WFException
	{
		// The bean is looked up on every call, so a changed server address or debug level in the
		// session applies to the next request.
		WFSession wfsession = (WFSession) session.getAttribute("wfsession");
		// Without the bean there is no server address, so the call fails with code "11" before any
		// connection is made; the option name goes in as the exception's last argument.
		if (wfsession == null)
			throw new WFException("11", "", "", "", "Session expired", option);
		// For option "NGOGetDocumentProperty", cabinet "C1", userDbId "42" and body
		// "<DocumentIndex>7</DocumentIndex>", this gives the XML declaration followed by
		// <NGOGetDocumentProperty_Input><Option>NGOGetDocumentProperty</Option><CabinetName>C1</CabinetName><UserDBId>42</UserDBId><DocumentIndex>7</DocumentIndex></NGOGetDocumentProperty_Input>.
		String xml = input(option, opt("CabinetName", cabinet) + opt("UserDBId", userDbId) + body);
		// The broker opens and closes a connection for this one request, so nothing is kept
		// between calls; a failed connect or an empty reply comes back as WFException.
		return WFCallBroker.execute(xml, wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue());
	}

	/** Connects to the cabinet (document login); the reply holds UserDBId. */
	public static String login(HttpSession session, String cabinet, String userName, String password, String userExist) throws WFException
	{
		// No UserDBId is sent because the user has none before this login; UserType is always "U",
		// and a null userExist drops that element.
		return send(session, "NGOConnectCabinet", cabinet, null,
				opt("UserName", userName) + opt("UserPassword", password) + opt("UserExist", userExist) + opt("UserType", "U"));
	}

	public static String NGOGetUserProperty(HttpSession session, String cabinet, String userDbId, String userIndex) throws WFException
	{
		return send(session, "NGOGetUserProperty", cabinet, userDbId, opt("UserIndex", userIndex));
	}

	/**
	 * Only the non-null arguments become elements inside User, so a caller changing just the mail
	 * id passes null for every other property.
	 */
	public static String NGOChangeUserProperty(HttpSession session, String cabinet, String userDbId, String mainGroupIndex,
			String userIndex, String userName, String password, String personalName, String familyName, String mailId,
			String fax, String comment, String expiryDateTime, String privileges, String userAlive, String passwordNeverExpire,
			String account, String oldPassword, String noOfDaysForPasswordExpiry, String superiorIndex, String superiorFlag,
			String flag) throws WFException
	{
		return send(session, "NGOChangeUserProperty", cabinet, userDbId,
				"<User>" + opt("MainGroupIndex", mainGroupIndex) + opt("UserIndex", userIndex) + opt("UserName", userName)
				+ opt("Password", password) + opt("PersonalName", personalName) + opt("FamilyName", familyName)
				+ opt("MailId", mailId) + opt("Fax", fax) + opt("Comment", comment) + opt("ExpiryDateTime", expiryDateTime)
				+ opt("Privileges", privileges) + opt("UserAlive", userAlive) + opt("PasswordNeverExpire", passwordNeverExpire)
				+ opt("Account", account) + opt("OldPassword", oldPassword)
				+ opt("NoOfDaysForPasswordExpiry", noOfDaysForPasswordExpiry) + opt("SuperiorIndex", superiorIndex)
				+ opt("SuperiorFlag", superiorFlag) + opt("Flag", flag) + "</User>");
	}

	/** Changes the password of a user who is not logged in (an expired password). */
	public static String NGOChangeUserPassword(HttpSession session, String cabinet, String userName, String oldPassword,
			String newPassword) throws WFException
	{
		// Like login, this sends no UserDBId, so it can run before the user has a database
		// session.
		return send(session, "NGOChangeUserPassword", cabinet, null,
				opt("UserName", userName) + opt("OldPassword", oldPassword) + opt("NewPassword", newPassword));
	}

	public static String NGOgetDataDefIdForName(HttpSession session, String cabinet, String userDbId, String dataDefName) throws WFException
	{
		return send(session, "NGOGetDataDefIdForName", cabinet, userDbId, opt("DataDefName", dataDefName));
	}

	public static String NGOAddFolder(HttpSession session, String cabinet, String userDbId, String folderName,
			String parentFolderIndex, String dataDefinition) throws WFException
	{
		// The three folder fields go inside one Folder element; a null parentFolderIndex or
		// dataDefinition leaves that field out.
		return send(session, "NGOAddFolder", cabinet, userDbId,
				"<Folder>" + opt("FolderName", folderName) + opt("ParentFolderIndex", parentFolderIndex)
				+ opt("DataDefinition", dataDefinition) + "</Folder>");
	}

	/** The document list of a check-in/check-out call. */
	public static String getCheckinCheckoutIndexList(String documentIndex, String isIndex, String versionComment,
			String documentName, String noOfPages, String documentSize, String documentType)
	{
		// Makes no server call: the string fits the documentList argument of NGOCheckInCheckOutExt
		// or CheckInNewVersion, where opt wraps it again in DocumentList. Exactly one Document
		// element is built per call.
		return "<Documents><Document>" + opt("DocumentIndex", documentIndex) + opt("ISIndex", isIndex)
				+ opt("VersionComment", versionComment) + opt("DocumentName", documentName) + opt("NoOfPages", noOfPages)
				+ opt("DocumentSize", documentSize) + opt("DocumentType", documentType) + "</Document></Documents>";
	}

	/** checkInOutFlag: Y check out, U undo the check-out, N check in. */
	public static String NGOCheckInCheckOutExt(HttpSession session, String cabinet, String userDbId, String currentDateTime,
			String limitCount, String checkInOutFlag, String supervisorFlag, String documentList) throws WFException
	{
		// checkInOutFlag is passed through unchanged; nothing here checks that it is Y, U or N.
		return send(session, "NGOCheckInCheckOutExt", cabinet, userDbId,
				opt("CurrentDateTime", currentDateTime) + opt("LimitCount", limitCount) + opt("CheckInOutFlag", checkInOutFlag)
				+ opt("SupervisorFlag", supervisorFlag) + opt("DocumentList", documentList));
	}

	/** Stores the file on the image server, then checks it in as the new version of the listed document. */
	public static String CheckInNewVersion(HttpSession session, String cabinet, String userDbId, String currentDateTime,
			String limitCount, String supervisorFlag, String majorVersion, String documentList, String volumeId, String filePath) throws WFException
	{
		// The extension taken from filePath is sent as AppName to the image server, and that
		// upload must succeed before the version is checked in.
		WFXmlResponse added = new WFXmlResponse(addDocumentToImageServer(session, cabinet, userDbId, volumeId, extension(filePath), filePath));
		// Any Status other than "0" stops here and returns the image server's own reply, so the
		// caller sees that failure's XML and no check-in is attempted.
		if (!added.getVal("Status").equals("0"))
			return added.getXmlString();
		// The check-in flag is always N here, and the new version points at the stored file
		// through NewISIndex and DocumentSize copied from the upload reply.
		return send(session, "NGOCheckInCheckOutExt", cabinet, userDbId,
				opt("CurrentDateTime", currentDateTime) + opt("LimitCount", limitCount) + opt("CheckInOutFlag", "N")
				+ opt("SupervisorFlag", supervisorFlag) + opt("MajorVersion", majorVersion) + opt("DocumentList", documentList)
				+ opt("NewISIndex", added.getVal("ISIndex")) + opt("DocumentSize", added.getVal("DocumentSize")));
	}

	private static String extension(String filePath)
	{
		// getName drops the directories first, so a dot in a folder name, as in "/in.box/README",
		// is never taken as the extension.
		String name = new File(filePath).getName();
		// lastIndexOf picks the final dot: "scan.v2.tif" gives "tif", "archive.tar.gz" gives "gz",
		// ".profile" gives "profile", and "README" gives "".
		int dot = name.lastIndexOf('.');
		return dot == -1 ? "" : name.substring(dot + 1);
	}

	/** Sends the file's bytes to the image server; the reply holds ISIndex and DocumentSize. */
	public static String addDocumentToImageServer(HttpSession session, String cabinet, String userDbId, String volumeId,
			String docExt, String filePath) throws WFException
	{
		byte[] data;
		try
		{
			// The whole file is read into memory, because its encoded content travels inside the
			// request XML.
			data = Files.readAllBytes(new File(filePath).toPath());
		}
		catch (IOException e)
		{
			// A missing or unreadable file becomes WFException with code "-1" and the I/O message,
			// before any request is sent.
			throw new WFException("-1", "", "", "", e.getMessage(), "addDocumentToImageServer");
		}
		// DocumentSize is the raw byte count before encoding, for example 2048 for a 2 KB file,
		// and docExt is sent as AppName.
		return send(session, "NGOISAddDocument", cabinet, userDbId,
				opt("VolumeId", volumeId) + opt("AppName", docExt) + opt("DocumentSize", String.valueOf(data.length))
				+ opt("FileBuffer", EncodeImage.encodeImageData(data).toString()));
	}

	public static String DeleteDocumentFromImageServer(HttpSession session, String cabinet, String userDbId, String documentIndex,
			String versionNo, String isIndex, String volumeId) throws WFException
	{
		// Each of the four identifiers is optional like every opt element; a null one is simply
		// not sent.
		return send(session, "NGOISDeleteDoc", cabinet, userDbId,
				opt("DocumentIndex", documentIndex) + opt("VersionNo", versionNo) + opt("ISIndex", isIndex) + opt("VolumeId", volumeId));
	}

	/**
	 * Stores the file on the image server, then adds the document to the folder; without noOfPages,
	 * the page count of an image file (a TIFF may hold several pages).
	 */
	public static String AddDocument(HttpSession session, String cabinet, String userDbId, String groupIndex, String parentFolderIndex,
			String accessType, String comment, String documentName, String createdByAppName, String enableLog, String versionFlag,
			String documentType, String textAlsoFlag, String keywords, String appName, String author, String ownerIndex,
			String creationDateTime, String expiryDateTime, String dataDefinition, String dataDefIndex, String fields,
			String noOfPages, String ftsFlag, String location, String volumeIndex, String filePath) throws WFException
	{
		// Here the caller's appName, not the file's extension, goes to the image server, and
		// volumeIndex is sent as its VolumeId.
		WFXmlResponse added = new WFXmlResponse(addDocumentToImageServer(session, cabinet, userDbId, volumeIndex, appName, filePath));
		// A failed upload returns the image server reply as is, and the document is then not added
		// to any folder.
		if (!added.getVal("Status").equals("0"))
			return added.getXmlString();
		// NoOfPages falls back to pages(filePath) only when the caller passed null; if that also
		// gives null, the element is omitted. ISIndex and DocumentSize from the upload reply tie
		// the folder entry to the stored file.
		return send(session, "NGOAddDocument", cabinet, userDbId,
				"<Document>" + opt("GroupIndex", groupIndex) + opt("ParentFolderIndex", parentFolderIndex)
				+ opt("AccessType", accessType) + opt("Comment", comment) + opt("DocumentName", documentName)
				+ opt("CreatedByAppName", createdByAppName) + opt("EnableLog", enableLog) + opt("VersionFlag", versionFlag)
				+ opt("DocumentType", documentType) + opt("TextAlsoFlag", textAlsoFlag) + opt("Keywords", keywords)
				+ opt("AppName", appName) + opt("Author", author) + opt("OwnerIndex", ownerIndex)
				+ opt("CreationDateTime", creationDateTime) + opt("ExpiryDateTime", expiryDateTime)
				+ opt("DataDefinition", dataDefinition) + opt("DataDefIndex", dataDefIndex) + opt("Fields", fields)
				+ opt("NoOfPages", noOfPages != null ? noOfPages : pages(filePath)) + opt("FTSFlag", ftsFlag) + opt("Location", location)
				+ opt("VolumeIndex", volumeIndex) + opt("ISIndex", added.getVal("ISIndex"))
				+ opt("DocumentSize", added.getVal("DocumentSize")) + "</Document>");
	}

	/** The number of pages of an image file (javax.imageio); null for a file that is no image. */
	private static String pages(String filePath)
	{
		// try-with-resources closes the stream on every path, including the early null return.
		try (ImageInputStream in = ImageIO.createImageInputStream(new File(filePath)))
		{
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			// No reader means the content is in no format ImageIO knows, such as a text file, so
			// no page count is given.
			if (!readers.hasNext())
				return null;
			ImageReader reader = readers.next();
			reader.setInput(in);
			// With allowSearch true the reader counts every image even if it has to scan the file;
			// a three-page TIFF gives "3", a single PNG "1". Only the first matching reader is
			// used.
			return String.valueOf(reader.getNumImages(true));
		}
		catch (IOException e)
		{
			// Read errors are treated like a non-image file: null, so AddDocument leaves NoOfPages
			// out.
			return null;
		}
	}

	public static String changeDocumentProperty(HttpSession session, String cabinet, String userDbId, String parentFolderIndex,
			String documentIndex, String noOfPages, String documentName, String accessType, String accessDateTime,
			String createdByAppName, String creationDateTime, String expiryDateTime, String documentType, String owner,
			String documentSize, String ftsDocumentIndex, String isIndex, String textISIndex, String odmaDocumentIndex,
			String dataDefinition, String enableLog, String comment, String author, String keywords, String versionFlag,
			String checkOutStatus, String checkOutBy, String lockStatus, String finalizedFlag, String referenceFlag,
			String location, String appName, String filler) throws WFException
	{
		// Only the non-null properties appear inside Document, so the same method serves to change
		// one field or many.
		return send(session, "NGOChangeDocumentProperty", cabinet, userDbId,
				"<Document>" + opt("ParentFolderIndex", parentFolderIndex) + opt("DocumentIndex", documentIndex)
				+ opt("NoOfPages", noOfPages) + opt("DocumentName", documentName) + opt("AccessType", accessType)
				+ opt("AccessDateTime", accessDateTime) + opt("CreatedByAppName", createdByAppName)
				+ opt("CreationDateTime", creationDateTime) + opt("ExpiryDateTime", expiryDateTime)
				+ opt("DocumentType", documentType) + opt("Owner", owner) + opt("DocumentSize", documentSize)
				+ opt("FTSDocumentIndex", ftsDocumentIndex) + opt("ISIndex", isIndex) + opt("TextISIndex", textISIndex)
				+ opt("ODMADocumentIndex", odmaDocumentIndex) + opt("DataDefinition", dataDefinition)
				+ opt("EnableLog", enableLog) + opt("Comment", comment) + opt("Author", author) + opt("Keywords", keywords)
				+ opt("VersionFlag", versionFlag) + opt("CheckOutStatus", checkOutStatus) + opt("CheckOutBy", checkOutBy)
				+ opt("LockStatus", lockStatus) + opt("FinalizedFlag", finalizedFlag) + opt("ReferenceFlag", referenceFlag)
				+ opt("Location", location) + opt("AppName", appName) + opt("Filler", filler) + "</Document>");
	}

	public static String getAnnotations(HttpSession session, String cabinet, String userDbId, String documentIndex, String pageNo,
			String previousIndex, String versionNo, String noOfRecordsToFetch, String annotationType, String sortOrder) throws WFException
	{
		return send(session, "NGOGetAnnotationGroupList", cabinet, userDbId,
				opt("DocumentIndex", documentIndex) + opt("PageNo", pageNo) + opt("PreviousIndex", previousIndex)
				+ opt("VersionNo", versionNo) + opt("NoOfRecordsToFetch", noOfRecordsToFetch)
				+ opt("AnnotationType", annotationType) + opt("SortOrder", sortOrder));
	}

	public static String setAnnotations(HttpSession session, String cabinet, String userDbId, String documentIndex, String pageNo,
			String annotations) throws WFException
	{
		// annotations is embedded unchanged inside AnnotationGroups.
		return send(session, "NGOSetAnnotations", cabinet, userDbId,
				opt("DocumentIndex", documentIndex) + opt("PageNo", pageNo) + opt("AnnotationGroups", annotations));
	}

	public static String NGOCreateDocumentVersion(HttpSession session, String cabinet, String userDbId, String currentDateTime,
			String documentIndex, String isIndex, String documentSize, String versionComment, String majorVersion) throws WFException
	{
		return send(session, "NGOCreateDocumentVersion", cabinet, userDbId,
				opt("CurrentDateTime", currentDateTime) + opt("DocumentIndex", documentIndex) + opt("ISIndex", isIndex)
				+ opt("DocumentSize", documentSize) + opt("VersionComment", versionComment) + opt("MajorVersion", majorVersion));
	}

	public static String NGODeleteDocumentVersion(HttpSession session, String cabinet, String userDbId, String documentIndex,
			String versionNo, String deleteFromImageServer) throws WFException
	{
		return send(session, "NGODeleteDocumentVersion", cabinet, userDbId,
				opt("DocumentIndex", documentIndex) + opt("VersionNo", versionNo) + opt("DeleteFromImageServer", deleteFromImageServer));
	}

	public static String NGOModifyDocumentVersion(HttpSession session, String cabinet, String userDbId, String documentIndex,
			String versionNo, String versionComment) throws WFException
	{
		return send(session, "NGOModifyDocumentVersion", cabinet, userDbId,
				opt("DocumentIndex", documentIndex) + opt("VersionNo", versionNo) + opt("VersionComment", versionComment));
	}

	/** lockFlag Y locks, N unlocks the object. */
	public static String NGOProcessLocks(HttpSession session, String cabinet, String userDbId, String currentDateTime,
			String lockFlag, String versionNo, String objectType, String objectIndex, String lockMessage) throws WFException
	{
		return send(session, "NGOProcessLocks", cabinet, userDbId,
				opt("CurrentDateTime", currentDateTime) + opt("LockFlag", lockFlag) + opt("VersionNo", versionNo)
				+ opt("ObjectType", objectType) + opt("ObjectIndex", objectIndex) + opt("LockMessage", lockMessage));
	}

	public static String NGOSetAsLatestVersion(HttpSession session, String cabinet, String userDbId, String currentDateTime,
			String documentIndex, String versionNo, String rights, String lockMessage, String versionComment,
			String majorVersion) throws WFException
	{
		return send(session, "NGOSetAsLatestVersion", cabinet, userDbId,
				opt("CurrentDateTime", currentDateTime) + opt("DocumentIndex", documentIndex) + opt("VersionNo", versionNo)
				+ opt("Rights", rights) + opt("LockMessage", lockMessage) + opt("VersionComment", versionComment)
				+ opt("MajorVersion", majorVersion));
	}

	public static String NGOGetGlobalIndexList(HttpSession session, String cabinet, String userDbId, String indexType,
			String indexName, String previousIndex, String noOfRecordsToFetch) throws WFException
	{
		return send(session, "NGOGetGlobalIndexList", cabinet, userDbId,
				opt("IndexType", indexType) + opt("IndexName", indexName) + opt("PreviousIndex", previousIndex)
				+ opt("NoOfRecordsToFetch", noOfRecordsToFetch));
	}

	public static String NGOGetKeyWordsListExt(HttpSession session, String cabinet, String userDbId, String keywordIndex,
			String keyword, String searchString, String orderBy, String sortOrder, String previousIndex, String lastSortField,
			String noOfRecordsToFetch) throws WFException
	{
		return send(session, "NGOGetKeyWordsListExt", cabinet, userDbId,
				opt("KeywordIndex", keywordIndex) + opt("Keyword", keyword) + opt("SearchString", searchString)
				+ opt("OrderBy", orderBy) + opt("SortOrder", sortOrder) + opt("PreviousIndex", previousIndex)
				+ opt("LastSortField", lastSortField) + opt("NoOfRecordsToFetch", noOfRecordsToFetch));
	}

	public static String NGOGetDocumentProperty(HttpSession session, String cabinet, String userDbId, String documentIndex) throws WFException
	{
		return send(session, "NGOGetDocumentProperty", cabinet, userDbId, opt("DocumentIndex", documentIndex));
	}

	/** The versions of the document, each a Version element. */
	public static String NGOGetVersionList(HttpSession session, String cabinet, String userDbId, String documentIndex) throws WFException
	{
		return send(session, "NGOGetVersionList", cabinet, userDbId, opt("DocumentIndex", documentIndex));
	}

	/** The folders right under the folder. */
	public static String NGOGetFolderListExt(HttpSession session, String cabinet, String userDbId, String folderIndex) throws WFException
	{
		return send(session, "NGOGetFolderListExt", cabinet, userDbId, opt("FolderIndex", folderIndex));
	}

	/** The data classes, each with its fields. */
	public static String NGOGetDataDefListExt(HttpSession session, String cabinet, String userDbId) throws WFException
	{
		// The body is empty, so the request carries only CabinetName and UserDBId.
		return send(session, "NGOGetDataDefListExt", cabinet, userDbId, "");
	}

	/**
	 * The documents (or, with option NGOSearchFolder, the folders) in lookInFolder (0: anywhere, and below
	 * it unless includeSubFolder is N) whose name holds name (* for any text), that hold searchText (full
	 * text) and carry the keywords (separated by ','); criteria are further criteria elements (Owner,
	 * Author, AppName, CheckoutBy, DateField/DateFrom/DateTo, MinSize/MaxSize, GlobalIndexCriterion,
	 * DataDefCriterion).
	 */
	public static String NGOSearchDocument(HttpSession session, String cabinet, String userDbId, String option, String lookInFolder,
			String includeSubFolder, String name, String searchText, String keywords, String criteria) throws WFException
	{
		StringBuffer words = new StringBuffer();
		// StringTokenizer skips empty tokens, so "tax, invoice,,draft" gives Keyword elements tax,
		// invoice and draft; a token of only spaces trims to "" and still yields an empty Keyword
		// element. A null keywords sends none.
		for (java.util.StringTokenizer st = new java.util.StringTokenizer(keywords == null ? "" : keywords, ","); st.hasMoreTokens();)
			words.append(opt("Keyword", st.nextToken().trim()));
		// option names the request itself, so one body serves both NGOSearchDocument and
		// NGOSearchFolder; criteria is appended raw after the keywords.
		return send(session, option, cabinet, userDbId, opt("LookInFolder", lookInFolder) + opt("IncludeSubFolder", includeSubFolder)
				+ opt("Name", name) + opt("SearchText", searchText) + words + (criteria == null ? "" : criteria));
	}

	/** The cabinets of the server at ip:port (no session: a server is registered before any log-in). */
	public static String NGOGetListOfCabinets(String ip, int port, int debug) throws WFException
	{
		// Bypasses send: no session bean is read and no CabinetName or UserDBId is added, so the
		// body holds nothing but Option.
		return WFCallBroker.execute(input("NGOGetListOfCabinets", ""), ip, port, debug);
	}

	/** The image server's volumes at ip:port, each with its site (no session, as NGOGetListOfCabinets). */
	public static String NGOISGetVolumesList(String ip, int port, int debug) throws WFException
	{
		// Same direct path as NGOGetListOfCabinets, to the image server address the caller gives.
		return WFCallBroker.execute(input("NGOISGetVolumesList", ""), ip, port, debug);
	}
}
