/*
 * Renders an HTML confirmation dialog whose message text is picked by the "flag" request
 * parameter, with either Yes/No buttons or one OK button that call closewin. Before writing, it
 * fetches or creates a session-scoped and an application-scoped bean, resolves the user's locale,
 * and caches two resource bundles per locale in the application bean's object map. Both the output
 * and later lookups depend on that order: bundles first, then encoding and headers, then HTML. Any
 * throwable is forwarded to the error page, and the page context is released in every case.
 */
package jsp;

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

public class close extends org.apache.jasper.runtime.HttpJspBase {



    /**
     * Static, so the flag is shared by every instance of this class in the same class loader.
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
        String _value = null;



        try {
            // The check is repeated under the lock so that a request that waited on the lock does
            // not call _jspx_init a second time.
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
            // The arguments are the error page for handlePageException, true for needing a
            // session, an 8192-byte buffer and true for autoflush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
//  jsp:useBean
com.garlevel.wfdesktop.session.WFSession wfsession = null;
boolean _jspx_specialWfsession = false;
// Locking on the session means two concurrent requests from one user cannot each create and store
// a separate bean. A missing class is rethrown as InstantiationException, and any other creation
// failure is wrapped in a ServletException.
synchronized (session) {
	wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
	if (wfsession == null){
		_jspx_specialWfsession = true;
		try {
			wfsession = (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession" , exc);
		}
		pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
	}
}
out.write("\r\n");
//  jsp:useBean
com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
boolean _jspx_specialWfapplication = false;
// Same lookup-or-create as above, but locked on the servlet context, which all sessions share.
synchronized (application) {
	wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
	if (wfapplication == null){
		_jspx_specialWfapplication = true;
		try {
			wfapplication = (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication" , exc);
		}
		pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
	}
}
out.write("\r\n\r\n");

	// getRealPath can return null, so the separator is only appended to a non-null path.
	String	strApplicationPath   = pageContext.getServletContext().getRealPath( "/" );
	if (strApplicationPath != null && ! strApplicationPath.endsWith( File.separator ))
	{
		strApplicationPath	+= File.separator;
	}

	/******	getting the locale of the user 	******/
	String strEncoding 		= "";
	String strLocale   		= wfsession.getLocale();
	// Cache keys are the prefix plus the tag, so "fr-ca" is looked up as "genRSB_fr-ca"; with no
	// session locale the key ends in "null" and misses.
	ResourceBundle genRSB   = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB   = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

	// This block runs while the session has no locale or its bundles are not cached. The fallback
	// order is the Locale parameter, then the Accept-Language header, then the configured default
	// "en-us". Empty strings and the text "null" count as absent.
	if ( strLocale == null || genRSB == null )
	{
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		// The request is consulted only when the session has no locale; if the locale is set but
		// its bundle is missing, the session value is kept.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale 	 = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : request.getHeader("Accept-Language");
		strLocale 	 = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale","en-us");

		Locale  	userLocale = null;

		// Only the first comma-separated entry is used, for example "fr-CA" from "fr-CA,fr;q=0.9",
		// which then splits at the hyphen into Locale("fr","CA").
		StringTokenizer st = new StringTokenizer(strLocale, ",");

		if (st.hasMoreTokens())
		{
			strLocale = st.nextToken();
		}

		int	i	= strLocale.indexOf("-");

		if ( i == -1)
		{
			userLocale = new Locale(strLocale,"");
		}
		else
		{
			userLocale = new Locale(strLocale.substring(0,i), strLocale.substring(i+1));
		}
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// The country is lower-cased, so a bundle found for fr_CA gives "fr-ca". If only a French
		// bundle exists, getLocale returns fr and the tag is "fr".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// With the locale stored in the session, later requests skip this block once the bundles
		// are cached.
		wfsession.setLocale(strLocale);

		genRSB   = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB   = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

		if ( genRSB == null )
		{

 			// Both bundles are loaded for the same userLocale and stored under the same tag.
 			// Concurrent requests may each put a copy, and the last put wins.
 			PropertyResourceBundle rbGen = (PropertyResourceBundle )ResourceBundle.getBundle( "wdgen", userLocale);
						wfapplication.getAppObject().put("genRSB_"+strLocale,rbGen);

			PropertyResourceBundle rbError = (PropertyResourceBundle )ResourceBundle.getBundle( "wderrorCodes", userLocale);
						wfapplication.getAppObject().put("errRSB_"+strLocale,rbError);

			// Re-reading from the map leaves genRSB and errRSB holding whatever the map holds for
			// this tag.
			genRSB   = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB   = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);

		}
	}



	// A configured Encoding overrides the bundle's value. The bundle key is read as the default
	// argument even when a configured value exists, so a missing key throws
	// MissingResourceException.
	strEncoding 	= com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));

	request.setCharacterEncoding(strEncoding);
	// This replaces the ISO-8859-1 content type set earlier. It still takes effect because the few
	// bytes written so far sit in the uncommitted buffer.
	response.setContentType( "text/html;charset=" + strEncoding);

	// Prevent the page from being cached
	response.setHeader ("Cache-Control", "no-store");
	response.setHeader ("Pragma", "no-cache");
	// An Expires of 0 is the epoch, so the page is already stale when it arrives.
	response.setDateHeader ("Expires", 0);

