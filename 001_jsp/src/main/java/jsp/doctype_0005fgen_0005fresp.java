/*
 * Renders a dialog page where the user picks a document type; the chosen name goes back to the
 * opener through window.returnValue. Each request finds or creates the session and application
 * beans, settles on a locale tag, and loads the general and error resource bundles for it. The
 * bundles are cached in the application object map, keyed by that tag. It then sets the encoding
 * and no-cache headers and writes HTML whose labels, paths and alignment come from the general
 * bundle. Any throwable clears the buffer and goes to the page context's error handling, and the
 * page context is released in every case.
 */
package jsp;

import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.beans.Beans;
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

public class doctype_0005fgen_0005fresp extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Static, so one flag is shared by every instance of this page class; it only guards the call
     * to the empty init hook below.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String  _value = null;
        try {

            // The outer check skips the lock once the flag is set. The inner check, made under the
            // lock, stops a thread that waited on the lock from running init a second time.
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
            // Errors are routed to "/general/errorpage.jsp". The arguments also ask for a session,
            // an 8192-character output buffer and auto-flush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();


 /** Declare variables used across the scripting elements of the JSP 
 *strEncoding	: store character encoding
 *strLocale		: store character Locale
 *strApplicationPath	: store Project Location
 */
	String strApplicationPath=null;
	String strEncoding=null;
	String strLocale=null;

out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

				// Session-scoped bean, created on first use

				WFSession wfsession = null;
				boolean _jspx_specialwfsession = false;
				// Locking the session means two concurrent requests in the same session cannot
				// each create a bean and overwrite the other's stored instance.
				synchronized (session) {
					wfsession = (WFSession)pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
					if (wfsession == null){
						_jspx_specialwfsession = true;
						try {
							wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
						}catch (ClassNotFoundException exc) {
							// This exception is not caught here; the outer Throwable handler
							// passes it to handlePageException like any other failure.
							throw new InstantiationException(exc.getMessage());
						}catch (Exception exc) {
							throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
						}
						pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
					}
				}

out.write("\r\n");
			
				// Application-scoped bean, created on first use

				com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
				boolean _jspx_specialwfapplication = false;
				// Same find-or-create pattern, but under the servlet context lock, so one
				// WFApplication instance is shared by all sessions.
				synchronized (application) {
					wfapplication = (com.garlevel.wfdesktop.application.WFApplication)pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
					if (wfapplication == null){
						_jspx_specialwfapplication = true;
						try {
							wfapplication = (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
						}catch (ClassNotFoundException exc) {
							throw new InstantiationException(exc.getMessage());
						}catch (Exception exc) {
							throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
						}
						pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
					}
				}
			

out.write("\r\n\r\n");



/** Declare variables used across the scripting elements of the JSP 
 *genRSB	: store General Resource Bundle
 *errRSB	: store Error Resource Bundle
 */
	strApplicationPath=pageContext.getServletContext().getRealPath("/");
	ResourceBundle genRSB=null;
	ResourceBundle errRSB=null;

	// getRealPath can return null, so the separator is only appended to a real path.
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath+=File.separator;
	strEncoding="";
	strLocale=wfsession.getLocale();
	// Cache keys join a prefix and the locale tag, for example "genRSB_en-us" and "errRSB_en-us".
	genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	// Runs when the session has no locale yet or its bundles are not cached. The sources are tried
	// in order: the "Locale" request parameter, then the Accept-Language header, then the
	// configured default "en-us". An empty value or the text "null" (in any case) counts as absent.
	if(strLocale==null || genRSB == null){
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		// The configured encoding is applied only when it is non-empty; otherwise the container's
		// default is used to decode parameters.
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		// If the session already has a locale but its bundle is not cached, that locale is kept
		// and the request is not consulted.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale=((strLocale==null || strLocale.equalsIgnoreCase(""))||strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
		strLocale=((strLocale==null || strLocale.equalsIgnoreCase(""))||strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale", "en-us"):strLocale;
		Locale userLocale = null;
		//if comma (,) is present, consider only first locale
		StringTokenizer st=new StringTokenizer(strLocale, ",");
		if(st.hasMoreTokens()){
			strLocale = st.nextToken();
		}
		
		// The tag is split at the first hyphen, so "fr-ca" becomes Locale("fr", "ca"), which
		// Locale normalises to fr_CA; a tag without a hyphen becomes a language-only locale.
		int i = strLocale.indexOf("-");
		if(i == -1)
			userLocale = new Locale(strLocale, "");
		else
			userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i+1));

		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// The tag is rebuilt from the bundle that was actually found, with the country lowercased.
		// If only a "fr" bundle exists, a request for "fr-ca" ends up with the tag "fr", so all
		// such requests share one cache entry.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Storing the tag in the session means later requests find both it and its cached bundle,
		// and skip this whole block.
		wfsession.setLocale(strLocale);
	
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		if(genRSB==null)
		{
			// Both bundles are looked up with the requested locale but cached under the resolved
			// tag. The casts require property-file bundles; any other kind throws and goes to the
			// error page.
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);	
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
			// Reading the values back from the map keeps genRSB and errRSB identical to what other
			// requests will see under the same key.
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
			
		}
	}

	// Fetch encoding from the configuration, defaulting to the resource bundle value
	strEncoding=WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

	// This replaces the ISO-8859-1 charset set at the start of the request. It takes effect
	// because the buffered writer has not flushed anything to the response yet.
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
	// Disable caching from the server
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);

