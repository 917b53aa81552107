/*
 * Builds the session and application beans, picks a language for the request, and answers with an
 * HTML page whose head loads the client script files and whose body is empty. The WFSession bean
 * lives in the session scope and the WFApplication bean in the application scope; each is fetched
 * there or created on first use. The session bean holds the chosen locale tag. The application
 * bean's AppObject map caches the two resource bundles for each tag. The general bundle then
 * supplies the character encoding, the text direction and a path prefix written into the page, and
 * any Throwable goes to the error page given to the page context.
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

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class login_0005fbottom extends HttpJspBase {


  /**
   * Static, so it is shared by every instance of this page class; once set, later requests skip
   * the init call.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String value = null;
    try {
      // Checked a second time inside the lock so a request that waited for it does not repeat the
      // init; _jspx_init is empty here, so the guard only sets the flag.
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
      // Arguments are the error page that handlePageException forwards to, true to join or create
      // an HTTP session (so session below is not null), an 8192-character output buffer, and
      // auto-flush when that buffer fills. The ISO-8859-1 charset set just before is replaced
      // later, once the bundle's encoding is known.
      pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

    WFSession wfsession = null;          // @stepSessionUseDecl@
    // Locking the session makes the look-up and the create-and-store one step, so two concurrent
    // requests of the same session cannot each build a WFSession and leave different beans in use.
    synchronized (session) {        // @stepSessionSyncDecl@
        wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);    // @stepSessionGetAttdec@
        if (wfsession== null){  // @stepSessionBeanIfBegin@
            boolean wfsessionCreated = true;        // @stepInstantiateBeanBegin@
            try {
                wfsession= (com.garlevel.wfdesktop.session.WFSession)   // @instantiateBeanTry@
                Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.session.WFSession");
            // @instantiateBeanInnerCatch1@
            } catch (ClassNotFoundException exc) {
                // Both failures leave this block as exceptions that the outer catch hands to the
                // error page; no attribute is stored, so the next request tries to create the bean
                // again.
                throw new InstantiationException(exc.getMessage());
            // @instantiateBeanInnerCatch2@
            } catch (Exception exc) {
                throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
            }           // @stepInstantiateBeanOuterCatch@
            // @stepInstantiateBeanEnd@
            pageContext.setAttribute("wfsession",wfsession, PageContext.SESSION_SCOPE);}        // @stepSetAttribute@
            // @stepSessionBeanIfEnd@
      }         // @stepSessionSyncEnd@
    out.write("\r\n");

    WFApplication wfapplication =null;          // @stepapplicationUseDecl@
    // Same pattern as the session bean, but locked on the servlet context because the
    // WFApplication and its cached bundles are shared by all sessions.
    synchronized (application) {        // @stepapplicationSyncDecl@
        wfapplication =(WFApplication)pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);                  // @stepapplicationGetAttribute@
        if (wfapplication==null){    // @stepapplicationBeanIfBegin@
            boolean wfapplicationCreated = true;        // @stepInstantiateBeanBegin@
            try {
                wfapplication=(com.garlevel.wfdesktop.application.WFApplication)  // @instantiateBeanTry@
                   Beans.instantiate(this.getClass().getClassLoader(),"com.garlevel.wfdesktop.application.WFApplication");
            // @instantiateBeanInnerCatch1@
            } catch (ClassNotFoundException exc) {
                   throw new InstantiationException(exc.getMessage());
            // @instantiateBeanInnerCatch2@
            } catch (Exception exc) {
                   throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
            }
               // @stepInstantiateBeanOuterCatch@
               // @stepInstantiateBeanEnd@
              pageContext.setAttribute("wfapplication",wfapplication,PageContext.APPLICATION_SCOPE);}          // @stepsetapplicationattribute@
              // @stepapplicationBeanIfEnd@
        }       // @stepapplicationSyncEnd@
    out.write("\r\n\r\n");

// getRealPath returns null when the container cannot map the path to the file system, so the
// separator is added only to a real path.
String strApplicationPath =pageContext.getServletContext().getRealPath("/");
if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) strApplicationPath+=File.separator;
String strEncoding = "";
// The session's locale tag is the suffix of both cache keys, for example genRSB_fr-FR.
String strLocale = wfsession.getLocale();
	ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
	// The lookup is redone when the session has no tag yet or when no general bundle is cached for
	// its tag; errRSB alone is not tested, since this page stores the two together.
	if (strLocale == null || genRSB == null)
	 {
		// Fallback order is the session locale, then the Locale parameter, then Accept-Language,
		// then the configured Locale, which defaults to "en-us". Empty text or "null" in any case
		// counts as absent.
		if (strLocale == null) strLocale = request.getParameter("Locale");
		strLocale = ((strLocale != null) && (!strLocale.equalsIgnoreCase("")) && (!strLocale.equalsIgnoreCase("null")))?strLocale:request.getHeader("Accept-Language");
		strLocale = ( (strLocale != null) && (!strLocale.equalsIgnoreCase("")) && (!strLocale.equalsIgnoreCase("null")))?strLocale:WFConfiguration.getConfValue("Locale","en-us");
		Locale userLocale = null;
		// Only the first comma-separated entry is kept, so an Accept-Language value such as
		// fr-FR,fr;q=0.9 becomes fr-FR; a value without a comma stays whole.
		StringTokenizer st = new StringTokenizer(strLocale,",");
		if(st.hasMoreTokens())strLocale=st.nextToken();
		// Text before the first dash is the language and the rest the country: fr-FR gives
		// Locale("fr","FR"), de gives Locale("de",""). indexOf never returns below -1, so one
		// branch always runs and userLocale is set after it.
		int i=strLocale.indexOf("-");
		  if(i==-1) 			
			userLocale= new Locale(strLocale,"");
		else if(i>-1)
			userLocale=  new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
			// Runs whichever branch built the locale. Storing it in the session lets later
			// requests skip this block once its bundles are cached; it is taken back below when they are not.
			wfsession.setLocale(strLocale);
		  genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
		  errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
		// Only a missing genRSB triggers loading. Both bundles are then loaded, and cached together
		// under the same locale key only when a bundle exists for exactly that locale.
		if(genRSB==null)
		 {
			// getBundle searches from the requested locale down through its parents and the JVM
			// default locale to the base bundle, so the result may belong to a broader locale; it
			// throws MissingResourceException when even the base bundle is absent, which reaches
			// the error page. The casts assume both families are properties files.
			genRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
			errRSB = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
			// The Locale constructor normalizes case, so en-us becomes en_US. If wdgen_en_US
			// exists, the pair is cached under en-us. If only wdgen_en is found, the bundle's
			// locale en does not match, so nothing is cached and the session tag is cleared; the
			// next request repeats this search.
			if (userLocale.equals(genRSB.getLocale()))
			 {
			wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB);
			wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB);
			// Reading back from the shared map means this request uses whatever the map holds
			// under the key after the put.
			genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
			errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
			 }
			else
				wfsession.setLocale(null);
		 }
	 }
// The configured Encoding is used when set, with the bundle's own Encoding entry as the default.
strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
		
	// Setting the charset again replaces the ISO-8859-1 given before the page context was created,
	// so the page is sent in the chosen encoding.
	request.setCharacterEncoding(strEncoding);
	response.setContentType("text/html;charset="+strEncoding);
response.setHeader("Cache-Control","no-store");
response.setHeader("Pragma","no-cache");
response.setDateHeader("Expires",0);
			

      // The encoding is also handed to the client scripts as a global ENCODING variable, written
      // before the html element.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      // HTML_DIR from the bundle sets the text direction of the whole page, so a right-to-left
      // language can flip it without a separate page.
      out.print(genRSB.getString("HTML_DIR") );
      out.write(">\r\n<head>\r\n<script language=\"javascript\" src=\"/webtop/");
      // Path comes from the locale's bundle, so only wdconstants.js is loaded per language; every
      // other script comes from the shared /webtop/scripts/ folder.
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/adddoc.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/date.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/docversion.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/exception.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/folderlist.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/foldersearchresult.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/form.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/import_doc.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/instrumentlist.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/login.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/operations.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/preference.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/preferencemappings.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/query.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/scandoc.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/search.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/search_gi_main.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/search_gi_net.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/search_globalindex.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/searchdataclass.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/searchresult.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/todolist.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/validation.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wdsysconstants.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_doctypes.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem_top.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem_view.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/detect.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/invalidlogin.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/workitem_list.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/searchtext.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/register.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/reminder.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/document.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/temp.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/refer.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/reassign.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/priority.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/history.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/search_result.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/folder_search_result.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/search_general.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/search_toolbar.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/keyword.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/wi_view.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/filter.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/save_query.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/doctypes.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/search_docclass.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/version.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/checkout.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/searchmain_option.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/select_folder.js\"></script>\r\n<script language=\"javascript\" src=\"/webtop/scripts/searchdms_userlist.js\"></script>\r\n</head>\r\n<body>\r\n</body>\r\n</html>");
    } catch (Throwable t) {
      // Clearing drops the half-written page so it does not precede the error page's output;
      // clearBuffer does not throw even if part of the buffer was already flushed.
      if (out != null && out.getBufferSize() != 0)
                 out.clearBuffer();
      // pageContext is null only when the failure came before getPageContext, in which case the
      // Throwable is not forwarded.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and failure alike, returning the page context to the factory; the factory
      // is null only if getDefaultFactory was never reached.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
