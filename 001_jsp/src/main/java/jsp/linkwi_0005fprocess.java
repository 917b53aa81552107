/*
 * Links one work item's process instance to each process instance named in a request list, then
 * writes an HTML page that reports the outcome. Each request first finds or creates the
 * per-session WFSession and the shared WFApplication. It then resolves a locale and loads the
 * genRSB text bundle and errRSB error bundle, caching both in the application's object map under
 * keys built from the locale name. Each distinct linked id is sent to WFWorkitem.WFLinkWorkItems
 * with the session's server details, and every result adds a genHtml call to a script that builds
 * strHtml. If any link failed, the page writes that HTML into its body; otherwise it closes the
 * browser window.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFWorkitem;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.io.File;
import java.util.ArrayList;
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

public class linkwi_0005fprocess extends HttpJspBase {


	/**
	 * Static, so it is shared by every instance and is set only once, by the locked check in
	 * _jspService.
	 */
	static private boolean inited=false;

	public final void _jspx_init()
		throws JspException {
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
			// The flag is tested again inside the lock so that two first requests racing here run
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
			response.setContentType("text/html;charset=ISO-8859-1");
			// Asks for a session and an 8192-byte auto-flushing buffer. Any throwable caught at
			// the end is passed to handlePageException along with /general/errorpage.jsp.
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
boolean specialWfsession = false;
// Locking on the session stops two concurrent requests from one user from each creating and
// storing their own WFSession.
synchronized (session) {
	wfsession = (WFSession) pageContext.getAttribute("wfsession",
			PageContext.SESSION_SCOPE);
	if (wfsession == null) {
		specialWfsession = true;
		try {
			wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans
					.instantiate(getClass().getClassLoader(),
							"com.garlevel.wfdesktop.session.WFSession");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(
					" Cannot create bean of class "
							+ "com.garlevel.wfdesktop.session.WFSession",
					exc);
		}
		pageContext.setAttribute("wfsession", wfsession,
				PageContext.SESSION_SCOPE);
	}
}

      out.write("\r\n");

WFApplication wfapplication = null;
boolean specialWfapplication = false;
// Same find-or-create step for WFApplication, locked on the servlet context because one instance
// serves all sessions. Its app object map is the bundle cache used below.
synchronized (application) {
	wfapplication = (WFApplication) pageContext.getAttribute(
			"wfapplication", PageContext.APPLICATION_SCOPE);
	if (wfapplication == null) {
		specialWfapplication = true;
		try {
			wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans
					.instantiate(getClass().getClassLoader(),
							"com.garlevel.wfdesktop.application.WFApplication");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(
					" Cannot create bean of class "
							+ "com.garlevel.wfdesktop.application.WFApplication",
					exc);
		}
		pageContext.setAttribute("wfapplication", wfapplication,
				PageContext.APPLICATION_SCOPE);
	}
}

      out.write("\r\n\r\n");
 
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
    if(strApplicationPath != null && !strApplicationPath.endsWith( File.separator)){
    	strApplicationPath = strApplicationPath+File.separator;
    }
	String strEncoding="";
	String strLocale = wfsession.getLocale();
	// Bundles are cached under keys such as genRSB_en-us. If the session has no locale yet, the
	// key becomes genRSB_null.
	ResourceBundle genRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (java.util.ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	
	if(strLocale == null || genRSB == null)
    {
		// The locale comes from the session value, then the Locale parameter, then
		// Accept-Language, then the configured Locale with a default of en-us. An empty string or
		// the text null counts as absent.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language"):strLocale;
		strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) ? WFConfiguration.getConfValue("Locale", "en-us"):strLocale;
		Locale userLocale = null;
		// Only the first comma-separated entry is kept. An Accept-Language of de-AT,de;q=0.9
		// yields de-AT, which is split at the hyphen into language de and country AT.
		StringTokenizer st = new StringTokenizer(strLocale, ",");
		if(st.hasMoreTokens()){
			strLocale = st.nextToken();
		}
		int i = strLocale.indexOf("-");
		if(i == -1){
			userLocale = new Locale(strLocale, ""); 
		}else {
			userLocale = new Locale(strLocale.substring(0,i), strLocale.substring(i+1));
		}
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		
		if(genRSB == null){
			// getBundle falls back to a less specific bundle when no exact one exists. If only
			// wdgen_de exists for de-AT, the bundle locale is de, so the session locale and the
			// cache keys switch to de.
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			if(!userLocale.equals(genRSB1.getLocale())){
				strLocale = genRSB1.getLocale().toString();
				wfsession.setLocale(strLocale);
			}
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
			
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
			
			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

  	// A configured Encoding overrides the bundle's Encoding entry. The same value decodes the
  	// request, sets the response charset and is handed to the page script as ENCODING.
  	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
	// These headers keep browsers and proxies from reusing the result page; an Expires date of 0
	// already lies in the past.
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader("Expires",0);

	
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/scripts/operations.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script>\r\nfunction closeWin()\r\n{\r\n\twindow.top.close();\r\n}\r\nvar strHtml=\"\";\r\n\r\n");

		String strProcessInstanceID = request.getParameter("ProcessInstanceId");
		String strOperation = request.getParameter("Operation");
		String strProcessInstanceIdList = request.getParameter("ProcessInstanceIdList");
		String strWorkitemId = request.getParameter("WorkitemId");
		String strSeperator1 = genRSB.getString("SEPERATOR1"); 
		String strLinkedProcessInstanceID = "";
		// The id list is split on the bundle's SEPERATOR1 text. With a separator of #, the list
		// A#B#A gives the tokens A, B and A.
		StringTokenizer st = new StringTokenizer(strProcessInstanceIdList,strSeperator1);
		String strErrorMessage="";
		ArrayList pidList = new ArrayList();
		
		boolean bShowFlag = false;
		while(st.hasMoreElements()){
			strLinkedProcessInstanceID = st.nextToken();
			
			// Repeated ids are skipped, so in that example A and B are each linked once.
			if(pidList.contains(strLinkedProcessInstanceID)){
				continue;
			}
			pidList.add(strLinkedProcessInstanceID);
			WFXmlResponse linkWIXmlResponse = new WFXmlResponse("");
			String strLinkWIOutputXml = WFWorkitem.WFLinkWorkItems(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(),wfsession.getEngineName(), wfsession.getSessionId(), strOperation, strProcessInstanceID, strLinkedProcessInstanceID, strWorkitemId);
			linkWIXmlResponse.setXmlString(strLinkWIOutputXml);
			// MainCode is parsed as an integer. A non-numeric value throws, and the error-page
			// handling at the end takes over.
			int nLinkWIMainCode = Integer.parseInt(linkWIXmlResponse.getVal("MainCode"));
			// Codes of zero or below, and 18, go to the success branch. Any other positive code
			// marks the page for display and reads its message from errRSB, keyed by the code's
			// text; for example, code 4 reads key 4.
			if(nLinkWIMainCode > 0 && nLinkWIMainCode != 18){
				bShowFlag = true;
				strErrorMessage = errRSB.getString(linkWIXmlResponse.getVal("MainCode"));
				
				
      out.write("\r\n\t\t\t\tgenHtml(decode_utf8('");
      // The id and the message pass through WFUtility.encode and are wrapped in decode_utf8 calls
      // inside the script.
      out.print(WFUtility.encode(strLinkedProcessInstanceID));
      out.write("'),'");
      out.print(genRSB.getString("FAILED"));
      out.write("',decode_utf8('");
      out.print(WFUtility.encode(strErrorMessage));
      out.write("'));\r\n");

			}else{
				
      out.write("\r\n\t\t\t\tgenHtml(decode_utf8('");
      out.print(WFUtility.encode(strLinkedProcessInstanceID));
      out.write("'),'");
      out.print(genRSB.getString("SUCCESS"));
      out.write("',\"None\");\r\n");

			}
		}
		
		// The collected rows are shown only when at least one link failed, by joining
		// genStartHtml, the rows and genEndHtml. Otherwise the window just closes.
		if(bShowFlag){
		
      out.write("\r\n\t\tstrHtml = genStartHtml() + strHtml+ genEndHtml();\r\n\t\t\r\n\t\t</script>\r\n\t\t</head>\r\n\r\n\t\t<body>\r\n\t\t<script>\r\n\t\t\tdocument.write(strHtml);\r\n\t\t</script>\r\n\t\t</body>\r\n\t\t</html>\r\n\r\n");

		}else{
		
      out.write("\t\r\n\t\twindow.top.close();\r\n");

		}
		
      out.write("\r\n\r\n</script>\r\n</head>\r\n</html>\r\n");
 	}

			catch( Throwable t ) {
				// Discards the partial page held in the buffer so it is not sent ahead of the
				// error output.
				if( out != null && out.getBufferSize() != 0 )
					out.clearBuffer();
				if( pageContext != null ) pageContext.handlePageException( t );
			}
			finally {
				// Runs on every path, so the page context is always returned to the factory.
				if( _jspxFactory  != null ) _jspxFactory .releasePageContext(pageContext);
			}
		}
	}
