/*
 * Renders a centered Close button that closes the top browser window, with its label, alignment,
 * text direction and stylesheet path taken from the general resource bundle. It first gets or
 * creates the session-scoped WFSession and application-scoped WFApplication beans, then resolves a
 * locale tag. It uses that tag to read the general and error bundles from the application object's
 * map under "genRSB_<tag>" and "errRSB_<tag>". The session locale is set to the raw tag before the
 * cache lookup. On a cache miss, the tag is replaced by the locale of the bundle actually found,
 * and that tag is stored both in the session and as the cache key.
 */
package jsp;

import com.garlevel.wfdesktop.util.WFConfiguration;

import java.io.File;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class wi_0005fproperties_0005fbutton extends HttpJspBase {
  /**
   * Set under a double-checked lock on this instance so _jspx_init runs only once per class.
   */
  private static boolean _jspx_inited = false;

  public final void
  _jspx_init() throws JspException
  {
  }

  public void
  _jspService(javax.servlet.http.HttpServletRequest request,
              javax.servlet.http.HttpServletResponse response)
    throws java.io.IOException, javax.servlet.ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    Object page = this;
    String _value = null;

    try {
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
      // Arguments: error page, session required, an 8192-character buffer and autoflush; the
      // buffer is what the catch block clears.
      pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

com.garlevel.wfdesktop.session.WFSession wfsession = null;
boolean wfsessionCreated = false;

      // Locking the session keeps two concurrent requests from each creating and storing their own
      // WFSession.
      synchronized(session) {
	wfsession=(com.garlevel.wfdesktop.session.WFSession)pageContext.getAttribute("wfsession", javax.servlet.jsp.PageContext.SESSION_SCOPE);
	if (wfsession == null){
		wfsessionCreated = true;
		try {
        		wfsession = (com.garlevel.wfdesktop.session.WFSession)java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
		} catch (ClassNotFoundException exc) {
        	    // Thrown inside the outer try, so it is handled by the catch below like any other
        	    // failure.
        	    throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
        	    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
		}
		pageContext.setAttribute("wfsession", wfsession, javax.servlet.jsp.PageContext.SESSION_SCOPE);
	}
      }

      out.write("\r\n");

com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
boolean wfapplicationCreated = false;

      // Same get-or-create pattern, locked on the servlet context because the WFApplication bean
      // is shared across sessions.
      synchronized(application) {
	wfapplication=(com.garlevel.wfdesktop.application.WFApplication)pageContext.getAttribute("wfapplication", javax.servlet.jsp.PageContext.APPLICATION_SCOPE);
	if (wfapplication == null){
		wfapplicationCreated = true;
		try {
        		wfapplication = (com.garlevel.wfdesktop.application.WFApplication)java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
		} catch (ClassNotFoundException exc) {
        	    throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
        	    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
		}
		pageContext.setAttribute("wfapplication", wfapplication, javax.servlet.jsp.PageContext.APPLICATION_SCOPE);
	}
      }

      out.write("\r\n\r\n");

	// getRealPath may return null, hence the guard before a separator is appended.
	String strApplicationPath  = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath + File.separator;

	String strEncoding = "";
	String strLocale = wfsession.getLocale();
	// A null session locale gives the key "genRSB_null", which the check below treats as a miss.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	if(strLocale == null || genRSB == null){
			// Locale falls back from request parameter to Accept-Language header to configuration
			strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
			// The string "null" counts as missing, like null or empty, before falling back to the
			// Accept-Language header and then configuration.
			strLocale = (strLocale == null ||  strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
			strLocale = (strLocale == null ||  strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale", "en-us"):strLocale;

						java.util.Locale userLocale = null;
						// Only the first comma-separated entry is kept: "de-DE,de;q=0.8" gives
						// "de-DE", split at the hyphen into Locale("de", "DE").
						java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale, ",");
						if(st.hasMoreTokens()){
							strLocale = st.nextToken();
						}

						int i = strLocale.indexOf("-");
						if (i == -1) {
							userLocale = new java.util.Locale(strLocale, "");
						} else {
							userLocale = new java.util.Locale(strLocale.substring(0, i),	strLocale.substring(i + 1));
						}

				       // The raw tag is stored and tried as a key first, so a bundle cached under
				       // exactly "de-DE" is found without loading anything.
				       wfsession.setLocale(strLocale);
				       genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
					   errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);

						// Both bundles are loaded and cached when genRSB is missing, keyed by the
						// locale of the bundle actually found.
						if(genRSB == null){
							PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
							java.util.Locale bundleLocale = genRSB1.getLocale();
							// Example: a request for fr-CA where only a French bundle exists gives
							// "fr"; an en_US bundle gives "en-us", the country lowercased.
							strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
							// Overwrites the raw tag stored above, so later requests use the key
							// under which the bundles are cached.
							wfsession.setLocale(strLocale);
							wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);

							// The error bundle is looked up with the same user locale but stored
							// under the general bundle's tag, keeping the two keys paired.
							PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
							wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);

							genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
							errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
						}
		}

	// A configured Encoding value overrides the bundle's Encoding key, which serves only as the
	// default.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;" + "charset="+strEncoding);
	response.setHeader("Cache-Control","no-store");	
	response.setHeader("Pragma","no-cache");
	response.setDateHeader("Expires",0);

      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding );
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      // The text direction from the bundle is printed as an unquoted attribute value.
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<body topmargin=\"0\">\r\n<table align=\"");
      // The CENTER string is used as the align value for both the table and its cell.
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n    <tr><td align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\" width=\"100%\"><input class=\"EWButton\" title=\"");
      out.print(genRSB.getString("BUTTON_CLOSE"));
      // window.top.close() closes the outermost window, so the button works even when this page is
      // loaded in a frame.
      out.write("\" type=\"button\" onclick = \"window.top.close()\" value=\"");
      out.print(genRSB.getString("BUTTON_CLOSE"));
      out.write("\" ></td></tr>\r\n</table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // Discards unflushed output so the error page does not follow partial markup.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      // Runs on every path, so every page context taken from the factory is released.
      if (_jspxFactory != null)
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}
