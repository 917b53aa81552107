/*
 * Renders the search-options frame: a row of buttons plus hidden form fields that client scripts
 * fill in before posting a document search to searchresult.jsp or a saved query to
 * savequery_process.jsp. Each request fetches or creates a per-session WFSession and a shared
 * WFApplication bean, resolves a locale, and loads or reuses the cached "wdgen" and "wderrorCodes"
 * bundles for it. The general bundle supplies the encoding, text direction, labels and asset path
 * written into the markup. Request parameters are echoed back through escapeHtml or escapeJs to
 * suit where they land. Output is buffered, so a failure can discard it and hand off to the error
 * page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class searchmain_0005fopt extends HttpJspBase {

    /**
     * Static, so one flag covers every instance of this page; read twice in _jspService around a
     * lock.
     */
    private static boolean jspxInited = false;

    /**
     * Empty; the first request still calls it once, guarded by jspxInited.
     */
    public final void _jspx_init() throws JspException {
    }

    // Escapes a value for use inside a double-quoted HTML attribute
    private static String escapeHtml(String value) {
        // There is no valueOf(String) overload, so this resolves to valueOf(Object), which turns a
        // null argument into the text "null" instead of throwing.
        String text = String.valueOf(value);
        // The length is only a starting capacity; an escaped character becomes up to six
        // characters and the buffer grows as needed.
        StringBuffer escaped = new StringBuffer(text.length());
        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            switch (ch) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                // Single quotes are escaped too, so the value also stays inside a single-quoted
                // attribute.
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(ch);
            }
        }
        return escaped.toString();
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJs(String value) {
        String text = String.valueOf(value);
        StringBuffer escaped = new StringBuffer(text.length());
        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            if (ch == '\\' || ch == '"' || ch == '\'' || ch == '<' || ch == '>' || ch == '&'
                    || ch < 0x20 || ch == 0x2028 || ch == 0x2029) {
                escaped.append("\\u");
                String hex = Integer.toHexString(ch);
                for (int pad = hex.length(); pad < 4; pad++) {
                    escaped.append('0');
                }
                escaped.append(hex);
            } else {
                escaped.append(ch);
            }
        }
        return escaped.toString();
    }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String _value = null;
    try {

      // The unlocked read skips the lock after the first run; the inner check stops a thread that
      // waited on the lock from calling init a second time.
      if (!jspxInited) {
        synchronized (this) {
          if (!jspxInited) {
            _jspx_init();
            jspxInited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // A provisional type; it is replaced once the configured encoding is known.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: error page, session required, an 8192-byte buffer, autoflush on. Buffering is
      // what lets the catch block clear partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
WFSession wfsession = null;
  boolean specialWfsession = false;
  // Holding the session lock makes lookup and creation one step, so concurrent requests in one
  // session store a single bean.
  synchronized (session) {
    wfsession = (WFSession)pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
    if (wfsession == null){
      specialWfsession = true;
      try {
        // Beans.instantiate loads the named class through this page's class loader and builds an
        // instance with its no-argument constructor, or from a serialized bean of that name.
        wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
        
      } catch (ClassNotFoundException exc) {
          throw new InstantiationException(exc.getMessage());
      } catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
      }
      pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
    }
  }
      out.write("\r\n");
WFApplication wfapplication = null;
  boolean specialWfapplication = false;
  // Same pattern as the session bean, locked on the servlet context so all sessions share one
  // application bean.
  synchronized (application) {
    wfapplication = (WFApplication)pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
    if (wfapplication == null){
      specialWfapplication = true;
      try {
        wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
        
      } catch (ClassNotFoundException exc) {
          throw new InstantiationException(exc.getMessage());
      } catch (Exception exc) {
      throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
      }
      pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
    }
  }
      out.write("\r\n\r\n");
 
	String strApplicationPath = null;
	// getRealPath returns null when the application is not on a file system; a separator is
	// appended only when a path exists.
	strApplicationPath=pageContext.getServletContext().getRealPath("/");		
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath + File.separator;

	String strLocale=null,strEncoding="";
	ResourceBundle genRSB = null,errRSB = null;

	// Holds "language" or "language-country" once set by this page, and is null for a new session.
	strLocale=wfsession.getLocale();

	// Bundles are cached in the application object under "genRSB_" or "errRSB_" plus the locale
	// string. They are looked up again below if the session had no locale yet, or no bundles are
	// cached for it.
	genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	
	// Full resolution runs only when the session has no locale or nothing is cached for it;
	// otherwise the cached bundles are used directly.
	if (strLocale==null || genRSB==null)
	{	String confEncoding = WFConfiguration.getConfValue("Encoding","");
		// Set before any parameter is read, so the Locale parameter below is decoded with it; the
		// setting has no effect after parameters are read.
		if (confEncoding != null && !confEncoding.equals(""))
			request.setCharacterEncoding(confEncoding);
		if (strLocale==null) strLocale=request.getParameter("Locale");
		// Fallback chain: Locale parameter, then Accept-Language, then the configured "Locale"
		// with default "en-us"; an empty value or the literal "null" counts as missing.
		strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:request.getHeader("Accept-Language" );
		strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:WFConfiguration.getConfValue("Locale","en-us");
		Locale userLocale = null;
		// Accept-Language may list several entries; only the first is kept, so "fr-ca,fr;q=0.8"
		// becomes "fr-ca".
		StringTokenizer tokenizer = new StringTokenizer(strLocale, ",");
		if(tokenizer.hasMoreTokens())
		{
			strLocale =  tokenizer.nextToken();
		}
		// Splits at the first dash: "fr-ca" gives language "fr" and country "ca", while "de" gives
		// language "de" with no country.
		int dashIndex = strLocale.indexOf("-");
		if ( dashIndex == -1) {
			userLocale = new Locale(strLocale, "");
		} else {
			userLocale = new Locale(strLocale.substring(0, dashIndex),strLocale.substring(dashIndex + 1));
		}
		// The key is the locale of the bundle actually found, so only locales with a bundle of
		// their own become keys.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
		// Locale stores the language in lower case and the country in upper case, so a bundle
		// found for fr_CA yields "fr-CA" and one found only for fr yields "fr".
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
		// Later requests in this session start from this normalized string and skip resolution
		// while its bundles stay cached.
		wfsession.setLocale(strLocale);
		genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		// Both bundles are loaded and cached together, and only when the general one is absent.
		if (genRSB==null)
		{   PropertyResourceBundle resourcebundle=(PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			
			wfapplication.getAppObject().put("genRSB_"+strLocale,resourcebundle);
			resourcebundle=(PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,resourcebundle);
			genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}
	// A configured "Encoding" wins; the bundle's Encoding entry is only the default. getString
	// throws MissingResourceException if the key is absent.
	strEncoding=WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);			
	// Replaces the ISO-8859-1 content type set at the start.
	response.setContentType("text/html;charset="+strEncoding);
	// These three headers ask browsers and proxies not to store the page; an Expires of 0 is the
	// epoch, already past.
	response.setHeader( "Cache-Control", "no-store" );
        response.setHeader( "Pragma", "no-cache" );
        response.setDateHeader( "Expires", 0 );
			// The encoding is exposed to client scripts as ENCODING and also written into the meta
			// tag below.
			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n\r\n<html dir=");
			// The bundle's HTML_DIR entry sets the text direction for the locale.
			out.print(genRSB.getString("HTML_DIR"));
			out.write(">\r\n<head>\r\n<title>");
			out.print(genRSB.getString("TITLE_FILTER"));
			out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out.write("\">\r\n<link href=\"/webtop/");
			// The bundle's Path entry prefixes the locale-specific stylesheet and constants
			// script, while the shared scripts use fixed paths.
			out.print(genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("scripts/wdconstants.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/search.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/date.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/searchtext.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/validation.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/searchmain_option.js\"></script>\r\n\r\n</head>\r\n\r\n<script>\r\n\r\nvar dateFormat = decode_utf8('");
			// The date format is passed through WFUtility.encode and decoded in the browser by
			// decode_utf8.
			out.print(WFUtility.encode(WFConfiguration.getConfValue("DateFormat")));
			out.write("');\r\nvar cabType='';\r\nvar DocClassClicked;\r\nvar globIdArr = new Array();\r\nvar selGlobalIndex=0;\r\nvar checkBoxStr=\"\";\r\n\r\nvar ftsquery = \"\";\r\nvar startId = '0';\r\nvar folddocflag=\"");
			// escapeJs because the value sits inside a double-quoted script literal; a missing
			// parameter is written as the text "null".
			out.print(escapeJs(request.getParameter("FoldDocFlag")));
			out.write("\";\r\n\r\n</script>\r\n\r\n<body onload=\"window.parent.isoptionloaded=true;\" onunload=\"window.parent.isoptionloaded=false;\" topmargin=\"5\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<form name=\"docsearchform\" method=\"POST\" action=\"searchresult.jsp\" target=\"frmSearchResult\">\r\n<input type=\"hidden\" name=\"Option\" value=\"ExecuteDocSearch\">\r\n<input type=\"hidden\" name=\"LookInFolder\" value=\"\">\r\n<input type=\"hidden\" name=\"LookInFolName\" value=\"\">\r\n<input type=\"hidden\" name=\"AdvSearch\" value=\"N\">\r\n<input type=\"hidden\" name=\"SelectedDataDefIndex\" value>\r\n<input type=\"hidden\" name=\"DDCriteria\" value>\r\n<input type=\"hidden\" name=\"DDCriteria1\" value>\r\n<input type=\"hidden\" name=\"DDCriteriaIndex\" value>\r\n<input type=\"hidden\" name=\"GICriteria\" value=\"\">\r\n<input type=\"hidden\" name=\"dateCriteria\" value>\r\n<input type=\"hidden\" name=\"thisMany\" value=\"\">\r\n<input type=\"hidden\" name=\"MthWeekDay\" value=\"\">\r\n<input type=\"hidden\" name=\"DurationSelect\" value=\"V1\">\r\n<input type=\"hidden\" name=\"DateFrom\" value = \"0/0/0\">\r\n<input type=\"hidden\" name=\"DateTo\" value= \"0/0/0\">\r\n<input type=\"hidden\" name=\"Name\" value=\"\">\r\n<input type=\"hidden\" name=\"Owner\" value=\"\">\r\n<input type=\"hidden\" name=\"Author\" value=\"\">\r\n<input type=\"hidden\" name=\"QueryText\" value>\r\n<input type=\"hidden\" name=\"QueryTextFinal\" value>\r\n<input type=\"hidden\" name=\"KWList\" value>\r\n<input type=\"hidden\" name=\"Type\" value=\"\">\r\n<input type=\"hidden\" name=\"Size\" value=\"\">\r\n<input type=\"hidden\" name=\"SizeIndex\" value = \"0\">\r\n<input type=\"hidden\" name=\"incsubfolder\" value=\"N\">\r\n<input type=\"hidden\" name=\"increferences\" value=\"N\">\r\n<input type=\"hidden\" name=\"queryOption\" value=\"\">\r\n<input type=\"hidden\" name=\"checkStatus\" value=\"\">\r\n<input type=\"hidden\" name=\"checkOutBy\" value=\"\">\r\n<input type=\"hidden\" name=\"checkIndex\" value=\"0\">\r\n<input type=\"hidden\" name=\"KeyWords\" value=\"\">\r\n<input type=\"hidden\" name=\"CurrentFolderName\" value=\"");
			// escapeHtml because these values sit inside double-quoted attributes.
			out.print(escapeHtml(request.getParameter("CurrentFolderName")));
			out.write("\">\r\n<input type=\"hidden\" name=\"SortBy\" value=\"2\">\r\n<input type=\"hidden\" name=\"DocListFolderId\" value=\"");
			out.print(escapeHtml(request.getParameter("DocListFolderId")) );
			out.write("\">\r\n<input type=\"hidden\" name=\"CallerFlag\" value=\"1\">\r\n<input type=\"hidden\" name=\"FoldDocFlag\" value=\"");
			out.print(escapeHtml(request.getParameter("FoldDocFlag")));
			out.write("\">\r\n\t\r\n\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n\t\t<tr width=\"100%\">\r\n\t\t\t<td align=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\"><input type=\"button\" value=\"");
			out.print(genRSB.getString("BUTTON_SEARCH"));
			out.write("  \" name=\"B1\" class=\"EWButton\" onclick=\"Search(); return false;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"button\" value=\"");
			out.print(genRSB.getString("BUTTON_SAVE_QUERY"));
			out.write("\" name=\"B2\" class=\"EWButton\" onclick=\"SaveQuery(); return false;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"button\" value=\"");
			out.print(genRSB.getString("BUTTON_DELE_QUERY"));
			out.write("\" name=\"B3\" class=\"EWButton\" onclick=\"DeleteQuery(); return false;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<input type=\"button\" value=\"");
			out.print(genRSB.getString("BUTTON_CLEAR_ALL"));
			out.write("\" name=\"B4\" class=\"EWButton\" onclick=\"NewSearch(); return false;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</td>\r\n\t\t</tr>\r\n\t</table>\r\n</form>\r\n\r\n<form name=\"userBatchForm\">\r\n<input type=\"hidden\" name=\"LastSortFld\" value=\"\">\r\n<input type=\"hidden\" name=\"PrevIndex\" value=\"\">\r\n<input type=\"hidden\" name=\"BatchOption\" value=\"\">\r\n<input type=\"hidden\" name=\"GroupIndex\" value=\"\">\r\n<input type=\"hidden\" name=\"SelectedUserIndex\" value=\"0\">\r\n<input type=\"hidden\" name=\"SelectedGroup\" value=\"\">\r\n</form>\r\n\r\n<form name='query' method=\"POST\" action=\"savequery_process.jsp\" target=\"frmTemp\">\r\n<input type=\"hidden\" name=\"QueryName\">\r\n<input type=\"hidden\" name=\"QueryId\">\r\n<input type=\"hidden\" name=\"QueryText\">\r\n<input type=\"hidden\" name=\"FoldDocFlag\" value=\"");
			// FoldDocFlag is echoed into both forms and the script variable, escaped for each
			// context.
			out.print(escapeHtml(request.getParameter("FoldDocFlag")));
			out.write("\">\r\n<input type=\"hidden\" name=\"Operation\" value=\"U\">\r\n</form>\r\n\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // A nonzero buffer size means output is buffered; clearing it drops unflushed page output so
      // the error page does not follow a half-written page.
      if (out != null && out.getBufferSize() != 0)
       out.clearBuffer();
        // Forwards to /general/errorpage.jsp; if the failure came before the page context existed,
        // nothing more is done here.
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on every path, including after an error, so the page context always goes back to the
      // factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
