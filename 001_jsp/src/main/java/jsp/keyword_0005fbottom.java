/*
 * Renders the OK and Cancel button bar of the keyword dialog. It fetches or creates the session
 * and application beans, resolves and caches locale bundles much as the keyword frameset does, and
 * chooses the encoding. It then writes a small form whose labels, alignment and text direction
 * come from the wdgen bundle. OK calls sendClick only after window.parent.isLoaded() returns true,
 * and Cancel calls closeClick, both from the loaded scripts.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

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

public class keyword_0005fbottom extends HttpJspBase {

    public keyword_0005fbottom( ) {

    }

    /**
     * Shared by all instances; _jspService checks it before and inside a lock so _jspx_init runs
     * once.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;


        try {
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments are the error page, session required, an 8192-byte buffer and
            // autoflush; requiring a session gives the session lock below an object to lock on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();


      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

    WFSession wfsession=null;	// Session Bean;
    
    	boolean _jspx_th_jsp_useBean_0_didInit=false;
    	// Locking on the session stops concurrent requests from one user from each creating and
    	// storing their own WFSession.
    	synchronized (session) {
    		wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
    		if (wfsession == null){
    			_jspx_th_jsp_useBean_0_didInit=true;
    			try {
	    			wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.session.WFSession");
	    		} 
	    		catch (ClassNotFoundException exc) {
	    			throw new InstantiationException(exc.getMessage());
	    		}
	    		catch (Exception exc) {
	    			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
	    		}
	    		pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
    		}
    	}
	
      out.write("\r\n");

    WFApplication wfapplication=null;
    
    	boolean _jspx_th_jsp_useBean_1_didInit=false;
    	// Locking on the servlet context keeps a single WFApplication in application scope.
    	synchronized (application) {
    		wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
    		if (wfapplication == null){
    			_jspx_th_jsp_useBean_1_didInit=true;
    			try {
	    			wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.application.WFApplication");
	    		} 
	    		catch (ClassNotFoundException exc) {
	    			throw new InstantiationException(exc.getMessage());
	    		}
	    		catch (Exception exc) {
	    			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
	    		}
	    		pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
    		}
    	}
	
      out.write("\r\n\r\n");

	// getRealPath can return null, which is left as is; a separator is added only when one is
	// missing.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");  
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
		strApplicationPath = strApplicationPath + File.separator;
	}	

	String strEncoding = "" ;
	// The session tag is null on a first visit; otherwise it names the cached bundles, as in
	// genRSB_en-gb.
	String strLocale = wfsession.getLocale();
		
	ResourceBundle genRSB=null;
	ResourceBundle errRSB=null;
	genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	// Resolution runs only when no tag is stored or the cache lacks the general bundle for it.
	if(strLocale==null || genRSB==null)
	{
		// Fallback is session tag, Locale parameter, Accept-Language, then the configured Locale
		// defaulting to en-us; a blank value or the text null counts as missing. No configured
		// encoding is set before the parameter is read here.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:request.getHeader("Accept-Language");		
		strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:WFConfiguration.getConfValue("Locale","en-us");	
        	Locale userLocale=null;
        	// Only the first comma entry counts: en-GB,en;q=0.8 gives en-GB, split at the dash
        	// into Locale en, GB.
        	StringTokenizer strTok=new StringTokenizer(strLocale,",");
        	if(strTok.hasMoreTokens())
        		strLocale=strTok.nextToken();
		int iTemp= strLocale.indexOf("-");
		if(iTemp==-1)
			userLocale=new Locale(strLocale,"");
		else
			userLocale=new Locale(strLocale.substring(0,iTemp),strLocale.substring(iTemp+1));
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// If the bundle found is wdgen_en_GB the tag is en-gb; if only wdgen_en matches, it is en.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// With the tag stored on the session, later requests skip resolution while the cache holds
		// its bundle.
		wfsession.setLocale(strLocale);
		genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	
		// Both bundles are loaded and cached only when the general one is missing for this
		// locale string, so the error bundle is expected to be cached alongside it.
		if(genRSB==null)
		{
			// Both casts require property-file bundles; any other bundle type throws
			// ClassCastException into the catch block.
			PropertyResourceBundle genRsb = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRsb);
			PropertyResourceBundle errRsb = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRsb);
			genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		}
	}

                
	// A configured Encoding overrides the bundle's Encoding entry, which is only the fallback;
	// genRSB is set by this point from the cache or the load above.
	strEncoding	= WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));	
	// Applies to parameters read after this call; the Locale parameter, if it was read above, was
	// read before it.
	request.setCharacterEncoding(strEncoding);
	// Replaces the ISO-8859-1 content type from the start of the method.
	response.setContentType("text/html;charset=" + strEncoding);          
	// These three headers, with Expires set to the epoch, stop browsers and proxies from caching
	// the bar.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_FILTER"));
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/keyword.js\"></script>\r\n</head>\r\n\r\n\r\n<body class=\"EWGeneral1\">\r\n<form>\r\n<table border=\"0\" cellPadding=\"0\" cellSpacing=\"0\" width=\"100%\">\r\n    <tr>\r\n        <td width=\"42%\" align=\"");
      // The OK cell's align value is taken from the bundle's RIGHT entry rather than a fixed word.
      out.print(genRSB.getString("RIGHT"));
      out.write("\">\r\n            <input type=\"button\" class=\"EWButton\" value=\" ");
      out.print(genRSB.getString("BUTTON_OK"));
      // sendClick runs only once the parent reports it is loaded; returning false stops any
      // default button action.
      out.write(" \" onclick=\"if(window.parent.isLoaded()==true)sendClick(); return false;\"></td>\r\n        <td>&nbsp;&nbsp;&nbsp;\r\n\t        <input type=\"button\" class=\"EWButton\" value=\"");
      out.print(genRSB.getString("BUTTON_CANCEL"));
      out.write("\" onclick=\"closeClick(); return false;\"></td>\r\n    </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
    }
    catch (Throwable t) {
      // Clearing buffered output keeps partial HTML from preceding the error page that
      // handlePageException forwards to.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // The finally block releases the page context whether the page succeeded or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
