/*
 * Serves a data-entry window built from frames. It finds or creates the per-session WFSession bean
 * and the shared WFApplication bean, resolves the locale and its cached resource bundles, and
 * chooses the response encoding. The FormViewFlag parameter, N when absent, selects the layout: N
 * or P gives a 100-pixel top frame and an extra 30-pixel bottom frame, and any other value gives a
 * 25-pixel top frame and two rows. The same flag decides where the embedded script takes wi_object
 * from. The center frame receives the page's whole query string, and the bottom frame receives
 * Mode and FormViewFlag, each escaped for the attribute.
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

public class ngform extends HttpJspBase {

  /**
   * Set once, by the first request that passes the check in _jspService; the init hook it guards
   * has an empty body.
   */
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JspException {
  }

  /**
   * Replaces the five HTML-special characters with entities and copies the rest unchanged, so the
   * value can sit in a quoted attribute; for example N&x becomes N&amp;x. A null input gives null
   * back.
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
   * Rewrites each control character, quote, backslash, angle bracket, ampersand, slash and U+2028
   * or U+2029 as a unicode escape, so the value cannot end the double-quoted script string it is
   * placed in.
   */
  private static String escapeJs(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
          || c == '&' || c == '/' || c == 0x2028 || c == 0x2029) {
        // OR-ing with 0x10000 yields five hex digits, and dropping the first leaves four: a double
        // quote, 0x22, gives 10022, then 0022.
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
      // The flag is tested again under the lock so that only one of several simultaneous first
      // requests runs _jspx_init.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // ISO-8859-1 is only a starting value, replaced once the encoding is known.
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments name the error page used by handlePageException, request a session, and set
      // an 8192-character autoflushing buffer.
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
    
    // Locking the session makes the find-or-create one step, so concurrent requests in one session
    // share a single WFSession.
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
    
    // The same find-or-create, locked on the servlet context because the bean is stored in
    // application scope and shared by all sessions.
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

	
	// getRealPath may return null when the context has no file-system path, and then no separator
	// is appended.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
			strApplicationPath += File.separator;
	String strEncoding = "";
	String strLocale = wfsession.getLocale();
	// Bundles are cached in the application object under genRSB_ or errRSB_ followed by the locale
	// string, shared by every session using that string.
	ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	// A session without a locale, or a locale without a cached bundle, leads to full resolution
	// below.
	if(strLocale == null || genRSB == null){
		strLocale = (strLocale != null) ? strLocale : ((ServletRequest)request).getParameter("Locale");
		// Sources are tried in order: the session, the Locale parameter, the Accept-Language
		// header, and then the configured Locale, which defaults to en-us. An empty value or the
		// word null (in any case) skips to the next.
		strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : request.getHeader("Accept-Language");
                strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : WFConfiguration.getConfValue("Locale", "en-us");                
		Locale userLocale = null;
		// Only the first comma-separated entry counts; en-gb,en becomes language en with country
		// gb, and a bare de becomes a language-only locale.
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
			strLocale = st.nextToken();
		int i = strLocale.indexOf("-");
		if(i==-1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		// The locale string is always rebuilt from the bundle actually found, with the country
		// lower-cased: a bundle for French in Canada gives fr-ca, and a plain French bundle gives
		// fr. If no wdgen bundle exists at all, getBundle throws and the error page takes over.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		// Storing the rebuilt string on the session lets later requests skip this block once the
		// bundle is cached under it.
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);			
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		// On a cache miss, both bundles are loaded for the user's locale, cached under the rebuilt
		// string, and read back; the cast means the bundle found must be a property-file bundle.
		if (genRSB== null){
			genRSB = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB);	
			errRSB = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB);
			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);		
		}			
	}
	// A configured Encoding takes precedence over the bundle's entry. The later content type still
	// applies because little output has reached the 8192-character buffer, so the response is not
	// yet committed.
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
 
	String strFormViewFlag = null;
	strFormViewFlag = ((ServletRequest)request).getParameter("FormViewFlag");
	
	// An absent FormViewFlag is treated as N, which selects the three-row layout with a bottom
	// frame.
	if(strFormViewFlag == null)
		strFormViewFlag = "N";
			
	String topFrameHeight = "25";
	// The comparison ignores case: FormViewFlag=p gives a 100-pixel top frame, while X or any
	// other value leaves 25.
	if(strFormViewFlag.equalsIgnoreCase("N") || strFormViewFlag.equalsIgnoreCase("P"))
		topFrameHeight = "100";

      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_DATAENTRY"));
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script>\r\n\tvar formviewFlag=\"");
      // The script compares with == against N and P exactly. A lowercase n or p therefore still
      // gets three rows from the server, but the script reads wi_object from window.top.
      out.print(escapeJs(strFormViewFlag));
      out.write("\";\r\n\tvar ngFormLoaded = true;\r\n\r\n\tif (formviewFlag == \"N\")\r\n\t\tvar wi_object= window.opener.top.wi_object; \r\n\telse if (formviewFlag == \"P\")\r\n\t\tvar wi_object= window.dialogArguments; //window.opener.wi_object;\r\n\telse\r\n\t\tvar wi_object= window.top.wi_object;\r\n</script>\r\n</head>\r\n\r\n");

	// The same N-or-P test decides the rows attribute, adding a 30-pixel third row that the bottom
	// frame later fills.
	if(strFormViewFlag.equalsIgnoreCase("N") || strFormViewFlag.equalsIgnoreCase("P")){

      out.write("\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"");
      out.print(topFrameHeight);
      out.write(",*,30\"> \r\n");
 
	}else{

      out.write("\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"");
      out.print(topFrameHeight);
      out.write(",*\"> \r\n");
 
	}

      out.write("\r\n  <frame name=\"form_top\" src=\"ngform_top.jsp?FormViewFlag=");
      out.print(escapeHtml(strFormViewFlag));
      out.write("&rid=");
      out.print(WFUtility.MakeUniqueNumber());
      out.write("\" scrolling=\"no\">\r\n  <frame name=\"form_center\" src=\"ngform_center.jsp?");
      // A missing query string becomes empty, giving a src of ngform_center.jsp?&rid= followed by
      // a number. A present one is passed whole, with its & separators written as &amp; inside the
      // attribute.
      out.print(escapeHtml(request.getQueryString() == null ? "" : request.getQueryString()));
      out.write("&rid=");
      out.print(WFUtility.MakeUniqueNumber());
      out.write("\" scrolling=\"auto\">\r\n");
 
	if(strFormViewFlag.equalsIgnoreCase("N") || strFormViewFlag.equalsIgnoreCase("P")){

      // Written only for N or P, so the frame count always matches the rows opened above: three
      // frames for three rows, two for two.
      out.write("\r\n  <frame name=\"form_bottom\" src=\"ngform_bottom.jsp?rid=");
      out.print(WFUtility.MakeUniqueNumber());
      // Mode is taken straight from the request and escaped for the attribute, and is left out
      // when the request has none.
      String strMode = ((ServletRequest)request).getParameter("Mode");
      if (strMode != null) {
        out.write("&Mode=");
        out.print(escapeHtml(strMode));
      }
      out.write("&FormViewFlag=");
      out.print(escapeHtml(strFormViewFlag));
      out.write("\"  scrolling=\"no\">\r\n ");
 
	}

      out.write("\r\n</frameset>\r\n</html>");
    } catch ( Throwable t) {
	// Buffered output is thrown away so the error page does not follow a partly written frameset.
	if ( out!=null && out.getBufferSize() != 0) 
	    out.clearBuffer();
	if (pageContext!=null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure alike, returning the page context to the factory that
      // supplied it.
      if (_jspxFactory!=null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
