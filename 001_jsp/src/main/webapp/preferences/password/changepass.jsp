<%@ page contentType="text/html;charset=UTF-8" %><%--
  The change-password form: posts the fields changepassprocess.jsp reads (txtOldPassword, txtPassword,
  Login). Login=Y comes from a log-in whose password has expired (main_frameset, mailclient), where the
  page fills the whole window; else it is a window of its own (the menu, the settings).
--%><%
	String login = "Y".equals(request.getParameter("Login")) ? "Y" : "N";
%><html>
<head>
<title>Change password</title>
<link href="/webtop/en_us/css/docstyle.css" rel="stylesheet" type="text/css">
<script>
function changePassword()
{
	var form = document.forms["changepass"];
	if (form.txtPassword.value == "" || form.txtPassword.value != form.txtConfirmPassword.value)
	{
		document.getElementById("message").innerHTML = "The new password and its confirmation must be the same, and not empty.";
		return false;
	}
	return true;
}

function cancel()
{
	if ("<%= login %>" == "Y")
		window.location = "/webdesktop/login/login.jsp";
	else
		window.close();
}
</script>
</head>
<body>
<% if (login.equals("Y")) { %><p class="EWMessage">Your password has expired: choose a new one.</p>
<% } %><form name="changepass" method="post" action="changepassprocess.jsp" onsubmit="return changePassword();">
<table>
<tr><td class="EWLabel">Old password</td><td><input type="password" name="txtOldPassword"></td></tr>
<tr><td class="EWLabel">New password</td><td><input type="password" name="txtPassword"></td></tr>
<tr><td class="EWLabel">Confirm new password</td><td><input type="password" name="txtConfirmPassword"></td></tr>
<tr><td></td><td><input type="submit" value="Change" class="EWButton"> <input type="button" value="Cancel" class="EWButton" onclick="cancel();"></td></tr>
</table>
<input type="hidden" name="Login" value="<%= login %>">
</form>
<p id="message" class="EWErrorMessage"></p>
</body>
</html>
