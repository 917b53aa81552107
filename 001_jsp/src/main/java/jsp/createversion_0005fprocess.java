/*
 * Handles a request to create a new version of a document. It finds or creates the per-user
 * session bean and the shared application bean, works out the user's locale and the resource
 * bundles cached for it, then locks the document, asks the document service for a new version and
 * releases the lock. The session bean supplies the cabinet, session id and locale, and the
 * application bean's object map caches bundles under "genRSB_" or "errRSB_" plus a locale tag. The
 * lock must be taken before the version call, and the unlock runs in a finally block whatever the
 * outcome. On success it writes an empty HTML page whose onload calls loader(); any throwable goes
 * to the configured error page.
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

public class createversion_0005fprocess extends HttpJspBase {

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

            // Runs the empty initializer at most once per class; the second check inside the lock
            // stops two threads that both passed the first check from both running it.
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
            // Any throwable caught at the end is forwarded to "/general/errorpage.jsp"; the
            // 8192-character buffer lets the catch block discard partial output before that
            // happens.
            pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

            WFSession wfsession = null;
            boolean wfsessionCreated = false;
            // Locking the HTTP session makes lookup-and-create one step, so two concurrent
            // requests from one user end up sharing a single bean instead of each storing its own.
            synchronized (session) {
                wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
                if (wfsession == null) {
                    wfsessionCreated = true;
                    try {
                        // A missing class is rethrown as InstantiationException and any other
                        // failure is wrapped in ServletException; both reach the outer catch and
                        // so the error page.
                        wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
                    } catch (ClassNotFoundException exc) {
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
            // Locks the servlet context instead, because this bean lives in application scope and
            // is shared by every user.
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

            String strApplicationPath = pageContext.getServletContext().getRealPath("/") ;
            // getRealPath can return null, and only a non-null path gets the separator appended,
            // e.g. "/opt/app" becomes "/opt/app/" on Unix.
            if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
                strApplicationPath += File.separator ;
            }

            String strEncoding = "";
            String strLocale = wfsession.getLocale();
            // With no locale in the session, string concatenation makes the key "genRSB_null".
            ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
            ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);

            // Runs when the session has no locale yet or no bundle is cached for it; it settles a
            // locale tag, stores it in the session and loads both bundles into the application map
            // if they are absent.
            if (strLocale == null || genRSB == null) {
                // Reading a parameter parses them all, so a configured encoding is applied first.
                String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
                if (strConfEncoding.length() > 0)
                    request.setCharacterEncoding(strConfEncoding);
                // Fallback order is the session value, then the "Locale" parameter, then the
                // Accept-Language header, then the configured "Locale" (default "en-us"); an empty
                // value or the text "null" in any case moves on to the next source.
                strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");
                strLocale = ((strLocale != null) && !(strLocale.equalsIgnoreCase("")) && !(strLocale.equalsIgnoreCase("null"))) ? strLocale : request.getHeader("Accept-Language");
                strLocale = ((strLocale != null) && !(strLocale.equalsIgnoreCase("")) && !(strLocale.equalsIgnoreCase("null"))) ? strLocale : WFConfiguration.getConfValue("Locale", "en-us");

                Locale userLocale = null;
                // Accept-Language may list several languages, e.g. "fr-CA,fr;q=0.9"; only the text
                // before the first comma is kept, giving "fr-CA".
                StringTokenizer st = new StringTokenizer(strLocale, ",");

                if (st.hasMoreTokens()) {
                    strLocale = st.nextToken();
                }

                // Splits at the first hyphen: "fr-CA" gives Locale("fr","CA"), while "de" gives
                // Locale("de","") with an empty country.
                int i = strLocale.indexOf("-");
                if (i == -1) {
                    userLocale = new Locale(strLocale, "");
                } else {
                    userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i + 1));
                }

                // The tag becomes the locale of the bundle actually found, so only locales that have a bundle
                // become cache keys.
                java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
                // Rebuilds the tag as language plus lower-cased country, so a bundle found for
                // fr_CA yields "fr-ca" and one for fr alone yields "fr"; English case rules keep
                // the lowering independent of the server locale.
                strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
                wfsession.setLocale(strLocale);
                genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
                errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
                // The casts to PropertyResourceBundle hold only for bundles loaded from
                // .properties files; re-reading from the map afterwards returns what was just
                // stored.
                if (genRSB == null) {
                    PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
                    wfapplication.getAppObject().put("genRSB_" + strLocale, genRSB1);
                    PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
                    wfapplication.getAppObject().put("errRSB_" + strLocale, errRSB1);
                    genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_" + strLocale);
                    errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_" + strLocale);
                }
            }

            // The configured "Encoding" wins and the bundle's "Encoding" is the fallback; it
            // replaces the ISO-8859-1 content type set earlier, but the servlet API ignores a
            // request encoding set after parameters have already been read.
            strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));
            request.setCharacterEncoding(strEncoding);
            response.setContentType("text/html;charset=" + strEncoding);
            // These three headers stop browsers and proxies from caching the result; an Expires
            // date of 0 is the epoch, which is already in the past.
            response.setHeader("Cache-Control", "no-store");
            response.setHeader("Pragma", "no-cache");
            response.setDateHeader("Expires", 0);

            // Exposes the chosen encoding to the page's scripts as the global ENCODING.
            out.write("\r\n<script>\r\n\tvar ENCODING='");
            out.print(strEncoding);
            out.write("';\r\n</script>\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

	String docId = request.getParameter("DocIndex");
	String versionComment = request.getParameter("VersionComment");
	
	String cabinetName = wfsession.getEngineName();
	String sessionid = wfsession.getSessionId();
	String  userName = wfsession.getUserName();

	// Each CRLF pair becomes one space, so a two-line comment is sent to the document service as a
	// single line.
	versionComment = WFUtility.Replace(versionComment,"\r\n", " ") ;
	String newVersionNo = request.getParameter("VersionNo");
	String strProcessLock = "";
	// "Y" requests the lock on docId; if its Status is not 0 the request fails before the try
	// block, so no unlock is attempted for a lock that was never taken.
	strProcessLock = WFDms.NGOProcessLocks(session,	cabinetName, sessionid, WFUtility.getCurrentDateTime(),"Y",  "0.0",  "D",  docId, "");

	WFXmlResponse NGOProcessLock= new WFXmlResponse(strProcessLock);
	// A Status that isn't an integer makes parseInt throw, and the outer catch then sends that to
	// the error page.
	int nWorkitemMainCode  = Integer.parseInt((String)NGOProcessLock.getVal("Status"));
	if(nWorkitemMainCode!=0)
	{
		throw new WFException(NGOProcessLock.getVal("Status") ,"","","", NGOProcessLock.getVal("Error") ,"createnewversion.jsp" );
	}

	// Set only after the reply passes both the status check and the error-text check; the finally
	// block uses it to decide whether a failed unlock is reported.
	boolean bVersionCreated = false;
	try
	{
		String strSetAsLatestVersion = WFDms.NGOCreateDocumentVersion(session,	cabinetName, sessionid, WFUtility.getCurrentDateTime(),  docId, null, null,	versionComment, null);

		WFXmlResponse NGOSetAsLatestVersion = new WFXmlResponse(strSetAsLatestVersion);
		nWorkitemMainCode = Integer.parseInt((String)NGOSetAsLatestVersion.getVal("Status"));
		if(nWorkitemMainCode!=0)
		{
			throw new WFException(NGOSetAsLatestVersion.getVal("Status") ,"","","", NGOSetAsLatestVersion.getVal("Error") ,"createnewversion.jsp" );
		}
		String actionId			= "309";
		String strError="";

		// Even with Status 0, a non-empty Error text counts as failure; for "Document is in use."
		// (in any case) the reply's LockMessage is shown instead, and the error text is used when
		// that message is empty.
		strError = NGOSetAsLatestVersion.getVal("Error");
		if (strError == null ) {
			strError = "";
		}
		if(!(strError.equalsIgnoreCase("" )))
		{
			String strMsg="";
			if(strError.equalsIgnoreCase("Document is in use."))
			{
				strMsg=NGOSetAsLatestVersion.getVal("LockMessage");
				}
				if(strMsg.equalsIgnoreCase(""))
					strMsg=strError;
				throw new java.lang.Exception(strMsg);
		}
		bVersionCreated = true;
	}
	catch(Exception e)
	{
		throw e;
	}
	finally
	{
		// "N" releases the lock whether creation succeeded or threw; an unlock failure is raised
		// only after a successful creation, so an earlier creation error is not replaced by it.
		strProcessLock = WFDms.NGOProcessLocks(session,	cabinetName, sessionid, WFUtility.getCurrentDateTime(), "N", "0.0","D", docId,null);
		NGOProcessLock= new WFXmlResponse(strProcessLock);
		nWorkitemMainCode  = Integer.parseInt((String)NGOProcessLock.getVal("Status"));
		if(nWorkitemMainCode!=0 && bVersionCreated)
		{
			throw new WFException(NGOProcessLock.getVal("Status") ,"","","", NGOProcessLock.getVal("Error") ,"createnewversion.jsp" );
		}
	}

            out.write("\r\n");
            // Direction, stylesheet and script paths come from the bundle's HTML_DIR and Path
            // values under "/webtop/"; the body itself is empty apart from the onload call.
            out.write("\r\n<html dir=");
            out.print(genRSB.getString("HTML_DIR"));
            out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
            out.print(strEncoding);
            out.write("\">\r\n<link href=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("css/docstyle.css\" rel=\"stylesheet\" type=\"text/css\">\r\n<script language=\"javascript\" src=\"/webtop/");
            out.print(genRSB.getString("Path"));
            out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_doctypes.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/version.js\"></script>\r\n</head>\r\n<body onload=\"loader(); return false;\">\r\n</body>\r\n</html>");
        } catch (Throwable t) {
            // Discards unflushed output so the error page starts clean; pageContext is still null
            // if the factory failed to create it.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null) {
                pageContext.handlePageException(t);
            }
        } finally {
            // Releases the page context on every path, whether the request succeeded or failed.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }

    private static boolean jspInited = false;
}
