/*
 * Processes a password-change form and answers with a script that redirects to trychangepass.jsp,
 * carrying Login, Success and Message in the query string. It first finds or creates a WFSession
 * bean in session scope and a WFApplication bean in application scope. It resolves the user's
 * locale and loads resource bundles that are cached in the application object. It then sets the
 * encoding and no-cache headers. When the session holds a non-zero user index, it reads the user's
 * stored properties, compares the old password and calls NGOChangeUserProperty; otherwise it calls
 * NGOChangeUserPassword with the session's user name.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFDms;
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

public class changepassprocess extends HttpJspBase {

    /**
     * Checked twice around a lock so that _jspx_init, whose body is empty, runs before the flag is
     * set.
     */
    private static boolean _jspInited = false;

    public final void _jspx_init() throws JspException {}

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;

	    String value =null;

        try {
            if (!_jspInited) {
                synchronized (this) {
                    if (!_jspInited) {
                        _jspx_init();
                        _jspInited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The page context sends uncaught exceptions to /general/errorpage.jsp, joins the HTTP
            // session and buffers 8192 bytes of output with auto-flush on.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
// Locking the HTTP session keeps two concurrent requests of one session from each creating a
// WFSession; the bean created here is stored so later requests reuse it.
WFSession wfsession = null;boolean created = false;synchronized(session){wfsession = (WFSession)pageContext.getAttribute("wfsession",PageContext.SESSION_SCOPE);if (wfsession == null){created = true;try{wfsession = (WFSession) Beans.instantiate( getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");}catch (ClassNotFoundException exc){throw new InstantiationException(exc.getMessage());}catch (Exception exc){throw new ServletException(" Cannot create bean of class "  +  "com.garlevel.wfdesktop.session.WFSession", exc);}pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);}}
            out.write("\r\n");
// Same find-or-create step for the shared WFApplication, locked on the servlet context because
// every session uses it.
WFApplication wfapplication = null;boolean createdapp = false;synchronized(application){wfapplication = (WFApplication)pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);if (wfapplication == null){createdapp = true;try{wfapplication = (WFApplication)Beans.instantiate( getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication" );}catch (ClassNotFoundException exc){throw new InstantiationException(exc.getMessage());}catch (Exception exc){throw new ServletException(" Cannot create bean of class "  +  "com.garlevel.wfdesktop.application.WFApplication", exc);}pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);}}
            out.write("\r\n\r\n");
String strApplicationPath = pageContext.getServletContext().getRealPath("/");
if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) strApplicationPath = strApplicationPath + File.separator;

String strEncoding = "";
String strLocale = wfsession.getLocale();
// Bundles are cached in the application object under a prefix plus a locale tag, such as
// "genRSB_en-us".
ResourceBundle genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
ResourceBundle errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);

// Taken when the session has no locale yet or no bundle is cached for its tag.
if (strLocale == null || genRSB == null)
{
	// Reading a parameter parses them all, so a configured encoding is applied first.
	String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
	if (strConfEncoding.length() > 0)
		request.setCharacterEncoding(strConfEncoding);
	// The sources are tried in order: the session, the Locale parameter, the Accept-Language
	// header, then the configured default "en-us". Empty and "null" values count as absent.
	strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
	strLocale = strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") ? strLocale : request.getHeader("Accept-Language");
	strLocale = strLocale != null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null") ? strLocale : WFConfiguration.getConfValue("Locale", "en-us");

	Locale userLocale = null;
	// Only the first comma-separated entry is kept. For example, "fr-CA,fr" gives "fr-CA", which
	// becomes Locale("fr", "CA").
	StringTokenizer st = new StringTokenizer(strLocale, ",");
	if (st.hasMoreTokens())
		strLocale = st.nextToken();
	int i = strLocale.indexOf("-");
	if (i == -1)
		userLocale = new Locale(strLocale, "");
	else
		userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));

	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// For example, if only a French bundle exists, fr-CA resolves to "fr". A bundle for en_US
	// gives "en-us", because the country is lowercased.
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	wfsession.setLocale(strLocale);
	genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	// On a cache miss both bundles are loaded for the user's locale and stored under the resolved
	// tag. The cast requires them to be property-file bundles.
	if (genRSB == null)
	{
		genRSB =  ResourceBundle.getBundle("wdgen", userLocale);
		wfapplication.getAppObject().put("genRSB_" + strLocale, (PropertyResourceBundle)genRSB);

		errRSB =  ResourceBundle.getBundle("wderrorCodes", userLocale);
		wfapplication.getAppObject().put("errRSB_" + strLocale, (PropertyResourceBundle)errRSB);
		genRSB = (ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
		errRSB = (ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	}
}
// A configured Encoding takes precedence over the Encoding entry of the general bundle.
strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

request.setCharacterEncoding(strEncoding);
response.setContentType("text/html;charset="+strEncoding);
// These three headers stop browsers and proxies from storing or reusing the page.
response.setHeader("Cache-Control","no-store");
response.setHeader("Pragma","no-cache");
response.setDateHeader ("Expires", 0);
            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");
            out.write("\r\n<html dir=");
            out.print( genRSB.getString("HTML_DIR") );
            out.write(">\r\n");

				String passForMainDb = request.getParameter("txtPassword");
				String oldPass = request.getParameter("txtOldPassword");
				String inXml = "";
				// The index becomes a string, so a user index of 0 selects the
				// NGOChangeUserPassword branch below.
				String userIndex = wfsession.getUserIndex()+"";
				WFXmlResponse xmlResponse = null;
				String strLogin = request.getParameter("Login");

				// A missing, empty or "null" Login value defaults to "N"; it is passed back
				// unchanged in the redirect.
				if (strLogin == null || strLogin.equals("") || strLogin.equalsIgnoreCase("null"))
					strLogin = "N";

				int nStatus = -1;
				String sMessage = "";
				String Success = "N";

				if (!userIndex.equals("0"))
				{
					inXml = WFDms.NGOGetUserProperty(session, wfsession.getEngineName(), wfsession.getSessionId(), userIndex);
					xmlResponse = new WFXmlResponse(inXml);
					// A non-numeric Status throws NumberFormatException, which the catch below
					// hands to the error page.
					nStatus = Integer.parseInt(xmlResponse.getVal("Status"));

					// Failing to read the user's properties raises a WFException, so no change is
					// attempted and the error page is shown.
					if( nStatus != 0)
						throw new WFException(xmlResponse.getVal("Status"), "" , "", "", xmlResponse.getVal("Error"), "NGOGetUserProperty");

					// The status is reset so that a mismatched old password leaves Success at "N"
					// with an empty message.
					nStatus=-1;
					// change the password only if the old one matches the stored one
					if ( oldPass.equals(xmlResponse.getVal("Password")) )
					{
						// Only the user name, the new password and the old password are supplied;
						// every other property argument is null.
						inXml = WFDms.NGOChangeUserProperty(session, wfsession.getEngineName(), wfsession.getSessionId(), null, userIndex, wfsession.getUserName(), passForMainDb, null, null, null, null, null, null, null, null, null, null, oldPass, null, null, null, null);

						// The same parser object is refilled with the change call's reply instead
						// of creating a new one.
						xmlResponse.setXmlString( inXml );
						nStatus = Integer.parseInt(xmlResponse.getVal("Status"));
						if( nStatus != 0 )
							sMessage = xmlResponse.getVal("Error");
						else
							Success = "Y";
					}
				}
				else
				{
					// This branch has no user index, so the password is changed through the user
					// name and the old and new passwords, without a session id.
					inXml = WFDms.NGOChangeUserPassword(session, wfsession.getEngineName(), wfsession.getUserName(), oldPass, passForMainDb );
					xmlResponse = new WFXmlResponse(inXml);
					nStatus = Integer.parseInt(xmlResponse.getVal("Status"));
					if( nStatus != 0 )
						sMessage = xmlResponse.getVal("Error");
					else
						Success = "Y";
				}
            // Login and Message are encoded before being placed in the URL; Success is always "Y"
            // or "N".
            out.write("\t\r\n\t<script>\r\n\t\t\twindow.location = 'trychangepass.jsp?Login=");
            out.print( WFUtility.encode(strLogin) );
            out.write("&Success=");
            out.print( Success );
            out.write("&Message=");
            out.print(WFUtility.encode(sMessage));
            out.write("';\r\n\t</script>\r\n</html>");
        } catch (Throwable t) {
            // Buffered page output is discarded so that the error page renders on a clean
            // response.
            if (out != null && out.getBufferSize() != 0)
    			out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
            return;
        }
        finally {
            // The page context is released whether the request succeeded or failed.
            if(_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
