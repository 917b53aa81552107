/*
 * Renders a small HTML waiting page that shows a localized message. Each request fetches or
 * creates a per-session WFSession bean and a per-application WFApplication bean. It then works out
 * a locale and caches the "wdgen" and "wderrorCodes" bundles for it in the application object,
 * under the keys "genRSB_<tag>" and "errRSB_<tag>". The encoding comes from the configuration,
 * falling back to the bundle's "Encoding" value, and is applied to the request and the response
 * before the page is written. Any Throwable goes to the page context, which passes it to the
 * declared error page.
 */
package jsp;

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

public class genresp_0005ftop extends HttpJspBase {
	/**
	 * Static, so it is shared by all instances; it is tested again inside the lock so that a
	 * request which waited on the lock does not call _jspx_init a second time.
	 */
	static private boolean inited = false;


	public final void _jspx_init() throws JspException {}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)throws IOException, ServletException {
		JspFactory 		factory = null;
		PageContext		pageContext = null;
		HttpSession		session = null;
		ServletContext		application = null;
		ServletConfig		config = null;
		JspWriter		out = null;
		Object			page = this;
		String dblocale = null;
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
			// Sets the error page, requires a session (so session is non-null below), and uses an
			// 8192-byte buffer with autoflush on.
			pageContext = factory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
				com.garlevel.wfdesktop.session.WFSession	wfsession = null;
				boolean wfsessionSpecial = false;
				// Locking on the session keeps two concurrent requests from each creating a bean
				// and overwriting the other's in session scope.
				synchronized (session) {
					wfsession = (com.garlevel.wfdesktop.session.WFSession)pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
					if (wfsession == null){
						wfsessionSpecial = true;
						try {
							wfsession = (com.garlevel.wfdesktop.session.WFSession)Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
						} catch (ClassNotFoundException exc) {
							throw new InstantiationException(exc.getMessage());
						} catch (Exception exc) {
							throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
						}
						pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
					}
				}
			out.write("\r\n");
				com.garlevel.wfdesktop.application.WFApplication	wfapplication = null;
				boolean wfapplicationSpecial = false;
				// Same get-or-create pattern as for the session bean, locked on the servlet
				// context because the bean lives in application scope.
				synchronized (application) {
					wfapplication = (com.garlevel.wfdesktop.application.WFApplication)pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
					if (wfapplication == null){
						wfapplicationSpecial = true;
						try {
							wfapplication = (com.garlevel.wfdesktop.application.WFApplication)Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
						} catch (ClassNotFoundException exc) {
							throw new InstantiationException(exc.getMessage());
						} catch (Exception exc) {
							throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
						}
						pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
					}
				}
			out.write("\r\n");
			out.write("\r\n");

		// Get the application path

		String strApplicationPath = "";

		strApplicationPath = pageContext.getServletContext().
						 getRealPath("/");

		// getRealPath can return null, which is left as is; otherwise the path is made to end with
		// a separator.
		if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		  strApplicationPath = strApplicationPath+File.separator;

		String strEncoding = "";

		// Get the Locale from session
		String strLocale = wfsession.getLocale();

		// Get the Resourche bundle from application
		ResourceBundle genRSB 
				= (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		ResourceBundle errRSB 
				= (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		// If the session has no locale or its bundles are not cached, keep the session locale or
		// take it from the request, the header or the configuration
		if(strLocale == null || genRSB == null) {

			// Reached when the session has no locale or no bundle is cached for it. A session
			// locale is kept; otherwise the "Locale" request parameter is tried, then the
			// Accept-Language header, then the configured "Locale" with a default of "en-us".
			// Blank values and the text "null" are skipped at each step.
			strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
			
 			if (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))
				dblocale = strLocale;
      
	if (dblocale != null && !dblocale.equalsIgnoreCase("") && !dblocale.equalsIgnoreCase("null")){
				strLocale = dblocale;
			}
			else{

			strLocale = request.getHeader("Accept-Language");

			strLocale = strLocale != null 
							&& !strLocale.equalsIgnoreCase("") 
							&& !strLocale.equalsIgnoreCase("null")
							? strLocale 
							: WFConfiguration.getConfValue("Locale","en-us");
			}

			// To create resource bundle object need country and language so 
			// extracting
			Locale userLocale = null;

			// A header such as "de-DE,en;q=0.8" lists several languages; only the first token,
			// "de-DE", is kept.
			StringTokenizer st = new StringTokenizer(strLocale, ",");

			if(st.hasMoreTokens())
				strLocale = st.nextToken();

			// Splits at the first hyphen, so "de-DE" gives Locale("de","DE") and "fr" gives
			// Locale("fr","").
			int i = strLocale.indexOf("-");
			if(i == -1) {
				userLocale = new Locale(strLocale,"");
         }
			else {
				userLocale = new Locale(strLocale.substring(0,i),
													strLocale.substring(i+1));
         }

			// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
			// become cache keys.
			java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			// Rebuilds the tag from the bundle that was actually found. If only a "wdgen" bundle
			// for "en" exists, a request for "en-GB" yields the tag "en", so unsupported countries
			// share one cache entry.
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
			String strSessionLocale = strLocale;
			// Storing the normalized tag lets later requests in this session skip this block once
			// the bundles are cached.
			wfsession.setLocale(strSessionLocale);

			// Check weather bundle is there in application
			genRSB = (ResourceBundle)wfapplication.getAppObject().
													get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().
          											get("errRSB_"+strLocale);
			// Only the general bundle is checked, and both bundles are loaded and stored together.
			// The casts throw ClassCastException if the bundle is not property-based, and that
			// exception reaches the catch below.
			if(genRSB == null) {
               
				PropertyResourceBundle  genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
				// put into application object 
				wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
				
				PropertyResourceBundle  errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
				// put into application object 
				wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);

				// Get the resource bundle 
				genRSB = (ResourceBundle)wfapplication.getAppObject().
												   get("genRSB_"+strLocale);

				errRSB = (ResourceBundle)wfapplication.getAppObject().
												   get("errRSB_"+strLocale);
			}
		}
		
		// Get the encoding from the configuration
		strEncoding = WFConfiguration.getConfValue("Encoding", 
				       genRSB.getString("Encoding"));

		// The configured "Encoding" wins over the bundle value. It replaces the ISO-8859-1 content
		// type set earlier, which is possible because nothing has been flushed from the buffer
		// yet.
		request.setCharacterEncoding(strEncoding);

		response.setContentType("text/html;charset="+strEncoding);

		// These three headers stop browsers and proxies from caching the page; an Expires date of
		// 0 is the epoch, so the page is already stale.
		response.setHeader("Cache-Control", "no-store");

		response.setHeader("Pragma","no-cache");

		response.setDateHeader("Expires", 0 );
		{out.write("\r\n<script>\r\n\tvar ENCODING='");
		out.print(strEncoding);
		out.write("';\r\n</script>\r\n");
		{out.write("\r\n<html dir=");
		// HTML_DIR supplies the text direction for the locale.
		out.print( genRSB.getString("HTML_DIR") );
		out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
		out.print( strEncoding);
		out.write("\">\r\n<link href=\"/webtop/");
		// The bundle's Path value is a prefix under /webtop/ for locating the stylesheet.
		out.print( genRSB.getString("Path"));
		out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n<body>\r\n<table border=\"0\">\r\n<tr height=\"130\">\r\n<td valign=\"");
		out.print( genRSB.getString("CENTER"));
		out.write("\" align=\"");
		out.print( genRSB.getString("CENTER"));
		out.write("\" class=\"EWLabelBlue\">\r\n\t");
		out.print(genRSB.getString("LABEL_WAIT_EXEC_GEN_RESP_TRIG"));
		out.write("\r\n</td>\r\n</tr>\r\n</table>\r\n</body>");}}

                } catch (Throwable t) {
			// Discards buffered output so that a half-written page is not sent ahead of the error
			// page.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on both success and failure, so the page context is always returned to the
			// factory.
			if (factory != null) factory.releasePageContext(pageContext);
		}
	}
}
