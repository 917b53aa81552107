/*
 * Withdraws one workitem for the current user and answers with a page that is almost entirely
 * script. The request handler first reuses or creates the session-scoped WFSession and the
 * application-scoped WFApplication. It then settles a locale tag, loads or reuses the cached
 * resource bundles for that tag, and fixes the response encoding. Next it sends a withdraw call
 * built from the session's connection values and the RevokeRegNo and RevokeWorkitemId parameters,
 * and reads MainCode from the reply. A positive code produces an error row and a popup listing the
 * failure; any other code closes the calling windows and this one.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFWorkitem;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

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

public class revoke_0005fclose extends HttpJspBase {

    /**
     * Static, so this one-time init guard is shared by every instance of the class; the
     * synchronized double check below runs _jspx_init only once.
     */
    private static boolean inited = false;

    public final void _jspx_init() throws JspException {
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
            // Asks for a session and an 8192-byte auto-flushing buffer, and names
            // /general/errorpage.jsp as the page that handlePageException sends failures to.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

 out.write("\r\n");
 out.write("\r\n"); out.write("\r\n\r\n");


WFSession wfsession=null;
// Locking the session makes the lookup and the create-and-store one step, so two parallel requests
// in one session share a single WFSession bean.
synchronized(session){
	wfsession=(WFSession)pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
	if ( wfsession == null ){
		try {
				wfsession=(WFSession)Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.session.WFSession");
		 	}
			catch(ClassNotFoundException exc) {              
                throw new InstantiationException(exc.getMessage());              
		    }
			catch(Exception exc) {              
                throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession",exc);              
		    }
		    
		pageContext.setAttribute("wfsession",wfsession, PageContext.SESSION_SCOPE);
	}
}
 out.write("\r\n"); 
WFApplication wfapplication=null;
// Same pattern on the servlet context: one WFApplication per application, whose app object map
// holds the bundle cache used below.
synchronized(application){
	wfapplication=(WFApplication)pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);
	if(wfapplication==null){
		try{
			wfapplication=(WFApplication)Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.application.WFApplication");
		}
		catch(ClassNotFoundException exc){
			throw new InstantiationException(exc.getMessage());
		}
		catch(Exception exc){
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication",exc);
		}
		
		pageContext.setAttribute("wfapplication",wfapplication,PageContext.APPLICATION_SCOPE);
	}
}
 out.write("\r\n\r\n"); //LOCALIZATION SPECIFIC
String strApplicationPath = pageContext.getServletContext().getRealPath("/");
if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator) )
	strApplicationPath += File.separator;

//Set to browser Encoding
String strEncoding = "";

ResourceBundle genRSB;
ResourceBundle errRSB;
// Bundles are cached in the application map under "genRSB_" and "errRSB_" plus the locale tag, so
// a session with a stored tag whose bundle is cached skips the block below.
String strLocale = wfsession.getLocale();
genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
if(strLocale==null || genRSB==null)
{
	// Fallback chain: the stored tag, then the Locale parameter, then the Accept-Language header,
	// then the configured Locale with "en-us" as default; at each step an empty string or the text
	// "null" counts as absent.
	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	strLocale = (strLocale!=null&&!strLocale.equalsIgnoreCase("")&& !strLocale.equalsIgnoreCase("null"))?strLocale:request.getHeader("Accept-Language");
	strLocale = (strLocale!=null&&!strLocale.equalsIgnoreCase("")&& !strLocale.equalsIgnoreCase("null"))?strLocale:WFConfiguration.getConfValue("Locale", "en-us");
	

	Locale userLocale=null;
	// Only the text before the first comma is kept, e.g. "fr-CA,fr;q=0.9" gives "fr-CA", which the
	// split on "-" turns into new Locale("fr", "CA").
	StringTokenizer st = new StringTokenizer(strLocale,",");
	if (st.hasMoreTokens()) 
			strLocale=st.nextToken();

	int i = strLocale.indexOf("-");
	if (i == -1)
		userLocale = new Locale(strLocale, "");
	else
		userLocale = new Locale(strLocale.substring(0, i),strLocale.substring(i + 1));
	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// Rebuilds the tag with a lowercase country, e.g. a bundle found for fr_CA gives "fr-ca", and
	// one found for plain fr gives "fr".
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	wfsession.setLocale(strLocale);

	genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	if(genRSB == null)
	{
		// Both bundles are loaded together and stored, then read back from the map, so genRSB and
		// errRSB come from the same cache entries.
		genRSB = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen",userLocale);
		wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB);
		errRSB = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes",userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	}

}

