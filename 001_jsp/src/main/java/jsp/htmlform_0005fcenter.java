/*
 * Renders the center frame of the same HTML data-entry form, whose field rows are written in the
 * browser by the client-side htmlFormView() call. Like the bottom frame, it fetches or creates the
 * WFSession and WFApplication beans, settles the locale tag and the cached "wdgen" and
 * "wderrorCodes" bundles, and sets the encoding and no-cache headers before printing. The request
 * parameters Type, FormViewFlag and SourceObject then decide, in the emitted script, which window
 * supplies wi_object and where attrib_list comes from. Each of these parameters passes through
 * escapeJs before it is placed inside a script string literal.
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
 * Holds no per-request fields; only the static init flag is shared between requests.
 */
public class htmlform_0005fcenter extends HttpJspBase {

    public htmlform_0005fcenter( ) {
    }

    private static boolean inited = false;

    public final void _jspx_init()
        throws JspException {
    }

    // Escapes a value for use inside a JavaScript string literal
    private static String escapeJs(String s) {
        // Null passes through unchanged, and out.print then writes the text "null" for an absent
        // parameter.
        if (s == null) return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '\r': sb.append("\\r"); break;
                case '\n': sb.append("\\n"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Follows the same request flow as the bottom frame; the differences begin once the encoding
     * is set.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String  _value = null;
        try {

            if (!inited) {
                synchronized (this) {
                    if (!inited) {
                        _jspx_init();
                        inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

    out.write("\r\n\r\n");
    out.write("\r\n");
    out.write("\r\n\r\n");

	WFSession wfsession = null;
	boolean _jspx_specialwfsession = false;
// Session lock makes the WFSession look-up and creation a single step per user.
synchronized (session) {
	wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
	if(wfsession == null) {
		_jspx_specialwfsession = true;
		try {		
			wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());		
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
		}	
		pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);			
	}
}
    out.write("\r\n");

	WFApplication wfapplication = null;
	boolean _jspx_specialwfapplication = false;
// Application lock does the same for the shared WFApplication bean.
synchronized (application) {
	wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
	if(wfapplication == null) {
		_jspx_specialwfapplication = true;
		try {		
			wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());		
		} catch (Exception exc) {
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
		}	
		pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);			
	}
}
    out.write("\r\n\r\n");
  
	String	strApplicationPath	=	pageContext.getServletContext().getRealPath("/");
	
	// Adds a trailing separator when missing; a null real path stays null.
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath	=	strApplicationPath+File.separator;

	String strEncoding ="";
    String strLocale=(String)wfsession.getLocale();
    ResourceBundle  genRSB     = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale);
	ResourceBundle  errRSB     = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);
	
