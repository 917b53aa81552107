import ISPack.CPISDocumentTxn;
import ISPack.ISUtil.JPISException;

import Jdts.DataObject.JPDBString;

import com.garlevel.wfdesktop.session.WFSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sends a stored document's bytes from the image server (ISIndex "index#volume") of the session's
 * cabinet: the viewer frame of wi_doctypes_frameset shows what the browser can show of them (the
 * viewer applet is not rebuilt). With DocName the browser is asked to save them as DocName.DocExt
 * (the download of the document panel and of the check-out page).
 */
public class getdocument extends HttpServlet
{
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		WFSession wfsession = (WFSession) request.getSession(true).getAttribute("wfsession");
		String isIndex = request.getParameter("ISIndex");
		if (wfsession == null || wfsession.getEngineName() == null)
		{
			response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Not logged in");
			return;
		}
		if (isIndex == null || isIndex.indexOf('#') == -1)
		{
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "No ISIndex");
			return;
		}
		String ext = request.getParameter("DocExt") == null ? "" : request.getParameter("DocExt");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try
		{
			CPISDocumentTxn.GetDocInFile_MT(null, wfsession.getJtsIp(), (short) wfsession.getJtsPort(), wfsession.getEngineName(),
					(short) wfsession.getSiteId(), Short.parseShort(isIndex.substring(isIndex.indexOf('#') + 1).replace("#", "")),
					Integer.parseInt(isIndex.substring(0, isIndex.indexOf('#'))), null, bytes, new JPDBString());
		}
		catch (JPISException e)
		{
			response.sendError(HttpServletResponse.SC_NOT_FOUND, e.m_strMsg);
			return;
		}
		byte[] data = bytes.toByteArray();
		// the type the bytes show, else the one of the extension
		String type = URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(data));
		if (type == null)
			type = getServletContext().getMimeType("document." + ext);
		// markup types are not shown in the viewer frame, only saved
		if (type != null && type.matches("(?i)\\s*(text/html|text/xml|application/xml|application/xhtml\\+xml|image/svg\\+xml).*"))
			type = "application/octet-stream";
		response.setHeader("X-Content-Type-Options", "nosniff");
		response.setContentType(type == null ? "application/octet-stream" : type);
		String name = request.getParameter("DocName");
		if (name != null)
		{
			String file = ext.length() == 0 ? name : name + "." + ext;
			response.setHeader("Content-Disposition", "attachment; filename=\"" + file.replaceAll("[^\\w. -]", "_") + "\"; filename*=UTF-8''"
					+ URLEncoder.encode(file, "UTF-8").replace("+", "%20"));
		}
		response.setContentLength(data.length);
		response.getOutputStream().write(data);
	}
}
