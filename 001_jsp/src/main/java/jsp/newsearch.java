/*
 * Serves the frameset page of a search window opened from another window. It finds or creates the
 * per-session WFSession bean and the WFApplication bean shared by all sessions. It then resolves
 * the user's locale, loads or reuses that locale's resource bundles, and takes the character
 * encoding from configuration or from the bundle. With those it writes a three-row frameset: its
 * script reads wi_object from window.opener, and its frames load search_toolbar.jsp, search.jsp on
 * folder 0, and a blank page. The request values Addable and FoldDocFlag go into script strings
 * through escapeJs and into frame URLs through escapeHtml.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class newsearch extends HttpJspBase {

  /**
   * Set once, by the first request that passes the check in _jspService; the init hook it guards
   * has an empty body.
   */
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }

  /**
   * Replaces the five HTML-special characters with entities and copies all other characters
   * unchanged, so the result can sit in element text or in a single- or double-quoted attribute;
   * for example a"b&c becomes a&quot;b&amp;c. A null input gives null back, which JspWriter.print
   * writes as the text null.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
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

  /**
   * Rewrites each control character below 0x20, both quotes, backslash, angle brackets, ampersand,
   * slash and the separators U+2028 and U+2029 as a six-character unicode escape, so the value can
   * neither close the quoted script string nor the script element around it.
   */
  private static String escapeJs(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
          || c == '&' || c == '/' || c == 0x2028 || c == 0x2029) {
        sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;

    String value = null;

    try {
      // The flag is tested again inside the lock so that when several first requests arrive
      // together, only one of them runs _jspx_init.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // ISO-8859-1 is only a starting value; the charset chosen later from configuration or the
      // bundle replaces it.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments name the error page that handlePageException forwards to, ask for a session,
      // and give the writer an 8192-character buffer with autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
 
	WFSession wfsession=null;
	    boolean wfsessionFound = true;
	    Object wfsessionObject = null;
    
    // Locking the session makes the find-or-create a single step, so two concurrent requests in
    // one session share one WFSession instead of each storing its own.
    synchronized(session) {
      wfsessionObject = pageContext.getAttribute("wfsession",PageContext.SESSION_SCOPE);
      if ( wfsessionObject == null ) {
	try{
	    wfsessionObject = Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
	}
	catch(ClassNotFoundException exc) {
	    throw new InstantiationException(exc.getMessage());
      }
	catch(Exception exc) {
	    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
      }
	wfsessionFound = false;
       pageContext.setAttribute("wfsession",wfsessionObject,PageContext.SESSION_SCOPE);
      }

      wfsession = (WFSession) wfsessionObject;
    
    }


      out.write("\r\n");
 
	WFApplication wfapplication=null;
	    boolean wfapplicationFound = true;
	    Object wfapplicationObject = null;
    
    // The same find-or-create, locked on the servlet context because this bean lives in
    // application scope and is shared by every session.
    synchronized(application) {
      wfapplicationObject = pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);
      if ( wfapplicationObject == null ) {
	try{
	    wfapplicationObject = Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
	}
	catch(ClassNotFoundException exc) {
	    throw new InstantiationException(exc.getMessage());
      }
	catch(Exception exc) {
	    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
      }
	wfapplicationFound = false;
       pageContext.setAttribute("wfapplication",wfapplicationObject,PageContext.APPLICATION_SCOPE);
      }

      wfapplication = (WFApplication) wfapplicationObject;
    
    }


      out.write("\r\n\r\n");

	
	// getRealPath can return null when the context has no file-system path; only a non-null path
	// gets the trailing separator.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
			strApplicationPath += File.separator;
	String strEncoding = "";
	String strLocale = wfsession.getLocale();
	// Bundles are cached in the application object under genRSB_ or errRSB_ plus the locale
	// string, so all sessions with the same locale string read the same bundle objects.
	ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	// Either a session with no locale or a locale with no cached bundle sends the request through
	// full locale resolution.
	if(strLocale == null || genRSB == null){
		strLocale = (strLocale != null) ? strLocale : ((ServletRequest)request).getParameter("Locale");
		// Fallback order: the session locale, the Locale request parameter, the Accept-Language
		// header, and finally the configured Locale, which defaults to en-us. An empty value, or
		// the text null in any case, moves on to the next source.
		strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : request.getHeader("Accept-Language");
                strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : WFConfiguration.getConfValue("Locale", "en-us");                
		Locale userLocale = null;
		// Only the first comma-separated entry is kept. For example, an Accept-Language of
		// fr-ca,en gives fr-ca, which is split at the hyphen into language fr and country ca; a
		// value without a hyphen, such as de, becomes a language-only locale.
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
			strLocale = st.nextToken();
		int i = strLocale.indexOf("-");
		if(i==-1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		// A value that does not name the locale of the loaded bundle is replaced by that locale,
		// so the locale strings used as keys come only from the available bundles.
		genRSB = PropertyResourceBundle.getBundle("wdgen", userLocale);
		Locale bundleLocale = genRSB.getLocale();
		// The test is case-insensitive. For a request of fr-ca answered by a bundle for plain
		// French, the countries differ and strLocale becomes fr; when the language and country do
		// match, the string from the request is kept as it was.
		if(!bundleLocale.getLanguage().equalsIgnoreCase(userLocale.getLanguage()) || !bundleLocale.getCountry().equalsIgnoreCase(userLocale.getCountry()))
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() > 0 ? "-" + bundleLocale.getCountry() : "");
		// The resolved string is stored on the session, so once its bundle is cached, later
		// requests skip this whole block.
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);			
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		// On a cache miss, both bundles are loaded for the user's locale and stored under the
		// resolved string, then read back from the application object for use on this page.
		if (genRSB== null){
			genRSB = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB);	
			errRSB = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB);
			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);		
		}			
	}
	// A configured Encoding wins, with the bundle's Encoding entry as the default. The new content
	// type can still replace ISO-8859-1 only because the response is uncommitted: only a few line
	// breaks have gone into the 8192-character buffer so far.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	((ServletRequest)request).setCharacterEncoding(strEncoding);
	((ServletResponse)response).setContentType("text/html;charset="+strEncoding);
	response.setHeader("Cache-Control","no-store");
		response.setHeader("Pragma", "no-cache");
		response.setDateHeader("Expires", 0);
    

      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");
 
    String isDocAddable= null;
	String cFoldDocFlag = null;
    String url = null;

    // Either parameter can be absent. A missing FoldDocFlag becomes F, while a missing Addable
    // reaches escapeJs as null, so the script receives the string null.
    isDocAddable = ((ServletRequest)request).getParameter("Addable");
    cFoldDocFlag = ((ServletRequest)request).getParameter("FoldDocFlag");
	
	if(cFoldDocFlag == null)
		cFoldDocFlag = "F";

    // The search frame always opens folder 0. It passes the engine name through WFUtility.encode
    // and carries FoldDocFlag as received; the whole URL is escaped for the attribute only when it
    // is written out.
    url = "search.jsp?DocListFolderId=0&CurrentFolderName="+WFUtility.encode(wfsession.getEngineName())+"&FoldDocFlag="+cFoldDocFlag+"&randomid="+WFUtility.MakeUniqueNumber();

      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_SEARCH_DMS"));
      out.write("</title>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n\r\n<script>\r\nvar wi_object = window.opener.top.wi_object;\r\nvar folderId = wi_object.folder_id;\r\nvar isDocAddable = '");
      out.print(escapeJs(isDocAddable));
      out.write("';\r\nvar cFoldDocFlag = '");
      // The script copy of the flag is upper-cased, while the toolbar frame URL below gets it in
      // the case it was received.
      out.print(escapeJs(cFoldDocFlag.toUpperCase()));
      out.write("';\r\nvar objectId = '';\r\nvar winArray = new Array();\r\n</script>\r\n\r\n</head>\r\n<frameset name=\"newsearch\" frameborder=0 border=\"0\" rows=\"120,*,1\" onunload=\"closewindows(window.top.winArray); return false;\">\r\n\t<frame border=\"0\" name=\"frmtab\" scrolling=\"no\" noresize marginwidth=\"0\" marginheight=\"0\" src=\"search_toolbar.jsp?ObjectType=");
      out.print(escapeHtml(cFoldDocFlag));
      out.write("&randomid=");
      out.print(WFUtility.MakeUniqueNumber());
      out.write("\">\r\n\t<frame border=\"0\" name=\"frmSearch\" scrolling=\"no\" noresize marginwidth=\"0\" marginheight=\"0\" src=\"");
      // The URL is escaped as an attribute, so its & separators become &amp;, which the browser
      // turns back into & when it loads the frame.
      out.print(escapeHtml(url));
      out.write("\">\r\n\t<frame border=\"0\" name=\"frmTemp\" scrolling=\"no\" noresize marginwidth=\"0\" marginheight=\"0\" src=\"/webtop/html/blank.htm\">\r\n</frameset>\r\n</html>");
    } catch ( Throwable t) {
	// Buffered output is discarded first, so the error page does not follow a half-written
	// frameset.
	if ( out!=null && out.getBufferSize() != 0) 
	    out.clearBuffer();
	if (pageContext!=null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure alike, handing the page context back to the factory that
      // issued it.
      if (_jspxFactory!=null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
