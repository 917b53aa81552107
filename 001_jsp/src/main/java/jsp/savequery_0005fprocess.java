/*
 * Handles the post from the save-query popup. It repeats the popup's session and application bean
 * setup and its locale, bundle and encoding resolution. It then reads QueryName, QueryText,
 * FoldDocFlag, Operation and QueryId and passes them, with the session's server address, port,
 * debug value, engine name and session id, to WFGeneral.WFSetPreferences. The XML reply is wrapped
 * and its MainCode checked; any code above zero other than 18 becomes a WFException and goes to
 * the error page. On success the page's script decodes the name and text and, for a new insert,
 * adds the query to the opener's list with the returned ObjectId and closes the window.
 */
package jsp;

import java.io.File;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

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

public class savequery_0005fprocess extends HttpJspBase {


	public savequery_0005fprocess( ) {
	}
	/**
	 * Static and shared by all instances, set once _jspx_init has run; the first-request block
	 * tests it before and inside the lock.
	 */
	private static boolean _jspInited = false;

  public final void _jspx_init()	throws JspException {
	}
	
	public  void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String _value = null;
		try {

			if (!_jspInited) {
				synchronized (this) {
					if (!_jspInited) {
						_jspx_init();
						_jspInited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// The 8192-byte buffer keeps the response uncommitted, so the later content type still
			// applies and the catch block can clear partial output.
			pageContext = _jspxFactory.getPageContext(this, request, response,	"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

	com.garlevel.wfdesktop.session.WFSession wfsession = null;
	boolean _specialWfsession = false;
	// Locking the session, and the application below, keeps concurrent requests from each creating
	// and storing their own bean.
	synchronized (session) {
		wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", pageContext.SESSION_SCOPE);
		if (wfsession == null){
			_specialWfsession = true;
			try {
				wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(),	"com.garlevel.wfdesktop.session.WFSession");
			}
			catch (ClassNotFoundException exc) {
			    throw new InstantiationException(exc.getMessage());
			}
			catch (Exception exc) {
			    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
			}
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
		}
	}
			out.write("\r\n");

	com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
	boolean _specialWfapplication = false;
	synchronized (application) {
		wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", pageContext.APPLICATION_SCOPE);
		if (wfapplication == null){
			_specialWfapplication = true;
			try {
				wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(),	"com.garlevel.wfdesktop.application.WFApplication");
			}
			catch (ClassNotFoundException exc) {
			    throw new InstantiationException(exc.getMessage());
			}
			catch (Exception exc) {
			    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
			}
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	}
			out.write("\r\n\r\n");


	String strApplicationPath	=	pageContext.getServletContext().getRealPath("/");
	if ( strApplicationPath != null && !strApplicationPath.endsWith( File.separator ))
	{
		strApplicationPath	+=	File.separator;
	}

	String strEncoding = "";
//	Character set decided according to locale
	ResourceBundle genRSB = null;
	ResourceBundle errRSB = null;
	// The bundles are shared through the application bean's map with the popup page, keyed by the
	// session's locale tag.
	String strLocale=wfsession.getLocale();
	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

	if(strLocale == null || genRSB == null)
	{

		//Added for capturing the locale info
		String strBrowserLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		// The locale comes from the session, the "Locale" parameter, Accept-Language, then the
		// configured "Locale" with en-us as default; empty or "null" counts as absent.
		strBrowserLocale = (strBrowserLocale != null && !strBrowserLocale.equalsIgnoreCase("") && !strBrowserLocale.equalsIgnoreCase("null"))? strBrowserLocale : request.getHeader("Accept-Language");
		strBrowserLocale = (strBrowserLocale != null && !strBrowserLocale.equalsIgnoreCase("") && !strBrowserLocale.equalsIgnoreCase("null"))? strBrowserLocale : com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale", "en-us");
		java.util.Locale l = null;

		//If multiple locales are accepted, take the first locale information
		java.util.StringTokenizer st = new java.util.StringTokenizer(strBrowserLocale,",");
		if( st.hasMoreTokens() )
			strBrowserLocale = st.nextToken();

		// E.g. "pt-BR" gives Locale("pt","BR"), while "de" has no hyphen and gives
		// Locale("de","").
		int i = strBrowserLocale.indexOf("-");
		if( i == -1 )
		{
			l = new java.util.Locale(strBrowserLocale,"");
		}
		else
		{
			l = new java.util.Locale(strBrowserLocale.substring(0,i),strBrowserLocale.substring(i+1));
		}
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", l).getLocale();
		// The tag follows the bundle actually found, e.g. pt_BR gives "pt-br", so cache keys exist
		// only for locales that have a bundle.
		strBrowserLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		strLocale=strBrowserLocale;
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		// Both bundles are loaded and cached together on a miss.
		if(genRSB==null)
		{
			genRSB = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", l);
			wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB);
			errRSB = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", l);
			wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB);
			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}

	}
	strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	request.setCharacterEncoding( strEncoding );
	response.setContentType( "text/html;charset=" + strEncoding );
    response.setHeader("Cache-Control", "no-store");
    response.setHeader("Pragma", "no-cache");
    // An Expires of 0 is the epoch, so with no-store and no-cache the result is never reused from
    // a cache.
    response.setDateHeader("Expires", 0);

			out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print(	strEncoding	);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n");

/* Get the fields */


  String queryName = request.getParameter("QueryName");
  String queryText = request.getParameter("QueryText");
  String cFoldDocFlag = request.getParameter("FoldDocFlag");


	String strOperation = request.getParameter("Operation");
	String strQueryId = request.getParameter("QueryId");
	// No operation given: insert a new query
	if( strOperation == null )
	{
		// With no Operation, any QueryId sent is dropped, so a new record is always requested.
		strOperation = "I";
		strQueryId = null;
	}

	//Set Preferences call
	String strSetPrefOutputXml = com.garlevel.wfdesktop.xmlapi.WFGeneral.WFSetPreferences( wfsession.getJtsIp(), wfsession.getJtsPort(),	wfsession.getDebugValue(), wfsession.getEngineName(),	wfsession.getSessionId(), strOperation ,  strQueryId, queryName,cFoldDocFlag,null, queryText );

	final com.garlevel.wfdesktop.xmlapi.WFXmlResponse SetPrefXmlResponse = new com.garlevel.wfdesktop.xmlapi.WFXmlResponse( strSetPrefOutputXml );

	// If MainCode is not a decimal number, parseInt throws and the error page is shown.
	int nSetPrefMainCode = Integer.parseInt( SetPrefXmlResponse.getVal("MainCode") );

	// MainCode 18 is not treated as an error
	if( nSetPrefMainCode > 0 && nSetPrefMainCode != 18 )
	{
		// Thrown inside the try, so the catch below clears the output and forwards it to the error
		// page with the main and sub codes.
		throw new com.garlevel.wfdesktop.exception.WFException(SetPrefXmlResponse.getVal("MainCode"),SetPrefXmlResponse.getVal("SubErrorCode"), "", "", "", "savequery_process.jsp");
	}

			out.write("\r\n<html>\r\n<head>\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script> \r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nvar queryName = decode_utf8(\"");
// The browser reverses this with decode_utf8, so the server encoding and that function have to
// agree.
out.print(	com.garlevel.wfdesktop.util.WFUtility.encode(queryName) 	);
			out.write("\");\r\nvar queryText = decode_utf8(\"");
out.print(	com.garlevel.wfdesktop.util.WFUtility.encode(queryText)	);
			out.write("\");\r\nvar queryId = '");
// ObjectId from the reply becomes the client-side id of the new query.
out.print(	SetPrefXmlResponse.getVal("ObjectId")	);
			out.write("';\r\nfunction updateList()\r\n{\r\n");
// This tests the raw parameter, not strOperation, so only inserts emit the add-and-close script;
// for any other operation updateList does nothing.
if( request.getParameter("Operation") == null ) {
			out.write("\t\r\n\twindow.opener.staticframe.addQueryInList(queryId,queryName, queryText);\r\n\twindow.close();\r\n");
}
			out.write("\r\n} \r\n</SCRIPT>\r\n</head>\r\n<body onload=\"updateList(); return false;\">\r\n</body>\r\n</html>");
		}
		catch( Throwable t )
		{
			// Same handling as the popup: clear buffered output, then hand the error to the page
			// context's error page.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		}
		finally
		{
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
