<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="java.util.*,com.garlevel.wfdesktop.session.WFSession,com.garlevel.wfdesktop.util.WFUtility,com.garlevel.wfdesktop.xmlapi.*,com.garlevel.wfdesktop.exception.WFException" %><%--
  The view of one work item, the frame "workitem" of wi_view_frameset.jsp (ProcessInstanceId, WorkitemId,
  QueueId, QueueType): WMGetWorkItem locks it and gives its fields, external data and its process's
  exceptions, to-do items (one with ToType sends a mail, one with TemplateFile makes a response document) and form; WFGetProcessVariables its attributes; NGOSearchDocument the documents of its folder (ITEMINDEX),
  which the view's document buttons and windows (workitem_view.js, wi_view.js) work on. It builds wi_object (workitem.js)
  on the view window for the frames left (attributes, custom.jsp), right (to-do list, todolist.jsp) and
  bottom (wi_view_bottom.jsp) and the windows of its buttons (wi_view.js). refer_view_process.jsp and
  reassign_view_process.jsp forward here from their folder (hence the base of the view's links); once the
  work item has gone to another user (no ProcessInstanceId) the view closes and the list is shown again.
--%><%!
	static String param(HttpServletRequest request, String name)
	{
		String value = request.getParameter(name);
		return value == null || value.equals("null") ? "" : value;
	}

	static String js(String text)
	{
		return "decode_utf8('" + WFUtility.encode(text) + "')";
	}

	static int mainCode(WFXmlResponse reply)
	{
		return Integer.parseInt(reply.getVal("MainCode"));
	}

	static void check(WFXmlResponse reply) throws WFException
	{
		if (mainCode(reply) > 0 && mainCode(reply) != 18)
			throw new WFException(reply.getVal("MainCode"), reply.getVal("SubErrorCode"), reply.getVal("TypeOfError"),
					reply.getVal("Subject"), reply.getVal("Description"), "workitem_frameset.jsp");
	}

	/** The value of tag of each item of list, by the item's key tag. */
	static Map values(WFXmlResponse reply, String list, String item, String key, String tag)
	{
		Map values = new HashMap();
		WFXmlList items = reply.createList(list, item);
		for (items.reInitialize(); items.hasMoreElements(); items.skip())
			values.put(items.getVal(key), items.getVal(tag));
		return values;
	}
%><%
	WFSession wfsession = (WFSession) session.getAttribute("wfsession");
	String pid = param(request, "ProcessInstanceId");
	String wid = param(request, "WorkitemId");
	if (pid.equals(""))
	{
%><html><body><script>
try { window.top.opener.refreshself(); } catch (e) {}
window.top.close();
</script></body></html><%
		return;
	}
	WFXmlResponse reply = new WFXmlResponse(WFWorkitem.WMGetWorkItem(wfsession.getJtsIp(), wfsession.getJtsPort(),
			wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), pid, wid));
	if (mainCode(reply) == 16)
	{
		// already locked by this user (a view that went without unlocking): unlocked and fetched again
		WFWorkitem.WMUnlockWorkItem(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(),
				wfsession.getEngineName(), wfsession.getSessionId(), pid, wid);
		reply.setXmlString(WFWorkitem.WMGetWorkItem(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(),
				wfsession.getEngineName(), wfsession.getSessionId(), pid, wid));
	}
	check(reply);
	WFXmlResponse item = new WFXmlResponse(reply.getVal("Workitem"));
	String processDefId = item.getVal("ProcessDefId");
	WFXmlResponse variables = new WFXmlResponse(WFProcess.WFGetProcessVariables(wfsession.getJtsIp(), wfsession.getJtsPort(),
			wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), processDefId, null, null, "1"));
	check(variables);
	Map raised = values(item, "Exceptions", "Exception", "ExceptionDefIndex", "Status");
	Map comments = values(item, "Exceptions", "Exception", "ExceptionDefIndex", "ExceptionComments");
	Map done = values(item, "ToDoItems", "ToDoList", "ToDoIndex", "Value");
	String path = ResourceBundle.getBundle("wdgen").getString("Path");
%><html>
<head>
<title>Work item <%= pid.replace("<", "&lt;") %></title>
<base href="/webdesktop/workitem/view/">
<link href="/webtop/<%= path %>css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/<%= path %>scripts/wdconstants.js"></script>
<script src="/webtop/scripts/wdgeneral.js"></script>
<script src="/webtop/scripts/wdsysconstants.js"></script>
<script src="/webtop/scripts/workitem.js"></script>
<script src="/webtop/scripts/wi_view.js"></script>
<script src="/webtop/scripts/workitem_view.js"></script>
<script>
var winArray = new Array();
var wi_object = new WorkitemObject(<%= js(pid) %>, <%= js(wid) %>, <%= js(processDefId) %>, <%= js(item.getVal("ActivityId")) %>,
	<%= js(item.getVal("QueueId")) %>, <%= js(param(request, "QueueType")) %>, <%= js(item.getVal("ITEMINDEX")) %>,
	<%= js(item.getVal("AssignedUser")) %>, <%= js(wfsession.getUserName()) %>);