// Client scripts can read the resolved encoding as the global ENCODING.
out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print( strEncoding );
out.write("';\r\n</script>\r\n");
out.write("\r\n<html dir=");
out.print( genRSB.getString("HTML_DIR"));
out.write(">\r\n<head>\r\n<title>");
out.print( genRSB.getString("OP_WI_CLOSEWI"));
out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(strEncoding);
out.write("\">\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_view.js\"></script>\r\n<script>\r\n");
	
			// The flag is used as a bundle key for the message. Absent, empty or "null" values
			// become a single space, which is then looked up as a key like any other.
			String flag = request.getParameter( "flag" );
	
			if ( flag == null || flag.equals("null") || flag.equals("") )
			{
				flag = " ";
	
			}
// The window's return value defaults to 2 until a button calls closewin with '1' or '2'.
out.write("// end WCL_5.0.1_255\r\nwindow.returnValue=2;\r\n </script>\r\n\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\">\r\n<form name=\"textForm\">\r\n<br>\r\n<table border=\"0\" width=\"100%\" cellpadding=\"4\"\t>\r\n <tr><td width=\"90%\" class=\"EWLabelBlue\" align=\"");
out.print( genRSB.getString("CENTER") );
out.write("\" colspan=3><!-- WCL_5.0.1_255-->");
out.print(genRSB.getString(flag));
out.write("</td></tr>\r\n</table>\r\n");
// Only the flag TEXT_PROCESSED_WORKITEM_LAST gets a single OK button; every other flag gets Yes
// and No.
if ( ! flag.equals("TEXT_PROCESSED_WORKITEM_LAST")) { 
out.write("\r\n<table border=\"0\" width=\"50%\" cellpadding=\"4\" align=\"");
out.print( genRSB.getString("CENTER") );
out.write("\">\r\n <tr><td class=\"EWLabelBlue\" colspan=2>&nbsp;</td></tr>\r\n  <tr>\r\n\t<td width=\"20%\"><input type=\"button\" value=\" ");
out.print(genRSB.getString("BUTTON_YES"));
out.write(" \" name=\"B1\"  class=\"EWButton\" onClick=\"closewin('1');\"></td>\r\n    <td width=\"20%\"><input type=\"button\" value=\" ");
out.print(genRSB.getString("BUTTON_NO"));
out.write(" \" name=\"B2\" class=\"EWButton\" onClick=\"closewin('2');\"></td>\r\n</tr>\r\n </table>\r\n ");
 } else { 
out.write("\r\n<table border=\"0\" width=\"50%\" cellpadding=\"4\" align=\"");
out.print( genRSB.getString("CENTER") );
out.write("\">\r\n <tr><td class=\"EWLabelBlue\" colspan=2>&nbsp;</td></tr>\r\n  <tr>\r\n\t<td align=\"");
out.print( genRSB.getString("CENTER") );
out.write("\" ><input type=\"button\" value=\" ");
out.print(genRSB.getString("BUTTON_OK"));
out.write(" \" name=\"B1\"  class=\"EWButton\" onClick=\"closewin('1');\"></td>\r\n</tr>\r\n");
 } 
out.write("\r\n </table>\t\r\n</form> \r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Partial output is discarded before the error page is shown, and only when the writer
            // is buffered.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure, returning the page context to the factory that
            // supplied it.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
