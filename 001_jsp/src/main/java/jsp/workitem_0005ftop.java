/*
 * Renders the top frame of a work-item desktop: a queue drop-down with batch paging, a saved-query
 * drop-down and an advanced-filter drop-down, plus hidden forms that page scripts submit to other
 * pages. Each request gets or creates the session and application beans, resolves a locale and its
 * cached resource bundles, normalizes the queue request parameters, and calls the queue-list
 * service when QueueListCallFlag is Y. The results are then written out as HTML and inline
 * JavaScript. Query and filter preferences are read from the session when already cached there,
 * and otherwise fetched and stored back into it. Any Throwable is passed to the page context's
 * error handling, with /general/errorpage.jsp as the error page.
 */
package jsp;

import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFGeneral;
import com.garlevel.wfdesktop.xmlapi.WFQueue;
import com.garlevel.wfdesktop.xmlapi.WFXmlList;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.io.File;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class workitem_0005ftop extends HttpJspBase {

/**
 * Set after the first request has run _jspx_init. It is checked again inside the lock in
 * _jspService, so concurrent first requests run the init only once.
 */
private static boolean _jspx_inited = false;

/**
 * Has an empty body; it is the hook that the one-time initialization in _jspService calls.
 */
public final void _jspx_init()
        throws JspException {
}

// Escapes a value for use inside a quoted HTML attribute
private static String escapeHtml(String value) {
	// String.valueOf prints a missing (null) value as "null", as out.print does.
	String text = String.valueOf(value);
	// Each of the five characters that can end a quoted attribute or open a tag becomes an entity,
	// and every other character is copied as is. For example a"b<c becomes a&quot;b&lt;c, and a
	// null value yields the four letters null.
	StringBuffer escaped = new StringBuffer(text.length());
	for (int index = 0; index < text.length(); index++) {
		char ch = text.charAt(index);
		switch (ch) {
			case '&': escaped.append("&amp;"); break;
			case '<': escaped.append("&lt;"); break;
			case '>': escaped.append("&gt;"); break;
			case '"': escaped.append("&quot;"); break;
			case '\'': escaped.append("&#39;"); break;
			default: escaped.append(ch);
		}
	}
	return escaped.toString();
}

// Escapes a value for use inside a quoted JavaScript string literal
private static String escapeJs(String value) {
	String text = String.valueOf(value);
	StringBuffer escaped = new StringBuffer(text.length());
	for (int index = 0; index < text.length(); index++) {
		char ch = text.charAt(index);
		if (ch == '\\' || ch == '"' || ch == '\'' || ch == '<' || ch == '>' || ch == '&' || ch < 0x20)
			escaped.append(String.format("\\u%04x", (int) ch));
		else
			escaped.append(ch);
	}
	return escaped.toString();
}

/**
 * Builds the whole page in one pass. Beans and locale come first, because the bundles supply the
 * encoding and every label. The queue list comes next, because its counts decide the batch
 * options. Preferences follow, and the hidden forms are written last.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;

try {
  // First request only; the unsynchronized outer check skips the lock on every later request.
  if (!_jspx_inited) {
    synchronized (this) {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
    }
  }
  _jspxFactory = JspFactory.getDefaultFactory();
  response.setContentType("text/html;charset=ISO-8859-1");
  // Requests a session, an 8192-character buffer with auto-flush, and /general/errorpage.jsp as
  // the target that handlePageException uses in the catch block.
  pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
  application = pageContext.getServletContext();
  config = pageContext.getServletConfig();
  session = pageContext.getSession();
  out = pageContext.getOut();

out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
com.garlevel.wfdesktop.session.WFSession wfsession = null;
// Locks the session so that two concurrent requests from one user cannot each create and store a
// separate WFSession.
synchronized (session) {
wfsession = (com.garlevel.wfdesktop.session.WFSession)pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
if (wfsession == null){
  try {
    // Beans.instantiate builds the bean through its no-argument constructor. A missing class is
    // rethrown as an InstantiationException, and any other failure is wrapped in a
    // ServletException naming the class.
    wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
  } catch (ClassNotFoundException exc) {
      throw new InstantiationException(exc.getMessage());
  } catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
  }
  // Stored in session scope, so every later page in the same session finds this bean instead of
  // creating a new one.
  pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
}
}
out.write("\r\n");
com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
// Same lazy create-and-store as for the session bean, but locked on the servlet context and stored
// in application scope, so all users share one WFApplication.
synchronized (application) {
wfapplication = (com.garlevel.wfdesktop.application.WFApplication)pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
if (wfapplication == null){
  try {
    wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
  } catch (ClassNotFoundException exc) {
      throw new InstantiationException(exc.getMessage());
  } catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
  }
  pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
}
}
out.write("\r\n\r\n");
String strApplicationPath = pageContext.getServletContext().getRealPath("/");
if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	strApplicationPath = strApplicationPath + File.separator;
String strEncoding = "";
String strLocale = wfsession.getLocale();
// Bundles are cached in the application object under genRSB_ and errRSB_ plus the locale tag; a
// hit here skips the whole resolution block below.
ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
if (strLocale == null || genRSB == null){
	// Locale source order: the session value, then the Locale request parameter, then the
	// Accept-Language header, then the configured Locale with en-us as default. An empty value or
	// the text null counts as absent at each step.
	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	if(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
		strLocale = request.getHeader("Accept-Language");
	if(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
		strLocale = WFConfiguration.getConfValue("Locale","en-us");
	java.util.Locale userLocale = null;
	// Only the part before the first comma is used. For example a header value of en-US,fr;q=0.8
	// leaves en-US.
	java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale,",");
	if(st.hasMoreTokens())
		strLocale = st.nextToken();
	// Splits at the first hyphen into language and country, so en-US gives Locale("en","US"); a
	// tag without a hyphen gives a locale with an empty country.
	int i = strLocale.indexOf("-");
	if(i==-1)
		userLocale = new java.util.Locale(strLocale,"");
	else
		userLocale = new java.util.Locale(strLocale.substring(0,i),strLocale.substring(i+1));

	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// A bundle found for en_US gives the tag en-us. A bundle found only for fr gives fr, because a
	// hyphen is added only when the bundle has a country.
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	// Saved in the session, so the next request has a non-null locale and, once the bundles are
	// cached, takes the fast path.
	wfsession.setLocale(strLocale);
	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	// On a cache miss, both the general and the error-code bundle are loaded for the same user
	// locale and stored under the same tag. They are then read back from the map, so genRSB and
	// errRSB always come from the shared cache.
	if(genRSB==null){
		PropertyResourceBundle genRSBLocal = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
		wfapplication.getAppObject().put("genRSB_"+strLocale, genRSBLocal);
		PropertyResourceBundle errRSBLocal = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale, errRSBLocal);
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	}
}
// The configured Encoding wins, and the general bundle's Encoding key is the fallback. genRSB must
// be non-null here, which the resolution above ensures whenever it runs.
strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
// Set here, before the queue parameters below are read, so their values are decoded with this
// encoding.
request.setCharacterEncoding(strEncoding);
// Replaces the ISO-8859-1 content type set at the start, so the header matches the meta tag and
// the ENCODING script variable written below.
response.setContentType("text/html;charset=" + strEncoding);
// These three headers keep browsers and proxies from reusing the page, since it reflects the live
// queue state.
response.setHeader("Cache-Control", "no-store");
response.setHeader("Pragma","no-cache");
response.setDateHeader ("Expires", 0);

out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print( strEncoding);
out.write("';\r\n</script>\r\n");
out.write("\r\n");
out.write("\r\n");


String strQueueProcessDefId = (String) request.getParameter("QueueProcessDefId");
String strQueueSortOrder = (String) request.getParameter("QueueSortOrder");
String strQueueOrderBy = (String) request.getParameter("QueueOrderBy");
String strQueueDataFlag = (String)request.getParameter("QueueDataFlag");
String strQueueType = (String) request.getParameter("QueueType");
String strQueueBatchOption = (String) request.getParameter("QueueBatchOption");
String strQueueListCallFlag = (String)request.getParameter("QueueListCallFlag");
// The batch size comes from the user's preferences in the session, not from the request.
String strQueueBatchSize = wfsession.getPrefObject().getBatchSize();
String strQueueLastValue = (String) request.getParameter("QueueLastValue");
String strQueueLastId = (String) request.getParameter("QueueLastId");
String strQueueAssociation = (String) request.getParameter("QueueAssociation");
String strQueueActivityId = (String) request.getParameter("QueueActivityId");
// Direction sent to the queue-list service; it is recomputed below from the sort order and the
// batch option.
String strQueuePrevOrNext = "A";
String strUserId = (String) request.getParameter("QueueUserId");
int nQueueMainCode = 0;

// Each parameter that is null, empty or the literal text null (in any case) gets its default. The
// defaults are: no process, user, activity, type or last value/id; sort order A; order-by 2; data
// flag N; association 0; list-call flag Y. The hidden form at the end echoes null values back as
// the text null, which this step turns back into the defaults.
if (strQueueProcessDefId == null || strQueueProcessDefId.equalsIgnoreCase("null") || strQueueProcessDefId.equalsIgnoreCase(""))
	strQueueProcessDefId = null;
if (strUserId == null || strUserId.equalsIgnoreCase("null") || strUserId.equalsIgnoreCase(""))
	strUserId = null;
if (strQueueActivityId == null || strQueueActivityId.equalsIgnoreCase("null") || strQueueActivityId.equalsIgnoreCase(""))
	strQueueActivityId = null;
if (strQueueSortOrder == null || strQueueSortOrder.equalsIgnoreCase("null") || strQueueSortOrder.equalsIgnoreCase(""))
	strQueueSortOrder = "A";
if (strQueueOrderBy == null || strQueueOrderBy.equalsIgnoreCase("null") || strQueueOrderBy.equalsIgnoreCase(""))
	strQueueOrderBy = "2";
if (strQueueDataFlag == null || strQueueDataFlag.equalsIgnoreCase("null") || strQueueDataFlag.equalsIgnoreCase(""))
	strQueueDataFlag = "N";
if (strQueueAssociation == null || strQueueAssociation.equalsIgnoreCase("null") || strQueueAssociation.equalsIgnoreCase(""))
	strQueueAssociation = "0";
if (strQueueType == null || strQueueType.equalsIgnoreCase("null") || strQueueType.equalsIgnoreCase(""))
	strQueueType = null;
if (strQueueListCallFlag == null || strQueueListCallFlag.equalsIgnoreCase("null") || strQueueListCallFlag.equalsIgnoreCase(""))
	strQueueListCallFlag = "Y";
if (strQueueLastValue == null || strQueueLastValue.equalsIgnoreCase("null") || strQueueLastValue.equalsIgnoreCase(""))
	strQueueLastValue = null;
if (strQueueLastId == null || strQueueLastId.equalsIgnoreCase("null") || strQueueLastId.equalsIgnoreCase(""))
	strQueueLastId = null;
// A batch option that is absent, empty or N keeps the sort order as the direction. Any other
// option, such as P, flips it. For example sort order A with option P sends D.
if (strQueueBatchOption != null)
{
	if (strQueueBatchOption.equalsIgnoreCase("null"))
		strQueueBatchOption = null;

	if (strQueueBatchOption == null || strQueueBatchOption.equals("") || strQueueBatchOption.equals("N"))
		strQueuePrevOrNext = strQueueSortOrder;
	else
		strQueuePrevOrNext = strQueueSortOrder.equals("A")?"D":"A";
}
else
	strQueuePrevOrNext = strQueueSortOrder;

// Starts from an empty response so that queueList and the count lookups below have something to
// work on when the service is not called.
WFXmlResponse xmlresponse = new WFXmlResponse("");
WFXmlList queueList = xmlresponse.createList("QueueList","QueueInfo");
// The queue-list service is called only when the flag is Y, which is also the default.
if (strQueueListCallFlag.equalsIgnoreCase("Y"))
{
	String strGetQueueList = WFQueue.WMGetQueueList(wfsession.getJtsIp(),wfsession.getJtsPort(),wfsession.getDebugValue(),wfsession.getEngineName(),wfsession.getSessionId(),strQueueProcessDefId,strQueueAssociation,strQueueActivityId,null,strQueuePrevOrNext,strQueueOrderBy,strQueueLastValue,strQueueLastId,strQueueBatchSize,strQueueDataFlag,strQueueType,strUserId);
	xmlresponse.setXmlString(strGetQueueList);
	queueList = xmlresponse.createList("QueueList","QueueInfo");
	// A non-numeric MainCode makes parseInt throw, and the page-level catch handles it. Zero and
	// 18 let the page continue; any other positive code becomes a WFException carrying the
	// response's error fields.
	nQueueMainCode = Integer.parseInt(xmlresponse.getVal("MainCode"));
	if ( nQueueMainCode > 0 &&  nQueueMainCode != 18) {
		throw new WFException(xmlresponse.getVal("MainCode"), xmlresponse.getVal("SubErrorCode"), xmlresponse.getVal("TypeOfError"),
		xmlresponse.getVal("Subject"), xmlresponse.getVal("Description"),"queuelist_process.jsp");
	}
}

String strQueueTotalCount = (String)xmlresponse.getVal("TotalCount");

String strQueueRetrievedCount = (String)xmlresponse.getVal("RetrievedCount");

// An empty TotalCount or RetrievedCount is treated as 0.
if (strQueueTotalCount.equals(""))
	strQueueTotalCount = "0";
if (strQueueRetrievedCount.equals(""))
	strQueueRetrievedCount = "0";

boolean boolNextQueueBatch = false, boolPrevQueueBatch = false;

// The counts are compared as strings. With no option, only Next appears, and only when fewer than
// all were retrieved (for example 10 of 25). With N, Previous always appears and Next appears when
// counts differ. With P, Next always appears and Previous appears when counts differ.
if (strQueueBatchOption == null || strQueueBatchOption.equals("")) {
	if (!strQueueRetrievedCount.equals(strQueueTotalCount)) {
		boolNextQueueBatch = true;
	}
}
else if (strQueueBatchOption.equals("N")) {
	boolPrevQueueBatch = true;
	if (!strQueueRetrievedCount.equals(strQueueTotalCount)) {
		boolNextQueueBatch = true;
	}
}
else if (strQueueBatchOption.equals("P")) {
	boolNextQueueBatch = true;
	if (!strQueueRetrievedCount.equals(strQueueTotalCount)) {
		boolPrevQueueBatch = true;
	}
}

// For the P option the list is walked with false as the direction flag, the same flag being passed
// to reInitialize, hasMoreElements and skip.
boolean isQueueAscending = true;
if (strQueueBatchOption != null && strQueueBatchOption.equals("P"))
	isQueueAscending = false;

// Maps the numeric order-by code to the field whose value is recorded as the paging start and last
// value. For example 4 reads NoofWorkitems; any code not listed, like the default 2, reads Name.
String strQueueOrderByFld = "Name";
if (strQueueOrderBy.equals("2"))
	strQueueOrderByFld = "Name";
else if (strQueueOrderBy.equals("3"))
	strQueueOrderByFld = "Type";
else if (strQueueOrderBy.equals("4"))
	strQueueOrderByFld = "NoofWorkitems";
else if (strQueueOrderBy.equals("7"))
	strQueueOrderByFld = "NoOfDelayedWorkitems";
else if (strQueueOrderBy.equals("5"))
	strQueueOrderByFld = "NoOfActiveUsers";
else if (strQueueOrderBy.equals("6"))
	strQueueOrderByFld = "NoOfLoggedInActiveUsers";
out.write("\r\n");


	// Display type defaults to S when the parameter is absent.
	String strDisplayType = request.getParameter("DisplayType");
	if(strDisplayType==null)
		strDisplayType="S";
    String strQueueType1 = "";
	String strServerUrl=WFUtility.getProtocol(request.getProtocol())+"://"+request.getServerName()+":"+request.getServerPort();

out.write("\r\n<html dir=");
out.print( genRSB.getString("HTML_DIR"));
out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print( strEncoding);
out.write("\">\r\n<link href=\"/webtop/");
out.print( genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/validation.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem_top.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/date.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/workitem_list.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
out.print( genRSB.getString("Path"));
out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/instrumentlist.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_list.js\"></script>\r\n<script>\r\n\tvar QueueType = ''; // Added for WCL_5.0.1_307\r\n\tvar strI18nPath = '");
out.print( genRSB.getString("Path"));
out.write("';\r\n\tvar displayType = '");
out.print( escapeJs(strDisplayType));
out.write("';\r\n\tvar strProcessName = '");
out.print( genRSB.getString("GEN_ALL"));
out.write("';\r\n\tvar strProcessDefId = '-1';\r\n\tvar strActivityName = '");
out.print( genRSB.getString("GEN_ALL"));
out.write("';\r\n\tvar strActivityId = '-1';\r\n\tvar strAttributeValue = '';\r\n\tvar attributesList = new Array();\r\n\tvar database = \"");
out.print( WFConfiguration.getConfValue(wfsession.getEngineName()));
out.write("\";\r\n\tvar DateFormat=decode_utf8('");
out.print( WFUtility.encode(WFConfiguration.getConfValue("DateFormat")));
out.write("');\r\n\tvar SharedQueue=decode_utf8('");
out.print( WFUtility.encode(WFConfiguration.getConfValue("SharedQueue","Y")));
out.write("');\r\n\tvar msgprev;//Made changes for WCL_5.0.1_120\r\n\tvar imgPrevFlag ;// Made changes for WCL_5.0.1_235 start\r\n\tvar imgNextFlag ;\r\n\tvar FilterString;\r\n\tvar allWindows = new Array();\r\n\tvar winWidth = parseInt(window.screen.availWidth/8);\r\n</script>\r\n</head>\r\n\r\n<body onload=\"SetVal();\" onunload=\"closewindows(allWindows);window.parent.isTopLoaded = 'false';\" topmargin=\"0\" leftmargin=\"0\">\r\n<form name=\"qpa\">\r\n<table border=\"0\" width=\"100%\" cellspacing=\"1\">\r\n  <tr>\r\n    <td width=\"8%\" class=\"EWLabelRight\">");
out.print( genRSB.getString("LABEL_QUEUES"));
out.write("</td>\r\n    <td width=\"40%\" class=\"EWLabel\">\r\n\t<script>\r\n\t\tvar qCombo = '<select style=\"width:100%\" size=\"1\" name=\"QueueList\" onchange=\"changeQueue(); \">';\r\n\t\tqCombo += '<option value=\"All Queues\" id=\"12\">");
out.print( genRSB.getString("COMBO_ALL_QUEUES"));
// The client-side arrays queueNames, queueTypes, queueReassign, queueFilter and
// instrumentListOrderBy are kept parallel to the combo options. Index 0 is always the all-queues
// entry, and index 1 is the shared-queue entry only when SharedQueue is Y.
out.write("</option>';\r\n\r\n\t\t/*WCL_5.0.1.001.059*/\r\n\t\tif(SharedQueue=='Y')\r\n\t\t{\r\n\t\t\tqueueNames.length=2;\r\n\t\t\tqueueTypes.length=2;\r\n\r\n\t\t}\r\n\t\telse\r\n\t\t{\r\n\t\t\tqueueNames.length=1;\r\n\t\t\tqueueTypes.length=1;\r\n\t\t}\r\n\t\t/*WCL_5.0.1.001.059*/\t\r\n\r\n\t\tqueueNames[0]='");
out.print( genRSB.getString("COMBO_ALL_QUEUES"));
out.write("';\r\n\t\tqueueTypes[0]='My Queue';\r\n\t\tqueueReassign.length=1;queueReassign[0]='';\r\n\t\tqueueFilter[0]='';\r\n\t\tinstrumentListOrderBy[0]='';\r\n\r\n\t\t/*WCL_5.0.1.001.059*/\r\n\t\tif(SharedQueue=='Y')\r\n\t\t{\r\n\t\t\tqCombo += '<option value=\"Comman Queues\" id=\"12\">");
out.print( genRSB.getString("COMBO_SHARED_QUEUE"));
out.write("</option>';\r\n\t\t\tqueueNames[1]='");
out.print( genRSB.getString("COMBO_SHARED_QUEUE"));
out.write("';\r\n\t\t\tqueueTypes[1]='Comman Queues';\r\n\t\t\tqueueReassign[1]='';\r\n\t\t\tqueueFilter[1]='';\r\n\t\t\tinstrumentListOrderBy[1]='';\r\n\t\t}\r\n\t\t/*WCL_5.0.1.001.059*/\r\n\r\n\t");
// The Previous entry is written before the queue entries, with value P and one empty slot pushed
// onto each parallel array.
if (boolPrevQueueBatch) {
			out.write("\r\n\t\t\tqCombo += '<option value=\"P\">");
out.print( genRSB.getString("COMBO_PREV_BATCH"));
out.write("</option>';\r\n\t\t\tqueueNames[queueNames.length]='P';\r\n\t\t\tqueueTypes[queueTypes.length]='';\r\n\t\t\tqueueReassign[queueReassign.length] ='';\r\n\t\t\t//Begin WCL_5.0.1_270\r\n\t\t\tinstrumentListOrderBy[instrumentListOrderBy.length]='';\r\n\t\t\t//End WCL_5.0.1_270\r\n\t\t\t//Begin PR:PCL_3.0.1.0104\r\n\t\t\tqueueFilter[queueFilter.length]='';\r\n\t\t\t//End PR:PCL_3.0.1.0104\r\n\t");
	     }
					// The start values come from the first queue written and the last values from
					// the final one. Both are empty when the list has no entries and are emitted
					// as script variables for paging.
					String strStartQueueValue = "", strStartQueueId = "", strLastQueueValue = "", strLastQueueId = "";
					String strQueueName = "", strQueueReassigStatus = "", strInstrumentListOrderBy = "";
					// Rewinds the list in the chosen direction before reading, since it may
					// already have been positioned when the list was created.
					queueList.reInitialize(isQueueAscending);
					// The first element is handled apart from the loop because only it sets the
					// start value and id; afterwards the loop handles the rest.
					if (queueList.hasMoreElements(isQueueAscending)) {
						strStartQueueValue = queueList.getVal(strQueueOrderByFld);
						strStartQueueId = queueList.getVal("ID");
						strLastQueueValue = queueList.getVal(strQueueOrderByFld);
						strLastQueueId = queueList.getVal("ID");
						// Name, type and reassignment flag are sent through WFUtility.encode and
						// turned back in the browser by decode_utf8, as with the other encoded
						// values on this page.
						strQueueName = WFUtility.encode(queueList.getVal("Name"));
						strQueueType1 = WFUtility.encode(queueList.getVal("Type"));
						strQueueReassigStatus = WFUtility.encode(queueList.getVal("AllowReassignment"));
						strInstrumentListOrderBy = queueList.getVal("OrderBy");
			out.write("\r\n\t\t\t\tqCombo += '<option value=\"");
out.print( escapeJs(escapeHtml(queueList.getVal("ID") + genRSB.getString("SEPERATOR8") + queueList.getVal("Name"))));
out.write("\">';\r\n\t\t\t\tqCombo += getShortComboName(decode_utf8('");
out.print( strQueueName);
out.write("'),parseInt(winWidth*(.4)))+'</option>';\r\n\t\t\t\tqueueNames[queueNames.length]=decode_utf8('");
out.print( strQueueName);
out.write("');\r\n\t\t\t\tqueueTypes[queueTypes.length]=decode_utf8('");
out.print( strQueueType1);
out.write("');\r\n\t\t\t\tqueueReassign[queueReassign.length]=decode_utf8('");
out.print( strQueueReassigStatus);
out.write("');\r\n\t\t\t\tinstrumentListOrderBy[instrumentListOrderBy.length] =\t'");
out.print( strInstrumentListOrderBy);
out.write("';\r\n\r\n\t\t\t\t");
if (strQueueType1.equalsIgnoreCase("I") || "1".equals(queueList.getVal("FilterOption"))) {
			out.write("\r\n\t\t\t\t\tqueueFilter[queueFilter.length]='';\r\n\t\t\t\t");
} else if ("2".equals(queueList.getVal("FilterOption"))) {
			out.write("\r\n\t\t\t\t\tqueueFilter[queueFilter.length]=' ");
out.print( queueList.getVal("FilterValue"));
out.write("=");
out.print( wfsession.getUserIndex());
out.write(" ';\r\n\t\t\t\t");
} else if ("3".equals(queueList.getVal("FilterOption"))) {
			out.write("\r\n\t\t\t\t\tqueueFilter[queueFilter.length]=' ");
out.print( queueList.getVal("FilterValue"));
out.write("<>");
out.print( wfsession.getUserIndex());
out.write(" ';\r\n\t\t\t\t");
} else {
			out.write("\r\n\t\t\t\t\tqueueFilter[queueFilter.length]='';\r\n\t\t\t\t");
}
// Advances in the same direction as the read; without this the loop below would keep seeing the
// same element.
queueList.skip(isQueueAscending);
					// Same output as for the first element, but only the last value and id are
					// updated, so after the loop they describe the final queue written.
					while (queueList.hasMoreElements(isQueueAscending)) {
						strLastQueueValue = queueList.getVal(strQueueOrderByFld);
						strLastQueueId = queueList.getVal("ID");
						strQueueName = WFUtility.encode(queueList.getVal("Name"));
						strQueueType1 = WFUtility.encode(queueList.getVal("Type"));
						strQueueReassigStatus = WFUtility.encode(queueList.getVal("AllowReassignment"));
						strInstrumentListOrderBy = queueList.getVal("OrderBy");
			out.write("\r\n\t\t\t\tqCombo += '<option value=\"");
out.print( escapeJs(escapeHtml(queueList.getVal("ID") + genRSB.getString("SEPERATOR8") + queueList.getVal("Name"))));
out.write("\">';\r\n\t\t\t\tqCombo += getShortComboName(decode_utf8('");
out.print( strQueueName);
out.write("'),parseInt(winWidth*(.4)))+'</option>';\r\n\t\t\t\tqueueNames[queueNames.length]=decode_utf8('");
out.print( strQueueName);
out.write("');\r\n\t\t\t\tqueueTypes[queueTypes.length]=decode_utf8('");
out.print( strQueueType1);
out.write("');\r\n\t\t\t\tqueueReassign[queueReassign.length]=decode_utf8('");
out.print( strQueueReassigStatus);
out.write("');\r\n\t\t\t\tinstrumentListOrderBy[instrumentListOrderBy.length] =\t'");
out.print( strInstrumentListOrderBy);
out.write("';\r\n\r\n\t\t\t\t");
if (strQueueType1.equalsIgnoreCase("I") || "1".equals(queueList.getVal("FilterOption"))) {
			out.write("\r\n\t\t\t\t\tqueueFilter[queueFilter.length]='';\r\n\t\t\t\t");
} else if ("2".equals(queueList.getVal("FilterOption"))) {
			out.write("\r\n\t\t\t\t\tqueueFilter[queueFilter.length]=' ");
out.print( queueList.getVal("FilterValue"));
out.write("=");
out.print( wfsession.getUserIndex());
out.write(" ';\r\n\t\t\t\t");
} else if ("3".equals(queueList.getVal("FilterOption"))) {
			out.write("\r\n\t\t\t\t\tqueueFilter[queueFilter.length]=' ");
out.print( queueList.getVal("FilterValue"));
out.write("<>");
out.print( wfsession.getUserIndex());
out.write(" ';\r\n\t\t\t\t");
} else {
			out.write("\r\n\t\t\t\t\tqueueFilter[queueFilter.length]='';\r\n\t\t\t\t");
}
queueList.skip(isQueueAscending);
					}
				}
				// The Next entry goes after all queue entries, with value N and one empty slot per
				// parallel array, which keeps them aligned with the options.
				if (boolNextQueueBatch) {
			out.write("\r\n\t\t\tqCombo += '<option value=\"N\">");
out.print( genRSB.getString("COMBO_NEXT_BATCH"));
out.write("</option>';\r\n\t\t\tqueueNames[queueNames.length]='N';\r\n\t\t\tqueueTypes[queueTypes.length]='';\r\n\t\t\tqueueReassign[queueReassign.length] ='';\r\n\t\t\tinstrumentListOrderBy[instrumentListOrderBy.length]='';\r\n\t\t\tqueueFilter[queueFilter.length]='';\r\n\t\t");
}

			// Closes the combo markup built up in qCombo and writes it into the document in one
			// call.
			out.write("\r\n    qCombo +='</select>';\r\n\tdocument.write(qCombo);\r\n\t</script>\r\n\t</td>\r\n\t<td width=\"6%\" class=\"EWLabelLeft\" align=\"");
out.print( genRSB.getString("LEFT"));
out.write("\">\r\n\t<span id=\"filter\"><a href=\"javascript:openFilterWin()\" class=\"EWTableContents\">");
out.print( genRSB.getString("SET_FILTER"));
out.write("</a><span></td>\r\n\r\n\t");
out.write("\r\n");
boolean isSpecificRequest = false;
/* Check for Query. */
String strObjectId = (String)request.getParameter("QueryId");
// A QueryId that is present, not empty, not the text null and not new replaces the query name and
// marks the request as specific. Otherwise the object id becomes the wildcard *.
String strQueryId = (String) request.getParameter("QueryName");
String strObjectType = (String) request.getParameter("ObjectType");
if (strObjectType == null || strObjectType == "" || strObjectType=="null") {
	strObjectType = "Q";
}

// The value new, in any case, is treated as no id at all.
if (strObjectId != null && strObjectId.equalsIgnoreCase("new")) {
	strObjectId = null;
}
if (strQueryId != null && strQueryId.equalsIgnoreCase("new")) {
	strQueryId = null;
}

if (strObjectId != null && !strObjectId.equals("") && !strObjectId.equals("null")) {
	strQueryId = strObjectId;
	isSpecificRequest = true;
} else {
	strObjectId = "*";
}

WFXmlResponse strQueryXmlResponse = new WFXmlResponse("");
// The cached query preferences in the session are used when non-blank. Only an empty cache
// triggers a fetch of type Q, so the object id affects only that first fetch.
String strOutputXml = (String)wfsession.getQueryPref();

if (strOutputXml == null || strOutputXml.trim().equals("")) {
	strOutputXml = WFGeneral.WFGetPreferences(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(),wfsession.getEngineName(),wfsession.getSessionId(),strObjectId,"*","Q");
}
strQueryXmlResponse.setXmlString(strOutputXml);

// Same error rule as for the queue list: zero and 18 pass, any other positive MainCode throws a
// WFException.
int nQueryMainCode = Integer.parseInt(strQueryXmlResponse.getVal("MainCode"));

if ( nQueryMainCode > 0 &&  nQueryMainCode != 18) {
	throw new WFException(strQueryXmlResponse.getVal("MainCode"), strQueryXmlResponse.getVal("SubErrorCode"), strQueryXmlResponse.getVal("TypeOfError"),
	strQueryXmlResponse.getVal("Subject"), strQueryXmlResponse.getVal("Description"),"getquerylist_process.process");
}
// Cached only after the error check, so a failed response is never stored in the session.
wfsession.setQueryPref(strOutputXml);
WFXmlList queryList = strQueryXmlResponse.createList("Preferences","Preference");
queryList.reInitialize();
// Recorded before the response object is reused for the filter preferences, because setXmlString
// on the shared response replaces its content.
boolean hasAtleastOneElement = queryList.hasMoreElements();

//Advanced Filter
strOutputXml = (String)wfsession.getFilterPref();

// Advanced filters follow the same cache-or-fetch pattern as queries, using type A and the
// session's filter-preference slot.
if (strOutputXml == null || strOutputXml.trim().equals("")) {
	strOutputXml = WFGeneral.WFGetPreferences(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(),wfsession.getEngineName(),wfsession.getSessionId(),strObjectId,"*","A");
}

strQueryXmlResponse.setXmlString(strOutputXml);

nQueryMainCode = Integer.parseInt(strQueryXmlResponse.getVal("MainCode"));

if ( nQueryMainCode > 0 &&  nQueryMainCode != 18) {
	throw new WFException(strQueryXmlResponse.getVal("MainCode"), strQueryXmlResponse.getVal("SubErrorCode"), strQueryXmlResponse.getVal("TypeOfError"),
	strQueryXmlResponse.getVal("Subject"), strQueryXmlResponse.getVal("Description"),"getquerylist_process.process");
}
wfsession.setFilterPref(strOutputXml);
// Built from the response after it holds the filter XML, so this list and queryList read different
// documents.
WFXmlList advFilterList = strQueryXmlResponse.createList("Preferences","Preference");
advFilterList.reInitialize();
boolean hasAtleastOneElementA = advFilterList.hasMoreElements();
out.write("\r\n");

	out.write("\r\n\t<td width=\"8%\" class=\"EWLabelRight\">&nbsp;&nbsp;&nbsp;");
out.print( genRSB.getString("LABEL_QUERIES"));
out.write("</td>\r\n\t<td width=\"13%\" class=\"EWLabel\">\r\n\t<select style=\"width:100%\" size=\"1\" name=\"queries\" onchange=\"searchQueryDesktop();\">\r\n\t<option value=\"\">");
out.print( genRSB.getString("COMBO_SELECT_QUERY"));
out.write("</option>\r\n\t");

		// Each saved query becomes an option: id is ObjectId, value is the HTML-escaped Data, and
		// the label is the ObjectName shortened by getShortComboName to 17.
		if(hasAtleastOneElement)
		{
			out.write("\r\n\t");
	
			queryList.reInitialize();
				while(queryList.hasMoreElements()) {
					
				
out.write("\r\n\t\t<option id=\"");
out.print( queryList.getVal("ObjectId"));
out.write("\" value=\"");
out.print( escapeHtml(queryList.getVal("Data")));
out.write("\"> <!-- WCL_5.0.1_beta_145 -->\r\n\t\t");
out.print( WFUtility.getShortComboName(queryList.getVal("ObjectName"),17));
out.write("\r\n\t\t</option>\r\n\t");

				queryList.skip();
			}

			out.write("\r\n\t</select>\r\n\t");

		}

	
out.write("\r\n</td>\r\n\r\n<td width=\"7%\" class=\"EWLabelRight\">");
out.print( genRSB.getString("LABEL_ADV_FILTER"));
out.write("</td>\r\n<td width=\"13%\" class=\"EWLabelRight\">\r\n\t<select style=\"width:95%\" size=\"1\" name=\"advfilter\" onchange=\"savedAdvFilter();\">\r\n\t<option value=\"\">");
out.print( genRSB.getString("COMBO_SELECT_ADVFILTER"));
out.write("</option>\r\n\t");

		// Same option layout for advanced filters, with labels shortened to 19; the Data value is
		// what the change handler works with.
		if(hasAtleastOneElementA)
		{
			String queryFilter = "";
			advFilterList.reInitialize();
			while (advFilterList.hasMoreElements())
			{
				queryFilter = advFilterList.getVal("Data");

				
out.write("\t\r\n\t\t<option id = \"");
out.print( advFilterList.getVal("ObjectId"));
out.write("\" value=\"");
out.print( escapeHtml(queryFilter));
out.write("\">\r\n\t\t<!--Changes for WCL_5.0.1_271-->\r\n\t\t");
out.print( WFUtility.getShortComboName(advFilterList.getVal("ObjectName"),19));
out.write("\r\n\t\t<!--Changes end for WCL_5.0.1_301 and WCL_5.0.1_235-->\r\n\t\t</option>\r\n\t\t");

				advFilterList.skip();
			}
			out.write("\r\n\t\t</select>\r\n\t");

		}
	
out.write("\r\n</td>\r\n\t<!-- Changes for WCL_5.0.1_308 -->\r\n\t<td width=\"5%\" class=\"EWLabelLeft\" align=\"");
out.print( genRSB.getString("LEFT"));
// The delete link starts out with the disabled attribute.
out.write("\">\r\n\t<span id=\"deletefilter\"><a href=\"#\" disabled class=\"EWTableContents\">");
out.print( genRSB.getString("DELETE_FILTER"));
out.write("</a></span></td>\r\n  </tr>\r\n\r\n\t<tr>\r\n\t<td></td>\r\n\t<td colspan=\"3\" class=\"EwlabelLeft\" valign=\"");
out.print( genRSB.getString("TOP"));
out.write("\"><div id=\"Messege\" name=\"Messege\"></div></td>\t\r\n\t<!-- div added for WCL_5.0.1_235 -->\r\n\t<td colspan=\"2\" class=\"EwlabelLeft\" align=\"");
out.print( genRSB.getString("LEFT"));
out.write("\"><span id=\"WiCount1\"><a href=\"#\" id=\"WiCount\" onclick=\"MyFunc();\" class=\"EWTableContents\">");
out.print( genRSB.getString("WORKITEM_COUNT"));
out.write("</a><span>\r\n\t<div name=\"WCount\" id=\"WCount\"></div></td>\r\n\t<td align=\"");
out.print( genRSB.getString("RIGHT"));
// Start and last queue values are encoded like the names because they can hold any text from the
// sort field. The ids and the user index are written as they are.
out.write("\" ><div name=\"BView\" id=\"BView\"></div></td>\r\n </tr>\r\n</table>\r\n<script>\r\n\tvar StartQueueValue=decode_utf8(\"");
out.print( WFUtility.encode(strStartQueueValue));
out.write("\");\r\n\tvar StartQueueId=\"");
out.print( strStartQueueId);
out.write("\";\r\n\tvar LastQueueValue=decode_utf8(\"");
out.print( WFUtility.encode(strLastQueueValue));
out.write("\");\r\n\tvar LastQueueId=\"");
out.print( strLastQueueId);
out.write("\";\r\n\tvar UserName=decode_utf8(\"");
out.print( WFUtility.encode(wfsession.getUserName()));
out.write("\");\r\n\tvar UserID=\"");
out.print( wfsession.getUserIndex());
// dataFrm posts the current queue state back to this page. A script that changes a field, such as
// QueueBatchOption, and submits it makes the page fetch the next batch with the same sort,
// order-by and filters.
out.write("\";\r\n\tvar req;\r\n\tvar target;\r\n\tvar isIE;\r\n</script>\r\n\r\n</form>\r\n<form name=\"dataFrm\" action=\"workitem_top.jsp\" target=\"_self\" method=\"post\" >\r\n<input type=\"hidden\" name=\"QueueProcessDefId\" value=\"");
// escapeHtml writes a null value as the text null, which the normalization at the top maps back to
// the default on the next request.
out.print( escapeHtml(strQueueProcessDefId));
out.write("\">\r\n<input type=\"hidden\" name=\"QueueSortOrder\" value=\"");
out.print( escapeHtml(strQueueSortOrder));
out.write("\">\r\n<input type=\"hidden\" name=\"QueueOrderBy\" value=\"");
out.print( escapeHtml(strQueueOrderBy));
out.write("\">\r\n<input type=\"hidden\" name=\"QueueDataFlag\" value=\"");
out.print( escapeHtml(strQueueDataFlag));
out.write("\">\r\n<input type=\"hidden\" name=\"QueueType\" value=\"");
out.print( escapeHtml(strQueueType));
out.write("\">\r\n<input type=\"hidden\" name=\"QueueBatchOption\" value=\"");
out.print( escapeHtml(strQueueBatchOption));
out.write("\">\r\n<input type=\"hidden\" name=\"QueueListCallFlag\" value=\"");
out.print( escapeHtml(strQueueListCallFlag));
out.write("\">\r\n<input type=\"hidden\" name=\"QueueLastValue\" value=\"");
out.print( escapeHtml(strQueueLastValue));
out.write("\">\r\n<input type=\"hidden\" name=\"QueueLastId\" value=\"");
out.print( escapeHtml(strQueueLastId));
out.write("\">\r\n<input type=\"hidden\" name=\"QueueAssociation\" value=\"");
out.print( escapeHtml(strQueueAssociation));
out.write("\">\r\n<input type=\"hidden\" name=\"ActivityType\" value=\"\">\r\n<input type=\"hidden\" name=\"DisplayType\" value=\"");
out.print( escapeHtml(strDisplayType));
// wilistform targets the wi_center frame; nearly all its fields are left empty here for scripts to
// fill in before submitting. deleteadvfilter and queryForm likewise post to their own pages with
// the object id or data set by script.
out.write("\">\r\n<input type=\"hidden\" name=\"ObjectType\" value=\"A\">\r\n</form>\r\n\r\n<form name=\"wilistform\" method=\"POST\" target=\"wi_center\" action=\"workitem_center.jsp\">\r\n<input type=\"hidden\" name=\"InstrumentListCallFlag\" value=\"I\">\r\n<input type=\"hidden\" name=\"GetNextUnlockedWorkItemFlag\" value=\"\">\r\n<input type=\"hidden\" name=\"CountFlag\" value=\"\">\r\n<input type=\"hidden\" name=\"Type\" value=\"\">\r\n<input type=\"hidden\" name=\"DataFlag\" value=\"\">\r\n<input type=\"hidden\" name=\"Comparison\" value=\"\">\r\n<input type=\"hidden\" name=\"AttributeName\" value=\"\">\r\n<input type=\"hidden\" name=\"FilterString\" value=\"\">\r\n<input type=\"hidden\" name=\"QueueId\" value>\r\n<input type=\"hidden\" name=\"Length\" value=\"\">\r\n<input type=\"hidden\" name=\"InstrumentListBatchSize\" value=\"\">\r\n<input type=\"hidden\" name=\"InstrumentListSortOrder\" value=\"\">\r\n<input type=\"hidden\" name=\"InstrumentListOrderBy\" value=\"\">\r\n<input type=\"hidden\" name=\"InstrumentListBatchOption\" value=\"\">\r\n<input type=\"hidden\" name=\"InstrumnetListLastValue\" value=\"\">\r\n<input type=\"hidden\" name=\"InstrumnetListLastID\" value=\"\">\r\n<input type=\"hidden\" name=\"DisplayType\" value=\"");
out.print( escapeHtml(strDisplayType));
out.write("\">\r\n<input type=\"hidden\" name=\"QueueType\" value=\"\">\r\n<input type=\"hidden\" name=\"QueueReassignStatus\" value=\"\">\r\n<input type=\"hidden\" name=\"UnlockWorkitem\" value=\"\">\r\n<input type=\"hidden\" name=\"Flag\" value=\"Y\">\r\n</form>\r\n<!--begin WCL_5.0.1_308-->\r\n<form name=\"deleteadvfilter\" method =\"POST\" target=\"wi_savereport\" action=\"delete_adv_filter.jsp\">\r\n\t<input type=hidden name=Operation value=\"D\" >\r\n\t<input type=hidden name=ObjectType value=\"A\" >\r\n\t<input type=hidden name=ObjectId>\r\n</form>\r\n<!-- end WCL_5.0.1_308-->\r\n<form name=\"queryForm\" method =\"POST\" target=\"_new\" action=\"showentrylist.jsp\">\r\n\t<input type=hidden name=Data value=\"\" >\r\n</form>\r\n</body>\r\n</html>");
} catch( Throwable t ) {
  // Discards any partly written page so the error page output is not mixed with it; the check
  // skips unbuffered writers.
  if( out != null && out.getBufferSize() != 0 )
    out.clearBuffer();
  // handlePageException sends the failure to the error page given to getPageContext.
  if( pageContext != null ) pageContext.handlePageException( t );
} finally {
  // The page context is returned to the factory on every path, success or failure.
  if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
}
}
}
