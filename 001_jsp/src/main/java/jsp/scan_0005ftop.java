/*
 * Renders the top frame of the scan-document screen: a logo, a help link and a localized heading,
 * with all text drawn from a locale-specific resource bundle. Each request gets or creates the
 * per-session WFSession and the application-wide WFApplication beans. It then resolves the user's
 * locale and caches the "wdgen" and "wderrorCodes" bundles in the application's shared map, keyed
 * by locale tag. Next it applies the configured encoding and no-cache headers before writing the
 * markup. Any Throwable is routed to "/general/errorpage.jsp".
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

public class scan_0005ftop extends HttpJspBase {

    
  /**
   * Static flag shared by all instances; once it is set, later requests skip the lock and
   * _jspx_init.
   */
  private static boolean _jspx_inited=false;

  public final void _jspx_init()
  throws JspException
  {
    
  }

  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException{

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;

    String value = null;
    try {
      if (!_jspx_inited){
        synchronized(this){
          if (!_jspx_inited){
            _jspx_init();
            _jspx_inited=true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Asks for a session and an 8192-character auto-flushing buffer, and sends uncaught errors
      // to the error page.
      pageContext = _jspxFactory.getPageContext(this, request, response,
       "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

  WFSession wfsession=null;
      boolean isbeanWfsession=false;
      // Locking on the session means that simultaneous requests in one session share a single
      // WFSession bean.
      synchronized(session){
      wfsession=(WFSession)pageContext.getAttribute("wfsession",PageContext.SESSION_SCOPE);
      if(wfsession==null){
        isbeanWfsession=true;
        try{
            wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
          }catch (ClassNotFoundException exc) {
              throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
    }
        pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);}
      }
      out.write("\r\n");
  WFApplication wfapplication=null;
      boolean isbeanWfapplication=false;
      // The same get-or-create step for the shared WFApplication, locked on the servlet context.
      synchronized(application){
      wfapplication=(WFApplication)pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);
      if(wfapplication==null){
        isbeanWfapplication=true;
        try{
            wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
          }catch (ClassNotFoundException exc) {
              throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
    }
        pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);}
      }
      out.write("\r\n\r\n");


	String strApplicationPath	= pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath + File.separator;
		
	String strEncoding		= "";
	String strLocale		= wfsession.getLocale();
	ResourceBundle genRSB	= (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB	= (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	// The fallback runs when the session has no locale or when no general bundle is cached under
	// "genRSB_" plus that locale.
	if (strLocale == null || genRSB == null ){
		// The request parameter is used only when the session locale is null. Empty or "null"
		// values then fall through to the Accept-Language header, and finally to the configured
		// "Locale", which defaults to "en-us".
		if (strLocale == null ) strLocale=request.getParameter("Locale");
		strLocale= (strLocale !=null && !strLocale.equalsIgnoreCase("")&& !strLocale.equalsIgnoreCase("null"))?strLocale:request.getHeader("Accept-Language");
		strLocale= (strLocale !=null && !strLocale.equalsIgnoreCase("")&& !strLocale.equalsIgnoreCase("null"))?strLocale:WFConfiguration.getConfValue("Locale","en-us"); 
		Locale userLocale=null;
		// Only the first comma-separated entry is used. For example, "de-AT,de" gives "de-AT",
		// which becomes the Locale with language "de" and country "AT"; a tag without a hyphen
		// gives a language-only Locale.
		StringTokenizer st=new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens()){
			strLocale=st.nextToken();
		}
		int i=strLocale.indexOf("-");
		if(i==-1){
			userLocale=new Locale(strLocale,"");
		}else{
			userLocale=new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		}
		// The key is the locale of the bundle actually found, so only locales with a bundle of
		// their own become keys.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
		// Unlike a lower-cased tag, this keeps the country exactly as Locale reports it. A bundle
		// found for en_US yields "en-US", and one found only for "de" yields "de".
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
		wfsession.setLocale(strLocale);
		genRSB	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale); 
		errRSB  = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		// Loads both bundles only on a cache miss for this tag, then reads them back from the
		// shared map. The casts require PropertyResourceBundle instances.
		if(genRSB==null){
			PropertyResourceBundle xxxRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,xxxRSB);
			xxxRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,xxxRSB);
			genRSB	= (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB	= (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	// The configured "Encoding" overrides the bundle's "Encoding" entry. The result sets both the
	// request decoding and the response charset.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
	// These three headers prevent caching, so each visit re-renders the page with the current
	// locale.
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader("Expires", 0);
	

      // Publishes the encoding to client scripts as ENCODING.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<title>");
      out.print(genRSB.getString("TITLE_SCANDOC"));
      out.write("</title>\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      // winArray collects windows that the page opens, and closewindows closes them when this
      // frame unloads.
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script>\r\n\tvar winArray= new Array();\r\n</script>\r\n</head>\r\n<body topmargin=\"0\" leftmargin=\"0\" onunload=\"closewindows(winArray);\">\r\n<table border=\"0\" width=\"100%\">\r\n\t<tr>\r\n    <td width=\"60%\" ><img src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("/images/logo.gif\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
      out.print(genRSB.getString("RIGHT"));
      // The link opens the "Scan_Document.htm" help topic through HelpClick, which records the
      // window in winArray. Returning false stops the empty href from navigating.
      out.write("\"><a href=\"\" onclick=\"HelpClick('Scan_Document.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("images/help.gif\" border=\"0\" ></a></td>\r\n\t</tr>\r\n\t<tr><td colspan=2 width=\"100%\" class=\"EWSubHeader\">");
      out.print(genRSB.getString("LABEL_SCAN_DOC"));
      out.write("</td></tr>\r\n\t<tr><td>&nbsp;</td></tr>\r\n</table>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // Clears partial output before the error page is shown.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Always releases the page context, including after an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
    }

    
}
