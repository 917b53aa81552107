/*
 * Serves a two-frame page: a tall top frame and a short bottom frame that holds the hidden genResp
 * form. It defines ExecGenResTrigger, which the bottom frame calls on load. That function copies
 * the TemplateFile, DocType, ParentFolderId, ProcessDefId and ArgList request parameters into the
 * form and posts it to the FetchAndUploadTemplate servlet. Before rendering, it runs the same
 * session and application bean setup and the same locale and bundle caching as the bottom frame.
 * It then takes the encoding, direction, title and script path from the general bundle. Failures
 * clear the buffer and go to the error page.
 */
package jsp;

import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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

public class genresp_0005fframeset extends org.apache.jasper.runtime.HttpJspBase

 {

  /**
   * Static, so it is shared by every instance; once set, later requests skip the init lock.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  // Escapes a value for use inside a single-quoted JavaScript string literal
  private static String escapeJs(String value) {
    // A null value is returned as null, which out.print writes as the text null. Example: a'b<c
    // becomes a\'b\x3Cc. Escaping < and > keeps a value from closing the surrounding script
    // element.
    if (value == null) return null;
    StringBuffer sb = new StringBuffer(value.length());
    for (int pos = 0; pos < value.length(); pos++) {
      char ch = value.charAt(pos);
      switch (ch) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '<': sb.append("\\x3C"); break;
        case '>': sb.append("\\x3E"); break;
        case '\r': sb.append("\\r"); break;
        case '\n': sb.append("\\n"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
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
      // Tested again inside the lock so that a request that waited on the lock does not rerun the
      // empty init.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Same error page and settings as the bottom frame but with a 2097152-byte buffer, so a
      // failure before that much output is written can still be cleared.
      pageContext = _jspxFactory.getPageContext(this, request, response,
				"/general/errorpage.jsp", true, 2097152, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      com.garlevel.wfdesktop.session.WFSession wfsession = null;
      // Locking the session keeps concurrent requests from one user from creating two WFSession
      // beans.
      synchronized (session) {
        wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          try {
            wfsession = (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(this.getClass().getClassLoader(),       "com.garlevel.wfdesktop.session.WFSession");
          }
          catch (ClassNotFoundException exc) {
            // Thrown from a catch block, so it skips the catch below and reaches the outer
            // Throwable handler.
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
      // Same find-or-create step for the shared bean, locked on the servlet context.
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
	// Cache key is the prefix plus the locale string as stored.
	ResourceBundle genRSB	= 	(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale); 
	ResourceBundle errRSB	= 	(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale); 

	// Runs while the session has no locale or its bundles are not cached: the session locale, then
	// the Locale parameter, then Accept-Language, then configured default "en-us"; empty or "null"
	// falls through. Example: "fr-FR,en" gives "fr-FR" and Locale("fr","FR").
	if(strLocale == null || genRSB == null) {
	   	// A locale already on the session is kept even when only its bundles are missing, so the
	   	// steps below just normalise it and reload them.
	   	strLocale =	(strLocale != null) ? strLocale : request.getParameter("Locale");
	   	strLocale =	(strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:request.getHeader("Accept-Language"); 
	   	strLocale =	(strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:WFConfiguration.getConfValue("Locale","en-us");
		
		Locale			userLocale	=	null;
		// Only the first comma-separated entry counts; a value without a comma is used whole.
		StringTokenizer	st			=	new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens()) {
		   	strLocale				=	st.nextToken();
		}

		// Text before the first hyphen is the language and the rest is the country, so en-us gives
		// language en and country US.
		int	index					=	strLocale.indexOf("-");
		if(index == -1) {
			userLocale				=	new Locale(strLocale,"");
		}
		else {
			userLocale				=	new Locale(strLocale.substring(0,index),strLocale.substring(index+1));
		}
		
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
		genRSB						= 	(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale); 
		errRSB						= 	(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale); 

		// Both bundles are loaded only when the general one is missing, and the casts require
		// properties-file bundles; a missing bundle throws and the request goes to the error page.
		if(genRSB == null) {
			PropertyResourceBundle genRSB2 = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen",userLocale);	
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB2);
			PropertyResourceBundle errRSB2 =(PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes",userLocale);	
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB2); 
			genRSB					 	= 	(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale); 
			errRSB					 	= 	(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale); 
		}
  	}

	// A configured Encoding value wins; otherwise the bundle's Encoding entry is used, and a
	// missing key throws.
	strEncoding					=	WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
  	request.setCharacterEncoding(strEncoding);
   	response.setContentType("text/html;charset="+strEncoding);
   	// These headers keep browsers and proxies from caching the page.
   	response.setHeader ("Cache-Control", "no-store");
	response.setHeader ("Pragma", "no-cache");
	response.setDateHeader ("Expires", 0);

      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print( strEncoding );
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n<html dir=");
      out.print( genRSB.getString("HTML_DIR") );
      out.write(">\r\n<head>\r\n<title>");
      out.print( genRSB.getString("TITLE_EXECUTE_GEN_RESP_TRIGGER") );
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      // The bundle's Path entry sets the folder prefix for wdconstants.js, while wdgeneral.js is
      // always loaded from /webtop/scripts/.
      out.write("\">\r\n<script src=\"/webtop/");
      out.print( genRSB.getString("Path") );
      // servletPath keeps the top window's URL up to /webdesktop and appends /webdesktop/servlet.
      // ExecGenResTrigger is defined on this window so that the bottom frame can reach it through
      // window.top. It reads that frame's form, so it works only once genresp_bottom has loaded.
      out.write("scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n</head>\r\n\r\n<script>\r\n\t\r\n\tvar servletRef = window.top.location.href;\r\n\tvar servletPath = servletRef.substring(0, servletRef.indexOf(\"/webdesktop\")) + '/webdesktop/servlet';\r\n\r\n\tfunction ExecGenResTrigger()\r\n\t{\r\n\t\tvar genRespForm = window.frames[\"genresp_bottom\"].document.forms['genResp'];\r\n\t\tgenRespForm.TemplateFile.value = decode_utf8('");
      // The template file, document type and argument list pass through WFUtility.encode here and
      // are turned back with decode_utf8 in the browser; the two identifiers below go through
      // escapeJs instead.
      out.print( WFUtility.encode(request.getParameter("TemplateFile")) );
      out.write("');\r\n\t\tgenRespForm.DocType.value = decode_utf8('");
      out.print( WFUtility.encode(request.getParameter("DocType")) );
      // CreatedByAppName is always sent as doc, whatever the request holds.
      out.write("');\r\n\t\tgenRespForm.CreatedByAppName.value = \"doc\";\r\n\t\tgenRespForm.ParentFolderId.value = '");
      out.print( escapeJs(request.getParameter("ParentFolderId")) );
      out.write("';\r\n\t\tgenRespForm.ProcessDefId.value = '");
      out.print( escapeJs(request.getParameter("ProcessDefId")) );
      out.write("';\r\n\t\tgenRespForm.ArgList.value = decode_utf8('");
      out.print( WFUtility.encode(request.getParameter("ArgList")) );
      // The form posts to FetchAndUploadTemplate and loads the result into the bottom frame
      // itself. The frame name genresp_bottom must match the window.frames lookup above, and the
      // top frame takes 99% of the height.
      out.write("');\r\n\t\tgenRespForm.target=\"_self\";\r\n\t\tgenRespForm.action = servletPath + '/FetchAndUploadTemplate';\r\n\t\tgenRespForm.submit(); \r\n\t}\r\n</script>\r\n\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"99%,*\" >\r\n<frame name=\"genresp_top\" src=\"genresp_top.jsp\" scrolling=\"no\">\r\n<frame name=\"genresp_bottom\" src=\"genresp_bottom.jsp\" scrolling=\"auto\"><!-- WCL_5.0.1.002 -->\r\n</frameset>\r\n\r\n</html>");
    } catch (Throwable t) {
      // On any failure, buffered output is dropped and the error page named above handles the
      // exception.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on both success and failure, so the page context is released whenever a factory was
      // obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
