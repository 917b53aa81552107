/*
 * Renders the import-document dialog, a multipart upload form whose labels, alignment, direction
 * and resource paths come from a per-locale bundle. A session-scoped WFSession and an
 * application-scoped WFApplication are fetched or created first. The locale is resolved from the
 * session, request or configuration and normalized to the bundle actually found. Its wdgen and
 * wderrorCodes bundles are cached in the application's app object, and the bundle's encoding sets
 * the request and response character sets. The FolderId parameter is HTML-escaped into a hidden
 * field, and inline script reads wi_object from the opener window to decide whether the
 * document-type row is written.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

import java.io.File;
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

public class import_0005fdoc extends HttpJspBase {
    public import_0005fdoc( ) {
    }
    /**
     * Static flag shared by all instances; once set after the first _jspx_init call, later
     * requests skip the locked block.
     */
    private static boolean _jspx_inited = false;
    public final void _jspx_init() throws JspException {
    }
    // escapes a request value for use inside an HTML attribute; null stays null
    private static String escapeHtml(String value) {
        if (value == null) return null;
        // Ampersands are replaced first so the entities added by later replacements are not
        // escaped again: a&"b becomes a&amp;&quot;b, whereas replacing & last would turn &quot;
        // into &amp;quot;.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&#39;");
    }
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String _value = null;
        try {
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Registers /general/errorpage.jsp as the error page, requires a session, and buffers
            // output in 8192 characters with auto-flush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n");
  out.write("\r\n\r\n");

WFSession wfsession=null;
boolean specialWfsession = false;
// Locking the session keeps concurrent requests of one user from each creating a WFSession; scope
// 3 is PageContext.SESSION_SCOPE.
synchronized (session) {
	wfsession = (WFSession) pageContext.getAttribute("wfsession", 3);
	if (wfsession == null){
		specialWfsession = true;
		try {
			wfsession =
				(WFSession) java.beans.Beans.instantiate((import_0005fdoc.this).getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
		}
		catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		}
		catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
		}
		pageContext.setAttribute("wfsession", wfsession, 3);
	}
}
  out.write("\r\n");

