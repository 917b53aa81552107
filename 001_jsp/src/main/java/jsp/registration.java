/*
 * Serves the outer registration page. It makes sure there is one WFSession per session and one
 * WFApplication for the whole application. It then settles the user's locale and loads the
 * matching message bundles into the application's shared object map. Finally it writes a frameset
 * whose text comes from those bundles. The locale is resolved in a fixed order: session value,
 * request parameter, Accept-Language header, then configured default. The resolved key is stored
 * back on the session so later requests reuse it. Bundles are cached under "genRSB_" and "errRSB_"
 * plus that key, so each locale is loaded once per application. Any failure clears the buffered
 * output and goes to the page context's error handling.
 */
package jsp;

import java.beans.Beans;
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
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class registration extends HttpJspBase {

    public registration( ) {
    }

    /**
     * Shared by every instance of this class; once _jspx_init has run it is set, so later requests
     * skip the locked block.
     */
    private static boolean inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * The page context must be obtained first, because the session, application and writer are all
     * read from it. The finally block releases it again.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
                throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String value = null;
        try {

            // Checked a second time inside the lock, so that two first requests arriving together
            // run _jspx_init only once.
            if (!inited) {
                synchronized (this) {
                    if (!inited) {
                        _jspx_init();
                        inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // A first content type; it is replaced further down once the encoding from
            // configuration or bundle is known.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Errors forward to /general/errorpage.jsp, and the page takes part in an HTTP
            // session. Output is buffered in 8192 characters, and the buffer flushes itself when
            // full.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("<!--\r\n    Product\t\t\t:\tOmniflow\r\n    Application\t\t:\t\r\n    Module\t\t\t:\tRegistration\r\n    File\t\t\t:\tregistration.jsp\r\n    Written By\t\t:\tJordan Reeve\r\n    Purpose\t\t\t:\tTo show the first page for registration process OmniDocs Web\r\n    Change History  :\r\n\t\t\t\t\t\tProblem No\t\tCorrection Date\t\tChanged By\r\n\t\t\t\t\t\t----------\t\t---------------\t\t---------\r\n-->\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
 
	com.garlevel.wfdesktop.session.WFSession wfsession = null;
	boolean specialWfsession = false;
	// Locking on the session makes look-up and creation one step, so two concurrent requests of
	// the same user cannot each create and store their own WFSession.
	synchronized (session) {
		wfsession	= (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE); 
		if (wfsession == null) {
			specialWfsession = true;
        		try {
        		    // Beans.instantiate loads the class by name through this class's loader and
        		    // creates an instance. Any failure other than a missing class becomes a
        		    // ServletException, which reaches the error page through the catch at the
        		    // bottom.
        		    wfsession= (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(this.getClass().getClassLoader(),
        				 "com.garlevel.wfdesktop.session.WFSession");
        		} catch (ClassNotFoundException exc) {
        		    throw new InstantiationException(exc.getMessage());
        		} catch (Exception exc) {
        		    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
        		}
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE); 
		}
	}

            out.write("\r\n");
 
	com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
	boolean specialWfapplication = false;
	// Same pattern at application scope: the lock on the servlet context keeps all users on one
	// WFApplication, whose app object map holds the cached bundles used below.
	synchronized (application) {
		wfapplication	= (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE); 
		if (wfapplication == null) {
			specialWfapplication = true;
        		try {
        		    wfapplication= (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(this.getClass().getClassLoader(),
        				 "com.garlevel.wfdesktop.application.WFApplication");
        		} catch (ClassNotFoundException exc) {
        		    throw new InstantiationException(exc.getMessage());
        		} catch (Exception exc) {
        		    throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
        		}
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE); 
		}
	}


            out.write("\r\n\r\n");

    	String strApplicationPath=pageContext.getServletContext().getRealPath("/");
        if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
    	    strApplicationPath=strApplicationPath+File.separator;

	String   strEncoding	="";
	// Null on a session that has no locale yet. A null locale, or one with no cached bundle, sends
	// the code into the resolution block below.
	String   strLocale		=	wfsession.getLocale();
	
	ResourceBundle genRSB	=(ResourceBundle)((ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale));
	ResourceBundle errRSB=(ResourceBundle)((ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale));
	if(strLocale==null || genRSB==null){
		if(strLocale==null) strLocale=request.getParameter("Locale");
		// Each fallback treats null, an empty value or the literal text "null" as missing.
		// Example: with no parameter and header "fr-ca,en" the value becomes "fr-ca,en". With no
		// header either, it falls to the configured Locale, or "en-us" if that is unset.
		strLocale=strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")?request.getHeader("Accept-Language"):strLocale;
		strLocale=strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")?com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale","en-us"):strLocale;
		Locale userLocale	=null;
		// Only the first comma-separated entry is kept, so "fr-ca,en" becomes "fr-ca".
		StringTokenizer st=new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
			strLocale=st.nextToken();
	
		// Splits at the first hyphen into language and country: "fr-ca" gives language "fr" and
		// country "ca", while "de" gives language "de" with no country.
		int i=strLocale.indexOf("-");
		if(i==-1)   userLocale=new Locale(strLocale, "");
		else        userLocale=new Locale(strLocale.substring(0, i), strLocale.substring(i+1));
	
		// The key is the locale of the bundle actually found, so only locales with a bundle of
		// their own become keys.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
		// Stored on the session so the next request starts with this key and finds the cached
		// bundles directly.
		wfsession.setLocale(strLocale);
		genRSB    =    (ResourceBundle)((ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale));
		errRSB    =    (ResourceBundle)((ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale));
		// Still null means no request has loaded this locale yet. Both bundles are loaded, put in
		// the shared map, then read back so genRSB and errRSB refer to the cached objects. The
		// casts throw ClassCastException if a bundle is not properties-based, and the catch at the
		// bottom passes that to the error page.
		if(genRSB==null){
			PropertyResourceBundle genRSB1=(PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB1);
			
			PropertyResourceBundle errRSB1=(PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB1);
			
			genRSB	=	(ResourceBundle)((ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale));
			errRSB	=	(ResourceBundle)((ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale));	
		}
	}

	// A configured Encoding value wins; otherwise the bundle's own Encoding entry is used, so each
	// locale can choose its character set.
	strEncoding		=	com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
		
	//Following lines to prevent ,the page caching
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma", "no-cache");
	// Expires set to date 0, the epoch, marks the page as already out of date.
	response.setDateHeader ("Expires", 0);


            // The encoding is also handed to the page's script as ENCODING.
            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding );
            out.write("';\r\n</script>\r\n");
            out.write("\r\n<html dir=");
            // HTML_DIR lets the locale's bundle set the text direction of the page.
            out.print(genRSB.getString("HTML_DIR") );
            out.write(">\r\n<head>\r\n<title>");
            out.print(genRSB.getString("TITLE_REGISTRATION") );
            out.write("</title>\r\n<link href=\"/webtop/");
            out.print(genRSB.getString("Path") );
            // A top frame sits over a row holding the left menu and the right work area, which
            // starts on register.jsp. The frames come in the order maintop, mainleft, mainright,
            // so mainright is the third frame.
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n\t<frameset border=\"false\" frameBorder=\"0\" frameSpacing=\"0\" rows=\"20%,*\">\r\n\t\t<frame frameBorder=\"0\" name=\"maintop\" scrolling=\"no\" src=\"registration_top.jsp\" resize>\r\n\t\t<frameset border=\"false\" frameBorder=\"0\" frameSpacing=\"0\" cols=\"20%,*\">\r\n\t\t\t<frame border=\"1\" name=\"mainleft\" framespacing=\"0\" frameborder=\"0\" marginwidth=\"0\" marginheight=\"0\" name=\"top\" scrolling=\"no\" src=\"registration_left.jsp\" style=\"border-right: 2px solid rgb(192,192,192)\">\r\n\t\t\t<frame frameBorder=\"0\" name=\"mainright\" scrolling=\"no\" src=\"/webdesktop/wdregistration/register.jsp\" resize>\r\n\t\t\t<noframes>\r\n\t\t\t<body bgcolor=\"#0f0f0f\">");
            out.print(genRSB.getString("FRAMES_UNSUPPORTED_BY_BROWSER") );
            out.write("</body>\r\n\t\t\t</noframes>\r\n\t\t</frameset>\r\n\t\t<noframes>\r\n\t\t<body bgcolor=\"#0f0f0f\">");
            out.print(genRSB.getString("FRAMES_UNSUPPORTED_BY_BROWSER") );
            out.write("</body>\r\n\t\t</noframes>\r\n\t</frameset>\r\n</html>");
        } catch (Throwable t) {
            // Dropping what is still buffered keeps half-written HTML from reaching the browser
            // ahead of the error page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure, so the page context goes back to the factory either
            // way.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
