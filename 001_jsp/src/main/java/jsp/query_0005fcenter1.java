/*
 * Handles one request for a work-item query form and writes it as an HTML page. First it fetches
 * or creates a WFSession bean in session scope and a WFApplication bean in application scope. It
 * then settles on a locale tag and loads the "wdgen" and "wderrorCodes" resource bundles, caching
 * them in the application's app object under "genRSB_"/"errRSB_" plus the tag. Next it sets the
 * encoding and no-cache headers and writes the page. The page's labels come from the general
 * bundle, and its script variables are seeded from escaped request parameters. Any throwable goes
 * to the page context's error handling, and the page context is released in the finally block.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.io.File;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;


/**
 * Page servlet whose _jspService runs once per request; the only field is the static init flag, so
 * all other state is local to each call.
 */
public class query_0005fcenter1 extends org.apache.jasper.runtime.HttpJspBase {

	/**
	 * Static, so one flag covers every instance; once true, later requests skip the init block.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * The body is empty, so the one-time init step only sets the flag.
	 */
	public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
	}

	// Escapes a value for use inside a quoted JavaScript string literal
	private static String escapeJs(String value) {
		// Null is returned unchanged, so out.print writes the text "null" into the script, as
		// happens when UserQueueId is absent.
		if (value == null)
			return null;
		// The initial capacity is the input length; the buffer grows whenever an escaped character
		// adds extra output.
		StringBuffer sb = new StringBuffer(value.length());
		for (int k = 0; k < value.length(); k++) {
			char c = value.charAt(k);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				// Angle brackets become hex escapes, so the text "</script>" comes out as
				// "\x3c/script\x3e" and cannot end the surrounding script element.
				case '<': sb.append("\\x3c"); break;
				case '>': sb.append("\\x3e"); break;
				// Raw CR or LF inside a quoted JavaScript literal would be a syntax error, so both
				// are written as escape sequences.
				case '\r': sb.append("\\r"); break;
				case '\n': sb.append("\\n"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse  response)
		throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application	= null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String _value = null;
		try {      

			// Double-checked test: the unsynchronized check avoids locking on every request, and
			// the inner check stops two threads that both saw false from calling _jspx_init twice.
			if (_jspx_inited == false) {
				synchronized (this) {
					if (_jspx_inited == false) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
			// The content type is provisional; it is replaced once the configured encoding is
			// known, which works while output is still held in the 8192-byte page buffer.
			response.setContentType("text/html;charset=ISO-8859-1");
			// The arguments are the error page that receives exceptions, true to join a session,
			// an 8192-byte buffer and autoflush.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

	WFSession wfsession = null;
	boolean returnTag4 = false  ;
	// Locking on the session makes the check and the store one step, so concurrent requests in the
	// same session end up sharing a single WFSession.
	synchronized(session) {

		wfsession = (WFSession)pageContext.getAttribute("wfsession",javax.servlet.jsp.PageContext.SESSION_SCOPE);

		if (wfsession == null ){
			returnTag4 = true  ;
			try {
				wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
			} catch (ClassNotFoundException exc) {
				// The checked InstantiationException thrown here is caught by the outer Throwable
				// handler and passed to the error page.
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
			}
			// Stored in session scope, so later requests in this session take the existing-bean
			// path above.
			pageContext.setAttribute("wfsession", wfsession, javax.servlet.jsp.PageContext.SESSION_SCOPE);
		}
	}

			out.write("\r\n");

	WFApplication wfapplication = null;
	boolean returnTag6 = false  ;
	// The same create-once pattern as the session bean, locked on the servlet context so every
	// session shares one WFApplication.
	synchronized(application) {

		wfapplication = (WFApplication)pageContext.getAttribute("wfapplication",javax.servlet.jsp.PageContext.APPLICATION_SCOPE);

		if (wfapplication == null ){
			returnTag6 = true  ;
			try {
				wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
			} catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
			}
			pageContext.setAttribute("wfapplication", wfapplication, javax.servlet.jsp.PageContext.APPLICATION_SCOPE);
		}
	}

			out.write("\r\n\r\n");

	// getRealPath can return null, so the trailing-separator step is skipped in that case.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");

	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	{
		strApplicationPath=strApplicationPath+File.separator;
	}

	String strEncoding = "";
	// Cached bundles are keyed by the session's locale tag; with no locale yet, the keys are
	// "genRSB_null" and "errRSB_null".
	String strLocale   = wfsession.getLocale();
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);


	// Runs when the session has no locale yet or its bundles are not cached. A session locale is
	// kept; otherwise the order of preference is the Locale parameter, then the Accept-Language
	// header, then the configured "Locale" value, then "en-us". Empty values and the text "null"
	// count as missing.
	if(strLocale == null || genRSB == null) {

		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") ) ? request.getHeader("Accept-Language") : strLocale;
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") ) ? WFConfiguration.getConfValue("Locale", "en-us"): strLocale;

		Locale userLocale = null;
		// The value is cut at the first comma, so a header such as "fr-FR,fr;q=0.9" leaves
		// "fr-FR".
		StringTokenizer st = new StringTokenizer(strLocale, ",");

		if(st.hasMoreTokens())
			strLocale = st.nextToken();

		// The tag is split at the first hyphen into language and country, so "en-us" gives
		// Locale("en","us") and "de" gives Locale("de","").
		int i =  strLocale.indexOf("-");

		if(i == -1)
			userLocale =  new Locale(strLocale,"");
		else
			userLocale =  new Locale(strLocale.substring(0,i),strLocale.substring(i+1));

		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Stores the tag, such as "en-us", so later requests in this session skip this
		// block and reuse the cached bundles under the same key.
		wfsession.setLocale(strLocale);

		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		// The cache is filled only on a miss, and both bundles are stored together, so an errRSB
		// entry exists whenever the genRSB entry for the same tag does.
		if(genRSB == null) {

			// The cast requires a properties-backed bundle; any other bundle type raises
			// ClassCastException, which reaches the outer handler.
			PropertyResourceBundle genRSB1= (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);

			PropertyResourceBundle errRSB1= (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);

			// The bundles are read back from the shared map, so these locals hold whatever the map
			// holds under the key.
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	// A configured "Encoding" value takes precedence; the bundle's "Encoding" entry is only the
	// default passed to the lookup.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader ("Expires", 0);

			// The chosen encoding is also exposed to page scripts as the global ENCODING.
			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n");

	// Each parameter counts as missing when it is absent, empty or "null" in any letter case.
	String strFlag = request.getParameter("Flag");
	String strPriority = request.getParameter("Priority");
	String strRegNo = request.getParameter("RegNo");
	String strCRDT = request.getParameter("CRDT");
	String strCreatedDateRange = request.getParameter("CreatedDateRange");

	// Missing values fall back to defaults: Flag and CRDT become "N" and the rest become empty.
	// For example, Flag=NULL yields "N".
	if(strFlag == null || strFlag.equalsIgnoreCase("null") || strFlag.equalsIgnoreCase(""))
	{
		strFlag = "N";
	}
	if(strPriority == null || strPriority.equalsIgnoreCase("null") || strPriority.equalsIgnoreCase(""))
	{
		strPriority = "";
	}
	if(strRegNo == null || strRegNo.equalsIgnoreCase("null") || strRegNo.equalsIgnoreCase(""))
	{
		strRegNo = "";
	}
	if(strCRDT == null || strCRDT.equalsIgnoreCase("null") || strCRDT.equalsIgnoreCase(""))
	{
		strCRDT = "N";
	}
	if(strCreatedDateRange == null || strCreatedDateRange.equalsIgnoreCase("null") || strCreatedDateRange.equalsIgnoreCase(""))
	{
		strCreatedDateRange = "";
	}

			out.write("\r\n\r\n<html dir=\"");
			out.print(genRSB.getString("HTML_DIR"));
			out.write("\" >\r\n<head>\r\n\r\n<title>");
			out.print(genRSB.getString("TITLE_QUERY"));
			out.write("</title>\r\n<link href=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("/css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"JavaScript\" src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("scripts/wdconstants.js\" > </script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/query.js\"></script>\r\n\r\n<script language=\"javascript\">\r\n\r\nvar strFlag = '");
			// Every parameter-derived value passes through escapeJs before it is placed inside a
			// quoted JavaScript literal.
			out.print(escapeJs(strFlag));
			out.write("';\r\nvar strPriority = '");
			out.print(escapeJs(strPriority));
			out.write("';\r\nvar strRegNo = '");
			out.print(escapeJs(strRegNo));
			out.write("';\r\nvar strCRDT = '");
			out.print(escapeJs(strCRDT));
			// This value is delimited by double quotes instead of single ones; escapeJs escapes
			// both quote characters, so either delimiter holds.
			out.write("';\r\nvar strCreatedDateRange = \"");
			out.print(escapeJs(strCreatedDateRange));
			// In the client script, when strCRDT is "Y", the range is split on a comma. The first
			// part drops its first character and ends at its first space; the second part is
			// trimmed, and its first space-separated word loses its first character. The results
			// are parsed into FromDate and ToDate, which size the day combos below.
			out.write("\";\r\nvar FromDate = new Date();\r\nvar ToDate = new Date();\r\nvar allWindows = new Array();\r\n\r\nfunction showUserList(val)\r\n{\r\n	UserPref = '';\r\n	tempOption='';\r\n\r\n	if(val == 'ReferedByUser')\r\n	{\r\n		tempOption='ReferSearch';\r\n		UserPref = document.forms[\"genForm\"].ReferedByUser.value;\r\n	}\r\n\r\n	var url = \"/webdesktop/userlist/userlist_single.jsp?Option=\"+tempOption+\"&UserQueueId=");
			// The raw UserQueueId parameter is escaped for JavaScript only; when it is absent, the
			// URL carries "UserQueueId=null".
			out.print(escapeJs(request.getParameter("UserQueueId")));
			out.write("&UserPref=\"+encode_utf8(UserPref);\r\n	var win = window.open(url,\'UserList\',\'toolbar=false,location=false,directories=false,status=false,menubar=false,scrollbars=yes,resizable=false,top=\'+window2X+\',left=\'+window2Y+\',width=\'+window2W+\',height=\'+window2H);\r\n	addwindow(allWindows,win);\r\n}\r\n\r\nif (strCRDT ==\"Y\")\r\n{\r\n	var dtRange = strCreatedDateRange.split(\",\");\r\n	FromDate = parseDate(dtRange[0].substring(1,dtRange[0].indexOf(\" \")>0?dtRange[0].indexOf(\" \"):dtRange[0].length-1));\r\n\r\n	ToDate =parseDate(Trim(dtRange[1]).split(\" \")[0].substring(1, Trim(dtRange[1]).split(\" \")[0].length));\r\n}\r\n\r\n</script>\r\n</HEAD>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\" onload=\"window.top.isgenloaded= true;getValues(1);\" onunload='window.top.isgenloaded= false;'>\r\n\r\n<form name=\"genForm\" method=POST >\r\n<table border=\"0\" cellspacing=0 width=\"100%\">\r\n\r\n	<tr>\r\n		<td width=\"6%\" class=\"EWLabel1\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\">&nbsp;</td>\r\n		<td width=\"30%\" class=\"EWLabel1\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\">&nbsp;");
			out.print(genRSB.getString("LABEL_WORKITEMNAME"));
			out.write("</td>\r\n		<td width=\"69%\"><input type=\"text\" name=\"WorkitemName\" size=\"20\" class=\"EWCombo\"></td>\r\n	</tr>\r\n\r\n\r\n	<tr>\r\n		<td width=\"6%\" class=\"EWLabel1\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\">&nbsp;</td>\r\n		<td width=\"30%\" class=\"EWLabel1\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\"><input type=\"checkbox\" name=\"priorityCB\" value=\"Priority\" onClick=\"selectPriority();\">");
			out.print(genRSB.getString("LABEL_PRIORITY"));
			// Priority option values run from -1 for the "select" prompt through 1 (low) to 4
			// (very high); the select starts disabled until its checkbox is ticked.
			out.write("</td>\r\n		<td width=\"69%\" class=\"EWCombo\">\r\n		<select disabled name=\"priority\" size=\"1\" class=\"EWCombo\">\r\n\r\n			<option value=\"-1\">");
			out.print(genRSB.getString("COMBO_SELECT_PRIORITY"));
			out.write("</option>\r\n			<option value=\"1\">");
			out.print(genRSB.getString("LABEL_LOWPRIORITY"));
			out.write("</option>\r\n			<option value=\"2\">");
			out.print(genRSB.getString("LABEL_MEDIUMPRIORITY"));
			out.write("</option>\r\n			<option value=\"3\">");
			out.print(genRSB.getString("LABEL_HIGHPRIORITY"));
			out.write("</option>\r\n			<option value=\"4\">");
			out.print(genRSB.getString("LABEL_VERYHIGHPRIORITY"));
			out.write("</option>\r\n\r\n		</select>\r\n		</td>\r\n	</tr>\r\n\r\n    <tr>\r\n	<td width=\"6%\" >&nbsp;</td>\r\n	<td class=\"EWLabel1\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\" width=\"30%\" ><input type=\"checkbox\" name=\"dateCB\" value=\"Date\" onClick=\"selectDate();\">");
			out.print(genRSB.getString("LABEL_CREATIONDATETIME"));
			out.write("</td>\r\n	<td class=\"EWLabel1\" align=\"");
			out.print(genRSB.getString("LEFT"));
			// The year combos start at 2000; the number of years comes from getNoOfYears in the
			// included scripts.
			out.write("\" width=\"69%\">\r\n\r\n	<select size=\"1\" name=\"FromDay\">\r\n		<script>document.write(ComboGeneral(1,getNoOfDays(FromDate.getMonth()+1,FromDate.getYear())));</script>\r\n	</select>\r\n\r\n	<select size=\"1\" name=\"FromMonth\" onchange=\"refreshDays('from');\">\r\n			<script>document.write(ComboMonths());</script>\r\n	</select>\r\n\r\n	<select size=\"1\" name=\"FromYear\" onchange=\"refreshDays('from')\">\r\n			<script>document.write(ComboGeneral(2000,getNoOfYears()));</script>\r\n	</select>\r\n\r\n		&nbsp;&nbsp;");
			out.print(genRSB.getString("LABEL_TO"));
			out.write("&nbsp;&nbsp;\r\n	<select size=\"1\" name=\"ToDay\">\r\n			<script>\r\n				document.write(ComboGeneral(1,getNoOfDays(ToDate.getMonth()+1,ToDate.getYear())));\r\n			</script>\r\n	</select>\r\n\r\n	<select size=\"1\" name=\"ToMonth\" onchange=\"refreshDays('to');\">\r\n			<script>document.write(ComboMonths());</script>\r\n	</select>\r\n\r\n	<select size=\"1\" name=\"ToYear\" onchange=\"refreshDays('to');\">\r\n			<script>\r\n				document.write(ComboGeneral(2000,getNoOfYears()));\r\n			</script>\r\n	</select>\r\n	</td>\r\n    </tr>\r\n	<tr>\r\n    <td width=\"6%\" class=\"EWLabel1\" >&nbsp;</td>\r\n    <td width=\"30%\" class=\"EWLabel1\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\">\r\n    <input type=\"checkbox\" name=\"refCheckBox\" onClick=\"return selectReferredByUser()\"> ");
			out.print(genRSB.getString("LABEL_REFERREDBY"));
			out.write("</td>\r\n    <td width=\"69%\">\r\n		<input type=text name=\"ReferedByUserName\" disabled size=22 maxlength=255>\r\n		<input type=hidden name=\"ReferedByUser\">\r\n		<input type=hidden name=\"ReferedUsedId\" size=5>&nbsp;&nbsp;\r\n		<input type=\"Button\" name=\"ReferedUser\" disabled class=\"EWButton\" onclick=\"showUserList('ReferedByUser');\" value=\"");
			out.print(genRSB.getString("DOTS"));
			out.write("\">\r\n	</td>\r\n   </tr>\r\n\r\n</form>\r\n<script>\r\n	if(isNav)\r\n	{\r\n		document.captureEvents(Event.KEYDOWN);\r\n	}\r\n	window.document.onkeydown=handler;\r\n</script>\r\n\r\n</BODY>\r\n</HTML>\r\n");
		} catch( Throwable t ) {
			// Buffered output is discarded first, so the error page does not follow a half-written
			// form.
			if (out != null && out.getBufferSize() != 0) out.clearBuffer();
			// handlePageException sends the throwable to the error page given when the page
			// context was created.
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on success and failure alike, returning the page context to the factory; the
			// null check covers a failure before the factory was obtained.
			if( _jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
