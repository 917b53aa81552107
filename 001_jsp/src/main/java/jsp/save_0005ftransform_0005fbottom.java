/*
 * Serves the lower frame of the save-transformations frameset. It fetches or creates a
 * session-scoped WFSession and an application-scoped WFApplication, and resolves the user's
 * locale. It loads the matching resource bundles, caching them in the application object map. It
 * then switches the response to the configured or bundle encoding with no-cache headers. The page
 * it writes holds an empty hidden form named saveTransForm, and its onload handler calls
 * window.top.ExecSetTransformation(). The frameset page defines that function, which fills the
 * form and submits it.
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

public class save_0005ftransform_0005fbottom
    extends HttpJspBase {


  public save_0005ftransform_0005fbottom() {
  }

  /**
   * The flag is static, so it is shared by every instance of this class; it guards the one-time
   * call of _jspx_init, whose body is empty.
   */
  private static boolean jspInited = false;

  public final void _jspx_init() throws JspException {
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
    String value = null;
    try {
      // Double-checked: the unsynchronized test skips the lock on later requests, and the second
      // test inside the lock stops two first requests from both initialising.
      if (jspInited == false) {
        synchronized (this) {
          if (jspInited == false) {
            _jspx_init();
            jspInited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Arguments: forward failures to /general/errorpage.jsp, require an HTTP session, use an
      // 8192-byte output buffer, and autoflush when it fills.
      pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      WFSession wfsession = null;
      boolean  _jspx_specialWfsession = false;

      // Locking on the session keeps two concurrent requests of one session from each creating a
      // WFSession and overwriting the other's attribute.
      synchronized (session) {
        wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          _jspx_specialWfsession = true;
          try {
            wfsession = (WFSession) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
          } catch (ClassNotFoundException exc) {
            // This is thrown outside the inner try, so the outer catch of Throwable passes it to
            // the error page.
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.session.WFSession", exc);
          }
          pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
        }
      }
      out.write("\r\n");
      WFApplication wfapplication = null;
      boolean  _jspx_specialWfapplication = false;
      // Same get-or-create pattern at application scope, locked on the servlet context so all
      // sessions share one WFApplication.
      synchronized (application) {
        wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
        if (wfapplication == null){
          _jspx_specialWfapplication = true;
          try {
            wfapplication = (WFApplication) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
          } catch (ClassNotFoundException exc) {
            throw new InstantiationException(exc.getMessage());
          } catch (Exception exc) {
            throw new ServletException(" Cannot create bean of class com.garlevel.wfdesktop.application.WFApplication", exc);
          }
          pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
        }
      }
      out.write("\r\n\r\n");

      String strApplicationPath = pageContext.getServletContext().getRealPath("/");
      // getRealPath can return null when the web application is not on a file system; the
      // separator is only appended to a non-null path.
      if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
        strApplicationPath = strApplicationPath + File.separator;
      }

      String strEncoding = "";
      String strLocale = wfsession.getLocale();
      // Bundles are cached in the application object map under "genRSB_" or "errRSB_" plus the
      // locale text, so one load serves every session with that locale.
      ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
      ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
      // The locale is re-resolved when the session has none or its general bundle is not cached.
      // The fallback order is the "Locale" parameter, then the Accept-Language header, then the
      // configured Locale with "en-us" as default. Empty values and "null" in any case are
      // skipped.
      if (strLocale == null || genRSB == null) {
        if (strLocale == null) strLocale = request.getParameter("Locale");
        strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:request.getHeader("Accept-Language");
        strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:WFConfiguration.getConfValue("Locale", "en-us");
        Locale userLocale = null;
        // Only the first comma-separated entry is used; for example "fr-CA,fr" gives "fr-CA",
        // split at the hyphen into Locale("fr","CA").
        StringTokenizer st = new StringTokenizer(strLocale, ",");
        if (st.hasMoreTokens())
          strLocale = st.nextToken();
        int i = strLocale.indexOf("-");
        if (i == -1)
          userLocale = new Locale(strLocale, "");
        else
          userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i+1));
        //remember the resolved locale in the session
        wfsession.setLocale(strLocale);
        genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
        errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
        if (genRSB == null) {
          // getBundle falls back to a more general bundle when no exact match exists, and a
          // MissingResourceException reaches the outer catch.
          PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
          // The cache key comes from the locale of the bundle actually found, so keys stay within the shipped bundles.
          Locale bundleLocale = genRSB1.getLocale();
          // Example: for Locale("fr","CA") with only a French bundle, the bundle locale has no
          // country, so the key and session locale become "fr".
          strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry();
          wfsession.setLocale(strLocale);
          wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB1);
          // The error-code bundle is looked up with the requested locale but stored under the key
          // derived from the general bundle.
          PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
          wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB1);
          genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
          errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
        }
      }
      // A configured "Encoding" wins over the bundle's.
      strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

      // Parameters read after this call are decoded with the resolved encoding.
      request.setCharacterEncoding(strEncoding);
      response.setContentType("text/html;charset=" + strEncoding);
      // These three headers keep browsers and proxies from reusing a stored copy of the page.
      response.setHeader("Cache-Control", "no-store");
      response.setHeader("Pragma", "no-cache");
      response.setDateHeader("Expires", 0L);


      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_SAVE_DOCUMENT_TRANSFORMATIONS"));
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      // The form has no action here; ExecSetTransformation in the top window sets the action and
      // all field values before submitting.
      out.write("\">\r\n</head>\r\n\r\n<script>\r\n\tfunction init()\r\n\t{\r\n\t\twindow.top.ExecSetTransformation();\r\n\t}\r\n</script>\r\n\r\n<body topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" onload = \"init(); return false;\" marginwidth=\"0\">\r\n\r\n<form name=\"saveTransForm\" method=\"post\" target=\"_self\">\r\n<input type=\"hidden\" name=\"ISIndex\" value=\"\">\r\n<input type=\"hidden\" name=\"DocumentName\" value=\"\">\r\n<input type=\"hidden\" name=\"DocType\" value=\"\">\r\n<input type=\"hidden\" name=\"DocExt\" value=\"\">\r\n<input type=\"hidden\" name=\"DocIndex\" value=\"\">\r\n<input type=\"hidden\" name=\"NoOfPages\" value=\"\">\r\n<input type=\"hidden\" name=\"ImgTransfrm\" value=\"\">\r\n<input type=\"hidden\" name=\"CurrentPage\" value=\"\">\r\n<input type=\"hidden\" name=\"ComboIndex\" value=\"\">\r\n<input type=\"hidden\" name=\"DocTypeVal\" value=\"\">\r\n<input type=\"hidden\" name=\"versionno\" value=\"\">\r\n</form>\r\n</body>\r\n\r\n</html>");
    } catch (Throwable t) {
      // On any failure the buffered output is discarded, so the error page starts clean. If no
      // page context exists yet, nothing further is done.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null)
        pageContext.handlePageException(t);
    } finally {
      // The page context is always returned to the factory, including after an exception.
      if (_jspxFactory != null)
        _jspxFactory.releasePageContext(pageContext);
    }
  }

}
