/*
 * Renders an HTML page holding a hidden form named data, posted to close_add_doc.jsp in the top
 * window, with one set of DocId, ParentFolderId and DocName fields for each document counted by
 * the DocCount parameter. Each request first fetches or creates a WFSession bean in the HTTP
 * session and a WFApplication bean in the servlet context. It then settles a locale and loads
 * general and error resource bundles, caching them in the application object under genRSB_ and
 * errRSB_ keys. The general bundle supplies the output encoding, text direction, title and path
 * prefix. escapeHtml guards the two request values echoed into attributes, and any failure goes to
 * the error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.io.File;
import java.io.IOException;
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

public class dataform extends HttpJspBase {

    /**
     * Static, so every instance shares it; it is set only after _jspx_init returns, inside the
     * double-checked block at the top of _jspService.
     */
    private static boolean jspInited = false;
    
    public final void _jspx_init() throws JspException {
    }

    // Escapes a request value for use inside a double-quoted HTML attribute.
    private static String escapeHtml(String value) {
        // A null parameter stays null, and JspWriter.print then writes the text null into the
        // attribute.
        if (value == null) {
            return null;
        }
        StringBuffer escaped = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Example: a"b<c becomes a&quot;b&lt;c, while every other character, including
            // non-ASCII, passes through unchanged.
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
    
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory factory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String  value = null;

        try {
            // _jspx_init runs once before the flag is set, and the second check inside the lock
            // stops a waiting thread from running it again.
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
            // Uses error page /general/errorpage.jsp, requires a session, and sets an 8192-byte
            // buffer with autoflush; the session and out objects below come from this context.
            pageContext = factory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
			WFSession wfsession = null;
			boolean specialWfsession = false;

			// Locking the HTTP session stops two concurrent requests from one user from each
			// creating a WFSession and overwriting the other's attribute.
			synchronized (session) {
				wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
				if (wfsession == null){
					specialWfsession = true;
					try {
						wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
					}
					catch (ClassNotFoundException exc) {
						// A missing class becomes an InstantiationException and any other creation
						// failure a ServletException; both reach the outer catch and the error
						// page.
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
			boolean specialWfapplication = false;

			// Uses the same lookup-or-create pattern at application scope, locked on the servlet
			// context so that one WFApplication is stored for all users.
			synchronized (application) {
				wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
				if (wfapplication == null){
					specialWfapplication = true;
					try {
						wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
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

String strApplicationPath = pageContext.getServletContext().getRealPath("/");
if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
{
	strApplicationPath= strApplicationPath + File.separator;
}	

String strEncoding="";

// ResourceBundles for the session locale
		String strLocale = wfsession.getLocale();
		// With no session locale yet, the lookup uses the key genRSB_null.
		ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
            // Resolution runs when the session has no locale or its bundle is not cached;
            // otherwise the cached bundles are used as they are.
            if ( strLocale == null || genRSB == null) {
                // Reading a parameter parses them all, so a configured encoding is applied first.
                String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
                if (strConfEncoding.length() > 0)
                    request.setCharacterEncoding(strConfEncoding);
                // Precedence is the session locale, then the Locale parameter, then the
                // Accept-Language header, then the configured Locale with en-us as default; an
                // empty value or the text null in any case counts as absent.
                strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
                strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : request.getHeader("Accept-Language");
                strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : WFConfiguration.getConfValue("Locale", "en-us");
				java.util.Locale userLocale = null;

				StringTokenizer st;

				// Only the first comma-separated entry is kept, so the header fr-CA,fr;q=0.9
				// yields fr-CA.
				st=new StringTokenizer(strLocale,",");
				if(st.hasMoreTokens())
					strLocale=st.nextToken();

				// Splits at the first hyphen: fr-CA gives language fr and country CA, while fr
				// alone gives an empty country.
				int i=strLocale.indexOf("-");
				if(i==-1)
					userLocale = new java.util.Locale(strLocale,"");
				else
					userLocale = new java.util.Locale(strLocale.substring(0,i), strLocale.substring(i+1));

				// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
				// become cache keys.
				java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
				// Example: if the bundle found is for French Canada the tag is fr-ca, but if only
				// a French bundle exists it is fr, so fr-CA and fr-FR users share one cache entry.
				strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
				// The session keeps the resolved tag, so later requests hit the cache check above
				// and skip this block.
				wfsession.setLocale(strLocale);
		// ResourceBundles for the resolved locale, loaded and cached if missing
				genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
				errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
				// On a miss, both bundles are loaded for the original userLocale and stored under
				// the resolved tag; the casts require property-file bundles, and any other kind
				// throws a ClassCastException that reaches the error page.
				if(genRSB==null) {
					PropertyResourceBundle genResourceBundle = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
					wfapplication.getAppObject().put("genRSB_"+strLocale,genResourceBundle);
					PropertyResourceBundle errorResourceBundle = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
					wfapplication.getAppObject().put("errRSB_"+strLocale,errorResourceBundle);
					genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
					errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
				}
			}


// A configured Encoding wins and the bundle's Encoding key is only the default, but that key is
// read in every case, so a bundle without it throws MissingResourceException.
strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
// Sets the request and response to the same charset; this response type replaces the ISO-8859-1
// one set at the start.
request.setCharacterEncoding(strEncoding);
response.setContentType("text/html;charset="+strEncoding);

// These three headers ask HTTP/1.1 and HTTP/1.0 clients and caches not to store the page.
response.setHeader("Cache-Control", "no-store");
response.setHeader("Pragma", "no-cache");
response.setDateHeader("Expires", 0); //prevents caching at the proxy server.
            // ENCODING is written as a script variable ahead of the html tag, so scripts on the
            // page can read it.
            out.write("\r\n<script>\r\n	var ENCODING='");
            out.print( strEncoding );
            out.write("';\r\n</script>\r\n");
            out.write("\r\n<html dir=");
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head>\r\n<title>");
            out.print(genRSB.getString("TITLE_WORKITEMVIEW"));
            out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print( strEncoding );
            out.write("\">\r\n<link href=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/operations.js\"></script>\r\n</head>\r\n<body onload=\"fillValues();return false;\">\r\n<form name=\"data\" method=\"post\" action=\"close_add_doc.jsp\" target=\"_top\">\r\n	<input type=\"hidden\" name=\"DocCount\" value=\"");
            // Both echoed parameters pass through escapeHtml, so quotes or angle brackets in them
            // cannot end the value attribute.
            out.print(escapeHtml(request.getParameter("DocCount")));
            out.write("\">\r\n	<input type=\"hidden\" name=\"DestFolderId\" value=\"");
            out.print(escapeHtml(request.getParameter("DestFolderId")));
            out.write("\">\r\n	<input type=\"hidden\" name=\"DocType0\" value=\"\">\r\n	");
// DocCount is parsed again on each pass; DocCount=2 yields DocId0, ParentFolderId0, DocName0,
// DocId1, ParentFolderId1 and DocName1, all empty. Zero or a negative number adds no fields, and a
// missing or non-numeric value throws NumberFormatException, which the error page handles.
for(int i=0;i<Integer.parseInt(request.getParameter("DocCount"));i++)
{
            out.write("\r\n		<input type=\"hidden\" name=\"DocId");
            out.print(i);
            out.write("\" value=\"\">\r\n		<input type=\"hidden\" name=\"ParentFolderId");
            out.print(i);
            out.write("\" value=\"\">\r\n		<input type=\"hidden\" name=\"DocName");
            out.print(i);
            out.write("\" value=\"\">\r\n	");
}
            out.write("\r\n</form>\r\n\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Discards buffered page output so the error page is not appended to a half-written
            // form.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null) {
		pageContext.handlePageException(t);
            }
        } finally {
            // Runs on success and failure alike, returning the page context obtained above to the
            // factory.
            if (factory != null) {
		factory.releasePageContext(pageContext);
            }
    	}
    }
}
