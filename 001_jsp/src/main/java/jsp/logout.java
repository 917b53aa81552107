/*
 * Ends a user's login. It sets up the session and application beans and the locale bundles as the
 * other page does. Then, for a session that existed before this request, it unlocks the listed
 * work items and closes the server connection when LaunchFlag is N, its default. Last, it clears
 * the bean's login state and preferences and invalidates the HTTP session. The reply is a script
 * that either sends the window to the logout page under the bundle's Path or closes the top
 * window. Unlike the other page, the locale tag kept in the session and used as cache key is the
 * tag of the bundle actually found.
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

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class logout extends HttpJspBase {


	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		javax.servlet.http.HttpSession session = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String value = null;
		try {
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
			// Same settings as the other page: the error page, a session joined or created, an
			// 8192-character buffer and auto-flush. Because a missing session is created here,
			// session.isNew() below can tell a first request apart.
			pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();

			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

	WFSession wfsession = null;          // @stepSessionUseDecl@
	// Locked so concurrent requests of one session share a single WFSession.
	synchronized (session) {        // @stepSessionSyncDecl@
		wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);    // @stepSessionGetAttdec@
		if (wfsession== null){  // @stepSessionBeanIfBegin@
			boolean wfsessionCreated = true;        // @stepInstantiateBeanBegin@
			try {
			  wfsession= (com.garlevel.wfdesktop.session.WFSession)   // @instantiateBeanTry@
			  Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.session.WFSession");
			// @instantiateBeanInnerCatch1@
			} catch (ClassNotFoundException exc) {
				throw new InstantiationException(exc.getMessage());
			// @instantiateBeanInnerCatch2@
			} catch (Exception exc) {
				throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
			}           // @stepInstantiateBeanOuterCatch@
			// @stepInstantiateBeanEnd@
			pageContext.setAttribute("wfsession",wfsession, PageContext.SESSION_SCOPE);}        // @stepSetAttribute@
			// @stepSessionBeanIfEnd@
	  }         // @stepSessionSyncEnd@
	out.write("\r\n");

	WFApplication wfapplication =null;          // @stepapplicationUseDecl@
	// Locked on the servlet context, as this bean and its bundle cache are shared by every
	// session.
	synchronized (application) {        // @stepapplicationSyncDecl@
		wfapplication =(WFApplication)pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);                  // @stepapplicationGetAttribute@
		if (wfapplication==null){    // @stepapplicationBeanIfBegin@
			boolean wfapplicationCreated = true;        // @stepInstantiateBeanBegin@
			try {
			   wfapplication=(com.garlevel.wfdesktop.application.WFApplication)  // @instantiateBeanTry@
			  Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.application.WFApplication");
			// @instantiateBeanInnerCatch1@
			} catch (ClassNotFoundException exc) {
			  throw new InstantiationException(exc.getMessage());
			// @instantiateBeanInnerCatch2@
			} catch (Exception exc) {
			  throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
			}
			  // @stepInstantiateBeanOuterCatch@
			  // @stepInstantiateBeanEnd@
			 pageContext.setAttribute("wfapplication",wfapplication,PageContext.APPLICATION_SCOPE);}          // @stepsetapplicationattribute@
			 // @stepapplicationBeanIfEnd@
	}       // @stepapplicationSyncEnd@
	out.write("\r\n\r\n");

String strApplicationPath =pageContext.getServletContext().getRealPath("/");
if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) strApplicationPath+=File.separator;
String strEncoding = "";
// The tag stored in the session selects the cached bundles, keyed as genRSB_ or errRSB_ plus the
// tag.
String strLocale = wfsession.getLocale();
	ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	if (strLocale == null || genRSB == null)
	 {
		// Each of these steps keeps the previous value unless it is null, empty or the text null
		// in any letter case.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = ((strLocale != null) && (!strLocale.equalsIgnoreCase("")) && (!strLocale.equalsIgnoreCase("null")))?strLocale:request.getHeader("Accept-Language");
		strLocale = ( (strLocale != null) && (!strLocale.equalsIgnoreCase("")) && (!strLocale.equalsIgnoreCase("null")))?strLocale:WFConfiguration.getConfValue("Locale","en-us");
		Locale userLocale = null;
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())strLocale=st.nextToken();
		// With Accept-Language en-GB,en;q=0.8 the first entry en-GB is kept and split at the dash
		// into Locale("en","GB").
		int i=strLocale.indexOf("-");
		  if(i==-1) 			
			userLocale= new Locale(strLocale,"");
		else if(i>-1)
			userLocale=  new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
			// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
			// become cache keys.
			java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			// Trace: requesting fr-FR when only wdgen_fr exists gives bundle locale fr with an
			// empty country, so the tag is fr. With wdgen_fr_FR present the tag is fr-fr, the
			// country lower-cased by English rules so the key does not depend on the server's
			// default locale.
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
			wfsession.setLocale(strLocale);
		  genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		  errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		// The bundles are cached here without comparing locales, since the tag was already reduced
		// to the found bundle's locale; errRSB is looked up separately and can resolve to a
		// different locale level than genRSB.
		if(genRSB==null)
		 {
			genRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB);
			errRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB);
			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		 }
	 }
// Same rule as the other page: the configured Encoding, else the bundle's Encoding entry.
strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
			
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
// Forbids caching so the logout result is not replayed from a browser or proxy cache.
response.setHeader("Cache-Control","no-store");
response.setHeader("Pragma","no-cache");
response.setDateHeader("Expires",0);
			

      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
out.write("\r\n");

String strDisconnectFlag = request.getParameter("DisconnectFlag");
String strLaunchFlag = request.getParameter("LaunchFlag");
// A missing LaunchFlag counts as N, which lets the disconnect call below run.
if(strLaunchFlag==null) strLaunchFlag="N";
// isNew is true when the session was created for this request, in which case the WFSession above
// was just instantiated; the unlock and disconnect calls, which use its server address and session
// id, are then skipped.
if (!(session.isNew())) 
{
	try {
		String UnlockWorkitemList = request.getParameter("UnlockWorkitemList");
		// A missing list is treated as empty, so the loop below does nothing.
		if (UnlockWorkitemList == null) UnlockWorkitemList = "";
		if (strDisconnectFlag == null) strDisconnectFlag = "Y";
		String strSeperator1 = genRSB.getString("SEPARATOR7");
		String strSeperator2 = genRSB.getString("SEPERATOR8");
		String strUnlockedWorkitem="", strProcessInstanceId="", strWorkitemId="";
		// StringTokenizer treats SEPERATOR8 as a set of single delimiter characters, so entries
		// are split at any of them and empty entries are skipped.
		StringTokenizer st = new StringTokenizer(UnlockWorkitemList, strSeperator2);
		while (st.hasMoreElements()) {
			strUnlockedWorkitem = st.nextToken();
			// Each entry splits at the first SEPARATOR7: text before it is the process instance
			// id, and the workitem id starts one character after it. An entry without SEPARATOR7
			// makes substring throw; that exception, like a failed unlock call, ends the loop
			// there without reaching the page.
			strProcessInstanceId = strUnlockedWorkitem.substring(0, strUnlockedWorkitem.indexOf(strSeperator1));
			strWorkitemId = strUnlockedWorkitem.substring(strUnlockedWorkitem.indexOf(strSeperator1) + 1, strUnlockedWorkitem.length());
			com.garlevel.wfdesktop.xmlapi.WFWorkitem.WMUnlockWorkItem(wfsession.getJtsIp(),wfsession.getJtsPort(),wfsession.getDebugValue(),wfsession.getEngineName(),wfsession.getSessionId(),strProcessInstanceId,strWorkitemId);
		}
	}
	catch(Exception ex) {}

	// Any exception from the disconnect call is ignored, so the logout still finishes.
	if(strLaunchFlag.equalsIgnoreCase("N"))
	{
		try{
			 com.garlevel.wfdesktop.xmlapi.WFGeneral.WMDisConnect(wfsession.getJtsIp(),wfsession.getJtsPort(),1,wfsession.getEngineName(),wfsession.getSessionId());
		}catch(Exception e){ }
	}	
	// Unset LoggedIn Session Variable
	wfsession.setLoggedIn(false);
	// These reset the bean object itself, so any code still holding this WFSession sees it logged
	// out with no preferences.
	wfsession.setFilterPref("");
	wfsession.setQueryPref("");
	wfsession.setWinPrefTable(null);
	wfsession.setDocPrefTable(null);
	wfsession = null;

	// Invalidating unbinds every session attribute, including wfsession, so the next request gets
	// a new session and a new WFSession; genRSB is a local and stays usable for the output below.
	request.getSession().invalidate();
}


      out.write("\r\n<html> \r\n<body>\r\n<script>\r\n");

// a missing flag means disconnect, as above
if(strDisconnectFlag == null || strDisconnectFlag.equalsIgnoreCase("Y")) {

      // With DisconnectFlag Y or absent, the script sends the window to logout.html under the
      // locale's Path.
      out.write("\r\n\t\twindow.location = '/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("html/main/logout.html';\r\n");

} else {

      // Otherwise the script closes the top-level browser window instead of showing a page.
      out.write("\r\n\twindow.top.close();\r\n");

}

      out.write("\r\n\r\n</script>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // Drops unflushed output so the error page named in getPageContext is not preceded by part
      // of this page.
      if (out != null && out.getBufferSize() != 0)
                 out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Always returns the page context to the factory, whether the page finished or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