WFApplication wfapplication=null;
boolean specialWfapplication = false;
// Same get-or-create step in application scope (4), locked on the servlet context so one
// WFApplication is stored per web application.
synchronized (application) {
	wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", 4);
	if (wfapplication == null){
		specialWfapplication = true;
	try {
		wfapplication =
			(WFApplication) java.beans.Beans.instantiate((import_0005fdoc.this).getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
	}
	catch (ClassNotFoundException exc) {
		throw new InstantiationException(exc.getMessage());
	}
	catch (Exception exc) {
		throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
	}
	pageContext.setAttribute("wfapplication", wfapplication, 4);
	}
}
  out.write("\r\n\r\n");
 
  String strApplicationPath = pageContext.getServletContext().getRealPath("/");
  if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
  	strApplicationPath = strApplicationPath+File.separator;
  String strEncoding = "";
  String strLocale=wfsession.getLocale();

  // When the session already has a locale whose bundles are cached, the bundles come from the
  // application cache only. Nothing in this page loads them on that path.
  ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
  ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

  // Entered when the session has no locale or no cached bundle for it. A session locale wins;
  // otherwise the Locale parameter, then Accept-Language, then the configured default are tried,
  // with empty text and the literal text "null" treated as absent.
  if (strLocale == null || genRSB == null){
  	//get it from the request parameter, else from the Accept-Language header
  	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
  	if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
		strLocale = request.getHeader("Accept-Language");
  	//fall back to the configured default locale
  	if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
		strLocale = WFConfiguration.getConfValue("Locale","en-us");
	
	Locale userLocale = null;		
	int i=0;
	StringTokenizer st = null;
	// Keeps only the first comma-separated entry: "de-DE,de;q=0.8" becomes "de-DE" and then
	// Locale("de","DE"), while "en" alone gives Locale("en","").
	st = new StringTokenizer((String)strLocale,",");
	if(st.hasMoreTokens())
		strLocale = st.nextToken();
	
	i = strLocale.indexOf("-");
	if (i==-1)
		userLocale = new Locale(strLocale,"");
	else
		userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));		
	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// Example: a request for Locale("en","US") served by an en_US wdgen bundle yields "en-us", and
	// one served only by the English bundle yields "en". Lowercasing with Locale.ENGLISH makes the
	// result independent of the server's default locale.
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	wfsession.setLocale(strLocale);
	
	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	
	// The bundles are cached under the locale string.
	if (genRSB == null){
		// On a cache miss, both bundles are loaded for the requested userLocale and stored under
		// the normalized tag, so wdgen is looked up a second time here. The casts require each
		// bundle to be a PropertyResourceBundle.
		PropertyResourceBundle genRSB1 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen", userLocale);
		wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);		
		PropertyResourceBundle errRSB1 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes", userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);		
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	}			
  }
  // The configured Encoding value wins over the bundle's Encoding entry, which is passed as the
  // fallback. The result replaces the ISO-8859-1 content type set at the start.
  strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
  request.setCharacterEncoding(strEncoding);
  response.setContentType("text/html;charset="+strEncoding);	
	
  response.setHeader("Cache-Control", "no-store");
  response.setHeader("Pragma", "no-cache");
  response.setDateHeader("Expires", 0);
  out.write("\r\n<script>\r\n\tvar ENCODING='");
 out.print(strEncoding); 
  out.write("';\r\n</script>\r\n");
  out.write("\r\n\r\n<html dir=");
 out.print(genRSB.getString("HTML_DIR")); 
  out.write(">\r\n<head>\r\n<title>");
 out.print(genRSB.getString("TITLE_IMPORT_DOC")); 
  out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
 out.print(strEncoding); 
  out.write("\">\r\n<link href=\"/webtop/");
 out.print(genRSB.getString("Path")); 
  out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
 out.print(genRSB.getString("Path")); 
  // The head loads import_doc.js and then runs inline script that requires window.opener:
  // wi_object is read from the opener's top frame, and scanFlag becomes true when any entry of its
  // doc_types_list has doctype_name "All".
  out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/import_doc.js\"></script>\r\n<script>\r\nvar wi_object = window.opener.top.wi_object;\r\nvar okClicked = false;\r\nvar winArray=new Array();\r\n/*WCL_5.0.1.001.060*/\r\nvar scanFlag=false;\r\n\r\nfor(var index=0;index<wi_object.doc_types_list.length;index++)\r\n{\r\n\tif(wi_object.doc_types_list[index].doctype_name == \"All\")\r\n\t  scanFlag=true;\r\n}\r\n/*WCL_5.0.1.001.060*/\r\n</script>\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\" onunload=\"closewindows(winArray);\">\r\n<table border=\"0\" width=\"100%\">\r\n\t<tr>\r\n\t\t<td width=\"60%\"><img src=\"/webtop/");
 out.print(genRSB.getString("Path")); 
  out.write("images/logo.gif\" alt=\"");
 out.print(genRSB.getString("ALT_LOGO")); 
  out.write("\"></td>\r\n\t  \t<td width=\"40%\" align=\"");
 out.print(genRSB.getString("RIGHT")); 
  out.write("\"><a href=\"\" onclick=\"HelpClick('Import_Document.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
 out.print(genRSB.getString("Path")); 
  out.write("images/help.gif\" border=\"0\" ></a></td>\r\n\t</tr>\r\n\t<tr><td colspan=2 width=\"100%\" class=\"EWSubHeader\">");
 out.print(genRSB.getString("LABEL_IMPORT_DOC")); 
  // The form declares a multipart POST to close_import_doc.jsp in the top frame, but onSubmit runs
  // importDoc() and returns false. The browser's own submission is therefore cancelled and sending
  // is left to that script; the OK button takes the same path.
  out.write("</td></tr>\r\n\t<tr><td colspan=2 >&nbsp;</td></tr>\r\n</table>\r\n<form ENCTYPE=\"multipart/form-data\" method=\"POST\" target=\"_top\" action=\"close_import_doc.jsp\" onSubmit=\"importDoc(); return false;\" name=\"importForm\">\r\n<input type=\"hidden\" name=\"FolderId\" value=\"");
 // FolderId goes through escapeHtml so quotes or angle brackets cannot end the value attribute; if
 // the parameter is absent, escapeHtml returns null and JspWriter.print writes the text "null".
 out.print(escapeHtml(request.getParameter("FolderId"))); 
  out.write("\">\r\n<table border=\"0\" width=\"95%\" align=\"");
 out.print(genRSB.getString("CENTER")); 
  out.write("\">\r\n  <tr>\r\n    <td width=\"25%\" class=\"EWLabel\">");
 out.print(genRSB.getString("LABEL_FILE_NAME")); 
  // The document-type label and combo are written by client script only when scanFlag is false,
  // that is, when no document type is named "All". The label text is placed by the server inside a
  // single-quoted JavaScript string.
  out.write("</td>\r\n    <td width=\"75%\"><input type=\"File\" name=\"file\"></td>\r\n  </tr>\r\n  <tr><td colspan=\"2\" height=\"21\">&nbsp;</td></tr>\r\n  <tr>\r\n  <!--/*WCL_5.0.1.001.060*/-->\r\n<script>\r\n\r\nif(!scanFlag)\r\n{\r\n   document.write('<td width=\"25%\" class=\"EWLabel\">");
 out.print(genRSB.getString("LABEL_WIVIEW_DOCUMENTTYPES")); 
  out.write("</td>');\r\n   document.write('<td width=\"75%\">');\r\n\tdocument.write(decode_utf8(encode_utf8(doctypeCombo())));\r\n\tdocument.write('</td>');\r\n\t}\r\n\t</script>\r\n<!--/*WCL_5.0.1.001.060*/-->\r\n  </tr>\r\n  <tr><td colspan=\"2\">&nbsp; </td></tr>  \r\n</table>\r\n<table align=\"");
 out.print(genRSB.getString("CENTER")); 
  out.write("\" border=\"0\" width=\"30%\">\r\n  <tr>\r\n    <td width=\"50%\" align=\"");
 out.print(genRSB.getString("CENTER")); 
  out.write("\"><input type=\"button\" value=\"   ");
 out.print(genRSB.getString("BUTTON_OK")); 
  out.write("   \" name=\"ok\" class=\"EWButton\" onclick=\"importDoc();return false;\"></td>\r\n    <td width=\"50%\" align=\"");
 out.print(genRSB.getString("CENTER")); 
  out.write("\"><input type=\"button\" value=\"");
 out.print(genRSB.getString("BUTTON_CANCEL")); 
  out.write("\" name=\"cancel\" class=\"EWButton\" onclick=\"window.close();return false;\"></td>   \r\n </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>");
        } catch( Throwable t ) {
            // Any failure discards unflushed buffered output and hands the throwable to the
            // registered error page; the finally block releases the page context.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
