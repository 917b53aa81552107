/*
 * Serves the HTML frameset of a document-version window. It takes the per-user WFSession bean and
 * the shared WFApplication bean, creating and storing each on first use. It then resolves the
 * user's locale and its cached resource bundles, sets the encoding and no-cache headers, and
 * writes the page. The request parameters DocName, DocId, CheckoutBy, DeleteFlag and
 * AttachmentIndex go into inline script variables and into the src URLs of two child frames, each
 * escaped for the place it lands. The session's locale and the application's bundle map are shared
 * state that this page both reads and fills.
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

public class docversionlist_0005fframeset extends HttpJspBase {

/**
 * Static flag set after the first _jspx_init call, so later requests skip the locked init block in
 * _jspService.
 */
static private boolean jspxInited = false;
public final void _jspx_init() throws JspException {
}

private static String escapeJs(String s) {
    String str = String.valueOf(s);
    StringBuffer sb = new StringBuffer(str.length());
    for (int k = 0; k < str.length(); k++) {
        char c = str.charAt(k);
        if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '/'
                || c < 0x20 || c == '\u2028' || c == '\u2029') {
            String hex = Integer.toHexString(c);
            sb.append("\\u");
            for (int p = hex.length(); p < 4; p++) sb.append('0');
            sb.append(hex);
        } else {
            sb.append(c);
        }
    }
    return sb.toString();
}

/**
 * Builds the locale tag used in bundle cache keys: the language alone when the country is empty,
 * otherwise the language, a hyphen and the country in lower case, so Locale("en","US") gives
 * "en-us". Lowercasing with Locale.ENGLISH keeps the result independent of the server's default
 * locale.
 */
private static String canonicalLocale(Locale l) {
    String country = l.getCountry();
    return country.length() == 0 ? l.getLanguage() : l.getLanguage() + "-" + country.toLowerCase(Locale.ENGLISH);
}

/**
 * Replaces the five HTML-significant characters with entities so a value can sit inside a quoted
 * attribute; "a&b" becomes "a&amp;b", and null becomes "null".
 */
private static String escapeHtml(String s) {
    String str = String.valueOf(s);
    StringBuffer sb = new StringBuffer(str.length());
    for (int k = 0; k < str.length(); k++) {
        char c = str.charAt(k);
        switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
        }
    }
    return sb.toString();
}

