/*
 * Renders a failure page for the current user's language and encoding. It first makes sure a
 * per-session WFSession and a per-application WFApplication bean exist, then resolves a locale tag
 * and loads or reuses the general and error resource bundles for it. The tag is stored in the
 * session bean, and the bundles are cached in the application bean's getAppObject map under
 * "genRSB_" or "errRSB_" plus the tag, so later requests can skip resolution. The page writes a
 * short HTML document whose direction, title and stylesheet path come from the general bundle. Any
 * exception is sent to /general/errorpage.jsp through the page context.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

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

public class Failed extends HttpJspBase {

  public Failed( ) {
  }

  /**
   * Set once _jspx_init has run; because it is static, all instances of this page class share it.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String _value = null;
    try {

      // The flag is read once without the lock so that later requests skip the synchronized block,
      // and read again inside it so two first requests cannot both run _jspx_init.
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
      // The arguments send errors to /general/errorpage.jsp and create a session if there is none,
      // so session below is non-null. Output is buffered in 8192 characters and flushed
      // automatically when the buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("\r\n");
      out.write("\r\n\r\n");

      // initialize the wfsession bean
      WFSession wfsession = null;
      boolean _jspx_specialwfsession = false;
      // Locking the session stops two concurrent requests of one session from each creating and
      // storing a WFSession; the second request finds the bean the first one stored.
      synchronized (session) {
        wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          _jspx_specialwfsession = true;
          try {
            // Any failure here is rethrown and reaches the catch Throwable below, which hands it
            // to the error page.
            wfsession = (WFSession) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
          }
          catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          }
          catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession" , exc);
          }
          pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\r\n");
		String strLocale = null;
      // initialize the wfapplication bean
      WFApplication wfapplication = null;
      boolean _jspx_specialwfapplication = false;
      // This repeats the lookup-or-create step in application scope, locked on the servlet
      // context, so all sessions share one WFApplication and its map of cached bundles.
      synchronized (application) {
        wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
          _jspx_specialwfapplication = true;
          try {
            wfapplication = (WFApplication) java.beans.Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
          }
          catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          }
          catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication" , exc);
          }
          pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
      }
      out.write("\r\n\r\n");

		// getRealPath can return null; otherwise a trailing separator is added, so /srv/app
		// becomes /srv/app/ on Unix.
		String strApplicationPath = pageContext.getServletContext().getRealPath("/");

		if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
			strApplicationPath += File.separator;

		String strEncoding = "";
		strLocale = wfsession.getLocale();
		ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
		ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

		// Resolution runs when the session has no locale yet or its bundles are not cached. The
		// order is the Locale parameter, then Accept-Language, then the configured "Locale"
		// (default "en-us"). An empty string or "null" counts as absent.
		if(strLocale==null || genRSB == null)
		{
			// Reading a parameter parses them all, so a configured encoding is applied first.
			String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
			if (strConfEncoding.length() > 0)
				request.setCharacterEncoding(strConfEncoding);
			// A locale already in the session is kept even when only its bundles are missing; the
			// request parameter is tried only when the session has none.
			strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
			if(strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))
			{
				// use the request locale
			}
			else if((strLocale= request.getHeader("Accept-Language"))==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) {
				// get the default system locale
				strLocale=WFConfiguration.getConfValue("Locale","en-us");
			}

			Locale userLocale = null;
			// Only the first comma-separated entry is used. Accept-Language "fr-CA,fr;q=0.8" gives
			// "fr-CA", which splits at the first hyphen into Locale("fr", "CA"). A tag with no
			// hyphen, such as "de", becomes Locale("de", "").
			StringTokenizer st=new StringTokenizer(strLocale, ",");

			if (st.hasMoreTokens())
			{
				strLocale=st.nextToken();
			}
			int _i=strLocale.indexOf("-");
			if (_i == -1) {
				userLocale = new Locale(strLocale, "");
			}else { 
				userLocale = new Locale(strLocale.substring(0,_i), strLocale.substring(_i+1));
			}

			// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
			// become cache keys.
			java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			// The country is lowercased to match tags such as the default en-us, so a bundle found
			// for fr_CA gives "fr-ca" and one found for plain fr gives "fr".
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
			wfsession.setLocale(strLocale);

			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

			// On a cache miss, both bundles are loaded for the requested Locale and stored under
			// the resolved tag. The casts require properties-based bundles, and any other bundle
			// type raises ClassCastException and goes to the error page.
			if(genRSB==null)
			{
				PropertyResourceBundle resourcebundle = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
				wfapplication.getAppObject().put("genRSB_" + strLocale,resourcebundle);
				resourcebundle = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
				wfapplication.getAppObject().put("errRSB_" + strLocale,resourcebundle);

				// Reading the bundles back from the map leaves genRSB and errRSB holding the
				// cached objects that later requests with this tag will reuse.
				genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
				errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
			}
		}

			// A configured Encoding overrides the bundle's Encoding entry. The bundle entry is
			// still read as the default, so a bundle without it throws MissingResourceException.
			// If a request parameter was already read, this call no longer changes how parameters
			// were decoded.
			strEncoding=WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
			request.setCharacterEncoding(strEncoding);
			// This replaces the ISO-8859-1 type set before the page context was created. The three
			// headers that follow stop HTTP/1.1 and HTTP/1.0 caches from keeping the page.
			response.setContentType("text/html;charset=" + strEncoding);
			response.setHeader("Cache-Control", "no-store");
			response.setHeader("Pragma", "no-cache");
			response.setDateHeader("Expires", 0);


      // The encoding is exposed to scripts as ENCODING and repeated in the meta tag. The body
      // holds nothing but a call to WriteHtml(), which this page does not define itself.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print( strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      out.print( genRSB.getString("HTML_DIR"));
      out.write("><HEAD>\r\n<TITLE>");
      out.print( genRSB.getString("TITLE_FAILURE"));
      out.write("</TITLE>\r\n<link href=\"/webtop/");
      out.print( genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_list.js\"></script>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print( strEncoding);
      out.write("\">\r\n</HEAD>\r\n<BODY>\r\n<script>\r\nWriteHtml();\r\n</script>\r\n</BODY>\r\n</HTML>\r\n");

} 
	 catch (Throwable t) {
            // When output is buffered, whatever was written so far is discarded so the error page
            // starts from an empty buffer.
            if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
       }
       finally {
            // This runs on both the normal and the error path and pairs with getPageContext; it is
            // skipped only when the factory was never obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
       }

  }
}
