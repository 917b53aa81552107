/*
 * Renders a four-frame HTML frameset for a work item's properties view. The service method first
 * finds or creates a per-session WFSession bean and a per-application WFApplication bean. It then
 * resolves a locale and caches the matching general and error resource bundles in the
 * application's object map. The general bundle supplies the page encoding, the text direction and
 * the labels, while two configuration flags pick the page for the bottom frame and the ImageFlag
 * passed to the top frame. The request's query string is forwarded to both content frames after
 * attribute escaping.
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

public class wi_0005fproperties_0005fframeset extends HttpJspBase {


  /**
   * Set by the first request inside the double-checked block in _jspService, so _jspx_init runs
   * only until the flag is seen as true.
   */
  static private boolean _jspx_inited=false;

  public final void _jspx_init()
       throws JspException
  {
  }

  // Escapes text for use inside a double-quoted HTML attribute; null prints as "null"
  private static String escapeHtmlAttr(String text)
  {
    if (text == null)
      return "null";
    // The buffer starts at the input length and grows as entities expand, so `a"b` becomes
    // `a&quot;b`.
    StringBuffer sb = new StringBuffer(text.length());
    for (int idx = 0; idx < text.length(); idx++) {
      char ch = text.charAt(idx);
      switch (ch) {
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote is also turned into an entity, so the result fits inside single-quoted
        // attributes as well as double-quoted ones.
        case '\'': sb.append("&#39;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        default: sb.append(ch);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {

    JspFactory __jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String value = null;

try {
      if (!_jspx_inited) {
        synchronized(this) {
          if (!_jspx_inited){
            _jspx_init();
            _jspx_inited=true;
          }
        }
      }
      __jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Errors go to /general/errorpage.jsp, and the page joins the HTTP session. Output uses an
      // 8192-character buffer with autoflush on.
      pageContext = __jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config  = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");


WFSession wfsession= null;
boolean __wfsession_SpecialathAttrDef = false;
// Locking on the session makes the lookup and the creation one step, so two concurrent requests in
// a session cannot each store their own WFSession.
synchronized (session) {
	wfsession = (WFSession) pageContext.getAttribute(
			"wfsession", PageContext.SESSION_SCOPE);
	if (wfsession == null) {
		__wfsession_SpecialathAttrDef = true;
		try {
			wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.session.WFSession");
        } catch (ClassNotFoundException exc) {
			// Both failure paths propagate to the Throwable handler at the end, which passes them
			// to the error page.
			throw new InstantiationException(exc.getMessage());
        } catch (Exception exc) {
			throw new ServletException(
					" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
		}
		pageContext
				.setAttribute("wfsession", wfsession,PageContext.SESSION_SCOPE);
	}
}

      out.write("\r\n");


WFApplication wfapplication= null;
boolean __wfapplication_SpecialNathAttrDef = false;
// The same find-or-create pattern as above, but in application scope, so one WFApplication and its
// bundle cache are shared by every session.
synchronized (application) {
	wfapplication = (WFApplication) pageContext.getAttribute(
			"wfapplication", PageContext.APPLICATION_SCOPE);
	if (wfapplication == null) {
		__wfapplication_SpecialNathAttrDef = true;
		try {
			wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.application.WFApplication");
        } catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
        } catch (Exception exc) {
			throw new ServletException(
					" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
		}
		pageContext.setAttribute("wfapplication", wfapplication,PageContext.APPLICATION_SCOPE);
	}
}

      out.write("\r\n\r\n");

	String strAppPath = pageContext.getServletContext().getRealPath("/");
	// A separator is appended only when it is missing, e.g. "/srv/app" becomes "/srv/app/".
	if (strAppPath != null && !strAppPath.endsWith(File.separator))
		strAppPath = strAppPath + File.separator;
	String strEncoding = "";
	String strLocale = wfsession.getLocale();
	// Bundles are cached under keys built from the locale string, e.g. "genRSB_en-us". A null
	// session locale gives a key ending in "null".
	ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

	if (strLocale == null || genRSB == null) {
		// Fallback order is the session locale, then the Locale parameter, then Accept-Language,
		// then the configured Locale defaulting to "en-us". Empty strings and "null" are treated
		// as absent.
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : request.getHeader("Accept-Language");
		strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : WFConfiguration.getConfValue("Locale", "en-us");
		Locale	 m_locale=null;
		// Only the first comma-separated token is kept, so a header of "fr-FR,en;q=0.8" leaves
		// "fr-FR".
		java.util.StringTokenizer st = new java.util.StringTokenizer(strLocale, ",");
		if(st.hasMoreTokens())
		{
			String tokenStr = "";
			tokenStr = st.nextToken();
			strLocale = tokenStr;
		}
    
		// The string is split at the first hyphen into language and country, so "fr-FR" becomes
		// Locale("fr", "FR") and "de" becomes Locale("de", "").
		int i = strLocale.indexOf("-");
		if(i==-1)
		{
			m_locale = new Locale(strLocale, "");
		}
		else
		{
			m_locale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
		}

		Locale bundleLocale = ResourceBundle.getBundle("wdgen", m_locale).getLocale();
		// The name is rebuilt from the locale of the bundle actually loaded, with the country in
		// lower case. For example, "en-US" becomes "en-us", and "fr-FR" becomes "fr" when only a
		// French bundle without a country exists. Session and cache keys then share this spelling.
		strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
		wfsession.setLocale(strLocale);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		// On a cache miss, both bundles are loaded, stored and read back from the map. The casts
		// need bundles backed by properties files, otherwise the ClassCastException reaches the
		// error page.
		if (genRSB == null) {

			PropertyResourceBundle headerRSB;
			headerRSB = (PropertyResourceBundle) ResourceBundle.getBundle( "wdgen",  m_locale); 
			wfapplication.getAppObject().put("genRSB_"+strLocale, headerRSB);
			errRSB = (PropertyResourceBundle) ResourceBundle.getBundle( "wderrorCodes", m_locale);
			wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB);
			genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
		}

	}
	// The configured Encoding wins over the bundle's Encoding entry. The content type is then set
	// again with this charset, replacing the ISO-8859-1 set at the start.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+ strEncoding);
	// These three headers keep browsers and proxies from caching the frameset.
	response.setHeader("Cache-Control", "no-store");
	response.setHeader("Pragma", "no-cache");
	response.setDateHeader("Expires", 0);

      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_WIPROPERTY"));
      out.write("</title>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/history.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n</head>\r\n\r\n<script>\r\n\tvar reportType = \"P\";\r\n\tvar bEnableProp=false;\r\n\tvar propcessname='';\r\n\tvar processName = decode_utf8('");
      // ProcessName goes through WFUtility.encode on the server and through decode_utf8 in the
      // browser script.
      out.print(WFUtility.encode(request.getParameter("ProcessName")));
      out.write("');\r\n</script>\r\n\r\n");


	String targetJspName = "wi_properties_display.jsp";
	String graphicalTodisplay = WFConfiguration.getConfValue("GraphicalDisplayFlag", "N");
	String viewTodisplay = WFConfiguration.getConfValue("HistoryFlag", "P");
	String ImageFlag = "P";
	// With GraphicalDisplayFlag Y, HistoryFlag T picks the text history page and G picks the
	// graphical history page. Otherwise both T and G pick the text history page. Any other
	// combination keeps the properties page, with ImageFlag P.
	if((graphicalTodisplay == "Y") || (graphicalTodisplay.equalsIgnoreCase("Y"))){ 
		if(viewTodisplay.equalsIgnoreCase("T")){
			targetJspName = "wi_history_display.jsp";
			ImageFlag = "H";
		}else if(viewTodisplay.equalsIgnoreCase("G")){
			targetJspName = "wi_history_graphical_display.jsp";
			ImageFlag = "H";
		}
	}else{
		if((viewTodisplay.equalsIgnoreCase("T")) || (viewTodisplay.equalsIgnoreCase("G"))){
			targetJspName = "wi_history_display.jsp";
			ImageFlag = "H";
		}
	}

      out.write("\r\n<script>\r\nvar viewFlag = \"");
      out.print(viewTodisplay);
      out.write("\";\r\nvar graphicalViewFlag = \"");
      out.print(graphicalTodisplay);
      out.write("\";\r\n\r\n</script>\r\n<frameset border=0 rows=\"140,*,5%,0.1%\" onload=\"window.self.focus();\">\r\n\t");
      out.write("\r\n\t<frame name=\"wi_topfrm\" scrolling='no' src=\"wi_properties_top.jsp?");
      // The incoming query string is escaped before the extra flags are appended. A request
      // without a query string prints "null" here.
      out.print(escapeHtmlAttr(request.getQueryString()));
      out.write("&ImageFlag=");
      out.print(ImageFlag);
      out.write("&ReportFlag=");
      out.print(viewTodisplay);
      out.write("&graphicalTodisplay=\r\n\t");
      out.print(graphicalTodisplay);
      out.write("\">\r\n\t<frame name=\"wi_bottomfrm\" scrolling='auto' src=\"");
      out.print(targetJspName);
      out.write('?');
      out.print(escapeHtmlAttr(request.getQueryString()));
      out.write("\">\r\n\t<frame name=\"button_frame\" scrolling=\"no\" src=\"wi_properties_button.jsp\">\r\n\t<frame name=\"blank_frame\" scrolling=\"no\" src=\"/webtop/html/blank.htm\">\r\n  <noframes>\r\n  <body LINK=\"#0000ff\" VLINK=\"#800080\">\r\n  <p>");
      out.print(genRSB.getString("NO_FRAME_SUPPORT"));
      out.write("</p>\r\n  </body>\r\n  </noframes>\r\n</frameset>\r\n</html>");
    } catch( Throwable t) {
        // Clearing the unflushed buffer stops partial frameset markup from being mixed with the
        // error page output. Text that was already flushed stays sent.
        if (out != null && out.getBufferSize() != 0)
           out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
        return;
    } finally {
        // This runs on every path, including the early return after handlePageException, so the
        // page context is always released.
        if (__jspxFactory != null) __jspxFactory.releasePageContext(pageContext);
    }
  }
}
