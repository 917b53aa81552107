<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="java.util.ResourceBundle" %><%--
  The reminders window's middle frame (setreminders_frameset.jsp): the date, time and comment of a
  reminder; Add puts it in the list of the bottom frame. The flags GroupListCallFlag and
  UserListCallFlag (N) leave out the user and group lists: the reminders are the user's own.
--%><%
	ResourceBundle genRSB = ResourceBundle.getBundle("wdgen");
%><html>
<head>
<link href="/webtop/<%= genRSB.getString("Path") %>css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/<%= genRSB.getString("Path") %>scripts/wdconstants.js"></script>
<script src="/webtop/scripts/wdsysconstants.js"></script>
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/reminder.js"></script>
<script>var FromDate = new Date();</script>
</head>
<body topmargin="0" leftmargin="0" onload="setNow();">
<form name="textForm" onsubmit="addClick();return false;">
<table border="0" width="100%">
<tr>
<td class="EWLabel1">Date</td>
<td><select name="FromDay"><script>document.write(ComboGeneral(1, getNoOfDays(FromDate.getMonth() + 1, FromDate.getFullYear())));</script></select>
<select name="FromMonth" onchange="refreshDays('from');"><script>document.write(ComboMonths());</script></select>
<select name="FromYear" onchange="refreshDays('from');"><script>document.write(ComboGeneral(2000, getNoOfYears()));</script></select>
&nbsp;Time <select name="Hour"><script>document.write(ComboGeneral(0, 23));</script></select>
: <select name="Minute"><script>document.write(ComboGeneral(0, 59));</script></select></td>
</tr>
<tr>
<td class="EWLabel1">Comment</td>
<td><input type="text" name="Comment" size="40" maxlength="255">
<input type="button" class="EWButton" name="Add" value="<%= genRSB.getString("BUTTON_ADD") %>" onclick="addClick();"></td>
</tr>
</table>
</form>
</body>
</html>
