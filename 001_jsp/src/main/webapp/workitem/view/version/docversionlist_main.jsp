<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="com.garlevel.wfdesktop.exception.WFException,com.garlevel.wfdesktop.util.WFUtility,com.garlevel.wfdesktop.xmlapi.*" %><%--
  The versions of a document (frame DocVersionList_Main of docversionlist_frameset.jsp), from
  NGOGetVersionList, the latest first, one radio button a version. The chosen one (at first the
  latest) is the frameset's versionNo, versionComment and ownerName, which the buttons of
  docversionlist_bottom.jsp act on; that frame is loaded once the list is shown.
--%><jsp:useBean id="wfsession" scope="session" class="com.garlevel.wfdesktop.session.WFSession"/><%
	request.setCharacterEncoding("UTF-8");
	String docId = request.getParameter("DocId");
	WFXmlResponse reply = new WFXmlResponse(WFDms.NGOGetVersionList(session, wfsession.getEngineName(), wfsession.getSessionId(), docId));
	if (!reply.getVal("Status").equals("0"))
		throw new WFException(reply.getVal("Status"), "", "", "", reply.getVal("Error"), "docversionlist_main.jsp");
	WFXmlList versions = new WFXmlList(reply.getXmlString(), "Version");
	String bottom = "/webdesktop/workitem/view/version/docversionlist_bottom.jsp?DocName=" + WFUtility.encode(request.getParameter("DocName")) + "&DocId="
			+ WFUtility.encode(docId) + "&DeleteFlag=" + WFUtility.encode(request.getParameter("DeleteFlag"))
			+ "&AttachmentIndex=" + WFUtility.encode(request.getParameter("AttachmentIndex"));
%><html>
<head>
<link href="/webtop/en_us/css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/docversion.js"></script>
</head>
<body class="EWGeneral1" onload="loadButtons('<%= bottom %>');">
<form name="versions">
<table border="0" width="100%" cellspacing="1">
<tr><td class="EWSubHeaderText"></td><td class="EWSubHeaderText">Version</td><td class="EWSubHeaderText">Comment</td>
<td class="EWSubHeaderText">Created by</td><td class="EWSubHeaderText">Created on</td><td class="EWSubHeaderText">Size</td></tr>
<script>
var count = 0;
<% for (versions.reInitialize(false); versions.hasMoreElements(false); versions.skip(false)) { %>
document.write(versionRow(count++, decode_utf8('<%= WFUtility.encode(versions.getVal("VersionNo")) %>'),
	decode_utf8('<%= WFUtility.encode(versions.getVal("VersionComment")) %>'), decode_utf8('<%= WFUtility.encode(versions.getVal("CreatedByUser")) %>'),
	decode_utf8('<%= WFUtility.encode(versions.getVal("CreationDateTime")) %>'), '<%= WFUtility.encode(versions.getVal("DocumentSize")) %>',
	decode_utf8('<%= WFUtility.encode(versions.getVal("ISIndex")) %>')));
<% } %>
parent.onlyOneVersion = count < 2;
</script>
</table>
</form>
</body>
</html>