wi_object.process_name = <%= js(item.getVal("ProcessName")) %>;
wi_object.activity_name = <%= js(item.getVal("ActivityName")) %>;
<%
	WFXmlList list = variables.createList("Attributes", "Attribute");
	for (list.reInitialize(); list.hasMoreElements(); list.skip())
	{
		String type = list.getVal("Type").startsWith("VT") ? list.getVal("Type").substring(2) : list.getVal("Type");
%>addAttribute(wi_object, <%= js(list.getVal("Name")) %>, <%= js(type) %>, <%= js(list.getVal("Length")) %>, <%= js(item.getVal(list.getVal("Name"))) %>);
<%
	}
	for (list = reply.createList("ExceptionDefinitions", "ExceptionDefinition"), list.reInitialize(); list.hasMoreElements(); list.skip())
	{
		String index = list.getVal("ExceptionDefIndex");
%>addException(wi_object, <%= js(index) %>, <%= js(list.getVal("ExceptionDefName")) %>, <%= js(list.getVal("Description")) %>,
	<%= js((String) (raised.containsKey(index) ? raised.get(index) : "")) %>, <%= js((String) (comments.containsKey(index) ? comments.get(index) : "")) %>);
<%
	}
	int todoCount = 0;
	for (list = reply.createList("ToDoDefinitions", "ToDoDefinition"), list.reInitialize(); list.hasMoreElements(); list.skip(), todoCount++)
	{
		String index = list.getVal("ToDoIndex");
		boolean trigger = !list.getVal("ToType").equals("") || !list.getVal("TemplateFile").equals("");
%>addToDoItem(wi_object, <%= js(index) %>, <%= js(list.getVal("ToDoName")) %>, <%= js(list.getVal("Description")) %>,
	<%= js((String) (done.containsKey(index) ? done.get(index) : trigger ? "" : "N")) %>, <%= !trigger ? "null" : "{ fromType: " + js(list.getVal("FromType"))
	+ ", fromUser: " + js(list.getVal("FromUser")) + ", toType: " + js(list.getVal("ToType")) + ", toUser: " + js(list.getVal("ToUser"))
	+ ", ccType: " + js(list.getVal("CCType")) + ", ccUser: " + js(list.getVal("CCUser")) + ", subject: " + js(list.getVal("Subject"))
	+ ", message: " + js(list.getVal("Message")) + ", templateFile: " + js(list.getVal("TemplateFile")) + ", docType: "
	+ js(list.getVal("DocType")) + " }" %>);
<%
	}
	for (list = item.createList("DocumentTypes", "DocumentTypeDefinition"), list.reInitialize(); list.hasMoreElements(); list.skip())
	{
%>addDocumentType(wi_object, <%= js(list.getVal("DocumentTypeDefIndex")) %>, <%= js(list.getVal("DocumentTypeDefName")) %>, <%= js(list.getVal("Attribute")) %>);
<%
	}
	String folderId = item.getVal("ITEMINDEX").trim();
	WFXmlList docs = new WFXmlList(folderId.equals("") ? "" : WFDms.NGOSearchDocument(session, wfsession.getEngineName(),
			wfsession.getDMSSessionId(), "NGOSearchDocument", folderId, "N", null, null, null, null), "Document");
	String[] docFields = {"DocumentIndex", "DocumentName", "ISIndex", "NoOfPages", "DocumentType", "Comment", "DocumentVersionNo",
		"CheckoutStatus", "CheckoutBy"};
	for (docs.reInitialize(); docs.hasMoreElements(); docs.skip())
	{
		// the file type: CreatedByAppName, else AppName (as searchresult.jsp reads it)
		String app = docs.getVal("CreatedByAppName").trim();
		StringBuffer doc = new StringBuffer("CreatedByAppName: " + js(app.equals("") ? docs.getVal("AppName").trim() : app));
		for (int i = 0; i < docFields.length; i++)
			doc.append(", " + docFields[i] + ": " + js(docs.getVal(docFields[i]).trim()));
%>addAttachment(wi_object, {<%= doc %>});
<%
	}
	String form = new WFXmlResponse(reply.getVal("Forms")).getVal("Form");
	String formIndex = form.equals("") ? "0" : new WFXmlResponse(form).getVal("FormIndex");
	WFXmlList fields = new WFXmlList(form, "Field");
	for (fields.reInitialize(); fields.hasMoreElements(); fields.skip())
	{
%>addFormField(wi_object, <%= js(formIndex) %>, <%= js(new WFXmlResponse(form).getVal("FormName")) %>, <%= js(fields.getVal("Label")) %>, <%= js(fields.getVal("Variable")) %>);
<%
	}
