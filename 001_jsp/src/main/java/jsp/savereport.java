/*
 * Renders a small HTML dialog that asks whether to save the work item history, its properties or
 * both, with all text taken from a locale-specific resource bundle. Each request first obtains the
 * per-session WFSession and the application-wide WFApplication beans, creating and storing each
 * one if it is absent. It then settles the user's locale and loads the "wdgen" and "wderrorCodes"
 * bundles into the application's shared map, keyed by locale tag, so later requests reuse them.
 * Finally it sets the configured character encoding and no-cache headers and writes the page; any
 * failure is sent to the error page.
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

public class savereport extends HttpJspBase {

    
  /**
   * Static, so it is shared by every instance of this page class; it records that the one-time
   * init step has run.
   */
  private static boolean _jspx_inited=false;

  public final void _jspx_init()
  throws JspException
  {
    
  }

  
  /**
   * Builds the whole response in a fixed order: beans, then locale and bundles, then encoding and
   * headers, then markup, because each later step reads values from the earlier ones.
   */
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
      // Checks the flag again inside the lock, so that two threads passing the outer check at once
      // still run _jspx_init only once.
      if (!_jspx_inited){
        synchronized(this){
          if (!_jspx_inited){
            _jspx_init();
            _jspx_inited=true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // A default content type only; it is replaced once the configured encoding is known.
      response.setContentType("text/html;charset=ISO-8859-1");
      // Any Throwable thrown below is forwarded to "/general/errorpage.jsp". The arguments also
      // ask for a session, an 8192-character output buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
       "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
  WFSession wfsession=null;
      boolean isbeanWfsession=false;
      // Locking on the session means that concurrent requests in one session end up sharing a
      // single WFSession bean instead of each creating and storing its own.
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
      // The same get-or-create step at application scope, guarded by the servlet context, so one
      // WFApplication is shared by all users.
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
	// Bundles are cached under "genRSB_" and "errRSB_" plus the session's locale tag. A session
	// with no locale yet looks up the key "genRSB_null", which finds nothing and leads into the
	// fallback below.
	String strLocale		= wfsession.getLocale();
	ResourceBundle genRSB	= (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB	= (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	if (strLocale == null || genRSB == null ){
		strLocale=(strLocale != null) ? strLocale : request.getParameter("Locale");
		// The locale source is tried in this order: session, "Locale" request parameter,
		// Accept-Language header, then the configured "Locale" value with "en-us" as its default.
		// Empty strings and the text "null" count as missing.
		strLocale= (strLocale !=null && !strLocale.equalsIgnoreCase("")&& !strLocale.equalsIgnoreCase("null"))?strLocale:request.getHeader("Accept-Language");
		strLocale= (strLocale !=null && !strLocale.equalsIgnoreCase("")&& !strLocale.equalsIgnoreCase("null"))?strLocale:WFConfiguration.getConfValue("Locale","en-us"); 
		Locale userLocale=null;
		// The first comma-separated entry is kept. For example, "fr-CA,fr;q=0.8" becomes "fr-CA",
		// which is split at the hyphen into the Locale with language "fr" and country "CA".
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
		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Builds the tag with the country in lower case. For example, a bundle found for en_US
		// gives "en-us", and one found only for "fr" gives "fr". This is the tag stored in the
		// session and used in the cache keys.
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		wfsession.setLocale(strLocale);
		genRSB	= (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale); 
		errRSB  = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		// Loads and caches both bundles only when the general bundle is not yet cached under this
		// tag. Both are cast to PropertyResourceBundle, so a bundle of another kind fails here and
		// goes to the error page.
		if(genRSB==null){
			PropertyResourceBundle xxxRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale,xxxRSB);
			xxxRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale,xxxRSB);
			genRSB	= (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB	= (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	// A configured "Encoding" value takes precedence, and the bundle's own "Encoding" entry is its
	// default. A missing key in the bundle throws and routes the request to the error page.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
	// These three headers keep browsers and proxies from storing or reusing this page.
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader("Expires", 0);
	

      // Exposes the chosen encoding to client scripts as the global ENCODING.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      // HTML_DIR, CENTER and the other keys let the bundle set the text direction and alignment,
      // so the layout can be mirrored for right-to-left languages.
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<title>");
      out.print(genRSB.getString("TITLE_SAVE_REPORT"));
      out.write("</title>\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script src=\"/webtop/scripts/history.js\"></script>\r\n<SCRIPT LANGUAGE=\"JavaScript\">\r\nvar flag;\r\n</SCRIPT>\r\n</HEAD>\r\n<BODY bgColor=#ffffff leftmargin=\"0\" topmargin=\"15\">\r\n<FORM name=\"textForm\">\r\n<TABLE align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\" border=0 width=\"100%\">\r\n  <TBODY>\r\n  <TR><TD class=EWSubHeader width=\"100%\">");
      out.print(genRSB.getString("SAVE_WI_HIS_PROPERTIES"));
      out.write("</TD></TR>\r\n  </TBODY>\r\n</TABLE>\r\n<BR>\r\n<TABLE width=\"70%\">\r\n<tr>\r\n\t<td width=\"5%\">&nbsp;</td>\r\n\t<TD class=EWLabel1 noWrap width=\"80%\"><INPUT type=radio value=\"H\" name=\"saveOption\">&nbsp;&nbsp;&nbsp;");
      out.print(genRSB.getString("WI_HISTORY"));
      // The properties option, value "P", is the preselected choice; "H" is history and "B" is
      // both.
      out.write("</TD>\r\n</tr>\r\n<tr>\r\n\t<td width=\"5%\">&nbsp;</td>\r\n    <TD class=EWLabel1 noWrap width=\"80%\"><INPUT type=radio value=\"P\" name=\"saveOption\" checked>&nbsp;&nbsp;&nbsp;");
      out.print(genRSB.getString("WI_PROPERTIES"));
      out.write("</TD>\t\r\n</tr>\r\n<tr>\r\n\t<td width=\"5%\">&nbsp;</td>\r\n    <TD class=EWLabel1 noWrap width=\"80%\"><INPUT type=radio value=\"B\" name=\"saveOption\">&nbsp;&nbsp;&nbsp;");
      out.print(genRSB.getString("BOTH"));
      out.write("</TD>\t\r\n</tr>\r\n</table>\r\n<br>\r\n<TABLE width=\"100%\">\r\n<tr>\r\n\t<td align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n\t<input type = \"button\" class=\"EWButton\" name = \"OK\" value =\"   ");
      out.print(genRSB.getString("BUTTON_OK"));
      // OK calls onSave() and Cancel closes the window. Both handlers return false so the button
      // takes no default action.
      out.write("   \" onclick = \"onSave(); return false;\">&nbsp;&nbsp;&nbsp;\r\n\t<input type = \"button\" name = \"Cancel\" class=\"EWButton\" value =\" ");
      out.print(genRSB.getString("BUTTON_CANCEL"));
      out.write(" \" onclick = \"window.close(); return false;\">\r\n\t</td>\r\n</tr>\r\n</table>\r\n</form>\r\n</BODY>\r\n</HTML>");
    } catch (Throwable t) {
      // Discards any buffered partial page so that only the error page's output reaches the
      // client.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure, returning the page context to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
    }

    
}
