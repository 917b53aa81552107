/*
 * Deletes one version of a stored document and answers with a near-empty HTML page whose onload
 * calls loader1. It first fetches or creates a per-session bean and a per-application bean. It
 * then works out the locale, the message bundles cached in the application object and the
 * character encoding. Finally it passes DocIndex and VersionNo from the request to
 * WFDms.NGODeleteDocumentVersion. A nonzero Status in the XML reply becomes a WFException, and
 * every throwable goes to the page context's error handling.
 */
package jsp;

import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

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

public class deleteversion extends HttpJspBase {

	public final void _jspx_init() throws JspException {
	}
	/**
	 * Static, so it is shared by all instances; the second check inside the lock lets only the
	 * first thread through run _jspx_init.
	 */
	private static boolean inited = false;

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
	
		JspFactory factory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String value = null;
		try {
			if (!inited) {
				synchronized (this) {
					if (!inited) {
						_jspx_init();
						inited = true;
					}
				}
			}
			factory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// Registers /general/errorpage.jsp for handlePageException, requires a session and
			// uses an 8192-byte autoflushing buffer, which the catch block below clears on
			// failure.
			pageContext = factory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

    out.write("\r\n\r\n");
    	
out.write("\r\n");
out.write("\r\n\r\n");
com.garlevel.wfdesktop.session.WFSession wfsession = null;
		boolean wfsessionCreated = false;
		// Locking the session stops two concurrent requests from each creating and storing a bean;
		// the first stores it and the later ones read that same object.
		synchronized (session) {
			wfsession =
				(com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute(
					"wfsession",
					PageContext.SESSION_SCOPE);
			if (wfsession == null) {
				wfsessionCreated = true;
				try {
					wfsession =
						(com.garlevel.wfdesktop.session.WFSession) java
							.beans
							.Beans
							.instantiate(
								this.getClass().getClassLoader(),
								"com.garlevel.wfdesktop.session.WFSession");
				} catch (ClassNotFoundException exc) {
					// Thrown inside the outer try, so it reaches the catch at the end and is
					// handled like any other failure.
					throw new InstantiationException(exc.getMessage());
				} catch (Exception exc) {
					throw new ServletException(
						" Cannot create bean of class "
							+ "com.garlevel.wfdesktop.session.WFSession",
						exc);
				} // end of catch
				pageContext.setAttribute(
					"wfsession",
					wfsession,
					PageContext.SESSION_SCOPE);
			} // end of if 
		} // end of synchronized
		
out.write("\r\n");
com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
		boolean wfapplicationCreated = false;
		// Same pattern at application scope, so one WFApplication is shared by every session.
		synchronized (application) {
			wfapplication =
				(com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute(
					"wfapplication",
					PageContext.APPLICATION_SCOPE);
			if (wfapplication == null) {
				wfapplicationCreated = true;
				try {
					wfapplication =
						(com.garlevel.wfdesktop.application.WFApplication) java
							.beans
							.Beans
							.instantiate(
								this.getClass().getClassLoader(),
								"com.garlevel.wfdesktop.application.WFApplication");
				} catch (ClassNotFoundException exc) {
					throw new InstantiationException(exc.getMessage());
				} catch (Exception exc) {
					throw new ServletException(
						" Cannot create bean of class "
							+ "com.garlevel.wfdesktop.application.WFApplication",
						exc);
				} // end of catch
				pageContext.setAttribute(
					"wfapplication",
					wfapplication,
					PageContext.APPLICATION_SCOPE);
			} // end of if 
		} // end of synchronized
		
out.write("\r\n\r\n");
String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	// Adds a trailing separator so file names can be appended directly; a null path stays null.
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
		strApplicationPath = strApplicationPath + File.separator;
	}
	

    String  strEncoding	= "";
    
    String	strLocale		= (String)wfsession.getLocale();
	ResourceBundle genRSB		= (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	ResourceBundle errRSB		= (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	
	// The resolution below is skipped when the session already holds a locale whose bundle is
	// cached.
	if( strLocale==null || genRSB == null ) {
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		strLocale = (strLocale != null) ? strLocale : (String)request.getParameter("Locale");
		// Fallback order is session locale, then the Locale parameter, then Accept-Language, then
		// the configured Locale with default en-us; an empty value or the text null counts as
		// absent.
		strLocale		= ((strLocale != null)&&(!strLocale.equalsIgnoreCase(""))&&(!strLocale.equalsIgnoreCase("null")))?strLocale:request.getHeader("Accept-Language");
		strLocale		= ((strLocale != null)&&(!strLocale.equalsIgnoreCase(""))&&(!strLocale.equalsIgnoreCase("null")))?strLocale:com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale","en-us");

		Locale userLocale = null;
		StringTokenizer st = new StringTokenizer(strLocale,",");
		// Only the first comma-separated entry is kept, so a header of fr-ca,fr gives fr-ca, which
		// is split at the hyphen into Locale("fr","ca").
		if (st.hasMoreTokens())
			strLocale = st.nextToken();
		int i = strLocale.indexOf("-");
		if (i == -1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i), strLocale.substring(i+1));
		
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// The country is lowercased to match the tag style, so a request for fr-ca where only a
		// French bundle exists yields fr.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
		
		genRSB		= (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB		= (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	
		if(null==genRSB){
			// The cast requires properties-file bundles; both bundles are stored under the
			// resolved tag and read back so the variables hold the cached objects.
			PropertyResourceBundle prbgenRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,prbgenRSB); 
			PropertyResourceBundle prberrRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,prberrRSB); 
		
			genRSB		= (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB		= (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		}
	}
	// A configured Encoding overrides the bundle's Encoding value.
	strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));

	// Only affects parameters that have not yet been read; in the locale branch the configured
	// encoding was applied before any read.
	request.setCharacterEncoding( strEncoding );
	response.setContentType("text/html;charset=" + strEncoding);
	// These three headers stop browsers and proxies from caching the page.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader ("Expires", 0);
	
out.write("\r\n<script>\r\n\tvar ENCODING='");
// Client scripts read the chosen encoding from the global ENCODING.
out.print(strEncoding);
out.write("';\r\n</script>\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n");

	String  sDocIndex=(String)request.getParameter("DocIndex");
	String sVersionNo=(String)request.getParameter("VersionNo");
	
		// DocIndex and VersionNo are passed on exactly as read, including null when absent.
		String strDeleteDocumentVersion = com.garlevel.wfdesktop.xmlapi.WFDms.NGODeleteDocumentVersion(session,wfsession.getEngineName(),wfsession.getSessionId(),sDocIndex,sVersionNo,"N");

		WFXmlResponse NGODeleteDocumentVersion = new WFXmlResponse(strDeleteDocumentVersion);
		// A missing or non-numeric Status makes parseInt throw, which also ends in the error
		// handling below.
		int nWorkitemMainCode = Integer.parseInt(NGODeleteDocumentVersion.getVal("Status"));

		if (nWorkitemMainCode != 0){
			// Carries the reply's status and error text plus this page's name to the error page.
			throw new WFException(NGODeleteDocumentVersion.getVal("Status"), "", "", "", NGODeleteDocumentVersion.getVal("Error"),"deleteversion.jsp");
		}
	

out.write("\r\n<html dir=");
// HTML_DIR sets the text direction and Path prefixes the locale-specific stylesheet and constants
// script.
out.print(genRSB.getString("HTML_DIR"));
out.write(">\r\n<head><meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(strEncoding);
out.write("\">\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_doctypes.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/version.js\"></script>\r\n</head>\r\n<body onload=\"loader1(); return false;\">\r\n</body>\r\n</html>\r\n");
		} catch( Throwable t) {
			// Discards any buffered page output so it does not mix with the error page; output
			// already flushed cannot be taken back.
			if( out!=null && out.getBufferSize()!=0) out.clearBuffer();
			if (pageContext !=null) pageContext.handlePageException(t);
		} // end of catch
		finally {
			// Runs on success and failure alike; factory is null only when the failure came before
			// it was obtained.
			if (factory!=null) factory.releasePageContext(pageContext);
		} // end of finally
	} // end of _jspService
} // end of  deleteversion