// Exposes the encoding to the page's scripts as the global ENCODING.
out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print(strEncoding);
out.write("';\r\n</script>\r\n");
out.write("\r\n<html dir=");
// HTML_DIR sets the page's text direction from the bundle, so it can follow the locale.
out.print(genRSB.getString("HTML_DIR"));
out.write(">\r\n<head>\r\n<title>");
out.print(genRSB.getString("TITLE_GEN_RESP"));
out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(strEncoding);
out.write("\">\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script src=\"/webtop/scripts/wi_view.js\"></script>\r\n<script src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("scripts/wdconstants.js\"></script>\r\n<script>\r\nvar wi_object = window.dialogArguments;\r\nvar combo = decode_utf8(encode_utf8(doctypeCombo()));\r\nvar params=decode_utf8('");
// Both request parameters go through WFUtility.encode on the server and are decoded in the browser
// by decode_utf8 before being used as script strings.
out.print(WFUtility.encode(request.getParameter("params")));
out.write("');\r\nvar url=decode_utf8('");
out.print(WFUtility.encode(request.getParameter("url")));
// OK returns the trimmed value of the selected option, Cancel returns an empty string, and both
// close the window. The option list comes from doctypeCombo() and is written into the body by an
// inline script.
out.write("');\r\n\r\nwindow.returnValue='';\r\nfunction execTrig()\r\n{\r\n\tvar docName = document.forms[\"textForm\"].DocName.options[document.forms[\"textForm\"].DocName.options.selectedIndex].value;\r\n\twindow.returnValue=Trim(docName);\r\n\twindow.close();\r\n}\r\n\r\nfunction setValue()\r\n{\r\n\twindow.returnValue='';\r\n\twindow.close();\r\n}\r\n\r\n</script>\r\n</head>\r\n\r\n<BODY topmargin=\"0\" leftmargin=\"0\">\r\n<form name=\"textForm\">\r\n<table border=\"0\" width=\"100%\">\r\n  <tr><td width=\"60%\" ><img src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("/images/logo.gif\" width=\"125\" height=\"50\"></td></tr>\r\n  <tr><td width=\"100%\" class=\"EWSubHeader\">");
out.print(genRSB.getString("LABEL_SELECT_DOCTYPE"));
out.write("</td></tr>\r\n</table>\r\n\r\n<table border=\"0\" width=\"100%\" cellspacing=2 align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\">\r\n  <tr><td class=\"EWLabel3\" colspan=3>&nbsp;</td></tr>\r\n  <tr><td class=\"EWLabel3\" colspan=3>&nbsp;</td></tr>\r\n  <tr>\r\n\t<td width=\"5%\" class=\"EWLabel1\" >&nbsp;</td>\r\n    <td align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\" width=\"25%\" class=\"EWLabel1\" >");
out.print(genRSB.getString("LABEL_DOCUMENTTYPE"));
out.write("</td>\r\n    <td width=\"35%\">\r\n\t\t<script>document.write(combo);</script>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n\r\n<table border=\"0\" width=\"30%\" cellspacing=2 align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\">\r\n  <tr><td>&nbsp;</td></tr>\r\n  <tr><td>&nbsp;</td></tr>\r\n  <tr>\r\n    <td align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\" width=\"15%\" ><input type=\"button\" onclick=\"execTrig();\" class=\"EWButton\" value=\"&nbsp;&nbsp;");
out.print(genRSB.getString("BUTTON_OK"));
out.write("&nbsp;&nbsp;\" name=\"ok\"></td>\r\n\t<td align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\" width=\"15%\" ><input type=\"button\" onclick=\"setValue();\" class=\"EWButton\" value=\"");
out.print(genRSB.getString("BUTTON_CANCEL"));
out.write("\" name=\"cancel\"></td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</BODY>\r\n");
 
        } catch (Throwable t) {
            // Clearing the buffer keeps a partly rendered page from mixing with the error page's
            // output. Content already flushed (more than 8192 characters) can no longer be
            // removed.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs whether or not rendering failed, so the page context is always handed back to
            // the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

}