// A configured Encoding value wins, and the bundle's Encoding entry is only the default. The
// content type then replaces the ISO-8859-1 one set at the start.
strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
request.setCharacterEncoding(strEncoding);
response.setContentType("text/html;charset="+strEncoding);


	// Three headers so neither HTTP/1.1 nor HTTP/1.0 caches keep this page: no-store, no-cache,
	// and an expiry at time 0.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader ("Expires", 0);
  // Emits the ENCODING script variable, then the head with the locale's text direction, plus the
  // stylesheet and scripts found under the bundle's Path, and opens a script block with an empty
  // strHtml.
  out.write("\r\n"); out.write("<script>\r\n");  out.write("\tvar ENCODING='");  out.print(strEncoding);  out.write("';\r\n");  out.write("</script>\r\n");    out.write("\r\n<html dir=");  out.print( genRSB.getString("HTML_DIR")  );  out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");  out.print( strEncoding  );  out.write("\">\r\n<link href=\"");  out.print( "/webtop/"  );  out.print( genRSB.getString("Path")  );  out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n");  out.write("<script language=\"javascript\" src=\"");  out.print( "/webtop/"  );  out.print( genRSB.getString("Path")  );  out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/operations.js\"></script>\r\n<script>\r\nvar strHtml='';\r\n");

	String strRevokeProcessInstance = request.getParameter("RevokeRegNo");
	String strRevokeWorkitemId = request.getParameter("RevokeWorkitemId");
	String strRevokeErrorMessage = "";
	boolean bRevokeFlag = false;
	// The reply object starts empty and is filled with the withdraw call's XML before any value is
	// read from it.
	WFXmlResponse WithdrawOutputXml = new WFXmlResponse("");
	String strWithdrawOutputXml = WFWorkitem.WFWithdrawWorkitem(wfsession.getJtsIp(), wfsession.getJtsPort(),
																wfsession.getDebugValue(),wfsession.getEngineName(),
																wfsession.getSessionId(),strRevokeProcessInstance,
																strRevokeWorkitemId);
	WithdrawOutputXml.setXmlString(strWithdrawOutputXml);
	// A missing or non-numeric MainCode makes parseInt throw; the outer catch hands that exception
	// to the error page.
	int nWithdrawMainCode = Integer.parseInt(WithdrawOutputXml.getVal("MainCode"));
	// Only a positive MainCode is a failure; zero or a negative value takes the closing branch.
	if (nWithdrawMainCode > 0) {
		bRevokeFlag = true;
		strRevokeErrorMessage = WithdrawOutputXml.getVal("Description");
		// The message falls back from Description to Subject to the error bundle, and at each step
		// null, empty or the text "null" counts as absent. Example: MainCode 18, both texts empty
		// and SubErrorCode 0 looks up key "18" in errRSB.
		if ( strRevokeErrorMessage == null 
			|| strRevokeErrorMessage.equalsIgnoreCase("null")
			|| strRevokeErrorMessage.equalsIgnoreCase("")) {
			strRevokeErrorMessage = WithdrawOutputXml.getVal("Subject");
			if ( strRevokeErrorMessage == null
				|| strRevokeErrorMessage.equalsIgnoreCase("null")
				|| strRevokeErrorMessage.equalsIgnoreCase("")) {
				int nWithdrawSubCode = Integer.parseInt(WithdrawOutputXml.getVal("SubErrorCode"));
				if (nWithdrawSubCode == 0) {
					nWithdrawSubCode = nWithdrawMainCode;
				}
				strRevokeErrorMessage = errRSB.getString(nWithdrawSubCode+"");
			}
		}
  // The instance id and the message pass through WFUtility.encode and are unwrapped in the browser
  // by decode_utf8 before genHtml receives them, with the bundle's FAILED label between them.
  out.write("\r\n\t\tgenHtml(decode_utf8('");  out.print( WFUtility.encode(strRevokeProcessInstance)  );  out.write("'),'");  out.print( genRSB.getString("FAILED")  );  out.write("',decode_utf8('");  out.print( WFUtility.encode(strRevokeErrorMessage)  );  out.write("'));\r\n");

	}

// On failure, strHtml is framed by genStartHtml() and a closing table with a centered Close
// button, and revoke_failed.jsp opens in the FailureList window with an rid taken from
// WFUtility.MakeUniqueNumber.
if (bRevokeFlag) {
  out.write("\r\n\t\tvar endHtml = \"\";\r\n\t\tendHtml = \"</table>\";\r\n\t\tendHtml += \"<p align='");  out.print(genRSB.getString("CENTER"));  out.write("'><input type=button value='");  out.print(genRSB.getString("BUTTON_CLOSE"));  out.write("' name=B3 class=EWButton onclick=\\\"window.close();\\\"></p>\";\r\n\t\tstrHtml = genStartHtml() + strHtml+ endHtml;\r\n\t\tvar win = window.open('revoke_failed.jsp?rid=");  out.print( WFUtility.MakeUniqueNumber()  );  out.write("','FailureList','scrollbars=yes,resizable=yes,width='+ windowW + ',height='+ windowH + ',left='+ windowY + ',top=' + windowX);\r\n");
}
else {
  // only the value the script compares against is echoed, never the raw parameter
  out.write("\r\n\tif('");  out.print("S".equals(request.getParameter("Option")) ? "S" : "");  out.write("' == 'S')\r\n\t\twindow.top.opener.top.close();\r\n\telse\r\n\t\twindow.top.opener.top.opener.top.close();\r\n\r\n\twindow.close();\r\n");
}
  // Ends the script block and the document with an empty body; all visible work happens in the
  // script.
  out.write("\r\n</script>\r\n</head>\r\n<body>\r\n</body>\r\n</html>");
        } 
        catch(Throwable t) {
            // Drops any buffered partial page so that it is not mixed with the error page output.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        finally
        {
            // Runs on success and failure alike and returns the page context to the factory.
            if(_jspxFactory != null)_jspxFactory.releasePageContext(pageContext);
        }
    }
}