public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
    JspFactory jspxFactory = null;
    PageContext  pageContext = null;
    HttpSession  session = null;
    ServletContext  application = null;
    ServletConfig  config = null;
    JspWriter  out = null;
    Object page = this;
    String  value = null;
    try {
        // Double-checked under a lock so concurrent first requests do not both run the init step.
        if (jspxInited == false) {
            synchronized (this) {
                if (jspxInited == false) {
                    _jspx_init();
                    jspxInited = true;
                }
            }
        }
        jspxFactory = JspFactory.getDefaultFactory();
        // A provisional content type; it is replaced further down once the encoding is known,
        // which works because the 8192-byte buffer has not been committed yet.
        response.setContentType("text/html;charset=ISO-8859-1");
        // Arguments: the error page URL, a session is required, an 8192-byte buffer, and autoflush
        // on.
        pageContext = jspxFactory.getPageContext(this, request, response,
                        "/general/errorpage.jsp", true, 8192, true);
        application = pageContext.getServletContext();
        config = pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        out.write("\r\n");
        WFSession wfsession = null;
        boolean specialWfsession = false;
        // Locking the session keeps two concurrent requests of one user from each creating and
        // storing a separate WFSession.
        synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
                if (wfsession == null){
                    specialWfsession = true;
          		    try {
        	            wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                	    throw new ServletException(" Cannot create bean of class " +  "com.garlevel.wfdesktop.session.WFSession", exc);
                    }
                    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
                }
        }
        out.write('\r');
        out.write('\n');
        WFApplication wfapplication = null;
        boolean specialWfapplication = false;
        // The same create-once pattern for the application-wide bean, locked on the servlet
        // context because every user shares it.
        synchronized (application) {
                wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
                if (wfapplication == null){
                    specialWfapplication = true;
          		    try {
        	            wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                	    throw new ServletException(" Cannot create bean of class " +  "com.garlevel.wfdesktop.application.WFApplication", exc);
                    }
                    pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
                }
        }
        out.write("\r\n\r\n");
 	
	// Attaching applications folder path to "strApplicationPath" variable
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	// getRealPath may return null, for example when the web application is not unpacked, so the
	// separator is only appended to a real path.
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))	{
		strApplicationPath = strApplicationPath + File.separator;	
	}

	String strEncoding="";
	String strLocale = wfsession.getLocale();
	// Bundles are cached in the application object map under "genRSB_" or "errRSB_" plus the
	// locale tag; with no session locale the key ends in "null" and normally misses.
	ResourceBundle genRSB = 	(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale );
	ResourceBundle errRSB = 	(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale );
	// Resolves the locale only when the session has none or no bundle is cached for it; otherwise
	// the cached bundles are used directly.
	if ( strLocale == null || genRSB == null ){
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		// Precedence: the session locale, then the Locale parameter, then the Accept-Language
		// header, then the configured Locale with "en-us" as default; an empty value or the
		// literal "null" counts as missing.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = (strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
		strLocale = (strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale", "en-us"):strLocale;
		Locale userLocale = null;
		// Accept-Language can list several tags, so only the first is kept; "fr-FR,fr;q=0.9"
		// becomes "fr-FR".
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens()){
			strLocale = st.nextToken();
		}
		// Splits at the first hyphen, so "fr-FR" gives Locale("fr","FR") and "de" gives
		// Locale("de","").
		int i = strLocale.indexOf("-");
		if ( i == -1 ){
			userLocale = new Locale(strLocale,"");
		}else{
			userLocale = new Locale(strLocale.substring(0, i),strLocale.substring(i+1));
		}
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale );
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale );
		if (genRSB == null ){
			PropertyResourceBundle genRSB1;
			// getBundle falls back to the nearest bundle it can find, and the tag is rewritten to
			// that bundle's own locale. For example, "fr-FR" served by a plain French bundle is
			// cached as "fr".
			genRSB1 = (PropertyResourceBundle)  ResourceBundle.getBundle("wdgen", userLocale);
			strLocale = canonicalLocale(genRSB1.getLocale());
			// Stores the general and error-code bundles together, and only when no entry exists
			// yet for this tag, so an earlier cached pair is kept.
			if (wfapplication.getAppObject().get("genRSB_"+ strLocale ) == null) {
			wfapplication.getAppObject().put("genRSB_"+ strLocale, genRSB1);
			PropertyResourceBundle errRSB1;
			errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+ strLocale, errRSB1);
			}
			// Re-reads from the map so the page uses whatever pair is cached under the final tag.
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale );
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale );
		}
		// Saves the resolved tag in the session so the next request finds the cached bundles at
		// once.
		wfsession.setLocale(strLocale);
	}
	// A configured Encoding value overrides the one named in the general bundle.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
      // When the locale came from the cache, no parameter has been read yet, so this encoding
      // governs how DocName and the other parameters below are decoded.
      request.setCharacterEncoding(strEncoding);
      response.setContentType("text/html;charset=" + strEncoding);
      // These three headers together stop the browser and proxies from caching the page; an
      // Expires date of 0 is the epoch, already past.
      response.setHeader("Cache-Control", "no-store");
      response.setHeader("Pragma", "no-cache");
      response.setDateHeader ("Expires", 0);

      out.write("\r\n");
      out.write("<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");
      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR") );
      out.write(">\r\n<head><meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print( strEncoding);
      out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print( genRSB.getString("Path"));
      // The script takes wi_object from the opener window's top frame. DocName is written through
      // WFUtility.encode and turned back into text in the browser by decode_utf8.
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script>\r\nvar wi_object= window.top.opener.top.wi_object;\r\nvar downloadFrameLoaded = 'true';\r\nvar onlyOneVersion = false;\r\nvar ownerName = \"\";\r\nvar versionNo = \"\";\r\n\r\n//Added for WCL_5.0.1_335\r\nvar docName = decode_utf8('");
      out.print( WFUtility.encode(request.getParameter("DocName")));
      out.write("');\r\nvar attachmentIndex = '");
      // escapeJs is used here because the value lands inside a single-quoted script string.
      out.print( escapeJs(request.getParameter("AttachmentIndex")));
      out.write("';\r\n\r\n</script>\r\n<title>");
      out.print( genRSB.getString("TITLE_DOCUMENT_VERSIONS"));
      // Four rows: two of 43%, one taking the remainder and one of 1%. The toolbar frame receives
      // DocName and AttachmentIndex in its URL.
      out.write("</title>\r\n</head>\r\n\t<frameset border=\"0\" frameborder=\"0\" rows=\"43%,43%,*,1%\">\r\n\t\t<frame name=\"DocVersionListToolbar\" scrolling=\"auto\" noresize marginwidth=\"0\" border=\"0\" marginheight=\"0\" src='docversionlist_top.jsp?DocName=");
      out.print( WFUtility.encode(request.getParameter("DocName")));
      out.write("&AttachmentIndex=");
      // escapeHtml is used because the value sits inside the single-quoted src attribute.
      out.print( escapeHtml(request.getParameter("AttachmentIndex")));
      // The main list frame gets all five request parameters, each encoded or escaped the same way
      // as in the toolbar URL.
      out.write("'>\r\n\t\t<frame name=\"DocVersionList_Main\" border=\"0\" marginwidth=\"0\" marginheight=\"0\" scrolling=\"auto\" src='docversionlist_main.jsp?DocName=");
      out.print( WFUtility.encode(request.getParameter("DocName")));
      out.write("&DocId=");
      out.print( escapeHtml(request.getParameter("DocId")));
      out.write("&CheckoutBy=");
      out.print( WFUtility.encode(request.getParameter("CheckoutBy")));
      out.write("&DeleteFlag=");
      out.print( escapeHtml(request.getParameter("DeleteFlag")));
      out.write("&AttachmentIndex=");
      out.print( escapeHtml(request.getParameter("AttachmentIndex")));
      // The last two frames start on a blank page.
      out.write("'>\r\n\t\t<frame name=\"DocVersionListOpt\" scrolling=\"no\" marginwidth=\"0\" border=\"0\" marginheight=\"0\" src=\"/webtop/html/blank.htm\">\r\n\t\t<frame name=\"version_blank\" scrolling=\"no\" marginwidth=\"0\" border=\"0\" marginheight=\"0\" src=\"/webtop/html/blank.htm\">\r\n\t</frameset>\r\n</html>");
    } catch (Throwable t) {
	// Discards the partly written page so the error output is not appended to it; a buffer size of
	// 0 means nothing is held to clear.
	if (out != null && out.getBufferSize() != 0) out.clearBuffer();
	if (pageContext != null) pageContext.handlePageException(t);
    } finally {
	// Releases the page context on every path, including after an error.
	if (jspxFactory != null) jspxFactory.releasePageContext(pageContext);
    }
}
}
