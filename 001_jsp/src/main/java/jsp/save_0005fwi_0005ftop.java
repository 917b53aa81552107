/*
 * Renders the top frame of the work item save frameset: a centered wait label and an empty hidden
 * form named dataForm. Its setup matches the frameset page: it gets or creates the session
 * WFSession and the application WFApplication, resolves and caches the locale bundles, and applies
 * the encoding and no-cache headers. When the body loads, it calls window.top.SaveData(), defined
 * by the frameset page, which fills dataForm and posts it to save_wi_bottom.jsp in the bottom
 * frame. The save therefore starts only after this frame has finished loading.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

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

public class save_0005fwi_0005ftop extends HttpJspBase
{

  /**
   * This static flag is shared by every instance; it is checked before and after taking the lock
   * so _jspx_init runs a single time.
   */
  private static boolean _firstInvocationDone = false;

  public final void _jspx_init() throws JspException
  {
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
      // The buffer here is 8192 bytes; errors still forward to /general/errorpage.jsp, and a
      // session is required.
      pageContext = factory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);

      application = pageContext.getServletContext();
      config      = pageContext.getServletConfig();
      session     = pageContext.getSession();
      out         = pageContext.getOut();
      
      out.write( "\r\n" );
      out.write( "\r\n" );


      out.write( "\r\n\r\n" );
              
      WFSession wfsession = null;
      boolean wfsessioncreated = false;
      // Locking on the session makes the lookup and creation atomic within one session, so
      // concurrent requests store a single WFSession.
      synchronized (session) {
          wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
          if (wfsession == null){
            wfsessioncreated = true;
            try {
                    wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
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
      out.write( "\r\n" );

      WFApplication wfapplication = null;
      boolean wfapplicationcreated = false;
      
      // Locked on the servlet context so concurrent requests store a single WFApplication.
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
      
      // The locale is resolved once per session, and again if the cached bundles for it are
      // missing. After it is stored, later requests use the cached bundles.
      if (strLocale == null || genRSB == null){

        // get the locale from request 
        if (strLocale == null) strLocale = request.getParameter("Locale");

        if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) {
          strLocale = request.getHeader("Accept-Language");
        }
        
        if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) {
          strLocale = WFConfiguration.getConfValue("Locale", "en-us");
        }

        Locale userLocale = null;
        // For example, "pt-BR,pt;q=0.8" keeps "pt-BR", which is split at the first hyphen into new
        // Locale("pt", "BR"); "de" gives a language-only Locale.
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

        
        // The cache key comes from the locale of the bundle actually found, so only existing bundles add keys.
        Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
        // This page lowercases the combined key, so a pt_BR bundle gives "pt-br" and a
        // language-only bundle gives "pt"; the frameset page keeps the country's case, as in
        // "pt-BR". Whichever page resolves first stores its string in the session.
        strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : (bundleLocale.getLanguage() + "-" + bundleLocale.getCountry()).toLowerCase();
        wfsession.setLocale(strLocale);
        genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
        errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

        // The map is checked again under the resolved key because another session may have filled
        // it; a miss loads both bundles with userLocale and stores them.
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


      // The configured Encoding takes priority over the bundle's entry, and the one value drives
      // request decoding, the response charset, the meta tag and the ENCODING variable.
      strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
      request.setCharacterEncoding(strEncoding);
      response.setContentType("text/html;charset="+strEncoding);

      // These headers stop browsers and proxies from storing or reusing the page; Expires 0 is a
      // past date.
      response.setHeader("Cache-Control", "no-store");
      response.setHeader("Pragma", "no-cache");
      response.setDateHeader("Expires", 0);


      out.write( "\r\n<script>\r\n\tvar ENCODING='" );
      out.print( strEncoding );
      out.write( "';\r\n</script>\r\n" );
      out.write( "\r\n<html dir=" );
      out.print( genRSB.getString("HTML_DIR") );
      out.write( ">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=" );
      out.print( strEncoding );
      out.write( "\">\r\n<link href=\"/webtop/" );
      out.print( genRSB.getString("Path") );
      out.write( "css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n<table border=\"0\">\r\n<tr height=\"130\">\r\n<td valign=\"" );
      // CENTER from the bundle sets both valign and align, and LABEL_WAIT_SAVE_WI is the text
      // shown while the save runs. A missing key makes getString throw MissingResourceException,
      // which leads to the error page.
      out.print( genRSB.getString("CENTER") );
      out.write( "\" align=\"" );
      out.print( genRSB.getString("CENTER") );
      out.write( "\" class=\"EWLabelBlue\">\r\n\t" );
      out.print( genRSB.getString("LABEL_WAIT_SAVE_WI") );
      // The onload handler starts the save through the frameset's SaveData. The nine hidden inputs
      // must keep the names that SaveData assigns, and SaveData replaces the form's _self target
      // with savewi_bottom before submitting.
      out.write( "\r\n</td>\r\n</tr>\r\n</table>\r\n<body topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" onload = \"window.top.SaveData(); return false;\" marginwidth=\"0\">\r\n<form name=\"dataForm\" method=\"post\" target=\"_self\">\r\n<input type=\"hidden\" name=\"ProcessInstanceId\">\r\n<input type=\"hidden\" name=\"WorkitemId\">\r\n<input type=\"hidden\" name=\"ToDoListData\">\r\n<input type=\"hidden\" name=\"DocumentTypeData\">\r\n<input type=\"hidden\" name=\"ExceptionData\">\r\n<input type=\"hidden\" name=\"ActionData\">\r\n<input type=\"hidden\" name=\"AttributeData\">\r\n<input type=\"hidden\" name=\"ProcessDefId\">\r\n<input type=\"hidden\" name=\"ActivityId\">\r\n</form>\r\n</body>\r\n</html>\r\n" );
      
      


    } catch (Throwable t) {
     // Unflushed output is discarded before the error page is shown; with a zero-size buffer there
     // is nothing to clear.
     if (out != null && out.getBufferSize() != 0)
         out.clearBuffer();
 if (pageContext != null) pageContext.handlePageException(t);
 
    } finally {
      // Runs on both success and failure to return the page context, unless the failure came
      // before the factory was obtained.
      if (factory != null) factory.releasePageContext(pageContext);
    }

  }

}
