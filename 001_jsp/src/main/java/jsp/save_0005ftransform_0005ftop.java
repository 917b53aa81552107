/*
 * Renders a small waiting page that tells the user a save transformation is in progress. Each
 * request finds or creates a per-session WFSession and an application-wide WFApplication, resolves
 * the user's locale, and loads the wdgen and wderrorCodes resource bundles through a cache held in
 * the application object. It then takes the response encoding from configuration or from the
 * bundle. All visible text, the text direction and the stylesheet path come from the wdgen bundle,
 * so that bundle must resolve before any markup is written. Any failure clears the buffered output
 * and hands the throwable to the error page.
 */
package jsp;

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
 * JSP that tells the user the application is waiting for the save transformation to complete.
 **/

public class save_0005ftransform_0005ftop extends HttpJspBase {

    
  /**
   * Static, so once any instance has run the empty _jspx_init, no instance runs it again; the flag
   * is checked a second time inside the lock so that two first requests don't both run it.
   */
  private static boolean _jspx_inited = false;
  
  
  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request,
                          HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String  value = null;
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
      // Any throwable passed to handlePageException below goes to /general/errorpage.jsp; true
      // requests a session, so session is non-null for the lock that follows; output is buffered
      // in 8192 characters and flushed automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	String strApplicationPath = null;
	String strEncoding = "";
	String strLocale = "";
	java.util.ResourceBundle genRSB = null;
	java.util.ResourceBundle errRSB = null;

      com.garlevel.wfdesktop.session.WFSession wfsession = null;
      // Holding the session lock makes look-up-or-create atomic, so concurrent requests from one
      // session share a single WFSession instead of each storing its own.
      synchronized (session) {
        wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          try {
            wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
          } catch (ClassNotFoundException exc) {
            // Thrown as a java.lang.InstantiationException, which the outer catch sends to the
            // error page like any other failure.
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
          }
          pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\r\n");
      com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
      // The same find-or-create under the context lock, so every request in the web application
      // shares one WFApplication and the app object map that serves below as the bundle cache.
      synchronized (application) {
        wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
          try {
            wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
          }
          pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
      }
      out.write("\r\n\r\n");

		strApplicationPath = pageContext.getServletContext().getRealPath( "/" );
		if( strApplicationPath != null && !strApplicationPath.endsWith( java.io.File.separator ) )
			strApplicationPath = strApplicationPath + java.io.File.separator;

		//Look up the resource bundles cached for the session locale
		if(wfsession!=null) {
			strLocale	= wfsession.getLocale();
			// The cache key is the bundle kind followed by the locale tag, e.g. a session locale
			// of "fr" looks up "genRSB_fr"; a null locale gives "genRSB_null", which is normally
			// absent, so genRSB stays null and the branch below runs.
			genRSB = ((java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale));
			errRSB = ((java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale));
		}

		//No session locale, or its bundles not cached: take it from the session, the request, the browser or the configuration
		if(strLocale==null || genRSB==null){
			// A session locale is kept even when its bundles were not cached; only a null one
			// falls back to the Locale parameter. Each later step replaces a null, empty or
			// literal "null" value with the next source: Accept-Language, then the configured
			// Locale, defaulting to "en-us".
			strLocale	= (strLocale != null) ? strLocale : request.getParameter("Locale");
			strLocale	= (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")?strLocale:request.getHeader("Accept-Language"));
			strLocale	= (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")?strLocale:com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale","en-us"));
			java.util.Locale	userLocale	= null;
			// Only the first comma-separated entry is used, e.g. "fr-CA,fr;q=0.8" becomes "fr-CA",
			// which is split at the dash into Locale("fr","CA").
			java.util.StringTokenizer st	= new java.util.StringTokenizer(strLocale,",");
			if(st.hasMoreTokens())
				strLocale = st.nextToken();
			int i = strLocale.indexOf("-");
			if (i == -1)
				userLocale = new java.util.Locale(strLocale, "");
			else
				userLocale = new java.util.Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
			// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
			// become cache keys.
			java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			// Example: a request for fr-CA when only wdgen_fr exists resolves to bundle locale fr,
			// so the tag is "fr"; a bundle found for en_US gives "en-us", lower-cased into the
			// same form as the "en-us" configuration default.
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
			// Storing the resolved tag lets later requests in this session hit the cache in the
			// first lookup.
			wfsession.setLocale(strLocale);
			genRSB = ((java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale));
			errRSB = ((java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale));
			if(genRSB==null)
			{
				// The cast requires a properties-file bundle, and any other kind throws
				// ClassCastException, which ends at the error page; both bundles are looked up
				// with the requested userLocale but stored under the tag derived from wdgen.
				genRSB = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wdgen",userLocale);
				wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB);
				errRSB = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wderrorCodes",userLocale);
				wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB);
				genRSB = ((java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale));
				errRSB = ((java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale));
			}
		}
		// The configured Encoding wins, and the wdgen Encoding entry is only its default; if that
		// entry is missing, MissingResourceException is thrown.
		strEncoding	= com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));

		request.setCharacterEncoding(strEncoding);
		// Replaces the ISO-8859-1 type set at the start; only a few line breaks have been written
		// into the buffer so far, so the response is not yet committed.
		response.setContentType("text/html;charset=" +strEncoding);
		// Together, these three headers stop browsers and proxies from caching the page; an
		// Expires date of 0 is the epoch, which is already past.
		response.setHeader("Cache-Control", "no-store");
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader ("Expires", 0);

      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n<body>\r\n<table border=\"0\">\r\n<tr height=\"130\">\r\n<td valign=\"");
      // The same CENTER bundle entry supplies both the vertical and the horizontal alignment.
      out.print(genRSB.getString("CENTER"));
      out.write("\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\" class=\"EWLabelBlue\">\r\n\t");
      out.print(genRSB.getString("LABEL_WAIT_SAVE_TRANSFORMATION"));
      out.write("\r\n</td>\r\n</tr>\r\n</table>\r\n</body>");
    } catch (Throwable t) {
      // Discards any unflushed partial markup so the error page is not appended to it; with a zero
      // buffer size there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure, returning the page context to the factory; the null check
      // covers a failure before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
