/*
 * A JSP page servlet that renders the three-frame window of the scan-document screen. It resolves
 * the locale and bundles the same way as the scan form: session and application beans are found or
 * created, a locale key is stored in the session, and missing bundles are cached in the
 * application bean's map. The page title, an ENCODING variable, the wi_object taken from the
 * opening window, and the FolderId request parameter escaped by escapeJs are written into the
 * frameset head. The frames load scan_top.jsp, scandoc.jsp and a blank page.
 */
package jsp;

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

public class scandoc_0005fframeset extends HttpJspBase {


    /**
     * Set once the empty _jspx_init has run; it is tested before and inside the lock on this, so
     * init runs at most once per loaded class.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    // escapes a value for use inside a double-quoted JavaScript string
    private static String escapeJs(String value) {
        // Null passes through as null; printing it writes the text "null" into the script.
        if (value == null) return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // The backslash is doubled first of all cases, so escapes added for other
                // characters are not themselves altered, e.g. a\"b becomes a\\\"b.
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                // Raw line breaks would end a JavaScript string literal, so they are written as
                // escape sequences.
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
        JspFactory                  jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession                 session = null;
        ServletContext              application = null;
        ServletConfig               config = null;
        JspWriter                   out = null;
        Object                      page = this;
        String                      value = null;


        try {
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Errors forward to "/general/errorpage.jsp"; a session is required; output is
            // buffered in 8192 bytes with autoflush.
            pageContext = jspxFactory.getPageContext(this, request, response,
            			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
        

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // begin bean setup code
      // locate (or create if necessary) the bean with name=wfsession and scope=session
      com.garlevel.wfdesktop.session.WFSession wfsession = null;
      boolean sync_wfsession_session = false;
      // Lookup and creation run under the session lock, so concurrent requests of one session
      // share a single bean.
      synchronized (session) {
        wfsession = (com.garlevel.wfdesktop.session.WFSession)pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          sync_wfsession_session = true;
          try {
            wfsession = (com.garlevel.wfdesktop.session.WFSession)java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
          }
          catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          }
          catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
          }
          pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
      }
      // end bean setup code
      out.write("\r\n");
      // begin bean setup code
      // locate (or create if necessary) the bean with name=wfapplication and scope=application
      com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
      boolean sync_wfapplication_application = false;
      // Application scope: one bean for all sessions, whose map caches bundles under "genRSB_" or
      // "errRSB_" plus the locale key.
      synchronized (application) {
        wfapplication = (com.garlevel.wfdesktop.application.WFApplication)pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
          sync_wfapplication_application = true;
          try {
            wfapplication = (com.garlevel.wfdesktop.application.WFApplication)java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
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
      // end bean setup code
      out.write("\r\n\r\n");

		//get the application path
		String strApplicationPath = pageContext.getServletContext( ).getRealPath("/");        
		
		if (strApplicationPath != null && !strApplicationPath.endsWith(java.io.File.separator))
			strApplicationPath = strApplicationPath + java.io.File.separator;

		
		String strEncoding = "";

		// get the locale from session
		String strLocale = wfsession.getLocale();

         // get the locale specific resource bundle from application
		java.util.ResourceBundle genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);		
		java.util.ResourceBundle errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);		
		
		if( strLocale == null || genRSB == null ){

			// take the primary locale from the request parameter, the browser or the configuration
            strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
			strLocale = ((strLocale==null) || (strLocale.equalsIgnoreCase("")) || (strLocale.equalsIgnoreCase("null")))?request.getHeader("Accept-Language"):strLocale;
			strLocale = ((strLocale==null) || (strLocale.equalsIgnoreCase("")) || (strLocale.equalsIgnoreCase("null")))?com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale","en-us"):strLocale;
			java.util.Locale userLocale = null;

			// Only the first comma-separated entry is used, and text after its first hyphen is the
			// country: "en-US,fr" gives Locale("en","US").
			java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale, ",");	
			if(st.hasMoreTokens())
				strLocale = st.nextToken();
				
			int i = strLocale.indexOf("-");
			if(i==-1)
			  userLocale = new java.util.Locale(strLocale, "");
			else
			  userLocale = new java.util.Locale(strLocale.substring(0, i), strLocale.substring(i+1));	

			// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
			// become cache keys.
			java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			// The key uses a lowercased country: a bundle for en_US gives "en-us"; a language-only
			// bundle for fr gives "fr".
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
			wfsession.setLocale(strLocale);
			genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);		
			errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);		

			// Both bundles are loaded and cached together when genRSB is missing, also when the
			// session already held a locale whose bundles were never cached.
			if(genRSB == null){

				// Loaded with the requested locale and stored under the resolved key, then read
				// back from the map.
				java.util.PropertyResourceBundle genRSB1 = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wdgen", userLocale);					
				wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);	
		 		java.util.PropertyResourceBundle errRSB1 = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wderrorCodes", userLocale);					
				wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);	

				genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);		
				errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);		

		 	}
        }

        // The configured "Encoding" overrides the bundle's "Encoding" entry, which serves as the
        // default.
        strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding") );
        request.setCharacterEncoding(strEncoding);
      
      	response.setContentType("text/html;charset=" + strEncoding);
      	response.setHeader("Cache-Control", "no-store" );
 		response.setHeader("Pragma", "no-cache" );
 		response.setDateHeader ("Expires", 0);
 		
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");
      out.write("\r\n");
out.write("\r\n<html>\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_SCANDOC"));
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      // wi_object is read from the window that opened this one, and winArray is passed to
      // closewindows when the frameset unloads.
      out.write("\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/scandoc.js\"></script>\r\n<script>\r\nvar wi_object = window.opener.wi_object;\r\nvar winArray = new Array();\r\nvar folderId=\"");
      // FolderId is written inside a double-quoted JavaScript string, so it passes through
      // escapeJs first.
      out.print(escapeJs(request.getParameter("FolderId")));
      // Rows split the window 24% top, 75% centre and the rest bottom; the centre frame loads the
      // scan form page.
      out.write("\";\r\n</script>\r\n</head>\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"24%,75%,*\" onunload=\"closewindows(winArray);\">\r\n<frame name=\"scan_top\" src=\"scan_top.jsp\" scrolling=\"no\">\r\n<frame name=\"scan_center \" src=\"scandoc.jsp\" scrolling=\"no\">\r\n<frame name=\"scan_bottom\" src=\"/webtop/html/blank.htm\" scrolling=\"no\">\r\n</frameset>\r\n</html>");
        } catch( Throwable t) {
	        // Buffered output is discarded before the exception goes to the error page.
	        if (out != null && out.getBufferSize() != 0)
	            out.clearBuffer();
    	    if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is released whether the page succeeded or failed.
            if (jspxFactory != null) jspxFactory.releasePageContext(pageContext);
        }
    }
}
