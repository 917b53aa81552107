/*
 * Renders the keyword selection frameset. It fetches or creates the per-session WFSession and
 * application-wide WFApplication beans, settles on a locale tag with matching wdgen and
 * wderrorCodes bundles cached in the application object, then picks the page encoding and writes
 * the HTML. The Keywords and KeywordsIds request parameters become comma-delimited JavaScript
 * strings before keyword.js is loaded. The frameset stacks keyword_top.jsp, a blank page and
 * keyword_bottom.jsp in three rows. Any Throwable goes to the page context, which forwards to the
 * configured error page.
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

/**
 * Each request runs through _jspService; the class keeps no per-request state, only the static
 * init flag.
 */
public class keyword extends HttpJspBase {

    public keyword( ) {

    }

    /**
     * Shared by all instances of the class; _jspService checks it before and inside a lock so
     * _jspx_init runs once.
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
            // autoflush; because a session is required, the session lock below has an object to
            // lock on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();


      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

    WFSession wfsession=null;	// Session Bean
    
    	boolean _jspx_th_jsp_useBean_0_didInit=false;
    	// Locking on the session stops two concurrent requests from one user from each creating a
    	// WFSession and overwriting each other's attribute.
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
    	// Same pattern at application scope, locked on the servlet context, so one WFApplication
    	// is shared across sessions.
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

	// getRealPath can return null, which the check leaves as is; a separator is appended only when
	// one is missing.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");  
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
		strApplicationPath = strApplicationPath + File.separator;
	}	

	String strEncoding = "" ;
	// The tag stored on the session is null on a first visit; otherwise it forms the cache key
	// suffix, as in genRSB_en-us.
	String strLocale = wfsession.getLocale();
		
	ResourceBundle genRSB=null;
	ResourceBundle errRSB=null;
	genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	// The lookup is redone only when the session has no tag yet or the cache holds no general
	// bundle for it.
	if(strLocale==null || genRSB==null)
	{
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		// Fallback order is the session tag, the Locale parameter, Accept-Language, then the
		// configured Locale with en-us as default; at each step a blank value or the literal text
		// null counts as missing.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:request.getHeader("Accept-Language");		
		strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:WFConfiguration.getConfValue("Locale","en-us");	
       	Locale userLocale=null;
       	// Only the first comma-separated entry is kept: Accept-Language fr-ca,en;q=0.5 gives
       	// fr-ca, which is split at the first dash into Locale fr, ca.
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
		// The country is lowercased after a dash, so if the bundle found is wdgen_en_US the tag is
		// en-us.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Saving the tag on the session lets later requests skip this lookup while the cache holds
		// its bundle.
		wfsession.setLocale(strLocale);
	genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	
	// Bundles are loaded once per locale string and cached application-wide under both keys; the
	// key is the tag.
	if(genRSB==null)
	{
		// The casts require both bundles to be property-file bundles; a class-based bundle would
		// throw ClassCastException into the catch block.
		PropertyResourceBundle genRsb = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wdgen",userLocale);
		wfapplication.getAppObject().put("genRSB_"+strLocale,genRsb);
		PropertyResourceBundle errRsb = (PropertyResourceBundle)PropertyResourceBundle.getBundle("wderrorCodes",userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale,errRsb);
		genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	}
	}
	// A configured Encoding wins, and the bundle's Encoding entry is only the default; genRSB is
	// non-null here, either from the cache or from the block above.
	strEncoding	= WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));	
	// This comes before the Keywords parameters are read, so they are decoded with this encoding;
	// if the locale block already read a parameter, the encoding set there stays in force.
	request.setCharacterEncoding(strEncoding);
	// Replaces the ISO-8859-1 content type set at the start of the method with the chosen
	// encoding.
	response.setContentType("text/html;charset=" + strEncoding);          
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");

String strVal = request.getParameter("Keywords");
// Both parameters are required: a missing one makes the StringBuffer constructor throw, and the
// catch block sends that to the error page.
StringBuffer selUN = new StringBuffer(strVal);
strVal = request.getParameter("KeywordsIds");
StringBuffer selUI = new StringBuffer(strVal);

// A trailing comma is added only to a non-empty list and the script prefixes one, so Keywords
// red,blue becomes UNs ,red,blue, with every entry between commas; an empty list becomes a single
// comma.
if (!selUN.toString().equals("")) {
	selUN.append(",");
}
if (!selUI.toString().equals("")) {
	selUI.append(",");
}

      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_KEYWORDS"));
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n</head>\r\n<script>\r\nvar selKeywords = decode_utf8(\"");
      // Keyword names go through WFUtility.encode here and decode_utf8 in the browser rather than
      // being printed raw.
      out.print(WFUtility.encode(selUN.toString()));
      out.write("\");\r\nvar UNs = \",\"+selKeywords;\r\nvar UIs = \",\"+\"");
      // escaped so the request value cannot leave the script string literal
      out.print(selUI.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\u003c")
              .replace("\r", "\\r").replace("\n", "\\n"));
      out.write("\";\r\n\r\nvar allSelected = false;\r\nvar selectAllFlag = false;\r\nvar flag=0;\r\nvar flag1=0;\r\nvar loaded=false;\r\n</script>\r\n<script language=javascript src=\"/webtop/scripts/keyword.js\"></script>\r\n\r\n");

	String strTopHeight = "";
	String strBottomHeight = "";
	// A missing User-Agent counts as non-IE; IE gets rows 25%,58%,* and other browsers 30%,55%,*.
	if (request.getHeader("User-Agent") == null || request.getHeader("User-Agent").indexOf("MSIE") == -1) {
		strTopHeight = "30";
		strBottomHeight = "55";
	} else {
		strTopHeight = "25";
		strBottomHeight = "58";
	}
      out.write("\r\n<frameset frame border=\"0\" frameborder=\"0\" rows=\"");
      out.print(strTopHeight);
      out.write("%,");
      out.print(strBottomHeight);
      out.write("%,*\">\r\n\t<frame name=\"Top\" scrolling=\"no\" noresize src=\"keyword_top.jsp?Keywords=&RanId=");
      // The top frame starts with an empty Keywords parameter; both frame URLs carry RanId set
      // from WFUtility.MakeUniqueNumber.
      out.print(WFUtility.MakeUniqueNumber());
      out.write("\">\r\n\t<frame name=\"MiddleRight\" scrolling=\"auto\" noresize marginwidth=\"0\" border=\"0\" marginheight=\"0\" src=\"/webtop/html/blank.htm\">\r\n\t<frame name=\"Bottom\" scrolling=\"no\" noresize marginwidth=\"0\" border=\"0\" marginheight=\"0\" src=\"keyword_bottom.jsp?RanId=");
      out.print(WFUtility.MakeUniqueNumber());
      out.write("\">\r\n</frameset>\r\n</html>\r\n");
    }
    catch (Throwable t) {
      // Buffered output is discarded so partial HTML does not come before the error page, and
      // handlePageException forwards to /general/errorpage.jsp as given to getPageContext.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    }
    finally {
      // Running in finally returns the page context to the factory on success and on failure
      // alike.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
