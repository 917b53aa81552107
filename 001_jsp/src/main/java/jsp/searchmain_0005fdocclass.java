/*
 * Renders a search page as a two-row frameset: the top frame loads searchmain_docclassdd.jsp with
 * the request's DataDefId and Adv values, and the bottom frame loads a blank page. Each request
 * first finds or creates a session-scoped WFSession bean and an application-scoped WFApplication
 * bean. It then settles the user's locale and takes the general and error resource bundles from a
 * cache in the application object, keyed by locale. The encoding from configuration is applied to
 * the request and the response, and caching is turned off. Any throwable is handed to the page
 * context, which forwards to /general/errorpage.jsp.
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

public class searchmain_0005fdocclass extends HttpJspBase {


public final void _jspx_init() throws JspException {
}

/**
 * Guards the one-time call to _jspx_init; the flag is tested again inside the lock so two
 * simultaneous first requests do not both run it.
 */
static private boolean _jspx_inited=false;
public void _jspService(HttpServletRequest request ,HttpServletResponse response)throws IOException ,ServletException 
{
	JspFactory _jspxFactory=null;
	PageContext pageContext=null;
	HttpSession session=null;
	ServletContext application=null;
	ServletConfig config=null;
	JspWriter out=null;
	Object page=this;
	String value = null;


	try {
		if (!_jspx_inited) {
			synchronized(this) {
				if (!_jspx_inited) {
				_jspx_init();
				_jspx_inited=true;
				}
			}
		}
		// The page context is made with an error page, a session, an 8192-byte buffer and
		// autoflush; the ISO-8859-1 content type set here is replaced once the configured encoding
		// is known.
		_jspxFactory=JspFactory.getDefaultFactory();response.setContentType("text/html;charset=ISO-8859-1");pageContext=_jspxFactory.getPageContext(this,request,response,"/general/errorpage.jsp",true,8192,true);application=pageContext.getServletContext();config=pageContext.getServletConfig();session=pageContext.getSession();out=pageContext.getOut();

	out.write("\r\n\r\n");

	out.write("\r\n");
	out.write("\r\n\r\n");
	
		// Locking on the session means concurrent requests from one user share a single WFSession
		// instead of each creating and storing its own.
		WFSession wfsession = null;boolean wfSessionCreated = false;synchronized(session){ wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
			if (wfsession == null) {wfSessionCreated = true; try {wfsession = (WFSession)Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
			} catch (ClassNotFoundException exc) {throw new InstantiationException(exc.getMessage());} catch (Exception exc) { throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);}
			pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);}}out.write("\r\n");
// Same find-or-create pattern as above, but locked on the servlet context because the bean is
// shared by every session.
WFApplication wfapplication = null;boolean wfApplicationCreated = false;synchronized(application){ wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
			if (wfapplication == null) { wfApplicationCreated = true; try { wfapplication = (WFApplication)
			Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication"); 
			} catch (ClassNotFoundException exc) { throw new InstantiationException(exc.getMessage()); } catch (Exception exc) { throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc); } 
			pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE); }}out.write("\r\n\r\n");

	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
		strApplicationPath = strApplicationPath + File.separator;
	}
	String strEncoding = "";
	String strLocale = (String)wfsession.getLocale();
		
	// Bundles are cached under keys such as "genRSB_en-us", so the lookup only hits when the
	// session locale matches a key stored earlier.
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);	
	// Runs when the session has no locale yet or its locale has no cached bundle; a locale already
	// in the session is kept and only the bundles are reloaded.
	if (strLocale == null || genRSB == null)
	{
		if (strLocale == null) strLocale = request.getParameter("Locale");
		// Fallback order is the Locale parameter, then the Accept-Language header, then the
		// configured Locale with "en-us" as default; an empty value or the text "null" counts as
		// missing.
		strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : request.getHeader("Accept-Language");
		strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : WFConfiguration.getConfValue("Locale", "en-us");
		Locale userLocale = null;
		// Only the first comma-separated entry is used: for "fr-CA,fr;q=0.8" the token "fr-CA"
		// gives Locale("fr", "CA"), while "de" gives Locale("de", "").
		StringTokenizer st = new StringTokenizer(strLocale, ",");
		if (st.hasMoreTokens()) strLocale = st.nextToken();
		int i = strLocale.indexOf("-");
		if (i == -1){userLocale = new Locale(strLocale, "");}else{userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));}
		
		// The key is normalised to the locale of the wdgen bundle actually found, so a request for
		// fr-CA served by a French-only bundle is stored and cached as "fr".
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
		
		// On a cache miss both bundles are loaded and stored; if a bundle cannot be found,
		// getBundle throws and the request goes to the error page.
		if (genRSB == null)
		{
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle) PropertyResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle) PropertyResourceBundle.getBundle("wderrorCodes", userLocale);
		 	wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);	
		}
	}
	// A configured Encoding overrides the bundle's own Encoding entry, and it must be set before
	// any request parameter is read below.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));	
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset=" + strEncoding);
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	// An Expires date of 0 (the epoch) together with the two headers above stops browsers and
	// proxies from reusing this page.
	response.setDateHeader ("Expires", 0);
	
	// Exposes the chosen encoding to client-side script as ENCODING.
	out.write("\r\n<script>\r\n\tvar ENCODING='");
	out.print(strEncoding);
	out.write("';\r\n</script>\r\n");

	out.write("\r\n\r\n");

		String strAdvancedSearch = (String) request.getParameter("Adv");
		// Adv is reduced to either "1" or an empty string, so the frame URL carries only those two
		// values.
		if (!"1".equals(strAdvancedSearch)) strAdvancedSearch = "";

	out.write("\r\n<html dir=");
	out.print(genRSB.getString("HTML_DIR"));
	out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
	out.print(strEncoding);
	out.write("\">\r\n</HEAD>\r\n\r\n<Frameset border=\"0\" rows=\"29%,*\">\r\n\t<Frame  noresize border=\"0\" Scrolling=no MARGINHEIGHT=0 MARGINWIDTH=0 name=\"frmSearchMainDocClassDD\" src=\"searchmain_docclassdd.jsp?DataDefId=");
	// encode the request value before it goes into the frame URL
	String strDataDefId = request.getParameter("DataDefId");
	out.print(strDataDefId == null ? strDataDefId : WFUtility.encode(strDataDefId));
	out.write("&Adv=");
	out.print(WFUtility.encode(strAdvancedSearch));
	out.write("\">\r\n\t<Frame noresize border=\"0\" Scrolling=auto MARGINHEIGHT=0 MARGINWIDTH=0 name=\"frmSearchMainDocClassDDID\" src=\"/webtop/html/blank.htm\">\r\n</Frameset>\r\n</HTML>");
	} catch (Throwable t) { if (out != null && out.getBufferSize() != 0)  out.clearBuffer(); if (pageContext != null) pageContext.handlePageException(t); }finally{ if( _jspxFactory != null) _jspxFactory.releasePageContext(pageContext);}
}
}
