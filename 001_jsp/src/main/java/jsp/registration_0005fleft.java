/*
 * Serves the left menu frame of the registration frameset. It prepares the same per-session and
 * application-wide beans as the outer registration page. It resolves the locale and cached message
 * bundles in the same order, so when loaded from that page the session already holds a locale key
 * and the cached bundles are used directly. It then writes a menu whose links load the register
 * and unregister pages into the right-hand frame. A further link leaves the frameset for the login
 * page. Errors clear the buffered output and go to the page context's error handling.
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

public class registration_0005fleft extends HttpJspBase {

    public registration_0005fleft( ) {
    }

    /**
     * Set once _jspx_init has run; being static, it is shared by every instance of this class.
     */
    private static boolean inited = false;

    public final void _jspx_init() throws JspException {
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
        String value = null;
        try {

            // Checked again inside the lock so two first requests arriving at the same moment run
            // _jspx_init only once.
            if (!inited) {
                synchronized (this) {
                    if (!inited) {
                        _jspx_init();
                        inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Temporary content type, replaced once the locale's encoding is known.
            response.setContentType("text/html;charset=ISO-8859-1");
            // Error page /general/errorpage.jsp, session required, an 8192-character buffer that
            // flushes itself when full.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("<!--\r\n    Product\t\t\t:\tOmniflow\r\n    Application\t\t:\t\r\n    Module\t\t\t:\tRegistration\r\n    File\t\t\t:\tregistration_left.jsp\r\n    Written By\t\t:\tJordan Reeve\r\n    Purpose\t\t\t:\tTo show the left frame of the OmniDocs Web Registration screen.\r\n    Change History  :\r\n      \t                  Problem No        Correction Date\r\n\t\t                  --------------    -------------------\r\n\t\t\t\t\t\t  44\t\t\t\t13-11-2002\r\n-->\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
 
	com.garlevel.wfdesktop.session.WFSession wfsession = null;
	boolean specialWfsession = false;
	// The lock on the session keeps two requests of one user from each creating and storing a
	// WFSession.
	synchronized (session) {
		wfsession	= (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE); 
		if (wfsession == null) {
			specialWfsession = true;
        		try {
        		    // A missing class becomes InstantiationException; any other failure is wrapped
        		    // in a ServletException, and both end in the error page.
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
	// The lock on the servlet context keeps one WFApplication for all users; its app object map is
	// the bundle cache read below.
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
	// Null means no page has resolved a locale for this session yet.
	String   strLocale		=	wfsession.getLocale();
	
	// A locale key with no cached bundle also leads into the resolution block below.
	ResourceBundle genRSB	=(ResourceBundle)((ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale));
	ResourceBundle errRSB=(ResourceBundle)((ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale));
	if(strLocale==null || genRSB==null){
		if(strLocale==null) strLocale=request.getParameter("Locale");
		// Fallback chain, where empty or the text "null" counts as missing. Example: no Locale
		// parameter and header "en-gb,en" gives "en-gb,en". If the header is missing too, the
		// configured Locale is used, and "en-us" if none is configured.
		strLocale=strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")?request.getHeader("Accept-Language"):strLocale;
		strLocale=strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")?com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale","en-us"):strLocale;
		Locale userLocale	=null;
		// Keeps only the first comma-separated entry: "en-gb,en" becomes "en-gb".
		StringTokenizer st=new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
			strLocale=st.nextToken();
	
		// "en-gb" splits into language "en" and country "gb"; a value without a hyphen becomes a
		// language-only locale.
		int i=strLocale.indexOf("-");
		if(i==-1)   userLocale=new Locale(strLocale, "");
		else        userLocale=new Locale(strLocale.substring(0, i), strLocale.substring(i+1));
	
		// The key is the locale of the bundle actually found, so only locales with a bundle of
		// their own become keys.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
		// Saved on the session so the sibling frames and later requests use the same key.
		wfsession.setLocale(strLocale);
		genRSB    =    (ResourceBundle)((ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale));
		errRSB    =    (ResourceBundle)((ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale));
		// First use of this locale in the application: both bundles are loaded and cached in the
		// shared map, then read back from it. The PropertyResourceBundle casts fail for bundles of
		// any other kind, and the catch at the bottom sends that to the error page.
		if(genRSB==null){
			PropertyResourceBundle genRSB1=(PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB1);
			
			PropertyResourceBundle errRSB1=(PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB1);
			
			genRSB	=	(ResourceBundle)((ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale));
			errRSB	=	(ResourceBundle)((ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale));	
		}
	}

	// The configured Encoding takes precedence over the bundle's Encoding entry.
	strEncoding		=	com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);

	//Following lines to prevent ,the page caching
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma", "no-cache");
	// Date 0 is the epoch, so the response counts as expired at once.
	response.setDateHeader ("Expires", 0);

            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding );
            out.write("';\r\n</script>\r\n");
            out.write("\r\n<html dir=");
            // Text direction comes from the locale's bundle through HTML_DIR.
            out.print(genRSB.getString("HTML_DIR") );
            out.write(">\r\n<head>\r\n<title>");
            out.print(genRSB.getString("TITLE_CAB_REGISTRATION") );
            out.write("</title>\r\n<link href=\"/webtop/");
            out.print(genRSB.getString("Path") );
            // The script functions point the parent's third frame, mainright in the outer
            // frameset, at register.jsp, unregister.jsp or prefjts.jsp. The rid value is the
            // current time, so each click asks for a new URL instead of a cached page. toGMTString
            // drops milliseconds, so two clicks in the same second send the same rid.
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script>\r\n\tfunction MakeUniqueNumber()\r\n\t{\r\n\t\tvar tm = new Date();\r\n\t\tvar milisecs = Date.parse(tm.toGMTString());\r\n\t\treturn milisecs;\r\n\t}\r\n\r\n\tfunction register()\r\n\t{\r\n\t\twindow.parent.frames[2].location = \"register.jsp?rid=\"+MakeUniqueNumber();\r\n\t}\r\n\r\n\tfunction unregister()\r\n\t{\r\n\t\twindow.parent.frames[2].location = \"unregister.jsp?rid=\"+MakeUniqueNumber();\r\n\t}\r\n\r\n\tfunction prefregister()\r\n\t{\r\n\t\twindow.parent.frames[2].location = \"prefjts.jsp?rid=\"+MakeUniqueNumber();\r\n\t}\r\n</script>\r\n</head>\r\n<body marginheight=0 marginwidth=10 topmargin=0 leftmargin=10>\r\n<table border=0 cellpadding=0 cellspacing=0 width=\"100%\">\r\n\t<tr>\r\n\t\t<td width=\"100%\" align=\"");
            // Cell alignment is read from the bundle's LEFT entry instead of being fixed in the
            // markup.
            out.print(genRSB.getString("LEFT") );
            // In the browser, the header cell shows the host name of the top frame.
            out.write("\" class=EWHeader>&nbsp;&nbsp;<b><script>document.write(window.top.frames[0].location.hostname);\r\n</script></b></td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td width=\"100%\" align=\"");
            out.print(genRSB.getString("LEFT") );
            out.write("\"><br><br><br></td>\r\n\t</tr>\r\n\t<tr>\r\n\t\t<td width=\"100%\" align=\"");
            out.print(genRSB.getString("LEFT") );
            // onclick returns false after register(), so the href text is never followed and only
            // the right frame changes.
            out.write("\">&nbsp;&nbsp;<img src=\"/webtop/images/big_bullet.gif\">&nbsp;&nbsp;<a href=\"Register Cabinet\" class=\"EWEnabledLink\" onclick=\"register(); return false;\" title=\"");
            out.print(genRSB.getString("REGISTER_CABINET") );
            out.write("\">\r\n\t\t");
            out.print(genRSB.getString("REGISTER_CABINET") );
            out.write("</a></td>\r\n\t</tr>\r\n\t<tr><td width=\"100%\">&nbsp;</td></tr>\r\n\t<tr>\r\n\t\t<td width=\"100%\" align=\"");
            out.print(genRSB.getString("LEFT") );
            // As above, unregister() loads unregister.jsp into the right frame and the href is not
            // followed.
            out.write("\">&nbsp;&nbsp;<img src=\"/webtop/images/big_bullet.gif\">&nbsp;&nbsp;<a href=\"UnRegister Cabinet\" class=\"EWEnabledLink\" onclick=\"unregister(); return false;\" title=\"");
            out.print(genRSB.getString("UNREGISTER_CABINET") );
            out.write("\">\r\n\t\t");
            out.print(genRSB.getString("UNREGISTER_CABINET") );
            out.write("</a></td>\r\n\t</tr>\r\n\t<tr><td width=\"100%\">&nbsp;</td></tr>\r\n\t<tr>\r\n\t\t<td width=\"100%\" align=\"");
            out.print(genRSB.getString("LEFT") );
            // target _top replaces the whole frameset with the login page instead of loading it
            // into this narrow frame.
            out.write("\">&nbsp;&nbsp;<img src=\"/webtop/images/big_bullet.gif\">&nbsp;&nbsp;<a href=\"/webdesktop/login/login.jsp\" class=\"EWEnabledLink\" title=\"");
            out.print(genRSB.getString("LOGIN_IN_PROCESS_CLIENT") );
            out.write("\" target=\"_top\">");
            // The tooltip uses LOGIN_IN_PROCESS_CLIENT while the visible text uses LOGIN, so the
            // two can differ per locale.
            out.print(genRSB.getString("LOGIN") );
            out.write("</a></td>\r\n\t</tr>\r\n</table>\r\n</body>\r\n</html>");
        } catch (Throwable t) {
            // Clearing the buffer keeps half-written menu HTML from being sent before the error
            // page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Hands the failure to the page context, which forwards to the error page named when
            // the context was created.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on both paths so the page context is handed back to the factory once the
            // request ends.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
