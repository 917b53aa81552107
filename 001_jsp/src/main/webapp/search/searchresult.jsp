<%@ page contentType="text/html;charset=UTF-8" errorPage="/general/errorpage.jsp" import="java.util.*,com.garlevel.wfdesktop.exception.WFException,com.garlevel.wfdesktop.util.WFUtility,com.garlevel.wfdesktop.xmlapi.*" %><%!
	/** text for XML and HTML */
	static String esc(String text)
	{
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String tag(String name, String value)
	{
		return value == null || value.trim().length() == 0 ? "" : "<" + name + ">" + esc(value.trim()) + "</" + name + ">";
	}

	/** Rows id|type|operator|value|value2|name joined by ~ as criteria Field elements. */
	static String fields(String rows)
	{
		StringBuffer b = new StringBuffer();
		for (StringTokenizer st = new StringTokenizer(rows == null ? "" : rows, "~"); st.hasMoreTokens();)
		{
			String[] p = (st.nextToken() + "|||||").split("\\|");
			b.append("<Field>" + tag("IndexId", p[0]) + tag("Operator", p[2]) + tag("IndexValue", p[3]) + tag("IndexValue2", p[4]) + "</Field>");
		}
		return b.toString();
	}

	/** A date "d/m/yyyy" as yyyy-MM-dd. */
	static String date(String dmy)
	{
		String[] p = (dmy == null ? "" : dmy).split("/");
		return p.length < 3 ? "" : p[2] + "-" + (p[1].length() < 2 ? "0" : "") + p[1] + "-" + (p[0].length() < 2 ? "0" : "") + p[0];
	}
%><%--
  The document search's results (frame frmSearchResult), from the criteria searchmain_opt's form
  docsearchform posts (FoldDocFlag DS: documents through NGOSearchDocument, else folders through
  NGOSearchFolder). A document opens in the document window (wi_doctypes_frameset, ViewFlag D); a
  folder lists its documents. With the search window's isDocAddable Y, documents can be ticked and added
  to the work item's folder (close_add_doc.jsp). CallerFlag 2 (the add-document window, in its hidden
  frame) gives the window the documents of LookInFolder instead (listDocuments of adddoc.js).
--%><jsp:useBean id="wfsession" scope="session" class="com.garlevel.wfdesktop.session.WFSession"/><%
	request.setCharacterEncoding("UTF-8");
	boolean documents = "DS".equalsIgnoreCase(request.getParameter("FoldDocFlag"));
	StringBuffer criteria = new StringBuffer();
	criteria.append(tag("Owner", request.getParameter("Owner")) + tag("Author", request.getParameter("Author"))
			+ tag("AppName", request.getParameter("Type")));
	if ("Y".equals(request.getParameter("checkStatus")))
		criteria.append(tag("CheckoutStatus", "Y") + tag("CheckoutBy", request.getParameter("checkOutBy")));
	String duration = request.getParameter("DurationSelect");
	if ("V5".equals(duration) || "V6".equals(duration))
	{
		String from = date(request.getParameter("DateFrom")), to = date(request.getParameter("DateTo"));
		if ("V6".equals(duration))
		{
			Calendar day = Calendar.getInstance();
			to = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
			int[] unit = {Calendar.MONTH, Calendar.WEEK_OF_YEAR, Calendar.DAY_OF_MONTH};
			day.add(unit[Integer.parseInt(request.getParameter("MthWeekDay")) - 1], -Integer.parseInt(request.getParameter("thisMany")));
			from = new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
		}
		String field = request.getParameter("dateCriteria");
		criteria.append(tag("DateField", "Creation".equals(field) ? "CreationDateTime" : "Accessed".equals(field) ? "AccessDateTime" : "RevisedDateTime")
				+ tag("DateFrom", from) + tag("DateTo", to));
	}
	String size = request.getParameter("Size");
	if (size != null && size.matches("\\d+"))
		criteria.append(size.equals("2000") ? tag("MinSize", "1048576") : tag("MaxSize", String.valueOf(Integer.parseInt(size) * 1024)));
	if (request.getParameter("GICriteria") != null && request.getParameter("GICriteria").length() > 0)
		criteria.append("<GlobalIndexCriterion>" + fields(request.getParameter("GICriteria")) + "</GlobalIndexCriterion>");
	if (request.getParameter("SelectedDataDefIndex") != null && request.getParameter("SelectedDataDefIndex").length() > 0)
		criteria.append("<DataDefCriterion>" + tag("DataDefIndex", request.getParameter("SelectedDataDefIndex"))
				+ fields(request.getParameter("DDCriteria")) + "</DataDefCriterion>");
	String folder = request.getParameter("LookInFolder");
	WFXmlResponse reply = new WFXmlResponse(WFDms.NGOSearchDocument(session, wfsession.getEngineName(), wfsession.getDMSSessionId(),
			documents ? "NGOSearchDocument" : "NGOSearchFolder", folder == null || folder.length() == 0 ? "0" : folder,
			"N".equals(request.getParameter("incsubfolder")) ? "N" : "Y", request.getParameter("Name"),
			documents ? request.getParameter("QueryText") : null, documents ? request.getParameter("KWList") : null, criteria.toString()));
	if (!reply.getVal("Status").equals("0"))
		throw new WFException(reply.getVal("Status"), "", "", "", reply.getVal("Error"), "searchresult.jsp");
	WFXmlList found = new WFXmlList(reply.getXmlString(), documents ? "Document" : "Folder");
	if ("2".equals(request.getParameter("CallerFlag")))
	{
%><html><body><script>
window.top.listDocuments([<% for (found.reInitialize(); found.hasMoreElements(); found.skip()) { %>
	{index: "<%= WFUtility.encode(found.getVal("DocumentIndex")) %>", name: "<%= WFUtility.encode(found.getVal("DocumentName")) %>",
	 owner: "<%= WFUtility.encode(found.getVal("Owner")) %>", created: "<%= WFUtility.encode(found.getVal("CreationDateTime")) %>"},<% } %>
	null], "<%= WFUtility.encode(request.getParameter("LookInFolName")) %>");
</script></body></html><%
		return;
	}
