/*
 * Builds the HTML page that hosts the scanning plugin. It finds or creates the session-scoped
 * WFSession and the application-scoped WFApplication, settles the user's locale, caches the
 * general and error resource bundles for that locale in the shared application object, and then
 * picks the response encoding. The page declares ENCODING for scripts and takes its text direction
 * and title from the general bundle. It embeds the plugin with the server address, the
 * scanupload.jsp target and an XML DocumentInfo block built from the request and the session, then
 * points the scan_center frame at scandoc.jsp. Any throwable clears the buffered output and goes
 * to the configured error page.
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
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

/**
 * Each request runs through _jspService; the only static state is the init flag.
 */
public class scanforne extends org.apache.jasper.runtime.HttpJspBase {

    /**
     * Shared by all requests; it is set once, after _jspx_init has run, under the double-checked
     * lock in _jspService.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    /**
     * Replaces the five characters that are special in HTML with entities so a request value can
     * sit inside a quoted attribute; for example a"b<c becomes a&quot;b&lt;c. Null stays null, and
     * out.print then writes the text null.
     */
    private static String escapeAttr(String s) {
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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

            // Checked once without the lock and again inside it, so concurrent first requests run
            // the empty _jspx_init only once.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // A provisional charset; it is replaced further down once the configured or bundle
            // encoding is known.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The page context is bound to the error page, requires a session, and buffers 8192
            // chars with auto-flush; the catch at the end relies on this buffer to discard partial
            // output.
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
	boolean special_wfsession = false;
	// Locking the session keeps two requests from the same user from each creating a bean; scope 3
	// is session scope, so the bean lives as long as the HTTP session.
	synchronized(session) {
		wfsession = (WFSession)pageContext.getAttribute("wfsession", 3);
		if(wfsession == null) {
			special_wfsession = true;
			try {
				wfsession = (WFSession)java.beans.Beans.instantiate( 
					(ClassLoader)(this.getClass()).getClassLoader(), 
					"com.garlevel.wfdesktop.session.WFSession" );
			} catch(ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch(Exception exc) {
				throw new ServletException(
					" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
			}
			pageContext.setAttribute("wfsession", wfsession,3);
		}
	}

            out.write("\r\n");

	WFApplication wfapplication = null;
	boolean special_wfapplication = false;
	// Scope 4 is application scope: one WFApplication is shared by every user, and its app object
	// map caches the resource bundles, so creation is locked on the servlet context.
	synchronized(application) {
		wfapplication = (WFApplication)pageContext.getAttribute("wfapplication", 4);
		if(wfapplication == null) {
			special_wfapplication = true;
			try {
				wfapplication = (WFApplication)java.beans.Beans.instantiate( 
					(ClassLoader)(this.getClass()).getClassLoader(), 
					"com.garlevel.wfdesktop.application.WFApplication" );
			} catch(ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch(Exception exc) {
				throw new ServletException(
					" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
			}
			pageContext.setAttribute("wfapplication", wfapplication,4);
		}
	}

            out.write("\r\n\r\n");

	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	
	// Adds a trailing separator so file names can be appended directly; getRealPath returns null
	// when the content is not on disk, and that case is left as is.
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath += File.separator;

	String strEncoding = "";
	String strLocale = wfsession.getLocale();

	/* get the resource bundles for the locale from the application object */
	
	ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
	ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
			
	// Resolution runs when the session has no locale yet or no bundle is cached under its key;
	// otherwise the cached bundles are used as found.
	if (strLocale == null || genRSB == null) {

		// The configured encoding is set before the first parameter is read, so that the
		// parameters read below are decoded with it.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding != null && !strConfEncoding.equals(""))
			request.setCharacterEncoding(strConfEncoding);
		if (strLocale == null) strLocale = request.getParameter("Locale");
		
		// Sources are tried in order: session, the Locale parameter, the Accept-Language header,
		// then the configured default en-us; an empty value or the text null counts as missing.
		strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))? strLocale : request.getHeader("Accept-Language");
		strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))? strLocale : WFConfiguration.getConfValue("Locale", "en-us");

		Locale userLocale = null;

		/* 'Accept-Language' may hold a list of language names. 
				The first one on the list is used. */

		StringTokenizer st = new StringTokenizer(strLocale, ",");
	
		// For a header such as fr-CA,fr the first token fr-CA is kept; a value without commas is
		// kept whole.
		if (st.hasMoreTokens())
			strLocale = st.nextToken();

		// A value such as en-us splits at the first hyphen into language en and country us; a bare
		// fr gives a locale with no country.
		int i = strLocale.indexOf("-");
		if (i == -1)
			userLocale = new Locale(strLocale, "");
		else
			userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i+1));
		
