/*
 * Renders the document-search page as an HTML frameset of five frames. Each request gets or
 * creates a per-session WFSession bean and an application-wide WFApplication bean. It then settles
 * the locale and fetches the matching text bundles, which are cached per locale in the application
 * object. It sets the response encoding and no-cache headers, then writes a script block and frame
 * URLs built from escaped request parameters. Any Throwable goes to the page context's error
 * handling, and the page context is released in the finally block.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class search extends HttpJspBase {


    public final void _jspx_init() throws JspException {}

    /**
     * Static, so one-time setup runs once per class rather than per instance; the
     * check-lock-recheck at the top of _jspService guards it, though _jspx_init is empty.
     */
    private static boolean initialized = false;

    public search( ) {}

    // Escapes a value for use inside an HTML attribute; null is passed through.
    private static String escapeHtmlAttr(String value) {
	if (value == null) return null;
	// Sized to the input, and it grows as entities expand; for example a"b becomes a&quot;b, five
	// characters longer.
	StringBuffer sb = new StringBuffer(value.length());
	for (int k = 0; k < value.length(); k++) {
	    char c = value.charAt(k);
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

    // Escapes a value for use inside a quoted JavaScript string in a script block; null is passed through.
    private static String escapeJs(String value) {
	if (value == null) return null;
	StringBuffer sb = new StringBuffer(value.length());
	for (int k = 0; k < value.length(); k++) {
	    char c = value.charAt(k);
	    if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20) {
		String hex = Integer.toHexString(c);
		sb.append("\\u");
		for (int p = hex.length(); p < 4; p++) sb.append('0');
		sb.append(hex);
	    } else {
		sb.append(c);
	    }
	}
	return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

	JspFactory _jspxFactory = null;
	javax.servlet.jsp.PageContext pageContext = null;
	javax.servlet.http.HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	Object page = this;
	// Missing FoldDocFlag defaults to "DS" and is copied into the three toolbar, main and option
	// frame URLs.
	String cFoldDocFlag=null;
	ResourceBundle genRSB = null, errRSB = null;
    String strLocale = null;
    
	try {
	    if( !initialized ) {
		synchronized( this ) {
		    if( !initialized ) {
		        
		        _jspx_init();
	    		initialized = true;
		    }
		}
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // Error page "/general/errorpage.jsp", session required, 8192-byte autoflush buffer; the
	    // buffer lets the catch block discard partial output.
	    pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();
	    out.write("\r\n");

cFoldDocFlag = request.getParameter("FoldDocFlag");
if (cFoldDocFlag==null)
	cFoldDocFlag = "DS";

	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n\r\n");
WFSession wfsession = null;
 // Locking the session makes concurrent requests of one session share a single WFSession instead
 // of each creating and storing its own.
 synchronized (session) {
		wfsession = (WFSession) pageContext.getAttribute( "wfsession", PageContext.SESSION_SCOPE );
		if( wfsession == null ){
		    try {
			wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
		    } catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		    } catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
		    }
		    pageContext.setAttribute( "wfsession", wfsession, PageContext.SESSION_SCOPE );
		}
	    }
	    out.write("\r\n");
WFApplication wfapplication = null;
 // Same lazy-create pattern at application scope, locked on the servlet context so all sessions
 // share one WFApplication.
 synchronized (application) {
		wfapplication = (WFApplication) pageContext.getAttribute( "wfapplication", PageContext.APPLICATION_SCOPE );
		if( wfapplication == null ){
		    try {
			wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
		    } catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		    } catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
		    }
		    pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	    }
	    out.write("\r\n\r\n");

/*----------------------------------------------------------------------------------------------------------
    Set required encoding type   
------------------------------------------------------------------------------------------------------------*/

String strApplicationPath=pageContext.getServletContext().getRealPath("/");
// getRealPath may return null, so the separator is added only to a non-null path lacking one.
if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath + File.separator;

String strEncoding = "";

strLocale = wfsession.getLocale();
// Cache keys are "genRSB_" or "errRSB_" plus the locale tag; a null session locale gives the key
// "genRSB_null".
genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

// Resolution runs only when the session has no locale or no bundle is cached for it. The fallback
// order is session locale, Locale parameter, Accept-Language header, then the configured "Locale"
// defaulting to "en-us". Empty strings and the text "null" count as missing.
if(strLocale == null || genRSB == null){
	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale;
	strLocale = (strLocale == null ||strLocale.equalsIgnoreCase("") ||  strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale","en-us"): strLocale;
	
	Locale userLocale=null;
	
	// Only the first comma-separated entry is kept, so a header of "de-de,en;q=0.5" yields
	// "de-de".
	StringTokenizer st = new StringTokenizer(strLocale,",");
	if(st.hasMoreTokens()){
		strLocale=st.nextToken();
	}

	// A hyphen splits language from country: "de-de" gives language "de" and country "de", while
	// "fr" gives a language-only locale.
	int i=strLocale.indexOf("-");
	if(i==-1){
		userLocale=new Locale(strLocale,"");
	}else{
		userLocale=new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
	}
		
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// ResourceBundle lookup also tries the JVM default locale before the base bundle. If only
		// the base bundle is found, its locale has an empty language, so the tag becomes "".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
		
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		// On a cache miss both bundles are loaded for the user locale and stored under the
		// resolved tag. Later requests with the same tag then skip loading.
		if(genRSB==null){
			
			// The casts require property-file bundles; any other bundle type throws
			// ClassCastException and goes to the error page.
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);

			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);			
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
			
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
}

// A configured "Encoding" value takes precedence; the bundle's own "Encoding" entry is only its
// default.
strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
request.setCharacterEncoding(strEncoding);
// Replaces the ISO-8859-1 content type set when the page started.
response.setContentType("text/html;charset="+ strEncoding);

// Together these three headers tell HTTP/1.1 and HTTP/1.0 clients and proxies not to store or
// reuse the page.
response.setHeader("Cache-Control","no-store"); 
response.setHeader("Pragma","no-cache");
response.setDateHeader ("Expires", 0);
	    out.write("\r\n<script>\r\n\tvar ENCODING='");
	    out.print( strEncoding );
	    out.write("';\r\n</script>\r\n");
	    out.write("\r\n<html dir=\"");
	    out.print(genRSB.getString("HTML_DIR"));
	    out.write("\">\r\n<head><meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
	    out.print( strEncoding );
	    out.write("\">\r\n<title>");
	    out.print( genRSB.getString("TITLE_SEARCH_DMS") );
	    out.write("</title>\r\n<link href=\"/webtop/");
	    out.print(genRSB.getString("Path"));
	    out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
	    out.print(genRSB.getString("Path"));
	    out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/search_general.js\"></script>\r\n<script>\r\nvar loadedframe = '1';\r\nvar istoolbarloaded = false;\r\nvar ismainloaded = false;\r\nvar isclassloaded = false;\r\nvar isgimainloaded = false;\r\nvar isgifieldsloaded = false;\r\nvar isoptionloaded = false;\r\nvar currentFolderName = decode_utf8(\"");
	    // The folder name passes through WFUtility.encode here and through the page script's
	    // decode_utf8 in the browser.
	    out.print( WFUtility.encode(request.getParameter("CurrentFolderName")) );
	    out.write("\");\r\nvar docListFolderId = '");
	    // Single-quoted JavaScript string context, so escapeJs is used rather than attribute
	    // escaping.
	    out.print( escapeJs(request.getParameter("DocListFolderId")) );
	    // Row heights 25, 122, 35, flexible and 1 pixel give toolbar, main, options, results and a
	    // near-hidden temp frame, in that order.
	    out.write("';\r\n\r\n</script>\r\n\r\n</head>\r\n\r\n<frameset frameborder=0 border=\"0\" rows=\"25,122,35,*,1\">\r\n\t<frame border=\"0\" name=\"frmSearchToolbar\" scrolling=\"no\" noresize marginwidth=\"0\" marginheight=\"0\" src=\"tabsearch.jsp?FoldDocFlag=");
	    // Written inside a double-quoted src attribute, hence attribute escaping.
	    out.print( escapeHtmlAttr(cFoldDocFlag) );
	    out.write("&randomid=");
	    out.print( WFUtility.MakeUniqueNumber() );
	    out.write("\" >\r\n\t<frame border=\"0\" name=\"frmSearchMain\" scrolling=\"no\" noresize marginwidth=\"0\" marginheight=\"0\" src=\"searchmain_gen.jsp?FoldDocFlag=");
	    out.print( escapeHtmlAttr(cFoldDocFlag) );
	    out.write("&randomid=");
	    out.print( WFUtility.MakeUniqueNumber() );
	    out.write("\">\r\n\t<frame border=\"0\" name=\"frmSearchOpt\"  scrolling=\"no\" noresize marginwidth=\"0\" marginheight=\"0\" src=\"searchmain_opt.jsp?FoldDocFlag=");
	    out.print( escapeHtmlAttr(cFoldDocFlag) );
	    out.write("&CurrentFolderName=");
	    out.print( WFUtility.encode(request.getParameter("CurrentFolderName")) );
	    out.write("&DocListFolderId=");
	    out.print( escapeHtmlAttr(request.getParameter("DocListFolderId")) );
	    out.write("\">\r\n\t<frame name=\"frmSearchResult\" noresize marginwidth=\"0\" marginheight=\"0\"\tsrc=\"/webtop/html/blank.htm\">\r\n\t<frame name=\"frmTemp\" noresize marginwidth=\"0\" marginheight=\"0\"\tsrc=\"/webtop/html/blank.htm\">\r\n</frameset>\r\n</html>\r\n");
	  } catch (Throwable t) {
	    // Discards buffered page output so the error page is not appended to a half-written
	    // frameset.
	    if (out != null && out.getBufferSize() != 0) out.clearBuffer();
	    if (pageContext != null) pageContext.handlePageException(t);
	  } finally {
	    // Runs on success and failure alike, returning the page context to the factory.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	  }
	}

  }
