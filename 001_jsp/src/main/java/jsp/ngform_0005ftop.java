/*
 * Renders a small data-entry title page. It finds or creates a per-session bean and an
 * application-wide bean, settles the user's locale, and loads the general and error message
 * bundles through an application-level cache. It then emits HTML whose text, direction, alignment
 * and asset paths come from the general bundle. The FormViewFlag request parameter picks the
 * header layout, the title CSS class and which window's wi_object the page script binds to. The
 * resolved locale is written back to the session bean, so later requests skip the fallback chain,
 * and any throwable clears buffered output and goes to the configured error page.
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

 public class ngform_0005ftop   extends org.apache.jasper.runtime.HttpJspBase
    {
      /**
       * Static, so it is shared by every instance of this class; it is set once, after the first
       * call to _jspx_init.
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
			// The flag is checked again inside the lock so that when two first requests race, only
			// one of them runs _jspx_init.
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
			// Arguments: the error page for uncaught throwables, session required, an
			// 8192-character output buffer and auto-flush on. Because early writes stay in the
			// buffer and the response is not yet committed, the content type can still be replaced
			// further down.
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
	String strFormViewFlag			= "";
	WFSession wfsession=null;
	WFApplication wfapplication=null;
			
	java.util.ResourceBundle genRSB	= null;	//	General resource bundle
	java.util.ResourceBundle errRSB	= null;	//	Error resource bundle
	
		// Locking on the session makes look-up, creation and store one step, so concurrent
		// requests from one session share a single bean instead of each making its own.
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

		// Same pattern at application scope: one bean is created on first use and then shared by
		// every request.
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
	// The session's stored locale picks the cache keys; when it is null the keys become
	// "genRSB_null" and "errRSB_null", and the fallback block below runs anyway.
	strLocale			= wfsession.getLocale();
	
	
	//	Load resource bundle 	
	genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	
	// Fallback order is the Locale request parameter, then the Accept-Language header, then the
	// configured Locale value with "en-us" as the second argument. At each step an empty value or
	// the literal text "null" counts as absent.
	if (strLocale == null || genRSB == null)	{
		strLocale		= (strLocale != null) ? strLocale : request.getParameter("Locale");
		if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
			strLocale = request.getHeader("Accept-Language");
		if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
			strLocale = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale", "en-us");

		java.util.Locale userLocale	= null;		
		// Only the first comma-separated entry is kept, so an Accept-Language of "fr-CA,fr;q=0.9"
		// leaves "fr-CA".
		java.util.StringTokenizer st 		= new java.util.StringTokenizer(strLocale,",");
		if (st.hasMoreTokens())
		{
			strLocale = st.nextToken();
		}		
		//We'll form the i/p parameters for java.util.Locale constructor.
		int i = strLocale.indexOf("-");
		// The text before the first hyphen becomes the language and the rest becomes the country,
		// so "fr-CA" gives language "fr" and country "CA"; with no hyphen the country is empty.
		if (i == -1)
		{
			userLocale = new java.util.Locale(strLocale,"");
		}
		else
		{
			userLocale = new java.util.Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		}	
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Worked case: if the lookup for fr-CA resolves to a plain French bundle, the key becomes
		// "fr". A bundle locale of en_US becomes "en-us", because the country is lowercased.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Storing the normalised tag lets later requests hit the cache at the first lookup above.
		wfsession.setLocale(strLocale);
		
		//	Load resource bundle
		genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		
			// Bundles are cached under the locale text. Both bundles are loaded together, but only
			// when the general one is absent.
			if (genRSB == null)	{	
				// The casts require both bundles to be properties-file bundles; any other kind
				// raises ClassCastException, which the catch at the end sends to the error page.
				java.util.PropertyResourceBundle genRSB1 = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wdgen",userLocale);
				wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);
				
				java.util.PropertyResourceBundle errRSB1 = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wderrorCodes",userLocale);
				wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);

				// Reading back from the map after the puts leaves genRSB and errRSB holding
				// whatever the cache now stores under the key.
				genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
				errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
			}
	}
	//	Load encoding details
	strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding",  genRSB.getString("Encoding"));
	// genRSB is non-null by this point: either the cache held a general bundle for the session
	// locale, or the block above loaded one. The encoding found decides how request parameters are
	// decoded and which charset is declared, replacing the ISO-8859-1 type set earlier.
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
out.write("\r\n");

	// A missing FormViewFlag is treated as "N". Comparisons below ignore case, so "p" acts as "P".
	strFormViewFlag = request.getParameter("FormViewFlag");	
	if(strFormViewFlag == null)
		strFormViewFlag = "N";

	String strTitleClass = "EWGreyHeader";
	// N or P gets the sub-header style; any other value, including an empty one, gets the grey
	// header.
	if(strFormViewFlag.equalsIgnoreCase("N") || strFormViewFlag.equalsIgnoreCase("P"))
		strTitleClass = "EWSubheader";

;
out.write("\r\n<html dir=");
out.print(genRSB.getString("HTML_DIR"));
out.write(">\r\n<head>\r\n<title>");
out.print(genRSB.getString("TITLE_DATAENTRY"));
out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(strEncoding);
out.write("\">\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("scripts/wdconstants.js\"></script>\r\n<script>\r\n\tvar myBrowser=navigator.appName;\r\n\tvar wi_object;\r\n\tvar formviewFlag=\"");
// escape the request value for use inside a script string literal
out.print(strFormViewFlag.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n")
		.replace("<", "\\u003c").replace(">", "\\u003e"));
// The script takes wi_object from the opener's top window for "N", and from this window's top for
// "P" or any other value.
out.write("\";\r\n\tif (formviewFlag ==\"N\")\r\n\t\twi_object= window.top.opener.top.wi_object;\r\n\telse if (formviewFlag ==\"P\")\r\n\t\twi_object= window.top.wi_object;\r\n\telse\r\n\t\twi_object= window.top.wi_object;\r\n</script>\r\n</head>\r\n\r\n<BODY topmargin=\"0\" leftmargin=\"0\"> \r\n<form>\r\n<table border=\"0\" width=\"100%\">\r\n");

        // Outside the N and P views, only a 25-pixel-high empty row opens the table. In those two
        // views, the logo and help row is written and a new row is opened for the title cell
        // below.
        if (!strFormViewFlag.equalsIgnoreCase("N") && !strFormViewFlag.equalsIgnoreCase("P"))
        {


out.write("\r\n<tr height=\"25\">\r\n");
 
	}
	else
	{

out.write("\r\n  <tr>\r\n    <td align=\"");
out.print(genRSB.getString("LEFT"));
out.write("\" width=\"60%\"><img src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("images/logo.gif\" title=\"");
out.print(genRSB.getString("ALT_LOGO"));
out.write("\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
out.print(genRSB.getString("RIGHT"));
out.write("\"><a href=\"\" onclick=\"HelpClick('document_types.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  <tr>\r\n");
 
	}

;
out.write("\r\n\t<td colspan=2 width=\"100%\" class=\"");
out.print(strTitleClass);
out.write("\">");
out.print(genRSB.getString("TITLE_DATAENTRY"));
out.write("</td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</BODY>\r\n</HTML>");
    }
    catch( Throwable t) {
        // Output buffered so far is discarded so that a half-rendered page is not mixed into the
        // error page.
        if( out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        if( pageContext != null)
            pageContext.handlePageException( t);
        }
    finally
    {
        // Returns the page context to the factory whether rendering succeeded or failed.
        if( _jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
  }