		//put the user Locale in WFSession object

		// The key is the locale of the bundle actually found, so only locales with a bundle of
		// their own become keys.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
		// If wdgen exists for fr but not for fr-CA, getBundle falls back and the key becomes fr,
		// so fr-CA users share the fr entries.
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
		wfsession.setLocale(strLocale);
		
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

		// First user of this bundle locale: both bundles are loaded, stored in the shared map and
		// read back. The casts require both bundles to be property files.
		if (genRSB == null) {

			PropertyResourceBundle genRSBRef = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale , genRSBRef);
			
			PropertyResourceBundle errRSBRef = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_" + strLocale, errRSBRef);

			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
		}
	}

	// A configured Encoding wins; the general bundle's Encoding entry is only the default, so
	// genRSB must be non-null here.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding); 

	response.setContentType("text/html;charset=" + strEncoding); 

	// Three headers so that neither HTTP/1.1 nor HTTP/1.0 caches keep the page; Expires 0 marks it
	// as already expired.
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader ("Expires", 0);

            out.write("\r\n<script>\r\n");
            out.write("\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n");
            out.write("</script>\r\n");
            out.write("\r\n<html dir=");
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
            out.write("\">\r\n<title>");
            out.print(genRSB.getString("TITLE_SCANDOC"));
            out.write("</title>\r\n");
            out.write("<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/scandoc.js\"></script>\r\n");
            out.write("</HEAD>\r\n");
	
	// The DocumentInfo parameter is inserted as inner XML, followed by the DMS session id and
	// engine name from the session and a fixed Browser value; scanupload reads DbId and
	// CabinetName back from this shape for any Browser value other than the one it special-cases.
	String strDocumentInfo = "<Document>" + request.getParameter("DocumentInfo") +"<DbId>"+ wfsession.getDMSSessionId() + "</DbId><CabinetName>"+wfsession.getEngineName()+"</CabinetName><Browser>"+"Netscape" + "</Browser></Document>";
	
            out.write("\r\n<BODY>\r\n<form>\r\n");


            out.write("<EMBED NAME=\"webscan\" type=\"application/x-scanupld\"  width=\"10\" height=\"10\" ServerName=\'");
            out.print(WFUtility.getProtocol(request.getProtocol()) + "://" +request.getServerName()+":"+request.getServerPort());
            out.write("\' ServerObject=\"scanupload.jsp\"  Pages=\"");
            out.print(escapeAttr(request.getParameter("Pages")));
            out.write("\" Protocol=\"");
            out.print(escapeAttr(request.getParameter("Protocol")));
            out.write("\" DocumentInfo=\"");
            out.print( escapeAttr(strDocumentInfo));
            out.write("\"> \r\n");
            out.write("<script language=\"Javascript\">\r\n");
            // After the plugin is embedded, the parent window's scan_center frame is sent to
            // scandoc.jsp, so this page must be loaded inside that frameset.
            out.write("\twindow.parent.frames[\"scan_center\"].location = \"scandoc.jsp\";\r\n");
            out.write("</script>\r\n");
            out.write("</form>\r\n</BODY>\r\n</HTML>");
        } catch (Throwable t) {
            // Partial output is dropped so the error page starts clean; handlePageException then
            // forwards to /general/errorpage.jsp.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) 
                pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure, so the page context is always released.
            if (_jspxFactory != null) 
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}
