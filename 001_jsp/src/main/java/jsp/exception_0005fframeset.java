/*
 * Renders an exception-viewing page as an HTML frameset. It finds or creates the session-scoped
 * and application-scoped beans, works out the user's locale and its message bundles, sets the
 * response encoding and no-cache headers, then writes script and a frameset whose layout depends
 * on the ViewFlag parameter. Bundles are cached in the application bean's shared map under keys
 * built from the locale tag, so later requests for the same locale reuse them. Request values
 * echoed into the page first go through escapeJs or escapeHtml, and any throwable is passed to the
 * page context for error handling.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class exception_0005fframeset extends HttpJspBase {
    /**
     * Static flag shared by every instance, set once after _jspx_init has run; it is checked again
     * inside the lock so that two first requests cannot both run the init.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body, so the one-time init step in _jspService only flips the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    // Escapes a request value for use inside a single-quoted JavaScript string.
    private static String escapeJs(String value) {
        if (value == null)
            return null;
        // Single pass over the value, with one replacement per special character; for example
        // a'b<c becomes a\'b\x3Cc, so the quote cannot end the string literal and the angle
        // bracket cannot form a closing script tag. A null value comes back as null, which
        // out.print writes as the text null.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '<': sb.append("\\x3C"); break;
                case '>': sb.append("\\x3E"); break;
                case '\r': sb.append("\\r"); break;
                case '\n': sb.append("\\n"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // Escapes a request value for use inside a double-quoted HTML attribute.
    private static String escapeHtml(String value) {
        if (value == null)
            return null;
        // Single pass, so an ampersand added by a replacement is never escaped a second time; for
        // example 5&x"y becomes 5&amp;x&quot;y and stays inside the double-quoted src attribute.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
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

    public void _jspService(HttpServletRequest request, HttpServletResponse response)

    throws IOException,ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        try {
            // Double-checked lock: the outer test skips synchronization once init is done, and the
            // inner test stops a second thread from repeating it.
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
            // Arguments name the error page that handlePageException forwards to, ask for a
            // session so that session is never null below, and set an 8192-byte buffer with
            // autoflush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            String value = null;
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n"); 
            WFSession wfsession = null;
            boolean _jspx_freshbean_wfsession = false;
            // Locking the session stops two concurrent requests of one user from each creating a
            // bean and overwriting the other.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
                if (wfsession == null){
                    _jspx_freshbean_wfsession = true;
                    try {
                         wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                    } catch (ClassNotFoundException exc) {
                        // Thrown as a checked exception, it falls through to the Throwable handler
                        // at the end and goes to the error page.
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
                    }
                    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
                }
            }
            out.write("\r\n");
            WFApplication wfapplication = null;
            boolean _jspx_freshbean_wfapplication = false;
            // Locking on the servlet context serializes creation of the single application-wide
            // bean across all users.
            synchronized (application) {
                wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
                if (wfapplication == null){
                    _jspx_freshbean_wfapplication = true;
                    try {
                         wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
                    }
                    pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
                }
            }
            out.write("\r\n\r\n");


            String strApplicationPath = pageContext.getServletContext().getRealPath("/");
            
            // Adds a trailing separator only when one is missing, so a later concatenation with a
            // file name yields a valid path.
            if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
                strApplicationPath = strApplicationPath + File.separator;
            
            String strEncoding = "";
            
            String strLocale = wfsession.getLocale();
            // Keys are the prefix plus the session's locale tag, so a session with no locale yet
            // looks up genRSB_null and gets a miss.
            ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
            ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
            
            // Entered when the session has no locale yet or no general bundle is cached for it;
            // otherwise the cached bundles are used as they are.
            if(strLocale == null || genRSB == null)
            {
                // Reading a parameter parses them all, so a configured encoding is applied first.
                String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
                if (strConfEncoding.length() > 0)
                    request.setCharacterEncoding(strConfEncoding);
                // Fallback chain: session locale, then the Locale parameter, then the
                // Accept-Language header, then the configured Locale with en-us as default; at
                // each step an empty value or the literal text null in any case moves on to the
                // next source.
                strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
                strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") )?strLocale:request.getHeader("Accept-Language");
                strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") )?strLocale:WFConfiguration.getConfValue("Locale", "en-us");
                
                Locale userLocale = null;
                
                // Keeps only the text before the first comma, so an Accept-Language value of
                // fr-ca,fr gives fr-ca.
                StringTokenizer st = new StringTokenizer(strLocale,",");
                if(st.hasMoreTokens())
                    strLocale = st.nextToken();
                    
                // A hyphen splits the tag into language and country: fr-ca becomes
                // Locale("fr","ca"), while de becomes Locale("de","") with no country.
                int iIdx = strLocale.indexOf("-");
                if(iIdx==-1)
                    userLocale = new Locale(strLocale,"");
                else
                    userLocale = new Locale(strLocale.substring(0,iIdx),strLocale.substring(iIdx+1));
                
                // The tag becomes the locale of the bundle actually found, so only locales that have a bundle
                // become cache keys.
                java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
                // Rebuilds the tag from the bundle's own locale with a lowercase country, so a
                // request for fr-ca served by a French-only bundle is stored and cached as fr, and
                // one served by a fr_CA bundle as fr-ca.
                strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
                // Storing the resolved tag in the session means the next request finds the cached
                // bundles and skips this whole block.
                wfsession.setLocale(strLocale);
                genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
                errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
            
                // Both bundles are loaded and cached together under the same tag; the casts
                // require properties-file bundles, and anything else throws into the error
                // handler.
                if (genRSB == null) {
                    PropertyResourceBundle genPropBundle = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
                    wfapplication.getAppObject().put("genRSB_"+strLocale,genPropBundle);
                    
                    PropertyResourceBundle errPropBundle = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
                    wfapplication.getAppObject().put("errRSB_"+strLocale,errPropBundle);
                    
                    // Both bundles are read back from the shared map after the puts, so the locals
                    // hold whatever the map now holds for this tag.
                    genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
                    errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
                }
            }
            
            // A configured Encoding takes precedence; the general bundle's Encoding entry is only
            // the default.
            strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
            
            request.setCharacterEncoding(strEncoding);
            // Replaces the ISO-8859-1 content type set at the start with the resolved encoding.
            response.setContentType("text/html;charset="+strEncoding);
            
            // The three headers together ask HTTP/1.1 and HTTP/1.0 clients and caches not to store
            // the page, and give an expiry of epoch zero.
            response.setHeader( "Cache-Control", "no-store" );
            response.setHeader( "Pragma", "no-cache" );
            response.setDateHeader( "Expires", 0);

            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");
            out.write("\r\n<html dir=");
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head>\r\n<title>");
            out.print(genRSB.getString("TITLE_EXCEPTION"));
            out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
            out.write("\">\r\n<script language=\"javascript\" src=\'/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("scripts/wdconstants.js\'></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem_view.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/exception.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/date.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/validation.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/client.js\"></script>\r\n");

            String ViewFlag=request.getParameter("ViewFlag");
            // Script picks the work-item object from the opener's top window for N, from the
            // opener for P, and from this window's top otherwise; for N and P it copies the
            // exception list into a new object rather than sharing the opener's.
            out.write("\r\n<script>\r\n// changes for WCL_5.0.1_246 and WCL_5.0.1_267 start\r\nvar ViewFlag = \'");
            out.print(escapeJs(ViewFlag));
            out.write("\';\r\nvar sDateFormat = \'");
            out.print(WFConfiguration.getConfValue("DateFormat") );
            out.write("\';\r\nif (ViewFlag == \'N\')\r\n\tvar wi_object= window.opener.top.wi_object;\r\nelse if (ViewFlag == \'P\')\r\n\tvar wi_object= window.opener.wi_object;\r\nelse\r\n\tvar wi_object= window.top.wi_object;\r\n\t\r\nvar winArray = new Array();\r\nif(ViewFlag == \"N\" || ViewFlag == \"P\")\r\n{\r\n\tvar wiExceptionList = wi_object.exception_list;\r\n\twi_object_New = new Object();\r\n\twi_object_New.exception_list = new Array();\r\n\tcopyObject(wiExceptionList,wi_object_New.exception_list);\r\n}\r\nelse\r\n\tvar wi_object_New =wi_object;\r\n// changes for WCL_5.0.1_246 and WCL_5.0.1_267 end\r\n\r\nbAudit=false;\r\nbReadOnly= false;\r\nif(wi_object.view_mode == READ_MODE)\r\n\tbReadOnly= true; \r\n\r\nif(wi_object.view_mode == AUDIT_MODE)\r\n\tbAudit= true; \r\n\r\nbRaise = false;\r\nbClear = false;\r\nbModify = false;\r\nbUndo = false;\r\n</script>\r\n</head>\r\n");

// ViewFlag N or P, in any case, selects rows of 25%, 60% and the rest, with the logo shown in the
// top frame; any other value, including a missing one, selects rows of 25 pixels, the rest and 50
// pixels, without the logo.
if("N".equalsIgnoreCase(ViewFlag) || "P".equalsIgnoreCase(ViewFlag))
{

            out.write("\r\n\t<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"25%,60%,*\" onload=\"window.self.focus();\">\r\n\t<frame name=\"exp_top\" src=\"exception_top.jsp?Logo=yes&rid=");
            // Only this layout adds a rid query value, taken from WFUtility.MakeUniqueNumber, to
            // the top frame's URL.
            out.print(WFUtility.MakeUniqueNumber());
            out.write("\" target=\"bottom\" scrolling=\"no\">\r\n\t\t<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" cols=\"40%,*\">\r\n\t<frame name=\"center\" src= \"exception_center.jsp?Count=");
            // Count is HTML-escaped because it lands inside a double-quoted src attribute; a
            // missing parameter prints as null.
            out.print(escapeHtml(request.getParameter("Count")));
            out.write("\"  target=\"main\"  >\r\n\t<frame name=\"right\" src=\"/webtop/html/blank.htm\" target=\"main\" scrolling=\"auto\">\r\n  </frameset>\r\n");

}
else
{

            out.write("\r\n\t<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"25,*,50\">\r\n\t<frame name=\"exp_top\" src=\"exception_top.jsp?Logo=no\" scrolling=\"no\">\r\n\t\t<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" cols=\"50%,*\">\r\n\t<frame name=\"center\" src= \"exception_center.jsp?Count=");
            out.print(escapeHtml(request.getParameter("Count")));
            out.write("\"  target=\"main\"  >\r\n\t<frame name=\"right\" src=\"/webtop/html/blank.htm\" target=\"main\" scrolling=\"auto\">\r\n  </frameset>\r\n");

}


            out.write("\r\n  <frame name=\"bottom\" src=\"exception_bottom.jsp?Mode=");
            // Mode and ViewFlag are passed on to the bottom frame, each escaped for the
            // double-quoted attribute.
            out.print(escapeHtml(request.getParameter("Mode")));
            out.write("&ViewFlag=");
            out.print(escapeHtml(request.getParameter("ViewFlag")));
            out.write("\" target=\"main\" scrolling=\"no\">\r\n  <noframes>\r\n  <p>");
            out.print(genRSB.getString("FRAMES_UNSUPPORTED_BY_BROWSER"));
            out.write("</p> \r\n  </noframes>\r\n</frameset> \r\n <body>\r\n </body>\r\n</html>");
        } catch (Throwable t) {
            // Discards partly written page output, and only when a buffer exists, so the error
            // page is not appended to half a frameset.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Forwards the throwable to the error page named when the page context was created.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure, returning the page context to the factory whenever
            // the factory was obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
