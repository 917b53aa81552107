/*
 * Renders the button bar at the bottom of an exception window. It first finds or creates the
 * per-session WFSession and the application-wide WFApplication beans. It then resolves the user's
 * locale and loads the matching resource bundles, which are cached in the application object.
 * Finally it writes HTML whose labels, text direction and paths come from the "wdgen" bundle. The
 * Mode and ViewFlag request parameters choose which buttons appear and are handed to the page's
 * scripts through jsEscape, while any exception clears the buffered output and goes to the page
 * context's error handling.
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

public class exception_0005fbottom extends HttpJspBase {

  /**
   * Static, so it is shared by every instance; it is set once the first request has run
   * _jspx_init, and later requests skip the synchronized block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty, so the one-time initialization only amounts to flipping _jspx_inited.
   */
  public final void _jspx_init() throws JspException {
  }

  // Escapes a value for use inside a single-quoted JavaScript string literal.
  private static String jsEscape(String s) {
    // Null stays null, and JspWriter.print then writes the text "null", so a missing parameter
    // reaches JavaScript as the string 'null'.
    if (s == null) return null;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Characters are kept unless they could end the literal or the script element:
      // "a'b</script>" becomes a\'b\x3C/script\x3E, so no closing script tag appears inside the
      // value.
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '<': sb.append("\\x3C"); break;
        case '>': sb.append("\\x3E"); break;
        case '\r': sb.append("\\r"); break;
        case '\n': sb.append("\\n"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String  _value = null;
    try {

      // Checked once without the lock and again inside it, so concurrent first requests run
      // _jspx_init only once.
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
      // Requires a session, reserves an 8192-character autoflushing buffer and names
      // /general/errorpage.jsp as the page that handlePageException forwards to.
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
boolean __wfsessionSpecial = false;
// Locking the session makes look-up and create-and-store a single step, so two parallel requests
// of one session cannot each store their own WFSession.
synchronized (session) {
    wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
    if (wfsession == null ){
	__wfsessionSpecial = true;
	try {
	    wfsession = (WFSession) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
	} catch (ClassNotFoundException exc) {
	    // A missing class surfaces as java.lang.InstantiationException and any other creation
	    // failure as a ServletException; both reach the outer catch.
	    throw new InstantiationException(exc.getMessage());
	} catch (Exception exc) {
	    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
	}
	pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
    }
}

      out.write("\r\n");

WFApplication wfapplication = null;
boolean __wfapplicationSpecial = false;
// Same pattern at application scope: one WFApplication serves all sessions, and its app object
// holds the bundle cache used below.
synchronized (application) {
    wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
    if (wfapplication == null ){
	__wfapplicationSpecial = true;
	try {
	    wfapplication = (WFApplication) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
	} catch (ClassNotFoundException exc) {
	    throw new InstantiationException(exc.getMessage());
	} catch (Exception exc) {
	    throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
	}
	pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
    }
}

      out.write("\r\n\r\n");

	// Making sure that Application Path ends with File Separator :This way Application Path can come with or without File Separator as the end character.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	{
		strApplicationPath = strApplicationPath + File.separator;
	}

	String strEncoding = "";
 	String strLocale = wfsession.getLocale();
	// Bundles are cached per locale tag under keys such as genRSB_en-us; with no session locale
	// yet, string concatenation makes the key genRSB_null.
	ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	// Runs when the session has no locale yet or its bundles are not cached. The order is the
	// Locale parameter, then the Accept-Language header, then the configured Locale with "en-us" as
	// its default. An empty value or the text "null" counts as absent.
	if(strLocale == null || genRSB == null)
        {
		// Reading a parameter parses them all, so a configured encoding is applied first.
		String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
		if (strConfEncoding.length() > 0)
			request.setCharacterEncoding(strConfEncoding);
		//..first check the Locale in the URL parameters..
		strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
		strLocale = ((strLocale!=null)&&(!strLocale.equalsIgnoreCase(""))&&(!strLocale.equalsIgnoreCase("null")))?
				strLocale:
				request.getHeader("Accept-Language");

	        strLocale = ((strLocale!=null)&&(!strLocale.equalsIgnoreCase(""))&&(!strLocale.equalsIgnoreCase("null")))?
				strLocale:
				WFConfiguration.getConfValue("Locale", "en-us");
        	Locale userLocale = null;
		
		//..if Locale string contains multiple Locales take only the first one..
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())
			strLocale = st.nextToken();

		// For "fr-CA,fr;q=0.9" the tokenizer keeps "fr-CA", and the split at the first hyphen
		// gives Locale("fr", "CA"); a tag without a hyphen, such as "de", gives a language-only
		// Locale.
		int i = strLocale.indexOf("-");
		if(i == -1)
			userLocale = new Locale(strLocale,"");
		else
		       	userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i + 1));

		// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
		// become cache keys.
		java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
		// Locale upper-cases the country, so it is lowered again: the default "en-us" becomes
		// en_US and, when a wdgen bundle for en_US is found, comes back as the key "en-us".
		strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
		// Once stored, later requests of this session hit the cache look-ups above and skip this
		// block.
		wfsession.setLocale( strLocale );

		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		// Only the first request for a locale loads both bundles; a bundle that is not a
		// PropertyResourceBundle fails the cast and the ClassCastException reaches the outer
		// catch.
		if( genRSB == null ) {
			PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
			wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB1);
			PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
			wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB1);

			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		}
	 }

	 // A configured Encoding wins, and the bundle's Encoding entry is only the fallback, so
	 // locales may differ in charset unless one is configured.
	 strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

	request.setCharacterEncoding( strEncoding );
	// Replaces the ISO-8859-1 content type set before the page context was created.
	response.setContentType("text/html;charset="+strEncoding);
	response.setHeader("Cache-Control", "no-store");
 	response.setHeader("Pragma", "no-cache");
 	response.setDateHeader ("Expires", 0);  

      out.write("\r\n<script>\r\n\tvar ENCODING='");
      		out.print( strEncoding );
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      		out.print( genRSB.getString("HTML_DIR") );
      out.write(">\r\n");
 

  // Both may be null; the checks below put the literal first, so a missing value just fails the
  // comparison.
  String strMode = request.getParameter("Mode");
  String ViewFlag = request.getParameter("ViewFlag");

      out.write("\r\n<head>\r\n<title></title>\r\n<link href=\"/webtop/");
      		out.print( genRSB.getString("Path"));
      out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      		out.print(strEncoding);
      out.write("\">\r\n<script language=\"javascript\" src=\"/webtop/");
      		out.print( genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem_view.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/exception.js\"></script>\r\n<script>\r\n\tvar raiseButtonEnabled = false;\r\n\tvar modifyButtonEnabled = false;\r\n\tvar clearButtonEnabled = false;\r\n\tvar ViewFlag = '");
      		out.print(jsEscape(ViewFlag));
      out.write("';\r\n\tvar strMode = '");
      		out.print(jsEscape(strMode));
      out.write("';\r\n</script>\r\n</head>\r\n<body onLoad =\"EnableButtons(); return false;\" topmargin=\"5\" leftmargin=\"0\" marginheight=\"5\" marginwidth=\"0\">\r\n<form method=\"POST\" name=\"textform\">\r\n  <p align=\"");
      		out.print( genRSB.getString("CENTER") );
      out.write("\">\r\n  ");

	// Mode is matched case-sensitively and ViewFlag case-insensitively. Mode R with ViewFlag N or
	// P shows only Cancel, Mode R with any other ViewFlag shows no buttons, and any other Mode,
	// null included, shows Raise, Modify and Clear.
	if ( "R".equals(strMode) && ( "N".equalsIgnoreCase(ViewFlag) || "P".equalsIgnoreCase(ViewFlag) ) )
	{

      out.write("\r\n\t\t<input type=\"button\" class=\"EWButton\" value=\"");
      		out.print( genRSB.getString("BUTTON_CANCEL") );
      out.write("\" onclick = \"CloseWin();\" name=\"cancel\"></p>\r\n  ");

	}
	else if ( !("R".equals(strMode)) )
	{
      out.write("\t\r\n\t\t<input type=\"button\" value=\"");
      		out.print( genRSB.getString("BUTTON_RAISE") );
      out.write("\" name=\"raise\" class=\"EWButton\" onclick=\"raiseExcep(); return false;\">&nbsp;&nbsp;&nbsp;\r\n\t\t<input type=\"button\" class=\"EWButton\" value=\"");
      		out.print( genRSB.getString("BUTTON_MODIFY") );
      out.write("\" name=\"modify\" onclick=\"modifyExcep(); return false;\">&nbsp;&nbsp;&nbsp;\r\n\t\t<input type=\"button\" class=\"EWButton\" value=\"");
      		out.print( genRSB.getString("BUTTON_CLEAR") );
      out.write("\" onclick=\"clearExcep();\" name=\"clear\">&nbsp; &nbsp;&nbsp;\r\n\t\t");
 	// OK and Cancel are added only for the N or P view; for example, no Mode with ViewFlag "n"
 	// yields five buttons.
 	if( "N".equalsIgnoreCase(ViewFlag) || "P".equalsIgnoreCase(ViewFlag) ){
      out.write("\r\n\t\t\t<input class=\"EWButton\" type=\"button\" value=\"");
      		out.print( genRSB.getString("BUTTON_OK") );
      out.write("\" onClick = \"ExceptionOK();return false;\" name=\"ok\">&nbsp;&nbsp;&nbsp;\r\n\t\t\t<input type=\"button\" class=\"EWButton\" value=\"");
      		out.print( genRSB.getString("BUTTON_CANCEL") );
      out.write("\" onclick = \"CloseWin();\" name=\"cancel\"></p>\r\n\t\t");
} 
	} 
      out.write("\r\n</form>\r\n</body>\r\n</html>");
    } catch( Throwable t ) {
      // Discards unflushed output so the error page does not follow partial markup; anything
      // already autoflushed stays sent.
      if( out != null && out.getBufferSize() != 0 )
        out.clearBuffer();
      if( pageContext != null ) pageContext.handlePageException( t );
    } finally {
      // Runs after success or failure alike, returning the page context to the factory.
      if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
