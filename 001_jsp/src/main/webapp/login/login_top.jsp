<%@ page contentType="text/html;charset=UTF-8" import="java.io.*,java.util.*" %><%--
  The log-in form: posts the fields main_frameset.jsp reads. The cabinets are the ones registered
  in webdesktopconf/webdesktop.ini (keys <cabinet>$JTS).
--%><%
	Properties props = new Properties();
	File ini = new File("webdesktopconf/webdesktop.ini");
	if (ini.isFile())
	{
		FileInputStream in = new FileInputStream(ini);
		props.load(in);
		in.close();
	}
	List cabinets = new ArrayList();
	for (Enumeration e = props.propertyNames(); e.hasMoreElements();)
	{
		String key = (String) e.nextElement();
		if (key.indexOf("$JTS") != -1)
			cabinets.add(key.substring(0, key.indexOf("$JTS")));
	}
	Collections.sort(cabinets);
	String calledFrom = request.getParameter("CalledFrom") == null ? "" : request.getParameter("CalledFrom");
	// a mail link (CalledFrom=M): the work item whose view main_frameset.jsp opens after the log-in
	String processInstanceId = request.getParameter("ProcessInstanceId") == null ? "" : request.getParameter("ProcessInstanceId");
	String workitemId = request.getParameter("WorkitemId") == null ? "" : request.getParameter("WorkitemId");
	String currDateTime = request.getParameter("CurrDateTime") == null ? "" : request.getParameter("CurrDateTime");
	// the user name that login.jsp passes on (e.g. from trychangepass.jsp after a changed password)
	String userName = request.getParameter("UserName") == null ? "" : request.getParameter("UserName");
%><html>
<head>
<title>Log in</title>
<script>
function setTime()
{
	var dt = new Date();
	document.forms["login"].TimeZone.value = dt.getTimezoneOffset();
	document.forms["login"].CurrDateTime.value = dt.getFullYear()+"-"+(dt.getMonth()+1)+"-"+dt.getDate()+" "+dt.getHours()+":"+dt.getMinutes();
	return true;
}
</script>
</head>
<body>
<form name="login" method="post" action="main_frameset.jsp" target="_top" onsubmit="return setTime();">
<table>
<tr><td>Cabinet</td><td><select name="EngineName">
<% for (Iterator it = cabinets.iterator(); it.hasNext();) { String cab = (String) it.next(); %><option value="<%= cab %>"><%= cab %></option>
<% } %></select></td></tr>
<tr><td>User name</td><td><input type="text" name="UserName" value="<%= userName.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") %>"></td></tr>
<tr><td>Password</td><td><input type="password" name="Password"></td></tr>
<tr><td></td><td><input type="submit" value="Log in"></td></tr>
</table>
<input type="hidden" name="UserExist" value="Y">
<input type="hidden" name="CalledFrom" value="<%= calledFrom.replace("\"", "&quot;") %>">
<% if (calledFrom.equalsIgnoreCase("M")) { %><input type="hidden" name="ProcessInstanceId" value="<%= processInstanceId.replace("\"", "&quot;") %>">
<input type="hidden" name="WorkitemId" value="<%= workitemId.replace("\"", "&quot;") %>">
<% } %><input type="hidden" name="TimeZone" value="">
<input type="hidden" name="CurrDateTime" value="<%= currDateTime.replace("\"", "&quot;") %>">
<input type="hidden" name="Source" value="Top">
<input type="hidden" name="DataFlag" value="N">
</form>
</body>
</html>
