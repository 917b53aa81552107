/*
 * Builds a hidden mail form page whose script, once loaded in the browser, reads a mail trigger's
 * settings from the work-item object of an opener window, fills the form and submits it to the
 * mail processing page. Each request first makes sure a session bean and an application bean
 * exist. It then resolves a locale tag and the general and error resource bundles for it, sets the
 * encoding and no-cache headers, and writes the HTML and script. The session bean remembers the
 * chosen locale tag, and the application bean's object map caches both bundles under that tag, so
 * later requests skip the lookup. The trigger path from request parameter "a" goes into a hidden
 * field and into the script, where resolvePath walks it on the work-item object.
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

public class mail_0005fbottom extends HttpJspBase {

    /**
     * Static, so one flag is shared by every instance of this page; it is checked twice around a
     * lock so that _jspx_init runs once.
     */
    private static boolean inited = false;
    public final void _jspx_init()
        throws JspException
    {
    }

    // Escapes text written into an HTML attribute value.
    private static String escapeHtml(String text) {
        // String.valueOf turns a null argument into the text "null", so a missing parameter is
        // written as "null" rather than throwing.
        String value = String.valueOf(text);
        // The capacity is only a starting size; the buffer grows when an entity such as "&amp;"
        // replaces a single character.
        StringBuffer buffer = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': buffer.append("&amp;"); break;
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '"': buffer.append("&quot;"); break;
                // Both quote characters are encoded, so the value cannot end an attribute quoted
                // with either ' or ".
                case '\'': buffer.append("&#39;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
    }

    // Escapes text written into a quoted JavaScript string inside a script block.
    private static String escapeJs(String text) {
        // As in escapeHtml, null input becomes the text "null".
        String value = String.valueOf(text);
        StringBuffer buffer = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' || c < 0x20) {
                String hex = Integer.toHexString(c);
                buffer.append("\\u");
                // Integer.toHexString drops leading zeros, so "3c" gets two '0' characters to
                // reach four digits; a tab (0x9) gets three.
                for (int pad = hex.length(); pad < 4; pad++) {
                    buffer.append('0');
                }
                buffer.append(hex);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException
    {
        JspFactory factory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String value = null;
        try {
            if (inited == false) {
                synchronized(this) {
                    if (inited == false) {
                        _jspx_init();
                        inited = true;
                    }
                }
            }
            factory = JspFactory.getDefaultFactory();
            // A provisional content type; it is replaced once the configured encoding is known.
            response.setContentType("text/html;charset=ISO-8859-1");
            // The error page receives any exception the page throws. The 8192-character buffer
            // holds the few line breaks written before the headers are changed further down, so
            // the response is not yet committed when they are set.
            pageContext = factory.getPageContext(this, request, response,
            			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n\r\n");

    // session-scoped bean "wfsession"
    WFSession wfsession = null;
    boolean specialWfsession = false;
    // Locking on the session means two concurrent requests of one session create at most one
    // WFSession bean.
    synchronized (session) {
        wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null) {
            specialWfsession = true;
    try {
        wfsession = (WFSession) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
    }
    catch (ClassNotFoundException exc) {
        // A missing bean class is rethrown as InstantiationException; like every other Throwable
        // here, it reaches the catch at the end and is passed to the error page.
        throw new InstantiationException(exc.getMessage());
    }
    catch (Exception exc) {
        throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
    }
            pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
    }

                out.write("\r\n");

    // application-scoped bean "wfapplication"
    WFApplication wfapplication = null;
    boolean specialWfapplication = false;
    // Locking on the servlet context guards the single WFApplication bean that every session
    // shares.
    synchronized (application) {
        wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null) {
            specialWfapplication = true;
    try {
        wfapplication = (WFApplication) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
    }
    catch (ClassNotFoundException exc) {
        throw new InstantiationException(exc.getMessage());
    }
    catch (Exception exc) {
        throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
    }
            pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
    }

                out.write("\r\n\r\n");

    String strApplicationPath = pageContext.getServletContext().getRealPath("/");
    // Appends a separator when one is missing, for example "/srv/app" becomes "/srv/app/";
    // getRealPath may return null, which is left as is.
    if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
    {
        strApplicationPath = strApplicationPath + File.separator;
    }

    String strEncoding = "";

    String strLocale = wfsession.getLocale();

    // Bundles are cached under "genRSB_" or "errRSB_" plus the locale tag, for example
    // "genRSB_en-us"; with no session locale the key ends in "null" and finds nothing.
    ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
    ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

    // The slow path runs when the session has no locale yet or the bundle for its tag is not
    // cached.
    if( strLocale == null || genRSB == null )
    {
        // Sources are tried in this order: the session value, the Locale parameter, the
        // Accept-Language header, then the configured default "en-us". An empty value or the
        // literal text "null" counts as missing.
        strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
        if ( strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) {
            strLocale = request.getHeader("Accept-Language");
        }
        if ( strLocale == null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null")) {
            strLocale = WFConfiguration.getConfValue("Locale","en-us");
        }
        Locale userLocale=null;
        // Only the first comma-separated entry is kept, so an Accept-Language of "fr-FR,fr"
        // becomes "fr-FR".
        StringTokenizer st=new StringTokenizer(strLocale,",");
        if (st.hasMoreTokens()) {
            strLocale=st.nextToken();
        }
        // Splits at the first hyphen: "fr-FR" gives Locale("fr","FR") and "de" gives
        // Locale("de","").
        int i=(strLocale).indexOf("-");
        if(i==-1)
        {
            userLocale=new Locale(strLocale,"");
        }
        else
        {
            userLocale=new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
        }
        // The tag becomes the locale of the bundle actually found, so only locales that have a bundle
        // become cache keys.
        java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
        // A bundle found for fr_FR yields the tag "fr-fr"; the country is lowercased with English
        // rules, so the result does not depend on the server's default locale.
        strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
        // Storing the normalized tag in the session lets the next request of this session hit the
        // cache at the first lookup.
        wfsession.setLocale(strLocale);

        genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
        errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

        // Only the first request for a tag loads the bundles. Both are loaded with the requested
        // userLocale and cached under the normalized tag.
        if( genRSB == null )
        {
            PropertyResourceBundle propbundle= (PropertyResourceBundle) PropertyResourceBundle.getBundle("wdgen",userLocale);
            wfapplication.getAppObject().put("genRSB_"+strLocale,propbundle);

            PropertyResourceBundle propbundle1= (PropertyResourceBundle) PropertyResourceBundle.getBundle("wderrorCodes",userLocale);
            wfapplication.getAppObject().put("errRSB_"+strLocale,propbundle1);

            genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
            errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
        }
    }

    // A configured Encoding value takes precedence over the general bundle's "Encoding" entry;
    // genRSB must be non-null by this point.
    strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
    request.setCharacterEncoding(strEncoding);

    response.setContentType("text/html;charset="+strEncoding);
    // These three headers stop browsers and proxies from reusing the page, so each run writes
    // fresh trigger data.
    response.setHeader("Cache-Control", "no-store");
    response.setHeader("Pragma", "no-cache");
    response.setDateHeader ("Expires", 0);

                out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
                out.write("';\r\n</script>\r\n");
                out.write("\t\t\t\t\r\n");

    String interfacetrigger=request.getParameter("a");
    String flag=request.getParameter("flag");

    // Null, the text "null" and blank values all become "N", so the script below only compares
    // against "Y".
    if(flag==null) flag="N";
    if(flag.equalsIgnoreCase("null")) flag="N";
    if(flag.trim().equals("")) flag="N";

    // DateFormat is passed into the script unescaped and is used when subject and message
    // variables are replaced.
    String DateFormat=WFConfiguration.getConfValue("DateFormat","MM/DD/YYYY");

                out.write("\r\n<html dir=");
            out.print(genRSB.getString("HTML_DIR"));
                out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
                out.write("\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/date.js\"></script>\r\n<script src=\"/webtop/");
            out.print(genRSB.getString("Path"));
                // Apart from InterfaceTrigger, the hidden fields are left empty here and filled by
                // the script before it submits the form.
                out.write("scripts/wdconstants.js\"></script>\r\n</head>\r\n\r\n<body>\r\n<form name=\"mailform\" method=\"POST\" action = \"/webdesktop/processjsp/mail_process.jsp\">\r\n<input type=\"hidden\" name=\"To\" value=\"\">\r\n<input type=\"hidden\" name=\"From\" value=\"\">\r\n<input type=\"hidden\" name=\"CC\" value=\"\">\r\n<input type=\"hidden\" name=\"Subject\" value=\"\">\r\n<input type=\"hidden\" name=\"Message\">\r\n<input type=\"hidden\" name=\"ProcessDefId\" value=\"\">\r\n<input type=\"hidden\" name=\"ActivityId\" value=\"\">\r\n<input type=\"hidden\" name=\"ProcessInstanceId\" value=\"\">\r\n<input type=\"hidden\" name=\"WorkitemId\" value=\"\">\r\n<input type=\"hidden\" name=\"InterfaceTrigger\" value=\"");
            out.print(escapeHtml(interfacetrigger));
                out.write("\">\r\n</form>\r\n\r\n<script>\r\nfunction setvalue()\r\n{\r\n\t");
            // a to-do list trigger carries its row index in brackets
            if(interfacetrigger.indexOf("to_do_item_list")!=-1)
            {
            // For a trigger such as "to_do_item_list[3]", the text between the first '[' and the
            // first ']' gives index 3. The script then sets field "text_3" of the to-do list frame
            // to the bundle's FAILED text.
            int a = interfacetrigger.indexOf("[");
            int b = interfacetrigger.indexOf("]");
            int index = Integer.parseInt(interfacetrigger.substring(a+1,b));
                out.write("\t\r\n\t\tvar name=(wi_object.wi_view_win.iName1.toLowerCase() == 'todolist')?'left':'right';\r\n\t\twi_object.workitem_win.frames[name].frames[\"todolist_center\"].document.forms[\"todoListForm\"].elements[\"text_");
            out.print(index);
                out.write("\"].value='");
            out.print(genRSB.getString("FAILED"));
                out.write("';\r\n\t");
            }
                // resolvePath turns bracket parts into dotted parts, so "a['b'][2].c" becomes
                // "a.b.2.c". It skips empty parts, walks the properties from root, and returns
                // undefined if a step meets null.
                out.write("\r\n}\r\n\r\nfunction resolvePath(root, path)\r\n{\r\n\tvar parts = path.replace(/\\[\\s*['\"]?([^\\]'\"]*)['\"]?\\s*\\]/g, \".$1\").split(\".\");\r\n\tvar current = root;\r\n\tfor (var i = 0; i < parts.length; i++)\r\n\t{\r\n\t\tif (parts[i] == \"\")\r\n\t\t\tcontinue;\r\n\t\tif (current == null)\r\n\t\t\treturn undefined;\r\n\t\tcurrent = current[parts[i]];\r\n\t}\r\n\treturn current;\r\n}\r\n\r\nvar flag = \"");
            out.print(escapeJs(flag));
                out.write("\";\r\nvar dateFormat = \"");
            out.print(DateFormat);
                // With flag "Y" the work-item object is taken from two opener windows up,
                // otherwise from the direct opener.
                out.write("\";\r\nif (flag==\"Y\")\r\n\tvar wi_object = window.top.opener.opener.wi_object;\r\nelse\r\n\tvar wi_object = window.top.opener.wi_object;\r\n\r\nvar Interfacetrigger = resolvePath(wi_object, \"");
            out.print(escapeJs(interfacetrigger));
                out.write("\");\r\n\r\nvar thisform = window.document.forms[\"mailform\"];\r\nvar totype = Interfacetrigger.triggerObject.toType;\r\nvar cctype = Interfacetrigger.triggerObject.ccType;\r\nvar fromType = Interfacetrigger.triggerObject.fromType;\r\n\r\n\tthisform.ProcessDefId.value = wi_object.process_id;\r\n\tthisform.ActivityId.value = wi_object.activity_id;\r\n\tthisform.ProcessInstanceId.value = wi_object.process_inst_id;\r\n\tthisform.WorkitemId.value = wi_object.workitem_id;\r\n");
                // With type "C", fromUser is used as the address itself. Otherwise fromUser names
                // an attribute_list entry whose value is used, with a fixed sender address when
                // that entry is undefined.
                out.write("\r\n// check for cctype and accordingly set the form variable \"to\"\r\n\tif(fromType == \"C\")\r\n\t\tthisform.From.value = Interfacetrigger.triggerObject.fromUser;\r\n\telse\r\n\t{\r\n\t\tvar val = eval(wi_object.attribute_list[Interfacetrigger.triggerObject.fromUser]);\r\n\t\tif(typeof val == 'undefined')\r\n\t\t{\r\n\t\t\tthisform.From.value = 'administrator@mailhost.example';\r\n\t\t}\r\n\t\telse\r\n\t\tthisform.From.value = wi_object.attribute_list[Interfacetrigger.triggerObject.fromUser].value;\r\n\t}\r\n");
                // When the To attribute is undefined, setvalue() marks the to-do row as failed.
                // The script still goes on and submits the form.
                out.write("\r\n\tif(totype == \"C\")\r\n\t\t\tthisform.To.value = Interfacetrigger.triggerObject.toUser;\r\n\telse\r\n\t{\r\n\t\tvar val = eval(wi_object.attribute_list[Interfacetrigger.triggerObject.toUser]);\r\n\t\tif(typeof val == 'undefined')\r\n\t\t{\r\n\t\t\t//alert(ALERT_NO_TO_ADDR);\r\n\t\t\tsetvalue() ;\r\n\t\t}\r\n\t\telse\r\n\t\t\tthisform.To.value = wi_object.attribute_list[Interfacetrigger.triggerObject.toUser].value;\r\n\t}\r\n\r\n");
                // Subject and message go through replaceVarsWithVals with the date format, and the
                // form is submitted as soon as the page loads.
                out.write("\t\t// check for cctype and accordingly set the form variable \"to\"\r\n\tif(cctype == \"C\")\r\n\t\t\tthisform.CC.value = Interfacetrigger.triggerObject.ccUser;\r\n\telse\r\n\t{\r\n\t\tvar val1 = eval(wi_object.attribute_list[Interfacetrigger.triggerObject.ccUser]);\r\n\t\tif(typeof val1 == 'undefined')\r\n\t\t{\r\n\t\t\t//alert(ALERT_NO_CC_ADDR);\r\n\t\t\tsetvalue();\r\n\t\t}\r\n\t\telse\r\n\t\t\tthisform.CC.value = wi_object.attribute_list[Interfacetrigger.triggerObject.ccUser].value;\r\n\t}\r\n\tthisform.Subject.value = replaceVarsWithVals(Interfacetrigger.triggerObject.subject,dateFormat);\r\n\tthisform.Message.value = replaceVarsWithVals(Interfacetrigger.triggerObject.message,dateFormat);\r\n\tthisform.submit();\r\n");
                out.write("//\tret = 'success';\r\n\t\t\r\n</script>\r\n</body>\r\n</html>");
        } catch( Throwable t ) {
            // Output buffered so far is discarded so that the error page's markup is not mixed
            // with partial page output.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure, so the page context is always handed back to the
            // factory.
            if (factory != null) factory.releasePageContext(pageContext);
        }
    }
}
