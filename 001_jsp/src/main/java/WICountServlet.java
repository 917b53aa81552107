/*
 * Answers a GET with the work item count for the QueueId parameter, as a small XML body with
 * caching disabled. The count comes from a fetch made with the caller's session. A missing
 * session, any exception or a nonzero MainCode all produce a count of 0.
 */
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.xmlapi.WFWorkitem;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class WICountServlet extends HttpServlet
{

	private ServletContext application;
	private HashMap accounts = new HashMap();

    public WICountServlet()
    {

    }

    public void init(ServletConfig config) throws ServletException
    {
        // The servlet context is captured once when the container initialises the servlet.
        application = config.getServletContext();
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {

		String strQueueId = request.getParameter("QueueId");
		HttpSession session = request.getSession(true);
		WFSession wfsession = (WFSession) session.getAttribute("wfsession");
		String WICount = "0";
		String strResponseXML = "";
		String strErrorCode = "";
		String encoding = "";

		try
		{
			encoding = WFConfiguration.getConfValue("Encoding", "UTF-8");
		}
		catch (WFException ex){}
		// The charset must be set before QueueId is decoded for the fetch below, which is why the
		// parameter is read again only after this call.
		request.setCharacterEncoding(encoding);

		try
		{
			// A null wfsession throws inside this try block, so an expired session is reported as
			// a count of 0, not as an error.
			strResponseXML = WFWorkitem.WFFetchWorkItem(wfsession.getJtsIp(),wfsession.getJtsPort(), wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(),strQueueId);
			WFXmlResponse resFetchWI = new WFXmlResponse(strResponseXML);
			int MainCode = Integer.parseInt(resFetchWI.getVal("MainCode"));
			WICount = resFetchWI.getVal("WorkitemCount");
			// WorkitemCount is taken first and then overridden to 0 when MainCode reports a
			// failure.
			if(MainCode != 0)
			WICount = "0";
		}
		catch(Exception ex)
		{
			WICount = "0";
		}


		response.setContentType("text/xml");
		response.setHeader("Cache-Control", "no-cache");
		// The body is always a single element, for example <WiCount>12</WiCount>.
		response.getWriter().write("<WiCount>"+WICount+"</WiCount>");
    }


    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
    }

}
