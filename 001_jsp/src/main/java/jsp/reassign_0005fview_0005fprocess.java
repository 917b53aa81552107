/*
 * Reassigns one or more workitems to a target user, then forwards to the workitem frameset view.
 * _jspService sets up the page context and gets or creates a session-scoped WFSession and an
 * application-scoped WFApplication. It resolves a locale, caching that locale's resource bundles
 * in the application object map, and sets the encoding and no-cache headers. It then splits the
 * RegNo, WorkitemId and AssignedTo parameters on a separator taken from the general bundle and
 * calls WFWorkitem.WMReassignWorkItem for each triple. A rejected reassignment throws WFException,
 * which handlePageException routes to the error page.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.xmlapi.WFWorkitem;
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

public class reassign_0005fview_0005fprocess extends HttpJspBase
{

	/**
	 * Static, so shared by every instance of the class; set once by the first request, under the
	 * lock in _jspService.
	 */
	private static boolean jspInited=false;

	public final void _jspx_init() throws JspException

	{

	}

	private static String jsStringEscape(String s)
	{
		StringBuffer sb=new StringBuffer(s.length());
		for(int k=0;k<s.length();k++)
		{
			char c=s.charAt(k);
			if((c>='a' && c<='z') || (c>='A' && c<='Z') || (c>='0' && c<='9') || c==' ' || c=='_' || c=='.' || c==',')
				sb.append(c);
			else
			{
				String hex=Integer.toHexString(c);
				sb.append("\\u");
				// Left-pads the hex with zeros; a char is at most 0xffff, so the hex never exceeds
				// four digits.
				for(int p=hex.length();p<4;p++)
					sb.append('0');
				sb.append(hex);
			}
		}
		return sb.toString();
	}




	public void _jspService(HttpServletRequest request,HttpServletResponse response)
	throws IOException,ServletException
	{
		JspFactory jspFactory=null;
		PageContext pageContext=null;
		HttpSession session=null;
		ServletContext application=null;
		ServletConfig config=null;
		JspWriter out=null;
		Object page=this;
		String value=null;
		try
		{
				// The unlocked test skips the lock once init is done; the second test inside the
				// lock stops two threads that both saw false from running init twice.
				if(!jspInited)
				{
					synchronized(this)
					{
						if(!jspInited)
						{
							_jspx_init();
							jspInited=true;
						}
					}
				}
			jspFactory=JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");

			// Sets the error page, turns sessions on and uses an 8192-byte buffer with autoflush.
			// The clear and forward below work only while the output is still unflushed in this
			// buffer.
			pageContext=jspFactory.getPageContext(this,request,response,"/general/errorpage.jsp",true,8192,true); 
			application=pageContext.getServletContext();
			config=pageContext.getServletConfig();
			session=pageContext.getSession();
			out=pageContext.getOut();


			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
			WFSession wfsession=null;
			boolean wfsessionCreated=false;
			// Holding the session lock makes the lookup and the creation one step, so concurrent
			// requests in one session share a single WFSession.
			synchronized(session)
			{
				wfsession=(WFSession)pageContext.getAttribute("wfsession",PageContext.SESSION_SCOPE);
				if(wfsession==null)
				{
					wfsessionCreated=true;
					try
					{
						wfsession=(WFSession)Beans.instantiate(getClass().getClassLoader(),"com.garlevel.wfdesktop.session.WFSession");
					}
					catch(java.lang.ClassNotFoundException exc)
					{
						throw new InstantiationException(exc.getMessage());
					}
					catch(Exception exc)
					{
						throw new ServletException(" Cannot create bean of class "+"com.garlevel.wfdesktop.session.WFSession",exc);
					}
					pageContext.setAttribute("wfsession",wfsession, PageContext.SESSION_SCOPE);
				}
			}
			out.write("\r\n");
			WFApplication wfapplication=null;
			boolean wfapplicationCreated=false;
			// The same get-or-create pattern, locked on the servlet context so all sessions share
			// one WFApplication.
			synchronized(application)
			{
				wfapplication=(WFApplication)pageContext.getAttribute("wfapplication",PageContext.APPLICATION_SCOPE);
				if(wfapplication==null)
				{
					wfapplicationCreated=true;
					try
					{
						wfapplication=(WFApplication)Beans.instantiate(getClass().getClassLoader(),"com.garlevel.wfdesktop.application.WFApplication");
					}
					catch(java.lang.ClassNotFoundException exc)
					{
						throw new InstantiationException(exc.getMessage());
					}
					catch(Exception exc)
					{
						throw new ServletException(" Cannot create bean of class "+"com.garlevel.wfdesktop.application.WFApplication",exc);
					}
					pageContext.setAttribute("wfapplication",wfapplication, PageContext.APPLICATION_SCOPE);
				}
			}
			out.write("\r\n\r\n");


  String strApplicationPath="";
  strApplicationPath=pageContext.getServletContext().getRealPath("/");
  // Appends a separator only when the real path is known and lacks one; getRealPath can return
  // null.
  if(strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
	 strApplicationPath=strApplicationPath + File.separator;

  String strEncoding="";
  String strLocale="";

  strLocale=wfsession.getLocale();

  // Bundles are cached in the application object map under keys such as "genRSB_en-us".
  ResourceBundle genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
  ResourceBundle errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);


  // The fallback order is session locale, then the Locale parameter, then the Accept-Language
  // header, then the configured "Locale" value defaulting to "en-us". An empty string or the text
  // "null" counts as missing.
  if(strLocale==null || genRSB==null)
  {
	strLocale=(strLocale != null) ? strLocale : request.getParameter("Locale");
	strLocale=(strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")?strLocale:request.getHeader("Accept-Language"));
	strLocale=(strLocale!=null && !strLocale.equalsIgnoreCase("") && !strLocale.equalsIgnoreCase("null")?strLocale:WFConfiguration.getConfValue("Locale","en-us"));

	Locale userLocale=null;
	// Only the first comma-separated tag is used: Accept-Language "fr-ca,fr" gives "fr-ca", which
	// splits at '-' into Locale("fr","ca").
	StringTokenizer st=new StringTokenizer(strLocale,",");
	if(st.hasMoreTokens())
		strLocale=st.nextToken();
	int i=strLocale.indexOf("-");
	if(i==-1)
		userLocale=new Locale(strLocale,"");
	else
	userLocale=new Locale(strLocale.substring(0,i),strLocale.substring(i+1));
	// The tag becomes the locale of the bundle actually found, so only locales that have a bundle
	// become cache keys.
	java.util.Locale bundleLocale = java.util.ResourceBundle.getBundle("wdgen", userLocale).getLocale();
	// For example, a bundle found for fr_CA yields the tag "fr-ca". That tag is stored in the
	// session, so later requests skip this block while the cache holds it.
	strLocale = bundleLocale.getLanguage() + (bundleLocale.getCountry().length() == 0 ? "" : "-" + bundleLocale.getCountry().toLowerCase(java.util.Locale.ENGLISH));
	wfsession.setLocale(strLocale);

	genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);


	// Loads both bundles the first time a tag is seen and caches them; the casts assume
	// properties-file bundles.
	if(genRSB==null)
	{
	  PropertyResourceBundle genRSB1=(PropertyResourceBundle)ResourceBundle.getBundle("wdgen",userLocale);
	  wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);

	  PropertyResourceBundle errRSB1=(PropertyResourceBundle)ResourceBundle.getBundle("wderrorCodes",userLocale);
	  wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);

	  genRSB=(ResourceBundle)wfapplication.getAppObject().get("genRSB_" + strLocale);
	  errRSB=(ResourceBundle)wfapplication.getAppObject().get("errRSB_" + strLocale);
	}
  }


  
  // A configured "Encoding" value overrides the bundle's Encoding entry; genRSB must be non-null
  // by here.
  strEncoding=WFConfiguration.getConfValue("Encoding",genRSB.getString("Encoding"));

  
  request.setCharacterEncoding(strEncoding);



  // Sends the resolved charset and forbids caching for HTTP/1.1 and 1.0 clients, with an
  // already-expired date.
  response.setContentType("text/html;charset="+strEncoding);
  response.setHeader("Cache-Control","no-store");
  response.setHeader("Pragma","no-cache");
  response.setDateHeader ("Expires", 0);
  




 out.write("\r\n<script>\r\n\tvar ENCODING='");
 out.print(strEncoding);
 out.write("';\r\n</script>\r\n");
 out.write("\r\n");




	String strProcessInstanceList = "";
	String strWorkItemIdList = "";
	String strSourceUserList = "";
	String strTargetUser = "";
	String strFlag= "";



	strProcessInstanceList = request.getParameter("RegNo");
	strWorkItemIdList = request.getParameter("WorkitemId");
	strSourceUserList = request.getParameter("AssignedTo");
	strTargetUser = request.getParameter("TargetUser");
	strFlag = request.getParameter("Flag");
	// A missing Flag becomes "O", which the emitted script treats as neither T nor S, so no window
	// closes.
	if(strFlag == null)
		strFlag = "O";
	
	String strtempSeperator="";
	 
	// StringTokenizer treats every character of this value as a delimiter.
	strtempSeperator = genRSB.getString("SEPERATOR1");

	String strProcessInstanceId = "";
	String strWorkitemId = "";
	String strSourceUser = "";
	
	if(strProcessInstanceList != null)
	{
	   
		// The three lists are walked in step, pairing the nth RegNo with the nth WorkitemId and
		// AssignedTo. If either of the other lists runs out first, nextElement throws and the
		// request goes to the error page.
		StringTokenizer stProcessInstance = new StringTokenizer(strProcessInstanceList,strtempSeperator);
		StringTokenizer stWorkitemId = new StringTokenizer(strWorkItemIdList,strtempSeperator);
		StringTokenizer stSourceUser = new StringTokenizer(strSourceUserList,strtempSeperator);
		int nReassignMainCode;
		while(stProcessInstance.hasMoreElements())
		{
			strProcessInstanceId = ((String)stProcessInstance.nextElement()).trim();
			strWorkitemId = ((String)stWorkitemId.nextElement()).trim();
			strSourceUser = ((String)stSourceUser.nextElement()).trim();
			
			WFXmlResponse ReassignOutputXml=new WFXmlResponse("");


			// Connection and identity values all come from the WFSession.
			String strReassignOutputXml=WFWorkitem.WMReassignWorkItem(wfsession.getJtsIp(), wfsession.getJtsPort(),wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), strProcessInstanceId,strWorkitemId,strSourceUser, strTargetUser);
			
			ReassignOutputXml.setXmlString(strReassignOutputXml);

			// Zero, negative values and 18 let the loop go on to the next item.
			nReassignMainCode = Integer.parseInt(ReassignOutputXml.getVal("MainCode"));
			
			// any positive main code other than 18 aborts the remaining reassignments
			if(nReassignMainCode > 0 && nReassignMainCode!=18)
				throw new WFException(ReassignOutputXml.getVal("MainCode"),ReassignOutputXml.getVal("SubErrorCode"),ReassignOutputXml.getVal("TypeOfError"),ReassignOutputXml.getVal("Subject"),ReassignOutputXml.getVal("Description"),"");
		}

	} 


	// A missing BatchFlag becomes "N".
	String strBatchFlag = request.getParameter("BatchFlag");
	if(strBatchFlag == null)
		strBatchFlag = "N";
	

 out.write("\r\n<html dir=");
 out.print(genRSB.getString("HTML_DIR"));
 out.write(">\r\n<head>\r\n<meta HTTP-EQUIV=\"content-type\" CONTENT=\"text/html;charset=");
 out.print(strEncoding);
 out.write("\">\r\n<script>\r\nvar batchFlag = \"");
 // Escaping stops request values from ending the JavaScript string literal they are written into.
 out.print(jsStringEscape(strBatchFlag));
 out.write("\";\r\nvar Flag = '");
 out.print(jsStringEscape(strFlag));
 // Flag 'T' closes the opener's top window; 'S' closes this top window.
 out.write("';\r\n\r\nif(Flag == 'T')\r\n\twindow.top.opener.top.close();\r\nelse if(Flag == 'S')\r\n\twindow.top.close();\r\n\r\n</script>\r\n</head>\r\n</html>\r\n");


 // Discards the buffered markup so the forwarded page's output is what reaches the client; clear
 // throws IOException if the buffer had already been flushed.
 out.clear();


									String queryString = "";

									// The forwarded page receives this same request, parameters
									// included.
									pageContext.forward("/workitem/view/workitem_frameset.jsp"+queryString);
		 }
		 catch(Throwable pageexception)
{
		// Drops any partial page output so it does not precede the error page.
		if(out != null && out.getBufferSize() != 0)
			out.clearBuffer();
		if(pageContext != null)
			pageContext.handlePageException(pageexception);

					}
		 finally
{
		// Runs on both success and error, returning the page context to the factory.
		if(jspFactory != null)
			jspFactory.releasePageContext(pageContext);
	}
  }
}
