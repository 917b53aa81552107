<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="com.garlevel.wfdesktop.exception.WFException,com.garlevel.wfdesktop.util.WFUtility,com.garlevel.wfdesktop.xmlapi.*" %><%--
  The folder picker's list (frame frmfolderlist of selectfolder.jsp): the folders right under FolderId
  (0, the top: the cabinet's own folders), from NGOGetFolderListExt. A click on a folder chooses it (the
  frame frmseloption keeps selFolderId and selFolderName for OK) and lists its sub-folders; "All folders"
  chooses none (0) and goes back to the top.
--%><jsp:useBean id="wfsession" scope="session" class="com.garlevel.wfdesktop.session.WFSession"/><%
	request.setCharacterEncoding("UTF-8");
	String folderId = request.getParameter("FolderId") == null ? "0" : request.getParameter("FolderId");
	String path = request.getParameter("Path") == null ? "" : request.getParameter("Path");
	WFXmlResponse reply = new WFXmlResponse(WFDms.NGOGetFolderListExt(session, wfsession.getEngineName(), wfsession.getDMSSessionId(), folderId));
	if (!reply.getVal("Status").equals("0"))
		throw new WFException(reply.getVal("Status"), "", "", "", reply.getVal("Error"), "selfolderlist.jsp");
	WFXmlList folders = new WFXmlList(reply.getXmlString(), "Folder");
	String all = java.util.ResourceBundle.getBundle("wdgen").getString("LABEL_ALL_FOLDERS");
%><html>
<head>
<link href="/webtop/en_us/css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/select_folder.js"></script>
</head>
<body class="EWGeneral1">
<table border="0" width="100%">
<tr><td class="EWLabel"><a href="selfolderlist.jsp?FolderId=0" class="EWEnabledLink" onclick="return chooseFolder('0', decode_utf8('<%= WFUtility.encode(all) %>'), '');"><%= all %></a>
<script>document.write(htmlPath(decode_utf8("<%= WFUtility.encode(path) %>")));</script></td></tr>
<% for (folders.reInitialize(); folders.hasMoreElements(); folders.skip()) { String name = folders.getVal("FolderName"); %>
<tr><td class="EWTableContents">&nbsp;&nbsp;<img src="/webtop/images/bullet.gif">
<a href="#" class="EWTableContents" onclick="return chooseFolder('<%= WFUtility.encode(folders.getVal("FolderIndex")) %>', decode_utf8('<%= WFUtility.encode(name) %>'), decode_utf8('<%= WFUtility.encode(path + "/" + name) %>'));"><%= name.replace("&", "&amp;").replace("<", "&lt;") %></a></td></tr>
<% } %>
</table>
</body>
</html>
