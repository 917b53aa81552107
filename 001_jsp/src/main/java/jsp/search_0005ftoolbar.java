/*
 * Renders the search toolbar page, starting by getting or creating a per-session WFSession bean
 * and an application-wide WFApplication bean, then resolving the user's locale and its cached
 * resource bundles. It sets the request and response encoding and no-cache headers, fetches the
 * user's saved search preferences from the workflow server and writes an HTML page whose script
 * array fills a saved-query combo box. Locale resolution has to come before the encoding step,
 * because the fallback encoding is read from the general bundle. A failed preference call raises
 * WFException, which reaches the catch block at the end along with any other Throwable.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFGeneral;
import com.garlevel.wfdesktop.xmlapi.WFXmlList;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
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
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class search_0005ftoolbar extends HttpJspBase {

	/**
	 * Static flag read before and after taking the lock on this, so the empty init hook runs once
	 * and later requests skip the lock.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	/**
	 * Handles one request; headers and content type are set before any body text beyond blank
	 * lines, so they still apply while the 8192-byte buffer is unflushed.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
				throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;


		try {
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
			// The page joins the session, uses an 8192-byte auto-flushing buffer and names the
			// page that receives exceptions; the ISO-8859-1 content type set above is replaced
			// once the real encoding is known.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

	out.write("\r\n\r\n");
	out.write("\r\n");
	out.write("\r\n\r\n");

	// <jsp:useBean>


	WFSession wfsession = null;
	// Locking the session makes the lookup and store one step, so two concurrent requests in the
	// same session cannot each create and store their own WFSession.
	synchronized (session) {
		wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		if (wfsession == null ){
				try {
					// Beans.instantiate loads the class with this page's class loader and calls
					// its no-argument constructor; a missing class becomes InstantiationException
					// and other failures are wrapped in ServletException.
					wfsession = (WFSession) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
				} catch (ClassNotFoundException exc) {
					throw new InstantiationException(exc.getMessage());
				} catch (Exception exc) {
					throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);    
				}
				pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
		}
	}


	out.write("\r\n");

	WFApplication wfapplication = null;
	// Same pattern at application scope, locked on the servlet context that every session shares,
	// so one WFApplication holds the bundle cache for all users.
	synchronized (application) {
		wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
		if (wfapplication == null ){
				try {
					wfapplication = (WFApplication) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
				} catch (ClassNotFoundException exc) {
					throw new InstantiationException(exc.getMessage());
				} catch (Exception exc) {
					throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);    
				}
				pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	}


	out.write("\r\n\r\n");

	// Appends a separator when missing, e.g. "/opt/app" becomes "/opt/app/" on Unix; getRealPath
	// returns null when the context is not on disk, hence the null check.
	String strApplicationPath =  pageContext.getServletContext().getRealPath("/"); 
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	strApplicationPath = strApplicationPath+File.separator;
	String strEncoding = "";
	String strLocale = wfsession.getLocale();

	// Bundles are cached in the application object under keys such as "genRSB_en-US"; a null
	// locale just produces a lookup that finds nothing.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);

	//If locale is not available in session, or no bundles are cached for it, get it from request parameters or from header or from configuration and set locale to wfsession.
	if(strLocale == null || genRSB == null){
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		// Set before the first getParameter call below; once parameters are parsed, a later
		// setCharacterEncoding no longer changes them.
		if (strConfEncoding != null && strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		// Sources in order: the session's locale, the Locale parameter, the Accept-Language
		// header, then the configured Locale with "en-us" as default; "" and "null" count as
		// missing.
		if(strLocale == null) strLocale = request.getParameter("Locale");
		strLocale	= (strLocale!=null && !strLocale.equalsIgnoreCase("")	&& !strLocale.equalsIgnoreCase("null"))	? strLocale : request.getHeader("Accept-Language");
		strLocale	= (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))? strLocale : WFConfiguration.getConfValue("Locale", "en-us");

		Locale userLocale = null;
		// Keeps the first comma-separated entry, so a header of "fr-ca,fr;q=0.7" yields "fr-ca".
		StringTokenizer st = new StringTokenizer(strLocale, ",");
		if(st.hasMoreTokens())
			strLocale = st.nextToken();
		// Splits at the first hyphen: "fr-ca" gives Locale("fr","ca"), while "de" gives an empty
		// country.
		int i = strLocale.indexOf("-");
		if(i==-1) 
			userLocale = new Locale(strLocale,"");
		else 
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));

		// The key is the locale of the bundle actually found, so only locales with a bundle of
		// their own become keys.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
		// Normalises the key to the locale of the bundle actually loaded; with only a French
		// bundle, "fr-ca" becomes "fr", and "en-us" served by an en_US bundle becomes "en-US"
		// because Locale stores the country in upper case.
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
		//	Reset wfsession's locale value
		wfsession.setLocale(strLocale);
			// Looks again under the normalised key, since an earlier request with a different
			// locale string may already have cached bundles for it.
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);
		// Loads and caches both bundles for this locale; the casts require properties-based
		// bundles and throw ClassCastException for any other kind.
		if (genRSB == null){ 
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+ strLocale, genRSB1);
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+ strLocale, errRSB1);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);
		}
	}

	// A configured Encoding wins over the bundle's Encoding entry; genRSB must be non-null here,
	// which the block above ensures when it runs.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

	//Set incoming request encoding format
	request.setCharacterEncoding(strEncoding);

	//Set outgoing response encoding format
	response.setContentType("text/html;charset="+strEncoding);

	//To reduce storage of pages in local cache
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader ("Expires", 0);


	// Exposes the chosen encoding to the page's scripts as ENCODING.
	out.write("\r\n<script>\r\n\tvar ENCODING='");
	out.print(strEncoding);
	out.write("';\r\n</script>\r\n");
	out.write("\r\n");

	out.write("\r\n\r\n\r\n");

	String strObjectId = request.getParameter("ObjectId");
	String strObjectName = request.getParameter("ObjectName");
	// A missing ObjectName becomes the wildcard "*", ObjectId values of "", "null" or absent
	// become null, and ObjectType is passed through unchanged, possibly null.
	strObjectName = (strObjectName == null)	?	"*"	:	strObjectName;
	String strObjectType = request.getParameter("ObjectType");

	strObjectId = (strObjectId==null||strObjectId.equalsIgnoreCase("null")||strObjectId.equalsIgnoreCase(""))?null:strObjectId;

	// WFGetPreferences calls the server at the session's JTS host and port under its session id
	// and returns XML, which this response object then parses.
	WFXmlResponse GetPrefXmlResponse = new WFXmlResponse("");

	String	strGetPrefOutputXml =
	WFGeneral.WFGetPreferences(
				wfsession.getJtsIp(), 
			wfsession.getJtsPort(), 
				wfsession.getDebugValue(), 
			wfsession.getEngineName(), 
			wfsession.getSessionId(), 
			strObjectId,
			strObjectName,
			strObjectType
			);

	GetPrefXmlResponse.setXmlString(strGetPrefOutputXml);
	// parseInt throws NumberFormatException on a missing or non-numeric MainCode, which goes to
	// the catch block below.
	int	nGetPrefMainCode = Integer.parseInt(GetPrefXmlResponse.getVal("MainCode"));

	// Zero, negative codes and 18 continue to rendering; any other positive code, e.g. 17, is
	// raised with the server's error fields and a fixed origin label.
	if (nGetPrefMainCode > 0 && nGetPrefMainCode!=18)
	{
			throw new WFException(
							GetPrefXmlResponse.getVal("MainCode"), 
				GetPrefXmlResponse.getVal("SubErrorCode"), 
				GetPrefXmlResponse.getVal("TypeOfError"), 
				GetPrefXmlResponse.getVal("Subject"), 
				GetPrefXmlResponse.getVal("Description"), 
				"getPreference_process.process"
			);
	}
	// Cursor over each Preference element inside Preferences; it is only iterated after rendering
	// begins.
	WFXmlList	PreferenceList =  GetPrefXmlResponse.createList("Preferences", "Preference");

	out.write("\r\n<html dir=");
	out.print(genRSB.getString("HTML_DIR"));
	out.write(">\r\n<head>\r\n<title>");
	out.print(genRSB.getString("TITLE_FILTER"));
	out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
	out.print(strEncoding);
	out.write("\">\r\n<link href=\"/webtop/");
	out.print(genRSB.getString("Path"));
	out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
	out.print(genRSB.getString("Path"));
	out.write("scripts/wdconstants.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/search.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/searchtext.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/search_toolbar.js\"></script>\r\n<script>\r\n\tvar str=\"\";\r\n\tvar winArray = new Array();\r\n\tvar cabType='mssql';\r\n\tvar startId = '0';\r\n\tvar IE = (navigator.appName.indexOf(\"Microsoft\") != -1) ? \"Y\": \"N\";\r\n\tvar preferences = new Array();\r\n\r\n\tfunction HelpOnClick()\r\n\t{\r\n\t\tif('");
	// Only the value the script compares against is written back, so the raw parameter never reaches the page
	out.print("D".equals(request.getParameter("ObjectType")) ? "D" : "");
	out.write("' == 'D')\r\n\t\t\tHelpClick('Search_Document.htm',winArray);\r\n\t\telse\r\n\t\t\tHelpClick('Folder_Search_in_DMS.htm',winArray);\r\n\t}\t\r\n\t\r\n");
// Rewinds the cursor before the loop, and skip() below advances it; without skip() the loop would
// not end.
PreferenceList.reInitialize();

	while(PreferenceList.hasMoreElements())
{
			out.write("\r\n\t\tpreferences[preferences.length]=new Array();\r\n\t\tpreferences[preferences.length-1]['ObjectName'] = decode_utf8('");
	// Name and Data go through WFUtility.encode and are turned back into text in the browser by
	// decode_utf8, while ObjectId is written as received.
	out.print(WFUtility.encode(PreferenceList.getVal("ObjectName")));
	out.write("');\r\n\t\tpreferences[preferences.length-1]['ObjectId'] = '");
	out.print(PreferenceList.getVal("ObjectId"));
	out.write("';\r\n\t\tpreferences[preferences.length-1]['Data'] = new data(decode_utf8('");
	out.print(WFUtility.encode(PreferenceList.getVal("Data")));
	out.write("'));\r\n\r\n");

	PreferenceList.skip();
	}

	out.write("\r\n\r\n</script>\r\n</head>\r\n\r\n<body topmargin=\"5\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<form name=\"textForm\">\r\n<table border=0 width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\r\n<tr>\r\n\t<td colspan = \"4\">\r\n\t\t<TABLE width = \"100%\">\r\n\t\t<TR>\r\n\t\t\t<td WIDTH = 35% align=\"");
	out.print(genRSB.getString("LEFT"));
	out.write("\"><img src=\"/webtop/");
	out.print(genRSB.getString("Path"));
	out.write("images/logo.gif\" alt=\"\"></td>\r\n\t\t\t<td WIDTH = 29% align=\"");
	out.print(genRSB.getString("CENTER"));
	out.write("\" class=\"EWLabel\"><img border=\"0\" alt=\"");
	out.print(genRSB.getString("LABEL_SEARCH_DMS"));
	out.write("\" height=\"25\" src=\"/webtop/images/search1.gif\" width=\"21\">");
	out.print(genRSB.getString("LABEL_SEARCH_DMS"));
	out.write("</TD>\r\n\t\t\t<td WIDTH = 36% align=\"");
	out.print(genRSB.getString("RIGHT"));
	out.write("\"><a href=\"\" onclick=\"HelpOnClick();return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
	out.print(genRSB.getString("Path"));
	out.write("images/help.gif\" border=\"0\" ></a></td>\r\n\t\t</tr>\r\n\t\t</table>\r\n\t</td>\r\n</tr>\r\n<tr>\r\n\t<td width=\"10%\" align=\"");
	out.print(genRSB.getString("LEFT"));
	out.write("\" class=\"EWLabelBlue\">&nbsp;");
	out.print(genRSB.getString("LABEL_SEARCH_IN"));
	out.write("</td>\r\n\t<td width=\"40%\" align=\"");
	out.print(genRSB.getString("LEFT"));
	out.write("\"><input type=\"text\" disabled name=\"selectedFolder\" onfocus=\"if(navigator.appName=='Netscape') this.blur();\" size=\"15\" value=\"");
	out.print(genRSB.getString("LABEL_ALL_FOLDERS"));
	out.write("\">&nbsp;<input type=\"Button\" class=\"EWButton\" onclick=\"viewFolders(); return false;\" value=\"");
	out.print(genRSB.getString("DOTS"));
	out.write("\"><input type=\"hidden\" name=\"selectedFolderId\" value=\"0\"></td>\r\n\t<td width=\"15%\" class=\"EWLabel\">&nbsp;&nbsp;");
	out.print(genRSB.getString("LABEL_QUICK_SEARCH"));
	// With no preferences the combo shows a single "None" option; otherwise a "Select" placeholder
	// plus one option per preference, valued by its index and shortened to 25 characters.
	out.write("</td>\r\n\t<td width=\"35%\">\r\n\t\t<script>\r\n\t\t\tvar combo = '<select class=\"EWCombo\" name=\"Queries\" onchange=\"showQuery(); return false;\" style=\"width:180 px\">';\r\n\t\t\tif(preferences.length==0)\r\n\t\t\t\tcombo += '<option value=\"None\">&lt;");
	out.print(genRSB.getString("LABEL_NO_SAVED_QUERY"));
	out.write("&gt;</option>';\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tcombo += '<option value=\"Select\">&lt;");
	out.print(genRSB.getString("LABEL_SELECT_QUERY"));
	out.write("&gt;</option>';\r\n\t\t\t\tfor(var i=0;i<preferences.length;i++)\r\n\t\t\t\t\tcombo += '<option value=\"'+i+'\">'+getShortComboName(preferences[i]['ObjectName'],25)+'</option>';\r\n\t\t\t\t\t\r\n\t\t\t}\r\n\t\t\tcombo += '</select>';\r\n");
	// Both checkboxes, include subfolders and include references, start checked.
	out.write("\t\t\tdocument.write(decode_utf8(encode_utf8(combo)));\r\n\t\t</script>\r\n\t</td>\r\n</tr>\r\n</table>\r\n<table border=0 cellspacing=\"0\" cellpadding=\"0\" width=\"100%\">\r\n<tr>\r\n\t<td width=\"20%\" nowrap class=\"EWLabel1\"><input type=\"checkbox\" checked value=\"2\" name=\"CsubFolder\">");
	out.print(genRSB.getString("LABEL_INCLUDE_SUBFOLDERS"));
	out.write("</td>\r\n\t<td width=\"80%\" nowrap class=\"EWLabel1\"><input type=\"checkbox\" value=\"3\" checked name=\"IncReference\">");
	out.print(genRSB.getString("LABEL_INC_REF"));
	out.write("</td>\r\n</tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>");
	}
	catch (Throwable t) {
			// Drops unflushed partial output so error output is not appended to a half-written
			// page; content already flushed stays sent.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on success and failure alike, so the page context is always returned to the
			// factory.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	} //_jspService()

}
