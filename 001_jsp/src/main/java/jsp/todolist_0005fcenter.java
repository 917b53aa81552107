/*
 * Renders the HTML to-do list panel for a work item view. It first finds or creates the
 * per-session WFSession and the shared WFApplication beans. It then works out the user's locale
 * and loads the "wdgen" and "wderrorCodes" resource bundles, caching them in the application's
 * object map. Next it sets the response encoding and no-cache headers and reads the item count and
 * the two view flags from the request. Finally it writes the page head, the toggle links between
 * the normal and complete views, and either one placeholder row per to-do item or a "not
 * associated" message.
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

public class todolist_0005fcenter extends HttpJspBase {
  /**
   * Static, so every instance of this class and every request share it; the check-lock-check in
   * _jspService runs _jspx_init at most once after it is set.
   */
  private static boolean inited = false;

  // Escapes every character other than ASCII letters and digits as a JavaScript unicode escape,
  // so request values can be placed safely inside JS strings and HTML attributes.
  private static String escapeJs(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int k = 0; k < s.length(); k++) {
      char c = s.charAt(k);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
        sb.append(c);
      } else {
        sb.append(String.format("\\u%04x", (int) c));
      }
    }
    return sb.toString();
  }

  public final void _jspx_init() throws JspException {
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory       _jspFactory = null;
    PageContext      pageContext = null;
    HttpSession      session = null;
    ServletContext   application = null;
    ServletConfig    config = null;
    JspWriter        out = null;
    Object           page = this;
    String           value = null;

    try {
      // The second test inside the lock stops two requests that both saw false from both running
      // the init.
      if (!inited) {
        synchronized (this) {
          if (!inited) {
            _jspx_init();
            inited = true;
          }
        }
      }
      _jspFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Sets the error page that handlePageException forwards to, asks for a session, and uses an
      // 8192-char auto-flushing buffer; the buffer is what lets the catch block discard partial
      // output.
      pageContext = _jspFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config  = pageContext.getServletConfig();
      session = pageContext.getSession();
      out     = pageContext.getOut();


      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

WFSession wfSession = null;
boolean specialWfSessionFlag = false;
// Locking on the session stops two concurrent requests of one user from each creating a bean;
// scope 3 is PageContext.SESSION_SCOPE, so the bean persists across requests of that session.
synchronized (session) {
	wfSession = (WFSession) pageContext.getAttribute("wfsession", 3);
	if (wfSession == null) {
		specialWfSessionFlag = true;
		try {
			wfSession = (WFSession) Beans.instantiate(getClass().getClassLoader(),
					"com.garlevel.wfdesktop.session.WFSession");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(
					" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession",
					exc);
		}
		pageContext.setAttribute("wfsession", wfSession, 3);
	}
 }

      out.write("\r\n");

WFApplication wfApplication = null;
boolean specialWfApplicationFlag = false;
// Scope 4 is application scope, so one WFApplication is shared by all users; the lock on the
// servlet context keeps it to a single instance.
synchronized (application) {
	wfApplication = (WFApplication) pageContext.getAttribute("wfapplication", 4);
	if (wfApplication == null) {
		specialWfApplicationFlag = true;
		try {
			wfApplication = (WFApplication) Beans.instantiate(getClass().getClassLoader(),
					"com.garlevel.wfdesktop.application.WFApplication");
		} catch (ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch (Exception exc) {
			throw new ServletException(
					" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication",
					exc);
		}
		pageContext.setAttribute("wfapplication", wfApplication, 4);
	}
 }

      out.write("\r\n\r\n");

	// getRealPath returns null when the web app has no file-system path, hence the null check
	// before the separator is appended.
	String strApplicationPath	  = (String) pageContext.getServletContext().getRealPath("/");

	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	{
		strApplicationPath		  = strApplicationPath	+ File.separator;
	}

     String strEncoding = "";
	String strLocale = wfSession.getLocale();
	// Bundles are cached per locale string in the application map under keys like "genRSB_en-us",
	// so the key must match the normalized form set on the session below.
	ResourceBundle genRSB = (ResourceBundle)wfApplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle)wfApplication.getAppObject().get("errRSB_"+strLocale);
	// Runs on a user's first visit or when the cache lacks this locale. The fallback order is the
	// session locale, then the "Locale" parameter, then the Accept-Language header, then the
	// configured default. Empty strings and the text "null" are skipped after the session value.
	if(strLocale == null || genRSB == null)
	{ 
		strLocale = (strLocale != null) ? strLocale : (String) request.getParameter("Locale");
		strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : (String)request.getHeader("Accept-Language");
		strLocale = (strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")) ? strLocale : WFConfiguration.getConfValue("Locale", "en-us");

		Locale userLocale = null;
		// Keeps only the first comma-separated entry. For example, the header "fr-ca,en;q=0.8"
		// reduces to "fr-ca".
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens()) 
		{
		   strLocale = st.nextToken();
		}
		// Splits at the first hyphen, so "fr-ca" becomes Locale("fr","ca") and "de" becomes
		// Locale("de","").
		int i = strLocale.indexOf("-");
		if(i == -1)
		   userLocale = new Locale(strLocale, "");
		else
		   userLocale = new Locale(strLocale.substring(0,i), strLocale.substring(i+1));

		// Uses the locale of the bundle Java actually found, so an unsupported region collapses to
		// the nearest one that exists. For example, if only the French bundle exists, "fr-ca"
		// becomes "fr". A bundle whose locale has no language falls back to the configured
		// default.
		Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		if (bundleLocale.getLanguage().length() > 0)
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() > 0 ? "-" + bundleLocale.getCountry().toLowerCase() : "");
		else
			strLocale = WFConfiguration.getConfValue("Locale", "en-us");
		wfSession.setLocale(strLocale);
		genRSB = (ResourceBundle)wfApplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle)wfApplication.getAppObject().get("errRSB_"+strLocale);
		// Loads both bundles and stores them under the normalized key so later requests take the
		// cached path. The casts require that both bundles are backed by properties files.
		if (genRSB == null)
		{
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
			wfApplication.getAppObject().put("genRSB_"+strLocale, genRSB1);
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfApplication.getAppObject().put("errRSB_"+strLocale, errRSB1);
			genRSB = (ResourceBundle)wfApplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle)wfApplication.getAppObject().get("errRSB_"+strLocale);
		}
	  }
		// A configured "Encoding" value wins over the bundle's own "Encoding" entry. If genRSB is
		// still null here, this throws and the page goes to the error page.
		strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));  			
		request.setCharacterEncoding(strEncoding);
	  	// Replaces the ISO-8859-1 content type set earlier so the declared charset matches the
	  	// encoding used for the page.
	  	response.setContentType("text/html;charset="+strEncoding);		
      	// The three headers together ask HTTP/1.1 and HTTP/1.0 caches, as well as browsers, not to
      	// keep the page; Expires 0 gives a date in the past.
      	response.setHeader("Cache-Control","no-store");
	 	response.setHeader("Pragma","no-cache");
	 	response.setDateHeader ("Expires", 0);


      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");

		// The parameter is required. If it is missing or not an integer, parseInt throws and the
		// request goes to the error page.
		int nNoOfToDoItems = Integer.parseInt(request.getParameter("NoOfToDoItems"));
		String strToDoListFlag = request.getParameter("ToDoListFlag");
		// With no flag the page shows the normal (not complete) list.
		if ( strToDoListFlag==null || strToDoListFlag.equals("") )
		{
			strToDoListFlag = "N";
		}
		// Only null gets the default "S". An empty value is kept, fails the "S" test below, and so
		// gets the two-link layout.
		String strToDoListViewFlag = request.getParameter("ToDoListViewFlag");
		if ( strToDoListViewFlag==null)
		{
			strToDoListViewFlag = "S";
		}

      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<title>");
      out.print(genRSB.getString("TITLE_WORKITEMVIEW"));
      out.write("</title>\r\n<link href=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script src=\"/webtop/");
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/workitem_view.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/validation.js\"></script> \r\n<script language=javascript src=\"/webtop/scripts/date.js\"></script> \r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<MAP NAME=\"\">\r\n\t<AREA SHAPE=\"\" HREF=\"\" COORDS=\"\" ALT=\"\">\r\n</MAP>\r\n<script src=\"/webtop/scripts/todolist.js\"></script>\r\n<script>\r\n\tvar sDateFormat = '");
      out.print(WFConfiguration.getConfValue("DateFormat"));
      out.write("'; \r\n\tvar workableToDoItemCount=0;\r\n\tvar toDoListFlag = \"");
      // The flags come straight from the request and are written inside quoted JS strings, hence
      // the escaping.
      out.print(escapeJs(strToDoListFlag));
      out.write("\";\r\n\tvar todolistViewFlag=\"");
      out.print(escapeJs(strToDoListViewFlag));
      out.write("\";\r\n\tvar wi_object= window.top.wi_object;\r\n</script>\r\n</head>\r\n<body>\r\n");
      out.write("\r\n");

		String strFlag	="";
		// The single link's label names the view the user would switch to: "N" gives the
		// "complete" label.
		if(strToDoListFlag.equalsIgnoreCase("N"))
			strFlag	= genRSB.getString("LABEL_WIVIEW_COMPLETE");
		else
			strFlag	= genRSB.getString("LABEL_WIVIEW_NORMAL");

      out.write("\r\n<form name=\"todoListForm\">\r\n");
 // In the "S" layout one link calls toggleToDoList with the current flag, while the other layout
 // shows both views and greys out the active one.
 if(strToDoListViewFlag.equalsIgnoreCase("S"))
{
      out.write("\r\n<table border=\"0\" width=\"100%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n\t<tr><td  class=\"ewlabel3\" align='");
      out.print(genRSB.getString("RIGHT"));
      out.write("' > <a href=\"#\" class=\"EWTableContents\" onclick=\"toggleToDoList('");
      out.print(escapeJs(strToDoListFlag));
      out.write("');return false;\" >");
      out.print(strFlag);
      out.write("</a></td></tr>\r\n</table>\r\n");
}
else
{
      out.write("\r\n<table border=\"0\" width=\"100%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n  <tr>\r\n");
// Whichever view is current gets the disabled style and a handler that does nothing; the other one
// calls toggleToDoList with its own flag.
if(strToDoListFlag.equalsIgnoreCase("N"))
{
      out.write("\r\n    <td width=\"100%\" class=\"ewlabel3\" align='");
      out.print(genRSB.getString("RIGHT"));
      out.write("'> <a href=\"#\" class=\"EWDisabledLink\" onclick=\"return false;\" >");
      out.print(genRSB.getString("LABEL_WIVIEW_NORMAL"));
      out.write(" &nbsp;/ &nbsp;<a href=\"#\" class=\"EWEnabledLink\" onclick=\"toggleToDoList('C');return false;\" >");
      out.print(genRSB.getString("LABEL_WIVIEW_COMPLETE"));
      out.write("</a></td>\r\n");
}
else
{
      out.write("\r\n\t<td width=\"100%\" class=\"ewlabel3\" align='");
      out.print(genRSB.getString("RIGHT"));
      out.write("'> <a href=\"#\" class=\"EWEnabledLink\" onclick=\"toggleToDoList('N');return false;\" >");
      out.print(genRSB.getString("LABEL_WIVIEW_NORMAL"));
      out.write(" &nbsp;/ &nbsp;<a href=\"#\" class=\"EWDisabledLink\" onclick=\"return false;\" >");
      out.print(genRSB.getString("LABEL_WIVIEW_COMPLETE"));
      out.write("</a></td>\r\n");
}
      out.write("\r\n  </tr>\r\n</table>\r\n");
}
 	// A count of zero shows the "not associated" message instead of a table.
 	if(nNoOfToDoItems!=0)
	{ 
		// The "S" layout uses a wider table than the other layout.
		String width = "95%";
		if(strToDoListViewFlag.equals("S"))
			width = "95%";
		else
			width = "65%";

      out.write("\r\n<table border=\"0\" width=\"");
      out.print(width);
      out.write("\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n");
 	
		// No item data is written here. Each row only calls displayToDoItem and
		// displayToDoItemProperty in the browser, so the number of rows is exactly the requested
		// count.
		for(int i=0 ; i< nNoOfToDoItems ; i++)
		{ 

      out.write("\r\n\t\t<tr>\r\n\t\t<td align=\"");
      out.print(genRSB.getString("LEFT"));
      out.write("\" width=\"13%\" valign ='");
      out.print(genRSB.getString("TOP"));
      out.write("'  class=\"EWLabel3\"><img src=\"/webtop/images/big_bullet.gif\" width=\"12\" height=\"12\" alt=\"\"></td>\r\n\t\t<td width='65%' class='ewlabel1' align='' valign ='");
      out.print(genRSB.getString("TOP"));
      out.write("'>\r\n\t\t<script>document.write(decode_utf8(encode_utf8(displayToDoItem())));</script></td>\r\n\t\t<td width='22%'  valign ='");
      out.print(genRSB.getString("TOP"));
      out.write("' class='ewlabel1'>\r\n\t\t<script>document.write(displayToDoItemProperty());</script>\r\n\t\t</td>\r\n\t\t</tr>\r\n");

		}

      out.write("  \r\n</table>\r\n</form>\r\n");

	}
	else
	{
	
      out.write("\r\n\t<table border=\"0\" width=\"100%\" align=\"");
      out.print(genRSB.getString("CENTER"));
      out.write("\">\r\n\t<tr><td width=\"100%\" class=\"EWLabelBlue\">");
      out.print(genRSB.getString("LABEL_TODOLIST_NOT_ASSOCIATED"));
      out.write("</td></tr>\r\n\t</table>\r\n");
  } 

      out.write("\r\n</body>\r\n</html>");

    } catch (Throwable t) {
    // Any error, including a failed parse or a missing bundle key, throws away buffered output so
    // the error page starts clean, provided nothing was flushed yet.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure, giving the page context back to the factory for reuse.
      if (_jspFactory != null) _jspFactory.releasePageContext(pageContext);
    }
  }
}
