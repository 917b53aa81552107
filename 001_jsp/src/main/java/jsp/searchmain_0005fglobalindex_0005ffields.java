/*
 * Serves the search frame that lists global index fields. It first gets or creates a
 * session-scoped WFSession and an application-scoped WFApplication, settles the session's locale,
 * and loads that locale's resource bundles. It then writes HTML whose inline script builds one
 * table row for each non-null entry after index 0 of optionframe.globIdArr. The locale is resolved
 * once and stored on WFSession, and the bundles are cached in the WFApplication app object map
 * under "genRSB_" and "errRSB_" keys, so later requests and other sessions reuse them. Any
 * Throwable clears buffered output and goes to the configured error page.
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

/*
 * Renders the global index fields of the search page: one row per global index
 * with a selection checkbox, an operator combo and a value input.
 */
public class searchmain_0005fglobalindex_0005ffields extends HttpJspBase {

    public searchmain_0005fglobalindex_0005ffields( ) {
    }

    /**
     * Static flag shared by every instance, so the empty init hook runs at most once per loaded
     * class.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;

    try {
      // The flag is checked again inside the lock, so two first requests racing here run
      // _jspx_init only once on this instance.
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
      // Sets the error page to "/general/errorpage.jsp", requests a session, and uses an 8192-byte
      // autoflushing buffer; the buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      WFSession wfsession = null;
    
      boolean _jspx_specialwfsession = false;
    
      // Locking on the HttpSession means concurrent requests in one session see or create a single
      // WFSession rather than each storing its own.
      synchronized (session) {
        wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          _jspx_specialwfsession = true;
          try {
        wfsession =
        (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
          } catch (ClassNotFoundException exc) {
        // A missing class is rethrown as a checked InstantiationException; like every other
        // failure here, it ends in the Throwable handler and the error page.
        throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
          }
          pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
      }// end of synchronization block
      out.write("\r\n");
      WFApplication wfapplication = null;
    
      boolean _jspx_specialwfapplication = false;
    
      // Same get-or-create pattern at application scope, locked on the ServletContext so all
      // sessions share one WFApplication.
      synchronized (application) {
        wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
          _jspx_specialwfapplication = true;
          try {
        wfapplication =
        (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
          } catch (ClassNotFoundException exc) {
        throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
          }
          pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
      }// end of synchronization block
      out.write("\r\n\r\n");

			// getRealPath can return null when the web application is not unpacked on disk, hence
			// the null guard before the separator is appended.
			String strApplicationPath = pageContext.getServletContext().getRealPath("/");
			if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
				strApplicationPath = strApplicationPath + File.separator;
			}
			String strEncoding = "";
			//Determine the locale for the session
	
			String strLocale = wfsession.getLocale();
			// The key is built even when strLocale is null; that lookup simply misses and the
			// block below resolves the locale.
			ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
			ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
			if (strLocale == null || genRSB == null) { //No locale in the session, or no bundles cached for it
				//Try the request parameter first, then the Accept-Language header, then the configured default
				if (strLocale == null) strLocale = request.getParameter("Locale");
				strLocale =
					(strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))
						? strLocale
						: request.getHeader("Accept-Language");
						// Final fallback is the configured "Locale" value, defaulting to "en-us".
						strLocale =
						(strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))
							? strLocale
							: WFConfiguration.getConfValue("Locale", "en-us");
							Locale userLocale = null;
							// Accept-Language can list several languages; only the first
							// comma-separated token is used, e.g. "fr-CA,fr;q=0.9" becomes
							// "fr-CA".
							StringTokenizer st = new StringTokenizer(strLocale, ",");
							if (st.hasMoreTokens()) {
								strLocale = st.nextToken();
							}
							// Splits on the first hyphen: "fr-CA" gives Locale("fr","CA"), and
							// "de" gives Locale("de","").
							int i = strLocale.indexOf("-");
							if (i == -1) {
								userLocale = new Locale(strLocale, "");
							} else {
								userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
							}
							// The key is the locale of the bundle actually found, so only locales with a bundle of
							// their own become keys.
							Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
							// Rebuilds the key from the bundle's own locale, e.g. a bundle for
							// fr_CA gives "fr-CA" and a bundle for fr alone gives "fr".
							strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
							wfsession.setLocale(strLocale);
							// A second lookup under the normalized key, since another session may
							// already have cached bundles for the same resolved locale.
							genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
							errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
							if (genRSB == null) {
								// The cast requires the wdgen and wderrorCodes bundles to be
								// PropertyResourceBundle instances; otherwise a ClassCastException
								// reaches the error page.
								PropertyResourceBundle genRSB1 =
									(PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
									wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);
									// The error bundle is looked up with userLocale but cached
									// under the key derived from the wdgen bundle's locale.
									PropertyResourceBundle errRSB1 =
										(PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
										wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);
															genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
	
										errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
			
							}
							
							
					}
				
					// A configured "Encoding" value wins, and the bundle's "Encoding" entry is
					// only the default; genRSB must be non-null here, which the block above
					// ensures for new locales.
					strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
						request.setCharacterEncoding(strEncoding);
						// Replaces the ISO-8859-1 content type set at the start; this works
						// because only a few newlines have been written into the uncommitted
						// buffer.
						response.setContentType("text/html;charset=" + strEncoding);

				response.setHeader("Cache-Control", "no-store");
				response.setHeader("Pragma", "no-cache");
				// An Expires date of 0 is the epoch, so together with the two headers above,
				// browsers and proxies treat the page as already expired and do not store it.
				response.setDateHeader ("Expires", 0);
			out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");
            out.write("\r\n\r\n<html dir=");
            // The text direction of the page comes from the locale bundle's HTML_DIR entry.
            out.print( genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print( strEncoding );
            out.write("\">\r\n<link href=\"/webtop/");
            // The bundle's Path entry is a prefix under /webtop/, so the stylesheet and constants
            // script are picked per locale.
            out.print( genRSB.getString("Path"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
            out.print( genRSB.getString("Path"));
            out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/search.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/search_globalindex.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/date.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/searchmain_globalindex.js\"></script>\r\n\r\n</head>\r\n<script>\r\nvar handle = new Array();\r\nvar dateFormat = decode_utf8('");
            // The configured date format is passed through WFUtility.encode and decoded in the
            // browser with decode_utf8 before the date fields use it.
            out.print(WFUtility.encode(WFConfiguration.getConfValue("DateFormat")) );
            // The emitted script reads fields from index 1 and skips null entries. The checkbox is
            // named "Newchk"+i+"G"+id+"#"+type, so entry 2 with id 7 and type "s" gives
            // "Newchk2G7#s".
            out.write("');\r\n\r\n</script>\r\n<body class=\"EWGeneral1\" onload=\"window.top.frames[1].isgifieldsloaded=true;init();\" onunload=\"closewindows(handle);window.parent.parent.isgifieldsloaded=false;\" bgproperties=\"fixed\" topmargin=\"0\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form>\r\n<table border=\"0\" width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">\r\n<script>\r\nvar globalIndexField = new window.top.frames[\"frmSearch\"].GlobalIndexField();\r\nvar fieldArray = optionframe.globIdArr;\r\nvar textToWrite = \"\";\r\nvar maxLength=0;\r\nif (fieldArray.length != 0) \r\n{\r\n\tfor (var i = 1; i < fieldArray.length; i++)\r\n\t{\r\n\t\tif(fieldArray[i]!=null)\r\n\t\t{\r\n\t\t\tglobalIndexField = fieldArray[i];\r\n\t\t\ttextToWrite += '<tr><td width=\"6%\" align=\"");
            out.print( genRSB.getString("LEFT"));
            out.write("\" height=\"26\" valign=\"");
            out.print( genRSB.getString("BOTTOM"));
            out.write("\" class=\"EWLabel\">&nbsp;</td><td class=\"EWLabel1\" width=\"2%\" align=\"");
            out.print( genRSB.getString("LEFT"));
            out.write("\"><input type=\"checkbox\" name=Newchk'+i+'G'+ globalIndexField.globalIndexId+'#' + globalIndexField.globalIndexType+'></td>';\r\n\t\t\ttextToWrite += '<td class=\"EWLabel1\" width=\"11%\" nowrap align=\"");
            out.print( genRSB.getString("LEFT"));
            out.write("\">' + getShortName(globalIndexField.globalIndexName, 10) + '</td>';\r\n\t\t\ttextToWrite += '<td class=\"EWLabel1\" width=\"18%\" nowrap align=\"");
            out.print( genRSB.getString("LEFT"));
            // String indexes ("s") get Contains and Equals, and their value box takes its
            // maxlength from the field's own globalIndexLength.
            out.write("\">';\r\n\t\t\r\n\t\t\tif (globalIndexField.globalIndexType.toLowerCase() == \"s\")\r\n\t\t\t{ \r\n\t\t\t\tmaxLength=globalIndexField.globalIndexLength;\r\n\t\t\t\ttextToWrite +='<select name=O'+i+'G'+globalIndexField.globalIndexId+'#'+globalIndexField.globalIndexType+ '    size=\"1\" class=\"EWCombo\"><option value=\"Contains\">");
            out.print( genRSB.getString("COMBO_CONTAINS") );
            out.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</option><option value=\"Equals\">");
            out.print( genRSB.getString("COMBO_EQUALS") );
            // Boolean indexes ("b") only allow Equals, and maxLength is set to 1 even though their
            // value control is a select.
            out.write("</option></select>';\r\n\t\t\t}\r\n\t\t\telse if (globalIndexField.globalIndexType.toLowerCase() == \"b\")\r\n\t\t\t{\r\n\t\t\t\tmaxLength=1;\r\n\t\t\t\ttextToWrite +='<select name=O'+i+'G'+globalIndexField.globalIndexId+'#'+globalIndexField.globalIndexType+ '  size=\"1\" class=\"EWCombo\"><option value=\"Equals\">");
            out.print( genRSB.getString("COMBO_EQUALS") );
            // The remaining types allow four operators; date fields ("d") limit input to the date
            // format's length, all others to 250. The operator select keeps "#" in its name, e.g.
            // "O2G7#d", while the value field drops it, e.g. "T2G7d".
            out.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</option></select>';\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tif (globalIndexField.globalIndexType.toLowerCase() == \"d\")\r\n\t\t\t\t\tmaxLength=Trim(dateFormat.length); \r\n\t\t\t\telse  maxLength=250; \t\r\n\t\t\t\t\ttextToWrite +='<select name=O'+i+'G'+globalIndexField.globalIndexId+'#'+globalIndexField.globalIndexType+  ' size=\"1\" class=\"EWCombo\" onchange=\"showDiv(this,\\''+i+'\\',\\''+globalIndexField.globalIndexId+'\\',\\''+globalIndexField.globalIndexType+'\\')\"><option value =\"Equals\">");
            out.print( genRSB.getString("COMBO_EQUALS"));
            out.write("</option><option value =\"Less than\">");
            out.print( genRSB.getString("COMBO_LESS_THAN"));
            out.write("</option><option value =\"Greater than\">");
            out.print( genRSB.getString("COMBO_GREATER_THAN"));
            out.write("</option><option value=\"Between\">");
            out.print( genRSB.getString("COMBO_BETWEEN"));
            out.write("</option></select>';\r\n\t\t\r\n\t\t\t}\r\n\t\t\ttextToWrite +='</td>';\r\n\t\t\tif (globalIndexField.globalIndexType.toLowerCase() == \"b\")\r\n\t\t\t{\r\n\t\t\t\ttextToWrite +='<td width=\"22%\" height=\"20\" align=\"");
            out.print( genRSB.getString("LEFT"));
            // The yes/no select posts "1" or "0", and its preselected blank option posts "" so no
            // value is sent.
            out.write("\" nowrap> &nbsp;';\r\n\t\t\t\ttextToWrite +='<select name=T'+i+'G'+globalIndexField.globalIndexId+globalIndexField.globalIndexType+ '        class=\"EWCombo\"><option selected value=\"\">-----------</option><option value=\"1\">");
            out.print( genRSB.getString("COMBO_YES"));
            out.write("</option><option value=\"0\">");
            out.print( genRSB.getString("COMBO_NO"));
            // A stored value of "*" is shown as an empty box rather than as a literal asterisk.
            out.write("</option></select></td>';\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tif(Trim(globalIndexField.globalIndexValue)=='*')\r\n\t\t\t\t\tglobalIndexField.globalIndexValue = '';\r\n\t\t\t\tif(globalIndexField.globalIndexType.toLowerCase() == \"d\")\r\n\t\t\t\t\ttextToWrite +='<td nowrap width=\"22%\" height=\"20\" align=\"");
            out.print( genRSB.getString("LEFT"));
            // Date values are converted from the stored form to the display date format, and
            // double quotes become &quot; so the value cannot end the attribute early.
            out.write("\" nowrap><input type=\"text\" maxlength='+maxLength +' size=\"15\" class=\"EWLabel3\" name=T'+i+'G'+globalIndexField.globalIndexId+globalIndexField.globalIndexType+ ' value=\"'+replace(DBToLocal(globalIndexField.globalIndexValue,dateFormat),'\"','&quot;')+'\">';\r\n\t\t\t\telse\r\n\t\t\t\t\ttextToWrite +='<td nowrap width=\"22%\" height=\"20\" align=\"");
            out.print( genRSB.getString("LEFT"));
            // Non-boolean fields also get a DOTS button that calls getPickList with the index id,
            // type and the name of the text box to fill.
            out.write("\" nowrap><input type=\"text\" maxlength='+maxLength +  ' size=\"15\" class=\"EWLabel3\" name=T'+i+'G'+globalIndexField.globalIndexId+globalIndexField.globalIndexType+ ' value=\"'+replace(globalIndexField.globalIndexValue,'\"','&quot;')+'\">';\r\n\t\t\t\tvar textBoxName='T'+i+'G'+globalIndexField.globalIndexId+globalIndexField.globalIndexType;\r\n\t\t\t\t// WCL_5.0.1_beta_31 -  HTML formation string was changed\r\n\t\t\t\ttextToWrite += '<input type=button class=EWButton value=\"");
            out.print( genRSB.getString("DOTS"));
            // Only types f, l, i and d get an empty span named "span" plus the operator name
            // without "#", e.g. "spanO2G7d".
            out.write("\" onclick=\"getPickList(\\'' + globalIndexField.globalIndexId + '\\',\\'' + globalIndexField.globalIndexType + '\\', \\'' + textBoxName + '\\'); return false;\"></td>';\r\n\t\t\t}\r\n\t\t\tif ( (globalIndexField.globalIndexType.toLowerCase() == \"f\") || (globalIndexField.globalIndexType.toLowerCase() == \"l\") || (globalIndexField.globalIndexType.toLowerCase() == \"i\") || (globalIndexField.globalIndexType.toLowerCase() == \"d\"))\r\n\t\t\t{\r\n\t\t\t\tvar spanname='O'+i+'G'+globalIndexField.globalIndexId+globalIndexField.globalIndexType;\r\n\t\t\t\ttextToWrite +='<td width=\"37%\" align=\"");
            out.print( genRSB.getString("LEFT"));
            out.write("\">&nbsp;&nbsp;&nbsp;<SPAN ID=\"span'+spanname+'\"></SPAN></td>';\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\ttextToWrite +='<td width=\"37%\" align=\"");
            out.print( genRSB.getString("LEFT"));
            // The rows are written in one document.write; the Remove button row is added only when
            // at least one row was built.
            out.write("\">&nbsp;&nbsp;&nbsp;</td>';\r\n\t\t\t}\r\n\t\t\ttextToWrite += '</tr>';\r\n\t\t\t\r\n\t\t\t}//if array entry not null\r\n\t}//for loop on array\r\n}//if array not empty\r\ndocument.write(decode_utf8(encode_utf8(textToWrite)));\r\nif(textToWrite != \"\")\r\n{\r\n\tvar newtext='<tr><td colspan=\"6\"><table><tr><td width=\"14%\">&nbsp;</td><td  align=\"");
            out.print( genRSB.getString("LEFT"));
            out.write("\" class=\"EWLabel3\"><input type=\"button\" name=\"removeBut\" value=\"");
            out.print( genRSB.getString("LABEL_REMOVE"));
            out.write("\" onclick=\"remove();\" class=\"EWButton\">&nbsp;&nbsp;&nbsp;");
            out.print( genRSB.getString("LABEL_SEL_GLOB_ID"));
            // This second loop runs after document.write, because the T fields must exist before
            // the handler can be attached; boolean fields get it on their select.
            out.write("</td></tr></table></td></tr>';\r\n\tdocument.write(newtext);\r\n}\r\nfor (var i = 1; i < fieldArray.length; i++)\r\n{\r\n\t\tif(fieldArray[i]!=null)\r\n\t\t{\r\n\t\t\tglobalIndexField = fieldArray[i];\r\n\t\t\tvar str =\"T\"+i+\"G\"+globalIndexField.globalIndexId+globalIndexField.globalIndexType;\r\n\t\t\tdocument.forms[0].elements[str].onkeydown = handler;\r\n\t\t}\r\n}\r\n\r\n</script>\r\n</table>\r\n</form>\r\n</body>\r\n</html>");
    } catch( Throwable t ) {
      // Clears any buffered partial HTML so the error page is not mixed with half a table.
      if( out != null && out.getBufferSize() != 0 ) {
        out.clearBuffer();
      }
      // Forwards the Throwable to the error page set when the page context was created.
      if( pageContext != null ) pageContext.handlePageException(t);
    } finally {
      // Runs on success and on failure, returning the page context to the factory.
      if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