%><html>
<head>
<link href="/webtop/en_us/css/docstyle.css" rel="stylesheet" type="text/css">
<script src="/webtop/scripts/wdgeneral.js"></script>
<script>
var winArray = new Array();
/** Opens a document in the document window (ViewFlag D). */
function openDocument(link)
{
	addwindow(winArray, window.open("/webdesktop/workitem/view/wi_doctypes_frameset.jsp?ViewFlag=D&" + link, "ViewDocument",
		"resizable=yes,scrollbars=yes,width=" + windowVW + ",height=" + windowVH));
	return false;
}
/** Adds the ticked documents to the work item's folder. */
function addDocuments()
{
	var form = document.forms["results"], list = [];
	for (var i = 0; i < form.elements.length; i++)
		if (form.elements[i].name == "Doc" && form.elements[i].checked)
			list[list.length] = form.elements[i].value;
	form.DocList.value = list.join(";");
	form.DestinationFolderId.value = window.top.folderId;
	form.submit();
}
</script>
</head>
<body class="EWGeneral1" onunload="closewindows(winArray);">
<form name="results" method="post" action="/webdesktop/adddoc/close_add_doc.jsp">
<input type="hidden" name="DocList"><input type="hidden" name="DestinationFolderId">
<table border="0" width="100%" cellspacing="1">
<tr><td class="EWSubHeaderText" colspan="5"><%= found.hasMoreElements() ? "" : "Nothing found" %></td></tr>
<%	if (documents) { %><tr><td class="EWSubHeaderText">Name</td><td class="EWSubHeaderText">Type</td><td class="EWSubHeaderText">Owner</td>
<td class="EWSubHeaderText">Created</td><td class="EWSubHeaderText">Size</td></tr>
<%		for (found.reInitialize(); found.hasMoreElements(); found.skip()) {
			String isIndex = found.getVal("ISIndex"), ext = found.getVal("CreatedByAppName");
			if (isIndex.endsWith("#")) isIndex = isIndex.substring(0, isIndex.length() - 1);
			if (ext.length() == 0) ext = found.getVal("AppName");
			String link = "DocType=" + ("I".equals(found.getVal("DocumentType")) ? "I" : "N") + "&DocIndex=" + WFUtility.encode(found.getVal("DocumentIndex"))
					+ "&ISIndex=" + WFUtility.encode(isIndex) + "&DocExt=" + WFUtility.encode(ext) + "&NoOfPages=" + WFUtility.encode(found.getVal("NoOfPages")); %>
<tr><td class="EWTableContents"><script>if (window.top.isDocAddable == "Y") document.write('<input type="checkbox" name="Doc" value="<%= esc(found.getVal("DocumentIndex")) %>">');</script>
<a href="#" class="EWTableContents" onclick="return openDocument('<%= link %>');"><%= esc(found.getVal("DocumentName")) %></a></td>
<td class="EWTableContents"><%= esc(ext) %></td><td class="EWTableContents"><%= esc(found.getVal("Owner")) %></td>
<td class="EWTableContents"><%= esc(found.getVal("CreationDateTime")) %></td><td class="EWTableContents"><%= esc(found.getVal("DocumentSize")) %></td></tr>
<%		} %></table>
<script>if (window.top.isDocAddable == "Y") document.write('<input type="button" class="EWButton" value="Add to the work item" onclick="addDocuments();">');</script>
<%	} else { %><tr><td class="EWSubHeaderText">Folder</td><td class="EWSubHeaderText">Owner</td><td class="EWSubHeaderText">Created</td></tr>
<%		for (found.reInitialize(); found.hasMoreElements(); found.skip()) { %>
<tr><td class="EWTableContents"><a class="EWTableContents" href="searchresult.jsp?FoldDocFlag=DS&incsubfolder=N&LookInFolder=<%= WFUtility.encode(found.getVal("FolderIndex")) %>"><%= esc(found.getVal("FolderName")) %></a></td>
<td class="EWTableContents"><%= esc(found.getVal("Owner")) %></td><td class="EWTableContents"><%= esc(found.getVal("CreationDateTime")) %></td></tr>
<%		} %></table>
<%	} %></form>
</body>
</html>
