/*
 * Renders the bottom strip of an HTML data-entry form: an OK and a Cancel button that call
 * htmlFormOk('Save') and htmlFormClose() on the sibling frame named htmlform_center. Each request
 * first fetches or creates the per-user WFSession bean in session scope and the shared
 * WFApplication bean in application scope. It then settles a locale tag and the matching "wdgen"
 * and "wderrorCodes" bundles, which are cached in the application object under "genRSB_" and
 * "errRSB_" plus the tag. The encoding comes from configuration or the bundle and is set on
 * request and response before any label text is printed.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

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
 * Keeps no per-request state in fields, so every request runs all of _jspService and per-user data
 * lives only in the session and application beans.
 */
public class htmlform_0005fbottom extends HttpJspBase {

    public htmlform_0005fbottom( ) {
    }

    /**
     * Shared by every instance of this class; set once, after _jspx_init has run, under the double
     * check in _jspService.
     */
    private static boolean inited = false;

    public final void _jspx_init()
        throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String  _value = null;
        try {

            if (!inited) {
                synchronized (this) {
                    if (!inited) {
                        _jspx_init();
                        inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Provisional content type, replaced further down once the encoding is known.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Binds the page context with "/general/errorpage.jsp" as error page, session support
            // on, an 8192-byte buffer and auto-flush on; because output is buffered, the headers
            // and content type set later still take effect, and the catch block can discard
            // partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

    out.write("\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n\r\n");

	WFSession wfsession = null;
	boolean _jspx_specialwfsession = false;
// Locking on the HTTP session makes look-up and creation one step, so two concurrent requests of
// one user cannot each create and store their own WFSession.
synchronized (session) {
	wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
	if(wfsession == null) {
		_jspx_specialwfsession = true;
		try {		
			// Beans.instantiate uses this page's class loader and either deserializes a serialized
			// instance found as a resource or calls the no-argument constructor.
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

	WFApplication wfapplication = null;
	boolean _jspx_specialwfapplication = false;
// Same pattern at application scope, locked on the servlet context, because the WFApplication bean
// and its app object are shared by all users.
synchronized (application) {
	wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
	if(wfapplication == null) {
		_jspx_specialwfapplication = true;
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
  
	// Appends the platform separator when missing, so "/srv/app" becomes "/srv/app/"; a null real
	// path, as for an unexpanded web app, stays null.
	String	strApplicationPath	=	pageContext.getServletContext().getRealPath("/");
	
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath	=	strApplicationPath+File.separator;

	String strEncoding ="";
    String strLocale=(String)wfsession.getLocale();
    // With no tag in the session the key becomes "genRSB_null"; the check below still sends that
    // case into the resolution block through the null tag.
    ResourceBundle  genRSB     = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale);
	ResourceBundle  errRSB     = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);
	
     // No locale in the session yet, or its bundles are not cached: take it from the session, the request, the browser or the configuration
     if (strLocale == null || genRSB == null) {
		// Precedence is the session tag, then the "Locale" request parameter, then
		// Accept-Language, then the configured "Locale" value with "en-us" passed as its default;
		// the literal text "null" counts as empty at each step.
		strLocale=(strLocale != null) ? strLocale : request.getParameter("Locale");
		if(strLocale==null || strLocale.equalsIgnoreCase("")|| strLocale.equalsIgnoreCase("null"))
			strLocale= request.getHeader("Accept-Language");
		if(strLocale==null || strLocale.equalsIgnoreCase("")|| strLocale.equalsIgnoreCase("null"))
            strLocale=WFConfiguration.getConfValue("Locale","en-us");

		Locale userLocale=null;
		// Keeps only the first comma-separated entry, so an Accept-Language of "fr-CA,fr" yields
		// "fr-CA".
		StringTokenizer st = new StringTokenizer(strLocale, ",");
        if ( st.hasMoreTokens() )
                strLocale= st.nextToken();
		// Splits at the first hyphen: "fr-CA" gives language "fr" and country "CA", while "de"
		// gives language "de" with an empty country.
		int i=strLocale.indexOf("-");

		if(i==-1)
			userLocale=new Locale(strLocale,"");
		else 
			userLocale=new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Rebuilds the tag as language plus lower-cased country, so a bundle for fr_CA gives
		// "fr-ca" and one for plain fr gives "fr".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// With the normalized tag stored, later requests of this user hit the cache and skip this
		// block.
		wfsession.setLocale(strLocale);    
		genRSB     = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale);
		errRSB     = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);
		// Another request may already have cached this tag; only a miss loads both bundles.
		if (genRSB==null){
			 // The casts require property-file bundles; a ClassCastException here reaches the
			 // catch block and the error page.
			 PropertyResourceBundle userPRB     =  (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
			 	wfapplication.getAppObject().put("genRSB_"+ strLocale, userPRB);
			 PropertyResourceBundle userErrPRB     =  (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			 	wfapplication.getAppObject().put("errRSB_"+ strLocale, userErrPRB);   
			 genRSB     = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale);	   
		     errRSB     = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);
		    }
    }
    // genRSB has to be non-null here. It is looked up by the session locale, and the block above
    // loads it when it is not cached yet. The configured "Encoding" wins over the bundle's value.
    strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
    request.setCharacterEncoding(strEncoding);
    response.setContentType("text/html;charset=" + strEncoding);
	// Together these three headers stop browsers and proxies from caching the page, whose labels
	// depend on the session locale.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires",0);
     
    // Exposes the chosen encoding to client scripts as the global ENCODING.
    out.write("\r\n<script>\r\n\tvar ENCODING='");
    out.print(strEncoding);
    out.write("';\r\n</script>\r\n");
    out.write("\r\n");
    out.write("\r\n<html dir=");
    // Text direction, labels, alignment and the asset path under /webtop/ all come from the wdgen
    // bundle; a missing key makes getString throw MissingResourceException, which ends on the
    // error page.
    out.print(genRSB.getString("HTML_DIR"));
    out.write(">\r\n<head>\r\n<title>");
    out.print(genRSB.getString("TITLE_DATAENTRY"));
    out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
    out.print(strEncoding);
    out.write("\">\r\n<link href=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script src=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("scripts/wdconstants.js\"></script>\r\n</head>\r\n\r\n<BODY topmargin=\"0\" leftmargin=\"0\" >\r\n<form name=\"dataform\">\r\n<center>\r\n<table border=\"0\" width=\"30%\">\r\n<tr>\r\n");
    out.write("\r\n<td width=\"15%\"><p align=\"");
    out.print(genRSB.getString("CENTER"));
    out.write("\"><input type=\"button\" value=\"   ");
    out.print(genRSB.getString("BUTTON_OK"));
    // Both buttons call into the htmlform_center frame of the parent window, so this page only
    // works inside that frameset.
    out.write("\" name=\"B1\"  class=\"EWButton\" onClick=\"window.parent.frames['htmlform_center'].htmlFormOk('Save');\"></td>\r\n<td width=\"15%\"><p align=\"");
    out.print(genRSB.getString("CENTER"));
    out.write("\"><input type=\"button\" value=\"");
    out.print(genRSB.getString("BUTTON_CANCEL"));
    out.write("\" name=\"B1\" class=\"EWButton\" onClick=\"window.parent.frames['htmlform_center'].htmlFormClose();\"></td>\r\n </tr>\r\n</table>\r\n</center>\r\n</form>\r\n</BODY>\r\n</HTML>\r\n\r\n");

        } catch (Throwable t) {
            // We want to clear the buffer, but we can't if it has already been
            // flushed.
            if (out != null) {
                if (out.getBufferSize() != 0)
                    out.clearBuffer();
            }
            // Forwards the throwable to the configured error page; the finally block then hands
            // the page context back to the factory on every path.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }

    }

}
