/*
 * Queues a mail for a workitem and reports the outcome to the browser window that opened this
 * page. Each request first fetches or creates a per-session WFSession and a per-application
 * WFApplication. It then settles on a locale tag whose general and error-code resource bundles are
 * cached in the application object under "genRSB_" and "errRSB_" keys. The encoding from
 * configuration or from the general bundle is applied to request and response, and the mail fields
 * go to WFWorkitem.WFAddToMailQueue, whose returned MainCode decides between throwing a
 * WFException and marking the result "Success". The page then emits a script that may write that
 * result into a to-do list row of the opener, and finally closes the window.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFWorkitem;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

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

public class mail_0005fprocess extends HttpJspBase {

    /**
     * Shared by all instances of this class; once _jspx_init has run it is set, so later requests
     * skip the lock below.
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

        String value = null;

        try {
            // Checked both outside and inside the lock, so _jspx_init runs once even when the
            // first requests arrive together.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Errors thrown while serving go to /general/errorpage.jsp; the page joins the HTTP
            // session and writes through an 8 KB auto-flushing buffer.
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
	boolean _jspx_special_wfsession = false;
	// Locking the session keeps two concurrent requests from one user from each creating and
	// storing their own WFSession.
	synchronized (session) {
		wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
		if (wfsession == null){
			_jspx_special_wfsession = true;
			try {
				wfsession = (com.garlevel.wfdesktop.session.WFSession) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
			} catch (java.lang.ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);}
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
		}
	}
			out.write("\r\n");

	WFApplication wfapplication = null;
	boolean _jspx_special_wfapplication = false;
	// The same pattern at application scope: the lock on the servlet context leaves one shared
	// WFApplication, whose app object holds the bundle cache used below.
	synchronized (application) {
		wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
		if (wfapplication == null){
			_jspx_special_wfapplication = true;
			try {
				wfapplication = (com.garlevel.wfdesktop.application.WFApplication) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
			} catch (java.lang.ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);}
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
		}
	}
			out.write("\r\n\r\n");


	String strApplicationPath = pageContext.getServletContext().getRealPath("/");

	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath += File.separator;

String strEncoding = "";
String               strLocale = wfsession.getLocale();
ResourceBundle genRSB, errRSB;

genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale) ;

 // No locale in the session yet, or its bundles are not cached: take it from the session, the request, the browser or the configuration
 if(strLocale == null || genRSB == null)
 {
	Locale userLocale = null;
	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	// An empty value or the literal text "null" counts as missing, so the chain falls through to
	// the browser's Accept-Language header and then to the configured Locale, which defaults to
	// "en-us".
	strLocale = (strLocale!=null && !(strLocale.equalsIgnoreCase("")) && !(strLocale.equalsIgnoreCase("null")))?strLocale:(request.getHeader("Accept-Language"));

	 strLocale = (strLocale!=null && !(strLocale.equalsIgnoreCase("")) && !(strLocale.equalsIgnoreCase("null")))?strLocale:WFConfiguration.getConfValue ("Locale", "en-us");
 	// Only the first comma-separated entry is kept, and it is split at its first dash into
 	// language and country; for example "fr-CA,fr;q=0.9" gives "fr-CA" and so Locale("fr", "CA").
 	StringTokenizer st = new StringTokenizer( strLocale , "," ) ;

	 if(st.hasMoreTokens())
	     strLocale = st.nextToken() ;

	 int dashIndex =strLocale.indexOf("-") ;

	 if(dashIndex==-1)
	     userLocale = new Locale(strLocale ,"" );
	 else
	     userLocale =new Locale(strLocale.substring(0,dashIndex) , strLocale.substring(dashIndex+1));


	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// The tag is the language plus a dash and the lower-cased country, for example "fr-ca" for a
	// bundle found for fr_CA, or "fr" when only a language bundle matched; the session keeps it so
	// later requests hit the cache directly.
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	wfsession.setLocale(strLocale) ;

	genRSB =  (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale) ;
	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	// A miss means no request has cached bundles for this tag yet, so both are loaded and stored
	// under the same tag.
	if(genRSB == null)
	{
		//	Load the general and error code bundles for this locale and cache them in the application
		PropertyResourceBundle genResourceBundle =(PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
		wfapplication.getAppObject().put("genRSB_"+strLocale ,genResourceBundle) ;

		PropertyResourceBundle errResourceBundle =(PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
		wfapplication.getAppObject().put("errRSB_"+strLocale ,errResourceBundle) ;

		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	}
 }

	// A configured Encoding overrides the one the general bundle supplies; the result sets request
	// decoding, the response charset, the meta tag and the script variable ENCODING.
	strEncoding = WFConfiguration.getConfValue("Encoding" , genRSB.getString("Encoding"));
	// The servlet API applies a request encoding only to parameters that are read after it is set.
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="  + strEncoding);
	// These three headers ask browsers and proxies not to keep or reuse this response.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);

			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");


	String interfacetrigger = request.getParameter("InterfaceTrigger");

	// Stays "Failed" unless the mail call returns a MainCode of exactly 0.
	String result = "Failed";

	String strFrom = request.getParameter("From");
	String strCCList = request.getParameter("CC");
	String strTo = request.getParameter("To");
	String strSubject = request.getParameter("Subject");
	String strMessage = request.getParameter("Message");

	String strProcessDefId = request.getParameter("ProcessDefId");
	String strActivityId = request.getParameter("ActivityId");
	String strProcessInstanceId = request.getParameter("ProcessInstanceId");
	String strWorkItemId = request.getParameter("WorkitemId");

	String strMailTriggerOutputXml = "";
	int nMailTriggerMainCode = 0;
	WFXmlResponse MailTriggerXmlResponse = new WFXmlResponse("");

	// The session supplies the server address, port, debug flag, engine name and session id, while
	// the process, activity, instance and workitem ids tie the mail to one workitem.
	strMailTriggerOutputXml = WFWorkitem.WFAddToMailQueue(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), strProcessDefId,  strActivityId, strProcessInstanceId, strWorkItemId, strFrom, strTo, strCCList, strSubject, strMessage, "Mail Trigger", "Web-Client");
	MailTriggerXmlResponse.setXmlString(strMailTriggerOutputXml);

	// A MainCode that is not a number makes parseInt throw, which ends in the error page just as
	// the WFException below does.
	nMailTriggerMainCode = Integer.parseInt(MailTriggerXmlResponse.getVal("MainCode"));

	// A positive code becomes a WFException that carries the response's error fields and this
	// page's name; the catch block hands it to the error page, so the script below is not written.
	if (nMailTriggerMainCode > 0) {
		throw new WFException(MailTriggerXmlResponse.getVal("MainCode"), MailTriggerXmlResponse.getVal("SubErrorCode"), MailTriggerXmlResponse.getVal("TypeOfError"), MailTriggerXmlResponse.getVal("Subject"), MailTriggerXmlResponse.getVal("Description"), "mail_process.jsp");
	}
	// A negative code is neither thrown nor counted as success, so it leaves result as "Failed".
	if (nMailTriggerMainCode == 0) {
		result = "Success";
	}

			out.write("\r\n\r\n<html dir=");
			out.print(genRSB.getString("HTML_DIR"));
			out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out.write("\">\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n</head>\r\n<body>\r\n<script>\r\n\t\r\n\t");


		// Only triggers naming "to_do_item_list" update the opener; the row number sits between
		// the first "[" and the first "]", so "to_do_item_list[3]" gives index 3 and the target
		// field "text_3".
		if(interfacetrigger.indexOf("to_do_item_list") != -1)
		{

			int startIndex=interfacetrigger.indexOf("[");
			int endIndex=interfacetrigger.indexOf("]");

			String strIndex=interfacetrigger.substring(startIndex+1,endIndex);

			int index=Integer.parseInt(strIndex);	

			out.write("\t\r\n\t\t\r\n\t\tif(typeof window.top.opener != 'undefined')\r\n\t\t{\r\n\t\t\tvar wi_object = window.top.opener.top.wi_object;\r\n\t\t\tvar workitem_win = wi_object.workitem_win;\r\n\t\t\tvar wi_view_win = wi_object.wi_view_win;\r\n\r\n\t\t\tvar name=(wi_view_win.iName1.toLowerCase() == 'todolist')?'left':(wi_view_win.iName2.toLowerCase() == 'todolist')?'right':'';\r\n\t\t\t\r\n\t\t\tif(name!='')\r\n\t\t\t{\r\n\t\t\t\tif(typeof workitem_win.frames[name]!= 'undefined')\r\n\t\t\t\t{\r\n\t\t\t\t\tvar formElement = workitem_win.frames[name].frames[\"todolist_center\"].document.forms[\"todoListForm\"].elements[\"text_");
			out.print(index);
			out.write("\"];\t\r\n\t\t\t\t\tformElement.value=decode_utf8('");
			// The result is encoded on the server and restored with decode_utf8 in the browser
			// before it reaches the form field.
			out.print(WFUtility.encode(result));
			out.write("');\r\n\r\n\t\t\t\t\tworkitem_win.frames[name].frames[\"todolist_center\"].setToDoItemData(formElement,");
			out.print(index);
			out.write(",formElement.value); // Changed for WCL_5.0.1_324,WCL_5.0.1_204\r\n\t\t\t\t}\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tvar formElement = wi_view_win.todolistWin.frames[\"todolist_center\"].document.forms[\"todoListForm\"].elements[\"text_");
			out.print(index);
			out.write("\"];\t\r\n\t\t\t\t\r\n\t\t\t\tformElement.value=decode_utf8('");
			out.print(WFUtility.encode(result));
			out.write("');\r\n\r\n\t\t\t\twi_view_win.todolistWin.frames[\"todolist_center\"].setToDoItemData(formElement,");
			out.print(index);
			out.write(",formElement.value);  // Changed for WCL_5.0.1_324,WCL_5.0.1_204\r\n\t\t\t\r\n\t\t\t}\r\n\t\t}\r\n\t");

		}

			// Written for every request that gets this far, so the window closes whether or not a
			// to-do row was updated.
			out.write("\r\n\twindow.top.close();\r\n</script>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Clearing drops whatever is still buffered, so that part of the page does not appear
            // ahead of the error page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // The page context goes back to the factory on every exit, including after the error
            // page has been handled.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
