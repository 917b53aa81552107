/*
 * Renders the HTML form for checking a new version of a document back in, posting the chosen file
 * and a version comment as multipart data to checkinprocess.jsp. Each request first obtains a
 * session-scoped WFSession and an application-scoped WFApplication, creating and storing either
 * one when absent. It then resolves the user's locale and fetches the general and error resource
 * bundles cached in the application object under that locale tag. The general bundle supplies the
 * encoding, text direction, alignment words, image path and every label written into the page. The
 * request parameters DocId, DocName, AttachmentIndex, VersionNo and Extension are echoed into
 * script variables and hidden fields, and any throwable discards the buffered output and goes to
 * the page context's error handling.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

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

public class checkin extends HttpJspBase {

	
	  /**
	   * Set by the first request that passes the check in _jspService; being static, it is shared
	   * by every instance of the class.
	   */
	  private static boolean _jspx_inited = false;

	  private static String escapeJs(String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == 0x2028 || c == 0x2029) {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) sb.append('0');
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	  }

	  /**
	   * Replaces the five HTML-special characters with entities for use inside double-quoted
	   * attribute values, and null gives null. Example: Tom & "Jerry" becomes Tom &amp;
	   * &quot;Jerry&quot;.
	   */
	  private static String escapeHtml(String s) {
		if (s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	  }

	  /**
	   * Hook run once before the first request is served; it does nothing here.
	   */
	  public final void _jspx_init() throws JspException {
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
	    String value = null;
	    try {

		  if (!_jspx_inited) {
		    synchronized (this) {
		      // The flag is tested again inside the lock so that two requests arriving together
		      // run _jspx_init only once.
		      if (!_jspx_inited) {
			_jspx_init();
			_jspx_inited = true;
		      }
		    }
		  }
		  _jspxFactory = JspFactory.getDefaultFactory();
		  // This first content type is replaced further down, once the configured or bundle
		  // encoding is known.
		  response.setContentType("text/html;charset=ISO-8859-1");
		  // The page context sends uncaught errors to /general/errorpage.jsp, joins the HTTP
		  // session, and buffers 8192 characters with auto-flush, so output below that size can
		  // still be cleared by the catch block.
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
			boolean _jspx_th_bean_wfsession_0 = false;
			// Locking the session makes lookup and creation one step, so concurrent requests in
			// one session share a single WFSession instead of each storing its own.
			synchronized (session) {
				wfsession = (com.garlevel.wfdesktop.session.WFSession) pageContext.getAttribute(
						"wfsession", PageContext.SESSION_SCOPE);
				if (wfsession == null) {
					_jspx_th_bean_wfsession_0 = true;
					try {
						wfsession = (com.garlevel.wfdesktop.session.WFSession) java.beans.Beans
								.instantiate(this.getClass().getClassLoader(),
									"com.garlevel.wfdesktop.session.WFSession");
					} catch (ClassNotFoundException exc) {
						throw new InstantiationException(exc.getMessage());
					} catch (Exception exc) {
						throw new ServletException(
								" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
					}
					pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
				}
			}
			out.write("\r\n");
			WFApplication wfapplication = null;
			boolean _jspx_th_bean_wfapplication_0 = false;
			// The same lock-then-create pattern on the servlet context gives every session one
			// shared WFApplication.
			synchronized (application) {
				wfapplication = (com.garlevel.wfdesktop.application.WFApplication) pageContext.getAttribute(
						"wfapplication", PageContext.APPLICATION_SCOPE);
				if (wfapplication == null) {
					_jspx_th_bean_wfapplication_0 = true;
					try {
						wfapplication = (com.garlevel.wfdesktop.application.WFApplication) java.beans.Beans
								.instantiate(this.getClass().getClassLoader(),
									"com.garlevel.wfdesktop.application.WFApplication");
					} catch (ClassNotFoundException exc) {
						throw new InstantiationException(exc.getMessage());
					} catch (Exception exc) {
						throw new ServletException(
								" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication",
								exc);
					}
					pageContext.setAttribute("wfapplication", wfapplication,
								PageContext.APPLICATION_SCOPE);
				}
			}
			out.write("\r\n\r\n");

 
	String strApplicationPath=pageContext.getServletContext().getRealPath("/");
	// A trailing separator is added so file names can be appended directly; getRealPath returns
	// null when the application is not served from a directory, which the null check allows for.
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
		strApplicationPath=strApplicationPath+File.separator;
	String strEncoding=""; 
	String strLocale=wfsession.getLocale();
	// Bundles are looked up in the application-wide map by locale tag, for example "genRSB_en-us",
	// and stay null until some request has loaded that locale.
	ResourceBundle genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		// No locale in the session yet, or its bundles not cached: take it from the request
		// parameter, the Accept-Language header or the configured default
		if(strLocale==null || genRSB == null)
		{
			// Reading a parameter parses them all, so a configured encoding is applied first.
			String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
			// Only a non-empty configured value is applied; with the default "" the container's
			// own decoding stays in force.
			if (strConfEncoding.length() > 0)
				request.setCharacterEncoding(strConfEncoding);
			// A locale already held by the session is kept, and the request parameter is read only
			// when the session has none.
			strLocale = (strLocale != null) ? strLocale : ((javax.servlet.ServletRequest)request).getParameter("Locale");
			// Null, empty or the literal text "null" falls through to the Accept-Language header;
			// the same test on the next line falls back to the configured Locale, which defaults
			// to "en-us".
			strLocale=((strLocale==null || strLocale.equalsIgnoreCase(""))||strLocale.equalsIgnoreCase("null") ?request.getHeader("Accept-Language"):strLocale);
			strLocale=((strLocale==null || strLocale.equalsIgnoreCase(""))||strLocale.equalsIgnoreCase("null") ?WFConfiguration.getConfValue("Locale" , "en-us"):strLocale);
			Locale userLocale=null;
			// Accept-Language may list several tags, and only the first token is kept. Example:
			// "fr-CA,fr;q=0.9" yields "fr-CA", which splits at the hyphen into language fr and
			// country CA.
			StringTokenizer st = new StringTokenizer(strLocale, ",");
			if (st.hasMoreTokens()) strLocale = st.nextToken();
			int i=strLocale.indexOf("-");
			// A tag without a hyphen gives a language-only locale, as with "de".
			if(i==-1) userLocale = new Locale(strLocale, "");
			else userLocale =new Locale(strLocale.substring(0,i) , strLocale.substring(i+1));
			// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
			// become cache keys.
			java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
			// Country is lower-cased with English rules, so en_US becomes "en-us". Example: for
			// fr_CA with only a French wdgen bundle, the bundle locale is fr and the tag becomes
			// "fr".
			strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
			// The session keeps the tag such as "en-us", and that string keys the
			// cached bundles as "genRSB_en-us".
			wfsession.setLocale(strLocale);
			genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
			// Only the first request for a locale loads both bundles and stores them; later
			// requests reuse the cached objects.
			if(genRSB==null)
			{
				PropertyResourceBundle genRSB1 = ((PropertyResourceBundle)java.util.ResourceBundle.getBundle("wdgen",userLocale));
				wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);

				PropertyResourceBundle errRSB1 = ((PropertyResourceBundle)java.util.ResourceBundle.getBundle("wderrorCodes",userLocale));
				wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
				// Reading back from the map leaves genRSB and errRSB holding whatever the map
				// contains after the two puts.
				genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
				errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
			}
		}
// A configured Encoding wins over the general bundle's Encoding entry. The chosen value is used
// for request decoding, the response content type, the meta tag and the ENCODING script variable.
strEncoding = WFConfiguration.getConfValue("Encoding" , genRSB.getString("Encoding"));
request.setCharacterEncoding(strEncoding);
response.setContentType("text/html;charset="+strEncoding);
// These three headers keep browsers and proxies from caching the form; an Expires date of 0 lies
// in the past.
response.setHeader("Cache-Control","no-store");
response.setHeader("Pragma","no-cache");
response.setDateHeader ("Expires", 0);

			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n");
			out.write("\r\n<html dir=");
			// HTML_DIR sets the page's text direction, and the LEFT and RIGHT alignment values
			// also come from the bundle, so a right-to-left locale can swap them.
			out.print(genRSB.getString("HTML_DIR"));
			out.write(">\r\n<head><meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out.write("\">\r\n<title>");
			out.print(genRSB.getString("TEXT_CHECKIN_DOCUMENT"));
			out.write("</title>\r\n<link href=\"/webtop/");
			out.print(genRSB.getString("Path") );
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
			out.print(genRSB.getString("Path") );
			out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/chekcindoc.js\"></script>\r\n\r\n<script>\r\nvar wi_object = window.top.wi_object;\r\nvar checkInClicked = false;\r\nvar winArray=new Array();\r\nvar DocId = '");
			// escapeJs suits these single-quoted script strings; a missing parameter prints as the
			// text null, since JspWriter.print writes "null" for a null string.
			out.print(escapeJs(((javax.servlet.ServletRequest)request).getParameter("DocId")));
			out.write("';\r\nvar AttachmentIndex = '");
			out.print(escapeJs(((javax.servlet.ServletRequest)request).getParameter("AttachmentIndex")));
			out.write("';\r\nvar version = '");
			out.print(escapeJs(((javax.servlet.ServletRequest)request).getParameter("VersionNo")));
			out.write("';\r\n</script>\r\n</head>\r\n<body class=\"EWGeneral1\">\r\n<!--pr:2102 begin -->\r\n<form ENCTYPE=\"multipart/form-data\" method=\"POST\" target=\"_self\" action=\"checkinprocess.jsp\">\r\n<!--pr:2102 end -->\r\n<input type=\"hidden\" name=\"DocId\" value=\"");
			// The hidden fields pass DocId, DocName and AttachmentIndex on to checkinprocess.jsp,
			// escaped for the attribute context; Ext and VersionComments are left empty here.
			out.print(escapeHtml(((javax.servlet.ServletRequest)request).getParameter("DocId")));
			out.write("\">\r\n<input type=\"hidden\" name=\"DocName\" value=\"");
			out.print(escapeHtml(((javax.servlet.ServletRequest)request).getParameter("DocName")));
			out.write("\">\r\n<input type=\"hidden\" name=\"AttachmentIndex\" value=\"");
			out.print(escapeHtml(((javax.servlet.ServletRequest)request).getParameter("AttachmentIndex")));
			out.write("\">\r\n<input type=\"hidden\" name=\"Ext\" value>\r\n<input type=\"hidden\" name=\"VersionComments\" value>\r\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\r\n  <tr>\r\n    <td align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\" width=\"60%\"><img src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("images/logo.gif\" alt=\"");
			out.print(genRSB.getString("ALT_LOGO"));
			out.write("\" width=\"125\" height=\"50\"></td>\r\n\t<td width=\"40%\" align=\"");
			out.print(genRSB.getString("RIGHT"));
			out.write("\"><a href=\"\" onclick=\"HelpClick('Check_In_document.htm',winArray);return false;\" target=\"_top\"><img id=\"Help\" src=\"/webtop/");
			out.print(genRSB.getString("Path") );
			out.write("images/help.gif\" border=\"0\" ></a></td>\r\n  </tr>\r\n\t<tr><td width=\"100%\" colspan=2><hr class=EWHLine></td></tr>\r\n</table>\r\n<table border=\"0\" width=\"100%\">\r\n");
			
	String strName = ((javax.servlet.ServletRequest)request).getParameter("DocName");
	// The two Replace calls are given each quote together with its backslash-escaped form, before
	// the name goes through WFUtility.encode into a script string.
	strName = WFUtility.Replace(strName, "'", "\\'");
	strName = WFUtility.Replace(strName, "\"", "\\\"");

			out.write("\r\n    <tr>\r\n      <td class=\"EWSubHeader\">\r\n\t\t  ");
			out.print(genRSB.getString("TEXT_CHECKIN_DOCUMENT"));
			out.write(" &nbsp;&nbsp;\r\n");
	
	String docExt = ((javax.servlet.ServletRequest)request).getParameter("Extension");
	// A null parameter, or the literal text "null", counts as no extension.
	if(docExt == null ) docExt = "";
	if(docExt.equalsIgnoreCase("null")) docExt = "" ;
	// With an extension the script writes the shortened name, a dot and the extension; without one
	// it writes only the name. In both branches the chained replace calls HTML-escape the result
	// in the browser before document.write.
	if(!docExt.equals("")){

			out.write("\r\n\t\t<script>document.write(decode_utf8(getShortName('");
			out.print( WFUtility.encode(strName) );
			out.write("')+\".\"+\"");
			out.print(escapeJs(docExt));
			out.write("\").replace(/&/g,'&amp;').replace(/</g,'&lt;').replace(/>/g,'&gt;').replace(/\"/g,'&quot;'));</script>\r\n\t");
 
	}else{

			out.write("\r\n\t<script>document.write(decode_utf8(getShortName('");
			out.print( WFUtility.encode(strName) );
			out.write("')).replace(/&/g,'&amp;').replace(/</g,'&lt;').replace(/>/g,'&gt;').replace(/\"/g,'&quot;'));\t</script>\r\n\t");

	}

			out.write("\r\n\t</td>\r\n    </tr>\r\n\t<tr><td class=\"EWLabel3\" STYLE=\"text-align:justify;\" >");
			out.print(genRSB.getString("TEXT_DOCCAB_LABEL1_CHECKIN_DOCUMENT"));
			out.write("</td></tr>\r\n  </table>\r\n<br>\r\n<table border=\"0\" width=\"100%\" cellpadding=\"0\" cellspacing=\"5\">\r\n    <tr>\r\n      <td width=\"15%\" class=\"EWLabel1\" valign=\"");
			out.print(genRSB.getString("TOP"));
			out.write("\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\"></td>\r\n      <td width=\"24%\" class=\"EWLabel1\" valign=\"");
			out.print(genRSB.getString("MIDDLE"));
			out.write("\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\">");
			out.print(genRSB.getString("TEXT_NEW_VERSIONNO"));
			out.write("</td>\r\n      <td width=\"61%\"  class=\"EWLabel1\" valign=\"");
			out.print(genRSB.getString("TOP"));
			out.write("\" align=\"");
			out.print(genRSB.getString("LEFT"));
			// The new version number is computed in the browser by getNewVersionNo from the
			// included scripts.
			out.write("\">\r\n      <script>\r\n      document.write(decode_utf8(encode_utf8(getNewVersionNo())));\r\n      </script>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td width=\"15%\" class=\"EWLabel1\" align=\"");
			out.print(genRSB.getString("RIGHT"));
			// The red asterisk marks the file field as required.
			out.write("\"><font color=\"red\" face=\"arial\" size=\"1\">*</font></td>\r\n      <td width=\"24%\" class=\"EWLabel1\" valign=\"");
			out.print(genRSB.getString("MIDDLE"));
			out.write("\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\">");
			out.print(genRSB.getString("LABEL_FILE_NAME"));
			out.write("</td>\r\n      <td width=\"61%\"  class=\"EWLabel1\" valign=\"");
			out.print(genRSB.getString("TOP"));
			out.write("\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\">\r\n      <input type=\"FILE\" name=\"file\" maxlength=\"500\"></td>\r\n    </tr>\r\n    <tr>\r\n      <td width=\"15%\" class=\"EWLabel1\" valign=\"");
			out.print(genRSB.getString("TOP"));
			out.write("\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\"></td>\r\n      <td width=\"24%\" class=\"EWLabel1\" valign=\"");
			out.print(genRSB.getString("MIDDLE"));
			out.write("\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\">");
			out.print(genRSB.getString("LABEL_VERSION_COMMENT"));
			out.write("</td>\r\n      <td width=\"61%\" class=\"EWLabel1\" valign=\"");
			out.print(genRSB.getString("TOP"));
			out.write("\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\">\r\n      <input type=\"text\" name=\"txtVersionComment\" maxlength=\"255\" size=\"20\"></td>\r\n    </tr>\r\n</table>\r\n<br>\r\n<br>\r\n  <table border=\"0\" width=\"100%\" cellpadding=\"0\">\r\n    <tr>\r\n      <td width=\"30%\" align=\"");
			out.print(genRSB.getString("RIGHT"));
			// Check In calls Add(), Undo Checkout calls undoCheckout() and Cancel closes the top
			// window; each handler returns false so the button triggers no default action.
			out.write("\"><input type=\"button\" class=\"EWButton\" value=\"");
			out.print(genRSB.getString("LABEL_CHECKIN"));
			out.write("\" onclick=\"Add(); return false;\" title=\"");
			out.print(genRSB.getString("LABEL_CHECKIN"));
			out.write("\"></td>\r\n      <td width=\"35%\" align=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\"><input type=\"button\" class=\"EWButton\" value=\"");
			out.print(genRSB.getString("LABEL_UNDOCHECKOUT"));
			out.write("\" onclick=\"undoCheckout(); return false;\" title=\"");
			out.print(genRSB.getString("LABEL_UNDOCHECKOUT"));
			out.write("\"></td>\r\n      <td width=\"25%\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\"><input type=\"button\" class=\"EWButton\" value=\"");
			out.print(genRSB.getString("BUTTON_CANCEL"));
			out.write("\" onclick=\"window.top.close(); return false;\" title=\"");
			out.print(genRSB.getString("BUTTON_CANCEL"));
			out.write("\"></td>\r\n    </tr>\r\n  </table>\r\n</form>\r\n</body>\r\n</html>");
	    } catch (Throwable t) {
		// Clearing the buffered output first keeps a half-written form from reaching the browser
		// ahead of the error page.
		if (out != null && out.getBufferSize() != 0)
		  out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(t);
	    } finally {
		// Releasing in finally returns the page context to the factory on success and on error
		// alike.
		if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	    }
	  }
}
