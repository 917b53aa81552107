/*
 * Renders a four-row HTML frameset for a query screen. Its top frame loads query_top.jsp and
 * passes on the request's Option, ProcessInstanceId and WorkitemId values. _jspService first gets
 * or creates a session-scoped WFSession bean and an application-scoped WFApplication bean. It then
 * settles on a locale tag and loads a general and an error resource bundle, caching them in the
 * application object under "genRSB_" and "errRSB_" plus the tag. The general bundle supplies the
 * encoding, text direction and title written into the page, and any throwable is handed to the
 * page context after buffered output is cleared.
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

public class query_0005fframeset extends HttpJspBase {


  /**
   * Static, so the flag is shared by every instance of this page class; _jspService reads it to
   * run _jspx_init once.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  // escapes a request value for use inside a double-quoted HTML attribute; null stays null
  private static String escapeHtml(String value) {
    if (value == null) return null;
    // The buffer starts at the input length and grows as entities are appended; for example "a&b"
    // becomes "a&amp;b", seven characters.
    StringBuffer sb = new StringBuffer(value.length());
    for (int k = 0; k < value.length(); k++) {
      char c = value.charAt(k);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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

      // The outer check skips the lock once the flag is set. The inner check stops a thread that
      // waited on the lock from running init a second time.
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
      // Arguments are the error page, session required, an 8192-byte buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	WFSession wfsession = null;
	boolean _jspx_specialwfsession = false;
	// Locking the session makes a concurrent request in the same session see the stored bean
	// instead of creating and storing its own.
	synchronized (session) {
		wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		if (wfsession == null){
			_jspx_specialwfsession = true;
			try {
				wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
			} catch (ClassNotFoundException exc) {
				// This propagates to the outer catch, which passes it to handlePageException like
				// any other throwable.
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
			} 
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
		}
	}

      out.write("\r\n");

	WFApplication wfapplication = null;
	boolean _jspx_specialwfapplication = false;
	// Same get-or-create step, locked on the servlet context because the bean is shared by all
	// sessions.
	synchronized (application) {
		wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
		if (wfapplication == null){
			_jspx_specialwfapplication = true;
			try {
				wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
			} catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
			} 
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	}

      out.write("\r\n\r\n");


	// getRealPath can return null, so the separator is appended only to a non-null path that lacks
	// one.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)){
		strApplicationPath += File.separator;
	}
	
	String strEncoding = "";

	String strLocale = (String) wfsession.getLocale();
	// Bundles are cached per locale tag. A session without a tag, or a tag with no cached general
	// bundle, takes the block below.
	ResourceBundle genRSB 	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB	= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	
	if (strLocale == null || genRSB == null){
		// Fallback order is the session value, then the Locale parameter, then Accept-Language,
		// then the configured "Locale" with default "en-us". An empty value or the text "null" in
		// any case is skipped.
		strLocale = (strLocale != null) ? strLocale : (String) request.getParameter("Locale");
		strLocale = strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") ? strLocale : request.getHeader("Accept-Language");
		strLocale = strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") ? strLocale : WFConfiguration.getConfValue("Locale","en-us");
		
		Locale userLocale = null;
		
		// Only the text before the first comma is kept, so "fr-CA,fr" becomes "fr-CA".
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if (st.hasMoreTokens()){
			strLocale = st.nextToken();
		}
		
		// convert the locale string to locale object required for the ResourceBundle	
		int i = strLocale.indexOf("-");
		// "de" gives language "de" with no country; "fr-CA" splits at the hyphen into language
		// "fr" and country "CA".
		if (i == -1){
			userLocale = new Locale(strLocale,"");
		}
		else{
			userLocale = new Locale(strLocale.substring(0, i),strLocale.substring(i+1));
		}
		
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// For example, a bundle found for fr_CA yields "fr-ca", and a bundle found for de yields
		// "de".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Saving the normalized tag lets later requests in this session take the cached branch at
		// the check above.
		wfsession.setLocale(strLocale);
		
		genRSB 	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB	= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		// Only the general bundle is tested, but both bundles are loaded and stored together under
		// the same tag.
		if (genRSB == null){
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle) PropertyResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle) PropertyResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
			
			// Reads back from the shared map so the locals hold exactly what is cached.
			genRSB 	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB	= (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}
	
	// A configured "Encoding" value takes precedence; the bundle's Encoding entry is only the
	// default.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	// Replaces the ISO-8859-1 content type set before the page context was created.
	response.setContentType("text/html;charset="+strEncoding);
	
	response.setHeader("Cache-Control", "no-store"); //HTTP 1.1
	response.setHeader("Pragma", "no-cache"); //HTTP 1.0
	response.setDateHeader ("Expires", 0);

      out.write("\r\n<script>\r\n");
      // Exposes the chosen encoding to the page's scripts.
      out.write("\tvar ENCODING='");
      out.print( strEncoding );
      out.write("';\r\n");
      out.write("</script>\r\n");
      out.write("\r\n\r\n<html dir=\"");
      // HTML_DIR from the general bundle sets the page's text direction.
      out.print( genRSB.getString("HTML_DIR") );
      out.write("\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script>\r\n\tvar winArray = new Array();\r\n\tvar loadedframe = \'1\';\r\n\tvar isoptionloaded = false;\r\n\tvar isgenloaded = false;\r\n\tvar isdataloaded = false;\r\n</script>\r\n\r\n<head>\r\n<title>");
      out.print( genRSB.getString("TITLE_QUERY") );
      // Row heights are 49%, 46%, the remainder and 0.1%. Only the top frame gets a real page; the
      // others start on blank.htm.
      out.write("</title>\r\n</head>\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"49%,46%,*,0.1%\" onunload=\"closewindows(winArray);\" onload=\"window.self.focus();\">\r\n  <frame name=\"query_top\" src=\"query_top.jsp?Option=");
      // Each value is escaped for the attribute. A missing parameter prints as the text "null".
      out.print( escapeHtml(request.getParameter("Option")) );
      out.write("&ProcessInstanceId=");
      out.print( escapeHtml(request.getParameter("ProcessInstanceId")) );
      out.write("&WorkitemId=");
      out.print( escapeHtml(request.getParameter("WorkitemId")) );
      // The version flag and batch sizes are fixed here rather than taken from the request.
      out.write("&LatestVersionFlag=Y&ProcessBatchSize=32767&UserBatchSize=32767&BatchSize=N\" scrolling=\"no\">\r\n  <frame name=\"query_center\" src=\"/webtop/html/blank.htm\" scrolling=\"auto\">\r\n  <frame name=\"query_bottom\" src=\"/webtop/html/blank.htm\" scrolling=\"no\">\r\n  <frame name=\"query_process\" src=\"/webtop/html/blank.htm\" scrolling=no>\r\n</frameset>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Drops partly written output so the error page does not follow half a frameset.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and failure, so the page context is returned whenever the factory was
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
