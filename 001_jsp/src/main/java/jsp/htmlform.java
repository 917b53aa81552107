/*
 * Builds a data-entry frameset page after the same bean, locale and bundle setup used by the
 * header page. It creates or reuses the session-scoped wfsession and application-scoped
 * wfapplication beans. It resolves and caches the "wdgen" and "wderrorCodes" bundles under the
 * locale tag in the application's shared map, and sets the encoding and no-cache headers. It reads
 * the Type, Mode, FormViewFlag and SourceObject parameters and writes them into script variables
 * and frame URLs, escaping them with escapeHtml. A FormViewFlag of N or P yields three frames
 * (top, center, bottom); any other flag yields a top and a center frame. Errors go to
 * "/general/errorpage.jsp".
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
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

public class htmlform extends HttpJspBase {

    public htmlform( ) {
    }

    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    // Escapes request-supplied text before it is written into the page
    private static String escapeHtml(String value) {
        // Null stays null, and JspWriter prints it as the text "null". Ampersand is replaced first
        // so the entities added by later replacements are not escaped again, e.g. "<a>" becomes
        // "&lt;a&gt;".
        if (value == null) return null;
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;").replace("\\", "&#92;");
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


        try {
            // Double-checked flag, so that _jspx_init runs once; the lock keeps two first requests
            // from both running it.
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
            // The arguments set the error page, require a session, and give an 8192-character
            // buffer with autoflush.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();


            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

com.garlevel.wfdesktop.session.WFSession wfsession = null;

// Locked per session so that concurrent requests there store only one WFSession.
synchronized (session) {
    wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
    if (wfsession == null){
        try {
            // A missing class becomes InstantiationException and any other failure a
            // ServletException; both reach the outer catch and the error page.
            wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
        } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
        } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
        }
        pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
    }
}
out.write("\r\n");
com.garlevel.wfdesktop.application.WFApplication wfapplication = null;

// The application bean is shared by all sessions, so its creation is locked on the servlet
// context.
synchronized (application) {
    wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
    if (wfapplication == null){
        try {
            wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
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
	// getRealPath can return null when the application is not on a file system; a null stays null,
	// and a path like "/srv/app" gains a trailing separator to become "/srv/app/".
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
		strApplicationPath += File.separator;
	}

    String strEncoding = "";
	String strLocale = wfsession.getLocale();

	// With no tag on the session these keys become "genRSB_null" and "errRSB_null", and the
	// detection block runs.
	ResourceBundle genRSB 	   = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB 	   = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	// The tag falls back from the session to the Locale parameter, then Accept-Language, then the
	// configured Locale (default "en-us"), treating empty or "null" text as missing.
	if (strLocale == null || genRSB == null) {
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale;
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale", "en-us") : strLocale;

		java.util.Locale userLocale = null;
		int i;
		// Only the first comma-separated entry is used. For example, "en-US,en;q=0.8" yields
		// "en-US", which becomes Locale("en", "US").
		java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale, ",");
		if(st.hasMoreTokens())  {
			strLocale = st.nextToken();
		}
		i = strLocale.indexOf("-");
		if (i == -1)  {
			userLocale = new Locale(strLocale, "");
		}
		else {
			userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i+1));
		}

	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// The found bundle's locale sets the tag, for example en_US becomes "en-us" and a plain en
	// bundle gives "en".
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	// The tag is stored on the session and is also the suffix of the application-wide bundle
	// cache key.
	wfsession.setLocale(strLocale);

	genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
    errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		// A MissingResourceException or a failed PropertyResourceBundle cast here sends the
		// request to the error page. Reading back from the map keeps the locals equal to the
		// cached objects.
		if (genRSB == null) {
			//Getting the resource bundle objects
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);

			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);

			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	//Setting the HTML Encoding
	strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	// The configured Encoding wins if present, and the bundle's Encoding entry is the fallback;
	// genRSB must be non-null at this point.
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset=" + strEncoding);
	//Setting the Cache Headers
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	// An Expires value of 0 is the epoch, so along with no-store and no-cache the page is never
	// served from cache.
	response.setDateHeader ("Expires", 0);

out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print( strEncoding );
out.write("';\r\n</script>\r\n");
out.write("\r\n");

	// Type defaults to "O" and FormViewFlag to "N", while Mode has no default; SourceObject
	// becomes empty so that encoding it never sees null.
	String strType = request.getParameter("Type");
	if(strType	== null)
	{
		strType	= "O";
	}
	String strMode 	= request.getParameter("Mode");
	String strFormViewFlag = request.getParameter("FormViewFlag");
	if(strFormViewFlag == null)
	{
		strFormViewFlag = "N";
	}

	String strSourceObject = request.getParameter("SourceObject");
	if(strSourceObject == null)
		strSourceObject = "";

out.write("\r\n<html dir=");
// The text direction and title come from the general bundle of the resolved locale.
out.print( genRSB.getString("HTML_DIR") );
out.write(">\r\n<head>\r\n<title>");
out.print( genRSB.getString("TITLE_DATAENTRY"));
out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print( strEncoding );
out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script>\r\n\tvar wi_object;\r\n\tvar type = \"");
// These values sit inside double-quoted script strings. escapeHtml turns quotes, backslashes and
// angle brackets into entities, so a parameter cannot close the string or the script tag.
out.print( escapeHtml(strType) );
out.write("\";\r\n\tvar formviewFlag=\"");
out.print( escapeHtml(strFormViewFlag) );
// The emitted script takes window.dialogArguments as wi_object for Type T or FormViewFlag P,
// except in browsers whose appName contains Netscape.
out.write("\";\r\n\tvar ngFormLoaded = false;\r\n\r\n\tif (type==\"T\" || formviewFlag == \"P\")\r\n\t{\r\n\t\tif(navigator.appName.indexOf(\"Netscape\")==-1)\r\n\t\t\twi_object=\twindow.dialogArguments;\r\n\t}\r\n</script>\r\n</head>\r\n");

	// The test ignores case, so "n" and "p" also select the three-frame layout.
	if(strFormViewFlag.equalsIgnoreCase("N") || strFormViewFlag.equalsIgnoreCase("P"))
	{

// Rows split 20%, 70% and 10% among the top, center and bottom frames, and each frame gets only
// the parameters it reads.
out.write("\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"20%,70%,10%\" >\r\n  <frame name=\"htmlform_top\" src=\"htmlform_top.jsp?FormViewFlag=");
out.print( escapeHtml(strFormViewFlag) );
out.write("\" scrolling=\"no\">\r\n  <frame name=\"htmlform_center\" src=\"htmlform_center.jsp?");
// The whole incoming query string is forwarded to the center frame, and Type and SourceObject are
// appended after it, so a Type parameter already in the query string appears twice.
out.print( escapeHtml(request.getQueryString()) );
out.write("&Type=");
out.print( escapeHtml(strType) );
out.write("&SourceObject=");
// SourceObject goes through WFUtility.encode rather than escapeHtml.
out.print( com.garlevel.wfdesktop.util.WFUtility.encode(strSourceObject) );
out.write("\"  scrolling=\"auto\">\r\n  <frame name=\"htmlform_bottom\" src=\"htmlform_bottom.jsp?Mode=");
out.print( escapeHtml(strMode) );
out.write("&FormViewFlag=");
out.print( escapeHtml(strFormViewFlag) );
out.write("\" scrolling=\"no\">\r\n</frameset>\r\n");

	}
	else
	{

// Any other flag gets a 25-pixel top frame fixed to FormViewFlag=S, with no bottom frame.
out.write("\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"25,*\" >\r\n  <frame name=\"htmlform_top\" src=\"htmlform_top.jsp?FormViewFlag=S\" scrolling=\"no\">\r\n  <frame name=\"htmlform_center\" src=\"htmlform_center.jsp?");
out.print( escapeHtml(request.getQueryString()) );
out.write("&Type=");
out.print( escapeHtml(strType) );
out.write("&SourceObject=");
out.print( com.garlevel.wfdesktop.util.WFUtility.encode(strSourceObject) );
out.write("\"  scrolling=\"auto\">\r\n</frameset>\r\n");

	}

out.write("\r\n</html>\r\n");
        } catch (Throwable t) {
            // Buffered output is cleared so that the error page replaces the partial frameset.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every path, so each request's page context is released.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
