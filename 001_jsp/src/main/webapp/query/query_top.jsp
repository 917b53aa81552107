<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="java.util.ResourceBundle,com.garlevel.wfdesktop.session.WFSession,com.garlevel.wfdesktop.util.WFUtility,com.garlevel.wfdesktop.xmlapi.*,com.garlevel.wfdesktop.exception.WFException" %><%--
  The top frame of the worklist query window (query_frameset.jsp): the saved queries (WFGetPreferences
  of type Q, in the order of the worklist's query combo; QueryArray), the process whose variables the
  query uses, and the links that show the general criteria (query_center1.jsp) or the process variables
  (query_data_frameset.jsp) in query_center. It loads query_bottom.jsp, whose links search, save and delete.
--%><%
	WFSession wfsession = (WFSession) session.getAttribute("wfsession");
	String prefs = wfsession.getQueryPref();
	if (prefs == null || prefs.trim().equals(""))
		prefs = WFGeneral.WFGetPreferences(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(),
				wfsession.getEngineName(), wfsession.getSessionId(), "*", "*", "Q");
	WFXmlResponse reply = new WFXmlResponse(prefs);
	int mainCode = Integer.parseInt(reply.getVal("MainCode"));
	if (mainCode > 0 && mainCode != 18)
		throw new WFException(reply.getVal("MainCode"), reply.getVal("SubErrorCode"), reply.getVal("TypeOfError"),
				reply.getVal("Subject"), reply.getVal("Description"), "query_top.jsp");
	wfsession.setQueryPref(prefs);
	WFXmlList queries = reply.createList("Preferences", "Preference");
	String bottom = "/webdesktop/query/query_bottom.jsp?Option=" + WFUtility.encode(request.getParameter("Option")) + "&ProcessInstanceId="
			+ WFUtility.encode(request.getParameter("ProcessInstanceId")) + "&WorkitemId=" + WFUtility.encode(request.getParameter("WorkitemId"));
%><html>
<head>
<title>Query</title>
<link href="/webtop/<%= ResourceBundle.getBundle("wdgen").getString("Path") %>css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/<%= ResourceBundle.getBundle("wdgen").getString("Path") %>scripts/wdconstants.js"></script>
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/wdsysconstants.js"></script>
<script src="/webtop/scripts/workitem_list.js"></script>
<script src="/webtop/scripts/query.js"></script>
<script>
var QueryArray = new Array();
<% for (queries.reInitialize(); queries.hasMoreElements(); queries.skip()) { %>addData('<%= WFUtility.encode(queries.getVal("ObjectId")) %>', decode_utf8('<%= WFUtility.encode(queries.getVal("ObjectName")) %>'), decode_utf8('<%= WFUtility.encode(queries.getVal("Data")) %>'));
<% } %>var current = new data("");
</script>
</head>
<body topmargin="0" leftmargin="0" onload="showGeneral(true); window.top.frames['query_bottom'].location = '<%= bottom %>';">
<table border="0" width="100%"><tr><td class="EWSubHeader">&nbsp;Query work items</td></tr></table>
<form name="textForm" onsubmit="return false;">
<table border="0" width="95%">
<tr><td width="30%" class="EWLabel1">&nbsp;Saved query</td><td><select name="QueryName" class="EWCombo" onchange="loadQuery();"><option value="">New query</option>
<script>
for (var i = 0; i < QueryArray.length; i++)
	document.write('<option value="' + i + '">' + escapeHtml(getShortNameWithoutImage(QueryArray[i].QueryName, 25)) + '</option>');
</script></select></td></tr>
<tr><td class="EWLabel1">&nbsp;Process</td><td><input type="text" name="ProcessDefId" size="6" class="EWCombo"></td></tr>
<tr><td></td><td class="EWLabel"><a href="#" class="EWEnabledLink" onclick="showGeneral();return false;">General</a> |
<a href="#" class="EWEnabledLink" onclick="showData();return false;">Process data</a></td></tr>
</table>
</form>
<form name="customForm"><input type="hidden" name="AdvVarCriteria" value=""></form>
</body>
</html>
