/*
 * Serves the outer frameset of the save-transformations screen. It gets or creates the session and
 * application beans and resolves the locale and cached bundles. It sets the encoding and no-cache
 * headers. It then copies eleven request parameters into JavaScript string variables, escaping
 * each with escapeJs. It defines ExecSetTransformation, which writes those variables into the
 * saveTransForm form of the bottom frame and posts it to the SAVEImageOperations servlet. The
 * bottom frame, loaded from save_transform_bottom.jsp, calls that function from its onload
 * handler. The call therefore runs only once that frame's form exists.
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

public class save_0005ftransform_0005fframeset
    extends HttpJspBase {


  public save_0005ftransform_0005fframeset() {
  }

  /**
   * Static flag shared by all instances; it guards the one-time call of the empty _jspx_init.
   */
  private static boolean jspInited = false;

  public final void _jspx_init() throws JspException {
  }

  // escapes a value for use inside a single-quoted JavaScript string; null stays null
  private static String escapeJs(String s) {
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '\r': sb.append("\\r"); break;
        case '\n': sb.append("\\n"); break;
        case '<': sb.append("\\u003c"); break;
        case '>': sb.append("\\u003e"); break;
        case '\u2028': sb.append("\\u2028"); break;
        case '\u2029': sb.append("\\u2029"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  // builds the language-country key used for the cached bundles
  private static String localeKey(Locale l) {
    // Example: Locale("pt","BR") gives "pt-BR", and Locale("de","") gives "de". This is the same
    // key format the locale text uses when it is cached.
    return l.getCountry().length() == 0 ? l.getLanguage() : l.getLanguage() + "-" + l.getCountry();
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
      // Double-checked so only the first request takes the lock; the inner test stops a second
      // first request from initialising again.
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
      // Output goes to the error page on failure; the page requires a session and uses a
      // 2097152-byte (2 x 1024 x 1024) autoflushing buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response, "/general/errorpage.jsp", true, 2097152, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      WFSession wfsession = null;
      boolean  _jspx_specialWfsession = false;

      // Locking on the session keeps concurrent requests of one session from creating competing
      // WFSession beans.
      synchronized (session) {
        wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
        if (wfsession == null){
          _jspx_specialWfsession = true;
          try {
            wfsession = (WFSession) Beans.instantiate(getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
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
      boolean  _jspx_specialWfapplication = false;
      // Same get-or-create pattern at application scope, locked on the servlet context, so all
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
      if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator)) {
        strApplicationPath = strApplicationPath + File.separator;
      }

      String strEncoding = "";
      String strLocale = wfsession.getLocale();
      // When the session locale is null the lookup key is "genRSB_null", which normally finds
      // nothing and forces re-resolution below.
      ResourceBundle genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
      ResourceBundle errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
      if (strLocale == null || genRSB == null) {
        // The configured encoding is set before the first parameter is read, so that the
        // parameters read below are decoded with it.
        String strConfEncoding = WFConfiguration.getConfValue("Encoding", "");
        if (strConfEncoding != null && !strConfEncoding.equals(""))
          request.setCharacterEncoding(strConfEncoding);
        if (strLocale == null) strLocale = request.getParameter("Locale");
        // Fallback order: "Locale" parameter, then the Accept-Language header, then the configured
        // Locale defaulting to "en-us". Empty text and "null" in any case are skipped.
        strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:request.getHeader("Accept-Language");
        strLocale = (strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null"))?strLocale:WFConfiguration.getConfValue("Locale", "en-us");
        Locale userLocale = null;
        // Only the first comma-separated entry is kept; "en-US,en" becomes "en-US", which is split
        // at the hyphen into Locale("en","US").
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
          PropertyResourceBundle genRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wdgen", userLocale);
          // The key is rewritten only when getBundle fell back. Example: Locale("fr","CA") served
          // by a French bundle gives key "fr". On an exact match the locale text keeps its
          // original spelling, so "EN-US" stays the key, because Locale normalises case before the
          // comparison.
          if (!genRSB1.getLocale().equals(userLocale)) {
            strLocale = localeKey(genRSB1.getLocale());
            wfsession.setLocale(strLocale);
          }
          wfapplication.getAppObject().put("genRSB_"+strLocale, genRSB1);
          // The error-code bundle uses the requested locale but is cached under the key chosen
          // from the general bundle.
          PropertyResourceBundle errRSB1 = (PropertyResourceBundle) ResourceBundle.getBundle("wderrorCodes", userLocale);
          wfapplication.getAppObject().put("errRSB_"+strLocale, errRSB1);
          genRSB = (ResourceBundle) wfapplication.getAppObject().get("genRSB_"+strLocale);
          errRSB = (ResourceBundle) wfapplication.getAppObject().get("errRSB_"+strLocale);
        }
      }
      // The configured Encoding takes precedence; the bundle's Encoding entry is only the default.
      strEncoding = WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

      // Parameters read after this point, including the eleven echoed below, are decoded with this
      // encoding.
      request.setCharacterEncoding(strEncoding);
      response.setContentType("text/html;charset=" + strEncoding);
      // These headers keep browsers and proxies from reusing a stored copy of the page.
      response.setHeader("Cache-Control", "no-store");
      response.setHeader("Pragma", "no-cache");
      response.setDateHeader("Expires", 0L);


      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<title>");
      out.print(genRSB.getString("TITLE_SAVE_DOCUMENT_TRANSFORMATIONS"));
      out.write("</title>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
      out.print(strEncoding);
      out.write("\">\r\n<script src=\"/webtop/");
      // The bundle's Path value is inserted between /webtop/ and scripts/, so each locale can
      // supply its own copy of wdconstants.js.
      out.print(genRSB.getString("Path"));
      out.write("scripts/wdconstants.js\"></script>\r\n<script src=\"/webtop/scripts/wdgeneral.js\"></script>\r\n</head>\r\n\r\n<script>\r\n\t\r\n\tvar ISIndex = \'");
      // A missing parameter makes escapeJs return null, which out.print writes as the text null,
      // so the JavaScript variable becomes the string 'null'.
      out.print(escapeJs(request.getParameter("ISIndex")));
      out.write("\';\r\n\tvar DocumentName = \'");
      out.print(escapeJs(request.getParameter("DocumentName")));
      out.write("\';\r\n\tvar DocType = \'");
      out.print(escapeJs(request.getParameter("DocType")));
      out.write("\';\r\n\tvar DocExt = \'");
      out.print(escapeJs(request.getParameter("DocExt")));
      out.write("\';\r\n\tvar DocIndex = \'");
      out.print(escapeJs(request.getParameter("DocIndex")));
      out.write("\';\r\n\tvar NoOfPages = \'");
      out.print(escapeJs(request.getParameter("NoOfPages")));
      out.write("\';\r\n\tvar ImgTransfrm = \'");
      out.print(escapeJs(request.getParameter("ImgTransfrm")));
      out.write("\';\r\n\tvar CurrentPage = \'");
      out.print(escapeJs(request.getParameter("CurrentPage")));
      out.write("\';\r\n\tvar ComboIndex = \'");
      out.print(escapeJs(request.getParameter("ComboIndex")));
      out.write("\';\r\n\tvar DocTypeVal = \'");
      out.print(escapeJs(request.getParameter("DocTypeVal")));
      out.write("\';\r\n\tvar versionno = \'");
      out.print(escapeJs(request.getParameter("versionno")));
      // servletPath keeps the top window's URL up to "/webdesktop" and appends
      // "/webdesktop/servlet". ExecSetTransformation copies the eleven variables into the bottom
      // frame's hidden fields and posts to that path plus /SAVEImageOperations. The frameset gives
      // the top frame 59% of the height and the bottom frame the rest.
      out.write("\';\r\n\tvar servletRef = window.top.location.href;\r\n\tvar servletPath = servletRef.substring(0, servletRef.indexOf(\"/webdesktop\")) + '/webdesktop/servlet';\r\n\r\n\tfunction ExecSetTransformation()\r\n\t{\r\n\t\tvar genRespForm = window.frames[\"save_transform_bottom\"].document.forms[\'saveTransForm\'];\r\n\t\tgenRespForm.ISIndex.value = ISIndex;\r\n\t\tgenRespForm.DocumentName.value = DocumentName;\r\n\t\tgenRespForm.DocType.value = DocType;\r\n\t\tgenRespForm.DocExt.value = DocExt;\r\n\t\tgenRespForm.DocIndex.value = DocIndex;\r\n\t\tgenRespForm.NoOfPages.value = NoOfPages;\r\n\t\tgenRespForm.ImgTransfrm.value = ImgTransfrm;\r\n\t\tgenRespForm.CurrentPage.value = CurrentPage;\r\n\t\tgenRespForm.ComboIndex.value = ComboIndex;\r\n\t\tgenRespForm.DocTypeVal.value = DocTypeVal;\r\n\t\tgenRespForm.versionno.value = versionno;\t\t\r\n//\t\tgenRespForm.target=\"_self\";\r\n\t\tgenRespForm.action = servletPath + '/SAVEImageOperations';\r\n\t\tgenRespForm.submit(); \r\n\t}\r\n</script>\r\n\r\n<frameset framespacing=\"0\" border=\"false\" frameborder=\"0\" rows=\"59%,*\">\r\n<frame name=\"save_transform_top\" src=\"save_transform_top.jsp\" scrolling=\"no\">\r\n<frame name=\"save_transform_bottom\" src=\"save_transform_bottom.jsp\" scrolling=\"auto\">\r\n</frameset>\r\n\r\n</html>\r\n");
    } catch (Throwable t) {
      // Buffered output is discarded before the error page is rendered. When the page context was
      // never created, nothing further is done.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null)
        pageContext.handlePageException(t);
    } finally {
      // The page context is always released, whether the page completed or failed.
      if (_jspxFactory != null)
        _jspxFactory.releasePageContext(pageContext);
    }
  }

}
