/*
 * Renders the popup page where a user names a query before saving it. Each request first finds or
 * creates a per-session bean and an application-wide bean. It then works out a locale tag and
 * loads the "wdgen" and "wderrorCodes" resource bundles for that tag, caching them in the
 * application bean's map under "genRSB_" and "errRSB_" keys that all sessions share. The encoding,
 * taken from configuration or the bundle, sets the request and response charset. The page then
 * prints localized labels, a name field, and a hidden POST form whose action is
 * savequery_process.jsp; any failure on the way is routed to the page context's error page.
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

public class savequery extends HttpJspBase {


	public savequery( ) {
	}
	/**
	 * Static, so it is shared by every instance; it is set only after _jspx_init has run and is
	 * checked at the start of _jspService.
	 */
	private static boolean _jspInited = false;

  /**
   * Empty, so the first-request block in _jspService only flips the flag.
   */
  public final void _jspx_init()	throws JspException {
	}

	// Escapes text written into an HTML attribute value; null stays null
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		// Sized to the input, and each escape grows it; a<"b becomes a&lt;&quot;b, going from 4
		// chars to 12.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// These five characters can close a quoted attribute or start markup, so each becomes
			// an entity; every other character is copied unchanged.
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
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

			// The flag is tested outside and again inside the lock, so concurrent first requests
			// on this instance run _jspx_init once.
			if (!_jspInited) {
				synchronized (this) {
					if (!_jspInited) {
						_jspx_init();
						_jspInited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// This is a first value only; it is replaced once the real encoding is known, which
			// still works because the 8192-byte buffer below keeps the response uncommitted until
			// then.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments: error page "/general/errorpage.jsp", a session is needed, an 8192-byte
			// buffer and autoflush; the buffer is what the catch block clears on failure.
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
	// Locking the session stops two concurrent requests of one user from each creating and storing
	// a bean; the application block below does the same for the shared bean.
	synchronized (session) {
		wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", pageContext.SESSION_SCOPE);
		if (wfsession == null){
			_specialWfsession = true;
			try {
				wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(),	"com.garlevel.wfdesktop.session.WFSession");
			}
			catch (ClassNotFoundException exc) {
			    // A missing class becomes a java.lang.InstantiationException and any other failure
			    // a ServletException; both reach the catch block at the end and go to the error
			    // page.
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


	// Ensures a trailing separator, e.g. "/srv/app" becomes "/srv/app/" on Unix; a null real path,
	// as for an unexpanded web app, is left null.
	String strApplicationPath	=	pageContext.getServletContext().getRealPath("/");
	if ( strApplicationPath != null && !strApplicationPath.endsWith( File.separator ))
	{
		strApplicationPath	+=	File.separator;
	}

	String strEncoding = "";
//	Character set decided according to locale
	ResourceBundle genRSB = null;
	ResourceBundle errRSB = null;
	// Fast path: both bundles come from the application cache under the session's tag; a missing
	// tag or a cache miss falls into the block below.
	String strLocale=wfsession.getLocale();
	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

	if(strLocale == null || genRSB == null)
	{

		//Added for capturing the locale info
		String strBrowserLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		// The fallback order is the session locale, the "Locale" parameter, the Accept-Language
		// header, then the configured "Locale" with en-us as default; an empty value or the text
		// "null" in any case counts as absent.
		strBrowserLocale = (strBrowserLocale != null && !strBrowserLocale.equalsIgnoreCase("") && !strBrowserLocale.equalsIgnoreCase("null"))? strBrowserLocale : request.getHeader("Accept-Language");
		strBrowserLocale = (strBrowserLocale != null && !strBrowserLocale.equalsIgnoreCase("") && !strBrowserLocale.equalsIgnoreCase("null"))? strBrowserLocale : com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale", "en-us");
		java.util.Locale l = null;

		//If multiple locales are accepted, take the first locale information
		java.util.StringTokenizer st = new java.util.StringTokenizer(strBrowserLocale,",");
		// E.g. an Accept-Language of "fr-CA,fr;q=0.8" keeps only "fr-CA".
		if( st.hasMoreTokens() )
			strBrowserLocale = st.nextToken();

		// Split at the first hyphen: "fr-CA" gives Locale("fr","CA") and "de" gives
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
		// E.g. a bundle found for fr_CA gives "fr-ca", and one for plain fr gives "fr".
		strBrowserLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// The tag, such as en-us, becomes the session locale and the cache key suffix.
		strLocale=strBrowserLocale;
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		// On a miss, both bundles are loaded and stored together, so a cached genRSB means its
		// errRSB was stored with it.
		if(genRSB==null)
		{
			// The cast throws ClassCastException if the bundle found is class-based rather than a
			// properties file; that too goes to the error page.
			genRSB = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", l);
			wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB);
			errRSB = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", l);
			wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB);
			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}

	}
	// A configured "Encoding" wins and the bundle's "Encoding" is only the default; getString
	// throws MissingResourceException if the bundle has no such key.
	strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	request.setCharacterEncoding( strEncoding );
	response.setContentType( "text/html;charset=" + strEncoding );
    // These three headers stop browsers and proxies from caching the page; an Expires of 0 is the
    // epoch, so the page counts as already expired.
    response.setHeader("Cache-Control", "no-store");
    response.setHeader("Pragma", "no-cache");
    response.setDateHeader("Expires", 0);

			// Exposes the chosen encoding to page scripts as ENCODING.
			out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print(	strEncoding	);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n\r\n\r\n<html dir=");
// The bundle decides the text direction written into the dir attribute.
out.print(	genRSB.getString("HTML_DIR")	);
			out.write(">\r\n<head>\r\n<title>");
out.print(	genRSB.getString("TITLE_SAVEQUERY")	);
			out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(	strEncoding	);
			out.write("\">\r\n<link href=\"/webtop/");
out.print(	genRSB.getString("Path")	);
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
out.print(	genRSB.getString("Path")	);
			out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/search.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/validation.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/save_query.js\"></script>\r\n\r\n</HEAD>\r\n<BODY BGCOLOR=\"#FFFFFF\" onload=\"document.forms[0].queryname.focus();\">\r\n<form>\r\n<table>\r\n<tr>\r\n<td class=\"EWLabel1\">");
out.print(	genRSB.getString("LABEL_QUERYNAME")	);
			// The browser limits the name to 25 characters.
			out.write("</td></tr>\r\n<tr><td><input type=\"textbox\" size=\"26\" name=\"queryname\" maxlength=\"25\"></td></tr>\r\n<tr><td align=\"");
out.print(	genRSB.getString("CENTER")	);
			out.write("\">\r\n<br>\r\n<input type = \"button\" name = \"OK\" value =\"   ");
out.print(	genRSB.getString("BUTTON_OK")	);
			out.write("   \" class = \"EWButton\" onclick = \"SaveQueryEx();\">\r\n&nbsp;&nbsp;&nbsp;\r\n<input type = \"button\" name = \"Cancel\" value =\" ");
out.print(	genRSB.getString("BUTTON_CANCEL")	);
			out.write(" \" class = \"EWButton\" onclick = \"window.close(); return false;\">\r\n</td></tr>\r\n</table>\r\n</form>\r\n<form name='query' method=\"POST\" action=\"savequery_process.jsp\" target=\"_self\">\r\n<input type=\"hidden\" name=\"QueryName\">\r\n<input type=\"hidden\" name=\"QueryText\">\r\n<input type=\"hidden\" name=\"FoldDocFlag\" value=\"");
// FoldDocFlag is passed through from this request into a double-quoted attribute, hence the
// escaping; an absent parameter makes escapeHtml return null, which print writes as the text
// "null".
out.print(	escapeHtml(request.getParameter("FoldDocFlag"))	);
			// Enter (key code 13) in the name field calls SaveQueryEx and returns false so the
			// default submit does not also run.
			out.write("\">\r\n</form>\r\n<script>\r\nwindow.document.forms[0].queryname.onkeydown = handleEnter;\r\nfunction handleEnter(e){\r\n\tif(isNav){\r\n\t\tif(e.which == 13){\r\n\t\t\tSaveQueryEx();\r\n\t\t\treturn false;}}\r\n\tif(isIE){\r\n\t\te=window.event;\r\n\t\tif(e.keyCode == 13){\r\n\t\t  SaveQueryEx();\r\n\t\t  return false;}}\r\n\treturn true;}\r\n</script>\r\n</BODY>\r\n</HTML>\r\n");
		}
		catch( Throwable t )
		{
			// Clears partly written output so the error page is not appended to it; if the failure
			// came before getOut, there is nothing to clear.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		}
		finally
		{
			// The page context is handed back to the factory on success and on error alike.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
