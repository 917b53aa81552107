/*
 * Serves the lower frame of the genresp frameset: a page holding a hidden form named genResp,
 * whose onload handler asks the top window to fill and submit that form. Before writing the page,
 * it finds or creates the per-session WFSession bean and the shared WFApplication bean. It then
 * settles a locale tag for the session and caches the general and error-code resource bundles for
 * that tag in the application object. The general bundle supplies the response encoding, page
 * direction and title, and no-cache headers are set. Any exception clears the buffer and passes to
 * the configured error page.
 */
package jsp;

import com.garlevel.wfdesktop.util.WFConfiguration;

import java.beans.Beans;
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

import org.apache.jasper.runtime.JspException;

public class genresp_0005fbottom extends org.apache.jasper.runtime.HttpJspBase

 {

  /**
   * Static, so it is shared by every instance of this class; once _jspx_init has run, later
   * requests skip the lock below.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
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
      // The flag is tested again inside the lock, so a request that waited on the lock does not
      // rerun the init, which is empty here.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Default content type until the encoding is read from the bundles; it is set again once
      // that is known.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Errors in this request go to /general/errorpage.jsp; the page joins the session, buffers
      // up to 8192 bytes and flushes automatically.
      pageContext = _jspxFactory.getPageContext(this, request, response,
				"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      com.garlevel.wfdesktop.session.WFSession wfsession = null;
      // Locking the session keeps two concurrent requests from one user from each creating and
      // storing a separate WFSession bean.
      synchronized (session) {
        wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          try {
            wfsession = (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(this.getClass().getClassLoader(),       "com.garlevel.wfdesktop.session.WFSession");
          }
          catch (ClassNotFoundException exc) {
            // Because this is thrown from a catch block, the catch below does not see it; it
            // reaches the outer Throwable handler and then the error page.
            throw new InstantiationException(exc.getMessage());
          }
          catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc); 
          }
          pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
       }
      out.write("\r\n");
      com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
      // Same find-or-create step for the application-wide bean, locked on the servlet context
      // because every session shares it.
      synchronized (application) {
        wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
          try {
            wfapplication = (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(this.getClass().getClassLoader(),     "com.garlevel.wfdesktop.application.WFApplication");
          }
          catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          }
          catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc); 
          }
          pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
       }
      out.write("\r\n\r\n");

  	String strApplicationPath	=	pageContext.getServletContext().getRealPath("/");
  	
	if(strApplicationPath != null && !strApplicationPath.endsWith(java.io.File.separator))
	{
		strApplicationPath 		= 	strApplicationPath + java.io.File.separator;
	}

    String strEncoding		=	"";
 	String strLocale		=	wfsession.getLocale();
	// Bundles are cached in the application object under keys such as genRSB_fr and errRSB_fr; a
	// null session locale looks up genRSB_null and finds nothing.
	ResourceBundle genRSB	=	(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB	= 	(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	// Runs while the session has no locale or its bundles are not cached: keep the session
	// locale, else try the Locale parameter, then the Accept-Language header, then the configured
	// default "en-us". Empty or "null" values fall through. Example: header "fr-FR,en" gives first
	// token "fr-FR" and Locale("fr","FR"); "de" gives Locale("de","").
	if(strLocale == null || genRSB == null) {
	    strLocale =	(strLocale != null) ? strLocale : request.getParameter("Locale");
	    strLocale =	(strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:request.getHeader("Accept-Language"); 
	    strLocale =	(strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:WFConfiguration.getConfValue("Locale","en-us");
		
		Locale			userLocale	=	null;
		StringTokenizer	st			=	new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens()) {
		   	strLocale				=	st.nextToken();
		}

		int	index					=	strLocale.indexOf("-");
		if(index == -1) {
			userLocale				=	new Locale(strLocale,"");
		}
		else {
			userLocale				=	new Locale(strLocale.substring(0,index),strLocale.substring(index+1));
		}
		
		// The locale of the bundle actually found replaces the requested one, so fr-CA with only a
		// French bundle becomes fr, and en-US with an en_US bundle becomes en-us.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		wfsession.setLocale(strLocale);
		genRSB						=	(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB						= 	(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		// Both bundles are loaded only when the general one is missing, and the casts require
		// properties-file bundles; a missing bundle throws and the request goes to the error page.
		if(genRSB == null) {
			PropertyResourceBundle genRSB2 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen",userLocale);	
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB2);
			PropertyResourceBundle errRSB2 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB2);
			genRSB					 = 	(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB					 = 	(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		}
  	}

	// A configured Encoding value wins; otherwise the bundle's Encoding entry is used, and a
	// bundle without that key throws.
	strEncoding					=	WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
  	request.setCharacterEncoding(strEncoding);
   	response.setContentType("text/html;charset="+strEncoding);
   	// Together these headers stop browsers and proxies from caching the page, so each load of the
   	// frame fetches it fresh.
   	response.setHeader ("Cache-Control", "no-store");
	response.setHeader ("Pragma", "no-cache");
	response.setDateHeader ("Expires", 0);

      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print( strEncoding );
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      out.print( genRSB.getString("HTML_DIR") );
      out.write(">\r\n<head>\r\n<title>");
      out.print( genRSB.getString("TITLE_EXECUTE_GEN_RESP_TRIGGER") );
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      // On load the page calls ExecGenResTrigger on the top window, which fills this form's six
      // hidden fields and submits it; the form and field names must match what that function sets.
      out.write("\">\r\n</head>\r\n\r\n<script>\r\n\tfunction init()\r\n\t{\r\n\t\twindow.top.ExecGenResTrigger();\r\n\t}\r\n</script>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" onload = \"init(); return false;\" marginwidth=\"0\">\r\n\r\n<form name=\"genResp\" method=\"post\" target=\"_self\">\r\n<input type=\"hidden\" name=\"TemplateFile\" >\r\n<input type=\"hidden\" name=\"DocType\">\r\n<input type=\"hidden\" name=\"CreatedByAppName\">\r\n<input type=\"hidden\" name=\"ParentFolderId\">\r\n<input type=\"hidden\" name=\"ProcessDefId\">\r\n<input type=\"hidden\" name=\"ArgList\">\r\n</form>\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
      // On any failure, buffered output is dropped so the error page starts clean, and then the
      // error page set above takes over.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on both success and failure, so the page context goes back to the factory whenever
      // one was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
