/*
 * Renders the outer frameset of the work item save flow and carries the caller's request
 * parameters into it. Each request reuses or creates the session's WFSession and the shared
 * WFApplication. It resolves a locale once per session and caches that locale's wdgen and
 * wderrorCodes bundles in the application object map. It then writes the page with the chosen
 * encoding and no-cache headers. The page defines SaveData(), which the top frame
 * (save_wi_top.jsp) calls from its onload; SaveData fills that frame's dataForm with the echoed
 * values and posts it to save_wi_bottom.jsp in the bottom frame.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.io.File;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class save_0005fwi_0005fframeset extends HttpJspBase
{

  /**
   * Static, so one flag covers every instance of this class; it is read once without the lock and
   * checked again inside the synchronized block, so _jspx_init runs a single time.
   */
  private static boolean _firstInvocationDone = false;

  public final void _jspx_init() throws JspException
  {
  }

  // Escapes a value for use inside a single-quoted JavaScript string literal.
  private static String escapeJs(String value)
  {
    // Null passes through as null; every other character is copied unchanged unless it is a
    // backslash, a quote, an angle bracket or a line break.
    if (value == null) return null;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        // Angle brackets become \x3C and \x3E, so a value holding "</script>" cannot end the
        // surrounding script block; for example, "a'b<c" becomes a\'b\x3Cc.
        case '<': sb.append("\\x3C"); break;
        case '>': sb.append("\\x3E"); break;
        // A raw CR or LF would end a JavaScript string literal early, so each becomes the
        // two-character escape \r or \n.
        case '\r': sb.append("\\r"); break;
        case '\n': sb.append("\\n"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException
  {
    javax.servlet.http.HttpSession   session      = null;
    javax.servlet.ServletContext     application  = null;
    javax.servlet.ServletConfig      config       = null;
    javax.servlet.jsp.JspWriter      out          = null;
    javax.servlet.jsp.JspFactory factory   = null;
    javax.servlet.jsp.PageContext    pageContext  = null;
    java.lang.Object                 page = this;
    java.lang.String                 stringData    = null;

    try
    {

      if (!_firstInvocationDone)
      {
        synchronized(this)
        {
          // Run only once as synchronized.

          if (!_firstInvocationDone)
          {
            _jspx_init();
            _firstInvocationDone = true;

          }
        }
      }
    
      factory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Errors forward to /general/errorpage.jsp, a session is required, and output is buffered in
      // 2097152 bytes (2 MiB) with automatic flushing when the buffer is full; output still in the
      // buffer when an error occurs can be discarded by the catch below.
      pageContext = factory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 2097152, true);

      application = pageContext.getServletContext();
      config      = pageContext.getServletConfig();
      session     = pageContext.getSession();
      out         = pageContext.getOut();
      
      out.write( "\r\n" );
      out.write( "\r\n" );


      out.write( "\r\n\r\n" );
      WFSession wfsession = null;
      boolean wfsessioncreated = false;
      // Locking on the session makes the get-or-create atomic, so two concurrent requests in one
      // session cannot each store a different WFSession.
      synchronized (session) {
          wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
          if (wfsession == null){
            wfsessioncreated = true;
            try {
              wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
            }
            catch (ClassNotFoundException exc) {
              // Both failure paths end in the outer catch, which hands the exception to the error
              // page.
              throw new InstantiationException(exc.getMessage());
            }
            catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
            }
            pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
          }
      }
      out.write( "\r\n" );

      WFApplication wfapplication = null;
      boolean wfapplicationcreated = false;
      // The same get-or-create pattern runs at application scope, locked on the servlet context so
      // that concurrent requests store a single WFApplication.
      synchronized (application) {
      		wfapplication = (WFApplication)pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
          if (wfapplication == null){
      			wfapplicationcreated = true;
            try {
            	wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
            }
            catch (ClassNotFoundException exc) {
            	throw new InstantiationException(exc.getMessage());
            }
            catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
            }
            pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
          }
      }
      
      
      out.write( "\r\n\r\n" );

    
      
      String strApplicationPath = pageContext.getServletContext().getRealPath("/");
    	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
    		strApplicationPath += File.separator;
    	}


      String strEncoding = "";
  

      // Before the first resolution the stored locale is null, so the lookups use the keys
      // "genRSB_null" and "errRSB_null".
      String strLocale = wfsession.getLocale();
      ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
      ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
      
      // The locale is resolved only the first time in a session. Once it is stored in the session,
      // later requests skip this block unless the cached bundles for it are missing.
      if (strLocale == null || genRSB == null){

        // The configured encoding is set before the first parameter is read, so that the
        // parameters read below are decoded with it.
        String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
        if (strConfEncoding != null && !strConfEncoding.equals(""))
          request.setCharacterEncoding(strConfEncoding);
        // get the locale from request 
        if (strLocale == null) strLocale = request.getParameter("Locale");

        if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) {
          strLocale = request.getHeader("Accept-Language");
        }
        
        if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) {
          strLocale = WFConfiguration.getConfValue("Locale", "en-us");
        }

        Locale userLocale = null;
        // Only the first comma-separated entry is kept: "fr-CA,fr;q=0.9" gives "fr-CA", which is
        // split at the first hyphen into new Locale("fr", "CA"); a value without a hyphen, such as
        // "de", becomes a language-only Locale.
        StringTokenizer st = new StringTokenizer(strLocale, ",");
        if (st.hasMoreTokens()) {
            strLocale = st.nextToken();
        }
        int i = strLocale.indexOf("-");
        if (i == -1) {
        	userLocale = new Locale(strLocale, "");
        }
        else {
        	userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
        }

        
        // The key is the locale of the bundle actually found, so only locales with a bundle of
        // their own become keys.
        Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
        // For example, if only a wdgen bundle for "fr" exists, bundleLocale is fr and the key is
        // "fr"; if a country bundle exists, the key keeps Locale's case, as in "fr-CA". Later
        // requests read this string back from the session.
        strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
        wfsession.setLocale(strLocale);
        genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
        errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

        // The map is checked again under the resolved key because another session with the same
        // locale may already have filled it; only a miss loads and stores both bundles.
        if (genRSB == null) {
          //	Get the resource bundle for the locale found
          PropertyResourceBundle pResb1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
          wfapplication.getAppObject().put( "genRSB_"+strLocale,  pResb1 );
          pResb1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
          wfapplication.getAppObject().put( "errRSB_"+strLocale,  pResb1 );

          genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
          errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

        }
        
      }


      // The configured Encoding takes priority, and the bundle's Encoding entry is only its
      // default. The same value is used for the request, the response charset, the meta tag and
      // the ENCODING script variable, so all four agree.
      strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
      request.setCharacterEncoding(strEncoding);
      response.setContentType("text/html;charset="+strEncoding);

      // Together these headers stop browsers and proxies from storing or reusing this page, which
      // echoes request data; Expires 0 is a date in the past.
      response.setHeader("Cache-Control", "no-store");
      response.setHeader("Pragma", "no-cache");
      response.setDateHeader("Expires", 0);


      out.write( "\r\n<script>\r\n\tvar ENCODING='" );
      out.print( strEncoding );
      out.write( "';\r\n</script>\r\n" );
      out.write( "\r\n\r\n<html dir=" );
      // HTML_DIR sets the text direction, and Path is a per-locale prefix under /webtop/ for the
      // stylesheet and wdconstants.js, while wdgeneral.js is loaded without it. A key missing from
      // the bundle makes getString throw MissingResourceException, which leads to the error page.
      out.print( genRSB.getString("HTML_DIR") );
      out.write( ">\r\n<head>\r\n<title>" );
      out.print( genRSB.getString("ALT_WORKITEMSAVE") );
      out.write( "</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=" );
      out.print( strEncoding );
      out.write( "\">\r\n<link href=\"/webtop/" );
      out.print( genRSB.getString("Path") );
      out.write( "css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script src=\"/webtop/" );
      out.print( genRSB.getString("Path") );
      out.write( "scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n</head>\r\n\r\n<script>\r\n\tfunction SaveData()\r\n\t{\r\n\t\tvar dataForm = window.frames[\"savewi_top\"].document.forms['dataForm'];\r\n\t\tdataForm.ProcessInstanceId.value = decode_utf8('" );
      // Six values go through WFUtility.encode and are wrapped in decode_utf8 on the page, while
      // WorkitemId, ProcessDefId and ActivityId go through escapeJs. Every field name set here
      // must match a hidden input in save_wi_top.jsp's dataForm.
      out.print( WFUtility.encode(request.getParameter("ProcessInstanceId")) );
      out.write( "');\r\n\t\tdataForm.WorkitemId.value = '" );
      out.print( escapeJs(request.getParameter("WorkitemId")) );
      out.write( "';\r\n\t\tdataForm.ToDoListData.value = decode_utf8('" );
      out.print( WFUtility.encode(request.getParameter("ToDoListData")) );
      out.write( "');\r\n\t\tdataForm.DocumentTypeData.value = decode_utf8('" );
      out.print( WFUtility.encode(request.getParameter("DocumentTypeData")) );
      out.write( "');\r\n\t\tdataForm.ExceptionData.value = decode_utf8('" );
      out.print( WFUtility.encode(request.getParameter("ExceptionData")) );
      out.write( "');\r\n\t\tdataForm.ActionData.value = decode_utf8('" );
      out.print( WFUtility.encode(request.getParameter("ActionData")) );
      out.write( "');\r\n\t\tdataForm.AttributeData.value = decode_utf8('" );
      out.print( WFUtility.encode(request.getParameter("AttributeData")) );
      out.write( "');\r\n\t\tdataForm.ProcessDefId.value = '" );
      out.print( escapeJs(request.getParameter("ProcessDefId")) );
      out.write( "';\r\n\t\tdataForm.ActivityId.value = '" );
      out.print( escapeJs(request.getParameter("ActivityId")) );
      // Rows "59%,*" give the top frame 59% of the height and the bottom frame the rest. The
      // bottom frame starts on blank.htm and receives the post from SaveData once the top frame's
      // onload calls it.
      out.write( "';\r\n\t\tdataForm.target=\"savewi_bottom\";\r\n\t\tdataForm.action = \"save_wi_bottom.jsp\";\r\n\t\tdataForm.submit(); \r\n\t}\r\n</script>\r\n\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"59%,*\">\r\n<frame name=\"savewi_top\" src=\"save_wi_top.jsp\" scrolling=\"no\">\r\n<frame name=\"savewi_bottom\" src=\"/webtop/html/blank.htm\" scrolling=\"auto\">\r\n</frameset>\r\n\r\n</html>" );
      
      


    } catch (Throwable t) {
     // Unflushed output is dropped so the error page does not follow a half-written page; with a
     // zero-size buffer there is nothing to clear.
     if (out != null && out.getBufferSize() != 0)
         out.clearBuffer();
 if (pageContext != null) pageContext.handlePageException(t);
 
    } finally {
      // Runs on both success and failure and hands the page context back to the factory; it is
      // skipped when the failure came before the factory was obtained.
      if (factory != null) factory.releasePageContext(pageContext);
    }

  }

}
