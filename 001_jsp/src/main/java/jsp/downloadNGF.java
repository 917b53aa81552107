/*
 * Serves a page that works out the user's locale and resource bundles, sets the response encoding
 * and no-cache headers, and writes an HTML OBJECT element for a cab file under /webtop/webcontrol
 * when a version and a GUID are configured. On each request, _jspService gets a page context and
 * fetches or creates the session-scoped wfsession bean and the application-scoped wfapplication
 * bean. The locale stored in wfsession is the key into bundle caches held in wfapplication's app
 * object, under "genRSB_" and "errRSB_" plus the locale tag, so sessions that share a locale reuse
 * one loaded bundle. Any Throwable clears buffered output and goes to the page context's error
 * handling, and the finally block releases the page context.
 */
package jsp;

import com.garlevel.wfdesktop.util.WFConfiguration;

import java.beans.Beans;
import java.io.File;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class downloadNGF extends org.apache.jasper.runtime.HttpJspBase {


  /**
   * Static flag checked twice around a lock so that _jspx_init, which is empty here, runs once per
   * class rather than once per request.
   */
  private static boolean jspInited = false;

  public final void _jspx_init()
      throws org.apache.jasper.runtime.JspException {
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

      if (jspInited == false) {
        synchronized (this) {
          if (jspInited == false) {
            _jspx_init();
            jspInited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments name the error page that handlePageException forwards to, join the session,
      // and use an 8192-byte auto-flushing buffer, so the early writes stay uncommitted while
      // headers change below.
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
      boolean bisNewBean_wfsession = false;
      // Locking the session stops two concurrent requests in one session from each creating a bean
      // and overwriting the other's attribute.
      synchronized (session) {
        wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          bisNewBean_wfsession = true;
          try {
            wfsession = (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
          }
          pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\r\n");
      com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
      boolean bisNewBean_wfapplication = false;
      // Same check-then-create under the application lock, so the shared bundle cache lives in a
      // single wfapplication instance.
      synchronized (application) {
        wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
          bisNewBean_wfapplication = true;
          try {
            wfapplication = (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
          }
          pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
      }
      out.write("\r\n\r\n");

	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)){
		strApplicationPath = strApplicationPath + File.separator;
	}
	//Procedure to get resource bundle
	ResourceBundle genRSB = null;
	ResourceBundle errRSB = null;
	String strEncoding = "";
	String strLocale = wfsession.getLocale();
	// Fast path: when the session already has a locale with a cached bundle, the resolution block
	// below is skipped.
	genRSB  = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	errRSB  = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	
	if(strLocale == null || genRSB == null){
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		// Fallback order is the session locale, the Locale parameter, the Accept-Language header,
		// then the configured Locale with "en-us" as default; an empty value or the literal "null"
		// counts as absent.
		strLocale = (strLocale != null) ? strLocale : (String)request.getParameter("Locale");
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale;
		// Only the first comma-separated entry is kept, so a header of "fr-CA,fr" gives "fr-CA".
		java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale,",");
		java.util.Locale userLocale = null;

		if(st.hasMoreTokens()){
			strLocale = st.nextToken();
		}
		// "fr-CA" becomes language "fr" with country "CA", while "de" gives a locale with no
		// country.
		int i = strLocale.indexOf("-");
		if ( i == -1) {
			userLocale = new java.util.Locale(strLocale,"");	
		}
		else {
			userLocale = new java.util.Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		}
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Builds a lowercase tag from the matched bundle: a wdgen_fr_CA bundle yields "fr-ca", and
		// if only wdgen_fr exists the tag is "fr".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
		genRSB  = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale) ;
		errRSB  = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale) ;
		// Cache miss: both bundles are loaded for the user locale and stored under the normalised
		// tag for later requests.
		if(genRSB == null){
			genRSB  = (PropertyResourceBundle)(ResourceBundle.getBundle("wdgen",userLocale));
			wfapplication.getAppObject().put("genRSB_" + strLocale,genRSB);
			errRSB  = (PropertyResourceBundle)(ResourceBundle.getBundle("wderrorCodes",userLocale));
			wfapplication.getAppObject().put("errRSB_" + strLocale,errRSB);
			genRSB  = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale) ;
			errRSB  = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale) ;
		}
	}
	// A configured Encoding wins over the bundle's Encoding entry; on the resolution path
	// parameters were already parsed, which is why the configured encoding was applied before
	// that.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	// Replaces the ISO-8859-1 content type set earlier; this works because the buffered output has
	// not been committed.
	response.setContentType("text/html;charset="+strEncoding);
	response.setHeader("Cache-Control","no-store"); //HTTP 1.1
	response.setHeader("Pragma","no-cache"); //HTTP 1.0
	response.setDateHeader ("Expires", 0); //Prevents caching at the proxy server

      // Exposes the chosen encoding to client script as the ENCODING variable.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print( strEncoding );
      out.write("';\r\n</script>\r\n");

	
      out.write("\r\n");

	
	// If either NGFVERSION or GUID is empty, the page carries only the script block.
	String sVersion = WFConfiguration.getConfValue("NGFVERSION","");

	if(!sVersion.equals(""))
	{
		String sGUID = WFConfiguration.getConfValue("GUID","");	

		if(!sGUID.equals(""))
		{

      // The GUID is split at the first occurrence of the bundle's SEPERATOR8 string, and one
      // character is skipped after it: with ":" as separator, "ABC:ctl" gives name and cab "ctl"
      // and class id "ABC". If the separator is absent, the class-id substring throws and the
      // catch below handles the error.
      out.write("\r\n\t\t\t<html>\r\n\t\t\t\t<body>\r\n\t\t\t\t\t<OBJECT ID=\"Client control\" WIDTH=\"1\" HEIGHT=\"0\" name=\"");
      out.print( sGUID.substring(sGUID.indexOf(genRSB.getString("SEPERATOR8"))+1,sGUID.length())  );
      out.write("\"  CODEBASE=\"/webtop/webcontrol/");
      out.print( sGUID.substring(sGUID.indexOf(genRSB.getString("SEPERATOR8"))+1,sGUID.length()) );
      out.write(".cab#version=");
      out.print( sVersion  );
      out.write("\" CLASSID=\"clsid:");
      out.print( sGUID.substring(0, sGUID.indexOf(genRSB.getString("SEPERATOR8"))) );
      out.write("\"></OBJECT>\r\n\t\t\t\t</body>\r\n\t\t\t</html>\r\n\t");

			
		}
	} 

    } catch (Throwable t) {
      // Buffered partial output is discarded so that the error page does not append to half a
      // page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