     // No locale in the session yet, or its bundles are not cached: take it from the session, the request, the browser or the configuration
     if (strLocale == null || genRSB == null) {
		// Precedence is the session tag, the "Locale" parameter, Accept-Language, then the
		// configured "Locale" value with "en-us" as its passed default; the text "null" counts as
		// empty.
		strLocale=(strLocale != null) ? strLocale : request.getParameter("Locale");
		if(strLocale==null || strLocale.equalsIgnoreCase("")|| strLocale.equalsIgnoreCase("null"))
			strLocale= request.getHeader("Accept-Language");
		if(strLocale==null || strLocale.equalsIgnoreCase("")|| strLocale.equalsIgnoreCase("null"))
            strLocale=WFConfiguration.getConfValue("Locale","en-us");

		Locale userLocale=null;
		// Only the first comma-separated entry is kept, and the first hyphen splits language from
		// country, so "pt-BR,pt" gives Locale("pt", "BR").
		StringTokenizer st = new StringTokenizer(strLocale, ",");
        if ( st.hasMoreTokens() )
                strLocale= st.nextToken();
		int i=strLocale.indexOf("-");

		if(i==-1)
			userLocale=new Locale(strLocale,"");
		else 
			userLocale=new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		
		// The locale of the wdgen bundle that actually resolves, not the requested one, becomes
		// the tag.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// The tag is the language alone when there is no country, otherwise language, hyphen and
		// lower-cased country, so a wdgen_pt_BR bundle gives "pt-br".
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		wfsession.setLocale(strLocale);    
		genRSB     = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale);
		errRSB     = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);
		// Only a cache miss for the normalized tag loads and stores both bundles.
		if (genRSB==null){
			 PropertyResourceBundle userPRB     =  (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
			 	wfapplication.getAppObject().put("genRSB_"+ strLocale, userPRB);
			 PropertyResourceBundle userErrPRB     =  (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
			 	wfapplication.getAppObject().put("errRSB_"+ strLocale, userErrPRB);   
			 genRSB     = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+ strLocale);	   
		     errRSB     = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+ strLocale);
		    }
    }
    // The configured "Encoding" setting takes precedence, with the bundle's Encoding entry passed
    // as its default; genRSB is set by now, from the cache or from the block above.
    strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
    request.setCharacterEncoding(strEncoding);
    response.setContentType("text/html;charset=" + strEncoding);
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires",0);
     
    out.write("\r\n<script>\r\n\tvar ENCODING='");
    out.print(strEncoding);
    out.write("';\r\n</script>\r\n");
    out.write("\r\n");
   
	// A missing Type defaults to "O"; only "T" changes the client path, taking the trigger
	// object's variable list instead of the work item's attribute list.
	String  strType     = request.getParameter("Type");
    if(strType == null) strType = "O";

	// A missing FormViewFlag defaults to "N", which takes wi_object from the opener's top window;
	// any other value takes it from this window's top, and "S" also adds a spacer table.
	String  strFormViewFlag				= request.getParameter("FormViewFlag");
    if(strFormViewFlag == null)	strFormViewFlag = "N";

    out.write("\r\n<html dir=");
    out.print(genRSB.getString("HTML_DIR"));
    out.write(">\r\n<head>\r\n<title>");
    out.print(genRSB.getString("TITLE_DATAENTRY"));
    out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
    out.print(strEncoding);
    out.write("\">\r\n<link href=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/workitem.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/validation.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/client.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/form.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/date.js\"></script>\r\n<script src=\"/webtop/");
    out.print(genRSB.getString("Path"));
    out.write("scripts/wdconstants.js\"></script>\r\n<script>\r\n\r\nvar wi_object;\r\nvar attrib_list ;\r\nvar type = \"");
    out.print(escapeJs(strType));
    out.write("\";\r\nvar formviewFlag=\"");
    out.print(escapeJs(strFormViewFlag));
    out.write("\";\r\nvar sDateFormat = decode_utf8('");
    // The configured date format is sent encoded by WFUtility.encode and turned back by
    // decode_utf8 in the browser.
    out.print(WFUtility.encode(WFConfiguration.getConfValue("DateFormat")));
    out.write("');\r\nvar Locale = '");
    // This is the language of the session locale chosen above.
    out.print(new Locale(strLocale.split("-")[0]).getLanguage());
    out.write("';\r\n\r\nif (type==\"T\")\r\n{\r\n\tif(navigator.appName.indexOf(\"Netscape\")==-1)\r\n\t\twi_object=\twindow.top.wi_object;\r\n\telse\r\n\t\twi_object = window.top.opener.top.wi_object;\r\n\tvar srcParts = \"");
    // The client splits SourceObject at dots, brackets and quotes and walks the parts, so
    // items[0].field visits wi_object.items, then [0], then .field before reading
    // triggerObject.variableName; an absent parameter prints "null" and the walk reads
    // wi_object["null"].
    out.print(escapeJs(request.getParameter("SourceObject")));
    out.write("\".split(/[.\\[\\]'\"]+/);\r\n\tvar srcObj = wi_object;\r\n\tfor (var k = 0; k < srcParts.length; k++)\r\n\t\tif (srcParts[k] != \"\") srcObj = srcObj[srcParts[k]];\r\n\tattrib_list = srcObj.triggerObject.variableName;\r\n}\r\nelse\r\n{\r\n\tif (formviewFlag ==\"N\") //WCL_3.1.5.017\r\n\t\twi_object= window.top.opener.top.wi_object;\r\n\telse if (formviewFlag ==\"P\")\r\n\t\twi_object= window.top.wi_object;\r\n\telse\r\n\t\twi_object= window.top.wi_object;\r\n\tattrib_list = wi_object.attribute_list;\r\n}\r\n</script>\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\" >\r\n<form name=\"dataform\">\r\n");
	// Only flag "S" gets the blank spacer row above the form table.
	if ( strFormViewFlag.equalsIgnoreCase("S") ) {
		
    out.write("\r\n<table border=\"0\" width=\"100%\" align=\"");
    out.print(genRSB.getString("CENTER"));
    out.write("\">\r\n  <tr><td width=\"100%\" >&nbsp;&nbsp;</td></tr>\r\n</table>\t\r\n");
 	} 
    out.write("\r\n<table border=\"0\" width=\"70%\" align=\"");
    out.print(genRSB.getString("CENTER"));
    // The rows come from htmlFormView() at load time, passed through encode_utf8 and then
    // decode_utf8 before document.write.
    out.write("\" >\r\n<script>document.write(decode_utf8(encode_utf8(htmlFormView())));</script>\r\n</table>\r\n</form>\r\n");
    // The key handler returns false for key code 13 in both browser branches, which cancels Enter
    // presses so they do not submit the form.
    out.write("\r\n<script FOR=\"window\">\r\n\tvar isNav = (navigator.appName.indexOf(\"Netscape\") != -1);\r\n\tvar isIE  = (navigator.appName.indexOf(\"Microsoft\") != -1);\r\n\tfunction handler(e)\r\n    {\r\n\t\tif(isNav){\r\n\t\t if(e.which ==13)\r\n\t\t\t return false;\r\n\t\t else  return true; \r\n\t\t}\r\n\t\tif(isIE){\r\n\t\t\te=window.event;\r\n\t\t\tif(e.keyCode ==13)\r\n\t\t\t return false;\r\n\t\t else  return true;\r\n\t\t}\r\n    }\r\n\r\n    if(isNav)\r\n\t\tdocument.captureEvents(Event.KEYDOWN);\r\n    window.document.onkeydown=handler;\r\n</script>\r\n");
    out.write("\r\n</body>\r\n</html>");

        } catch (Throwable t) {
            // We want to clear the buffer, but we can't if it has already been
            // flushed.
            if (out != null) {
                if (out.getBufferSize() != 0)
                    out.clearBuffer();
            }
            // Forwards the throwable to the configured error page; the finally block releases the
            // page context on every path.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }

    }

}
