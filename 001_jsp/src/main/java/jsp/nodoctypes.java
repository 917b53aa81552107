/*
 * Renders a page that shows the LABEL_NO_DOCTYPES message from the general bundle in a single
 * aligned cell. It first finds or creates a per-session bean and an application-wide bean under
 * locks, then resolves the user's locale and writes it back to the session bean. Next it loads the
 * general and error bundles through an application-level cache keyed by that locale. The general
 * bundle supplies the encoding, direction, alignment, stylesheet path and the message text, and
 * any throwable clears buffered output and goes to the configured error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

 public class nodoctypes   extends org.apache.jasper.runtime.HttpJspBase
    {
      /**
       * Static, so it is shared by all instances; it becomes true after the first _jspx_init call.
       */
      private static boolean _jspx_inited = false;

      public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
        // nothing to initialize
      }
  

        public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws java.io.IOException, ServletException
	{
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String  value = null;		
		try {
			// Rechecked inside the lock so only one of two racing first requests runs _jspx_init.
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
			// Error page, session required, an 8192-character buffer and auto-flush. The buffer
			// keeps the response uncommitted, so the later content type replaces this ISO-8859-1
			// one.
			pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");

	//	Variable declaration and initialization
	String strApplicationPath		= "";
	String strLocale				= "";
	String strEncoding				= "";
	
	java.util.ResourceBundle genRSB	= null;	//	General resource bundle
	java.util.ResourceBundle errRSB	= null;	//	Error resource bundle
	
		WFSession wfsession=null;
		// Look-up, creation and store happen under the session lock, so concurrent requests of one
		// session share one bean.
		synchronized(session) {
			wfsession  = ( WFSession )pageContext.getAttribute( "wfsession",
				PageContext.SESSION_SCOPE);
			if( wfsession == null ) {
				try {
					wfsession  = ( WFSession )java.beans.Beans.instantiate( 
					this.getClass().getClassLoader(), 
					"com.garlevel.wfdesktop.session.WFSession"); 
				} catch ( ClassNotFoundException exc) {
					throw new InstantiationException( exc.getMessage());
				} catch ( Exception exc) {
					throw new ServletException( 
						" Cannot create bean of class " + 
						"com.garlevel.wfdesktop.session.WFSession", exc);
				}
				pageContext.setAttribute( "wfsession", wfsession, 
						PageContext.SESSION_SCOPE);
			}
		}
;
out.write("\r\n");

		WFApplication wfapplication=null;
		// The application-wide bean is created once under the application lock and reused by every
		// request.
		synchronized(application) {
			wfapplication  = ( WFApplication )pageContext.getAttribute( "wfapplication",
				PageContext.APPLICATION_SCOPE);
			if( wfapplication == null ) {
				try {
					wfapplication  = ( WFApplication )java.beans.Beans.instantiate( 
					this.getClass().getClassLoader(), 
					"com.garlevel.wfdesktop.application.WFApplication"); 
				} catch ( ClassNotFoundException exc) {
					throw new InstantiationException( exc.getMessage());
				} catch ( Exception exc) {
					throw new ServletException( 
						" Cannot create bean of class " + 
						"com.garlevel.wfdesktop.application.WFApplication", exc);
				}
				pageContext.setAttribute( "wfapplication", 
						wfapplication, 
						PageContext.APPLICATION_SCOPE);
			}
		}
;
out.write("\r\n\r\n");

	strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(java.io.File.separator))
		strApplicationPath += java.io.File.separator;

	//	Initialize variables
	strEncoding			= "";
	// A null session locale yields the keys "genRSB_null" and "errRSB_null" and forces the
	// fallback block below.
	strLocale			= wfsession.getLocale();

	//	Load resource bundle 	
	genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	

	// Sources are tried in turn: the Locale parameter, the Accept-Language header, then the
	// configured Locale with "en-us" as the second argument. Empty text or the text "null" counts
	// as missing.
	if (strLocale == null || genRSB == null)	{
		strLocale		= (strLocale != null) ? strLocale : request.getParameter("Locale");
		if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
			strLocale = request.getHeader("Accept-Language");
		if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
			strLocale = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale", "en-us");

		java.util.Locale userLocale	= null;		
		// Only the first comma-separated entry survives: "de-AT,de;q=0.8" becomes "de-AT".
		java.util.StringTokenizer st 		= new java.util.StringTokenizer(strLocale,",");
		if (st.hasMoreTokens())
		{
			strLocale = st.nextToken();
		}		
		//We'll form the i/p parameters for java.util.Locale constructor.
		int i = strLocale.indexOf("-");
		// "de-AT" splits at the first hyphen into language "de" and country "AT"; text without a
		// hyphen gets an empty country.
		if (i == -1)
		{
			userLocale = new java.util.Locale(strLocale,"");
		}
		else
		{
			userLocale = new java.util.Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		}	
		// The locale text follows the bundle locale actually found, so only locales with bundles are
		// kept.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen",userLocale).getLocale();
		// Worked case: a bundle locale of en_US gives "en-us", and a bundle with no country gives
		// just the language, such as "fr".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().equals("") ? "" : "-" + bundleLocale.getCountry().toLowerCase());
		// Saving the normalised tag in the session lets the next request find its bundles at the
		// first cache lookup.
		wfsession.setLocale(strLocale);        
				
		//	Load resource bundle
		genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		
			// Bundles are cached per resolved bundle locale, and both load only when the general one
			// is absent.
			if (genRSB == null)	{	
				// Both casts need properties-file bundles; another bundle type raises
				// ClassCastException, which the final catch sends to the error page.
				java.util.PropertyResourceBundle genRSB1 = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wdgen",userLocale);
				wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);
				
				java.util.PropertyResourceBundle errRSB1 = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wderrorCodes",userLocale);
				wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);

				// Reading back from the shared map makes genRSB and errRSB whatever the cache
				// holds under this key.
				genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
				errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
			}
	}

	//	Load encoding details
	strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding",  genRSB.getString("Encoding"));
	// genRSB cannot be null here, because either the cache supplied it or the block above loaded
	// it. The encoding chosen sets both request decoding and the response charset.
	request.setCharacterEncoding(strEncoding) ;
	response.setContentType("text/html;charset=" + strEncoding);	
	//	Set proxy caching policy 
	response.setHeader("Cache-Control","no-store"); //HTTP 1.1
	response.setHeader("Pragma","no-cache");		//HTTP 1.0
	response.setDateHeader("Expires", 0);			//Prevents caching at the proxy server
;
out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print(strEncoding);
out.write("';\r\n</script>\r\n");
out.write("\r\n<html dir=");
out.print(genRSB.getString("HTML_DIR"));
out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(strEncoding);
out.write("\">\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\" marginwidth='0' marginheight='0'>\r\n<table width=\"100%\" align=\"");
// Both the table and its cell take their align value from the bundle's CENTER entry, so each
// locale's bundle controls the alignment.
out.print(genRSB.getString("CENTER"));
out.write("\">\r\n<tr><td class=\"EWLabel\" width=\"100%\" align=\"");
out.print(genRSB.getString("CENTER"));
out.write("\">");
out.print(genRSB.getString("LABEL_NO_DOCTYPES"));
out.write("</td></tr>\r\n</table>\r\n</body>\r\n</html>");
    }
    catch( Throwable t) {
        // Partial output is dropped so that the error page is not appended to a half-written page.
        if( out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        if( pageContext != null)
            pageContext.handlePageException( t);
        }
    finally
    {
        // Releases the page context whether or not rendering threw.
        if( _jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
  }
