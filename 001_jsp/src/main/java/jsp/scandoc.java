/*
 * A JSP page servlet that renders the scan-document form: document-type combo, single or
 * multi-page radio buttons, Scan and Cancel buttons, and, for Internet Explorer, a scanning
 * control. Each request finds or creates a session bean and an application bean, resolves a
 * locale, and loads the "wdgen" and "wderrorCodes" bundles into the application bean's map when
 * they are not cached. The "wdgen" bundle then supplies the response encoding, the page direction,
 * alignment values, asset path prefix and every visible label. Locale resolution runs when the
 * session has no locale or no cached bundle for it.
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

public class scandoc extends HttpJspBase {


    /**
     * Set once the empty _jspx_init has run; it is tested before and again inside the lock on
     * this, so init runs at most once per loaded class.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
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
            // Arguments: errors forward to "/general/errorpage.jsp", a session is required, output
            // is buffered in 8192 bytes, and the buffer autoflushes when full.
            pageContext = jspxFactory.getPageContext(this, request, response,
            			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
        

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      // begin bean setup code
      // locate (or create if necessary) the bean with name=wfsession and scope=session
      com.garlevel.wfdesktop.session.WFSession wfsession = null;
      boolean sync_wfsession_session = false;
      // The lookup and the create run under the session lock, so two concurrent requests of one
      // session cannot each create and store a different bean.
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
          // Stored in session scope, so later requests of the same session find it and skip
          // creation.
          pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
      }
      // end bean setup code
      out.write("\r\n");
      // begin bean setup code
      // locate (or create if necessary) the bean with name=wfapplication and scope=application
      com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
      boolean sync_wfapplication_application = false;
      // Same pattern in application scope: one bean is shared by all sessions, and its map holds
      // the cached bundles keyed "genRSB_" or "errRSB_" plus the locale key.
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
		
		// Ensures a trailing separator, e.g. "/srv/app" becomes "/srv/app/" on a system whose
		// separator is "/".
		if (strApplicationPath != null && !strApplicationPath.endsWith(java.io.File.separator))
			strApplicationPath = strApplicationPath + java.io.File.separator;

		
		String strEncoding = "";

		// get the locale from session
		String strLocale = wfsession.getLocale();

         // get the locale specific resource bundle from application
		java.util.ResourceBundle genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);		
		java.util.ResourceBundle errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);		
		
		// The locale is resolved when the session has none, or when the bundles for the session's
		// locale are not in the application map.
		if( strLocale == null || genRSB == null ){

			// take the primary locale from the request parameter, the browser or the configuration
            if( strLocale == null ) strLocale = request.getParameter("Locale");
			// Fallback chain: an empty string or the literal text "null" counts as missing, so the
			// Accept-Language header is tried next.
			strLocale = ((strLocale==null) || (strLocale.equalsIgnoreCase("")) || (strLocale.equalsIgnoreCase("null")))?request.getHeader("Accept-Language"):strLocale;
			// Last fallback is the configured "Locale" value, with "en-us" as its default.
			strLocale = ((strLocale==null) || (strLocale.equalsIgnoreCase("")) || (strLocale.equalsIgnoreCase("null")))?com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale","en-us"):strLocale;
			java.util.Locale userLocale = null;

			// Only the first comma-separated entry is kept, e.g. "en-US,fr" becomes "en-US".
			java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale, ",");	
			if(st.hasMoreTokens())
				strLocale = st.nextToken();
				
			// Text before the first hyphen is the language and the rest the country: "en-US" gives
			// Locale("en","US"); "de" gives Locale("de","").
			int i = strLocale.indexOf("-");
			if(i==-1)
			  userLocale = new java.util.Locale(strLocale, "");
			else
			  userLocale = new java.util.Locale(strLocale.substring(0, i), strLocale.substring(i+1));	

			// The key is the locale of the bundle actually found, so only locales with a bundle of
			// their own become keys.
			java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen",userLocale).getLocale();
			// The key joins language and country as found, e.g. a bundle for en_US gives "en-US";
			// a language-only bundle for fr gives "fr".
			strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
			// The key is stored in the session. Later requests skip resolution and use it
			// directly as the bundle key suffix.
			wfsession.setLocale(strLocale);
			genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);		
			errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);		

			// Both bundles are loaded with the requested locale and stored under the resolved key,
			// then read back so genRSB and errRSB refer to the cached objects.
			if(genRSB == null){

				java.util.PropertyResourceBundle genRSB1 = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wdgen", userLocale);					
				wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);	
		 		java.util.PropertyResourceBundle errRSB1 = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wderrorCodes", userLocale);					
				wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);	

				genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);		
				errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);		

		 	}
        }

        // The configured "Encoding" value wins; the bundle's "Encoding" entry is only its default.
        strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding") );
        request.setCharacterEncoding(strEncoding);
      
      	// Replaces the ISO-8859-1 content type set when the page started; the output written so
      	// far is a few line breaks held in the buffer.
      	response.setContentType("text/html;charset=" + strEncoding);
      	response.setHeader("Cache-Control", "no-store" );
 		response.setHeader("Pragma", "no-cache" );
 		response.setDateHeader ("Expires", 0);
 		
      // The resolved encoding is exposed to client scripts as the global ENCODING.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");
      out.write("\r\n");
out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR") );
      out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<title>");
      out.print(genRSB.getString("TITLE_SCANDOC"));
      out.write("</title>\r\n<link href=\"/webtop/");
      // The bundle's "Path" value is a prefix placed in front of the stylesheet and constants
      // script URLs.
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script src=\"/webtop/scripts/workitem_view.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/scandoc.js\"></script>\r\n<script>\r\nvar wi_object = window.top.wi_object;\r\n</script>\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\">\r\n<form method=\"POST\" target=\"_top\" action=\"\" onSubmit=\"\" name=\"scanForm\">\r\n\r\n<table border=\"0\" width=\"95%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n  <tr>\r\n    <td width=\"25%\" class=\"EWLabel\">");
      out.print(genRSB.getString("LABEL_WIVIEW_DOCUMENTTYPES"));
      // The document-type combo is built in the browser by doctypeCombo and written as it loads.
      out.write("</td>\r\n    <td width=\"75%\"><script>document.write(decode_utf8(encode_utf8(doctypeCombo())));</script></td>\r\n  </tr>\r\n\t<tr><td colspan=\"2\">&nbsp; </td></tr>\r\n<tr>\r\n\t<td width=\"100%\" colspan=\"2\" align=");
      out.print(genRSB.getString("LEFT"));
      // Single page ("S") is the preselected value of the Pages radio pair.
      out.write(" class=\"EWLabel3\">\r\n\t\t<input type=\"radio\" name=\"Pages\" value=\"S\" checked>&nbsp;");
      out.print(genRSB.getString("LABEL_SINGLE_PAGE"));
      out.write(" &nbsp;&nbsp;&nbsp;\r\n\t\t<input type=\"radio\" name=\"Pages\" value=\"M\">&nbsp;");
      out.print(genRSB.getString("LABEL_MULTI_PAGE"));
      out.write("\r\n\t</td>\r\n</tr>\r\n</table>\r\n<table align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\" border=\"0\" width=\"30%\">\r\n <tr>\r\n    <td width=\"50%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n\t\t<input type=\"button\" value=\"");
      // Scan runs openScanInterface in the browser and returns false so the form is not submitted.
      out.print(genRSB.getString("BUTTON_SCAN"));
      out.write("\" name=\"scan\" class=\"EWButton\" onclick=\"openScanInterface();return false;\">\r\n\t</td>\r\n    <td width=\"50%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n\t\t<input type=\"button\" value=\"");
      out.print(genRSB.getString("BUTTON_CANCEL"));
      // Cancel closes the top-level window instead of submitting.
      out.write("\" name=\"cancel\" class=\"EWButton\" onclick=\"window.top.close();return false;\">\r\n\t</td>   \r\n </tr>\r\n\r\n");
String userAgent = request.getHeader("User-Agent");
// The scanning OBJECT row is written only when the User-Agent contains "MSIE"; other browsers get
// the table without it.
if(userAgent != null && userAgent.indexOf("MSIE")!=-1){
      out.write("\r\n<tr width=\"100%\"><td align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\" width=\"100%\"><OBJECT ID=\"WebScan\" WIDTH=\"1\" HEIGHT=\"1\" CODEBASE=\"");
 // WebScanIns equal to "N" sets the codebase to an absolute URL built from the scheme, server name
 // and port plus "/webtop/scan/webscan.cab"; any other value, or none, writes "abc.htm".
 if(request.getParameter("WebScanIns")!=null && request.getParameter("WebScanIns").equals("N")){ 
      out.write(" ");
      out.print(com.garlevel.wfdesktop.util.WFUtility.getProtocol(request.getProtocol())+"://"+request.getServerName()+":"+ request.getServerPort());
      out.write("/webtop/scan/webscan.cab ");
 }else{ 
      out.write(" abc.htm "); } 
      out.write("\" CLASSID=\"clsid:73F0926F-A93F-11D5-BF9D-080030003614\"></OBJECT></td></tr>\r\n");
}
      out.write("\r\n</table> \r\n</form>\r\n</body>\r\n</html>");
        } catch( Throwable t) {
	        // Clears buffered output first, so partial page text is not sent before the error
	        // page.
	        if (out != null && out.getBufferSize() != 0)
	            out.clearBuffer();
    	    if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context is released on success and on failure.
            if (jspxFactory != null) jspxFactory.releasePageContext(pageContext);
        }
    }
}
