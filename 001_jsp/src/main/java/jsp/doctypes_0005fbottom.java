/*
 * Renders the bottom frame of the document viewer. It gets or creates the session and application
 * beans and resolves the user's locale to a cached pair of resource bundles. It then sets the
 * encoding and no-cache headers and writes HTML whose script variables describe the document to
 * display. With ViewFlag "D" the document fields come from request parameters; otherwise the
 * browser reads them from the attachment chosen by AttachmentIndex in window.top.wi_object. The
 * bundle cache keys are the same ones doctypes_0005flogo uses, so either page can fill the cache
 * for the other.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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

public class doctypes_0005fbottom extends HttpJspBase {


    public doctypes_0005fbottom( ) {
    }

    /**
     * Static, so one flag covers every instance; it is checked again inside the lock so concurrent
     * first requests do not both run _jspx_init.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    // Escapes a value for output inside a single-quoted JavaScript string; null stays null.
    private static String escapeJs(String value) {
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                // Angle brackets become hex escapes so a value such as </script> cannot close the
                // surrounding script element; for example a<b is written as a\x3Cb.
                case '<': sb.append("\\x3C"); break;
                case '>': sb.append("\\x3E"); break;
                case '\r': sb.append("\\r"); break;
                case '\n': sb.append("\\n"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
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
            // The arguments are the error page for any throwable, session participation on, an
            // 8192-byte buffer and autoflush on.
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
	// Locking the HTTP session keeps two concurrent requests in one session from each creating and
	// storing their own WFSession bean.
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
	// Same get-or-create pattern at application scope, locked on the servlet context so one
	// WFApplication is shared by all sessions.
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
// getRealPath can return null when the application is not expanded on disk; otherwise a trailing
// separator is ensured, for example /opt/app becomes /opt/app/.
if (strApplicationPath != null && !strApplicationPath.endsWith(java.io.File.separator))
	strApplicationPath = strApplicationPath + java.io.File.separator;

String strEncoding = "";

String strLocale = wfsession.getLocale();
// A session without a locale gives the key genRSB_null, because concatenating a null String yields
// the text null.
ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);

	// Only on a session without a locale or without its cached bundles. The source is the Locale
	// parameter, then Accept-Language, then the configured default "en-us". An empty value or the
	// text "null" in any case counts as absent.
	if(strLocale==null || genRSB == null){
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:request.getHeader("Accept-Language");
		strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:WFConfiguration.getConfValue("Locale","en-us");
		Locale userLocale = null;
		// Only the first comma-separated entry is kept, so an Accept-Language of fr-CA,fr gives
		// fr-CA.
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
			strLocale = st.nextToken();
		// The text before the first hyphen is the language and the rest is the country: en-us
		// gives Locale("en","us"), de gives Locale("de","").
		int i=strLocale.indexOf("-");
		if(i==-1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// For example, a bundle found for en_US yields the tag en-us, and a language-only bundle
		// for de yields de.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// The tag becomes both the session locale and the cache key.
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	
		// Cache miss: both bundles are loaded for the requested locale, stored under the resolved
		// tag, and then read back, so later requests with this session locale skip this block.
		if(genRSB==null){
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale,genRSB1);
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale,errRSB1);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		}
	}
// A configured Encoding overrides the bundle's Encoding entry. The result governs parameters read
// after this point, the response charset, the meta tag and the ENCODING script variable.
strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
request.setCharacterEncoding(strEncoding);
response.setContentType("text/html;charset=" + strEncoding);

// disable caching
response.setHeader("Cache-Control", "no-store");
response.setHeader("Pragma", "no-cache");
// Date 0 is the epoch, so the response is already expired.
response.setDateHeader("Expires", 0);

out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print( strEncoding );
out.write("';\r\n</script>\r\n");
out.write("\r\n");
// A missing ViewFlag becomes S, which takes the attachment branch of the generated script; only D
// reads the document fields from parameters.
String strViewFlag = request.getParameter("ViewFlag");
if(strViewFlag == null)
	strViewFlag = "S";

out.write("\r\n<html dir=");
out.print( genRSB.getString("HTML_DIR") );
out.write(">\r\n<head>\r\n<title>");
out.print( genRSB.getString("TITLE_WORKITEMVIEW") );
out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print( strEncoding );
out.write("\">\r\n<link href=\"/webtop/");
out.print( genRSB.getString("Path") );
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
out.print( genRSB.getString("Path") );
out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wi_doctypes.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n</head>\r\n<script>\r\n\tvar ResizePercentage = getCookies(\"ResizePercentage\");\r\n\tif(typeof ResizePercentage == 'undefined')\r\n\t\tResizePercentage = '");
out.print( WFConfiguration.getConfValue("ResizePercentage", "64") );
out.write("'; //WCL_5.0.1.076\r\n\r\n\tvar ZoomLens = getCookies(\"ZoomLens\");\r\n\tif(typeof ZoomLens == 'undefined')\r\n\t\tZoomLens = 0;\r\n\r\n\tvar ZoomLensPercentage = getCookies(\"ZoomLensPercentage\");\r\n\tif(typeof ZoomLensPercentage == 'undefined')\r\n\t\tZoomLensPercentage = 0;\r\n\r\n\tvar viewFlag = '");
out.print( escapeJs(strViewFlag));
out.write("';\r\n\tvar wi_object = window.top.wi_object;\r\n\r\n\tif(viewFlag == 'D')\r\n\t{\r\n\t\tvar DocIndex = '");
// escapeJs returns null for a missing parameter and JspWriter.print writes it as the text null, so
// the script variable then holds 'null'.
out.print( escapeJs(request.getParameter("DocIndex")) );
out.write("';\r\n\t\tvar DocExt = '");
out.print( escapeJs(request.getParameter("DocExt")) );
out.write("';\r\n\t\tvar noofpages = '");
out.print( escapeJs(request.getParameter("NoOfPages")) );
out.write("';\r\n\t\tvar isindex= '");
out.print( WFUtility.encode(request.getParameter("ISIndex")) );
out.write("';\r\n\t\tvar DocType = '");
out.print( WFUtility.encode(request.getParameter("DocType")) );
out.write("';\r\n\t}\r\n\telse\r\n\t{\r\n\t\tvar attachmentIndex = '");
out.print( escapeJs(request.getParameter("AttachmentIndex")) );
// These fields are read in the browser from window.top.wi_object, which has to exist in the top
// frame before this script runs; an attachmentIndex with no entry leaves selectedAttachment
// undefined.
out.write("';\r\n\t\tvar selectedAttachment = wi_object.attachment_list[attachmentIndex];\r\n\t\tvar DocIndex = selectedAttachment.index;\r\n\t\tvar DocExt = selectedAttachment.created_by_appname;\r\n\t\tvar noofpages = selectedAttachment.no_of_pages;\r\n\t\tvar isindex= encode_utf8(selectedAttachment.isindex);\r\n\t\tvar DocType = selectedAttachment.name;\r\n\t}\r\n\t\r\n\tvar userFamilyName = decode_utf8('");
// Names are encoded on the server and turned back with decode_utf8 in the browser.
out.print( WFUtility.encode(wfsession.getUserFamilyName()) );
out.write("');\r\n\tvar userName = decode_utf8('");
out.print( WFUtility.encode(wfsession.getUserName()) );
out.write("');\r\n\tvar printOption= '");
// Upper-casing makes the configured value's case irrelevant: y becomes Y. PrintOption defaults to
// Y and DynamicStamp to empty.
out.print( WFConfiguration.getConfValue("PrintOption", "Y").toUpperCase() );
out.write("';\r\n\tvar DynamicStamp = '");
out.print( WFConfiguration.getConfValue("DynamicStamp", "").toUpperCase() );
// Annotations stay editable unless the work item's view_mode is r in either case. The applet
// markup itself is built in the browser by drawAppletText.
out.write("';\r\n\r\n\tvar editAnnot = true;\r\n\tif(wi_object.view_mode.toLowerCase() == 'r')\r\n\t\teditAnnot=false;\r\n\r\n\tvar appletText=\"\", appletWidth, appletHeight;\r\n</script>\r\n\r\n<BODY onresize=\"resizeApplet();\" topmargin=\"0\" leftmargin=\"0\" marginwidth='0' marginheight='0' onunload=\"SetDocCookies(); return false;\">\r\n<script>\r\n\tdocument.write(drawAppletText());\r\n</script>\r\n</body>\r\n</html>");
        } catch (Throwable t) {
            // Clearing the buffer keeps a half-written page from preceding the error page;
            // anything already flushed by autoflush cannot be taken back.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every path, returning the page context to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
