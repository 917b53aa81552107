/*
 * Saves a user's preference changes posted from a popup form, then closes that popup. It gets or
 * creates the session-scoped WFSession and application-scoped WFApplication beans, and works out
 * the user's locale and response encoding. Per-locale resource bundles are cached in the
 * application object. Request parameters are copied onto the session's preference object, with
 * updatePrefObject handling the hide/display field lists through reflection. The preference XML is
 * sent through WFGeneral.WFSetPreferences, and the returned object id is stored on the preference
 * object.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFPreferences;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.xmlapi.WFGeneral;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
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

public class closepref extends org.apache.jasper.runtime.HttpJspBase {





  // Splits the comma-separated field lists and passes them (displayed, hidden) to the named WFPreferences setter.
  public void updatePrefObject(WFPreferences pref, String method, String hideList, String dispList) throws Exception {
                        
    int count = 0;
    int i = 0;   
    String[] hide_arr = null;
    String[] disp_arr = null;
    // Holds the two arrays in the order the setter takes them: displayed fields first, then hidden
    // fields.
    Object[] args = new Object[2];
    // StringTokenizer skips empty tokens, so "a,,b" gives a and b. A list with no tokens, such as
    // "" or ",", leaves hide_arr null, so the setter receives null rather than an empty array.
    StringTokenizer st = new StringTokenizer(hideList, ",");
    count = st.countTokens();
    if(count > 0) {
	hide_arr = new String[count];
	for(i = 0; i < count; i++)
	    hide_arr[i] = st.nextToken();
    }

    // Reuses the tokenizer and counter for the displayed list; disp_arr also stays null when the
    // list has no tokens.
    st = new StringTokenizer(dispList, ",");
    count = st.countTokens();
    if(count > 0) {
	disp_arr = new String[count];
	for(i = 0; i < count; i++)
	    disp_arr[i] = st.nextToken();
    }

    // Finds a public method with the given name that takes two String[] parameters;
    // "[Ljava.lang.String;" is the JVM name for String[]. If no such method exists, getMethod
    // throws NoSuchMethodException, which reaches the caller.
    Class prefCls = Class.forName("com.garlevel.wfdesktop.session.WFPreferences");
    Class[] c = new Class[2];
    c[0] = Class.forName("[Ljava.lang.String;");
    c[1] = Class.forName("[Ljava.lang.String;");
    Method meth = prefCls.getMethod(method, c);
    // The argument order is the reverse of this method's own parameter order: displayed list
    // first, hidden list second.
    args[0] = disp_arr;
    args[1] = hide_arr;            
    // Any exception thrown by the setter comes back wrapped in InvocationTargetException and
    // propagates to _jspService's Throwable handler.
    meth.invoke(pref, args);

}
  /**
   * Static, so initialisation runs once per class. _jspService checks it both outside and inside
   * the lock, so a thread that waited for the lock does not run _jspx_init again.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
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
      // Arguments: errors are forwarded to /general/errorpage.jsp, an HTTP session is required,
      // output is buffered in 8192 bytes, and the buffer auto-flushes.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"/general/errorpage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("                              \r\n"); out.write("\r\n"); out.write("\r\n\r\n");
  WFSession wfsession = null;
        boolean createdSession = false;
        // Locking on the session keeps two concurrent requests from the same user from each
        // creating and storing their own WFSession.
        synchronized(session) {
          wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);
          if (wfsession == null){
            createdSession = true;
            try {
              wfsession = (WFSession)Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession");
            } catch (ClassNotFoundException exc) {
              // A missing bean class becomes InstantiationException; any other failure becomes
              // ServletException. Both are caught by the Throwable handler at the end.
              throw new InstantiationException(exc.getMessage());
	    } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession", exc);
            }
            pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
          }
        }
      out.write("\r\n");
  WFApplication wfapplication = null;
        boolean createdApplication = false;
        // Same get-or-create pattern for the shared WFApplication, locked on the servlet context
        // because every user shares it.
        synchronized(application) {
          wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);
          if (wfapplication == null){
            createdApplication = true;
            try {
              wfapplication = (WFApplication)Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication");
            } catch (ClassNotFoundException exc) {
              throw new InstantiationException(exc.getMessage());
	    } catch (Exception exc) {
              throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication", exc);
            }
            pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
          }
        }
      out.write("\r\n\r\n");

	// Adds a trailing separator when one is missing, so "/srv/app" becomes "/srv/app/". A null
	// real path is left as null.
	String strApplicationPath = pageContext.getServletContext().getRealPath("/");
	if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	    strApplicationPath = strApplicationPath + File.separator;

	String strEncoding = "";
	String strLocale = ((WFSession)((WFSession)wfsession)).getLocale();
	
	// Bundles are cached in the application object under "genRSB_"+locale and "errRSB_"+locale. A
	// session locale of "fr-ca", for example, looks up "genRSB_fr-ca".
	ResourceBundle genRSB =  (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	ResourceBundle errRSB =  (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);	
	// Locale resolution runs only when the session has no locale yet or its bundle is not cached.
	if(strLocale == null || genRSB == null){        
	    // The configured encoding is set before the "Locale" parameter is read, because request
	    // encoding only applies to parameters read after it is set.
	    String strConfEncoding = WFConfiguration.getConfValue("Encoding","");
	    if(strConfEncoding != null && !strConfEncoding.equals(""))
		((HttpServletRequest)request).setCharacterEncoding( strConfEncoding );
	    // Fallback order: session locale, the "Locale" parameter, the Accept-Language header, then
	    // the configured "Locale" value, which defaults to "en-us". An empty string or "null"
	    // counts as missing at each step.
	    strLocale = (strLocale != null) ? strLocale : ((HttpServletRequest)request).getParameter("Locale");
	    strLocale = (strLocale == null || strLocale.equalsIgnoreCase("")|| strLocale.equalsIgnoreCase("null"))? request.getHeader("Accept-Language") : strLocale;
	    strLocale = (strLocale == null || strLocale.equalsIgnoreCase("")|| strLocale.equalsIgnoreCase("null"))? WFConfiguration.getConfValue("Locale","en-us") : strLocale;	    
	    Locale userLocale = null;
	    // Only the first comma-separated entry is kept, so an Accept-Language of "fr-ca,fr" leaves
	    // "fr-ca".
	    StringTokenizer st = new StringTokenizer(strLocale, ",");
	    if(st.hasMoreTokens())
		strLocale = st.nextToken();	    
	    // The value is split at the first hyphen: "fr-ca" becomes language "fr" and country "ca",
	    // while "de" becomes language "de" with no country.
	    int i = strLocale.indexOf("-");
	    if(i == -1)
		userLocale = new Locale(strLocale, "");	    
	    else
		userLocale = new Locale(strLocale.substring(0, i), strLocale.substring(i+1));	    
	    // The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	    // become cache keys.
	    java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	    // Rebuilds the tag from the bundle's locale: fr_CA gives "fr-ca", and a bundle with no
	    // country gives just the language, such as "fr".
	    strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	    ((WFSession)wfsession).setLocale(strLocale);
	    // The caches are read again under the normalised key, which may differ from the tag first
	    // tried.
	    genRSB =  (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
	    errRSB =  (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);
	    
	    // On a cache miss, both the general and error-code bundles are loaded for the user's
	    // locale and stored. They are then read back so the local variables match what is cached.
	    if(genRSB == null){
		PropertyResourceBundle genRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wdgen", userLocale);               
		wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
		PropertyResourceBundle errRSB1 = (PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes", userLocale);               
		wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
		
		genRSB =  (ResourceBundle)wfapplication.getAppObject().get("genRSB_"+strLocale);
		errRSB =  (ResourceBundle)wfapplication.getAppObject().get("errRSB_"+strLocale);                			
	    }
	}

	// A configured "Encoding" takes priority; otherwise the general bundle's "Encoding" entry is
	// used. genRSB is non-null at this point on both paths above.
	strEncoding = WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));
	((HttpServletRequest)request).setCharacterEncoding( strEncoding );
        response.setContentType("text/html;charset="+strEncoding);
        // These three headers stop browsers and proxies from caching the result page.
        response.setHeader("Cache-Control","no-store");
        response.setHeader("Pragma","no-cache");
        response.setDateHeader ("Expires", 0);
    
      // Exposes the chosen encoding to page scripts as the JavaScript variable ENCODING.
      out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
      out.write("';\r\n</script>\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n"); out.write("\r\n");

		
	String strOperation = null;
	String strObjectId = ((WFSession)wfsession).getPrefObject().getObjectId();
	// For NotifyByEmail and ReminderPopup, a blank or "null" value keeps the session's current
	// setting; any other value replaces it.
	String strNotifyByEmail = ((HttpServletRequest)request).getParameter("NotifyByEmail");
	String strReminderPopup = ((HttpServletRequest)request).getParameter("ReminderPopup");
		
	boolean batchsize_modified = false;
	boolean docorder_modified = false;
	boolean docorderby_modified = false;
	boolean reminderinterval_modified = false;

	boolean worklist_modified = false;
	boolean fold_search_modified = false;
	boolean doc_search_modified = false;
	boolean workdesk_modified = false;
		
	if(strNotifyByEmail == null || strNotifyByEmail.equals("") || strNotifyByEmail.equals("null")) 
	    strNotifyByEmail = ((WFSession)wfsession).getNotifyByEmail();            
	else 
	    wfsession.setNotifyByEmail(strNotifyByEmail);

	if(strReminderPopup == null || strReminderPopup.equals("") || strReminderPopup.equals("null")) 
	    strReminderPopup = ((WFSession)wfsession).getPrefObject().getReminderPopup();
	else 
	    wfsession.getPrefObject().setReminderPopup(strReminderPopup);

	// A preference object with an empty id has not been stored yet, so it is inserted ("I");
	// otherwise it is updated ("U").
	if(strObjectId.equals(""))
	    strOperation = "I";
	else
	    strOperation = "U";
	
	// An empty value means "unchanged". batchsize, docorder, docorderby and reminderinterval must
	// be sent on every request: if one is absent, getParameter returns null and equals throws,
	// which sends the request to the error page.
	if(!((HttpServletRequest)request).getParameter("batchsize").equals("")){
	    wfsession.getPrefObject().setBatchSize(((HttpServletRequest)request).getParameter("batchsize"));
	    batchsize_modified = true;
	}
	if(!((HttpServletRequest)request).getParameter("docorder").equals("")){
	    wfsession.getPrefObject().setDocOrder(((HttpServletRequest)request).getParameter("docorder"));
	    docorder_modified = true;
	}
	if(!((HttpServletRequest)request).getParameter("docorderby").equals("")){
	    wfsession.getPrefObject().setDocOrderBy(((HttpServletRequest)request).getParameter("docorderby"));
	    docorderby_modified = true;
	}
	if(!((HttpServletRequest)request).getParameter("reminderinterval").equals("")){
	    ((WFSession)wfsession).getPrefObject().setReminderTime(((HttpServletRequest)request).getParameter("reminderinterval"));
	    reminderinterval_modified = true;
	}

	// Created empty, then filled from the server's reply once the preferences have been sent.
	WFXmlResponse SetPrefXmlResponse  = new WFXmlResponse("");
	
	// Each section's *_modified flag must be "Y" for its field lists to be applied. The string
	// names the WFPreferences setter that updatePrefObject calls by reflection.
	if(((HttpServletRequest)request).getParameter("wl_modified").equals("Y")){
	    updatePrefObject((WFPreferences)((WFSession)wfsession).getPrefObject(), "setWorklistSettings", ((HttpServletRequest)request).getParameter("wl_hide_fields"), ((HttpServletRequest)request).getParameter("wl_disp_fields"));
	    worklist_modified = true;
	}
	if(((HttpServletRequest)request).getParameter("fold_modified").equals("Y")){
	    updatePrefObject((WFPreferences)((WFSession)wfsession).getPrefObject(), "setFoldSearchSettings", ((HttpServletRequest)request).getParameter("fold_hide_fields"), ((HttpServletRequest)request).getParameter("fold_disp_fields"));
	    fold_search_modified = true;
	}
	if(((HttpServletRequest)request).getParameter("doc_modified").equals("Y")){
	    updatePrefObject((WFPreferences)((WFSession)wfsession).getPrefObject(), "setDocSearchSettings", ((HttpServletRequest)request).getParameter("doc_hide_fields"), ((HttpServletRequest)request).getParameter("doc_disp_fields"));
	    doc_search_modified = true;
	}
	
	if(((HttpServletRequest)request).getParameter("wd_modified").equals("Y")){
	    updatePrefObject((WFPreferences)((WFSession)wfsession).getPrefObject(), "setWorkdeskSettings", ((HttpServletRequest)request).getParameter("wd_hide_fields"), ((HttpServletRequest)request).getParameter("wd_disp_fields"));
	    workdesk_modified = true;
	}
	
	// Sends the operation code, the current object id, the notify setting and the preference
	// object's full XML in one call.
	String strSetPrefOutputXml = WFGeneral.WFSetPreferences(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), strOperation, strObjectId, "U", "U", strNotifyByEmail, ((WFSession)wfsession).getPrefObject().getPreferenceXml());
	SetPrefXmlResponse.setXmlString(strSetPrefOutputXml);
	// A MainCode of 0 or 18 continues; any other positive code throws WFException with the reply's
	// error details. On success, the returned ObjectId is stored so the next save is an update.
	int nSetPrefMainCode = Integer.parseInt(SetPrefXmlResponse.getVal("MainCode"));
        if (nSetPrefMainCode > 0 && nSetPrefMainCode != 18 )
        {			
	    throw new WFException(SetPrefXmlResponse.getVal("MainCode"), SetPrefXmlResponse.getVal("SubErrorCode"), SetPrefXmlResponse.getVal("TypeOfError"), SetPrefXmlResponse.getVal("Subject"), SetPrefXmlResponse.getVal("Description"), "processlist_process.jsp");		  	            
	}

	((WFSession)wfsession).getPrefObject().setObjectId(SetPrefXmlResponse.getVal("ObjectId"));
	
      // The page direction comes from the locale bundle. If the workdesk settings changed and the
      // opener is a tools.jsp window, the opener's opener is reloaded; then the popup closes
      // itself.
      out.write("\r\n<html dir=");
      out.print(genRSB.getString("HTML_DIR"));
      out.write(">\r\n<head>\r\n<script>\r\n\tif(");
      out.print(workdesk_modified);
      out.write(" && window.opener.location.href.indexOf('tools.jsp')!=-1)\r\n\t\twindow.opener.opener.location.reload();\r\n\r\n\twindow.close();\r\n</script>    \r\n</head>  \r\n<body>\r\n</body>\r\n</html>                         \r\n");
    } catch (Throwable t) {
      // Clears any partly written output so the error page output is not mixed with it, then hands
      // the throwable to the page context, which forwards to the error page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // The page context is released in every case, including after an exception.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
