/*
 * Handles the form post that sets, updates or deletes a user's work diversion, then renders a
 * small result page. _jspService first fetches the session-scoped WFSession and application-scoped
 * WFApplication beans, creating each one if it is absent. It then resolves the user's locale and
 * the cached resource bundles that supply all page text and the output encoding. The Option
 * parameter picks an operation code; Update calls WFUser.WFSetDiversionforUser twice (delete, then
 * insert) and the other options call it once, and a failing MainCode becomes a WFException. A
 * non-empty FailedInfo produces a status message with a close button, otherwise a hidden form
 * carrying DivertUserIndex is written, and any exception goes to /general/errorpage.jsp through
 * the page context.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.xmlapi.WFUser;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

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

public class setdiversion_0005fprocess extends HttpJspBase {


  /**
   * Static flag checked twice around the lock in _jspService, so _jspx_init runs at most once per
   * class load even under concurrent first requests.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
       throws JspException {
  }

  // Escapes text for use inside an HTML attribute; null stays null so it prints as "null"
  private static String escapeHtml(String value) {
    if (value == null) return null;
    StringBuilder sb = new StringBuilder(value.length());
    for (int k = 0; k < value.length(); k++) {
      char c = value.charAt(k);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // The single quote must be escaped because the hidden input written on the success page
        // wraps its value in single quotes.
        case '\'': sb.append("&#39;"); break;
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

  try {
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
    _jspxFactory = JspFactory.getDefaultFactory();
    // Provisional charset; it is replaced once the real encoding is known from configuration or
    // the bundle.
    response.setContentType("text/html;charset=ISO-8859-1");
    // Error page /general/errorpage.jsp, session participation on, an 8192-byte buffer and
    // autoflush; a WFException thrown further down is passed by handlePageException to that error
    // page.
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
boolean Did_createBeanwfsession = false;
    // Locking on the session means concurrent requests in one session create and store at most one
    // WFSession.
    synchronized(session) {
        wfsession = (WFSession)pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
            Did_createBeanwfsession = true;
            try {
                wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
            }
            catch (ClassNotFoundException exc) {
                throw new InstantiationException(exc.getMessage());
            }
            catch (Exception exc) {
                throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
            }
            pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
    }
out.write("\r\n");
WFApplication wfapplication = null;
boolean Did_createBeanwfapplication = false;
    // Same create-once pattern at application scope, locked on the servlet context, so every
    // session shares one WFApplication.
    synchronized(application) {
        wfapplication = (WFApplication)pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
            Did_createBeanwfapplication = true;
            try {
                wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
            }
            catch (ClassNotFoundException exc) {
                throw new InstantiationException(exc.getMessage());
            }
            catch (Exception exc) {
                throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
            }
            pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
    }

out.write("\r\n\r\n");

// getRealPath may return null, in which case the value stays null; otherwise it is made to end
// with the platform separator.
String strApplicationPath = pageContext.getServletContext().getRealPath("/");
if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
    strApplicationPath = strApplicationPath + File.separator;

String strEncoding = "";
String strLocale = wfsession.getLocale();
// Bundles are cached in the application object under "genRSB_" or "errRSB_" plus the locale tag; a
// null session locale yields the key "genRSB_null", which normally misses and forces the fallback
// below.
ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

if(strLocale == null || genRSB == null)
{
	// Fallback order: session locale, then the Locale parameter, then the Accept-Language header,
	// then the configured Locale defaulting to "en-us"; an empty string or the text "null" counts
	// as absent at each step.
	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	strLocale = (((strLocale == null || strLocale.equalsIgnoreCase("")) || strLocale.equalsIgnoreCase("null")) ? request.getHeader("Accept-Language") : strLocale);
	strLocale = (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null") ? WFConfiguration.getConfValue("Locale", "en-us") : strLocale);

	Locale userLocale = null;
	// Only the part before the first comma is kept, and a hyphen splits language from country,
	// e.g. "fr-FR,en;q=0.8" becomes Locale("fr", "FR").
	StringTokenizer st = new StringTokenizer(strLocale, ",");
	if(st.hasMoreTokens())
		strLocale = st.nextToken();
	int i = strLocale.indexOf("-");
	if ( i == -1 )
		userLocale = new Locale(strLocale, "");
	else
		userLocale = new Locale(strLocale.substring(0, i),strLocale.substring(i+1));

	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// Rebuilds the tag from the bundle's own locale with a lower-cased country, e.g. a bundle for
	// en_US gives "en-us" and a language-only bundle for fr gives "fr"; this tag is stored in the
	// session so later requests hit the cache directly.
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	wfsession.setLocale(strLocale);

	genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
	errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
	// On a cache miss both bundles are loaded for the same user locale and stored together, so the
	// general and error bundles always share one key suffix; the cast assumes properties-file
	// bundles.
	if(genRSB == null)
	{
		PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);
		wfapplication.getAppObject().put("genRSB_" + strLocale,genRSB1);
		PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);
		wfapplication.getAppObject().put("errRSB_" + strLocale,errRSB1);
		genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
	}
}
// The configured Encoding wins, falling back to the bundle's Encoding entry; the result sets
// request decoding, the response charset and the ENCODING script variable.
strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
request.setCharacterEncoding(strEncoding);
response.setContentType("text/html;charset="+strEncoding);
// no-store, no-cache and an expired date together keep browsers and proxies from reusing this
// result page.
response.setHeader("Cache-Control", "no-store");
response.setHeader("Pragma", "no-cache");
response.setDateHeader ("Expires", 0);

out.write("\r\n<script>\r\n\tvar ENCODING='");
out.print(strEncoding);
out.write("';\r\n</script>\r\n");
out.write("\r\n<html dir=");
out.print(genRSB.getString("HTML_DIR"));
out.write(">\r\n\r\n<head>\r\n<link href=\"/webtop/");
out.print(genRSB.getString("Path"));
out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
out.print(strEncoding);
out.write("\">\r\n<title>");
out.print(genRSB.getString("TITLE_SET_DIVERSION_FOR_USER"));
out.write("</title>\r\n<script src=\"/webtop/scripts/user_setdiversion.js\"></script>\r\n</head>\r\n");

	String option = request.getParameter("Option");
	String strDivertUserIndex = request.getParameter("DivertUserIndex");
	String strDivertToUserIndex = request.getParameter("DivertToUserIndex");
	String strDivertFromDate = request.getParameter("DivertFromDate");
	String strDivertToDate = request.getParameter("DivertToDate");
	String strDivertCurrentWorkitemFlag = request.getParameter("DivertCurrentWorkitemFlag");
	WFXmlResponse DivertOutputXml = new WFXmlResponse("");
	String strOperation = null;
	// Update and Set both map to insert "I", Delete maps to "D"; the Update branch below does not
	// use this value because it issues its own delete and insert.
	if(option.equalsIgnoreCase("Update"))strOperation = "I";
	else if(option.equalsIgnoreCase("Set"))strOperation = "I";
	else if(option.equalsIgnoreCase("Delete"))strOperation = "D";
	String strDivertOutputXml = null;

	int nDivertMainCode = 0;
	if(!option.equalsIgnoreCase("Update"))
	{
		// The five diversion values come straight from the request parameters; the response XML is
		// parsed into the reused DivertOutputXml.
		strDivertOutputXml = WFUser.WFSetDiversionforUser(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), strDivertUserIndex, strDivertToUserIndex, strDivertFromDate, strDivertToDate, strDivertCurrentWorkitemFlag, strOperation);
		DivertOutputXml.setXmlString(strDivertOutputXml);
		// A non-numeric MainCode makes parseInt throw, which also ends at the error page.
		nDivertMainCode = Integer.parseInt(DivertOutputXml.getVal("MainCode"));
		// Zero and negative codes pass, and so does 18; any other positive code is raised as a
		// WFException built from the response fields with the context "Set user diversion".
		if (nDivertMainCode > 0 && nDivertMainCode != 18)
		{
			throw new WFException(DivertOutputXml.getVal("MainCode"), DivertOutputXml.getVal("SubErrorCode"), DivertOutputXml.getVal("TypeOfError"), DivertOutputXml.getVal("Subject"), DivertOutputXml.getVal("Description"), "Set user diversion");
		}
	}
	else
	{
		//delete the diversion
		strDivertOutputXml = WFUser.WFSetDiversionforUser(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), strDivertUserIndex, null, null, null, null, "D");
		DivertOutputXml.setXmlString(strDivertOutputXml);
		nDivertMainCode = Integer.parseInt(DivertOutputXml.getVal("MainCode"));
		if (nDivertMainCode > 0 && nDivertMainCode != 18)
		{
			throw new WFException(DivertOutputXml.getVal("MainCode"), DivertOutputXml.getVal("SubErrorCode"), DivertOutputXml.getVal("TypeOfError"), DivertOutputXml.getVal("Subject"), DivertOutputXml.getVal("Description"), "Set user diversion");
		}
		//add the diversion with the changes
		strDivertOutputXml = WFUser.WFSetDiversionforUser(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), strDivertUserIndex, strDivertToUserIndex, strDivertFromDate, strDivertToDate, strDivertCurrentWorkitemFlag, "I");
		DivertOutputXml.setXmlString(strDivertOutputXml);
		nDivertMainCode = Integer.parseInt(DivertOutputXml.getVal("MainCode"));
		if (nDivertMainCode > 0 && nDivertMainCode != 18)
		{
			throw new WFException(DivertOutputXml.getVal("MainCode"), DivertOutputXml.getVal("SubErrorCode"), DivertOutputXml.getVal("TypeOfError"), DivertOutputXml.getVal("Subject"), DivertOutputXml.getVal("Description"), "Set user diversion");
		}
	}
	// FailedInfo is read from the last response parsed, which for Update is the insert call.
	String strFailedList = DivertOutputXml.getVal("FailedInfo");
   	// A non-empty FailedInfo shows the DIVERSION_ALREADY_SET message and a button that closes the
   	// parent window instead of reloading.
   	if(!strFailedList.equals("")){
   	    out.write("\r\n<body>\r\n\t<table border=0 width=100%>\r\n\t\t<tr>\r\n\t\t\t<td><img src=/webtop/");
        out.print(genRSB.getString("Path"));
        out.write("images/logo.gif width=125 height=50></td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t\t<td class=EWSubHeader colspan=2>");
        out.print(genRSB.getString("TH_STATUS"));
        out.write("</td>\r\n\t\t\t</tr>\r\n\t\t<tr height=25>\r\n\t\t<td height=25>&nbsp;</td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t\t<td class=EWErrorMessage colspan=2>");
        out.print(genRSB.getString("DIVERSION_ALREADY_SET"));
        out.write("</td>\r\n\t\t</tr>\r\n\t\t<tr height=25>\r\n\t\t<td height=25>&nbsp;</td>\r\n\t\t</tr>\r\n\t\t<tr>\r\n\t    <td align=\"");
        out.print(genRSB.getString("CENTER"));
        out.write("\"><input type=\"button\" value=\"");
        out.print(genRSB.getString("BUTTON_CLOSE"));
        out.write("\" name=\"B1\" class=\"EWButton\" onclick=\"window.parent.close();return false;\"></td>\r\n\t\t</tr>\r\n\r\n\t</table>\r\n</body>\r\n");
   	}
   	else{
   	    // Success page: onload runs Reload(), and the form is aimed at setdiversion.jsp in the
   	    // frame setdiversionfromuserview with the diverted user's index.
   	    out.write("\r\n<body onload=\"Reload();return false;\">\r\n\t<FORM Name=dataForm METHOD=POST ACTION=\"setdiversion.jsp\" TARGET=\"setdiversionfromuserview\">\r\n\t<input type=\"hidden\" name=\"DivertUserIndex\" value=\'");
    out.print(escapeHtml(request.getParameter("DivertUserIndex")));
    out.write("\'>\r\n\t<input type=\"hidden\" name=\"DivertUserName\" value>\r\n</FORM>\r\n\r\n</body>\r\n\t");
   	}

out.write("\r\n");

  } catch (Throwable t) {
    // Discards partly written output so the error page does not render after half of this page.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Runs on both success and failure, so the page context is always returned to the factory.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
