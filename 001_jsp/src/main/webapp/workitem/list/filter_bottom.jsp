<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="java.util.ResourceBundle" %><%--
  The conditions of the advanced filter (filter_frameset.jsp): the list filter_top.jsp adds to, which
  filter_button.jsp's OK runs against the worklist and Save keeps under the filter's name (filter.js).
--%><% String path = ResourceBundle.getBundle("wdgen").getString("Path"); %><html>
<head>
<title>Advanced filter</title>
<link href="/webtop/<%= path %>css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/workitem_list.js"></script>
<script src="/webtop/scripts/filter.js"></script>
</head>
<body topmargin="0" leftmargin="0" onload="showConditions();">
<form name="conditionForm" onsubmit="return false;">
<div id="conditions"></div>
<input type="button" class="EWButton" value="Remove" onclick="removeConditions();">
</form>
</body>
</html>
