/*
 * A JSP page servlet that renders the global index field rows of a search form as HTML and
 * client-side JavaScript. Each request gets the session's WFSession and the application's
 * WFApplication beans, creating and storing either one if it is absent. It then works out the
 * user's locale and caches the matching resource bundles in the application object. With the
 * encoding settled, it sets the response encoding and no-cache headers and writes the page, taking
 * its labels and alignment values from the general bundle. The script it writes builds one table
 * row per non-null entry of the client array optionframe.globIdArr. Any Throwable is passed to the
 * page context's exception handling, and the page context is released in finally.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Page rendering the global index fields of the search form.
 */
public class searchmain_0005fglobalindex_0005ffieldsnet extends HttpJspBase {

    /**
     * Becomes true once _jspx_init has run, so later requests skip the locked init block in
     * _jspService.
     */
    private static boolean _jspx_inited = false;

    /**
     * Called at most once, from the guarded block at the top of _jspService; its body is empty.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Serves each request in four steps: set up the page context, get or create the two beans,
     * resolve the locale and encoding, then stream the fixed markup with bundle strings spliced
     * between the write calls.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String _value = null;
        try {

            // The outer test avoids taking the lock on every request. The inner test stops a
            // thread that waited on the lock from running init a second time.
            if (_jspx_inited == false) {
                synchronized (this) {
                    if (_jspx_inited == false) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // A provisional content type, replaced once the real encoding is known further down.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments are: error page "/general/errorpage.jsp", session required, an
            // 8192-byte buffer and autoflush on. The error page is where handlePageException in
            // the catch block sends failures.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n\r\n\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

	 /* Getting the values for WFSession class and
            * assigning them to bean object wfsession.
            */

            
            WFSession wfsession = null;
            boolean isNew0 = false;
            // Locking on the session stops two concurrent requests from the same user from each
            // creating a WFSession and overwriting the other's.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
                if (wfsession == null){
                    isNew0 = true;
                    try {
                        // The bean is created through the page's own class loader. A
                        // ClassNotFoundException becomes an InstantiationException and any other
                        // failure is wrapped in a ServletException; both reach the outer Throwable
                        // handler.
                        wfsession = (WFSession) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
                    }
                    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
                }
            }
            
	    
            out.write("\r\n");


            WFApplication wfapplication = null;
            boolean isNew1 = false;
            // Same get-or-create pattern as above, but it locks the ServletContext, so all
            // sessions end up sharing one WFApplication.
            synchronized (application) {
                wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
                if (wfapplication == null){
                    isNew1 = true;
                    try {
                        wfapplication = (WFApplication) java.beans.Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
                    }
                    pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
                }                    
            }
	    
            out.write("\r\n\r\n");
           
            //setting some variables for later use
            String strApplicationPath = pageContext.getServletContext().getRealPath("/");
            // getRealPath can return null, so the separator is only appended when a path exists;
            // for example, "/srv/app" becomes "/srv/app/".
            if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
                strApplicationPath = strApplicationPath + File.separator;
            String strEncoding = "";
             
            //Obtaining the locale settings
            String strLocale = wfsession.getLocale();
            // Bundles are cached in the application object under "genRSB_" or "errRSB_" plus the
            // locale key. A null locale yields the key "genRSB_null", which this code never
            // stores, so that lookup misses.
            ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale );
            ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale );
            // Entered when the session has no locale yet or no bundle is cached under its key. The
            // locale is sought in order: session value, then the "Locale" request parameter, then
            // the Accept-Language header, then the configured "Locale" (default "en-us"). An empty
            // value or the literal text "null" counts as absent at each step.
            if (strLocale == null || genRSB == null){

                // get language from page
                if (strLocale == null) strLocale = request.getParameter("Locale");
                if ( strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")){
                    strLocale = request.getHeader("Accept-Language");
                }

                //fall back to the configured locale
                if (strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")){
                    strLocale = WFConfiguration.getConfValue("Locale","en-us");
                }
                Locale userLocale = null;
                // An Accept-Language header can list several languages, for example
                // "fr-ca,fr;q=0.8,en;q=0.5". Only the first comma-separated token, "fr-ca", is
                // kept.
                StringTokenizer st = new StringTokenizer(strLocale, ",");
                if (st.hasMoreTokens())
                    strLocale = st.nextToken();
                // The token is split at its first hyphen: "fr-ca" gives Locale("fr", "ca") and
                // "de" gives Locale("de", ""). The Locale constructor lower-cases the language and
                // upper-cases the country.
                int i = strLocale.indexOf("-");
                if (i == -1)
                    userLocale = new Locale(strLocale.substring(0), "");
                else
                    userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));

                // The key is the locale of the bundle actually found, so only locales with a bundle of
                // their own become keys.
                Locale bundleLocale = ResourceBundle.getBundle("wdgen",userLocale).getLocale();
                // Builds the key from the bundle's own locale: en_US becomes "en-US" and a
                // language-only bundle gives "en". A request for fr-CA served by a French-only
                // bundle therefore shares the "fr" key.
                strLocale = bundleLocale.getCountry().length() == 0 ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
                // The key is stored in the session once its bundles are cached, so later requests
                // skip this block and look up the bundles cached under it.
                genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale );
                errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale );
                // On a cache miss, both bundles are loaded for the user's locale and stored. The
                // casts need bundles backed by .properties files; any other kind throws
                // ClassCastException, which falls to the outer handler.
                if (genRSB == null){
                    PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
                    wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);
                    PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale); 
                    wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);
                    genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale );
                    errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale );
                }
                // Saves the normalised key, so that on the next request the first lookup under it
                // finds the cached bundles.
                wfsession.setLocale(strLocale);
            }
            
            // A configured "Encoding" value takes precedence over the bundle's default.
            strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
            
            // Sets the encoding used to decode request parameters read after this point.
            request.setCharacterEncoding(strEncoding);
            // Replaces the provisional ISO-8859-1 content type with the resolved encoding.
            response.setContentType("text/html;charset=" + strEncoding);
            // The three headers turn off caching for HTTP/1.1 clients, HTTP/1.0 clients, and
            // through an expiry date of 0, which is already past.
            response.setHeader("Cache-Control", "no-store");
            response.setHeader("Pragma", "no-cache");
            response.setDateHeader ("Expires", 0);

	    
            // Exposes the encoding to client scripts as the global ENCODING.
            out.write("\r\n<script>\r\n\tvar ENCODING=\'");
            out.print(strEncoding);
            out.write("\';\r\n</script>\r\n");
            out.write("\r\n\r\n<html dir=");
            // Text direction and, further on, the LEFT and BOTTOM alignment values come from the
            // bundle rather than being fixed in the markup.
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
            out.write("\">\r\n<link href=\"/webtop/");
            // The bundle's Path value prefixes the stylesheet and wdconstants.js URLs, so each
            // locale bundle chooses which copies load; the other scripts use fixed URLs.
            out.print(genRSB.getString("Path"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/search.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/search_globalindex.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/date.js\"></script>\r\n<script LANGUAGE=\"JavaScript\" SRC=\"/webtop/scripts/searchmain_globalindex.js\"></script>\r\n\r\n</head>\r\n<script>\r\nvar handle = new Array();\r\nvar dateFormat = decode_utf8(\'");
            // The configured date format is encoded here and decoded in the browser by decode_utf8
            // into dateFormat. The client uses it for the date field length and for DBToLocal.
            out.print(WFUtility.encode(WFConfiguration.getConfValue("DateFormat")));
            // The client loop starts at index 1 and skips null entries. For i=2, id 17 and type
            // "s", the controls are named Newchk2G17#s (checkbox), O2G17#s (operator) and T2G17s
            // (value, with no '#').
            out.write("\');\r\n</script>\r\n<body class=\"EWGeneral1\" onload=\"window.top.frames[1].isgifieldsloaded=true;init();\" onunload=\"closewindows(handle);window.parent.parent.isgifieldsloaded=false;\" bgproperties=\"fixed\" topmargin=\"0\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form name=\'classform\'>\r\n<table border=\"0\" width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">\r\n<script>\r\nvar globalIndexField = new window.top.frames[\"frmSearch\"].GlobalIndexField();\r\nvar fieldArray = optionframe.globIdArr;\r\nvar textToWrite = \"\";\r\nvar maxLength=0;\r\nif (fieldArray.length != 0) \r\n{\r\n\tfor (var i = 1; i < fieldArray.length; i++)\r\n\t{\r\n\t\tif(fieldArray[i]!=null)\r\n\t\t{\r\n\t\t\tglobalIndexField = fieldArray[i];\r\n\t\t\ttextToWrite += \'<tr><td width=\"6%\" align=\"");
            out.print(genRSB.getString("LEFT"));
            out.write("\" height=\"26\" valign=\"");
            out.print(genRSB.getString("BOTTOM"));
            out.write("\" class=\"EWLabel\">&nbsp;</td><td class=\"EWLabel1\" width=\"2%\" align=\"");
            out.print(genRSB.getString("LEFT"));
            out.write("\"><input type=\"checkbox\" name=Newchk\'+i+\'G\'+ globalIndexField.globalIndexId+\'#\' + globalIndexField.globalIndexType+\'></td>\';\r\n\t\t\ttextToWrite += \'<td class=\"EWLabel1\" width=\"11%\" nowrap align=\"");
            out.print(genRSB.getString("LEFT"));
            out.write("\">\' + getShortName(globalIndexField.globalIndexName, 10) + \'</td>\';\r\n\t\t\ttextToWrite += \'<td class=\"EWLabel1\" width=\"18%\" nowrap align=\"");
            out.print(genRSB.getString("LEFT"));
            // Type "s" gets Contains and Equals, with the value length capped at the field's
            // globalIndexLength.
            out.write("\">\';\r\n\t\t\r\n\t\t\tif (globalIndexField.globalIndexType.toLowerCase() == \"s\")\r\n\t\t\t{ \r\n\t\t\t\tmaxLength=globalIndexField.globalIndexLength;\r\n\t\t\t\ttextToWrite +=\'<select name=O\'+i+\'G\'+globalIndexField.globalIndexId+\'#\'+globalIndexField.globalIndexType+ \'    size=\"1\" class=\"EWCombo\"><option value=\"Contains\">");
            out.print(genRSB.getString("COMBO_CONTAINS"));
            out.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</option><option value=\"Equals\">");
            out.print(genRSB.getString("COMBO_EQUALS"));
            // Type "b" gets Equals only and a maxLength of 1. Every other type gets Equals, Less
            // than, Greater than and Between, with maxLength set to the date format's length for
            // "d" and 250 otherwise. Only this last combo has an onchange that calls showDiv.
            out.write("</option></select>\';\r\n\t\t\t}\r\n\t\t\telse if (globalIndexField.globalIndexType.toLowerCase() == \"b\")\r\n\t\t\t{\r\n\t\t\t\tmaxLength=1;\r\n\t\t\t\ttextToWrite +=\'<select name=O\'+i+\'G\'+globalIndexField.globalIndexId+\'#\'+globalIndexField.globalIndexType+ \'  size=\"1\" class=\"EWCombo\"><option value=\"Equals\">");
            out.print(genRSB.getString("COMBO_EQUALS"));
            out.write("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</option></select>\';\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tif (globalIndexField.globalIndexType.toLowerCase() == \"d\")\r\n\t\t\t\t\tmaxLength=Trim(dateFormat.length); \r\n\t\t\t\telse  maxLength=250; \t\r\n\t\t\t\t\ttextToWrite +=\'<select name=O\'+i+\'G\'+globalIndexField.globalIndexId+\'#\'+globalIndexField.globalIndexType+  \' size=\"1\" class=\"EWCombo\" onchange=\"showDiv(this,\\\'\'+i+\'\\\',\\\'\'+globalIndexField.globalIndexId+\'\\\',\\\'\'+globalIndexField.globalIndexType+\'\\\')\"><option value =\"Equals\">");
            out.print(genRSB.getString("COMBO_EQUALS"));
            out.write("</option><option value =\"Less than\">");
            out.print(genRSB.getString("COMBO_LESS_THAN"));
            out.write("</option><option value =\"Greater than\">");
            out.print(genRSB.getString("COMBO_GREATER_THAN"));
            out.write("</option><option value=\"Between\">");
            out.print(genRSB.getString("COMBO_BETWEEN"));
            // For "b", the value control is a select whose options are empty (the default), "1"
            // for yes and "0" for no. Every other type gets a text box.
            out.write("</option></select>\';\r\n\t\t\r\n\t\t\t}\r\n\t\t\ttextToWrite +=\'</td>\';\r\n\t\t\tif (globalIndexField.globalIndexType.toLowerCase() == \"b\")\r\n\t\t\t{\r\n\t\t\t\ttextToWrite +=\'<td width=\"22%\" height=\"20\" align=\"");
            out.print(genRSB.getString("LEFT"));
            out.write("\" nowrap> &nbsp;\';\r\n\t\t\t\ttextToWrite +=\'<select name=T\'+i+\'G\'+globalIndexField.globalIndexId+globalIndexField.globalIndexType+ \'        class=\"EWCombo\"><option selected value=\"\">-----------</option><option value=\"1\">");
            out.print(genRSB.getString("COMBO_YES"));
            out.write("</option><option value=\"0\">");
            out.print(genRSB.getString("COMBO_NO"));
            // A stored value of "*" is shown as an empty box.
            out.write("</option></select></td>\';\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tif(Trim(globalIndexField.globalIndexValue)==\'*\')\r\n\t\t\t\t\tglobalIndexField.globalIndexValue = \'\';\r\n\t\t\t\tif(globalIndexField.globalIndexType.toLowerCase() == \"d\")\r\n\t\t\t\t\ttextToWrite +=\'<td nowrap width=\"22%\" height=\"20\" align=\"");
            out.print(genRSB.getString("LEFT"));
            // Date values are shown after conversion by DBToLocal with dateFormat; other values
            // have double quotes replaced by &quot; so they fit inside the value attribute.
            out.write("\" nowrap><input type=\"text\" maxlength=\'+maxLength +\' size=\"15\" class=\"EWLabel3\" name=T\'+i+\'G\'+globalIndexField.globalIndexId+globalIndexField.globalIndexType+ \' value=\"\'+DBToLocal(globalIndexField.globalIndexValue,dateFormat)+\'\">\';\r\n\t\t\t\telse\r\n\t\t\t\t\ttextToWrite +=\'<td nowrap width=\"22%\" height=\"20\" align=\"");
            out.print(genRSB.getString("LEFT"));
            // The button next to each text box passes the field id, the type and the box's name to
            // getPickList, so the chosen value can be written back into that box.
            out.write("\" nowrap><input type=\"text\" maxlength=\'+maxLength +  \' size=\"15\" class=\"EWLabel3\" name=T\'+i+\'G\'+globalIndexField.globalIndexId+globalIndexField.globalIndexType+ \' value=\"\'+replace(globalIndexField.globalIndexValue,\'\"\',\'&quot;\')+\'\">\';\r\n\t\t\t\tvar textBoxName=\'T\'+i+\'G\'+globalIndexField.globalIndexId+globalIndexField.globalIndexType;\r\n\t\t\t\t// WCL_5.0.1_beta_31 -  HTML formation string was changed\r\n\t\t\t\ttextToWrite += \'<input type=button class=EWButton value=\"");
            out.print(genRSB.getString("DOTS"));
            // Types f, l, i and d get a span with the id "span" + "O" + i + "G" + id + type, built
            // from the same i, id and type that the combo's onchange passes to showDiv.
            out.write("\" onclick=\"getPickList(\\\'\' + globalIndexField.globalIndexId + \'\\\',\\\'\' + globalIndexField.globalIndexType + \'\\\', \\\'\' + textBoxName + \'\\\'); return false;\"></td>\';\r\n\t\t\t}\r\n\t\t\tif ( (globalIndexField.globalIndexType.toLowerCase() == \"f\") || (globalIndexField.globalIndexType.toLowerCase() == \"l\") || (globalIndexField.globalIndexType.toLowerCase() == \"i\") || (globalIndexField.globalIndexType.toLowerCase() == \"d\"))\r\n\t\t\t{\r\n\t\t\t\tvar spanname=\'O\'+i+\'G\'+globalIndexField.globalIndexId+globalIndexField.globalIndexType;\r\n\t\t\t\ttextToWrite +=\'<td width=\"37%\" align=\"");
            out.print(genRSB.getString("LEFT"));
            out.write("\">&nbsp;&nbsp;&nbsp;<SPAN ID=\"span\'+spanname+\'\"></SPAN></td>\';\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\ttextToWrite +=\'<td width=\"37%\" align=\"");
            out.print(genRSB.getString("LEFT"));
            // The remove row is written only when at least one field row was built. The loop after
            // it sets handler as the onkeydown of each T control, looked up by the same '#'-free
            // name used when it was written.
            out.write("\">&nbsp;&nbsp;&nbsp;</td>\';\r\n\t\t\t}\r\n\t\t\ttextToWrite += \'</tr>\';\r\n\t\t\t\r\n\t\t\t}//if array entry not null\r\n\t}//for loop on array\r\n}//if array not empty\r\ndocument.write(decode_utf8(encode_utf8(textToWrite)));\r\nif(textToWrite != \"\")\r\n{\r\n\tvar newtext=\'<tr><td colspan=\"6\"><table><tr><td width=\"14%\">&nbsp;</td><td  align=\"");
            out.print(genRSB.getString("LEFT"));
            out.write("\" class=\"EWLabel3\"><input type=\"button\" name=\"removeBut\" value=\"");
            out.print(genRSB.getString("LABEL_REMOVE"));
            out.write("\" onclick=\"remove();\" class=\"EWButton\">&nbsp;&nbsp;&nbsp;");
            out.print(genRSB.getString("LABEL_SEL_GLOB_ID"));
            out.write("</td></tr></table></td></tr>\';\r\n\tdocument.write(newtext);\r\n}\r\nfor (var i = 1; i < fieldArray.length; i++)\r\n{\r\n\t\tif(fieldArray[i]!=null)\r\n\t\t{\r\n\t\t\tglobalIndexField = fieldArray[i];\r\n\t\t\tvar str =\"T\"+i+\"G\"+globalIndexField.globalIndexId+globalIndexField.globalIndexType;\r\n\t\t\tdocument.forms[\'classform\'].elements[str].onkeydown = handler;\r\n\t\t}\r\n}\r\n\r\n</script>\r\n</table>\r\n</form>\r\n</body>\r\n</html>");
        } catch (Throwable t) {
            // Unsent buffered output is dropped so that no partial page goes out before
            // handlePageException takes over.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null)
                pageContext.handlePageException(t);
            return;
        } finally {
            // Runs on every exit path, including the return from the catch block, so the page
            // context obtained from the factory is always handed back.
            if (_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}
