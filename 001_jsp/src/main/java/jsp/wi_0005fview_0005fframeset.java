/*
 * Serves the work-item view page. It gets or creates the session and application beans, works out
 * the user's locale, and caches the general and error-code bundles for that locale in the
 * application object. It then sets the response encoding and no-cache headers. The body is a
 * two-row frameset whose visible frame loads workitem_frameset.jsp with this request's query text,
 * along with script globals such as the escaped WICount and LaunchFlag values. The two static
 * helpers escape request text for a JavaScript string and for an HTML attribute, and any throwable
 * is passed to the general error page.
 */
package jsp;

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
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.JspException;

/**
 * Page class run by the Jasper runtime, which calls _jspService once per request; the static init
 * flag is its only field, so nothing else is kept between requests.
 */
public class wi_0005fview_0005fframeset extends org.apache.jasper.runtime.HttpJspBase {

  /**
   * Set once after _jspx_init has run, so later requests skip the synchronized block entirely.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException{}
  
  /** Escapes a value for use inside a single-quoted JavaScript string embedded in HTML. */
  private static String escapeJs(String s) {
    // Null stays null, and JspWriter.print then writes the four letters null, so an absent
    // parameter becomes the JavaScript string 'null'.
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

  /** Escapes a value for use inside a double-quoted HTML attribute. */
  private static String escapeHtmlAttr(String s) {
    // Null input returns null. The browser decodes these entities back, so a query such as
    // x=1&y=2, written as x=1&amp;y=2, reaches the frame unchanged.
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
      switch (c) {
        // Each character is replaced in a single pass, so the & of an entity just written is never
        // escaped again; a"b becomes a&quot;b.
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        default:
          sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * The steps run in a fixed order: the bundles need the beans, the encoding needs the general
   * bundle, and the headers take effect only while the response is uncommitted, which the
   * 8192-character buffer ensures for the few line breaks written first.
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


      
      // The unlocked test keeps the common path free of locking, and the second test inside the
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
      // The arguments name the error page that handlePageException uses, ask for a session (so
      // session below is non-null), and give an 8192-character buffer with autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      // /wi_view_frameset.jsp
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      com.garlevel.wfdesktop.session.WFSession  wfsession = null;
      /** Instantiate and register the bean in session scope */
      boolean  __wfsession_bean_isNew = false;
      // Locking the session makes the get-or-create step atomic, so two parallel requests of one
      // user cannot each create and store a different WFSession.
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
            // Both failures leave through the outer catch, so a bean that cannot be created shows
            // the error page like any other error.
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
      // The same get-or-create step, locked on the servlet context, because the WFApplication bean
      // and its bundle cache are shared by every user.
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
	// Bundles are cached in the application object under the prefix plus the locale text, e.g.
	// genRSB_en-us. When the session already holds a locale and its bundles are cached, these
	// entries are used as found and nothing below reloads them.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	
	// Entered when the session has no locale yet, or when the application has no general bundle
	// cached under the session's locale.
	if( strLocale == null || genRSB == null )
	{		
		//Keep the session's locale if set, else try the request object first. If there is no locale in the
		//request object then use the browser's preferred language. If that is absent too,
		//take the locale from the configuration.  
		
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		// Each fallback also rejects the empty text and the word null in any case, so ?Locale=null
		// falls through to the Accept-Language header.
		strLocale = ((strLocale!=null) && (!strLocale.equalsIgnoreCase("")) && (!strLocale.equalsIgnoreCase("null"))) ? strLocale : request.getHeader("Accept-Language");
	  	strLocale = ((strLocale!=null) && (!strLocale.equalsIgnoreCase("")) && (!strLocale.equalsIgnoreCase("null"))) ? strLocale : WFConfiguration.getConfValue("Locale" ,"en-us");
		Locale userLocale = null;
		// Only the first comma-separated entry is kept: an Accept-Language of en-US,en;q=0.8
		// yields en-US.
		StringTokenizer st = new StringTokenizer(strLocale, ",");

		if(st.hasMoreTokens())
			strLocale = st.nextToken();

		// The text before the first hyphen is the language and the rest is the country, so en-US
		// gives new Locale("en", "US"), while fr gives a locale with an empty country.
		int i =	strLocale.indexOf("-");

		if( i == -1 ) //the associated country of the locale is absent..
		{	
			userLocale = new Locale(strLocale, "");
		}
		else		
		userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
		
		
		// The cache key is built from the locale of the bundle that getBundle actually resolved,
		// not the one requested. If only a language-level wdgen file matches en-US, the key text
		// is en; a country match gives a lower-case country, such as en-us.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		//Store the locale in the session object.
		wfsession.setLocale(strLocale);
		
		// Another request may already have cached bundles under this normalized key; then these
		// lookups find them and no loading happens.
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		
		//Only if the resource bundle is not loaded for the particular locale, load the bundles...
		if (genRSB==null)
		{
			// The cast requires wdgen and wderrorCodes to resolve to properties files. Both are
			// stored under the locale of the bundle found, which the session keeps too.
			PropertyResourceBundle prb = (PropertyResourceBundle)ResourceBundle.getBundle ( "wdgen", userLocale);    
			wfapplication.getAppObject().put("genRSB_"+strLocale ,prb);
			
			prb = (PropertyResourceBundle)ResourceBundle.getBundle ( "wderrorCodes", userLocale);    
			wfapplication.getAppObject().put("errRSB_"+strLocale ,prb);
			
			// Reading back from the map keeps genRSB and errRSB identical to what later requests
			// will find under the same key.
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
			
		}
		
		
	}							
	
	
	// The configured Encoding value wins, and the general bundle's Encoding entry is only the
	// default passed to getConfValue.
	strEncoding = WFConfiguration.getConfValue("Encoding" ,genRSB.getString("Encoding"));

	
	request.setCharacterEncoding(strEncoding);
	
    	// Sets the content type again with the chosen charset, replacing the ISO-8859-1 type set
    	// before the page context was created.
    	response.setContentType("text/html;charset="+strEncoding);
	// Together these three headers keep browsers and proxies from storing or reusing the page; an
	// Expires date of 0 is the epoch, which is already past.
	response.setHeader("Cache-Control","no-store"); 
 	response.setHeader("Pragma","no-cache"); 
	response.setDateHeader ("Expires", 0);
	

      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");
      
	String path = WFUtility.getQueryString(request);        
	
	
	// Points the visible frame at workitem_frameset.jsp, followed by whatever query text
	// WFUtility.getQueryString built from this request.
	path = "workitem_frameset.jsp?"+path;
	String strWICount = request.getParameter("WICount");
	// A missing, empty or null-valued WICount becomes 1, so the script global always holds a
	// count.
	if(strWICount==null || strWICount.equalsIgnoreCase("null") || strWICount.equalsIgnoreCase("")) strWICount = "1";
		
      out.write("\r\n<html>\r\n<head>\r\n<title></title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<script src=\"/webtop/");
      // The general bundle's Path entry is inserted between /webtop/ and scripts/wdconstants.js,
      // so each locale's bundle decides which copy of that script loads.
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/workitem.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/workitem_view.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/client.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/validation.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/date.js\"></script>\r\n\r\n<script>\r\n\tvar ConfirmDone = '");
      // ConfirmDone defaults to Y and is upper-cased, so a configured y is sent as Y.
      out.print(WFConfiguration.getConfValue("ConfirmDone" ,"Y").toUpperCase());
      out.write("'; //WCL_5.0.1.075\r\n\tvar sDateFormat = decode_utf8('");
      // The configured date format is written in the form WFUtility.encode produces and is handed
      // to the browser's decode_utf8 call.
      out.print(WFUtility.encode(WFConfiguration.getConfValue("DateFormat")));
      out.write("');\r\n\tvar wi_object;\r\n\tvar filterString;\r\n\tvar instrumentfilterString;\r\n\tvar instrumentlistcallflag;\r\n\tvar sortOrder;\r\n\tvar orderBy;\r\n\tvar batchOption;\r\n\tvar todolistWin = null;\r\n\tvar documenttypesWin = null;\r\n\tvar exceptionsWin = null;\r\n\tvar formviewWin = null;\r\n\tvar custominterfaceWin = null;\r\n\tvar batchFlag = null;\r\n\tvar WICount = '");
      // Request values go through escapeJs here because they sit inside single-quoted script
      // strings.
      out.print(escapeJs(strWICount));
      out.write("'; //WCL_5.0.1_beta_172\r\n\tvar unlockFlag;\r\n\tvar parentElem = '';\r\n\tvar arrIndex;\r\n\r\n\tvar calledFrom;\r\n\tvar LaunchFlag = '");
      out.print(escapeJs(request.getParameter("LaunchFlag")));
      out.write("';\r\n\t\r\n\tvar servletRef = window.top.location.href;\r\n\tvar serverUrl = servletRef.substring(0, servletRef.indexOf(\"/webdesktop\")) + '/webdesktop';\r\n\tvar iName1;\r\n\tvar iName2;\r\n\tvar iWidth1;\r\n\tvar iWidth2;\r\n\tvar strAssocInterfaceList;\r\n\tvar strExtWindowList ;\t\t// Add this variable by Rowan for WCL_5.0.1_262\r\n\r\n\tvar strFormIndex='';\r\n\tvar nActionCount;\r\n\tvar actionFlag= true;\r\n\tvar Locale = '");
      // This value is the server JVM's default language, not the locale resolved above.
      out.print(Locale.getDefault().getLanguage());
      // With rows "*,0" the workitem frame takes all the height and the wi_dummy frame takes none.
      out.write("';\r\n\r\n</script>\r\n</head>\r\n<frameset rows=\"*,0\" frameborder=\"0\" border=\"0\" frameborder=\"0\">\r\n<frame name=\"workitem\" src=\"");
      // escapeHtmlAttr keeps a double quote in the query text from ending the src attribute.
      out.print(escapeHtmlAttr(path));
      out.write("\">\r\n<frame name=\"wi_dummy\" src=\"/webtop/html/blank.htm\">\r\n</html>");
      return;
    } catch (Throwable t) {
      // Clearing buffered output first keeps partial page text out of the error page; a zero-size
      // buffer has nothing to clear.
      if (out != null
          && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      if (pageContext != null) {
        // Forwards the throwable to the error page that was named in getPageContext.
        pageContext.handlePageException(t);
      }
      return;
    }
     finally {
      if (_jspxFactory != null) {
        // Runs after both the normal return and the catch, so the page context is always handed
        // back to the factory.
        _jspxFactory.releasePageContext(pageContext);
      }
    }
  }
}
