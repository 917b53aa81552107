/*
 * Serves a two-frame folder-selection page: an upper scrolling frame that starts blank and a lower
 * frame that loads selfolderopt.jsp with the request's Option parameter passed along. Before
 * writing, each request finds or creates the shared WFSession and WFApplication, settles the
 * session locale, and takes the "wdgen" and "wderrorCodes" bundles from the application's cache,
 * loading and storing them on a miss. The bundle supplies text direction, title and default
 * encoding, and the encoding sets the request and response character sets. Errors clear the buffer
 * and go to the page context's error handling.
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

public class selectfolder extends HttpJspBase {


    /**
     * Flag for the one-time empty _jspx_init; rechecked under the lock so threads queued on it do
     * not repeat the call.
     */
    static private boolean jspxInited = false;

    public selectfolder( ) {
    }

    public final void _jspx_init() throws JspException{
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String  _value = null;
        try {

            if (jspxInited == false) {
                synchronized (this) {
                    if (jspxInited == false) {
                        _jspx_init();
                        jspxInited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Error page "/general/errorpage.jsp", session required, 8192-character buffer with
            // auto-flush; the buffer is what lets the content type be reset after output starts.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

	WFSession wfsession = null;
	boolean _jspx_specialSession_created = false;
	// Synchronizing on the session keeps two requests of the same session from each creating and
	// storing a WFSession.
	synchronized (session) {
	    wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
	    if (wfsession == null){
		_jspx_specialSession_created = true;
		try {
		    wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
		}
		catch (ClassNotFoundException exc) {
		    throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
		}
                pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
	    }
	}
	out.write("\r\n");
	WFApplication wfapplication = null;
	boolean _jspx_specialApplication_created = false;
	// The servlet-context lock gives every session one WFApplication, whose application object
	// holds the shared bundles.
	synchronized (application) {
	    wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
	    if (wfapplication == null){
		_jspx_specialApplication_created = true;
		try {
		    wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
		}
		catch (ClassNotFoundException exc) {
		    throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
                    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
		}
                pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
	    }
	}
	out.write("\r\n\r\n");

	//constants
	String strApplicationPath=pageContext.getServletContext().getRealPath("/");
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath + File.separator;
	
	//variables
	String strEncoding	= "";
	String strLocale	= "";

	//resource bundles
	ResourceBundle genRSB		= null;
	ResourceBundle errRSB		= null;

	strLocale	= wfsession.getLocale();
	// With no session locale the key becomes "genRSB_null"; the null locale itself already forces
	// the fallback.
	genRSB		= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB		= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	// Runs while the session has no locale or its bundles are not cached. A session locale is
	// kept; otherwise the order is the Locale parameter, then Accept-Language, then the configured
	// "Locale" (default "en-us"). An empty value or the text "null" counts as absent.
	if(strLocale==null || genRSB==null)
	{
		strLocale	= (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale	= (strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
		strLocale	= (strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale;
		Locale userLocale = null;
		// The value may be a whole Accept-Language list: "de-AT,de;q=0.8" keeps only "de-AT",
		// split into language "de" and country "AT"; without a hyphen the whole token is the
		// language.
		java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale, ",");
		if (st.hasMoreTokens())
			strLocale = st.nextToken();
		int i = strLocale.indexOf("-");
		if(i==-1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Example: "de-AT" becomes the locale of whichever "wdgen" bundle getBundle finds, "de-at"
		// for a de_AT bundle or "de" if only a de bundle exists. Storing it in the session lets
		// later requests use the cached bundles directly.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
		genRSB	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB	= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		if(genRSB == null)
		{
			// A miss loads both bundles for the user's locale and stores them under the resolved
			// tag for every later request with that tag.
			genRSB		= (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB);
			errRSB		= (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB);
			genRSB	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB	= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}
	//get encoding and content type
	strEncoding	= WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	// Overrides the earlier ISO-8859-1 content type while the buffered response is still
	// uncommitted.
	response.setContentType("text/html;charset="+strEncoding);
	
	//Prevent the browser from caching this page
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	// A zero Expires date is already past, so the page counts as expired immediately.
	response.setDateHeader ("Expires", 0);

	out.write("\r\n<script>\r\n\tvar ENCODING='");
	out.print( strEncoding);
	out.write("';\r\n</script>\r\n");
	out.write("\r\n");
	 // getParameter returns null when Option is absent; the value is used only in the lower
	 // frame's URL.
	 String option = request.getParameter("Option");
	out.write("\r\n<html dir=");
	out.print( genRSB.getString("HTML_DIR"));
	out.write(">\r\n<head>\r\n<title>");
	out.print( genRSB.getString("LABEL_SELECT_FOLDER"));
	out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
	out.print( strEncoding);
	// Rows give 90% to "frmfolderlist", which starts on blank.htm, and 10% to "frmseloption".
	out.write("\">\r\n<frameset border=\"0\" frameborder=\"0\" rows=\"90%,10%\" >\r\n\t<frame border=\"0\" framespacing=\"0\" scrolling=\"yes\" frameborder=\"0\" marginwidth=\"0\" marginheight=\"0\" name=\"frmfolderlist\" src=\"/webtop/html/blank.htm\">\r\n\t<frame border=\"0\" framespacing=\"0\" scrolling=\"no\" marginwidth=\"0\" marginheight=\"0\" name=\"frmseloption\" src=\"selfolderopt.jsp?Option=");
	// Option goes through WFUtility.encode before being placed in the option frame's query string.
	out.print( WFUtility.encode(option));
	out.write("\">\r\n\t</frameset>\r\n</frameset>\r\n</html>\r\n");
        } catch (Throwable t) {
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releasing in finally returns the page context whether or not the page failed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
