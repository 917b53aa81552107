<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="java.util.*" %><%@ include file="adddocument.jspf" %><%--
  Add documents (cabinetfolderokcancel's form: DocList, the indexes joined by ";", and
  DestinationFolderId; dataform's: DocCount, DestFolderId, DocId<i>; DocType0 the document type
  chosen): each document's content is added to the folder as a new document, as scanupload.jsp adds a
  scanned one, named after the type chosen (else as the document). The answer gives them to the work
  item's documents and closes the add window (in the search's results, it says what was added).
--%><jsp:useBean id="wfsession" scope="session" class="com.garlevel.wfdesktop.session.WFSession"/><%
	request.setCharacterEncoding("UTF-8");
	List indexes = new ArrayList();
	if (request.getParameter("DocList") != null)
		indexes.addAll(Arrays.asList(request.getParameter("DocList").split(";")));
	for (int i = 0; request.getParameter("DocId" + i) != null; i++)
		indexes.add(request.getParameter("DocId" + i));
	String folderId = request.getParameter("DestinationFolderId") != null ? request.getParameter("DestinationFolderId") : request.getParameter("DestFolderId");
	String type = request.getParameter("DocType0");
	StringBuffer added = new StringBuffer();
	File folder = tempFolder();
	for (Iterator it = indexes.iterator(); it.hasNext();)
	{
		String index = ((String) it.next()).trim();
		if (index.length() == 0)
			continue;
		WFXmlResponse doc = checked(WFDms.NGOGetDocumentProperty(session, wfsession.getEngineName(), wfsession.getDMSSessionId(), index), "Add Document");
		String app = doc.getVal("CreatedByAppName").length() > 0 ? doc.getVal("CreatedByAppName") : doc.getVal("AppName");
		File file = new File(folder, index);
		FileOutputStream stream = new FileOutputStream(file);
		stream.write(documentBytes(wfsession, doc.getVal("ISIndex")));
		stream.close();
		try
		{
			added.append(attachment(addDocument(session, wfsession, folderId, type != null && type.length() > 0 ? type : doc.getVal("DocumentName"),
					doc.getVal("DocumentType"), app, file), app) + ",");
		}
		finally
		{
			file.delete();
		}
	}
	folder.delete();
%><html>
<head>
<link href="/webtop/en_us/css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/workitem_view.js"></script>
</head>
<body class="EWGeneral1">
<script>
var added = [<%= added %>null];
var wi = window.top.wi_object || (window.top.opener && !window.top.opener.closed ? window.top.opener.top.wi_object : null);
for (var i = 0; wi && added[i]; i++)
	addAttachment(wi, added[i]);
if (window == window.top)
	window.close();
else
	document.write('<p class="EWLabel3">Added: ' + (added.length - 1) + '</p>');
</script>
</body>
</html>
