/*
 * Renders the top frame of a document-type viewer as HTML. It first gets or creates a per-session
 * WFSession bean and a per-application WFApplication bean, each under a lock on its scope. It then
 * settles the user's locale and loads the "wdgen" and "wderrorCodes" resource bundles, caching
 * them in the application object keyed by locale. From there it picks the character encoding, sets
 * no-cache headers, and writes the page. The page holds script variables, a toolbar whose layout
 * depends on the ViewFlag parameter, and two hidden forms. Any exception clears the buffer and
 * goes to the error page given to the page context.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.io.File;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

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

/**
 * Every request runs through _jspService, and the class has no per-request fields.
 */
public class doctypes_0005ftop extends HttpJspBase {

/**
 * Static, so it is shared by every instance of this class in its class loader. It is checked both
 * before and after taking the lock in _jspService.
 */
private static boolean _jspx_inited = false;

/**
 * Has no body, so the one-time init step does nothing.
 */
public final void _jspx_init() throws JspException {
}

	// Escapes a request value for use inside a single-quoted script string
	private static String escapeScriptString(String value) {
		// Null is returned unchanged, so out.print writes the text "null" when the parameter is
		// missing.
		if (value == null) return null;
		StringBuffer sb = new StringBuffer();
		for (int n = 0; n < value.length(); n++) {
			char c = value.charAt(n);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				// Angle brackets become hex escapes so the value cannot close the enclosing script
				// element, e.g. a</b> becomes a\x3C/b\x3E. JavaScript still reads the same
				// characters.
				case '<': sb.append("\\x3C"); break;
				case '>': sb.append("\\x3E"); break;
				case '\r': sb.append("\\r"); break;
				case '\n': sb.append("\\n"); break;
				// Every other character, including non-ASCII ones, is copied as is.
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

public void _jspService(HttpServletRequest request, HttpServletResponse response)
	  throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String _value = null;
        try {
            
		// Double-checked so that later requests skip the lock once the flag is true.
		if (_jspx_inited == false) {
			synchronized (this) {
				if (_jspx_inited == false) {
					_jspx_init();
					_jspx_inited = true;
				}
			}
		}
	
		        _jspxFactory = JspFactory.getDefaultFactory();
        // Provisional content type, replaced further down once the encoding is known from
        // configuration or the bundle.
        response.setContentType("text/html;charset=ISO-8859-1");
        // The arguments give the error page path, ask for a session (true), set an 8192-byte
        // output buffer, and turn on autoflush.
        pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();
        	
		out.write("\r\n\r\n");
		out.write("\r\n");
		out.write("\r\n\r\n");
		
	WFSession wfsession=null;
        boolean _jspx_specialWfsession = false;
        // Locking the session makes the lookup and creation one atomic step, so concurrent
        // requests in one session end up with a single WFSession.
        synchronized(session) {
        wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
            _jspx_specialWfsession = true;
	    try {
                // Beans.instantiate creates the bean by class name, using this class's loader.
                wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
            } catch (ClassNotFoundException exc) {
                // Both failures are thrown inside the outer try, so they reach the error-page
                // handling at the end.
                throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
                throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
            }
            pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
      }
      }
		out.write("\r\n");
		WFApplication wfapplication=null;
        boolean _jspx_specialWfapplication = false;
        // Locking the servlet context gives one WFApplication per web application, shared by all
        // sessions; it holds the bundle cache used below.
        synchronized(application) {
        wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
            _jspx_specialWfapplication = true;
	    try {
                wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
            } catch (ClassNotFoundException exc) {
                throw new InstantiationException(exc.getMessage());
            } catch (Exception exc) {
                throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
            }
            pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
      }
      }
		out.write("\r\n\r\n");

    // getRealPath returns null when the application is not served from a directory. The separator
    // is only appended to a non-null path, e.g. /opt/app becomes /opt/app/.
    String strApplicationPath = pageContext.getServletContext().getRealPath("/");

		if(strApplicationPath != null && strApplicationPath.endsWith(File.separator) == false) { strApplicationPath += File.separator; }
    
    String strEncoding = "" ;
    // A session that has already been through the block below holds the resolved locale, such as
    // "fr" or "fr-CA".
    String strLocale = wfsession.getLocale();

		// These lookups run before the locale is checked. When the session already holds a locale
		// whose bundles are not cached, they are loaded below.
		ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get(("genRSB_" + strLocale));  
		ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get(("errRSB_" + strLocale));
	
        // A session locale whose bundles are already cached skips this whole block.
        if (strLocale == null || genRSB == null) 
        {
        	// Reading a parameter parses them all, so a configured encoding is applied first.
        	String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
        	if (strConfEncoding.length() > 0)
        		request.setCharacterEncoding(strConfEncoding);
        	// Fallback order is the session value, then the Locale parameter, then the
        	// Accept-Language header, then the configured Locale with "en-us" as the default. Each
        	// step treats null, empty or the text "null" as missing.
        	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");

		strLocale = ((strLocale == null) || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") )?request.getHeader("Accept-Language"):strLocale;
		strLocale = ((strLocale == null) || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") )?WFConfiguration.getConfValue("Locale","en-us"):strLocale;


		Locale userLocale = null ;

		// The Accept-Language header may list several tags, and only the first comma-separated one
		// is kept, e.g. "fr-ca,fr;q=0.8" gives "fr-ca".
		java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale,",");

		if(st.hasMoreTokens()) {
			strLocale = st.nextToken();
		}

		// Splits at the first hyphen. "fr-ca" gives language fr and country CA, since Locale
		// upper-cases the country. "de" gives language de with no country.
		int i= strLocale.indexOf("-");
		if (i==-1)
			userLocale = new Locale(strLocale,"");
		else
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1) );        

        	// getBundle falls back through less specific locales and the default locale, and
        	// throws MissingResourceException if no "wdgen" bundle exists at all. The cast expects
        	// a properties-file bundle.
        	PropertyResourceBundle  genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
        	// The locale string becomes the locale the bundle was actually found for, so only
        	// locales that have bundles are ever used as cache keys.
        	Locale bundleLocale = genRSB1.getLocale();
        	// Example: a request for fr-ca with only wdgen_fr present yields bundle locale fr, so
        	// strLocale becomes "fr". A wdgen_fr_CA bundle would yield "fr-CA".
        	strLocale = (bundleLocale.getCountry().length() == 0) ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();

        	// Storing the resolved value lets later requests in this session find the cache
        	// entries without parsing the request again.
        	wfsession.setLocale(strLocale);

		// Another locale string may already have resolved to the same bundle locale and filled the
		// cache.
		genRSB =(ResourceBundle) wfapplication.getAppObject().get(("genRSB_" + strLocale));  
		errRSB =(ResourceBundle) wfapplication.getAppObject().get(("errRSB_" + strLocale));  

		// Bundles are cached application-wide per resolved bundle locale, so each locale is stored
		// in the cache only once. Both keys are written together, so only genRSB is checked.
		if ( genRSB == null )
		{
			// The "wdgen" bundle already loaded for resolution is reused instead of being fetched
			// a second time.
			wfapplication.getAppObject().put(("genRSB_" + strLocale), genRSB1 ); 
		
			// Looked up with the requested locale rather than the resolved one, but stored under
			// the resolved key.
			PropertyResourceBundle  errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put(("errRSB_" + strLocale), errRSB1 ); 
			// Reading back from the cache means both variables refer to the cached objects.
			genRSB =(ResourceBundle) wfapplication.getAppObject().get(("genRSB_" + strLocale));  
			errRSB =(ResourceBundle) wfapplication.getAppObject().get(("errRSB_" + strLocale));  
		}
        }

