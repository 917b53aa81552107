/*
 * Serves the frameset page for setting reminders. It finds or creates a per-session WFSession and
 * an application-wide WFApplication, works out the user's locale, and loads or reuses the resource
 * bundles cached in the application object under that locale. The general bundle supplies the
 * encoding, text direction and title. The page then writes three frames, and the bottom frame gets
 * the WorkitemId and RegNo request parameters after they pass through WFUtility.encode. Any
 * Throwable clears the buffered output and goes to the page context's exception handling.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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

/*
 *  This File is used as frameset page for setreminders.
 *  This page generate HTML
 */
public class setreminders_0005fframeset extends HttpJspBase {
    // _jspx_init()

            public final void _jspx_init() throws JspException {}

    /**
     * Handles every request. The order matters: the shared beans are set up first, the locale and
     * bundles next, then the headers, and the HTML last, because the HTML needs the bundle texts
     * and the encoding.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        // These start as null so the catch and finally blocks can tell how far setup got before a
        // failure.
        JspFactory    _jspxFactory = null;
        PageContext pageContext    =null;
        HttpSession session        = null;
        ServletContext     application   = null;
        ServletConfig  config        = null;
        JspWriter out       = null;
        Object page = this;
        String     value=null;

        try {

            // The static flag is checked again inside the lock, so _jspx_init runs once even when
            // the first requests arrive at the same time.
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
            // The arguments set the error page, require a session, and give an 8192-byte output
            // buffer that flushes itself. That buffer is what the catch block clears.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config  = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

//=============================================================================
 // Initialise Bean
//===============================================================================
out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
	
			WFSession wfsession=   null;
      boolean _jspx_specialwfsession=false;

	 // Locking the session stops two requests in the same session from each creating and storing
	 // their own WFSession.
	 synchronized(session)
	  {
		wfsession = (WFSession) pageContext.getAttribute("wfsession",PageContext.SESSION_SCOPE);
		if(wfsession == null )
		{
			_jspx_specialwfsession=true;
			try{
		wfsession =  (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
				}catch (ClassNotFoundException exc) {
			
		// Both failure paths become exceptions that reach the outer catch, so a bean that can't be
		// created ends on the error page.
		throw new InstantiationException(exc.getMessage());
				}catch (Exception exc) {

		    throw new javax.servlet.ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
				}
            
		pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
			}
		}
out.write("\r\n");

			WFApplication wfapplication = null;
      boolean _jspx_specialwfapplication = false;

      // Locking the application context gives one WFApplication, and so one bundle cache, for all
      // sessions.
      synchronized(application)
      {
		wfapplication = (WFApplication) pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);
         	if(wfapplication == null )    {
						  _jspx_specialwfapplication = true;
			try{
		wfapplication =  (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
				 }catch (ClassNotFoundException exc) {
			 throw new InstantiationException(exc.getMessage());
				 }catch (Exception exc) {
		 throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
				}

            pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
      }
			}
out.write("\r\n\r\n");

//=============================================================================
// Declaring Variables
//=============================================================================
	
			String strLocale = "";
			String strApplicationPath = pageContext.getServletContext().getRealPath("/");
			if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
				strApplicationPath =new StringBuffer().append(strApplicationPath).append(File.separator).toString();

			String strEncoding="";
			//Check if Locale already exists.
			strLocale = wfsession.getLocale();

			// The bundle cache is the application object's map, with keys "genRSB_" or "errRSB_"
			// followed by the locale tag, so all sessions share the same loaded bundles.
			ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get(new StringBuffer().append("genRSB_").append(strLocale).toString());
			ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get(new StringBuffer().append("errRSB_").append(strLocale).toString());
			// The locale is resolved only when the session has none or nothing is cached for its
			// tag. Otherwise the cached bundles are used as they are.
			if(strLocale == null || genRSB == null) 
             { 
                  strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");								
                  // The literal text "null" is treated as missing, as is an empty value, and the
                  // next source is tried.
                  strLocale = strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") ? strLocale:request.getHeader("Accept-Language");
                  // The last fallback is the configured "Locale" value, which defaults to "en-us".
                  strLocale = strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") ? strLocale:WFConfiguration.getConfValue("Locale","en-us");
                  Locale userLocale = null;
                  // Only the first comma-separated entry counts. For example, an Accept-Language
                  // of "fr-CA,fr;q=0.9" gives "fr-CA".
                  StringTokenizer st = new StringTokenizer(strLocale,",");                       
                  if(st.hasMoreTokens())
                       strLocale = st.nextToken();                              
                  // A hyphen splits the language from the country: "en-us" becomes language "en"
                  // and country "us". Without a hyphen the country is empty.
                  int i = strLocale.indexOf("-");
                  if(i==-1)
                       userLocale = new Locale(strLocale,"");
                  else   
                       userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
                  
                  // The tag becomes the locale of the bundle actually found, so only locales that have a bundle
                  // become cache keys.
                  java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
                  // Locale stores the country in upper case, so it is lowered again here. A bundle
                  // found for en_US gives "en-us", and one found for plain fr gives "fr".
                  strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
                  // The tag is stored in the session, so later requests in this session
                  // skip this block and reuse the same cache key.
                  wfsession.setLocale(strLocale);
						// Now Get Resource Bundles Into Objects 

                genRSB = (ResourceBundle)wfapplication.getAppObject().get(new StringBuffer().append("genRSB_").append(strLocale).toString());	
						errRSB = (ResourceBundle)wfapplication.getAppObject().get(new StringBuffer().append("errRSB_").append(strLocale).toString());
						// A cache miss on the normalised tag loads both the general and the
						// error-code bundles and stores them under that tag. The cast requires
						// both to be properties-file bundles.
						if(genRSB == null)
                  {

                   		PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
							wfapplication.getAppObject().put(new StringBuffer().append("genRSB_").append(strLocale).toString(),genRSB1);
							PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
							wfapplication.getAppObject().put(new StringBuffer().append("errRSB_").append(strLocale).toString(),errRSB1);
                     // Both are read back from the map, so the page uses the same objects other
                     // requests will find.
                     genRSB = (ResourceBundle)wfapplication.getAppObject().get(new StringBuffer().append("genRSB_").append(strLocale).toString());	
						   errRSB = (ResourceBundle)wfapplication.getAppObject().get(new StringBuffer().append("errRSB_").append(strLocale).toString());
						}
            }
      // A configured "Encoding" value takes priority, and the bundle's "Encoding" entry is only
      // the fallback.
      strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
      request.setCharacterEncoding(strEncoding);
		// This replaces the ISO-8859-1 content type set earlier with the resolved encoding.
		response.setContentType(new StringBuffer().append("text/html;charset=").append(strEncoding).toString());
      // The three headers together stop the browser and proxies from keeping this page. An Expires
      // date of 0 is already in the past.
      response.setHeader("Cache-Control","no-store");
	  response.setHeader("Pragma","no-cache"); 
      response.setDateHeader ("Expires", 0);
  

//=============================================================================
// Let browser know encoding
//=============================================================================
out.write("\r\n<script>\r\n\tvar ENCODING='");
// Client scripts read ENCODING to learn the character set the page was sent in.
out.print( strEncoding );
out.write("';\r\n</script>\r\n");

//=============================================================================
// HTML Display
//=============================================================================
out.write("\r\n<html dir=");
// HTML_DIR sets the text direction for the locale.
out.print( genRSB.getString("HTML_DIR"));
out.write(">\r\n<head>\r\n<script>\r\n</script>\r\n\r\n<title>");
out.print(genRSB.getString("TITLE_REMINDER"));
out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset="); 
out.print(strEncoding); 
// The frames split the height 22%, 16% and 58%. The middle frame always starts with both list
// flags set to N.
out.write("\">\r\n</head>\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"22%,16%,58%\" onload=\"window.self.focus();\">\r\n\t<frame name=\"reminder_top\" src=\"setreminders_top.jsp\" scrolling=\"no\" noresize>\r\n\t<frame name=\"reminder_mid\" src=\"setreminders_mid.jsp?GroupListCallFlag=N");
// Only the bottom frame gets request data: the work item and registration values that came with
// this request.
out.write("&UserListCallFlag=N\" scrolling=\"no\" noresize>\r\n\t<frame name=\"reminder_bottom\" src=\"setreminders_bottom.jsp?WorkitemId=");
// encode the request value before writing it into the frame URL
String workitemId = request.getParameter("WorkitemId");
// WorkitemId is passed to encode only when it is present.
out.print( workitemId == null ? workitemId : WFUtility.encode(workitemId) );
out.write("&RegNo=");
out.print( WFUtility.encode(request.getParameter("RegNo")) );
out.write("\" scrolling=\"no\" noresize>\r\n</frameset>\r\n\t</html>");

        } catch (Throwable t) {
            // Discarding buffered output keeps a half-written frameset from appearing before the
            // error page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
         } finally {
            // The page context is released whether the request succeeded or failed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    /**
     * This flag is static, so all instances of the class share it. _jspService reads and sets it
     * under the instance lock.
     */
    private static boolean _jspx_inited = false;

}
