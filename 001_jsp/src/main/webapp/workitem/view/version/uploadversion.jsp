<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="java.io.File,com.oreilly.servlet.MultipartRequest,com.garlevel.wfdesktop.exception.WFException,com.garlevel.wfdesktop.util.*,com.garlevel.wfdesktop.xmlapi.*" %><%--
  A new version of a document, from the form of docversionlist_bottom.jsp (Option NewVersion): the
  form asks for a version comment and, if the version is to hold new content, the file. Its post
  (multipart, read through cos as checkinprocess.jsp reads one) locks the document, stores the file on
  the image server, makes the version (NGOCreateDocumentVersion; without a file, of the content as it
  is), unlocks the document and shows the versions again.
--%><jsp:useBean id="wfsession" scope="session" class="com.garlevel.wfdesktop.session.WFSession"/><%
	request.setCharacterEncoding("UTF-8");
	String type = request.getContentType();
	if (type != null && type.startsWith("multipart/"))
	{
		File folder = new File(System.getProperty("user.dir"), WFConfiguration.getConfValue("TmpDir"));
		folder.mkdirs();
		folder = java.nio.file.Files.createTempDirectory(folder.toPath(), String.valueOf(System.currentTimeMillis())).toFile();
		MultipartRequest form = new MultipartRequest(request, folder.getAbsolutePath(), 1024 * 1024 * 40, "UTF-8");
		String docId = form.getParameter("DocId");
		File file = form.getFile("file");
		String cabinet = wfsession.getEngineName(), sessionId = wfsession.getSessionId();
		WFXmlResponse reply = new WFXmlResponse(WFDms.NGOProcessLocks(session, cabinet, sessionId, WFUtility.getCurrentDateTime(), "Y", "0.0", "D", docId, ""));
		if (reply.getVal("Status").equals("0"))
		{
			String isIndex = null, size = null;
			if (file != null)
			{
				reply = new WFXmlResponse(WFDms.addDocumentToImageServer(session, cabinet, sessionId, wfsession.getVolumeId(),
						file.getName().substring(file.getName().lastIndexOf('.') + 1), file.getAbsolutePath()));
				isIndex = reply.getVal("ISIndex");
				size = reply.getVal("DocumentSize");
				file.delete();
			}
			folder.delete();
			if (reply.getVal("Status").equals("0"))
				reply = new WFXmlResponse(WFDms.NGOCreateDocumentVersion(session, cabinet, sessionId, WFUtility.getCurrentDateTime(), docId,
						isIndex, size, WFUtility.Replace(form.getParameter("VersionComment"), "\r\n", " "), null));
			WFDms.NGOProcessLocks(session, cabinet, sessionId, WFUtility.getCurrentDateTime(), "N", "0.0", "D", docId, null);
		}
		if (!reply.getVal("Status").equals("0"))
			throw new WFException(reply.getVal("Status"), "", "", "", reply.getVal("Error"), "uploadversion.jsp");
		response.sendRedirect("docversionlist_frameset.jsp?DocName=" + WFUtility.encode(form.getParameter("DocName")) + "&DocId=" + WFUtility.encode(docId)
				+ "&AttachmentIndex=" + WFUtility.encode(form.getParameter("AttachmentIndex")) + "&DeleteFlag=" + WFUtility.encode(form.getParameter("DeleteFlag")));
		return;
	}
	String[] fields = {"DocId", "DocName", "AttachmentIndex", "DeleteFlag"};
%><html>
<head>
<title>Create version</title>
<link href="/webtop/en_us/css/docstyle.css" rel="stylesheet" type="text/css">
</head>
<body class="EWGeneral1" onload="document.forms[0].VersionComment.focus();">
<form method="post" action="uploadversion.jsp" enctype="multipart/form-data">
<% for (int i = 0; i < fields.length; i++) { String value = request.getParameter(fields[i]); %><input type="hidden" name="<%= fields[i] %>" value="<%= value == null ? "" : value.replace("&", "&amp;").replace("\"", "&quot;") %>">
<% } %><table border="0" width="100%">
<tr><td colspan="2" class="EWSubHeader">New version of <%= String.valueOf(request.getParameter("DocName")).replace("&", "&amp;").replace("<", "&lt;") %></td></tr>
<tr><td class="EWLabel1">Version comment</td><td><textarea name="VersionComment" rows="3" cols="30"></textarea></td></tr>
<tr><td class="EWLabel1">New content (no file: as it is)</td><td><input type="file" name="file"></td></tr>
<tr><td></td><td><input type="submit" class="EWButton" value="Create"> <input type="button" class="EWButton" value="Cancel" onclick="history.back();"></td></tr>
</table>
</form>
</body>
</html>