        // A configured Encoding takes precedence over the bundle's value. The bundle must still
        // define an Encoding key, because the default argument is evaluated before the call.
        strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding")) ;	

        request.setCharacterEncoding(strEncoding) ;
        // Replaces the provisional type. Only a few line breaks have been written so far, and they
        // are still in the page buffer.
        response.setContentType("text/html;charset=" + strEncoding);
	// These three headers ask browsers and proxies not to keep the page. An Expires date of 0 is
	// the epoch, so the page counts as already expired.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);

		// The encoding is exposed to client scripts as ENCODING.
		out.write("\r\n<script>\r\n\tvar ENCODING='");
		out.print(strEncoding);
		out.write("';\r\n</script>\r\n");
		out.write("\r\n<html dir=");
		// HTML_DIR from the bundle sets the page's text direction per locale.
		out.print(genRSB.getString("HTML_DIR"));
		out.write(">\r\n<head>\r\n<title>");
		out.print(genRSB.getString("TITLE_WORKITEMVIEW"));
		out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
		out.print(strEncoding);
		out.write("\">\r\n<link href=\"/webtop/");
		// The bundle's Path prefix selects locale-specific copies of the stylesheet and the
		// constants script. The other scripts come from a single shared path.
		out.print(genRSB.getString("Path"));
		out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
		out.print(genRSB.getString("Path"));
		out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_doctypes.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem_view.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/doctypes.js\"></script>\r\n");
		
		// Used raw in the toolbar comparisons below and escaped only where it is printed into a
		// script string.
		String ViewFlag 	= request.getParameter("ViewFlag");
	    
		out.write("\r\n<script>\r\n\tvar viewFlag = '");
		out.print(escapeScriptString(ViewFlag));
		out.write("';\r\n\tvar servletRef = window.top.location.href;\r\n\tvar servletPath = servletRef.substring(0, servletRef.indexOf(\"/webdesktop\")) ;\r\n\tvar wi_object= window.parent.wi_object;\r\n\tvar winArray = new Array();\r\n\tvar url = window.location.href;\r\n\r\n\tvar loggedinuser = decode_utf8('");
		// Written as WFUtility.encode output and passed to the client-side decode_utf8, not
		// printed as plain text.
		out.print(WFUtility.encode(wfsession.getUserName()) );
		out.write("');\r\n\tvar loggedInIndex = '");
		out.print(wfsession.getUserIndex());
		out.write("';\r\n\tvar checkIn = '");
		out.print(genRSB.getString("LABEL_CHECKIN"));
		out.write("';\r\n\tvar checkOut = '");
		out.print(genRSB.getString("LABEL_CHECKOUT"));
		out.write("';\r\n\tvar version = '");
		out.print(genRSB.getString("LABEL_VERSION"));
		out.write("';\r\n\t// WCL_6.1.2_045\r\n\tvar downloadx = '");
		out.print(genRSB.getString("LABEL_DOWNLOAD"));
		out.write("';\r\n\tvar docSeperator = '");
		// Empty unless DOCSEPERATOR is configured.
		out.print(WFConfiguration.getConfValue("DOCSEPERATOR","") );
		out.write("';\r\n\tvar combo = AddedDocsDoctypeCombo();\r\n\tvar selDocTypeName = window.parent.docTypeName;\r\n\tvar tmpDocType = '';\r\n\tvar DownloadRights = '");
		// Defaults to "Y" and is upper-cased, so configured values like "n" reach the page as "N".
		out.print(WFConfiguration.getConfValue("DownloadRights","Y").toUpperCase());
		out.write("'; \r\n\t</script>\r\n</head>\r\n<body onload=\"loadDocument('0'); init();\" onunload=\"setDocPref(); closewindows(winArray);return false;\" topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\">\r\n<form name=\"textForm\">\r\n<table border=\"0\" width=\"100%\">\r\n");

	  // For N or P, the toolbar and the unchecked "set as default" box are written only when the
	  // client-side combo is non-empty. For S, the doc-types label is always shown and the box is
	  // pre-checked. Any other value writes no rows, leaving the table empty.
	  if (ViewFlag.equalsIgnoreCase("N") || ViewFlag.equalsIgnoreCase("P"))
	  {
	
		out.write("\r\n  <tr>\r\n    <td class=\"EWGreyHeader\">\r\n <script>\r\n\r\n\t if(combo!='')\r\n\t\tdocument.write('<span>");
		out.print(genRSB.getString("TITLE_DOCTYPES"));
		out.write("&nbsp;</span>');\r\n\t else\r\n\t\tdocument.write('&nbsp;');\r\n\r\n\tdocument.write('<span class=\"ewlabel\">' + decode_utf8(encode_utf8(combo)) + '</span>');\r\n\t\r\n\tif(combo!='')\r\n\t{\r\n\t\tdocument.write('&nbsp;&nbsp;<span id=\"DocNameOrg\"></span>');\r\n\t\tdocument.write('<span id=\"DocNameOrgImg\"></span>');\r\n\r\n\t\tdocument.write('<tr height=\"25\"><td nowrap class=\"EWGreyHeader\" width=100%><input type=\"checkbox\" name=\"setDefault\" onclick=\"setDefaultDocName();\" value=\"Y\">' + '");
		out.print(genRSB.getString("SET_AS_DEFAULT"));
		out.write("');\r\n\t\tdocument.write('&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"\" onclick=\"download();return false;\" class=\"EWTableContents\">");
		out.print(genRSB.getString("LABEL_DOWNLOAD"));
		out.write("</a>');\r\n\t\tdocument.write('&nbsp;&nbsp;&nbsp;&nbsp;<span id=\"checkout\"></span>');\r\n\t\tdocument.write('&nbsp;&nbsp;&nbsp;&nbsp;<span id=\"version\"></span>');\r\n\t\tdocument.write('&nbsp;&nbsp;&nbsp;&nbsp;<span id=\"savetransform\"></span>');\r\n\t\tdocument.write('&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" name=\"resizeApplet\" checked>' + '");
		out.print(genRSB.getString("APPLET_RESIZE"));
		out.write("</td></tr>');\r\n\t}\r\n </script>\r\n");

	  }
	  else if(ViewFlag.equalsIgnoreCase("S")) 
	  {
	
		out.write("\r\n\t\t<tr height=\"25\">\r\n\t\t<td nowrap class=\"EWGreyHeader\" >");
		out.print(genRSB.getString("TITLE_DOCTYPES"));
		out.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;\r\n\t\t<script>document.write('<span class=\"ewlabel\">' + decode_utf8(encode_utf8(combo)) + '</span>');\r\n\t\tif(combo!='')\r\n\t\t{\r\n\t\t\tdocument.write('&nbsp; &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<span id=\"DocNameOrg\"></span>');\r\n\t\t\tdocument.write('<span id=\"DocNameOrgImg\"></span>');\r\n\t\t}\r\n\t\t</script>\r\n\t\t</td>\r\n\t\t</tr>\r\n\t\t<script>\r\n\r\n\t\tif(combo!=''){\r\n\t\t\tdocument.write('<tr height=\"25\"><td nowrap class=\"EWGreyHeader\" width=100%><input type=\"checkbox\" name=\"setDefault\" onclick=\"setDefaultDocName();\" checked>' + '");
		out.print(genRSB.getString("SET_AS_DEFAULT"));
		out.write("');\r\n\t\t\tdocument.write('&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"\" onclick=\"download();return false;\" class=\"EWTableContents\">");
		out.print(genRSB.getString("LABEL_DOWNLOAD"));
		out.write("</a>');\r\n\r\n\t\t   document.write('&nbsp;&nbsp;&nbsp;&nbsp;<span id=\"checkout\"></span>');\r\n\t\t   document.write('&nbsp;&nbsp;&nbsp;&nbsp;<span id=\"version\"></span>');\r\n\t\t   document.write('&nbsp;&nbsp;&nbsp;&nbsp;<span id=\"savetransform\"></span>');\r\n\t\t   document.write('&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"checkbox\" name=\"resizeApplet\" checked>' + '");
		out.print(genRSB.getString("APPLET_RESIZE"));
		out.write("</td></tr>');\r\n\t\t }\r\n\t\t</script>\r\n\t");

	  }
	
		// PrefForm posts to doctypes_setpref.jsp with ObjectType fixed to D, and saveTransForm
		// posts to save_transform_frameset.jsp. The page writes no values into the other hidden
		// fields.
		out.write("\r\n</table>\r\n</form>\r\n\r\n<form name=\"PrefForm\" action='doctypes_setpref.jsp' method=post>\r\n<input type=\"hidden\" name=\"Operation\" value>\r\n<input type=\"hidden\" name=\"ObjectName\" value>\r\n<input type=\"hidden\" name=\"Data\" value=\"\">\r\n<input type=\"hidden\" name=\"ObjectId\" value>\r\n<input type=hidden name=\"ObjectType\" value=\"D\">\r\n</form>\r\n\r\n<form name=\"saveTransForm\" action=\"save_transform_frameset.jsp\" method=\"POST\">\r\n<input type=\"hidden\" name=\"ISIndex\" value=\"\">\r\n<input type=\"hidden\" name=\"DocumentName\" value=\"\">\r\n<input type=\"hidden\" name=\"DocType\" value=\"\">\r\n<input type=\"hidden\" name=\"DocExt\" value=\"\">\r\n<input type=\"hidden\" name=\"DocIndex\" value=\"\">\r\n<input type=\"hidden\" name=\"NoOfPages\" value=\"\">\r\n<input type=\"hidden\" name=\"ImgTransfrm\" value=\"\">\r\n<input type=\"hidden\" name=\"CurrentPage\" value=\"\">\r\n<input type=\"hidden\" name=\"ComboIndex\" value=\"\">\r\n<input type=\"hidden\" name=\"DocTypeVal\" value=\"\">\r\n<input type=\"hidden\" name=\"versionno\" value=\"\">\r\n</form>\r\n\r\n</body>\r\n</html>");
        } catch( Throwable t ) {
            // Discards unsent buffered output so the error page does not follow a partial page. A
            // buffer size of 0 means output is unbuffered and there is nothing to clear.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            // Forwards to the error page given to getPageContext. If the page context was never
            // created, the exception is dropped here.
            if (pageContext != null) pageContext.handlePageException(t);
		} finally {
                // Runs on both success and failure, so the page context is always handed back to
                // the factory once it has been obtained.
                if( _jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
        }


}
