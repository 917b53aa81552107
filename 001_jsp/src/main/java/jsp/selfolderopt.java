/*
 * Renders a folder-picker control page with OK and Cancel buttons; the labels, text direction,
 * alignment and resource paths come from a locale-specific message bundle. _jspService first finds
 * or creates the per-session WFSession and the application-wide WFApplication beans. It then
 * resolves the user's locale and takes the general and error bundles from a cache kept in the
 * application object, loading and storing them on a miss. The encoding found this way sets the
 * request and response character sets before the HTML is written. Throwables go to the page
 * context's error page, and the context is released in a finally block.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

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

public class selfolderopt extends org.apache.jasper.runtime.HttpJspBase {


    public selfolderopt( ) {
    }

    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
	throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String  value = null;
        try {

	    // The flag is tested again under the lock, so only the first thread to get the lock calls
	    // _jspx_init (empty here) and sets the flag.
	    if (!_jspx_inited) {
      	        synchronized(this) {
		    if (!_jspx_inited) {
			_jspx_init();
		        _jspx_inited = true;
		    }
	        }
	    }

	    _jspxFactory = JspFactory.getDefaultFactory();
	    // This content type holds only until the configured encoding is known further down.
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // The page context joins or creates the HTTP session, buffers 8192 characters with
	    // autoflush on, and routes throwables passed to handlePageException to
	    // /general/errorpage.jsp.
	    pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);

	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();


  out.write("\r\n\r\n\r\n");
  out.write("\r\n");
  out.write("\r\n\r\n");

  WFSession wfsession = null;
  boolean _jspx_special_wfsession = false;

  // Locking on the session stops two concurrent requests of one session from each creating a
  // WFSession and overwriting the other.
  synchronized (session) {
  wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
  if (wfsession == null){
    _jspx_special_wfsession = true;
    try {
      wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
    } catch (ClassNotFoundException exc) {
      // A missing bean class is rethrown as java.lang.InstantiationException and any other
      // creation failure as a ServletException; both reach the final catch block.
      throw new InstantiationException(exc.getMessage());
    } catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
    }
    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
  }
  }
  out.write("\r\n");

  WFApplication wfapplication = null;
  boolean _jspx_special_wfapplication = false;

  // The same find-or-create step for WFApplication, locked on the servlet context because all
  // sessions share it; its app object map holds the bundle cache.
  synchronized (application) {
  wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
  if (wfapplication == null){
    _jspx_special_wfapplication = true;
    try {
      wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
    } catch (ClassNotFoundException exc) {
      throw new InstantiationException(exc.getMessage());
    } catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
    }
    pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
  }
  }
  out.write("\r\n\r\n");

String strApplicationPath = pageContext.getServletContext().getRealPath("/");

if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
{
	strApplicationPath += File.separator;
}

String strEncoding = "";
// The session locale is the cache key suffix: en-US looks up genRSB_en-US, and a null locale looks
// up genRSB_null.
String strLocale = wfsession.getLocale();

ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

// Resolution runs when the session has no locale or no bundle is cached for it. Once the session
// holds a locale whose bundles are cached, later requests skip this block.
if (strLocale == null || genRSB == null )
{
	// The fallback order is the session locale, the Locale parameter, the Accept-Language header,
	// then the configured Locale value with en-us as default. Empty text and the word null (any
	// case) count as missing.
	if (strLocale == null ) strLocale = request.getParameter ("Locale");

	strLocale = ( (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader ("Accept-Language") : strLocale);
	strLocale = ( (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") ) ? WFConfiguration.getConfValue ("Locale","en-us") : strLocale);

	java.util.Locale userLocale = null;
	// Only the first comma-separated entry is kept, so de-DE,de becomes de-DE.
	java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale, ",");
	if(st.hasMoreTokens())
		strLocale = st.nextToken();
	// The split at the first hyphen turns en-us into new Locale("en","us"), which Locale
	// normalizes to en_US; text without a hyphen becomes a language-only locale.
	int i= strLocale.indexOf("-") ;
	if( i == -1 )
		userLocale = new java.util.Locale( strLocale ,"");
	else
		userLocale = new java.util.Locale( strLocale.substring(0,i) , strLocale.substring(i+1)  );

	// The locale of the bundle actually found replaces the requested text, so only locales with a
	// bundle can become cache keys.
	strLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale().toString().replace('_','-');

	// If the found bundle's locale is en_US, the stored tag is en-US; if only the base bundle
	// matched, its locale is the root locale and the tag is empty.
	wfsession.setLocale(strLocale);

	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

	// Both bundles are loaded and cached together, keyed by the locale of the general bundle found.
	if (genRSB == null) 
	{
		// Both bundles are loaded with userLocale rather than the tag. A bundle that is not a
		// PropertyResourceBundle fails the cast and ends on the error page.
		PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
		wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);

		PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
		wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);

		// Reading the values back from the map makes the locals the instances that were just
		// cached.
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
	}
}
// The configured Encoding value wins, and the general bundle's Encoding entry is its fallback. A
// missing key makes getString throw MissingResourceException, which goes to the error page.
strEncoding	= WFConfiguration.getConfValue ("Encoding",genRSB.getString ("Encoding"));
																												
// The resolved encoding replaces the ISO-8859-1 content type set at the start.
request.setCharacterEncoding (strEncoding);																											   response.setContentType("text/html;charset=" + strEncoding);
// These headers ask browsers and proxies not to store the page; Expires 0 is the epoch, a date
// already past.
response.setHeader("Cache-Control","no-store");
response.setHeader("Pragma","no-cache");
response.setDateHeader("Expires",0);

  // Client scripts get the encoding as the global ENCODING, written ahead of the html element.
  out.write("\r\n<script>\r\n\tvar ENCODING='");
  out.print(strEncoding);
  out.write("';\r\n</script>\r\n");

  out.write("\r\n<html dir=");
  out.print(genRSB.getString ("HTML_DIR"));
  out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
  out.print(strEncoding);
  // The bundle's Path value goes between /webtop/ and the stylesheet and constants script paths,
  // so those two files can vary per locale; the other two scripts use fixed paths.
  out.write("\">\r\n<link href=\"/webtop/");
  out.print(genRSB.getString("Path"));
  out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
  out.print(genRSB.getString("Path"));
  // The initial selection is folder id 0, labelled with LABEL_ALL_FOLDERS, kept in script globals.
  // On load, the top window's frmfolderlist frame is pointed at selfolderlist.jsp.
  out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/select_folder.js\"></script>\r\n\r\n</head>\r\n<script>\r\nvar startFolderId = '0';\r\nvar selFolderId = startFolderId;\r\nvar selFolderName = '");
  out.print(genRSB.getString("LABEL_ALL_FOLDERS"));
  out.write("';\r\nvar folderPath = \"\";\r\nvar completeFolderPath = \"\";\r\n\r\n</script>\r\n</HEAD>\r\n\r\n<BODY onload=\"window.top.frames['frmfolderlist'].location='selfolderlist.jsp'; return false;\">\r\n<form>\r\n\t<table width=\"100%\" cellspacing=\"0\" cellpadding=\"0\" align=\"");
  out.print(genRSB.getString("CENTER"));
  out.write("\">\r\n\t\t<tr>\r\n\t\t\t<td width=\"40%\" align=\"");
  out.print(genRSB.getString("RIGHT"));
  out.write("\">\r\n\t\t\t\t<input type=\"button\" name=\"selFolder\" value=\"&nbsp;   ");
  out.print(genRSB.getString("BUTTON_OK"));
  out.write("   &nbsp;\" title=\"");
  out.print(genRSB.getString("BUTTON_OK"));
  out.write("\" onclick=\"selectFolder(); return false;\" class=\"EWButton\">\r\n\t\t\t</td>\r\n\t\t\t<td width=\"60%\" align=\"");
  out.print(genRSB.getString("CENTER"));
  out.write("\">\r\n\t\t\t\t<input type=\"button\" name=\"Cancel\" value=\"");
  out.print(genRSB.getString("BUTTON_CANCEL"));
  out.write("\" title=\"");
  out.print(genRSB.getString("BUTTON_CANCEL"));
  // Cancel closes the top-level window, not just this frame.
  out.write("\" onclick=\"window.top.close();\" class=\"EWButton\">\r\n\t\t\t</td>\r\n\t\t</tr>\r\n\t</table>\r\n</form>\r\n</BODY>\r\n</HTML>\r\n");
    } catch (Throwable t) {
	// Buffered output is dropped so the error page does not follow half-written markup.
	if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	// This runs on success and failure alike; it is skipped only when no factory was obtained.
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
