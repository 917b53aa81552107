/*
 * Renders a frameset for setting a diversion for one user: a top frame loads setdiversion_top.jsp
 * with the DivertUserName and DivertUserIndex request values, and a bottom frame shows a blank
 * page. Before any markup, _jspService finds or creates the per-session WFSession and the
 * application-wide WFApplication beans. It then resolves the locale, takes the general and error
 * bundles from a cache in the application object, and applies the configured encoding and no-cache
 * headers. The title, layout direction and no-frames text come from the general bundle. Throwables
 * go to the page context's error page, and the context is released in a finally block.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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

public class setdiversion extends org.apache.jasper.runtime.HttpJspBase {


    public setdiversion( ) {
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

	    // The flag is checked again inside the lock, so only the first thread through runs
	    // _jspx_init, which has an empty body here; later requests skip the lock.
	    if (!_jspx_inited) {
      	        synchronized(this) {
		    if (!_jspx_inited) {
			_jspx_init();
		        _jspx_inited = true;
		    }
	        }
	    }

	    _jspxFactory = JspFactory.getDefaultFactory();
	    // This is only a starting content type; it is replaced once the encoding is resolved.
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // The page context joins or creates the HTTP session and buffers 8192 characters with
	    // autoflush. It sends any throwable passed to handlePageException to
	    // /general/errorpage.jsp.
	    pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);

	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();


  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n\r\n");

  WFSession wfsession = null;
  boolean _jspx_special_wfsession = false;

  // Holding the session lock while checking and storing means concurrent requests of one session
  // end up sharing a single WFSession bean.
  synchronized (session) {
  wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
  if (wfsession == null){
    _jspx_special_wfsession = true;
    try {
      wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
    } catch (ClassNotFoundException exc) {
      // A missing class becomes java.lang.InstantiationException and any other failure becomes a
      // ServletException; both end in the catch block at the bottom.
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

  // The same find-or-create step for WFApplication, locked on the servlet context because every
  // session shares it; its app object map is the bundle cache used below.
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
// The session locale is the cache key suffix, so en-us looks up genRSB_en-us, and a null locale
// looks up genRSB_null.
String strLocale = wfsession.getLocale();

ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

// Resolution runs only when the session has no locale or nothing is cached under it.
if (strLocale == null || genRSB == null )
{
	// The fallback order is the session locale, the Locale request parameter, the Accept-Language
	// header, and finally the configured Locale value with en-us as its default. Empty text and
	// the word null (any case) count as missing.
	strLocale = (strLocale != null) ? strLocale : request.getParameter ("Locale");

	strLocale = ( (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader ("Accept-Language") : strLocale);
	strLocale = ( (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") ) ? WFConfiguration.getConfValue ("Locale","en-us") : strLocale);

	java.util.Locale userLocale = null;
	// Only the first comma-separated entry is kept, so fr-CA,fr becomes fr-CA.
	java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale, ",");
	if(st.hasMoreTokens())
		strLocale = st.nextToken();
	// The split happens at the first hyphen, so fr-CA gives new Locale("fr","CA"); text without a
	// hyphen gives a language-only locale.
	int i= strLocale.indexOf("-") ;
	if( i == -1 )
		userLocale = new java.util.Locale( strLocale ,"");
	else
		userLocale = new java.util.Locale( strLocale.substring(0,i) , strLocale.substring(i+1)  );

	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// A found bundle locale of fr_CA yields fr-ca, fr yields fr, and the root locale yields an
	// empty tag. Lowercasing with Locale.ENGLISH keeps the result independent of the server's
	// default locale.
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	wfsession.setLocale(strLocale);

	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

	// Bundles are cached in the application object under the locale string, so each locale
	// is loaded once.
	if (genRSB == null) 
	{
		// Both bundles are loaded with userLocale, so each gets its own fallback search. A bundle
		// that is not a PropertyResourceBundle fails the cast and goes to the error page.
		PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
		wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);

		PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
		wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);

		// Re-reading from the map sets the locals to the instances that are now cached.
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
	}
}
// The configured Encoding value takes precedence; the general bundle's Encoding entry is only the
// fallback argument. A missing key throws MissingResourceException, which ends on the error page.
strEncoding	= WFConfiguration.getConfValue ("Encoding",genRSB.getString ("Encoding"));
																												
// The resolved encoding replaces the ISO-8859-1 charset set at the start.
request.setCharacterEncoding (strEncoding);																											   response.setContentType("text/html;charset=" + strEncoding);
// These headers tell browsers and proxies not to store or reuse the page; an Expires date of 0 is
// the epoch, already past.
response.setHeader("Cache-Control","no-store");
response.setHeader("Pragma","no-cache");
response.setDateHeader("Expires",0);

  // Client scripts see the encoding as a global ENCODING, written ahead of the html element.
  out.write("\r\n<script>\r\n\tvar ENCODING='");
  out.print(strEncoding);
  out.write("';\r\n</script>\r\n");

  out.write("\r\n\r\n");


String SEPERATOR2	= genRSB.getString("SEPERATOR2");

// The value encoded by WFUtility.encode is printed twice below: into a decode_utf8 call and into
// the top frame's URL.
String DivertUserName = WFUtility.encode(request.getParameter("DivertUserName"));
// The index stays raw here and is encoded only at the point where it is printed.
String DivertUserIndex = request.getParameter("DivertUserIndex");

  out.write("\r\n\r\n<html dir=");
  out.print(genRSB.getString("HTML_DIR"));
  out.write(">\r\n<head>\r\n<title>");
  // The window title is the bundle's TITLE_SET_DIVERSION_FOR_USER text.
  out.print(genRSB.getString("TITLE_SET_DIVERSION_FOR_USER"));
  out.write("</title>\r\n<script language=\"javascript\" src=\"/webtop/");
  out.print(genRSB.getString("Path"));
  out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script>\r\n\tvar DivertUserName = decode_utf8('");
  out.print(DivertUserName);
  out.write("');\r\n\r\n</script>\r\n\r\n</head>\r\n<frameset border=\"false\" frameborder=\"0\" rows=\"99%,1%\">\r\n  <frame name=\"setdiversion_top\"  scrolling=\"auto\" src='setdiversion_top.jsp?DivertUserName=");
  out.print(DivertUserName);
  // If DivertUserIndex is absent, the ternary yields null and the text null is printed into the
  // URL.
  out.write("&DivertUserIndex=");
  // URL-encode the request value so it cannot break out of the quoted frame src
  out.print(DivertUserIndex == null ? null : java.net.URLEncoder.encode(DivertUserIndex, strEncoding));
  out.write("&rno='+MakeUniqueNumber();>\r\n  <frame name=\"setdiversion_bottom\" scrolling=\"no\" src=\"../../general/blank.jsp\" >\r\n\r\n  <noframes>\r\n  <body topmargin=\"0\" leftmargin=\"0\">\r\n  <p>");
  // Browsers that do not support frames show the bundle's FRAMES_UNSUPPORTED_BY_BROWSER message.
  out.print(genRSB.getString("FRAMES_UNSUPPORTED_BY_BROWSER"));
  out.write("</p>\r\n  </body>\r\n  </noframes>\r\n</frameset>\r\n</html>\r\n");
    } catch (Throwable t) {
	// The buffer is cleared so the error page does not follow half-written markup; with buffering
	// off there is nothing to clear.
	if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	// This runs after both success and failure. It is skipped only if the factory was never
	// obtained.
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
