/*
 * Resolves the session and application beans, the locale tag, the cached resource bundles and the
 * response encoding exactly as blank does, then writes a two-frame page whose title, direction,
 * resource paths and fallback text all come from the general bundle. The bundle's HTML_DIR value
 * sets the html dir attribute and also decides whether the 22%-wide frame sits on the left or the
 * right. Each frame URL gets a rid query value from WFUtility.MakeUniqueNumber. Any Throwable
 * clears the buffered output and is handed to the page context, which forwards to the configured
 * error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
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

import org.apache.jasper.runtime.JspException;

/**
* Description
*   This jsp renders the frameset holding the cabinet/folder navigation pane
*   and the ok/cancel pane.
*/
public class cabinetfolderdivision extends org.apache.jasper.runtime.HttpJspBase {

static private boolean inited = false;



  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
throws IOException, ServletException {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession  session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String _value = null;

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
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext=_jspxFactory.getPageContext(this, request, response,
		"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


      // get/create "wfsession" bean  scope = "session"



out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
WFSession  wfsession = null;
boolean _jspx_specialwfsession = false;
// Session-wide lock so concurrent requests of one user create at most one bean; scope 3 is
// PageContext.SESSION_SCOPE.
synchronized (session) {
 wfsession = (WFSession ) pageContext.getAttribute("wfsession", 3);
 if (wfsession == null){
   _jspx_specialwfsession = true;
   try {
     wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(),
        "com.garlevel.wfdesktop.session.WFSession");
   } catch (ClassNotFoundException exc) {
     throw new InstantiationException(exc.getMessage());
   } catch (Exception exc) {
     throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
   }
   pageContext.setAttribute("wfsession", wfsession, 3);
 }
}
out.write("\r\n");

	 // get/create "wfapplication" bean scope = "application"
	 WFApplication wfapplication = null;
	 boolean _jspx_specialwfapplication = false;
	  // Application-wide bean shared by all sessions; scope 4 is PageContext.APPLICATION_SCOPE and
	  // the servlet context is the lock.
	  synchronized (application) {
	 wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", 4);
	   if (wfapplication == null) {
	     _jspx_specialwfapplication = true;
	     try {
	       wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(),
	          "com.garlevel.wfdesktop.application.WFApplication");
	     } catch (ClassNotFoundException exc) {
	       throw new InstantiationException(exc.getMessage());
	     } catch (Exception exc) {
	       throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
	     }
	     pageContext.setAttribute("wfapplication", wfapplication, 4);
	   }
	 }
    
out.write("\r\n\r\n");

	String strApplicationPath =  pageContext.getServletContext().getRealPath("/");
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
	  strApplicationPath = strApplicationPath + File.separator;
	}

	String strEncoding = "";
	String strLocale = wfsession.getLocale();
	// A null session locale gives the key "genRSB_null", which is harmless because strLocale ==
	// null alone forces the branch below.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	if(strLocale == null || genRSB == null)
	{
	  // Reading a parameter parses them all, so a configured encoding is applied first.
	  String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
	  if (strConfEncoding.length() > 0)
	  	request.setCharacterEncoding(strConfEncoding);
	  // Tag sources in order: session, Locale parameter, Accept-Language, configured Locale
	  // (default en-us); empty or "null" text falls through.
	  strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	  strLocale = ((strLocale == null) || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
	  strLocale = ((strLocale == null) || strLocale.equalsIgnoreCase("")|| strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale;

	  java.util.Locale userLocale = null;
	  // Only the first comma entry survives, so "fr-ca,fr;q=0.8" becomes "fr-ca".
	  java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale,",");
	  if (st.hasMoreTokens()) {
	    strLocale = st.nextToken();
	  }
	  // "fr-ca" gives Locale("fr","ca"); a tag without a hyphen such as "fr" gives an empty
	  // country.
	  int i = strLocale.indexOf("-");
	  if (i == -1) {
	    userLocale = new java.util.Locale(strLocale,"");
	  }else {
	    userLocale = new java.util.Locale(strLocale.substring(0,i),strLocale.substring(i+1));
	  }
	  
	  // The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	  // become cache keys.
	  java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	  // The tag follows the bundle actually found: with only a fr wdgen bundle, "fr-ca" becomes
	  // "fr", so both keys share one cache entry.
	  strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	  wfsession.setLocale(strLocale);
	  genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	  errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	  // On a cache miss both bundles are loaded, stored under the new tag and read back.
	  if(genRSB == null)
	  {
	    PropertyResourceBundle genRSB1 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen",userLocale);
	    wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB1);
	    PropertyResourceBundle errRSB1 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes",userLocale);
	    wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB1);
	    genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	    errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	  }
	}

	//Encoding
	strEncoding = WFConfiguration.getConfValue( "Encoding", genRSB.getString("Encoding") );
	// The configured Encoding overrides the bundle's Encoding key; the bundle key is still read,
	// so it must exist.
	request.setCharacterEncoding(strEncoding);
	// Resets the content type while the response is uncommitted; only line breaks have gone into
	// the buffer.
	response.setContentType("text/html;charset=" + strEncoding);
	response.setHeader("Cache-Control", "no-store"); 	//HTTP 1.1
	response.setHeader("Pragma", "no-cache"); //HTTP 1.0
	response.setDateHeader ("Expires", 0); //prevents caching at the proxy server

    
