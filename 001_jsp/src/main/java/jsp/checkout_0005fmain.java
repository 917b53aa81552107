/*
 * Checks out one document for the current user and renders a page from which the user can download
 * it. Each request first gets or creates a session-wide WFSession and an application-wide
 * WFApplication. It then works out the user's locale and loads the matching resource bundles,
 * which are cached in the application's object map, and sets the response encoding. DocId and
 * ISIndex go to the WFDms checkin/checkout call, and any non-zero status in the reply raises a
 * WFException. Otherwise the page is written with localized labels and request values as script
 * variables, and any Throwable is passed to the configured error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFDms;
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

/**
 * Jasper's HttpJspBase runs _jspService once for each request to this page.
 */
public class checkout_0005fmain extends HttpJspBase {

/**
 * Static, so one flag covers every request to this class.
 */
private static boolean _jspx_inited = false;

/**
 * Empty hook; it runs once, before the first request is served.
 */
public final void _jspx_init() throws JspException {
}

public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String value = null;
    try {
        // Checked again inside the lock so that only one of several first requests runs the init
        // hook.
        if (!_jspx_inited) {
            synchronized (this) {
                if (!_jspx_inited) {
                    _jspx_init();
                    _jspx_inited = true;
                }
            }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        // Provisional content type; it is replaced further down once the real encoding is known.
        response.setContentType("text/html;charset=ISO-8859-1");
        // Sends uncaught errors to the error page, joins the HTTP session, and buffers 8 KB of
        // output with autoflush. Because output is buffered, a failure before the first flush can
        // still be cleared and replaced.
        pageContext = _jspxFactory.getPageContext(this, request, response,
        			"/general/errorpage.jsp", true, 8192, true);
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();

	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n\r\n");

WFSession wfsession= null;
// Locking the session stops two requests from the same user from each creating and storing their
// own WFSession.
synchronized (session) {
    wfsession= (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
    if (wfsession== null){
        try {
            wfsession= (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
        }
        catch (ClassNotFoundException exc) {
            // Turned into an InstantiationException, which the outer Throwable handler passes to
            // the error page.
            throw new InstantiationException(exc.getMessage());
        }
        catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
        }
        pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
    }
}

	out.write("\r\n");
WFApplication wfapplication= null;
// Same get-or-create step as above, but locked on the servlet context because the bean is shared
// by all users.
synchronized (application) {
    wfapplication= (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
    if (wfapplication== null){
        try {
            wfapplication= (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
        }
        catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
        }
        catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
        }
        pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
    }
}

	out.write("\r\n\r\n");

	/* 
		Resolve the application path and load the resource bundles for the user's locale if they are not cached yet
	*/

String strApplicationPath=pageContext.getServletContext().getRealPath("/");

	// getRealPath returns null when the web app is not unpacked on disk, so the separator is only
	// added to a real path.
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
		strApplicationPath=strApplicationPath+File.separator;
	}
String strEncoding="";
// Null until a locale has been resolved and stored for this session.
String strLocale=wfsession.getLocale();

	// Bundles are cached under keys such as genRSB_fr-ca, shared by every session that uses that
	// locale tag.
	ResourceBundle genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	
	// The locale is resolved again when the session has none or no bundle is cached for its tag.
	if(strLocale==null || genRSB == null){
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		// Order of precedence: the session value, the Locale parameter, the Accept-Language
		// header, then the configured Locale with en-us as default. An empty value or the text
		// "null" counts as missing.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale=(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale ;
		strLocale=(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale ;

		Locale userLocale = null;
		

		// Only the first comma-separated entry is kept, so "fr-ca,fr" becomes "fr-ca".
		StringTokenizer tokenizar=new StringTokenizer(strLocale,",");

		if(tokenizar.hasMoreTokens()) {
			strLocale=tokenizar.nextToken();
		}
		// Splits at the first hyphen: "fr-ca" gives language "fr" and country "ca", while "en"
		// gives a locale with no country.
		int separatorIndex=strLocale.indexOf("-");        //Search for '-'

		if(separatorIndex==-1) {

			userLocale = new Locale(strLocale,"");      //Case of "en"
		}
		else {
			userLocale = new Locale(strLocale.substring(0,separatorIndex),strLocale.substring(separatorIndex+1)); //Gets Language and Country
		}
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Example: a request for "fr-ca" that only finds a wdgen bundle for French gives the tag
		// "fr". A bundle with country FR gives "fr-fr", with the country lower-cased.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);

		genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		// On a cache miss both bundles are loaded and stored. They are then read back from the map
		// so the local variables match the cached objects. The cast needs properties-file bundles.
		if(genRSB==null) {			
			PropertyResourceBundle property=(PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,property);

			property=(PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,property);
			genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	// A configured Encoding overrides the bundle's own Encoding entry. setCharacterEncoding has no
	// effect once parameters have been read, which is why the configured value is applied earlier
	// in the locale branch.
	strEncoding=WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);	
		
	// The three headers stop HTTP/1.1 clients, HTTP/1.0 clients and proxies from caching the page;
	// Expires 0 is a date in the past.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache"); 
	response.setDateHeader ("Expires", 0);

	// Makes the chosen encoding available to the page's scripts.
	out.write("\r\n<script>\r\n\tvar ENCODING='");
	out.print( strEncoding );
	out.write("';\r\n</script>\r\n");
	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n\r\n");

// retrieve the form parameters.
String DocIndex = request.getParameter("DocId");
// Null when the parameter is absent; it is passed on unchanged.
String ISIndex = request.getParameter("ISIndex");

String documentList = null;


//Creation of XML request for Checkout using Document Id.

//Call Checkout API.
	documentList = WFDms.getCheckinCheckoutIndexList(DocIndex,ISIndex,null,null,null,null,null);

	// Sends the index list built from DocId and ISIndex with the session's engine name and session
	// id, and returns the XML reply as a string.
	String strNGOCheckinCheckoutExt =WFDms.NGOCheckInCheckOutExt(session,
												wfsession.getEngineName(),						wfsession.getSessionId(),
												WFUtility.getCurrentDateTime(),
												"1000",
												"Y",
												"N",
												documentList);
	// get WFXmlResponse
	WFXmlResponse NGOCheckinCheckoutExt = new WFXmlResponse(strNGOCheckinCheckoutExt);
	// A Status value that is not an integer throws NumberFormatException, which also ends up on
	// the error page.
	int nWorkitemMainCode= Integer.parseInt(NGOCheckinCheckoutExt.getVal("Status"));
	if (nWorkitemMainCode != 0)
	{
				// Carries the reply's status and error text together with this page's name.
				throw new WFException(NGOCheckinCheckoutExt.getVal("Status"), "", "", "", NGOCheckinCheckoutExt.getVal("Error"), "checkout_main.jsp");	
	}

	// Each failed-document entry is checked in turn, and the first non-zero status aborts the
	// page. reInitialize moves to the first entry, and skip moves on; without skip the loop would
	// never end.
	WFXmlList failedDocuments = NGOCheckinCheckoutExt.createList("FailedDocuments", "FailedDocument");
	failedDocuments.reInitialize();
	while (failedDocuments.hasMoreElements()) {
			nWorkitemMainCode= Integer.parseInt(failedDocuments.getVal("Status"));
			if (nWorkitemMainCode != 0)
			{
					throw new WFException(failedDocuments.getVal("Status"), "", "", "", failedDocuments.getVal("Error"), "checkout_main.jsp");
			}
			failedDocuments.skip();	
	} 
	

	// The text direction comes from the bundle, so right-to-left locales render correctly.
	out.write("\r\n<html dir=");
	out.print( genRSB.getString("HTML_DIR") );
	out.write(">\r\n<head><meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
	out.print( strEncoding );
	out.write("\">\r\n<link href=\"/webtop/");
	out.print( genRSB.getString("Path") );
	out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
	out.print( genRSB.getString("Path") );
	out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_doctypes.js\"></script>\r\n<script>\r\n\tvar wi_object= window.top.opener.top.wi_object;\r\n\tvar username=decode_utf8('");
	// The user name, server name, engine name, document name, comment and ISIndex are encoded with
	// WFUtility.encode and decoded in the browser by decode_utf8.
	out.print( WFUtility.encode(wfsession.getUserName()) );
	out.write("');  // Added for WCL_5.0.1_321\r\n\tvar wfprotocol = \"");
	out.print( WFUtility.getProtocol(request.getProtocol()) );
	out.write("\";\r\n\tvar wfservername = decode_utf8('");
	out.print( WFUtility.encode(request.getServerName()) );
	out.write("');\r\n\tvar url = window.location.href;\r\n\tvar winArray = new Array();\r\n\tvar imgCabinetName = decode_utf8('");
	out.print( WFUtility.encode(wfsession.getEngineName()));
	out.write("');\r\n\tvar jtsIp = '");
	out.print(  wfsession.getJtsIp() );
	out.write("';\r\n\tvar jtsPort = '");
	out.print(  wfsession.getJtsPort() );
	out.write("';\r\n\tvar refresh = \"false\";\t\r\n\tvar docName = decode_utf8('");
	out.print( WFUtility.encode(request.getParameter("DocName")) );
	out.write("');\r\n\tvar docCommnt = decode_utf8('");
	out.print( WFUtility.encode(request.getParameter("docCommnt")) );
	out.write("');\r\n\r\n\r\n\tvar extension = '");
	out.print( request.getParameter("Ext") );
	out.write("';\r\n\tvar isIndex = decode_utf8('");
	out.print( WFUtility.encode(request.getParameter("ISIndex")) );
	out.write("');\r\n\tvar docId = '");
	out.print( request.getParameter("DocId") );
	out.write("';\r\n\tvar attachmentIndex='");
	out.print( request.getParameter("AttachmentIndex") );
	// The unload handler calls cancel while refresh still holds "false", its value when the page
	// is written.
	out.write("';\r\n</script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/checkout.js\"></script>\r\n</head>\r\n<body class=\"EWGeneral1\" onunload='if (refresh == \"false\") cancel();'>\r\n<form>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td align=\"");
	out.print( genRSB.getString("LEFT") );
	out.write("\" width=\"60%\"><img src=\"/webtop/");
	out.print( genRSB.getString("Path") );
	out.write("images/logo.gif\" alt=\"");
	out.print( genRSB.getString("ALT_LOGO") );
	out.write("\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
	out.print( genRSB.getString("RIGHT") );
	out.write("\"><a href=\"\" onclick=\"HelpClick('Check_Out_document.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
	out.print( genRSB.getString("Path") );
	out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr><td width=\"100%\" colspan=2><hr class=EWHLine></td></tr>\r\n</table>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"100%\" colspan=\"2\" class=\"EWSubHeader\">&nbsp; ");
	out.print( genRSB.getString("LABEL_CHECKOUT_DOCUMENT") );
	out.write("  ");
	out.print( genRSB.getString("DOT") );
	out.write("\r\n\t<script>\r\n\t\tdocument.write(docCommnt+\".\"+extension);\r\n\t</script>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n<table>\r\n<tr><td class = \"EWLabel3\">");
	out.print( genRSB.getString("TEXT_YOU_CHECKED_OUT_DOCUMENT") );
	out.write("<span class = \"EWLabel\">");
	out.print( genRSB.getString("TEXT_CLICK_LINK_TO_DOWNLOAD_DOCUMENT") );
	out.write("</span></td></tr>\r\n</table>\r\n<p align =\"");
	out.print( genRSB.getString("CENTER") );
	out.write("\">\r\n");


	String strDocName = request.getParameter("DocName");
	String strDocExt = request.getParameter("Ext");
	String docCommnt = request.getParameter("docCommnt");
	
	// Example: docCommnt "report" and Ext "pdf" give "report.pdf". A missing parameter is joined
	// as the text "null".
	String strDocFullName = docCommnt + "." + strDocExt;

	// The name is placed in a double-quoted attribute inside a single-quoted script string, so
	// both quote kinds are escaped. For example, O'Neil becomes O\'Neil.
	strDocFullName = WFUtility.Replace(strDocFullName,"'","\\'");
	strDocFullName = WFUtility.Replace(strDocFullName,"\"","\\\"");


	out.write("\r\n<script>\r\nvar str = '<a  href=\"\" alt=\"");
	out.print( strDocFullName );
	out.write("\" onclick= \"download(); return false;\">';\r\nstr += '<span class = \"EWLabel1\" >");
	out.print( genRSB.getString("DOWNLOAD") );
	out.write(":</span><span class = \"EWLabelBlue\" >' + getShortDownloadName()+'</span></a>';\r\ndocument.write(decode_utf8(encode_utf8(str)));\r\n</script>\r\n</p>\r\n<p align =\"");
	out.print( genRSB.getString("CENTER") );
	out.write("\"></p>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n<tr>\r\n\t<td>\r\n\t<span class=\"EWLabel1\">");
	out.print( genRSB.getString("LABEL_TIP") );
	out.write(" </span>\r\n\t<span class=\"EWLabel3\">");
	out.print( genRSB.getString("TEXT_DOCCAB_LABEL1_CHECKOUT") );
	out.write("</span>\r\n\t<br><br>\r\n    <span class=\"EWLabel1\">");
	out.print( genRSB.getString("LABEL_NOTE") );
	out.write(" </span>\r\n    <span class=\"EWLabel3\"> ");
	out.print( genRSB.getString("TEXT_DOCCAB_LABEL2_CHECKOUT") );
	out.write(" </span>\r\n    </td>\r\n</tr>\r\n</table>\r\n<br>\r\n<br>\r\n<table border=\"0\" width=\"100%\" cellpadding=\"0\">\r\n    <tr><td width=\"100%\" align=\"");
	out.print( genRSB.getString("CENTER") );
	out.write("\"><input type=\"button\" class=\"EWButton\" value=\"");
	out.print( genRSB.getString("BUTTON_CLOSE") );
	out.write("\" onclick=\"cancel(); return false;\" title=\"");
	out.print( genRSB.getString("BUTTON_CLOSE") );
	out.write("\"></td></tr>\r\n  </table>\r\n</form>&nbsp;&nbsp;&nbsp;&nbsp;\r\n</body>\r\n</html>");

	} catch (Throwable t) {
		// Any partial page still in the buffer is discarded so that the error page renders on its
		// own.
		if (out != null && out.getBufferSize() != 0)
		    out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(t);
	} finally {
		// The page context is released whether the page succeeded or failed.
		if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
}
}
