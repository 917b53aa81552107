/*
 * Renders the header frame of the document viewer: a logo, a help link that opens a topic window,
 * and the document-types title. The bean setup, locale resolution, bundle caching, encoding and
 * no-cache steps follow the same sequence as doctypes_0005fbottom and use the same cache keys, so
 * a bundle pair stored by either page serves both. All visible text, alignments and the image path
 * prefix come from the wdgen bundle for the resolved locale. Any throwable clears the buffer and
 * is sent to the error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class doctypes_0005flogo extends HttpJspBase {


    public doctypes_0005flogo( ) {
    }

    /**
     * Static and shared by every instance; the second check inside the lock keeps concurrent first
     * requests from running _jspx_init twice.
     */
    private static boolean _jspx_inited = false;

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
        String _value = null;


        try {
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
            // The arguments are the error page, session participation on, an 8192-byte buffer and
            // autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

	WFSession wfsession = null;
	boolean __synchronized = false;
	// The lock on the HTTP session keeps concurrent requests in one session from each storing
	// their own WFSession.
	synchronized (session) {
		wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		if (wfsession == null){
			__synchronized = true;
			try {
				wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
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

	WFApplication wfapplication = null;
	__synchronized = false;
	// One WFApplication per servlet context, created under a lock on the context and shared by all
	// sessions.
	synchronized (application) {
		wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
		if (wfapplication == null){
			__synchronized = true;
			try {
				wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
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

String strApplicationPath=(String)(pageContext.getServletContext().getRealPath("/"));
// getRealPath may return null; otherwise a trailing separator is ensured, for example /opt/app
// becomes /opt/app/.
if (strApplicationPath != null && !strApplicationPath.endsWith(java.io.File.separator))
	strApplicationPath = strApplicationPath + java.io.File.separator;

String strEncoding = "";

// Bundles are cached under "genRSB_" + locale and "errRSB_" + locale.
String strLocale = wfsession.getLocale();
ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);

	// Runs when the session has no locale or its bundles are not cached. The sources are tried in
	// order: the Locale parameter, Accept-Language, then the configured default en-us, and an
	// empty value or the text null counts as absent.
	if(strLocale==null || genRSB == null){
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:request.getHeader("Accept-Language");
		strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:WFConfiguration.getConfValue("Locale","en-us");
		Locale userLocale = null;
		// Only the first comma-separated entry is used, so fr-CA,fr gives fr-CA.
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
			strLocale = st.nextToken();
		// Split at the first hyphen into language and country: en-us gives Locale("en","us"), de
		// gives Locale("de","").
		int i=strLocale.indexOf("-");
		if(i==-1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// For example, a bundle found for en_US gives the tag en-us.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// The tag is the cache key.
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	
		// On a miss, both bundles are loaded for the requested locale and stored under the
		// resolved tag, so later requests with this locale find them.
		if(genRSB==null){
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale,genRSB1);
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale,errRSB1);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		}
	}
// A configured Encoding overrides the bundle's entry and is applied to the request, the response
// charset and the ENCODING variable.
strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
request.setCharacterEncoding(strEncoding);
response.setContentType("text/html;charset=" + strEncoding);

//disable caching
response.setHeader("Cache-Control", "no-store");
response.setHeader("Pragma", "no-cache");
// Date 0 is the epoch, so the response is already expired.
response.setDateHeader("Expires", 0);

out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print( strEncoding );
out.write("';\r\n</script>\r\n");
out.write("\r\n<html dir=");
out.print( genRSB.getString("HTML_DIR") );
out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print( strEncoding );
out.write("\">\r\n<title>");
out.print( genRSB.getString("TITLE_WORKITEMVIEW") );
out.write("</title>\r\n<link href=\"/webtop/");
out.print( genRSB.getString("Path") );
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
out.print( genRSB.getString("Path") );
// winArray collects the windows HelpClick opens, and the unload handler passes it to closewindows
// so they close with this frame.
out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script>\r\n\tvar winArray = new Array();\r\n</script>\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\" onunload=\"closewindows(winArray);\">\r\n<table border=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td align=\"");
// Alignment words come from the bundle, so a right-to-left locale can swap LEFT and RIGHT along
// with HTML_DIR.
out.print( genRSB.getString("LEFT") );
out.write("\" width=\"60%\"><img src=\"/webtop/");
out.print( genRSB.getString("Path") );
out.write("images/logo.gif\" alt=\"");
out.print( genRSB.getString("ALT_LOGO") );
out.write("\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
out.print( genRSB.getString("RIGHT") );
// return false cancels the empty href, so clicking only opens the Viewing_Document.htm topic and
// the frame is not reloaded.
out.write("\"><a href=\"\" onclick=\"HelpClick('Viewing_Document.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
out.print( genRSB.getString("Path") );
out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr><td colspan=2 width=\"100%\" align=\"");
out.print( genRSB.getString("CENTER") );
out.write("\" class=\"EWSubHeader\">");
out.print( genRSB.getString("TITLE_DOCTYPES") );
out.write("</td></tr>\r\n</table>\r\n</body>\r\n</html>");
        } catch (Throwable t) {
            // The buffer is cleared so the error page does not follow partial output; content
            // already flushed remains.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Always returns the page context to the factory, including after an error.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
