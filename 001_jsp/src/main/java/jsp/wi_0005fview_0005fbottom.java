/*
 * Renders the bottom frame of a work-item view as an HTML page. It first gets or creates a
 * per-session WFSession bean and an application-wide WFApplication bean. It then works out the
 * user's locale and loads the matching resource bundles, caching them in the application object.
 * Next it reads the encoding and the request parameters, and writes a page whose script variables
 * carry session and user details into the client scripts. The page ends with a browser-specific
 * client control. Any throwable clears the buffered output and is handed to the page context,
 * which uses the error page given when the context is created.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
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
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class wi_0005fview_0005fbottom extends HttpJspBase {
    /**
     * Static, so initialisation runs once per loaded class rather than once per servlet instance.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
	JspFactory _jspxFactory = null;
	javax.servlet.jsp.PageContext pageContext = null;
	HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	Object page = this;
	String value = null;
	try {
	    // Double-checked test: the unsynchronised check skips locking once initialised, and the
	    // second check inside the lock stops two first requests from both running init.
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
	    // The page context is created with "/general/errorpage.jsp" as its error page, session
	    // support on, an 8192-byte buffer and autoflush, so handlePageException below routes
	    // failures there.
	    pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();


	    out.write("\r\n");
	    out.write("\r\n");
	    out.write("\r\n\r\n");

WFSession wfsession= null;
    boolean __wfsession = false;
    // Locking on the session stops two concurrent requests of one session from each creating and
    // storing its own WFSession.
    synchronized(session) {
        wfsession = (com.garlevel.wfdesktop.session.WFSession)pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
	    __wfsession = true;
            try {
                wfsession = (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                }
            catch (ClassNotFoundException exc) {
	        throw new InstantiationException(exc.getMessage());
                        }
            catch (Exception exc) {
            	throw new ServletException ( " Cannot create bean of class com.garlevel.wfdesktop.session.WFSession",exc);
                        }
                pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
                }
    }
    out.write("\r\n");

WFApplication wfapplication= null;
    boolean __wfapplication = false;
    // Same get-or-create pattern, locked on the servlet context so one WFApplication is shared by
    // all sessions.
    synchronized(application) {
        wfapplication = (com.garlevel.wfdesktop.application.WFApplication)pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
	    __wfapplication = true;
            try {
                wfapplication = (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
                }
            catch (ClassNotFoundException exc) {
	        throw new InstantiationException(exc.getMessage());
                        }
            catch (Exception exc) {
            	throw new ServletException ( " Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication",exc);
                        }
                pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
                }
    }
    out.write("\r\n\r\n");

			String strApplicationPath = pageContext.getServletContext().getRealPath("/");
			// Guarantees a trailing separator so a file name can be appended directly; a null real
			// path is left as null.
			if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
				strApplicationPath = new StringBuffer().append(strApplicationPath).append(File.separator).toString();	
			String strEncoding = "";
			ResourceBundle genRSB,errRSB = null;

			Locale userLocale = null;

			String strLocale = wfsession.getLocale();
			// Bundles are cached in the application object under keys like "genRSB_en-us", so each
			// locale is loaded once for all users.
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

				// Recomputes the locale when the session has none yet or when no general bundle is
				// cached for it.
				if (strLocale == null || genRSB == null) {
				/* try to get Locale passed as argument, if not then get from Header object else from the configured "Locale" value */
					strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
					// A blank value or the literal text "null" counts as absent. The order of
					// sources is the Locale parameter, then the Accept-Language header, then the
					// configured default "en-us".
					strLocale = (strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
					strLocale = (strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale;
					// Accept-Language can list several tags, such as "fr-CA,fr;q=0.9"; only the
					// first, "fr-CA", is kept.
					StringTokenizer st = new StringTokenizer(strLocale,",");
					if (st.hasMoreTokens())
						strLocale = st.nextToken();

					// A tag without a hyphen is a language only. "fr-CA" splits into language "fr"
					// and country "CA".
					int i = strLocale.indexOf("-");
					if (i == -1) {
						userLocale = new Locale(strLocale,"");
					} else {
						userLocale = new Locale(strLocale.substring(0, i),strLocale.substring(i+1));
					}

					// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
					// become cache keys.
					java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
					// Builds the cache key from the bundle's own locale, with the country in lower
					// case. For example, if only a "fr" bundle exists for Locale("fr","CA"), the
					// key is "fr"; a "fr_CA" bundle would give "fr-ca".
					strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
					wfsession.setLocale(strLocale);
					genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
				    errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

					// On a cache miss both bundles are loaded for the user locale and stored. They
					// are then read back from the map so the local variables hold the cached
					// instances.
					if (genRSB == null) {
						genRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
						wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB);
						errRSB= (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
						wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB);

						genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
						errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
					}
				}

		// A configured "Encoding" value overrides the encoding named in the general bundle, which
		// serves only as the default.
		strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	
		request.setCharacterEncoding(strEncoding);
		// Replaces the ISO-8859-1 content type set when the page context was created.
		response.setContentType("text/html;charset="+strEncoding);
		/* Cache control */
	response.setHeader("Cache-Control", "no-store");				
	response.setHeader("Pragma", "no-cache");  
	// An Expires date of 0 is the epoch, so the response is already expired.
	response.setDateHeader("Expires", 0);
	   out.write("\r\n<script>\r\n\tvar ENCODING='");
   out.print(strEncoding);
   out.write("';\r\n</script>\r\n");
	    out.write("\r\n");

		String strActnCnt=(String)request.getParameter("ActionCount");
		String sInterfaceCount = (String)request.getParameter("InterfaceCount");String sMode = (String)request.getParameter("Mode");

		String strFormIndex = (String)request.getParameter("FormIndex");
		// A missing, empty or "null" FormIndex becomes "0".
		strFormIndex = (strFormIndex == null || strFormIndex.equalsIgnoreCase("null") || strFormIndex.equalsIgnoreCase("")) ? "0":strFormIndex;
		// A missing or non-numeric CustomInterfaceCount throws here, and the throwable is caught
		// at the end of the method.
		int custInterfaceCnt = Integer.parseInt((String)request.getParameter("CustomInterfaceCount"));

		String sBatchFlag = (String)request.getParameter("BatchFlag");
		// BatchFlag defaults to "Y" only when the parameter is absent; an empty string is kept.
		sBatchFlag = (sBatchFlag==null) ? "Y" :sBatchFlag;
		// Only the exact, case-sensitive text "true" sets this flag. An absent parameter throws
		// NullPointerException, which goes to the error handling below.
		boolean sDisableInterface = ((String)request.getParameter("DisableInterface")).equals("true");
	    int nInterfaceCount=0;
		try {
			 // A missing or non-numeric InterfaceCount leaves the count at 0, because
			 // Integer.parseInt throws NumberFormatException for null as well.
			 nInterfaceCount=Integer.parseInt(sInterfaceCount);
		}catch(NumberFormatException numex) {}
		
	    out.write("\r\n<html dir=");
   out.print( genRSB.getString("HTML_DIR") );
   out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
   out.print( strEncoding );
   out.write("\">\r\n<title>");
   out.print( genRSB.getString("TITLE_ADD_DOC_MENU") );
   out.write("</title>\r\n<link href=\"/webtop/");
   out.print(genRSB.getString("Path"));
   out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script src=\"/webtop/");
   out.print(genRSB.getString("Path"));
   out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/date.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem_view.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/detect.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_view.js\"></script>\r\n\r\n<script>\r\n\tvar wi_object= window.top.parent.wi_object;\r\n\tvar myBrowser = navigator.appName;\r\n\tvar folderid = wi_object.folder_id;\r\n\tvar loggedin_user=decode_utf8('");
   // The user name is encoded on the server and turned back into text in the browser by
   // decode_utf8.
   out.print( WFUtility.encode(wfsession.getUserName()) );
   out.write("');\r\n\tvar sDateFormat = '");
   out.print( WFConfiguration.getConfValue("DateFormat") );
   out.write("'; \r\n\tvar UserPasswd=decode_utf8('");
   out.write("');\r\n\tvar UserSessionId='");
   out.print(wfsession.getSessionId());
   out.write("';\r\n\tvar sEngineName = decode_utf8('");
   out.print( WFUtility.encode(wfsession.getEngineName()) );
   out.write("');\r\n\t// Added by Rowan for WCL_5.0.1_310\r\n\tvar strFormIndex = \"");
   // request value is escaped before being placed inside a script string
   out.print(strFormIndex.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\x3C").replace("\r", "\\r").replace("\n", "\\n"));
   out.write("\";\r\n\tvar wi_object= window.top.parent.wi_object;\r\n\tvar Locale = '");
   // Only the language part reaches the client. For example, "fr-ca" gives 'fr'.
   out.print(new Locale(strLocale.split("-")[0]).getLanguage());
   out.write("';\r\n</script>\r\n\r\n</head>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" onload = \"showExceptionCount();\" marginwidth=\"0\">\r\n<form name=\"genresp\" action=\"doctype_gen_resp.jsp\" method=\"POST\">\r\n<input type=\"hidden\" name=\"url\">\r\n<input type=\"hidden\" name=\"params\">\r\n</form>\r\n");
 
		/* Internet Explorer gets the client ActiveX control, other browsers the plugin embed */
		if((request).getHeader("User-Agent") != null && (request).getHeader("User-Agent").indexOf("MSIE") != -1){
		String sVersion=WFConfiguration.getConfValue("NGFVERSION","");
		// The OBJECT tag is written only when both NGFVERSION and GUID are configured as
		// non-empty; otherwise an MSIE request gets no control at all.
		if(!sVersion.equals("")){
		String clientCabName = WFConfiguration.getConfValue("GUID","");
		if(!clientCabName.equals("")){   
			
		out.write("\t\t\r\n\t\t\t\t<OBJECT ID=\"Client control\" WIDTH=\"1\" name=\"");
// GUID is split at the first occurrence of the bundle's SEPERATOR8 string. The text after it is
// the control name and the .cab file base, and the text before it is the class id.
out.print(clientCabName.substring(clientCabName.indexOf(genRSB.getString("SEPERATOR8"))+1,clientCabName.length()));
out.write("\" HEIGHT=\"1\" CODEBASE=\"/webtop/webcontrol/");
out.print(clientCabName.substring(clientCabName.indexOf(genRSB.getString("SEPERATOR8"))+1,clientCabName.length()));
out.write(".cab\" CLASSID=\"clsid:");
out.print(clientCabName.substring(0,clientCabName.indexOf(genRSB.getString("SEPERATOR8"))));
out.write("\"></OBJECT>\r\n\t");
               }
		} 
          
		 }else{
			
		out.write("\r\n\t\t<embed type=\"application/x-wdgc\" name=\"wdgc\" width=\"1\" height=\"1\"></embed>\r\n");
	}
    // The genResp form's hidden fields are left empty here and are filled by the client scripts
    // before submission.
    out.write("\r\n<table>\r\n<div name=\"BView\" id=\"BView\"></div>\r\n</table>\r\n<!-- WCL_5.0.1.002 -->\r\n<form name=\"genResp\" method=\"post\" action=\"../misc/genresponse/genresp_frameset.jsp\">\r\n<input type=\"hidden\" name=\"TemplateFile\" >\r\n<input type=\"hidden\" name=\"DocType\">\r\n<input type=\"hidden\" name=\"CreatedByAppName\">\r\n<input type=\"hidden\" name=\"ParentFolderId\">\r\n<input type=\"hidden\" name=\"ProcessDefId\">\r\n<input type=\"hidden\" name=\"ArgList\">\r\n</form>\r\n</body>\r\n</html>");
	} catch (Throwable t) {
	    // Discards buffered output so the error page does not start after a partly written page; a
	    // buffer size of 0 means nothing is held back.
	    if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	    if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	    // Runs on both success and failure, so the pooled page context is always returned to the
	    // factory.
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
    }

}
