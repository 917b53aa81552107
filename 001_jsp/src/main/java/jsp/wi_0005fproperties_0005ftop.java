/*
 * Renders the header frame of a work-item properties and history view as one HTML page per
 * request. Each request first finds or creates a per-session bean and an application-wide bean. It
 * then resolves the user's locale and loads two resource bundles, which are cached in the
 * application bean's object map under keys built from the locale. The general bundle supplies
 * every label, text direction and path fragment printed afterwards, and its "Encoding" entry sets
 * the request and response character set. Request parameters pick the highlighted tab and seed a
 * script that draws a text/graphical view toggle. Any throwable is passed to the page context's
 * error handling, and the page context is released in finally.
 */
package jsp;

import java.io.IOException;
import java.util.Locale;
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

/**
 * Extends the Jasper runtime base class, whose service entry point calls _jspService for each
 * request.
 */
public class wi_0005fproperties_0005ftop extends org.apache.jasper.runtime.HttpJspBase {

  /**
   * Builds the whole response in one pass: page context, then beans, then locale and bundles, then
   * headers, then markup.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException{
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		String _value = null;
		try {

			// The outer check skips locking once initialised, and the inner check under the lock
			// makes _jspx_init run once even when two first requests arrive together.
			if (_jspx_inited == false) {
				synchronized (this) {
					if (_jspx_inited == false) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// Placeholder content type set before the page context exists; it is replaced further
			// down once the configured encoding is known.
			response.setContentType("text/html;charset=ISO-8859-1");
			// Arguments are the error page used by handlePageException, session participation on,
			// an 8192-byte buffer and autoflush on, so output stays discardable until the buffer
			// first fills.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					"/general/errorpage.jsp", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();


		
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
      com.garlevel.wfdesktop.session.WFSession wfsession = null;
      // Holding the session lock across get, create and store stops two concurrent requests of one
      // session from each creating and storing a separate bean.
      synchronized (session) {
        wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          try {
            // The class is loaded through this page's class loader. A missing class becomes
            // InstantiationException and any other failure becomes ServletException; both reach
            // the outer catch.
            wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
          }
          pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\r\n");
      com.garlevel.wfdesktop.application.WFApplication wfapplication = null;
      // Same find-or-create sequence as above, locked on the servlet context because this bean is
      // shared by every session.
      synchronized (application) {
        wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
          try {
            wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
          }
          pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
      }
      out.write("\r\n\r\n");
      String strImageFlag = null;
      String strLocale = "";
      String strApplicationPath = "";
      String strEncoding = "";
      // getRealPath can return null, so a separator is appended only to a non-null path lacking
      // one; "/srv/app" becomes "/srv/app/" where the separator is '/'.
      strApplicationPath = pageContext.getServletContext().getRealPath("/");
      if (strApplicationPath != null && !strApplicationPath.endsWith(java.io.File.separator)) {
              strApplicationPath = strApplicationPath + java.io.File.separator;
      }

      java.util.ResourceBundle genRSB = null;
      java.util.ResourceBundle errRSB = null;

        // Fast path: a session that already holds a locale normally finds both bundles cached
        // under "genRSB_" plus that locale.
        strLocale = wfsession.getLocale();

        genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
        errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);

        // Slow path, taken when the session has no locale yet or no general bundle is cached for
        // it.
        if(strLocale == null || genRSB == null){
          //retrieve the Locale from the request parameter, else from the header accepting Locale from the client.
          strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
          // Priority order is session locale, then the "Locale" parameter, then the
          // Accept-Language header; empty values and the text "null" (any case) count as absent.
          strLocale = ((strLocale != null) && !(strLocale.equalsIgnoreCase("")) && !(strLocale.equalsIgnoreCase("null"))) ? strLocale:((request.getHeader("Accept-Language")));
          //if no header is set for the locale, the default locale is used from the application property file .
          strLocale = ((strLocale != null) && !(strLocale.equalsIgnoreCase("")) && !(strLocale.equalsIgnoreCase("null"))) ? strLocale : com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale","en-us");
          Locale userLocale = null;
          // Keeps only the first comma-separated entry, so a header of "fr-CA,fr;q=0.8" yields
          // "fr-CA".
          StringTokenizer st=new StringTokenizer(strLocale,",");
          if(st.hasMoreTokens()){
            strLocale = st.nextToken();
          }
         // Splits at the first hyphen: "fr-CA" gives Locale("fr","CA"), while "de" has no hyphen
         // and gives Locale("de","").
         int i = strLocale.indexOf("-");
          //create the locale from  the string
          if(i == -1){
            userLocale = new Locale(strLocale,"");
          }else{
            userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
          }

          // The bundle reports the locale of the properties file that actually matched, so a
          // request for fr-CA resolves to plain fr when only a French file exists.
          Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
          // Normalises to "language" or "language-country" with a lowercase country, for example
          // "fr-ca". This is the form used both for the cache keys and for the session locale.
          strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
          // Storing the normalised locale lets the session's next request take the fast path.
          wfsession.setLocale(strLocale);

          genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
          errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);

          // The casts expect property-file bundles; any other bundle type throws
          // ClassCastException, which the outer catch handles.
          if (genRSB == null) {
                  java.util.PropertyResourceBundle _pRSBb = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wdgen", userLocale);
                  wfapplication.getAppObject().put("genRSB_" + strLocale, _pRSBb);

                  java.util.PropertyResourceBundle _errRSB = (java.util.PropertyResourceBundle)java.util.ResourceBundle.getBundle("wderrorCodes",userLocale);
                  wfapplication.getAppObject().put("errRSB_" + strLocale, _errRSB);


          // Recall from application Scope.
          genRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
          errRSB = (java.util.ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
          }
        }


        // A configured "Encoding" value takes precedence, and the general bundle's own "Encoding"
        // entry is the default.
        strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
        request.setCharacterEncoding(strEncoding);
        // Re-sets the content type so the declared charset matches the resolved encoding instead
        // of the placeholder.
        response.setContentType("text/html;charset=" + strEncoding);
        // These three headers together keep browsers and HTTP/1.0 proxies from caching the page.
        response.setHeader("Cache-Control", "no-store");			//For dont Cache the jsp
        response.setHeader("Pragma", "no-cache");
        response.setDateHeader("Expires",0);

      // Exposes the encoding to client script as the global ENCODING.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");

    

		

			// HTML_DIR comes from the locale's bundle, so text direction follows the resolved
			// language.
			out.write("\r\n<html dir=");
			out.print(genRSB.getString("HTML_DIR"));
			out.write(">\r\n<head>\r\n<title>");
			out.print(genRSB.getString("TITLE_WIHISTORYPROPERTY"));
			out.write("</title>\r\n<link href=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out.write("\">\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"JavaScript\" src=\"/webtop/scripts/history.js\"></script>\r\n</head>\r\n");


    String viewFlag="";
		// escapeHtml returns null for a missing parameter, which keeps the null check below
		// working; a blank title falls back to the bundle's TITLE_WIPROPERTY.
		String strTitleName = escapeHtml(request.getParameter("TitleName"));
    if(strTitleName == null || strTitleName.equalsIgnoreCase("null") || strTitleName.equalsIgnoreCase("")){
	      strTitleName = genRSB.getString("TITLE_WIPROPERTY");
    }
   
   
		// Defaults: ImageFlag "P" highlights the properties tab, ReportFlag "T" marks text view,
		// and graphicalTodisplay is "true".
		strImageFlag = request.getParameter("ImageFlag");
		if(strImageFlag == null || strImageFlag.equalsIgnoreCase("null") || strImageFlag.equalsIgnoreCase("")){
				strImageFlag = "P";
		}
    String strReportFlag = request.getParameter("ReportFlag");
    if(strReportFlag == null || strReportFlag.equalsIgnoreCase("null") || strReportFlag.equalsIgnoreCase("")){
        strReportFlag = "T";
    }
    String graphicalTodisplay = request.getParameter("graphicalTodisplay");
    if(graphicalTodisplay == null || graphicalTodisplay.equalsIgnoreCase("null") || graphicalTodisplay.equalsIgnoreCase("")){
        graphicalTodisplay = "true";
    }

			// displayDiv fills TView only when GraphicalDisplay is exactly "Y" and ImageFlag is
			// 'H'. The default "true" therefore leaves the toggle empty. With Y, H and G, the text
			// view becomes a link and the graphical view a plain label.
			out.write("\r\n<script>\r\n\tvar reportWin;\r\n\tvar allWindows = new Array();\r\n\t\r\n\tfunction displayDiv()\r\n\t{\r\n\t\tvar ImageFlag='");
			// escapeHtml turns ' and \ into entities, so each value stays inside its single-quoted
			// script string; the script sees the entity text, not the original character.
			out.print(escapeHtml(strImageFlag));
			out.write("';\r\n\t\tvar ReportFlag='");
			out.print(escapeHtml(strReportFlag));
			out.write("';\r\n\t\tvar GraphicalDisplay='");
			out.print(escapeHtml(graphicalTodisplay));
			out.write("';\r\n\t\tif(GraphicalDisplay==\"Y\")\r\n\t\t{\r\n\t\t\tif(ImageFlag=='H')\r\n\t\t\t{\r\n\t\t\t\tif(ReportFlag=='G')\r\n\t\t\t\t\twindow.self.TView.innerHTML='<a href=\"\" onClick=\"toggleView(false);return false;\" class=\"EWEnabledLink\">");
			out.print(genRSB.getString("TEXT_VIEW"));
			out.write("</a>/<span class=\"ewlabel\">");
			out.print(genRSB.getString("GRAPHICAL_VIEW"));
			out.write("</span>';\r\n\t\t\t\telse if(ReportFlag=='T')\r\n\t\t\t\t\twindow.self.TView.innerHTML='<span class=\"ewlabel\">");
			out.print(genRSB.getString("TEXT_VIEW"));
			out.write("</span>/<a href=\"\" onClick=\"toggleView(true);return false;\" class=\"EWEnabledLink\">");
			out.print(genRSB.getString("GRAPHICAL_VIEW"));
			out.write("</a>';\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n\r\n");
			out.write("</script>");
			// onload runs displayDiv once the TView div exists, and onunload passes allWindows to
			// closewindows.
			out.write("\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" onload=\"displayDiv()\" onunload=\"closewindows(allWindows);\">\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td width=\"40%\" height=\"58\"><img src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("images/logo.gif\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"60%\" height=\"58\"><div align=\"");
			out.print(genRSB.getString("RIGHT"));
			out.write("\"><table border=\"0\" width=\"50%\">\r\n  <tr>\r\n  <!--WCL_5.0.1.066 Start-->\r\n    <td width=\"75%\">&nbsp;</td>\r\n    <td width=\"15%\"><p align=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\"><div id=\"saveImg\"><a  href=\"#\" target=\"_self\"><img src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("images/save.gif\" width=\"65\" height=\"57\" alt=\"");
			out.print(genRSB.getString("ALT_SAVE"));
			out.write("\"border=\"0\" onclick=\"Save()\"></a></div></td>\r\n    <td width=\"15%\"><p align=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\"><div id=\"printImg\"><a  href=\"#\" target=\"_self\"><img src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("images/icon_print.gif\" width=\"65\" height=\"57\" alt=\"");
			out.print(genRSB.getString("ALT_PRINT"));
			// Print focuses and prints the sibling frame named wi_bottomfrm rather than this
			// header frame.
			out.write("\" border=\"0\" onclick=\"window.top.frames['wi_bottomfrm'].focus(); window.top.frames['wi_bottomfrm'].print();return false;\"></a></div></td>\r\n\t<!--WCL_5.0.1.066 End-->\r\n\t<td width=\"15%\" align=\"");
			out.print(genRSB.getString("RIGHT"));
			out.write("\"><a href=\"\" onclick=\"HelpClick('Viewing_Properties.htm',allWindows);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n  </table>\r\n    </div></td>\r\n  </tr>\r\n  <tr><td width=\"100%\" class=\"EWSubHeader\" colspan=\"2\"><p align=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\"><font color=\"#0000FF\">");
			out.print(strTitleName);
			out.write(" - &nbsp;&nbsp;");
			out.print( escapeHtml(request.getParameter("RegistrationNumber")));
			out.write("</font></td></tr>\r\n  <tr><td width=\"100%\" colspan=\"2\">&nbsp;</td></tr>\r\n  <tr><td colspan=2>\r\n ");
// The active tab gets the "_gr" image and the other tab gets "_bl". The comparison ignores case,
// and any flag other than P or H shows both tabs as "_bl".
if(strImageFlag.equalsIgnoreCase("P")){
			out.write("\r\n\t\t<a href=\"javascript:change('P')\"><img src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("images/tab_properties_gr.gif\" border=\"0\" id=\"Properties\"></a>\r\n ");
} else{
			out.write("\r\n\r\n\t    <a href=\"javascript:change('P')\"><img src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("images/tab_properties_bl.gif\" border=\"0\" id=\"Properties\"></a>\r\n");
}
			out.write("\r\n ");
if(strImageFlag.equalsIgnoreCase("H")){
			out.write("\r\n\t<a href=\"javascript:change('H')\"><img src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("images/tab_history_gr.gif\" border=\"0\" id=\"History\"></a>\r\n ");
} else{
			out.write("\r\n\t<a href=\"javascript:change('H')\"><img src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("images/tab_history_bl.gif\" border=\"0\" id=\"History\"></a>\r\n");
}
			out.write("\r\n\t</td>\r\n  </tr>\r\n\r\n<tr>\r\n        <td width=\"72%\"><p align=\"");
			out.print(genRSB.getString("RIGHT"));
			out.write("\"><div name=\"TView\" id=\"TView\" align=\"");
			out.print(genRSB.getString("RIGHT"));
			// The ProcessForm inputs HistoryBatchSize and ProcessName are emitted empty, and the
			// identifiers come from the current request's parameters.
			out.write("\" top=\"0\"></div><span\r\n        class=\"ewlabel\"></span></td>\r\n</tr>\r\n\r\n<form name=\"ProcessForm\" action=\"saveactivityreport.jsp\" target=\"\" method=\"post\" >\r\n\t<input type=\"hidden\" name=\"RegistrationNumber\" value=\"");
			out.print( escapeHtml(request.getParameter("RegistrationNumber")));
			out.write("\">\r\n\t<input type=\"hidden\" name=\"WorkitemId\" value=\"");
			out.print( escapeHtml(request.getParameter("WorkitemId")));
			// TitleForm posts to wi_properties_top.jsp. Its TitleName, ImageFlag and ReportFlag
			// inputs match the parameters read above, so if they are submitted blank the defaults
			// apply.
			out.write("\">\r\n\t<input type=\"hidden\" name=\"HistoryBatchSize\">\r\n\t<input type=\"hidden\" name=\"ProcessName\">\r\n</form>\r\n\r\n<form name=\"TitleForm\" action=\"wi_properties_top.jsp\" target=\"\" method=\"post\" >\r\n\t<input type=\"hidden\" name=\"RegistrationNumber\" value=\"");
			out.print( escapeHtml(request.getParameter("RegistrationNumber")));
			out.write("\">\r\n\t<input type=\"hidden\" name=\"WorkitemId\" value=\"");
			out.print( escapeHtml(request.getParameter("WorkitemId")));
			out.write("\">\r\n\t<input type=\"hidden\" name=\"TitleName\">\r\n\t<input type=\"hidden\" name=\"ImageFlag\">\r\n\t<input type=\"hidden\" name=\"ReportFlag\">\r\n\t<input type=\"hidden\" name=\"graphicalTodisplay\" value=\"");
			out.print(escapeHtml(graphicalTodisplay));
			out.write("\">\r\n</form>\r\n</table>\r\n</body>\r\n</html>");
		} catch (Throwable t) {
			// Clearing discards any still-buffered partial markup before the error page is
			// rendered; an unbuffered writer has nothing to clear.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// Delegates to the error page named when the page context was created.
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// Runs on success and failure alike, so the page context is always released once
			// obtained.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}

  // Escapes request values written into the page; null stays null so it still prints as "null".
  private static String escapeHtml(String value) {
    if (value == null) {
      return null;
    }
    // The initial capacity is the input length, and the buffer grows as entities are added: "a<b"
    // (3 chars) becomes "a&lt;b" (6 chars).
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        // Backslash is encoded too, so a value written into a script string cannot start an escape
        // sequence.
        case '\\': sb.append("&#92;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Empty initialisation hook, run at most once through the guarded block in _jspService.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  /**
   * Static, so one flag is shared by every instance of this page class; it is set only after
   * _jspx_init returns.
   */
  private static boolean _jspx_inited = false;
}
