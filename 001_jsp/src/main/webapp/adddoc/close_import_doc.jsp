<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="com.oreilly.servlet.MultipartRequest" %><%@ include file="adddocument.jspf" %><%--
  Import (import_doc.jsp's form, multipart, read through cos as checkinprocess.jsp reads one): the
  file becomes a document of FolderId, named after the document type chosen (DocName), else after the
  file; the answer gives it to the work item's documents and closes the window. As checkinprocess, it
  tells when no file came, when the file is empty and when it is larger than 10 MB.
--%><jsp:useBean id="wfsession" scope="session" class="com.garlevel.wfdesktop.session.WFSession"/><%
	File folder = tempFolder();
	MultipartRequest form = new MultipartRequest(request, folder.getAbsolutePath(), 1024 * 1024 * 40, "UTF-8");
	File file = form.getFile("file");
	String message = file == null ? "ALERT_FILE_NOT_FOUND" : file.length() == 0 ? "ALERT_FILE_NOT_EXIST" : file.length() > 10485760 ? "ALERT_LENGTH_EXCEEDED_MAX" : null;
	String added = "null";
	if (message == null)
	{
		String fileName = form.getOriginalFileName("file");
		String app = fileName.lastIndexOf('.') == -1 ? "" : fileName.substring(fileName.lastIndexOf('.') + 1);
		String name = form.getParameter("DocName") != null && form.getParameter("DocName").length() > 0 ? form.getParameter("DocName")
				: fileName.lastIndexOf('.') == -1 ? fileName : fileName.substring(0, fileName.lastIndexOf('.'));
		try
		{
			added = attachment(addDocument(session, wfsession, form.getParameter("FolderId"), name, "N", app, file), app);
		}
		finally
		{
			file.delete();
		}
	}
	else if (file != null)
		file.delete();
	folder.delete();
%><html>
<head>
<script src="/webtop/en_us/scripts/wdconstants.js"></script>
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/workitem_view.js"></script>
</head>
<body>
<script>
var added = <%= added %>;
<% if (message != null) { %>alert(<%= message %>);
<% } %>var wi = window.opener && !window.opener.closed ? window.opener.top.wi_object : null;
if (added && wi)
	addAttachment(wi, added);
window.close();
</script>
</body>
</html>
