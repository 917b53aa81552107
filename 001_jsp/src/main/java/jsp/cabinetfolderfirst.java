/*
 * Serves a frame-set page whose title, text direction, encoding and asset paths come from resource
 * bundles. It first gets or creates a per-session bean and a per-application bean. It then
 * resolves the user's locale, trying in turn the session bean, the Locale request parameter, the
 * Accept-Language header and configuration, and stores the result back on the session bean.
 * Bundles are shared across sessions in the application bean's object map under "genRSB_" or
 * "errRSB_" plus the locale tag. Any exception clears buffered output and hands control to the
 * error page.
 */
package jsp;

import com.garlevel.wfdesktop.util.WFConfiguration;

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

import org.apache.jasper.runtime.JspException;

public class cabinetfolderfirst extends org.apache.jasper.runtime.HttpJspBase {

    public cabinetfolderfirst( ) {
    }

    /**
     * Static, so it is shared by every instance of this class; the check-lock-recheck in
     * _jspService runs _jspx_init at most once per flag.
     */
    private static boolean jspInited = false;

    public final void _jspx_init() throws JspException {
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String s) {
	// A null input stays null. For example, O'Ne"il</b> becomes O\'Ne\"il\x3C/b\x3E.
	if (s == null)
	    return null;
	StringBuffer sb = new StringBuffer(s.length());
	for (int k = 0; k < s.length(); k++) {
	    char c = s.charAt(k);
	    switch (c) {
		case '\\': sb.append("\\\\"); break;
		case '\'': sb.append("\\'"); break;
		case '"': sb.append("\\\""); break;
		case '\r': sb.append("\\r"); break;
		case '\n': sb.append("\\n"); break;
		// Angle brackets are hex-escaped so the value cannot close the surrounding script element.
		case '<': sb.append("\\x3C"); break;
		case '>': sb.append("\\x3E"); break;
		default: sb.append(c);
	    }
	}
	return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {

	JspFactory factory = null;
	PageContext pageContext = null;
	HttpSession  session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	Object page = this;
	String  value = null;
	try {

	    if (!jspInited) {
		synchronized (this) {
		    if (!jspInited) {
			_jspx_init();
			jspInited = true;
		    }
		}
	    }
	    factory = JspFactory.getDefaultFactory();
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // The arguments set the error page used by handlePageException, require a session, use an
	    // 8192-character buffer and turn autoflush on. Because of the buffer, headers set further
	    // down still take effect.
	    pageContext = factory.getPageContext(this, request, response,
					"/general/errorpage.jsp", true, 8192, true);
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();

	    // HTML
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");

	    // HTML
		out.write("\r\n\r\n");
//Variable Declarations

// jsp:useBean
	    com.garlevel.wfdesktop.session.WFSession wfsession = null;
	    boolean existsWfsession = false;
	    // Locking the session means two concurrent requests from one session cannot each create
	    // and store a different bean.
	    synchronized (session) {
	    	wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		    if (wfsession == null){
		        existsWfsession = true;
	        	try {
	        		wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
			    }
		        catch (ClassNotFoundException exc) {
	            	throw new InstantiationException(exc.getMessage());
 	            }
	            catch (Exception exc) {
 	            	throw new ServletException(" Cannot create bean of class "+"com.garlevel.wfdesktop.session.WFSession", exc);
	            }
 	            pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
 	        }
   	    }

// jsp:useBean
	    com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
	    boolean existsWfapplication = false;
	    // Locking the servlet context gives the same guarantee for the single application-wide
	    // bean.
	    synchronized (application) {
	    	wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
		    if (wfapplication == null){
		        existsWfapplication = true;
	        	try {
	        		wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
			    }
		        catch (ClassNotFoundException exc) {
	            	throw new InstantiationException(exc.getMessage());
 	            }
	            catch (Exception exc) {
 	            	throw new ServletException(" Cannot create bean of class "+"com.garlevel.wfdesktop.application.WFApplication", exc);
	            }
 	            pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
 	        }
   	    }
	    // HTML
		out.write("\r\n\r\n");
// Get application's real Path.
String strApplicationPath = 
pageContext.getServletContext().getRealPath("/");

// Append the file.separator if not added in application path.
if(strApplicationPath != null && !strApplicationPath.endsWith(java.io.File.separator))
	strApplicationPath += java.io.File.separator;
// Global variable
	String 						strEncoding 	= "";
	// This may be null on a newly created session bean, which sends control into the locale search
	// below.
	String 						strLocale		= wfsession.getLocale();
	// Global Resource Bundle included.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	// The search runs when the session has no locale yet, or when no cached bundle exists for it.
	if(strLocale == null || genRSB == null){
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		// An empty configured value means no encoding is set here.
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		
		// Checking the valid ocale Name
		strLocale		= (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
						? request.getHeader("Accept-Language")
						: strLocale;
		// An empty or literal "null" value at either step falls through to the next source, ending
		// with the configured default "en-us".
		strLocale		= (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
						? WFConfiguration.getConfValue("Locale", "en-us") : strLocale;

		Locale 				userLocale = null;
		int 				i = 0;
		StringTokenizer 	st = new StringTokenizer(strLocale, ",");
		// Check locale exist.
		if(st.hasMoreTokens()){
			// Only the first comma-separated entry is kept. For example, "fr-CA,fr;q=0.9" gives
			// "fr-CA".
			strLocale = st.nextToken();
		}
		// With "fr-CA", i is 2, giving language "fr" and country "CA". Without a hyphen, the whole
		// tag becomes the language.
		i = strLocale.indexOf("-");

		if(i == -1)
			userLocale = new Locale(strLocale, "");
		else
			userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));

		// The tag is narrowed to the locale of the bundle actually found, so only locales that have
		// a bundle become cache keys.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// For example, if getBundle resolves Locale("fr","CA") to a bundle for plain "fr",
		// strLocale becomes "fr". A bundle for fr_CA would give "fr-ca".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(Locale.ENGLISH));

		// Storing the tag on the session bean lets later requests skip this search when the cache
		// already holds the bundles.
		wfsession.setLocale(strLocale);

		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" 	+ strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" 	+ strLocale);
		// Bundles are cached in the application object under the bundle's own tag, so "en-US" and
		// "en-us" share one entry. Only genRSB is tested because both bundles are always stored
		// together.
		if(genRSB == null){
			// The cast assumes the bundle is backed by a properties file.
			PropertyResourceBundle rsb = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale, rsb);
			rsb = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale, rsb);
			// Re-reading from the map keeps the local variables equal to what is cached.
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		}
	}

