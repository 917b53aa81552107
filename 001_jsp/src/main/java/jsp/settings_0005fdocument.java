/*
 * Renders a settings page where a user moves document fields between a hidden list and a displayed
 * list, reorders the displayed ones, and picks values for two sort selects. Each request first
 * fetches or creates a per-session WFSession and a shared WFApplication. It then resolves the
 * user's locale and loads the cached "wdgen" and "wderrorCodes" bundles for that locale, or
 * creates them if they are not cached yet. The "wdgen" bundle supplies the labels, encoding, text
 * direction and script path. The field lists and sort options are filled in the browser by inline
 * scripts that read window.top variables.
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

public class settings_0005fdocument extends HttpJspBase {


    public settings_0005fdocument( ) {
    }

    /**
     * Shared by all instances of the class, so the empty init hook runs once per loaded class,
     * guarded by the double check below.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the whole page into an 8192-byte buffer with autoflush. Any Throwable is passed to
     * "/general/errorpage.jsp" through the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        String _value = null;
        try {

            // The unsynchronized check keeps later requests off the lock; the second check inside
            // stops two first requests from both running init.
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
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

			
			out.write("\r\n\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");

	WFSession wfsession=null;
	boolean isNewwfsession=false;
	// Locking on the session means two parallel requests from one user create and store only one
	// WFSession.
	synchronized (session) {
		wfsession  = (WFSession)pageContext.getAttribute("wfsession",PageContext.SESSION_SCOPE);
		if(wfsession == null) {
			isNewwfsession=true;
		try {
			wfsession=(WFSession)Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.session.WFSession");
		} catch ( ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch ( Exception exc ) {
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession",exc);
		}
			pageContext.setAttribute("wfsession", wfsession,PageContext.SESSION_SCOPE);
		}
	}

			out.write("\r\n");

	WFApplication wfapplication=null;
	boolean isNewwfapplication=false;
	// Same get-or-create pattern, locked on the servlet context so every user shares one
	// WFApplication.
	synchronized (application) {
		wfapplication  = (WFApplication)pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);
		if(wfapplication == null) {
			isNewwfapplication=true;
		try {
			wfapplication=(WFApplication)Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.application.WFApplication");
		} catch ( ClassNotFoundException exc) {
			throw new InstantiationException(exc.getMessage());
		} catch ( Exception exc ) {
			throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication",exc);
		}
			pageContext.setAttribute("wfapplication", wfapplication,PageContext.APPLICATION_SCOPE);
		}
	}

			out.write("\r\n\r\n");

		// getRealPath can return null, so the separator is added only to a real path, e.g.
		// "/srv/app" becomes "/srv/app/".
		String strApplicationPath = pageContext.getServletContext().getRealPath("/");
		if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
			strApplicationPath = strApplicationPath + File.separator;
		String strEncoding = "";
		// The bundle cache is keyed by "genRSB_" or "errRSB_" plus this tag; with no tag yet the
		// lookup uses "genRSB_null" and normally misses.
		String strLocale = wfsession.getLocale();
	    ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	    ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);

		// The locale is resolved while the session has none or its bundles are not cached: the
		// session's locale or the request parameter "Locale", then
		// the Accept-Language header, then the configured "Locale" with default "en-us". Empty
		// values and the literal text "null" count as absent at each step.
		if(strLocale == null || genRSB == null)
		{
			strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
			strLocale = ((strLocale == null) || (strLocale.equalsIgnoreCase("")) || (strLocale.equalsIgnoreCase("null"))) ? request.getHeader("Accept-Language") : strLocale;
			strLocale = ((strLocale == null) || (strLocale.equalsIgnoreCase("")) || (strLocale.equalsIgnoreCase("null"))) ? WFConfiguration.getConfValue("Locale","en-us") : strLocale;
			Locale	userLocale = null;
			int    	i = 0;
			StringTokenizer st;

			// Accept-Language may list several tags; only the first is kept, e.g. "fr-CA,fr;q=0.9"
			// gives "fr-CA".
			st = new StringTokenizer(strLocale,",");
			if (st.hasMoreTokens())
				strLocale = st.nextToken();
			// Splits at the first hyphen into language and country, e.g. "en-us" gives new
			// Locale("en","us"); with no hyphen the country is empty.
			if ((i=strLocale.indexOf("-"))== -1)
				userLocale = new Locale(strLocale,"");
			else
				userLocale = new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
			
			
	        // The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	        // become cache keys.
	        java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	        // The country is lower-cased, so a bundle found for fr_CA yields the tag "fr-ca",
	        // matching the lower-case form of the default "en-us".
	        strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	        // Saving the tag lets later requests in this session skip this block whenever the
	        // bundle for the tag is already cached.
	        wfsession.setLocale(strLocale);
	        genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	        errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	    
	        if(genRSB == null) {
	            // The cast needs the bundle to be properties-based; a class-based bundle throws
	            // ClassCastException, which goes to the error page.
	            PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
		        wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);

	            PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
		        // The error bundle is loaded only here, together with the label bundle, so the two
		        // are always cached as a pair under one tag.
		        wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);

		        genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		        errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
			}
		}


	// A configured "Encoding" value wins; the bundle's "Encoding" entry is only the default.
	strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
	request.setCharacterEncoding(strEncoding);
	// Replaces the ISO-8859-1 type set earlier; this works only because nothing has been flushed
	// from the 8192-byte buffer yet.
	response.setContentType("text/html;charset="+strEncoding);
	// These three headers stop browsers and proxies from reusing the page, so each visit reflects
	// the current settings.
	response.setHeader("Cache-Control","no-store");
	response.setHeader("Pragma","no-cache");
	response.setDateHeader("Expires",0);

			// Exposes the chosen encoding to the page's scripts as the global ENCODING.
			out.write("\r\n<script>\r\n\tvar ENCODING='");
			out.print(strEncoding);
			out.write("';\r\n</script>\r\n");
			out.write("\r\n<html dir=");
			out.print(genRSB.getString("HTML_DIR"));
			out.write(">\r\n<head>\r\n<title>");
			out.print(genRSB.getString("TITLE_FILTER"));
			out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
			out.print(strEncoding);
			out.write("\">\r\n<link href=\"/webtop/");
			out.print(genRSB.getString("Path"));
			out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=javascript src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/");
			out.print(genRSB.getString("Path"));
			// onload sets window.top.sel to 3 and onunload resets it to -1, telling the enclosing
			// frame which settings page is showing.
			out.write("scripts/wdconstants.js\"></script>\r\n<script language=javascript src=\"/webtop/scripts/preference.js\"></script>\r\n</head>\r\n\r\n<body topmargin=\"0\" leftmargin=\"30\" onload=\"window.top.sel=3;\" onunload=\"window.top.sel=-1;\">\r\n<form name=\"textfrm\">\r\n<table border=\"0\" align=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\">\r\n  <tr>\r\n    <td class=\"EWLabel\">");
			out.print(genRSB.getString("LABEL_HIDDEN"));
			out.write("</td>\r\n    <td class=\"EWLabel\" width=\"90\"></td>\r\n    <td class=\"EWLabel\">");
			out.print(genRSB.getString("LABEL_DISPLAYED"));
			out.write("</td>\r\n    <td class=\"EWLabel\" align=\"");
			out.print(genRSB.getString("CENTER"));
			// Each option's text is the result of eval on the field name, so every entry of
			// window.top.doc_hide_fields must be a script expression that resolves to its label.
			out.write("\" width=\"90\"></td>\r\n  </tr>\r\n  <tr>\r\n    <td>\r\n    <SCRIPT LANGUAGE=\"JavaScript\">\r\n\t\tvar combo = '<select name=\"hidden\" size=\"10\" multiple style=\"width:150px\">';\r\n\t\tfor(var i=0;i<window.top.doc_hide_fields.length;i++)\r\n\t\t\tcombo += '<option value=\"'+window.top.doc_hide_fields[i]+'\">'+eval(window.top.doc_hide_fields[i])+'</option>';\r\n\t\tcombo += '</select>';\r\n\t\t\r\n\t\tdocument.write(combo);\r\n\t</SCRIPT>\r\n \t</td>\r\n    <td align=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\" >\r\n      <input type=\"button\" class=\"EWButton\" value=\"   ");
			out.print(genRSB.getString("BUTTON_LEFT"));
			// Add and Remove call add and remove from the included scripts, passing the displayed
			// list first and the hidden list second.
			out.write("   \" name=\"Add\" onclick=\"add(document.forms.textfrm.displayed,document.forms.textfrm.hidden);\">\r\n      <br><br>\r\n      <input type=\"button\" class=\"EWButton\" value=\"   ");
			out.print(genRSB.getString("BUTTON_RIGHT"));
			out.write("   \" name=\"Remove\" onclick=\"remove(document.forms.textfrm.displayed,document.forms.textfrm.hidden);\">\r\n\t</td>\t\r\n\t<td>\r\n    <SCRIPT LANGUAGE=\"JavaScript\">\r\n\t\tcombo = '<select name=\"displayed\" size=\"10\" multiple style=\"width:150px\">';\r\n\t\tfor(var i=0;i<window.top.doc_disp_fields.length;i++)\r\n\t\t\tcombo += '<option value=\"'+window.top.doc_disp_fields[i]+'\">'+eval(window.top.doc_disp_fields[i])+'</option>';\r\n\t\tcombo += '</select>';\r\n\t\t\r\n\t\tdocument.write(combo);\r\n\t</SCRIPT>\r\n\t</td>\r\n    \r\n\t<td align=\"");
			out.print(genRSB.getString("CENTER"));
			out.write("\">\r\n\t\t<input type=\"button\" class=\"EWButton\" value=\"    ");
			out.print(genRSB.getString("BUTTON_UP"));
			// Up and Down act only on the displayed list, so the order of hidden fields is never
			// changed.
			out.write("    \" name=\"Up\" onclick=\"up(document.forms.textfrm.displayed);\">\r\n        <br><br>\r\n\t\t<input type=\"button\" class=\"EWButton\" value=\" ");
			out.print(genRSB.getString("BUTTON_DOWN"));
			out.write(" \" name=\"Down\" onclick=\"down(document.forms.textfrm.displayed);\">\r\n    </td>\r\n  </tr>\r\n</table>\r\n<table border=\"0\" align=\"");
			out.print(genRSB.getString("LEFT"));
			out.write("\">\r\n  <tr>\r\n\t<td width=\"75\" class=\"EWLabel\">&nbsp;&nbsp;&nbsp;");
			out.print(genRSB.getString("LABEL_SORTEDON"));
			// Preselects the option whose id equals window.top.docOrder; if none matches, the
			// browser shows the first option.
			out.write("</td>\r\n\t<td width=\"50\">\r\n\t<SCRIPT LANGUAGE=\"JavaScript\">\r\n\tvar doccombo = '<select name=\"docorder\" size=\"1\" >';\r\n\tfor(var i=0;i<window.top.Doc_Order_Id.length;i++)\t\t\r\n\t\tif(window.top.Doc_Order_Id[i] == window.top.docOrder)\r\n\t\t\tdoccombo += '<option value=\"'+window.top.Doc_Order_Id[i]+'\"selected>'+window.top.Doc_Order_Name[i]+'</option>';\r\n\t\t\telse\r\n\t\t\t\tdoccombo += '<option value=\"'+window.top.Doc_Order_Id[i]+'\">'+window.top.Doc_Order_Name[i]+'</option>';\r\n\tdoccombo += '</select>';\t\t\r\n\tdocument.write(doccombo);\r\n\t</SCRIPT>\r\n\t</td>\r\n  \r\n\t<td width=\"20\" class=\"EWLabel\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
			out.print(genRSB.getString("LABEL_IN"));
			// Builds the second select the same way from Sort_Order_Id and Sort_Order_Name,
			// preselecting window.top.docOrderBy.
			out.write("&nbsp;&nbsp;</td>\r\n\t<td width=\"50\">\r\n\t<SCRIPT LANGUAGE=\"JavaScript\">\r\n\tvar orderbycombo = '<select name=\"docorderby\" size=\"1\" >';\r\n\tfor(var i=0;i<window.top.Sort_Order_Id.length;i++)\t\t\r\n\t\tif(window.top.Sort_Order_Id[i] == window.top.docOrderBy)\r\n\t\t\torderbycombo += '<option value=\"'+window.top.Sort_Order_Id[i]+'\"selected>'+window.top.Sort_Order_Name[i]+'</option>';\r\n\t\telse\r\n\t\t\torderbycombo += '<option value=\"'+window.top.Sort_Order_Id[i]+'\">'+window.top.Sort_Order_Name[i]+'</option>';\r\n\torderbycombo += '</select>';\t\t\r\n\tdocument.write(orderbycombo);\r\n\t</SCRIPT>\r\n\t</td>\r\n  </tr>\r\n\r\n</table>\r\n</form>\r\n</body>\r\n\r\n</html>\r\n");
        } catch (Throwable t) {
            // Clearing the buffer stops a half-written page from being sent ahead of the error
            // page output.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success and on failure, so the page context is always handed back to the
            // factory once it has been obtained.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
