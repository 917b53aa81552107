/*
 * Renders the search results window as a frameset of three rows sized 20%, 80% and 6%. The top
 * frame loads results_top.jsp and the bottom frame loads results_bottom.jsp; both get the
 * request's Mode, and the bottom frame also gets ProcessInstanceId and WorkitemId, each
 * URL-encoded with WFUtility.encode. The centre frame always loads results_center.jsp?Option=B,
 * whose onload script submits the SearchForm of the window that opened this frameset. Before
 * writing the page it sets up the WFSession and WFApplication beans, resolves the locale and its
 * cached resource bundles, and applies the configured encoding and no-cache headers, using the
 * same steps as the centre page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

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
 *		results_frameset.jsp
 *			Frameset of the search results window: top, center and bottom frames.
 */
public class results_0005fframeset extends HttpJspBase {
    public results_0005fframeset( ) {
    }
    private static boolean _jspx_inited = false;
    /**
     * Empty hook; the double-checked flag in _jspService limits it to one call.
     */
    public final void _jspx_init() throws JspException {
    }
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String  _value = null;
        try {
            // The unlocked test avoids taking the lock on every request; the locked retest stops
            // two threads that raced past it from both running setup.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Temporary content type; it is overwritten once the configured encoding has been
            // read.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Errors are forwarded to /general/errorpage.jsp. The 8192-byte auto-flushing buffer
            // means output can still be discarded on failure until the first flush.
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
            // The session lock makes find-or-create atomic, so parallel requests of one session
            // end up with the same WFSession.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession",PageContext.SESSION_SCOPE);
                if (wfsession == null){
                    try {
                        wfsession = (WFSession) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                    }
                    catch (ClassNotFoundException exc) {
                        // The exception leaves through the outer catch, which hands it to the
                        // error page.
                        throw new InstantiationException(exc.getMessage());
                    }
                    catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
                    }
                    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
                }

            }
            out.write("\r\n");
            WFApplication wfapplication = null;
            // Locking the context ensures only one WFApplication is created for the whole
            // application.
            synchronized (application){

                wfapplication = (WFApplication) pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);
                if (wfapplication == null){
                    try {
                        wfapplication = (WFApplication) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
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

    String strApplicationPath = pageContext.getServletContext().getRealPath("/");
    if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)){
        strApplicationPath += File.separator;
    }

    String    			strEncoding="";
    String                  strLocale = (String) wfsession.getLocale();
    // The bundle cache is the application object's map, keyed by a bundle prefix plus the locale
    // tag.
    java.util.ResourceBundle    genRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
    java.util.ResourceBundle    errRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

    // Fallback order for the locale: session, then the Locale parameter, then Accept-Language,
    // then configuration with "en-us" as the default; blank values and "null" are skipped.
    if (strLocale==null || genRSB==null){
	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	if(strLocale == null || strLocale.equalsIgnoreCase("") ||
		strLocale.equalsIgnoreCase("null"))
		strLocale = request.getHeader("Accept-Language");
	if(strLocale == null || strLocale.equalsIgnoreCase("") ||
		strLocale.equalsIgnoreCase("null"))
		strLocale = WFConfiguration.getConfValue("Locale","en-us");
	Locale userLocale = null;
	// For a header such as "de-AT,de;q=0.9", only "de-AT" is used, giving Locale("de","AT").
	java.util.StringTokenizer		st = new java.util.StringTokenizer(strLocale,",");
	if (st.hasMoreTokens()){
	    strLocale = (String)st.nextToken();
	}
	int i=strLocale.indexOf("-");
	if (i==-1){
	    userLocale = new Locale(strLocale,"");

	} else{
	    userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
	}
	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// The tag is rebuilt from the bundle actually loaded, e.g. "de" when only a German bundle
	// exists, or "de-at" with a lowercased country when an Austrian one exists.
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	// Later requests in this session then start from this tag and hit the cache.
	wfsession.setLocale(strLocale);
	genRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

	// On a miss both bundles are loaded and shared through the application map for every session
	// using this tag.
	if (genRSB==null){

	    // The PropertyResourceBundle cast fails with ClassCastException if the bundle is
	    // class-based.
	    genRSB =(java.util.PropertyResourceBundle) java.util.ResourceBundle.getBundle("wdgen",userLocale);
	    wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB);

	    errRSB =(java.util.PropertyResourceBundle) java.util.ResourceBundle.getBundle("wderrorCodes",userLocale);
	    wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB);
	    genRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	    errRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	}
    }
    // A configured Encoding overrides the Encoding entry from the bundle.
    strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
    
    request.setCharacterEncoding(strEncoding);
    response.setContentType("text/html;charset="+strEncoding);
    // These headers forbid storing the page in HTTP/1.1 and HTTP/1.0 caches and set an expiry in
    // the past.
    response.setHeader("Cache-Control", "no-store");
    response.setHeader("Pragma", "no-cache");
    response.setDateHeader ("Expires", 0);
    out.write("\r\n<script>\r\n\tvar ENCODING='");
    out.print(strEncoding);
    out.write("';\r\n</script>\r\n");
    out.write("\r\n");
    String strMode = request.getParameter("Mode");
    String strProcessInstanceId = request.getParameter("ProcessInstanceId");
    out.write("\r\n<html dir=");
    out.print(genRSB.getString("HTML_DIR"));
    out.write(">\r\n<head>\r\n<title>");
    // The window title comes from the OP_WI_SEARCH bundle key; getString throws
    // MissingResourceException if the key is absent, which sends the request to the error page.
    out.print(genRSB.getString("OP_WI_SEARCH"));
    out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
    out.print(strEncoding);
    // wi_object is copied from the opener so the frames can reach it through this window, and
    // winArray starts empty for scripts loaded by the frames.
    out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script>\r\n\tvar wi_object= window.opener.wi_object;\r\n\tvar winArray = new Array();\r\n</script>\r\n</head>\r\n\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"20%,80%,6%\" >\r\n   <frame name=\"results_top\" src=\"results_top.jsp?Mode=");
    out.print(strMode == null ? null : WFUtility.encode(strMode));
    // The centre frame's URL is fixed; the Mode value reaches only the top and bottom frames.
    out.write("\"  scrolling=\"no\">\r\n  <frame name=\"results_center\" src=\"results_center.jsp?Option=B\"  scrolling=\"auto\">\r\n  <frame name=\"results_bottom\" src=\"results_bottom.jsp?Mode=");
    out.print(strMode == null ? null : WFUtility.encode(strMode));
    out.write("&ProcessInstanceId=");
    // The three query values are URL-encoded before they go into the src attributes.
    out.print(WFUtility.encode(request.getParameter("ProcessInstanceId")));
    out.write("&WorkitemId=");
    String strWorkitemId = request.getParameter("WorkitemId");
    out.print(strWorkitemId == null ? null : WFUtility.encode(strWorkitemId));
    out.write("\" scrolling=\"no\">\r\n</frameset>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Unflushed output is dropped so the error page does not follow a partial frameset.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is returned to the factory on both success and failure.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