	// Get the encoding for HTML
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

	// Set request character encoding
	request.setCharacterEncoding(strEncoding);

	// Set response, client-side content type and it's encoding.
	response.setContentType("text/html;charset=" + strEncoding);

	// Donot store any data at client side.
	response.setHeader("Cache-Control", "no-store");
	
	//Donot keep old versions of pages in cache
	response.setHeader("Pragma", "no-cache");
	
	//Mark the page as already expired.
	response.setDateHeader("Expires",0);
    // HTML
		out.write("\r\n<script>\r\n\tvar ENCODING='");
		// Exposes the encoding to client scripts as the global ENCODING.
		out.print(strEncoding);
	    out.write("';\r\n</script>\r\n");
    // HTML
		out.write("\r\n");
		// The same value is passed as rid to both child frames.
		String rid = com.garlevel.wfdesktop.util.WFUtility.MakeUniqueNumber();
		out.write("\r\n<html dir=");
		out.print(genRSB.getString("HTML_DIR") );
		out.write(">\r\n<head>\r\n<title>");
		out.print(genRSB.getString("TITLE_ADD_DOC") );
		out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
		out.print(strEncoding);
		out.write("\">\r\n<link href=\"/webtop/");
		out.print(genRSB.getString("Path"));
		out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
		out.print(genRSB.getString("Path"));
		out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/adddoc.js\"></script>\r\n</head>\r\n<script language=\"JavaScript\">\r\n\tvar docIdsToLink=\"\";\r\n\tvar selDocs = new Array(0);\r\n\tvar docList = new Array();\r\n\tvar wi_object = window.opener.top.wi_object;\r\n\tvar destFolderId = '");
		// If FolderId is absent, escapeJs returns null and the writer prints the text "null".
		out.print(escapeJs(request.getParameter("FolderId")));
		out.write("';\r\n\tvar winArray = new Array();\r\n</script>\r\n\r\n<frameset border=\"0\" frameborder=\"0\" rows=\"100%,*\" onunload=\"closewindows(winArray);\">\r\n\t<frameset border=\"0\" frameborder=\"0\" rows=\"25%,*\">\r\n\t\t\t<frame border=\"0\" name=\"adddoc_top\" src=\"cabinetfoldertop.jsp?rid=");
		out.print(rid);
		out.write("\" marginwidth=\"0\" marginheight=\"0\" Scrolling=\"no\">\r\n\t\t\t<frame border=\"0\" name=\"bottom\" src=\"cabinetfolderdivision.jsp?rid=");
		out.print(rid);
		out.write("\" Scrolling=\"no\" marginwidth=\"0\" marginheight=\"0\">\r\n\t</frameset>\r\n<frame border=\"0\" name=\"blank\" src=\"/webtop/html/blank.htm\" scrolling=\"no\" marginwidth=\"0\" marginheight=\"0\">\r\n</frameset>\r\n</html>\r\n");

	} catch( Throwable t ) {
	    // Discards partial page output so the error page does not follow half-written HTML.
	    if ((out != null) && (out.getBufferSize() != 0))
		out.clearBuffer();
	    // Forwards to the error page given when the page context was created.
	    if (pageContext != null )
		pageContext.handlePageException( t );
	} finally {
	    // Runs on success and failure alike, returning the page context to the factory.
	    if (factory != null )
		factory.releasePageContext(pageContext);
	}
    }

}
