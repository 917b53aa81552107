/*
 * A generated JSP servlet that renders the frameset popup for checking in a document. Each request
 * reuses or creates the session-scoped WFSession bean and the application-scoped WFApplication
 * bean. It then resolves the user's locale and caches the wdgen and wderrorCodes bundles in the
 * application object, keyed by locale tag, before setting the encoding and no-cache headers.
 * Request parameters are embedded in a script that writes a two-row frameset: the first frame
 * loads checkin.jsp with those values and the second loads a blank page. Any throwable is passed
 * to the page context, which forwards to the configured error page.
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

public class checkin_0005fframeset extends HttpJspBase {
	
/**
 * Becomes true after the first request has run _jspx_init, so later requests skip the lock.
 */
private static boolean _jspx_inited = false;

/**
 * Runs once, under the lock in _jspService, before the first request is served. Its body is empty
 * here.
 */
public final void _jspx_init() throws JspException {
}

// Escapes a value for use inside a single-quoted JavaScript string literal; null stays null.
private static String escapeJs(String value) {
	if (value == null)
		return null;
	StringBuffer sb = new StringBuffer(value.length());
	for (int idx = 0; idx < value.length(); idx++) {
		char c = value.charAt(idx);
		switch (c) {
		case '\\': sb.append("\\\\"); break;
		case '\'': sb.append("\\'"); break;
		case '"': sb.append("\\\""); break;
		// Angle brackets are emitted as hex escapes so a value cannot close the surrounding script
		// element; for example "</script>" is written as "\x3C/script\x3E".
		case '<': sb.append("\\x3C"); break;
		case '>': sb.append("\\x3E"); break;
		// A raw line break would end a single-quoted JavaScript literal, so CR and LF become
		// escape sequences.
		case '\r': sb.append("\\r"); break;
		case '\n': sb.append("\\n"); break;
		default: sb.append(c);
		}
	}
	return sb.toString();
}

