<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="java.util.ResourceBundle,com.garlevel.wfdesktop.exception.WFException,com.garlevel.wfdesktop.session.WFSession,com.garlevel.wfdesktop.util.WFUtility,com.garlevel.wfdesktop.xmlapi.WFGeneral,com.garlevel.wfdesktop.xmlapi.WFXmlResponse" %><%--
  The user picker's top frame (userlist_single.jsp): the users of the cabinet (WFCustomQuery on
  pdbuser) and a name to search for (UserPref); searchdms_userlist.js lists the users whose name
  starts with it in the frame MiddleRight, and a click gives the user to the page that opened the
  picker (Option ReferSearch: query_center1's genForm, else textForm).
--%><%
	WFSession wfsession = (WFSession) session.getAttribute("wfsession");
	ResourceBundle genRSB = ResourceBundle.getBundle("wdgen");
	String query = "Select UserIndex, UserName, PersonalName, FamilyName from pdbuser"
		+ ("mssql".equals(wfsession.getCabType()) ? " with (NOLOCK)" : "");
	WFXmlResponse reply = new WFXmlResponse(WFGeneral.WFCustomQuery(wfsession.getJtsIp(), wfsession.getJtsPort(),
		wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), query));
	int mainCode = Integer.parseInt(reply.getVal("MainCode"));
	if (mainCode > 0 && mainCode != 18)
		throw new WFException(reply.getVal("MainCode"), reply.getVal("SubErrorCode"), reply.getVal("TypeOfError"),
			reply.getVal("Subject"), reply.getVal("Description"), "userlist_singletop.jsp");
	String users = mainCode == 18 ? "" : WFUtility.GetXMLDataInString(reply.getXmlString());
	String pref = request.getParameter("UserPref") == null ? "" : request.getParameter("UserPref");
	String option = request.getParameter("Option") == null ? "" : request.getParameter("Option");
%><html>
<head>
<title><%= genRSB.getString("LABEL_USER_SELECTION") %></title>
<link href="/webtop/<%= genRSB.getString("Path") %>css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/<%= genRSB.getString("Path") %>scripts/wdconstants.js"></script>
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/searchdms_userlist.js"></script>
<script>
var option = decode_utf8('<%= WFUtility.encode(option) %>');
var users = decode_utf8('<%= WFUtility.encode(users) %>');
</script>
</head>
<body topmargin="0" leftmargin="0" onload="showUsers();">
<form name="searchForm" onsubmit="showUsers();return false;">
<table border="0" width="100%">
<tr><td class="EWSubHeader" colspan="2"><%= genRSB.getString("LABEL_USER_SELECTION") %></td></tr>
<tr><td class="EWLabel1"><%= genRSB.getString("LABEL_USER") %></td>
<td><input type="text" name="UserPref" size="20"> <input type="submit" class="EWButton" value="<%= genRSB.getString("BUTTON_SEARCH") %>"></td></tr>
</table>
</form>
<script>document.forms["searchForm"].UserPref.value = decode_utf8('<%= WFUtility.encode(pref) %>');</script>
</body>
</html>
