/*
 * Renders the bottom button bar of a document version list. It first makes sure a per-user
 * WFSession and a shared WFApplication bean exist, then resolves the user's locale and caches the
 * matching general and error resource bundles in the application object. It then writes an HTML
 * page whose labels, alignment, text direction and encoding come from the general bundle. Request
 * parameters are echoed into hidden inputs and script variables through the two escaping helpers.
 * The emitted script decides in the browser which action buttons appear, using DeleteFlag and the
 * parent frame's onlyOneVersion.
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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * HttpJspBase routes each request to _jspService, so that method holds all of the page's request
 * handling.
 */
public class docversionlist_0005fbottom extends HttpJspBase {


    /**
     * Handles one request end to end. Any Throwable, including a missing bundle key or a failed
     * bean creation, discards buffered output and goes to handlePageException. The page context is
     * released in the finally block whatever happens.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
	PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
	String strEncoding = null;

        try {
            // The static flag is checked before and after taking the lock, so the locked path is
            // taken only while it is still false.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // This content type is provisional and is replaced once the encoding is known. That
            // works because nothing has been sent to the client yet.
            response.setContentType("text/html;charset=ISO-8859-1");
        // The arguments set the error page to /general/errorpage.jsp, require a session, and use
        // an 8192-byte buffer with autoflush. The output written before the later setContentType
        // is only a few line breaks, so it stays in the buffer.
        pageContext = _jspxFactory.getPageContext(this, request, response,"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            WFSession wfsession = null;
            boolean _jspx_specialwfsession = false;
            // Locking on the session stops two concurrent requests from one user from each
            // creating and storing a separate WFSession.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute(
                    "wfsession",
                    PageContext.SESSION_SCOPE);
                if (wfsession == null) {
                    _jspx_specialwfsession = true;
                    try {
                        // Beans.instantiate loads the class by name with this page's class loader.
                        // ClassNotFoundException is rethrown as InstantiationException and any
                        // other failure as ServletException; both then reach the catch at the end
                        // of _jspService.
                        wfsession = (WFSession) Beans.instantiate(
                            getClass().getClassLoader(),
                         "com.garlevel.wfdesktop.session.WFSession");
                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(
                            exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(
                        " Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
                    }
                    pageContext.setAttribute(
                        "wfsession",
                        wfsession,
                        javax.servlet.jsp.PageContext.SESSION_SCOPE);
                }
            }
            out.write("\r\n");
            WFApplication wfapplication = null;
            boolean _jspx_specialwfapplication = false;
            // The same lookup-or-create runs at application scope, locked on the ServletContext,
            // so one WFApplication is shared by every user of the web application.
            synchronized (application) {
                wfapplication = (WFApplication) pageContext.getAttribute(
                    "wfapplication",
                    PageContext.APPLICATION_SCOPE);
                if (wfapplication == null) {
                    _jspx_specialwfapplication = true;
                    try {
                        wfapplication =
                            (WFApplication) Beans.instantiate(
                                getClass().getClassLoader(),
                        "com.garlevel.wfdesktop.application.WFApplication");
                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(
                            exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(
                    " Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
                    }
                    pageContext.setAttribute(
                        "wfapplication",
                        wfapplication,
                     javax.servlet.jsp.PageContext.APPLICATION_SCOPE);
                }
            }
            out.write("\r\n\r\n");
            // A separator is appended only when missing: on Unix "/srv/app" becomes "/srv/app/"
            // and "/srv/app/" is kept. getRealPath returns null when the content is not on disk,
            // and null is left unchanged.
            String strApplicationPath = pageContext.getServletContext().getRealPath("/");
            if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
            strApplicationPath = strApplicationPath+File.separator;

           // Bundles are cached under keys formed from the locale tag, for example "genRSB_en-us"
           // and "errRSB_en-us". A null session locale always enters the branch below, because of
           // the strLocale == null test.
           String strLocale = wfsession.getLocale();
           ResourceBundle genRSB = (ResourceBundle)
           wfapplication.getAppObject().get("genRSB_" + strLocale);
           ResourceBundle errRSB = (ResourceBundle)
           wfapplication.getAppObject().get("errRSB_" + strLocale);
           // The session locale is set only by this branch, so later requests skip it and keep
           // using the bundles cached for that locale. Fallback order: the Locale parameter (read
           // after a configured encoding is set, as reading one parses them all), then
           // the Accept-Language header, then the configured Locale with "en-us" as default; an
           // empty value or the literal text "null" counts as absent at each step.
           if (strLocale == null || genRSB == null) {
           // An empty configured value means no encoding is set here, and the container default
           // applies to the parameter read that follows.
           String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
           if (strConfEncoding != null && strConfEncoding.length() > 0)
               request.setCharacterEncoding(strConfEncoding);
           strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
           strLocale = ((strLocale != null	&& !strLocale.equalsIgnoreCase(""))
           &&!strLocale.equalsIgnoreCase("null")) ? strLocale
           : request.getHeader("Accept-Language");
           strLocale = ((strLocale != null && !strLocale.equalsIgnoreCase(""))
           &&!strLocale.equalsIgnoreCase("null")) ? strLocale
           : WFConfiguration.getConfValue("Locale","en-us");
           Locale userLocale = null;
           // only the first entry of a comma separated list is used
           StringTokenizer st = new StringTokenizer(strLocale, ",");
           // The loop takes one token and breaks, so "fr-CA,fr;q=0.9" becomes "fr-CA". A value
           // without commas passes through whole.
           while (st.hasMoreTokens()) {
           strLocale = st.nextToken();
           break;
           }
           // The split is at the first hyphen only. "en-us" gives Locale("en","us"), which the
           // Locale constructor normalises to en_US; "de" gives Locale("de","").
           int i = strLocale.indexOf("-");
           if(i==-1)
           {
           userLocale = new Locale(strLocale, "");
           }
           else
           {
           userLocale = new Locale(strLocale.substring(0,i), strLocale.substring(i+1));
           }
           // The tag becomes the locale of the bundle actually found, so only locales that have a bundle
           // become cache keys.
           java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
           // The tag is rebuilt from the bundle's own locale. A request for "fr-CA" served by a
           // French-only bundle yields "fr", and one served by an en_US bundle yields "en-us".
           strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
           // Storing the normalised tag in the session lets later requests find the cache keys
           // written below directly.
           wfsession.setLocale(strLocale);
           genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
           errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
           // Both bundles are loaded only when this tag has no cached general bundle. The casts
           // hold only for properties-file bundles; a class-based bundle would throw
           // ClassCastException, which goes to the error page.
           if (genRSB == null) {
           PropertyResourceBundle genRSB1 =
           (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen",userLocale);
           wfapplication.getAppObject().put("genRSB_" +strLocale,genRSB1);
           PropertyResourceBundle errRSB1 =
           (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes",userLocale);
           wfapplication.getAppObject().put("errRSB_" + strLocale,errRSB1);
           genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
           errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale); }
           }

           // The configured Encoding wins over the bundle's, but genRSB.getString("Encoding") is
           // evaluated first as the default argument. A bundle without that key therefore throws
           // MissingResourceException even when an encoding is configured.
           strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
           // Per the servlet API, this affects parameter decoding only if no parameter has been
           // read yet in this request. On requests that went through the locale branch, parameters
           // were already read there.
           request.setCharacterEncoding(strEncoding);
           // Changing the content type still works here because the response has not been
           // committed.
           response.setContentType("text/html;charset="+strEncoding);
	   // These three headers ask browsers and proxies not to store the page, since it embeds the
	   // user name and request values. Expires 0 is the epoch date, which is already past.
	   response.setHeader("Cache-Control","no-store");
           response.setHeader("Pragma","no-cache");
           response.setDateHeader ("Expires", 0);
	   
            out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");
			
			out.write("\r\n<html dir=");
            // HTML_DIR lets each locale bundle set the page's text direction, for example ltr or
            // rtl.
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head><meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
			out.write("\">\r\n<link href=\"/webtop/");
			// The bundle's Path prefix selects a locale-specific stylesheet and constants script
			// under /webtop/, while the remaining scripts are shared.
			out.print(genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wi_doctypes.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/docversion.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/version.js\"></script>\r\n<script LANGUAGE=\"JavaScript\">\r\n//create version allowed  on modify rights\r\nvar wi_object= window.top.wi_object;\r\nvar winArray = new Array();\r\nvar docIndex = \"");
			// escapeJs escapes both quote kinds, so it suits the double-quoted docIndex and the
			// single-quoted AttachmentIndex and DeleteFlag alike. A missing parameter prints as
			// the text null.
			out.print(escapeJs(request.getParameter("DocId")));
			out.write("\";\r\nvar AttachmentIndex = '");
			out.print(escapeJs(request.getParameter("AttachmentIndex")));
			out.write("';\r\nvar loggedInUser = Trim(decode_utf8('");
			// The user name goes through WFUtility.encode rather than escapeJs. The browser
			// decodes it and compares it, ignoring case, with wi_object.assigned_user to set
			// toUser.
			out.print(WFUtility.encode(wfsession.getUserName()));
			out.write("'));\r\nvar queueType = wi_object.queue_type;\r\nvar lockstatus = (wi_object.lock_status.toLowerCase()=='y')?true:false;\r\nvar assigneduser = Trim(decode_utf8(encode_utf8(wi_object.assigned_user)));\r\nvar toUser = (assigneduser.toLowerCase() == loggedInUser.toLowerCase())?true:false;\r\nvar deleteFlag = Trim('");
			out.print(escapeJs(request.getParameter("DeleteFlag")));
			// allowDelete is true only when DeleteFlag, trimmed, equals "true" ignoring case. For
			// example, an absent parameter prints 'null', which gives false.
			out.write("');\r\nvar allowDelete =   (deleteFlag.toLowerCase() == 'true')?true:false;//(toUser && queueType.toLowerCase()!='i')? true : false;\r\n");


            String checkOutBy= "";


            // This form posts Option=NewVersion, along with hidden copies of the request values,
            // to uploadversion.jsp in the top frame.
            out.write("\r\nvar handle = new Array();\r\n</script>\r\n</head>\r\n<body class=\"EWGeneral1\" onunload='closewindows(winArray);return false;'>\r\n<br>\r\n<form action=\"uploadversion.jsp\" method=\"POST\" target=\"_top\">\r\n");

            out.write("\r\n  <input type=\"hidden\" name=\"Option\" value=\"NewVersion\">\r\n  <input type=\"hidden\" name=\"DocName\" value=\"");
            // Each hidden value is HTML-escaped so that a quote in a document or folder name
            // cannot end the attribute early. VersionNo is written with an empty value.
            out.print(escapeHtml(request.getParameter("DocName")));
            out.write("\">\r\n  <input type=\"hidden\" name=\"DocId\" value=\"");
            out.print(escapeHtml(request.getParameter("DocId")));
            out.write("\">\r\n  <input type=\"hidden\" name=\"DocListFolderId\" value = \"");
            out.print(escapeHtml(request.getParameter("DocListFolderId")));
            out.write("\">\r\n  <input type=\"hidden\" name=\"CurrentFolderName\" value = \"");
            out.print(escapeHtml(request.getParameter("CurrentFolderName")));
            out.write("\">\r\n  <input type=\"hidden\" name=\"LoginUserRights\" value = \"");
            out.print(escapeHtml(request.getParameter("LoginUserRights")));
            out.write("\">\r\n  <input type=\"hidden\" name=\"FolderLocation\" value = \"");
            out.print(escapeHtml(request.getParameter("FolderLocation")));
            out.write("\">\r\n  <input type=\"hidden\" name=\"VersionNo\" value>\r\n  <input type=\"hidden\" name=\"QueryString\" value = \"");
            out.print(escapeHtml(request.getParameter("QueryString")));
            out.write("\">\r\n");
            // Alignment words come from bundle keys such as CENTER, RIGHT and LEFT, so a locale
            // can map them to different values.
            out.write("\r\n  <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" align=\"");
            out.print(genRSB.getString("CENTER"));
            // The script's flag records whether any action button was written, and that choice
            // decides how the Close button is laid out.
            out.write("\">\r\n    <tr>\r\n\t  <script>\r\n\t\t  var flag = 0;\r\n\t\t  ");
            out.write("\r\n\t\t  //option of create and delete version only if doc not checked out\r\n\t\t  if(\"");
            out.print(checkOutBy);
            out.write("\"==\"\")\r\n\t\t  {\r\n\t\t\t  if(allowDelete)\r\n\t\t\t  {\r\n\t\t\t\t flag = 1;\r\n\t\t\t\t document.write(decode_utf8(encode_utf8('<td width=\"2%\" align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\"></td>')));\r\n\t\t\t\t document.write(decode_utf8(encode_utf8('<td width=\"17%\" align=\"");
            out.print(genRSB.getString("RIGHT"));
            out.write("\" valign=\"");
            out.print(genRSB.getString("MIDDLE"));
            out.write("\"><input type=\"button\" class=\"EWButton\" value=\"");
            out.print(genRSB.getString("BUTTON_CREATE"));
            out.write("\" title=\"");
            out.print(genRSB.getString("BUTTON_CREATE"));
            out.write("\" onclick=\"createVersion(); return false;\"></td>')));\r\n\t\t\t\t document.write('<td width=\"4%\" align=\"");
            out.print(genRSB.getString("CENTER"));
            // Set-as-latest and comments buttons are written only when allowDelete is true and the
            // parent frame's onlyOneVersion is falsy.
            out.write("\"></td>');\r\n\t\t\t  }\r\n\r\n\t\t\t  if(!parent.onlyOneVersion && (allowDelete))\r\n\t\t\t  {\r\n\t\t\t\t flag = 1;\r\n\t\t\t\t document.write(decode_utf8(encode_utf8('<td width=\"18%\" align=\"");
            out.print(genRSB.getString("RIGHT"));
            out.write("\" valign=\"");
            out.print(genRSB.getString("MIDDLE"));
            out.write("\"><input type=\"button\" class=\"EWButton\" value=\"");
            out.print(genRSB.getString("BUTTON_SET_AS_LATEST"));
            out.write("\" title=\"");
            out.print(genRSB.getString("BUTTON_SET_AS_LATEST"));
            out.write("\" onclick=\"setAsLatest(); return false;\"></td>')));\r\n\t\t\t\t document.write('<td width=\"2%\" align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\"></td>');\r\n\t\t\t\t// document.write(decode_utf8(encode_utf8('<td width=\"13%\" align=\"");
            out.print(genRSB.getString("RIGHT"));
            out.write("\" valign=\"");
            out.print(genRSB.getString("MIDDLE"));
            out.write("\"><input type=\"button\" class=\"EWButton\" value=\"");
            out.print(genRSB.getString("BUTTON_DELETE"));
            out.write("\" title=\"");
            out.print(genRSB.getString("BUTTON_DELETE"));
            out.write("\" onclick=\"deleteVersion(); return false;\"></td>')));  //Changed for WCL_5.0.1_327\r\n\t\t\t\t document.write('<td width=\"4%\" align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\"></td>');\r\n\t\t\t\t document.write(decode_utf8(encode_utf8('<td width=\"18%\" align=\"");
            out.print(genRSB.getString("RIGHT"));
            out.write("\" valign=\"");
            out.print(genRSB.getString("MIDDLE"));
            out.write("\"><input type=\"button\" class=\"EWButton\" value=\"");
            out.print(genRSB.getString("BUTTON_COMMENTS"));
            out.write("\" title=\"");
            out.print(genRSB.getString("BUTTON_COMMENTS"));
            out.write("\" onclick=\"changeComments(); return false;\"></td>')));\r\n\t\t\t\t document.write('<td width=\"4%\" align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\"></td>');\r\n\t\t\t  }\r\n\t\t  }\r\n\t\t  ");
            // With flag 0, Close gets a single full-width centred cell. With flag 1, it follows
            // the action buttons in an 18% left-aligned cell.
            out.write("\r\n\t\t  if(flag == 1)\r\n\t\t      document.write(decode_utf8(encode_utf8('<td width=\"18%\" align=\"");
            out.print(genRSB.getString("LEFT"));
            out.write("\" valign=\"");
            out.print(genRSB.getString("MIDDLE"));
            out.write("\"><input type=\"button\" class=\"EWButton\" value=\"&nbsp;&nbsp;");
            out.print(genRSB.getString("BUTTON_CLOSE"));
            out.write("&nbsp;&nbsp;\" title=\"");
            out.print(genRSB.getString("BUTTON_CLOSE"));
            out.write("\" onclick=\"Cancel(); return false;\"></td>')));\r\n\t\t  else\r\n\t\t      document.write(decode_utf8(encode_utf8('<td width=\"100%\" align=\"");
            out.print(genRSB.getString("CENTER"));
            out.write("\" valign=\"");
            out.print(genRSB.getString("MIDDLE"));
            out.write("\"><input type=\"button\" class=\"EWButton\" value=\"&nbsp;&nbsp;");
            out.print(genRSB.getString("BUTTON_CLOSE"));
            out.write("&nbsp;&nbsp;\" title=\"");
            out.print(genRSB.getString("BUTTON_CLOSE"));
            // The changecomments form is written with DocIndex, VersionNo and VersionComment
            // empty; only RanId gets a server-side value.
            out.write("\" onclick=\"Cancel(); return false;\"></td>')));\r\n\t  </script>\r\n    </tr>\r\n  </table>\r\n</form>\r\n<form action=\"changeversioncomments.jsp\" method=\"POST\" name=\"changecomments\">\r\n<input type=\"hidden\" name=\"DocIndex\" value=\"\">\r\n<input type=\"hidden\" name=\"VersionNo\" value=\"\">\r\n<input type=\"hidden\" name=\"VersionComment\" value=\"\">\r\n<input type=\"hidden\" name=\"RanId\" value=\"");
            out.print(WFUtility.MakeUniqueNumber());
            out.write("\">\r\n</form>\r\n</body>\r\n</html>");

        } catch (Throwable t) {
            // clearBuffer discards output not yet sent so the error page starts without it. Unlike
            // clear, it does not throw when autoflush has already sent part of the page, and that
            // part stays with the client.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // handlePageException forwards to the error page given to getPageContext.
            if (pageContext != null)
		pageContext.handlePageException(t);
        } finally {
            // The page context is returned to the factory only if the factory was obtained before
            // the failure.
            if (_jspxFactory != null)
		_jspxFactory.releasePageContext(pageContext);
        }
    }

    // Escapes a value for an HTML attribute; null stays null so it prints as before.
    private static String escapeHtml(String value) {
        if (value == null)
            return null;
        // The buffer starts at the input length and grows as entities are added. For example, a"b
        // becomes a&quot;b.
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // Escaping the single quote as well keeps values intact in single-quoted
                // attributes.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // Escapes a value for a quoted JavaScript string; null stays null so it prints as before.
    private static String escapeJs(String value) {
        if (value == null)
            return null;
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                // Escaping angle brackets keeps a value containing </script> from closing the
                // surrounding script block.
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                // Raw line breaks are escaped because a line break inside a JavaScript string
                // literal is a syntax error.
                case '\r': sb.append("\\r"); break;
                case '\n': sb.append("\\n"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The flag is static, so it is shared by every instance of this class and is only reset if the
     * class is loaded again.
     */
    private static boolean _jspx_inited = false;

    /**
     * This init hook is called from _jspService under the class lock while the init flag is false;
     * it performs no work.
     */
    public final void _jspx_init() throws JspException {
    }

}