%>wi_object.workitem_win = window;
wi_object.wi_view_win = window.top;
window.top.wi_object = wi_object;
window.top.iName1 = "custom";
window.top.iName2 = "todolist";
</script>
</head>
<body topmargin="2" leftmargin="2" onload="openedWorkitem();" onunload="releaseWorkitem();">
<table border="0" width="100%"><tr><td class="EWLabel">
<input type="button" class="EWButton" value="Save" onclick="saveWorkitem();">
<input type="button" class="EWButton" value="Exceptions" onclick="showExceptions();">
<input type="button" class="EWButton" value="To-do list" onclick="showToDoList();">
<input type="button" class="EWButton" value="Form" onclick="showForm();">
<input type="button" class="EWButton" value="Documents" onclick="showDocuments();">
<input type="button" class="EWButton" value="Search" onclick="searchDocuments();">
<input type="button" class="EWButton" value="Add document" onclick="addDocuments();">
<input type="button" class="EWButton" value="Import" onclick="importDocument();">
<input type="button" class="EWButton" value="Scan" onclick="scanDocuments();">
<input type="button" class="EWButton" value="Conversation" onclick="addConversation();">
<input type="button" class="EWButton" value="Refer" onclick="referWorkitem();">
<input type="button" class="EWButton" value="Reassign" onclick="reassignWorkitem();">
<input type="button" class="EWButton" value="Withdraw" onclick="withdrawWorkitem();">
<input type="button" class="EWButton" value="Link" onclick="linkWorkitems();">
<input type="button" class="EWButton" value="Linked items" onclick="showLinkedWorkitems();">
<input type="button" class="EWButton" value="Reminders" onclick="setReminders();">
<input type="button" class="EWButton" value="Mail" onclick="mailWorkitem();">
<input type="button" class="EWButton" value="Properties" onclick="showProperties();">
<input type="button" class="EWButton" value="Previous" onclick="stepWorkitem('P');">
<input type="button" class="EWButton" value="Next" onclick="stepWorkitem('N');">
<input type="button" class="EWButton" value="Close" onclick="closeWorkitem();">
</td></tr>
<tr><td class="EWSubHeader">Work item <%= pid.replace("<", "&lt;") %> (<%= item.getVal("ProcessName").replace("<", "&lt;") %>)</td></tr></table>
<iframe name="left" src="custom.jsp?FormViewFlag=S" width="49%" height="320" frameborder="0"></iframe>
<iframe name="right" src="todolist.jsp?NoOfToDoItems=<%= todoCount %>&Mode=W&ToDoListViewFlag=S" width="49%" height="320" frameborder="0"></iframe>
<iframe name="bottom" src="wi_view_bottom.jsp?ActionCount=0&InterfaceCount=2&Mode=W&FormIndex=<%= formIndex %>&CustomInterfaceCount=0&BatchFlag=Y&DisableInterface=false" width="100%" height="40" frameborder="0"></iframe>
<form name="saveForm" method="post" action="save_wi_frameset.jsp" target="SaveWorkitem">
<input type="hidden" name="ProcessInstanceId" value="<%= pid.replace("\"", "&quot;") %>">
<input type="hidden" name="WorkitemId" value="<%= wid.replace("\"", "&quot;") %>">
<input type="hidden" name="ProcessDefId" value="<%= processDefId.replace("\"", "&quot;") %>">
<input type="hidden" name="ActivityId" value="<%= item.getVal("ActivityId").replace("\"", "&quot;") %>">
<input type="hidden" name="ExceptionData"><input type="hidden" name="ToDoListData"><input type="hidden" name="ActionData" value="">
<input type="hidden" name="DocumentTypeData"><input type="hidden" name="AttributeData">
</form>
<form name="unlockForm" method="post" action="unlock.jsp" target="wi_dummy">
<input type="hidden" name="Width"><input type="hidden" name="Height"><input type="hidden" name="Left"><input type="hidden" name="Right">
<input type="hidden" name="ProcessDefId" value="<%= processDefId.replace("\"", "&quot;") %>">
<input type="hidden" name="ActivityId" value="<%= item.getVal("ActivityId").replace("\"", "&quot;") %>">
<input type="hidden" name="Unlock" value="Y">
<input type="hidden" name="ProcessInstanceId" value="<%= pid.replace("\"", "&quot;") %>">
<input type="hidden" name="WorkitemId" value="<%= wid.replace("\"", "&quot;") %>">
</form>
</body>
</html>
