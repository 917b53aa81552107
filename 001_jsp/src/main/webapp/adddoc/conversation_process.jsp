<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" %><%@ include file="adddocument.jspf" %><%--
  Add conversation (conversation.jsp's form): the text, headed by the activity, the user and the time,
  is added to the work item's conversation document (DocIndex, ISIndex): its content with the text after
  it is stored on the image server and becomes the document's content, as SAVEImageOperations changes a
  document; with AddAsNew Y, or when there is none, the text becomes a new document "Conversation" of
  FolderId, added as scanupload.jsp adds one. The answer gives the document to the work item's documents.
--%><jsp:useBean id="wfsession" scope="session" class="com.garlevel.wfdesktop.session.WFSession"/><%
	request.setCharacterEncoding("UTF-8");
	String docIndex = request.getParameter("DocIndex"), isIndex = request.getParameter("ISIndex");
	// conversation.jsp writes an absent DocIndex as "null"
	boolean asNew = "Y".equalsIgnoreCase(request.getParameter("AddAsNew")) || docIndex == null || !docIndex.trim().matches("\\d+");
	String text = request.getParameter("ActivityName") + " - " + wfsession.getUserName() + " - " + WFUtility.getCurrentDateTime() + "\r\n"
			+ request.getParameter("TextMessage") + "\r\n\r\n";
	File folder = tempFolder(), file = new File(folder, "conversation.txt");
	FileOutputStream stream = new FileOutputStream(file);
	if (!asNew)
		stream.write(documentBytes(wfsession, isIndex));
	stream.write(text.getBytes("UTF-8"));
	stream.close();
	WFXmlResponse reply;
	try
	{
		if (asNew)
			reply = addDocument(session, wfsession, request.getParameter("FolderId"), "Conversation", "N", "txt", file);
		else
		{
			WFXmlResponse image = checked(WFDms.addDocumentToImageServer(session, wfsession.getEngineName(), wfsession.getDMSSessionId(),
					wfsession.getVolumeId(), "txt", file.getAbsolutePath()), "Add Conversation");
			reply = checked(WFDms.changeDocumentProperty(session, wfsession.getEngineName(), wfsession.getDMSSessionId(), null, docIndex, null, null,
					null, WFUtility.getCurrentDateTime(), null, null, null, null, null, image.getVal("DocumentSize"), null, image.getVal("ISIndex"),
					null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null), "Add Conversation");
			WFDms.DeleteDocumentFromImageServer(session, wfsession.getEngineName(), wfsession.getDMSSessionId(), docIndex, null, isIndex, null);
		}
	}
	finally
	{
		file.delete();
		folder.delete();
	}
%><html>
<head>
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/workitem_view.js"></script>
</head>
<body>
<script>
var wi = window.opener && !window.opener.closed ? window.opener.top.wi_object : null;
if (wi)
	addAttachment(wi, <%= attachment(reply, "txt") %>);
window.close();
</script>
</body>
</html>
