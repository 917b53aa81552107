/*
 * Carries out a version-comment change and tells the opener to refresh. It repeats the bean
 * lookup, locale and bundle caching, and encoding and header setup of the form page. It then sends
 * the document index, version number and comment (with CRLF turned into spaces) to
 * WFDms.NGOModifyDocumentVersion, using the session's engine name and session id. A non-zero
 * Status in the XML reply becomes a WFException for the error page. On success it writes a bare
 * page that calls reloadversionlist().
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFDms;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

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

public class changeversioncomments_0005fprocess extends HttpJspBase {

  /**
   * Shared by every instance of this class and set once, under the double-checked lock below,
   * after the empty _jspx_init has run.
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
    String  value = null;
    try {

      // The unsynchronized read skips the lock after the first request; the second read inside it
      // stops two first requests from both running init.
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
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");


        /*
        *   Get the session and application beans.
        */
        WFSession wfsession = null;

   //This block gets the bean from the session
   

	
   	boolean __jspx_specialsession =false;

	
	// Locking on the session keeps concurrent requests in one session from creating two WFSession
	// beans.
	synchronized ( session ) {

	wfsession = (WFSession) pageContext.getAttribute("wfsession",PageContext.SESSION_SCOPE);

		if(wfsession == null)  {
			String my_jsp_1_str_bean_name = null;
			__jspx_specialsession = true;
			try {
			
				my_jsp_1_str_bean_name = "com.garlevel.wfdesktop.session.WFSession";
				wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(),my_jsp_1_str_bean_name);
			}
			catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			}
			catch (Exception exc) {
				
				throw new ServletException(" Cannot create bean of class " + my_jsp_1_str_bean_name , exc);
			}

			pageContext.setAttribute ("wfsession", wfsession, PageContext.SESSION_SCOPE);
		}
	}

      out.write("\r\n");

	boolean __jspx_specialapplication =false;

	WFApplication wfapplication = null;	
	
	// Locked on the servlet context because the WFApplication bean and its bundle cache are shared
	// by all sessions.
	synchronized ( application ) {
	wfapplication = (WFApplication) pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);

		if(wfapplication == null) {
			String my_jsp_1_str_bean_name = null;
			__jspx_specialapplication = true;
			try {
			
				my_jsp_1_str_bean_name = "com.garlevel.wfdesktop.application.WFApplication";
				wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(),my_jsp_1_str_bean_name);
			}
			catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			}
			catch (Exception exc) {
			
				throw new ServletException(" Cannot create bean of class " + my_jsp_1_str_bean_name , exc);
			}

			pageContext.setAttribute ("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	}
	


      out.write("\r\n\r\n");




			String strApplicationPath = pageContext.getServletContext().getRealPath("/");
			if ( strApplicationPath != null && ! strApplicationPath.endsWith(File.separator) )
				strApplicationPath = strApplicationPath + File.separator;
			
			String strEncoding = "";
			
		
			// The locale string. The format will be 'en-us' or 'ja-jp' etc
			String strLocale = wfsession.getLocale();
			// The resource file objects
			ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale );
			ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
			// Slow path when the session has no locale or nothing is cached under its tag.
			if(strLocale==null || genRSB == null)
			{							
		                // Reading a parameter parses them all, so a configured encoding is applied first.
		                String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		                // Must precede the first getParameter call so parameters are decoded with
		                // the configured encoding.
		                if (strConfEncoding.length() > 0)
		                	request.setCharacterEncoding(strConfEncoding);
				// Get the locale from the request parameter,
				// if it is not passed try to get it from the request header	
		                strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
				strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : request.getHeader("Accept-Language");									                
        	        // Fallback order: session locale, then the "Locale" parameter, then
        	        // Accept-Language, then the configured default "en-us"; "" and "null" count as
        	        // absent.
        	        strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : WFConfiguration.getConfValue("Locale", "en-us");	
				Locale userLocale = null; 
				StringTokenizer st = new StringTokenizer(strLocale,",");
				if(st.hasMoreTokens())
					strLocale = st.nextToken();
				int i = strLocale.indexOf("-");				
				if ( i == -1) 		/* language only, no country code */
					userLocale = new Locale(strLocale, "");
				else
					userLocale = new Locale (strLocale.substring(0,i), strLocale.substring(i+1));					
			      // The tag becomes the locale of the bundle actually found, so only locales that have a bundle
			      // become cache keys.
			      java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			      // The cache key is the locale of the bundle actually found: asking for de-AT
			      // with only a German bundle yields "de".
			      strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
			      wfsession.setLocale(strLocale);
			// Put resource bundle in application object as a key value pair
			
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
			// On a miss both bundles are loaded, stored under the same tag and read back from the
			// cache.
			if( genRSB == null )
			{		
				genRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
				wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB );
				errRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
				wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB);
				// Read the bundles back from the application cache
				genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale );
				errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
			
			}
		}

			// The encoding type
			strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
			request.setCharacterEncoding(strEncoding);
			response.setContentType("text/html;charset=" + strEncoding);

			//Put the correct type of caching in the servlet header
  			response.setHeader("Cache-Control", "no-store");		
  			response.setHeader("Pragma", "no-cache");			
		
  			response.setDateHeader("Expires", 0);

      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding );
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");


  	String docId = request.getParameter("DocIndex");
	String versionNo = request.getParameter("VersionNo");
	String versionComment = request.getParameter("VersionComment");
	// Only the CRLF pair is replaced: "a\r\nb" becomes "a b", while a lone "\n" stays in the
	// comment.
	versionComment  = WFUtility.Replace(versionComment,"\r\n"," ");
	String cabinetName = wfsession.getEngineName();
	String sessionid = wfsession.getSessionId();	
	// The session's engine name goes in as the cabinet name, along with its session id and the raw
	// DocIndex and VersionNo parameters; the call returns the reply as an XML string.
	String strModifyDocumentVersion = WFDms.NGOModifyDocumentVersion(session,cabinetName,sessionid,docId,versionNo,versionComment);
	WFXmlResponse NGOModifyDocumentVersion = new WFXmlResponse(strModifyDocumentVersion);
	// A missing or non-numeric Status makes parseInt throw NumberFormatException, which reaches
	// the outer catch and the error page.
	int nWorkitemMainCode = Integer.parseInt(NGOModifyDocumentVersion.getVal("Status"));

	if(nWorkitemMainCode != 0) {
		// Any non-zero status is rethrown with the reply's Status and Error values and the form
		// page's name; the throwable handler sends it to the error page.
		throw new WFException(NGOModifyDocumentVersion.getVal("Status"),"","","",NGOModifyDocumentVersion.getVal("Error"),"changeversioncomments.jsp");
	}

      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      // The success page has no visible content; it only runs reloadversionlist() from version.js
      // when loaded.
      out.write("><head>\r\n<script language=\"javascript\" src=\"/webtop/scripts/version.js\"></script>\r\n<title></title>\r\n<script>\r\nreloadversionlist();\r\n</script>\r\n</head><body>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // Clearing the buffer keeps partial output from coming before the error page, which also
      // receives the WFException thrown above.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Releases the page context on success and on failure alike.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
