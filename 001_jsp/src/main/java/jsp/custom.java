/*
 * Renders an editable data form for a work item's attributes. It finds or creates the session and
 * application beans, takes the bundle cached for the session's locale, sets the encoding and
 * no-cache headers, and writes a page whose script builds the form rows in the browser. The
 * attribute data is never read on the server. Depending on the FormViewFlag parameter, the script
 * takes wi_object from the dialog arguments, from the opener's top window or from its own top
 * window. Each attribute that is not a system object becomes a row showing either plain text or a
 * text input, with dates converted using the configured format.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;

import java.beans.Beans;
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

public class custom extends HttpJspBase {

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String _value = null;
        try {

            // Runs the empty initializer at most once per class; the check repeated inside the
            // lock stops two threads that both saw false from both running it.
            if (!jspInited) {
                synchronized (this) {
                    if (!jspInited) {
                        _jspx_init();
                        jspInited = true;
                    }
                }
            }

            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Throwables caught below go to "/general/errorpage.jsp"; the 8192-character buffer is
            // what the catch block clears before forwarding there.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n");
            out.write("\r\n\r\n");

            WFSession wfsession = null;
            boolean wfsessionCreated = false;
            // Holding the session lock makes finding or creating the bean one step, so concurrent
            // requests from one user share a single instance.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
                if (wfsession == null) {
                    wfsessionCreated = true;
                    try {
                        wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                    } catch (ClassNotFoundException exc) {
                        // A missing class becomes InstantiationException and any other failure a
                        // ServletException; both land in the outer catch and the error page.
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
                    }
                    pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
                }
            }
            out.write("\r\n");

            WFApplication wfapplication = null;
            boolean wfapplicationCreated = false;
            // Locks the servlet context because the application-scope bean is shared across all
            // users.
            synchronized (application) {
                wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
                if (wfapplication == null) {
                    wfapplicationCreated = true;
                    try {
                        wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
                    } catch (ClassNotFoundException exc) {
                        throw new InstantiationException(exc.getMessage());
                    } catch (Exception exc) {
                        throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
                    }
                    pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
                }
            }
            out.write("\r\n\r\n");

            // Precondition: the session already holds a locale tag and its bundle is cached in the
            // application map under "genRSB_" plus that tag; nothing in this page loads bundles.
            String strLocale = wfsession.getLocale();
            ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
            ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

            String strEncoding = "";
            // The configured "Encoding" takes precedence over the bundle's; it is set before
            // FormViewFlag is read, so that parameter is decoded with it, and it replaces the
            // ISO-8859-1 content type.
            strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
            request.setCharacterEncoding(strEncoding);
            response.setContentType("text/html;charset=" + strEncoding);
            // These three headers stop the form being cached; an Expires value of 0 is the epoch,
            // already in the past.
            response.setHeader("Cache-Control", "no-store");
            response.setHeader("Pragma", "no-cache");
            response.setDateHeader("Expires", 0);

            String strFormViewFlag = request.getParameter("FormViewFlag");
            // only "P" and "N" are handled specially in the page script; anything else behaves like "S"
            if (strFormViewFlag == null || !(strFormViewFlag.equals("P") || strFormViewFlag.equals("N"))) {
                strFormViewFlag = "S";
            }
            wfsession.getUserName();
	wfsession.getUserPassword();
	wfsession.getSessionId();
	wfsession.getEngineName();

            // The stylesheet and constants script come from the bundle's Path under "/webtop/";
            // the direction and the meta charset are fixed literals in this page.
            out.write("\r\n<html dir=ltr>\r\n<head>\r\n<title>Data</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=UTF-8\">\r\n<link href=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" >\r\n<form name=\"dataform\">\r\n\r\n<table border=\"0\" width=\"70%\" align=\"center\" >\r\n<script src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/date.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/validation.js\"></script>\r\n<script>\r\n\t\r\n\tvar formviewFlag=\"");
            // The flag is always "P", "N" or "S" here: "P" reads wi_object from
            // window.dialogArguments, "N" from the opener's top window, and anything else from
            // this window's top.
            out.print(strFormViewFlag);
            out.write("\";\r\n\tif (formviewFlag == \"P\")\r\n\t\tvar wi_object= window.dialogArguments; \r\n\telse if (formviewFlag == \"N\")\r\n\t\tvar wi_object=  window.opener.top.wi_object;\r\n\telse\r\n\t\tvar wi_object= window.top.wi_object;\r\n\r\n\tvar sDateFormat = decode_utf8('");
            // The configured DateFormat passes through WFUtility.encode and the script reverses it
            // with decode_utf8, so the two must stay a matching pair; the format appears beside
            // date labels and drives DBToLocal.
            out.print(WFUtility.encode(WFConfiguration.getConfValue("DateFormat")));
            // For each key of attribute_list, undefined entries and system-object scope are
            // skipped; read mode or a read-only attribute gives plain text, otherwise a text input
            // whose value has quotes replaced (e.g. O'Neil becomes O&#39;Neil) so the
            // single-quoted attribute stays intact.
            out.write("');\r\n\tvar attrib_list = wi_object.attribute_list;\r\n\t\r\n\tvar formText=\"\";\r\n\tvar i=0;\r\n\tvar val,x;\r\n\tfor ( i  in attrib_list)\r\n\t{\r\n\t\tif(typeof attrib_list[i]=='undefined');\r\n\t\telse if (attrib_list[i].scope != DATA_TYPE_SYS_OBJECTS)\r\n\t\t{\r\n\t\t\tformText +=\"<tr>\";\r\n\t\t\tformText +=\"<td width=40% class=EWLabel1>\";\r\n\t\t\tformText += i;\r\n\t\t\r\n\t\t\tif (attrib_list[i].type == NG_VAR_DATE)\r\n\t\t\t\tformText +=\"&nbsp;&nbsp;(\"+sDateFormat + \")\";\r\n\r\n\t\t\tformText +=\"</td>\";\r\n\t\t\tformText +=\"<td width=20% class=EWLabel3 align=left>&nbsp;</td>\";\r\n\t\t\tformText +=\"<td width=40% class=EWLabel3 align=\"+LEFT+\">\";\r\n\r\n\t\t\tif (( wi_object.view_mode== READ_MODE) || (attrib_list[i].rw == DATA_ATTRIB_READ_ONLY ))\r\n\t\t\t{\r\n\t\t\t\tif (attrib_list[i].type == NG_VAR_DATE)\r\n\t\t\t\t\tformText += DBToLocal(attrib_list[i].value,sDateFormat);\r\n\t\t\t\telse\r\n\t\t\t\t\tformText += attrib_list[i].value;\r\n\t\t\t}\r\n\t\t\telse\r\n\t\t\t{\r\n\t\t\t\tx = replace(attrib_list[i].value,\"'\",\"&#39;\");\r\n\t\t\t\tx = replace(x,'\"','&quot;');\r\n\t\t\t\tif (attrib_list[i].type == NG_VAR_DATE)\r\n\t\t\t\t\tformText += \"<input type=text name='\"+i+\"' value='\"+DBToLocal(x,sDateFormat)+\"'>\";\r\n\t\t\t\telse\r\n\t\t\t\t\tformText += \"<input type=text name='\"+i+\"' value='\"+x+\"'>\";\r\n\t\t\t}\r\n\r\n\t\t\tformText +=\"</td>\";\r\n\t\t\tformText +=\"</tr>\";\r\n\t\t}\r\n\t}\r\n\r\n\t//var formText = \"<tr><td width=40% class=EWLabel1>ProcessInstanceName</td><td width=20% class=EWLabel3 align=left>&nbsp;</td><td width=40% class=EWLabel3 align=Left><input type=text name='WorkItemName' value='\" + attrib_list[\"WorkItemName\"].value +\"'></td></tr><tr><td width=40% class=EWLabel1>CreatedDateTime&nbsp;&nbsp;(DD/MM/YYYY)</td><td width=20% class=EWLabel3 align=left>&nbsp;</td><td width=40% class=EWLabel3 align=Left><input type=text name='CreatedDateTime' value='\"+DBToLocal(attrib_list[\"CreatedDateTime\"].value,sDateFormat)+\"'></td></tr>\";\r\n\t//formText+=\"<tr><td width=40% class=EWLabel1>CreatedByName&nbsp;&nbsp;</td><td width=20% class=EWLabel3 align=left>&nbsp;</td><td width=40% class=EWLabel3 align=Left><input type=text name='CreatedByName' value='\"+attrib_list[\"CreatedByName\"].value+\"'></td></tr>\";\r\n\t//formText+=\"<tr><td width=40% class=EWLabel1>ProcessInstanceState&nbsp;&nbsp;</td><td width=20% class=EWLabel3 align=left>&nbsp;</td><td width=40% class=EWLabel3 align=Left><input type=text name='ProcessInstanceState' value='\"+attrib_list[\"ProcessInstanceState\"].value+\"'></td></tr>\";\r\n\t//formText+=\"<tr><td width=40% class=EWLabel1>ActivityName&nbsp;&nbsp;</td><td width=20% class=EWLabel3 align=left>&nbsp;</td><td width=40% class=EWLabel3 align=Left><input type=text name='ActivityName' value='\"+attrib_list[\"ActivityName\"].value+\"'></td></tr>\";\r\n\tdocument.write(formText);\r\n</script>\r\n</table>\r\n</form>\r\n</body>\r\n\r\n</html>\r\n\r\n");
        } catch (Throwable t) {
            // Clears buffered output so the error page replaces, rather than follows, any partial
            // form; pageContext is null if the factory failed.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null) {
                pageContext.handlePageException(t);
            }
        } finally {
            // Releases the page context on every path, whether the page rendered or failed.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }

    /**
     * Static, so a single flag covers every instance of this page class.
     */
    private static boolean jspInited = false;
}
