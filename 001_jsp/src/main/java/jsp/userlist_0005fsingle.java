/*
 * Builds a frameset page from request parameters and locale-specific text. It first fetches or
 * creates a WFSession bean in session scope and a WFApplication bean in application scope, which
 * later requests share. It then settles the user's locale and caches the matching resource bundles
 * in the application's object map, under keys "genRSB_" and "errRSB_" plus the locale. Finally it
 * sets the encoding and no-cache headers and writes HTML whose top frame receives escaped request
 * parameters.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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
import javax.servlet.jsp.PageContext;

public class userlist_0005fsingle extends org.apache.jasper.runtime.HttpJspBase {


    /**
     * Guards the one-time call to _jspx_init made from _jspService.
     */
    private static boolean _jspx_inited = false;

  /**
   * Has an empty body, but it is still called through the guard in _jspService.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  // Escapes a value for use inside a single-quoted JavaScript string
  private static String escapeJs(String value) {
    // Null passes through, and out.print then writes the text null. Backslashes are doubled first
    // so the backslashes added by later replacements are not doubled again; for example a'b
    // becomes a\'b.
    if (value == null) return null;
    return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
        .replace("<", "\\x3C").replace(">", "\\x3E").replace("\r", "\\r").replace("\n", "\\n");
  }

  // Escapes a value for use inside a double-quoted HTML attribute
  private static String escapeHtml(String value) {
    // The ampersand is replaced first so the entities produced by later replacements are not
    // escaped again; for example <a becomes &lt;a, not &amp;lt;a.
    if (value == null) return null;
    return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
        // Checks the flag again inside the lock, so two requests arriving together do not both run
        // the init.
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
        // Errors go to /general/errorpage.jsp; the context takes part in the session and uses an
        // 8192-byte auto-flushing buffer.
        pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();

	out.write("\r\n");
	out.write("\r\n");
	out.write("\r\n\r\n");

WFSession wfsession=null;
boolean __wfsession__ = false;
		// The lookup and the store happen under one lock on the session, so concurrent requests in
		// the same session end up sharing one bean instead of each storing its own.
		synchronized(session) { 
		wfsession = (WFSession) pageContext.getAttribute("wfsession" , PageContext.SESSION_SCOPE);
		if (wfsession == null){
			__wfsession__ = true;
      		try {
      		  wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
      		} catch( ClassNotFoundException exc) {
        		throw new InstantiationException(exc.getMessage());
      		} catch( Exception exc ) {
        		throw new ServletException(" Cannot create bean of class "+"com.garlevel.wfdesktop.session.WFSession",exc);
      		}
			pageContext.setAttribute("wfsession", wfsession , PageContext.SESSION_SCOPE);
		}
	}
	out.write("\r\n");


WFApplication wfapplication=null;
boolean __wfapplication__ = false;
		// Does the same as the session bean, but the lock is the ServletContext, so one
		// WFApplication is shared by every request of the application.
		synchronized(application) { 
		wfapplication = (WFApplication) pageContext.getAttribute("wfapplication" , PageContext.APPLICATION_SCOPE);
		if (wfapplication == null){
			__wfapplication__ = true;
      		try {
      		  wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
      		} catch( ClassNotFoundException exc) {
        		throw new InstantiationException(exc.getMessage());
      		} catch( Exception exc ) {
        		throw new ServletException(" Cannot create bean of class "+"com.garlevel.wfdesktop.application.WFApplication",exc);
      		}
			pageContext.setAttribute("wfapplication", wfapplication , PageContext.APPLICATION_SCOPE);
		}
	}
	out.write("\r\n\r\n");


	String	strApplicationPath = pageContext.getServletContext().getRealPath("/");
	// getRealPath can return null; the value is then left null and only non-null paths get a
	// trailing separator.
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	{
		strApplicationPath = strApplicationPath + File.separator;
	} 
	String strEncoding = "";
	//For setting the values of locale dependent resource bundles
    ResourceBundle genRSB,errRSB;
	// On the fast path, both bundles come straight from the application cache for the locale
	// already stored in the session.
	String strLocale =  wfsession.getLocale();
	genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	if (strLocale==null || genRSB == null) {
     // The fallback order is the session locale, then the Locale parameter, then the
     // Accept-Language header, then the configured Locale value with "en-us" as its default. An
     // empty value or the text "null" counts as missing.
     strLocale= (strLocale != null) ? strLocale : request.getParameter("Locale");
     if(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) {
                strLocale = request.getHeader("Accept-Language");
          if(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) {
               strLocale = WFConfiguration.getConfValue("Locale","en-us");
          }
     }

     Locale userLocale = null;
     // Keeps only the first comma-separated entry, so "de-DE,de;q=0.9" becomes "de-DE".
     StringTokenizer st = new StringTokenizer(strLocale,",");
     if (st.hasMoreTokens()) {	
            strLocale = st.nextToken();
     }

     // Splits at the first hyphen: "de-DE" gives language "de" and country "DE".
     int i = strLocale.indexOf("-");
     if (i == -1) {
           userLocale = new Locale(strLocale,"");
     } else {
           userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
     }
     // The locale is narrowed to that of the bundle actually available, so cache keys come only
     // from existing bundles.
     userLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
     // Rebuilds the cache key from the bundle's own locale, so a bundle locale of en_US gives
     // "en-us" and a language-only bundle gives "en".
     strLocale = userLocale.getCountry().length() == 0 ? userLocale.getLanguage()
           : userLocale.getLanguage() + "-" + userLocale.getCountry().toLowerCase(Locale.ENGLISH);
     // Saves the normalised locale so that later requests from this session take the fast path.
     wfsession.setLocale(strLocale);
     genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
     errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
     if(genRSB==null){
           // The cast requires a properties-backed bundle; any other kind throws, and the catch
           // below sends the page to the error page.
           PropertyResourceBundle pgenRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
           wfapplication.getAppObject().put("genRSB_"+strLocale,pgenRSB);
           PropertyResourceBundle perrRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
           wfapplication.getAppObject().put("errRSB_"+strLocale,perrRSB);
           // Reads the bundles back from the map so the local variables match what is now cached.
           genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
           errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
     }                               
	}

	// A configured Encoding value takes precedence; otherwise the bundle's Encoding entry is used.
	strEncoding=WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

   request.setCharacterEncoding(strEncoding); 
	// Replaces the ISO-8859-1 content type set before the page context was created.
	response.setContentType("text/html;charset="+strEncoding);

	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0); 
 
	// Exposes the chosen encoding to the page's scripts.
	out.write("\r\n<script>\r\n\tvar ENCODING='");
	out.print( strEncoding);
	out.write("';\r\n</script>\r\n");
	out.write("\r\n<html dir=");
	out.print( genRSB.getString("HTML_DIR") );
	out.write(">\r\n<head>\r\n<title>");
	out.print( genRSB.getString("LABEL_USER_SELECTION") );
	out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
	out.print( strEncoding);
	out.write("\">\r\n<link href=\"/webtop/");
	out.print( genRSB.getString("Path") );
	out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
	out.print( genRSB.getString("Path") );
	out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/searchdms_userlist.js\"></script>\r\n\r\n</head>\r\n\r\n<script>\r\nvar type = '");
	// type is escaped for the single-quoted JavaScript literal it is written into.
	out.print( escapeJs( request.getParameter( "type" ) ) );
	out.write("';\r\nvar val = decode_utf8('");
	// val goes through WFUtility.encode instead, and the browser passes the result to decode_utf8.
	out.print( WFUtility.encode( request.getParameter( "val" ) ) );
	// The rows split the window into a 20% top frame, a 72% middle frame and the remainder for the
	// bottom frame.
	out.write("');\r\nvar loaded=false;\r\n</script>\r\n<frameset frame border=\"0\" frameborder=\"0\" rows=\"20%,72%,*\">\r\n\t<frame name=\"userlist_top\" scrolling=\"no\" noresize  frameborder=\"0\" src=\"userlist_singletop.jsp?UserQueueId=");
	// UserQueueId and Option are escaped for the double-quoted src attribute, while UserPref goes
	// through WFUtility.encode.
	out.print( escapeHtml( request.getParameter( "UserQueueId" ) ) );
	out.write("&Option=");
	out.print( escapeHtml( request.getParameter( "Option" ) ) );
	out.write("&UserPref=");
	out.print( WFUtility.encode( request.getParameter( "UserPref" ) ) );
	out.write("\">\r\n\t<frame name=\"MiddleRight\" noresize marginwidth=\"0\" border=\"0\" marginheight=\"0\" src=\"/webtop/html/blank.htm\"  style=\"{overflow-x:visible;}\">\r\n\t<frame name=\"bottom\" scrolling=\"no\" noresize marginwidth=\"0\" border=\"0\" marginheight=\"0\" src=\"userlist_close.jsp\">\r\n</frameset>\r\n</html>");
    } catch (Throwable t) {
	// Discards any buffered output so that the error page does not follow partial HTML.
	if (out != null && out.getBufferSize() != 0)
	    out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	// Runs on both success and failure, so the page context is always handed back to the factory
	// once it was obtained.
	if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
