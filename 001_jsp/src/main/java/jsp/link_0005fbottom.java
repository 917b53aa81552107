/*
 * Renders the bottom button bar of a workitem link dialog. It gets or creates the same session and
 * application beans, resolves the locale, and caches the per-locale resource bundles in the
 * application's object map. It then writes a form that submits to linkwi_process.jsp in the top
 * window. The form carries the request's ProcessInstanceId and WorkitemId as HTML-escaped hidden
 * fields plus a fixed Operation of "D". The Mode parameter picks the buttons: "R" shows only
 * Close, and any other value shows Delink and Cancel. Any Throwable clears the buffer and goes to
 * the page context's error handling.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;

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

public class link_0005fbottom extends HttpJspBase {

  /**
   * Static and shared by all instances. It guards the one-time call to _jspx_init, which does
   * nothing.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {}

  // Escapes a request value for use inside an HTML attribute; null stays null.
  private static String escapeHtml(String value) {
    if (value == null) return null;
    // Sized to the input length. Escaping can only lengthen the text, so the buffer grows as
    // needed.
    StringBuffer sb = new StringBuffer(value.length());
    for (int k = 0; k < value.length(); k++) {
      char c = value.charAt(k);
      // Both quote characters are escaped, so the result fits single- or double-quoted attributes,
      // e.g. a"b<c becomes a&quot;b&lt;c and a&b becomes a&amp;b.
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        // Every other character is copied as is, including non-ASCII text and control characters.
        default: sb.append(c);
      }
    }
    return sb.toString();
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
    String _value = null;


    try {
      // Double-checked: the outer test avoids the lock after the first request, and the inner test
      // stops a waiting thread from running init again.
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
      // The 8192-byte buffer keeps the response uncommitted, so the later content type and cache
      // headers still apply.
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
			boolean _jspx_wfsession_init = false;
			// Holding the session's lock keeps lookup-then-create atomic, so concurrent requests
			// in one session share a single WFSession.
			synchronized (session) {
			wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
			if (wfsession == null){
				_jspx_wfsession_init = true;
				try {
					wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
				} catch (ClassNotFoundException exc) {
				    // A missing class becomes InstantiationException and other creation failures
				    // become ServletException. Both end in the Throwable handler below.
				    throw new InstantiationException(exc.getMessage());
				} catch (Exception exc) {
				    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
				}
				pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
			}
			}
		out.write("\r\n");
		
			WFApplication wfapplication = null;
			boolean _jspx_wfapplication_init = false;
			// Locked on the servlet context so that only one WFApplication is created and stored
			// for all sessions.
			synchronized (application) {
			wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
			if (wfapplication == null){
				_jspx_wfapplication_init = true;
				try {
					wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
				} catch (ClassNotFoundException exc) {
				    throw new InstantiationException(exc.getMessage());
				} catch (Exception exc) {
				    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
				}
				pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
			}
			}
		out.write("\r\n\r\n");
		
	
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath = strApplicationPath+File.separator;

	String strEncoding="";
	String strLocale = wfsession.getLocale();
	// The cache key is "genRSB_" plus the session locale, e.g. "genRSB_en-us". A null locale
	// concatenates to "genRSB_null".
	ResourceBundle genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	if (strLocale==null || genRSB==null){
		// Fallback order is session locale, Locale parameter, Accept-Language header, then the
		// configured Locale (default "en-us"). Empty or "null" in any case counts as absent. The
		// parameter is read with the request's current character encoding.
		strLocale=(strLocale != null) ? strLocale : (String)request.getParameter("Locale");
		strLocale=(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?request.getHeader("Accept-Language"):strLocale;
		strLocale=(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))?WFConfiguration.getConfValue("Locale","en-us"):strLocale;

		Locale userLocale=null;
		// Keeps only the first comma-separated tag, so "en-US,en;q=0.9" becomes "en-US".
		StringTokenizer st= new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens()){
			strLocale=st.nextToken();
		}
		// Splits at the first hyphen: "en-US" gives language "en" and country "US", and "ja" gives
		// language only.
		int i=strLocale.indexOf("-");
		if(i==-1){
				userLocale = new Locale(strLocale,"");
		}else{
				userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
		}

		// The locale of the bundle getBundle actually finds, not the one requested, becomes the
		// key. For example, "en-US" served by an "en" bundle is stored as "en".
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// The country is lowercased, so "en" with "US" yields "en-us".
		strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		wfsession.setLocale(strLocale);
		genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		// Loads and caches both bundles the first time a locale is seen. A bundle that is not a
		// PropertyResourceBundle fails the cast and goes to the error handler.
		if (genRSB==null)
		{
			PropertyResourceBundle appIRSB1  = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale, appIRSB1);
			PropertyResourceBundle appIRSB2  = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale, appIRSB2);
			genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	}

	// The configured Encoding overrides the bundle default. genRSB.getString runs either way, so
	// the bundle must hold an Encoding entry.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding); 
	// No-store, no-cache and a past Expires keep browsers and proxies from caching the dialog.
	response.setHeader("Cache-Control", "no-store"); 
	response.setHeader("Pragma", "no-cache"); 
	response.setDateHeader("Expires", 0);
	
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");
	
	// Mode is compared ignoring case with "R". A missing Mode takes the else branch.
	String strMode = request.getParameter("Mode");
	String strDisabled = request.getParameter("Disable");
	
	// Any Disable value, even an empty one such as "?Disable=", disables Delink. Only a missing
	// parameter leaves it enabled.
	if(strDisabled == null)
		strDisabled="";
	else
		strDisabled="disabled";
	
      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_DATAENTRY"));
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      // The Path bundle entry chooses the folder for the stylesheet and wdconstants.js. The other
      // scripts use fixed paths.
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/temp.js\"></script>\r\n<script language=javascript src=\"/webtop//");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script>\r\n//var wi_object= window.top.wi_object;\r\n</script>\r\n<BODY topmargin=\"0\" leftmargin=\"0\">\r\n<form name=dataForm target=\"_top\" action=\"../../../processjsp/linkwi_process.jsp\">\r\n<input type=hidden name=ProcessInstanceId value=\"");
      // A missing parameter makes escapeHtml return null, and JspWriter.print writes the text
      // "null" for a null String, so the field value becomes "null".
      out.print(escapeHtml(request.getParameter("ProcessInstanceId")));
      // Operation is always "D", and ProcessInstanceIdList starts empty. Only the two escaped
      // request values vary per request.
      out.write("\" >\r\n<input type=hidden name=Operation value=\"D\" >\r\n<input type=hidden name=ProcessInstanceIdList value=\"\" >\r\n<input type=hidden name=WorkitemId value=\"");
      out.print(escapeHtml(request.getParameter("WorkitemId")));
      out.write("\" >\r\n<table border=\"0\" width=\"30%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n");
// "R" mode shows only a Close button, so nothing can be submitted from this bar.
if("R".equalsIgnoreCase(strMode))
{
      out.write("\r\n\t\t<td width=\"30%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\"><input type=\"button\" value=\" ");
      out.print(genRSB.getString("BUTTON_CLOSE"));
      out.write(" \" class=EWButton name=\"B1\"  onclick=\"window.top.close();\"></td>\t\r\n");
} else {
      out.write("\r\n <tr>\r\n    <td width=\"15%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\"><input type=\"button\" ");
      // Prints either the bare attribute "disabled" or nothing, so the Delink button is switched
      // on or off without a value.
      out.print(strDisabled);
      out.write(" value=\"   ");
      out.print(genRSB.getString("BUTTON_DELINK"));
      // delinkWorkitem is not defined in this page, so it must come from one of the included
      // scripts.
      out.write("   \" class=EWButton name=\"B1\"  onclick=\"delinkWorkitem();\"></td>\r\n    <td width=\"15%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\"><input type=\"button\" value=\"");
      out.print(genRSB.getString("BUTTON_CANCEL"));
      out.write("\" class=EWButton name=\"B1\" onclick=\"window.top.close();\"></td>\r\n </tr>\r\n");
}
      out.write("\r\n</table>\r\n</form>\r\n</BODY>\r\n</HTML>");
    } catch (Throwable t) {
      // Clears unflushed output only; output that has already been flushed stays before
      // handlePageException handles the error.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
      return;
    } finally {
      // Runs even after the handler's return, so the page context is released whenever the factory
      // was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
