/*
 * Renders a page that, once loaded, posts the RegistrationNumber and ProcessName request
 * parameters (sent as ProcessInstanceId and ProcessName, with Option H) to the
 * FetchAndUploadTemplate servlet under the webdesktop path of the top window's URL. Before any
 * markup it gets or creates the session-scoped WFSession and application-scoped WFApplication
 * beans. It then resolves a locale tag and reads the general and error resource bundles from the
 * application object's map under "genRSB_<tag>" and "errRSB_<tag>", loading and caching them on a
 * miss. The general bundle supplies the encoding, text direction and resource path used in the
 * output. Any throwable clears buffered output and goes to the page context's error handling.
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

public class wi_0005fhistory_0005fgraphical_0005fdisplay extends HttpJspBase {
  /**
   * Set under a double-checked lock on this instance so _jspx_init runs once per class, even with
   * concurrent first requests.
   */
  private static boolean _jspx_inited = false;

  public final void
  _jspx_init() throws JspException
  {
  }

  // Escapes a value for use inside a double-quoted HTML attribute; null stays null.
  private static String escapeHtml(String value)
  {
    if (value == null)
      return null;
    // Sized to the input, but each escape adds characters: "a&b" becomes "a&amp;b", 3 characters
    // growing to 7.
    StringBuffer sb = new StringBuffer(value.length());
    for (int k = 0; k < value.length(); k++) {
      char c = value.charAt(k);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // Escaping the single quote as well lets the result sit inside single-quoted attributes
        // too.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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
      // Provisional content type; it is replaced once the encoding is known, which works because
      // output is still buffered.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: error page "/general/errorpage.jsp", session required, an 8192-character buffer
      // and autoflush on; the buffer is what the catch block clears.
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

      // Locking the session makes the lookup-then-create atomic, so concurrent requests in one
      // session share a single WFSession bean.
      synchronized(session) {
	wfsession=(com.garlevel.wfdesktop.session.WFSession)pageContext.getAttribute("wfsession", javax.servlet.jsp.PageContext.SESSION_SCOPE);
	if (wfsession == null){
		wfsessionCreated = true;
		try {
        		wfsession = (com.garlevel.wfdesktop.session.WFSession)java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
		} catch (ClassNotFoundException exc) {
        	    // Thrown inside the outer try, so it reaches the catch below and the error page
        	    // like any other failure.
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
      // is shared by all sessions.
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

	// getRealPath can return null, hence the guard; "/srv/app" becomes "/srv/app/" on a system
	// whose separator is "/".
	String strApplicationPath  = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath + File.separator;

	String strEncoding = "";
	String strLocale = wfsession.getLocale();
	// Cache keys join a prefix and the tag, e.g. "genRSB_en-us"; a null session locale gives
	// "genRSB_null", which the check below treats as a miss.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	if(strLocale == null || genRSB == null){
			// Locale falls back from request parameter to Accept-Language header to configuration
			strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
			strLocale = (strLocale == null ||  strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
			strLocale = (strLocale == null ||  strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale", "en-us"):strLocale;

						java.util.Locale userLocale = null;
						// Only the first comma-separated entry is used: an Accept-Language of
						// "fr-CA,fr;q=0.9" yields "fr-CA", which becomes Locale("fr", "CA").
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

				       // The tag becomes the locale of the bundle actually found, so only locales that have a bundle
				       // become cache keys.
				       java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
				       // Example: a request for fr-CA where only a French bundle exists gives the
				       // tag "fr"; an en_US bundle gives "en-us", with the country lowercased.
				       strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
				       // Storing the normalized tag lets the next request hit the cache at the top
				       // without repeating this fallback.
				       wfsession.setLocale(strLocale);
				       genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
					   errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);

						if(genRSB == null){
							// On a miss both bundles are loaded for the user locale and cached
							// under the same tag; the casts require property-file bundles.
							PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
							wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);

							PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
							wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);

							// Reads back from the shared map, so a concurrent request that cached
							// first under the same key supplies the bundle.
							genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
							errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
						}
		}

	// A configured Encoding value wins; the bundle's Encoding key is only the default, and a
	// missing key raises an exception that goes to the error page.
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
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n\r\n<head>\r\n<title></title>\r\n<link href=\"/webtop/");
      // The Path value is joined directly to "css/docstyle.css", so it must be empty or end with a
      // slash.
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<script src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n");

	  String strProcessInstanceId = request.getParameter("RegistrationNumber");
	  String strProcessName = request.getParameter("ProcessName");

      out.write("\r\n<script>\r\n\r\nfunction init()\r\n{\r\n\tvar servletRef = window.top.location.href;\r\n\tvar servletPath = servletRef.substring(0, servletRef.indexOf(\"/webdesktop\")) + '/webdesktop/servlet';\r\n\r\n\tgrphForm=window.document.forms['GraphForm'];\r\n\tgrphForm.action = servletPath + '/FetchAndUploadTemplate';\r\n\tgrphForm.submit(); \r\n}\r\n</script>\r\n\r\n<body topmargin=\"0\" leftmargin=\"10\" onload=\"init();\">\r\n\r\n<form name=\"GraphForm\" target=\"_self\" method=\"post\">\r\n<input type=\"hidden\" name=\"ProcessInstanceId\" value=\"");
      // The values come from the request, so they are escaped before going into the attribute; a
      // missing parameter prints as "null".
      out.print(escapeHtml(strProcessInstanceId));
      out.write("\">\r\n<input type=\"hidden\" name=\"ProcessName\" value=\"");
      out.print(escapeHtml(strProcessName));
      out.write("\">\r\n<input type=\"hidden\" name=\"Option\" value=\"H\">\r\n</form>\r\n</body>\r\n</head>\r\n</html>");
    } catch (Throwable t) {
      // Discards output not yet flushed so the error page does not follow partial markup; anything
      // autoflush has already sent cannot be withdrawn.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      // Runs on success and on failure, so every page context taken from the factory is released.
      if (_jspxFactory != null)
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}