//service
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
    {
	JspFactory _jspxFactory = null;
	javax.servlet.jsp.PageContext pageContext = null;
HttpSession session = null;
ServletContext application = null;
ServletConfig config = null;
	JspWriter out = null;
Object page = this;
String _value = null;
	try {

	    if (!_jspx_inited) {
		synchronized (this) {
		    // The flag is checked again because another thread may have finished initialising
		    // while this one waited for the lock.
		    if (!_jspx_inited) {
			_jspx_init();
			_jspx_inited = true;
		    }
		}
	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    response.setContentType("text/html;charset=ISO-8859-1");
	    // The page context gets "/general/errorpage.jsp" as its error page, a session, an
	    // 8192-byte buffer and autoflush.
	    pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
application = pageContext.getServletContext();
config = pageContext.getServletConfig();
session = pageContext.getSession();
	    out = pageContext.getOut();

	

out.write("\r\n");
out.write("\r\n");

out.write("\r\n\r\n");

// useBean declaration: id=wfsession
WFSession wfsession = null;
boolean _jspx_specialwfsession = false;
// Locking the session stops two concurrent requests in the same session from each creating and
// storing a separate WFSession.
synchronized (session) {
	wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
	if(wfsession == null){
		_jspx_specialwfsession = true;
		try {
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

// useBean declaration: id=wfapplication
WFApplication wfapplication = null;
boolean _jspx_specialwfapplication = false;
// The same check-then-create pattern as for wfsession, locked on the servlet context because the
// bean is shared by all sessions.
synchronized (application) {
	wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
	if(wfapplication == null){
		_jspx_specialwfapplication = true;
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

String strApplicationPath = pageContext.getServletContext().getRealPath("/");
// getRealPath can return null, and then the path stays null. Otherwise the path is left ending
// with exactly one separator.
if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
strApplicationPath = strApplicationPath + java.io.File.separator ;

// resolve locale and resource bundles

	String strEncoding="" ;
	String strLocale = wfsession.getLocale();
	// Bundles are cached under keys such as "genRSB_en-us". With no session locale the key is
	// "genRSB_null", which normally misses the cache and leads into the branch below.
	ResourceBundle genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		
	// This branch runs when the session has no locale yet, or when the cache has no bundle for
	// that locale.
	if(strLocale == null || genRSB == null )
	{
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		// Each fallback step skips null, empty and the literal string "null". The order is:
		// session locale, then the Locale parameter, then the Accept-Language header, then the
		// configured Locale, which defaults to "en-us".
		strLocale=((strLocale!= null )&& (!strLocale.equalsIgnoreCase("")) &&(!strLocale.equalsIgnoreCase("null") )) ? strLocale : request.getHeader("Accept-Language");
		strLocale = (strLocale != null )&& (!strLocale.equalsIgnoreCase("")) &&(!strLocale.equalsIgnoreCase("null") ) ? strLocale : WFConfiguration.getConfValue("Locale", "en-us");
		Locale userLocale = null;
		StringTokenizer st = new StringTokenizer(strLocale,",");
		// An Accept-Language value such as "fr-CA,fr;q=0.8" gives "fr-CA".
		if (st.hasMoreTokens()) //we take the first one.
		{
			strLocale = st.nextToken();
		}
		// The tag is split at the first hyphen: "fr-CA" gives Locale("fr","CA") and "de" gives
		// Locale("de","").
		int i = strLocale.indexOf("-");
		if ( i == -1)
			userLocale = new Locale(strLocale,"");	
		else
			userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// The country is lowercased, so a bundle for en_US gives the tag "en-us". If only wdgen_fr
		// exists, a request for fr-CA is stored under "fr".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);	
	genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		// Only the first request for a given tag loads the bundles. The casts need properties-file
		// bundles, and a ClassCastException would reach the error page.
		if(genRSB == null)
		{
			PropertyResourceBundle genRSB1=(PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
			PropertyResourceBundle errRSB1=(PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
	genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	
		}
	} //end of if for locale
	
	// A configured Encoding overrides the bundle's value. The bundle lookup is evaluated first
	// either way, so a missing "Encoding" key throws even when a value is configured.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

request.setCharacterEncoding(strEncoding);
// This replaces the ISO-8859-1 content type set at the start. The next three headers stop the
// browser from caching the popup.
response.setContentType("text/html;charset="+strEncoding);
response.setHeader("Cache-Control","no-store");
response.setHeader("Pragma","no-cache");
response.setDateHeader("Expires",0);


out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print( strEncoding );
out.write("';\r\n</script>\r\n");
out.write("\r\n<html dir=");
out.print( genRSB.getString("HTML_DIR") );
out.write(">\r\n<head><meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print( strEncoding );
out.write("\">\r\n<link href=\"/webtop/");
out.print( genRSB.getString("Path") );
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
out.print( genRSB.getString("Path") );
out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<title>");
out.print( genRSB.getString("TEXT_CHECKIN_DOCUMENT"));
out.write("</title>\r\n</head>\r\n<script>\r\nvar wi_object= window.top.opener.top.wi_object;\r\nvar docName = decode_utf8('");
// DocName is encoded on the server and decoded by decode_utf8 in the browser, while the other
// parameters go through escapeJs. A missing parameter prints as the text "null".
out.print( WFUtility.encode(request.getParameter("DocName")));
out.write("');\r\nvar attachmentIndex = '");
out.print( escapeJs(request.getParameter("AttachmentIndex")));
out.write("';\r\nvar extension = '");
out.print( escapeJs(request.getParameter("Extension")));
out.write("';\r\nvar versionno = '");
out.print( escapeJs(request.getParameter("VersionNo")));
out.write("';\r\nvar docIndex = '");
out.print( escapeJs(request.getParameter("DocId")));
// htmlAttr escapes each value before it goes into the frame's src attribute. The extension travels
// under the query name "Extenstion".
out.write("';\r\n\r\nfunction htmlAttr(s) {\r\n\treturn String(s).replace(/&/g, '&amp;').replace(/\"/g, '&quot;').replace(/</g, '&lt;').replace(/>/g, '&gt;');\r\n}\r\n\r\ndocument.write(decode_utf8(encode_utf8('<frameset rows=\"99%,*\" border=\"0\">')));\r\ndocument.write(decode_utf8(encode_utf8('<frame name=\"checkin\" src=\"checkin.jsp?DocName='+htmlAttr(encode_utf8(docName))+'&Extenstion='+htmlAttr(extension)+'&DocId='+htmlAttr(docIndex)+'&AttachmentIndex='+htmlAttr(attachmentIndex)+'&VersionNo='+htmlAttr(versionno)+'\" scrolling=\"no\">')));\r\ndocument.write(decode_utf8(encode_utf8('<frame name=\"checkin_download\" src=\"/webtop/html/blank.htm\" scrolling=\"no\">')));\r\ndocument.write('</frameset>');\r\n</script>\r\n</html>");
} catch( Throwable t ) {
	// Buffered partial output is discarded so the error page is not appended to half a frameset.
	if( out != null && out.getBufferSize() != 0 )
	    out.clearBuffer();
	if( pageContext != null ) pageContext.handlePageException( t );
	return;
    } finally {
	// The page context is released on every path, including after the error page has been handled.
	if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
    }
    }
}