out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print(strEncoding );
out.write("';\r\n</script>\r\n");
out.write("\r\n\r\n<html dir=");
// HTML_DIR is written unquoted as the dir attribute and tested again below to order the frames.
out.print(genRSB.getString("HTML_DIR") );
out.write(">\r\n<head>\r\n<title>");
out.print(genRSB.getString("TITLE_ADD_DOC") );
out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(strEncoding );
out.write("\">\r\n<link href=\"/webtop/");
// Path prefixes the css, constants script and frame pages under /webtop/, so each bundle can point
// at its own copies; wdgeneral.js is not prefixed.
out.print(genRSB.getString("Path") );
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
out.print(genRSB.getString("Path") );
out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n</head>\r\n");

	// "ltr" in any case puts the navigation frame first at 22% with a right border; any other
	// value, such as "rtl", mirrors the layout.
	if("ltr".equalsIgnoreCase( genRSB.getString("HTML_DIR") )){
	   
out.write("\r\n<frameset border=\"0\" frameborder=\"0\" cols=\"22%,*\">\r\n\t<frame border=\"0\" framespacing=\"0\" frameborder=\"0\" marginwidth=\"0\" marginheight=\"0\" name=\"split\" src=\"/webtop/");
out.print(genRSB.getString("Path") );
out.write("html/cabinetfoldernextprev.html?rid=");
// Each frame URL gets its own MakeUniqueNumber call for its rid value.
out.print( WFUtility.MakeUniqueNumber());
out.write("\" style=\"border-right: 2px solid rgb(192,192,192);\">\r\n\t<frame border=\"0\" framespacing=\"0\" scrolling=\"auto\" marginwidth=\"0\" marginheight=\"0\" name=\"splitdocuments\" src=\"/webtop/");
out.print(genRSB.getString("Path") );
out.write("html/cabinetfolderokcancel.html?rid=");
out.print( WFUtility.MakeUniqueNumber());
out.write("\">\r\n</frameset>\r\n");
}else {
// Mirrored layout: the OK/cancel page takes the remaining width on the left and the navigation
// frame the 22% column on the right.
out.write("\r\n<frameset border=\"0\" frameborder=\"0\" cols=\"*,22%\">\r\n\t<frame border=\"0\" framespacing=\"0\" scrolling=\"auto\" marginwidth=\"0\" marginheight=\"0\" name=\"splitdocuments\" src=\"/webtop/");
out.print(genRSB.getString("Path") );
out.write("html/cabinetfolderokcancel.html?rid=");
out.print( WFUtility.MakeUniqueNumber());
out.write("\">\r\n\t<frame border=\"0\" framespacing=\"0\" frameborder=\"0\" marginwidth=\"0\" marginheight=\"0\" name=\"split\" src=\"/webtop/");
out.print(genRSB.getString("Path") );
out.write("html/cabinetfoldernextprev.html?rid=");
out.print( WFUtility.MakeUniqueNumber());
out.write("\" style=\"border-right: 2px solid rgb(192,192,192);\">\r\n</frameset>\r\n");
	}
    
out.write("\r\n<noframes>\r\n <body>\r\n   <p>");
// Shown only by browsers without frame support, using the bundle's NO_FRAME_SUPPORT text.
out.print(genRSB.getString("NO_FRAME_SUPPORT") );
out.write("</p>\r\n </body>\r\n</noframes>\r\n</html>\r\n");
    } catch (Throwable t) {
      // A failure mid-page drops the buffered frameset so the error page starts from an empty
      // response.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Always gives the page context back to the factory, whether or not the page failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
