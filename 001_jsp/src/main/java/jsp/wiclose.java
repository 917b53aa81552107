/*
 * Renders the dialog shown when a work item is closed. It gets or creates the session and
 * application beans, resolves the user's locale, loads and caches the general and error-code
 * bundles, and sets the encoding and no-cache headers. The message is the general-bundle entry
 * whose key is the Message parameter, and the Option parameter chooses between a three-button and
 * a two-button row. Each button calls closewin with a code and the escaped PName parameter, and
 * the page sets window.returnValue to 3 as it loads.
 */
package jsp;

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
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * Page class run by the Jasper runtime, which calls _jspService once per request; the static init
 * flag is its only field.
 */
public class wiclose extends org.apache.jasper.runtime.HttpJspBase {

  /**
   * Becomes true after the first request runs _jspx_init and stays true for the life of the class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException{}
  
  /** Escapes a value for use inside a single-quoted JavaScript string embedded in HTML. */
  private static String escapeJs(String s) {
    // A null input returns null, which JspWriter.print writes as null, so a missing PName reaches
    // closewin as the string 'null'.
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
      switch (c) {
        case '\\': case '\'': case '"': case '<': case '>': case '&': case '\r': case '\n':
          String hex = Integer.toHexString(c);
          sb.append("\\u");
          for (int p = hex.length(); p < 4; p++) sb.append('0');
          sb.append(hex);
          break;
        default:
          sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * The order matters: the beans come first, then the bundles that need them, then the encoding
   * taken from the general bundle, and the headers last, while the 8192-character buffer still
   * holds the response uncommitted.
   */
  public void _jspService( HttpServletRequest request, HttpServletResponse response )
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		javax.servlet.http.HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out  = null;
    Object page = this;
    String value = null;


    try {


      
      // The unlocked test keeps the common path free of locking, and the second test under the
      // lock stops two first requests from both running _jspx_init.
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
      // Names the error page for handlePageException, requires a session (so session is non-null),
      // and sets an 8192-character buffer with autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      // /wiclose.jsp
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      com.garlevel.wfdesktop.session.WFSession  wfsession = null;
      /** Instantiate and register the bean in session scope */
      boolean  __wfsession_bean_isNew = false;
      // Locking the session makes get-or-create atomic, so parallel requests of one user share one
      // WFSession.
      synchronized (session) {
        wfsession = 
          (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute( 
            "wfsession", PageContext.SESSION_SCOPE );
        if (wfsession == null){
          __wfsession_bean_isNew = true;
        }
        
        if (__wfsession_bean_isNew) {
          try {
          wfsession = (com.garlevel.wfdesktop.session.WFSession)Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
            
          } catch (ClassNotFoundException exc) {
            // Both failures leave through the outer catch and end on the error page.
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
          }
          pageContext.setAttribute( "wfsession", wfsession, PageContext.SESSION_SCOPE );
          
        }
      }
      out.write("\r\n");
      com.garlevel.wfdesktop.application.WFApplication  wfapplication = null;
      /** Instantiate and register the bean in application scope */
      boolean  __wfapplication_bean_isNew = false;
      // Locked on the servlet context because the WFApplication bean and its bundle cache are
      // shared across all sessions.
      synchronized (application) {
        wfapplication = 
          (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute( 
            "wfapplication", PageContext.APPLICATION_SCOPE );
        if (wfapplication == null){
          __wfapplication_bean_isNew = true;
        }
        
        if (__wfapplication_bean_isNew) {
          try {
          wfapplication = (com.garlevel.wfdesktop.application.WFApplication)Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
            
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
          }
          pageContext.setAttribute( "wfapplication", wfapplication, PageContext.APPLICATION_SCOPE );
          
        }
      }
      out.write("\r\n\r\n");

		String strApplicationPath = pageContext.getServletContext().getRealPath ("/");
	 	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)){
	 		strApplicationPath=strApplicationPath+File.separator;
	 	}
	 
	
	String strEncoding = "";
	
	//If the locale is not set for the particular user, then set the same 
	String strLocale = wfsession.getLocale();
	// Bundles are cached under the prefix plus the locale text, e.g. genRSB_en-us. A locale
	// already in the session uses these entries when present and reloads them otherwise.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	
	// Entered when the session has no locale, or when nothing is cached under the session's locale
	// text.
	if( strLocale == null || genRSB == null )
	{		
		//Try to fetch the locale from the request object first. If there is no locale in the
		//request object then use the browser's preferred language. If that is absent too,
		//take the locale from the configuration.  
		
		if( strLocale == null )
			strLocale = request.getParameter("Locale");
		// Empty text and the word null, in any case, count as absent here and on the next line, so
		// they fall through to the header and then to the configured default.
		strLocale = ((strLocale!=null) && (!strLocale.equalsIgnoreCase("")) && (!strLocale.equalsIgnoreCase("null"))) ? strLocale : request.getHeader("Accept-Language");
	  	strLocale = ((strLocale!=null) && (!strLocale.equalsIgnoreCase("")) && (!strLocale.equalsIgnoreCase("null"))) ? strLocale : WFConfiguration.getConfValue("Locale" ,"en-us");
		Locale userLocale = null;
		// Keeps the first comma-separated entry only: fr-CA,fr;q=0.9 yields fr-CA.
		StringTokenizer st = new StringTokenizer(strLocale, ",");

		if(st.hasMoreTokens())
			strLocale = st.nextToken();

		// The part before the first hyphen becomes the language and the rest the country; fr-CA
		// gives new Locale("fr", "CA").
		int i =	strLocale.indexOf("-");

		if( i == -1 ) //the associated country of the locale is absent..
		{	
			userLocale = new Locale(strLocale, "");
		}
		else		
		userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
		
		
		//Store the locale in the session object.
		wfsession.setLocale(strLocale);
		
		// The lookup uses the raw text. With fr-CA requested and only fr bundles, it misses, so
		// the branch below loads the bundles and caches them under fr; after that the session's fr
		// finds the cache directly on later requests.
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		
		//Only if the resource bundle is not loaded for the particular locale, load the bundles...
		if (genRSB==null)
		{
			// Loads both bundles and caches them under the locale of the bundle actually found, which
			// the session keeps too, so later requests of the session skip loading.
			PropertyResourceBundle prb = (PropertyResourceBundle)ResourceBundle.getBundle ( "wdgen", userLocale);    
			Locale bundleLocale = prb.getLocale();
			// Normalizes the resolved locale to language, or language, hyphen and lower-case
			// country, so fr_CA gives fr-ca.
			strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
			wfsession.setLocale(strLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale ,prb);
			
			prb = (PropertyResourceBundle)ResourceBundle.getBundle ( "wderrorCodes", userLocale);    
			// The error-code bundle is stored under the same key as the general bundle, even
			// though getBundle resolves it on its own.
			wfapplication.getAppObject().put("errRSB_"+strLocale ,prb);
			
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
			
		}
		
		
	}							
	
	
	// The configured Encoding wins; the general bundle's Encoding entry is only the default.
	strEncoding = WFConfiguration.getConfValue("Encoding" ,genRSB.getString("Encoding"));

	
	request.setCharacterEncoding(strEncoding);
	
    	// Replaces the ISO-8859-1 content type set before the page context existed with the chosen
    	// charset.
    	response.setContentType("text/html;charset="+strEncoding);
	// Together the three headers stop the dialog being cached, and an Expires of 0 is already in
	// the past.
	response.setHeader("Cache-Control","no-store"); 
 	response.setHeader("Pragma","no-cache"); 
	response.setDateHeader ("Expires", 0);
	

      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      // The bundle's HTML_DIR entry is written as the html element's dir value, giving each locale
      // its own text direction.
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("OP_WI_CLOSEWI_DONE_INTRO"));
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_view.js\"></script>\r\n<script>\r\n");
 
	String sMessage = request.getParameter("Message");
	
	// A missing, empty or null-valued Message becomes a single space, which is then used as a
	// bundle key further down.
	if (sMessage == null || sMessage.equals("null") || sMessage.equals(""))
		sMessage = " ";
	
	

	String sOption=request.getParameter("Option"); 
	
	// Option defaults to N; only S, in any case, selects the two-button row.
	if ((sOption == null) || sOption.equals("null") || sOption.equals(""))
		sOption = "N";
   

      // Sets window.returnValue to 3 as the page loads, before any button is pressed.
      out.write("\r\nwindow.returnValue=3;\r\n </script>\r\n\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\">\r\n<form name=\"textForm1\">\r\n<br>\r\n<table border=\"0\" width=\"100%\" cellpadding=\"4\"\t>\r\n <tr><td width=\"90%\" class=\"EWLabelBlue\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\" colspan=3><!-- WCL_5.0.1_255-->");
      // sMessage is a key, not the text: ?Message=X prints the general bundle's X entry. getString
      // throws MissingResourceException for a key the bundle lacks, and the outer catch routes
      // that to the error page.
      out.print(genRSB.getString(sMessage));
      out.write("</td></tr>\r\n</table>\r\n<table border=\"0\" width=\"50%\" cellpadding=\"4\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n <tr><td class=\"EWLabelBlue\" colspan=2>&nbsp;</td></tr>\r\n  <tr>\r\n\t");
 // Any option other than S shows buttons with codes 1, 2 and 3, labelled from the bring-next, yes
 // and no entries; S shows only codes 2 and 3.
 if( !sOption.equalsIgnoreCase("S")) { 
      out.write("\r\n\t\t\t<td width=\"20%\"><input type=\"button\" value=\" ");
      out.print(genRSB.getString("BUTTON_BRING_NEXT_WORKITEM"));
      out.write(" \" name=\"B1\"  class=\"EWButton\" onClick=\"closewin('1', '");
      // PName sits in a single-quoted script argument inside a double-quoted onClick attribute,
      // which is why it goes through escapeJs.
      out.print(escapeJs(request.getParameter("PName")));
      out.write("');\"></td>\r\n\t\t\t<td width=\"20%\"><input type=\"button\" value=\" ");
      out.print(genRSB.getString("BUTTON_YES"));
      out.write(" \" name=\"B1\"  class=\"EWButton\" onClick=\"closewin('2', '");
      out.print(escapeJs(request.getParameter("PName")));
      out.write("');\"></td>\r\n\t\t\t<td width=\"20%\"><input type=\"button\" value=\" ");
      out.print(genRSB.getString("BUTTON_NO"));
      out.write(" \" name=\"B2\" class=\"EWButton\" onClick=\"closewin('3', '");
      out.print(escapeJs(request.getParameter("PName")));
      out.write("');\"></td>\r\n\t");
 } else { 
      out.write("\r\n\t\t\t<td width=\"30%\"><input type=\"button\" value=\" ");
      out.print(genRSB.getString("BUTTON_YES"));
      out.write(" \" name=\"B1\"  class=\"EWButton\" onClick=\"closewin('2', '");
      out.print(escapeJs(request.getParameter("PName")));
      out.write("');\"></td>\r\n\t\t\t<td width=\"30%\"><input type=\"button\" value=\" ");
      out.print(genRSB.getString("BUTTON_NO"));
      out.write(" \" name=\"B2\" class=\"EWButton\" onClick=\"closewin('3', '");
      out.print(escapeJs(request.getParameter("PName")));
      out.write("');\"></td>\r\n\t");
 } 
      out.write("\r\n</tr>\r\n \r\n</form> \r\n</body>\r\n</html>");
      return;
    } catch (Throwable t) {
      // Clears partial output so it does not appear before the error page; a zero-size buffer has
      // nothing to clear.
      if (out != null
          && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      if (pageContext != null) {
        // Forwards the throwable to the error page named in getPageContext.
        pageContext.handlePageException(t);
      }
      return;
    }
     finally {
      if (_jspxFactory != null) {
        // Runs on every exit path, releasing the page context back to the factory.
        _jspxFactory.releasePageContext(pageContext);
      }
    }
  }
}
