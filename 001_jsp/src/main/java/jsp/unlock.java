/*
 * Releases a work item's lock and then closes the browser window. Each request first finds or
 * creates the per-user WFSession and the shared WFApplication bean. It then resolves the user's
 * locale and matching message bundles, which are cached in the application object, and sets the
 * response encoding and no-cache headers. Unless strCallSetWin says otherwise, it saves the
 * window's size and position through WFGeneral.WFSetPreferences and records the reply in the
 * session's window preference table. When Unlock is Y and the queue type is not F, it asks
 * WFWorkitem to unlock the item; errors in these steps become a script alert before the closing
 * markup.
 */
package jsp;

import com.garlevel.wfdesktop.application.WFApplication;
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFGeneral;
import com.garlevel.wfdesktop.xmlapi.WFWorkitem;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * JSP page servlet whose container calls _jspService once per request; per-request values live
 * only in local variables.
 */
public class unlock extends HttpJspBase
{

	/**
	 * Shared by all instances; it is set once after _jspx_init has run so later requests skip the
	 * synchronized block.
	 */
	private static boolean jspxInited = false;


    public final void _jspx_init()  throws JspException
    {
    }


    public unlock()
    {
    }


    /**
     * Returns s with the five XML special characters replaced by entities, so a request value can
     * sit inside the preference XML; for example a<b becomes a&lt;b, and other characters are
     * copied unchanged.
     */
    private static String escapeXml(String s)
    {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * Runs the page in a fixed order: bean lookup, locale and encoding setup, window preferences,
     * optional unlock, then the closing markup. The outer catch sends any Throwable to the error
     * page named in getPageContext.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        JspFactory    jspxFactory = null;
        PageContext   pageContext = null;
        HttpSession   session     = null;
        ServletContext     application = null;
        ServletConfig      config      = null;
        JspWriter     out         = null;
        Object        page        = this;

		String                             value = null;

        try
        {
            // Double-checked so _jspx_init runs at most once even when the first requests arrive
            // together; the second check inside the lock stops a waiting thread from repeating it.
            if (!jspxInited)
            {
              synchronized(this)
              {
                if (!jspxInited)
                {
                  _jspx_init();
                  jspxInited = true;
                }
              }
            }

            jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The page context uses /general/errorpage.jsp as its error page, with sessions on, an
            // 8192-byte buffer and auto-flush on; application, config, session and out all come
            // from it.
            pageContext = jspxFactory.getPageContext(this, request, response,
                        "/general/errorpage.jsp", true, 8192, true);
                        application = pageContext.getServletContext();
                        config      = pageContext.getServletConfig();
            session     = pageContext.getSession();
            out         = pageContext.getOut();

                 out.write("\r\n");

		try
		{
                 out.write("\r\n\t\t");
                 out.write("\r\n");
                 out.write("\r\n\r\n");

     	
			WFSession wfsession = null;
			boolean specialWfsession = false;

			// Locking the session makes lookup and store one step, so two concurrent requests from
			// the same user cannot each create their own WFSession.
			synchronized (session) 
			{
				wfsession = (WFSession) pageContext.getAttribute("wfsession", PageContext.SESSION_SCOPE);

				if (wfsession == null)
				{
					specialWfsession = true;

					//  useBean
				
					try
					{
						// A WFSession is built by class name with this page's class loader when
						// the session holds none, then stored under the same key below.
						wfsession = (WFSession) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.session.WFSession"); 
					}
					catch (ClassNotFoundException exc)
					{
						throw new InstantiationException(exc.getMessage());
					}
					catch (Exception exc)
					{
						throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.session.WFSession" , exc);
					}
				
					pageContext.setAttribute("wfsession", wfsession, PageContext.SESSION_SCOPE);
				}
			}

     	out.write("\r\n");

			WFApplication wfapplication = null;
			boolean specialWfapplication = false;

			// The same find-or-create step for the WFApplication shared by all users, locked on
			// the servlet context.
			synchronized (application) 
			{
				wfapplication = (WFApplication) pageContext.getAttribute("wfapplication", PageContext.APPLICATION_SCOPE);

				if (wfapplication == null)
				{
					specialWfapplication = true;

					//  useBean
				
					try
					{
						wfapplication = (WFApplication) Beans.instantiate(this.getClass().getClassLoader(), "com.garlevel.wfdesktop.application.WFApplication"); 
					}
					catch (ClassNotFoundException exc)
					{
						throw new InstantiationException(exc.getMessage());
					}
					catch (Exception exc)
					{
						throw new ServletException(" Cannot create bean of class " + "com.garlevel.wfdesktop.application.WFApplication" , exc);
					}
				
					pageContext.setAttribute("wfapplication", wfapplication, PageContext.APPLICATION_SCOPE);
				}
			}

     	out.write("\r\n\r\n");


			// Real path of the web root with a trailing separator added; for example /opt/app
			// becomes /opt/app/ where the separator is a slash, and a null result stays null.
			String strApplicationPath = pageContext.getServletContext().getRealPath("/");

			if (strApplicationPath != null && !strApplicationPath.endsWith(File.separator))
			{
				strApplicationPath = strApplicationPath + File.separator;
			}

			String   strEncoding;
			strEncoding = "";

			String   strLocale              = "";

			strLocale = wfsession.getLocale();
			// Bundles are cached under keys such as genRSB_en-us, so the first request for a
			// locale loads them and later ones reuse them.
			java.util.ResourceBundle genRSB=(java.util.ResourceBundle)(wfapplication.getAppObject().get("genRSB_"+strLocale));
			java.util.ResourceBundle errRSB=(java.util.ResourceBundle)(wfapplication.getAppObject().get("errRSB_"+strLocale));
			java.util.Locale userLocale;
			// On a missing locale or bundle, the locale comes from the session, the Locale
			// parameter, Accept-Language, or the configured Locale with en-us as default, in that
			// order; empty or literal null text moves to the next source.
			if (strLocale == null || genRSB == null)
			{
				strLocale = (strLocale != null) ? strLocale : request.getParameter("Locale");

				if(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
				{
					strLocale=request.getHeader("Accept-Language");				    					
				}
				
				if(strLocale==null || strLocale.equalsIgnoreCase("") || strLocale.equalsIgnoreCase("null"))
				{
					strLocale=com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Locale", "en-us");
				}

				userLocale=null;
				// Keeps only the first comma-separated entry; an Accept-Language of en-US,fr;q=0.8
				// gives en-US.
				java.util.StringTokenizer st =new java.util.StringTokenizer(strLocale,",");
				
				if(st.hasMoreTokens())
				{
					strLocale=st.nextToken();
			    }

				// Splits at the first hyphen into language and country: en-US becomes Locale(en,
				// US), while fr gives a Locale with an empty country.
				int i=strLocale.indexOf("-");

				if(i==-1)
				{
					userLocale=new java.util.Locale(strLocale,"");
				}
				else
				{
					userLocale=new java.util.Locale(strLocale.substring(0,i),strLocale.substring(i+1));
				}
				// Uses the locale of the wdgen bundle actually found, so the key names a real
				// bundle: an en_US bundle gives en-us with the country lower-cased, while a
				// generic en bundle gives en.
				Locale bundleLocale = ResourceBundle.getBundle("wdgen", userLocale).getLocale();
				strLocale = bundleLocale.getCountry().equals("") ? bundleLocale.getLanguage() : bundleLocale.getLanguage() + "-" + bundleLocale.getCountry().toLowerCase();
				wfsession.setLocale(strLocale);
				genRSB=(java.util.ResourceBundle)(wfapplication.getAppObject().get("genRSB_"+strLocale));
				errRSB=(java.util.ResourceBundle)(wfapplication.getAppObject().get("errRSB_"+strLocale));
				// On a cache miss both the wdgen and wderrorCodes bundles are loaded for the user
				// locale, stored under the normalized key and read back.
				if(genRSB==null)
				{
					java.util.PropertyResourceBundle genRSB1=(java.util.PropertyResourceBundle)java.util.PropertyResourceBundle.getBundle("wdgen",userLocale);
					wfapplication.getAppObject().put("genRSB_"+strLocale,genRSB1);
					java.util.PropertyResourceBundle errRSB1=(java.util.PropertyResourceBundle)java.util.PropertyResourceBundle.getBundle("wderrorCodes",userLocale);
					wfapplication.getAppObject().put("errRSB_"+strLocale,errRSB1);
					genRSB=(java.util.ResourceBundle)(wfapplication.getAppObject().get("genRSB_"+strLocale));
					errRSB=(java.util.ResourceBundle)(wfapplication.getAppObject().get("errRSB_"+strLocale));
				}	

			}

			// The configured Encoding value wins; the general bundle's Encoding entry is only the
			// default.
			strEncoding = com.garlevel.wfdesktop.util.WFConfiguration.getConfValue("Encoding", genRSB.getString("Encoding"));

			request.setCharacterEncoding(strEncoding);

			// Replaces the ISO-8859-1 content type given when the page context was created.
			response.setContentType("text/html;charset=" + strEncoding);

			// These headers stop browsers and proxies from caching the page, so each visit runs
			// the preference and unlock steps again.
			response.setHeader("Cache-Control","no-store");              
			response.setHeader("Pragma","no-cache");                     
			response.setDateHeader ("Expires", 0);                      


     	// Exposes the chosen encoding to client script as ENCODING.
     	out.write("\r\n<script>\r\n\tvar ENCODING='");
      out.print(strEncoding);
     	out.write("';\r\n</script>\r\n");
     	 

	
     	out.write("\r\n\t\t");
     	out.write("\r\n");

		String strSetPrefOutputXml = "";
		WFXmlResponse SetPrefXmlResponse;

		//////////////////////////////////////////////////////////////////////
		//	Window preferences set starts
		//////////////////////////////////////////////////////////////////////
		String strObjectName="";
		String strRight="";
		String strLeft="";
		// Maps an object name to the saved preference XML followed by @ and the preference object
		// id; an empty table is used when the session has none.
		Hashtable winPrefArray = wfsession.getWinPrefTable();
		if (winPrefArray == null)
		{
			winPrefArray = new Hashtable();
		}

		// A missing, empty or literal null value counts as Y, so preferences are saved unless
		// another value is passed.
		String strCallSetWin = request.getParameter("strCallSetWin"); 
               	if (strCallSetWin==null ||strCallSetWin.equalsIgnoreCase("null")||strCallSetWin.equalsIgnoreCase(""))
			strCallSetWin="Y";

		if (strCallSetWin.equalsIgnoreCase("Y"))
		{

			String hashValue="";

			String strOper="";

			String strData="";

			strRight="";
			strRight=request.getParameter("Right");

			if(strRight==null ||strRight.equalsIgnoreCase("null")||strRight.equalsIgnoreCase(""))
				strRight=wfsession.getWinRight();

			// Right and Left come from the request or else the session and are raised to at least
			// 4; Right=2 is saved as 4, while 120 stays 120.
			if (Integer.parseInt(strRight)<4)
				strRight="4";

			strLeft="";
			strLeft=request.getParameter("Left");

			if(strLeft==null ||strLeft.equalsIgnoreCase("null")||strLeft.equalsIgnoreCase(""))
				strLeft=wfsession.getWinLeft();

			if (Integer.parseInt(strLeft)<4)
				strLeft="4";



			// Width and Height from the request are escaped before entering the XML; when absent,
			// the session's stored values are used.
			if(!(request.getParameter("Width")==null) && (!request.getParameter("Width").equalsIgnoreCase("null")) && (!request.getParameter("Width").equalsIgnoreCase("")))
			{

				strData=strData+"<Width>" + escapeXml(request.getParameter("Width")) + "</Width>";
			}
			else
			{

				strData=strData+"<Width>" + wfsession.getWinWidth() + "</Width>";
			}

			if(!(request.getParameter("Height")==null) && (!request.getParameter("Height").equalsIgnoreCase("null")) && (!request.getParameter("Height").equalsIgnoreCase("")))
			{

				strData=strData+"<Height>" + escapeXml(request.getParameter("Height")) + "</Height>";
			}
			else
			{
				strData=strData+"<Height>" + wfsession.getWinHeight() + "</Height>";
			}

			strData=strData+"<Right>" + strRight + "</Right>";
			strData=strData+"<Left>" + strLeft + "</Left>";



			// The object name joins ProcessDefId and ActivityId with @: 12 and 3 give 12@3, only
			// ActivityId 3 gives @3, and neither gives an empty name.
			if(!(request.getParameter("ProcessDefId")==null) && (!request.getParameter("ProcessDefId").equalsIgnoreCase("null")) && (!request.getParameter("ProcessDefId").equalsIgnoreCase("")))
			{

				strObjectName=strObjectName + request.getParameter("ProcessDefId");
			}
			else
			{

				strObjectName=strObjectName + "";
			}

			if(!(request.getParameter("ActivityId")==null) && (!request.getParameter("ActivityId").equalsIgnoreCase("null")) && (!request.getParameter("ActivityId").equalsIgnoreCase("")))
			{

				strObjectName=strObjectName +"@"+ request.getParameter("ActivityId");
			}
			else
			{

				strObjectName=strObjectName +"";
			}




			SetPrefXmlResponse = new WFXmlResponse();

			strOper="U";
			String strObjectId="";
			hashValue="";
			// An existing entry means the preference was saved before: the text after its last @
			// is the object id, so ...</Left>@57 yields 57 and the operation stays U.
			hashValue=(String)winPrefArray.get(strObjectName);


			if (!((hashValue==null) || (hashValue.equalsIgnoreCase("null")) || (hashValue.equalsIgnoreCase(""))))
			{

				int iPos=0;
				iPos=hashValue.lastIndexOf("@");
				strObjectId=hashValue.substring(iPos+1);
			}


			if ((strObjectId == null) || (strObjectId.trim().equalsIgnoreCase("null"))|| (strObjectId.trim().equalsIgnoreCase(""))) 
			{
				strOper="I";
				strObjectId=null;
			}

			// Sends the preference as type W using the session's server address, port, debug flag,
			// engine name and session id; the XML reply is parsed by WFXmlResponse.
			strSetPrefOutputXml	=	WFGeneral.WFSetPreferences(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), strOper, strObjectId, strObjectName, "W", null, strData);

			SetPrefXmlResponse.setXmlString(strSetPrefOutputXml);

			// A MainCode above 0 means failure; 18 passes without an exception, while any other
			// positive code raises a WFException carrying the reply's error fields.
			int nSetPrefMainCode = Integer.parseInt(SetPrefXmlResponse.getVal("MainCode"));

			if (nSetPrefMainCode>0)
			{
				if (nSetPrefMainCode!=18)
					throw new WFException
		       (	SetPrefXmlResponse.getVal("MainCode"),
				SetPrefXmlResponse.getVal("SubErrorCode"),						SetPrefXmlResponse.getVal("TypeOfError"),						SetPrefXmlResponse.getVal("Subject"),
				SetPrefXmlResponse.getVal("Description"), "processlist_process.jsp"	);

			}

			// The reply's object id is stored after the data so the next request for the same
			// object name takes the update path.
			strObjectId=SetPrefXmlResponse.getVal("ObjectId");

			winPrefArray.put(strObjectName, strData + "@" + strObjectId);

		}

		///////////////////////////////////////////
		//	Window preferences set ends
		///////////////////////////////////////////   

     	out.write("\r\n");


     		// Unlocking runs only when the Unlock parameter equals Y, ignoring case.
     		if ((((HttpServletRequest)request).getParameter("Unlock")).equalsIgnoreCase("Y"))
     		{
     	 


     	out.write("\r\n\t\t\t");
     	out.write("\r\n");


			
			String strProcessInstanceId = request.getParameter("ProcessInstanceId");
			String strLastWorkItemId = request.getParameter("WorkitemId");
			String strQueueType = request.getParameter("QueueType");
 
			// A missing or literal null QueueType becomes empty, which is not F, so the unlock
			// still runs.
			if ((strQueueType==null) || (strQueueType.equalsIgnoreCase("null")))
				strQueueType="";

			// Queue type F skips the unlock; any other type sends WMUnlockWorkItem for the given
			// process instance and work item.
			if (!(strQueueType.equalsIgnoreCase("F")))
			{
				String strUnlockWorkitem = WFWorkitem.WMUnlockWorkItem(wfsession.getJtsIp(), wfsession.getJtsPort(), wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), strProcessInstanceId, strLastWorkItemId);
				WFXmlResponse unlockWorkitemResponse = new WFXmlResponse(strUnlockWorkitem);

				int nWorkitemMainCode = Integer.parseInt(unlockWorkitemResponse.getVal("MainCode"));

				// A positive MainCode in the unlock reply becomes a WFException, turned into an
				// alert by the catch below.
				if (nWorkitemMainCode>0)
				{
					throw new WFException(unlockWorkitemResponse.getVal("MainCode"), unlockWorkitemResponse.getVal("SubErrorCode"), unlockWorkitemResponse.getVal("TypeOfError"), unlockWorkitemResponse.getVal("Subject"), unlockWorkitemResponse.getVal("Description"), "getworkitem_process.jsp");
				}

			} 

     	out.write("\r\n");

			}		}


		catch (Exception e)
		{
			// the user is told of the error (the work item may stay locked); the page below still closes the window
			out.write("\r\n<script>\r\n\talert(decodeURIComponent('" + WFUtility.encode(e.getMessage()) + "'));\r\n</script>\r\n");
		}

     	// The body's onload handler closes the top-level window once this page has loaded.
     	out.write("\r\n\r\n<html >\r\n<head>\r\n<script>\r\n\r\nfunction closeWin()\r\n{\r\n\twindow.top.close();\r\n}\r\n</script>\r\n</head>\r\n<body onload=\"closeWin();\">\r\n</body>\r\n</html>");
        }
        catch (Throwable t)
        {
            // Discards buffered output before forwarding to the error page, so partial page text
            // is not mixed into it.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        }
        finally {
            // Returns the page context to the factory whether the page finished or failed.
            if (jspxFactory != null) jspxFactory.releasePageContext(pageContext);
        }
    }
}
