/*
 * Serves two jobs, chosen by the Option parameter. By default it fetches a process template with
 * WFGeneral.WFGetTemplateFile and puts the ArgList values in place of its &Name& marks. It writes
 * the result to a temporary file, adds that file to a folder with WFDms.AddDocument, and answers
 * with a script that gives the new document to the opener's view. With Option H it draws the work
 * item's history as a chain of boxes instead. service reads the session once and hands it to
 * upload or history. Both signal failure by WFException, which service turns into an alert page,
 * and check raises that exception for an engine reply with a positive MainCode.
 */
import com.garlevel.wfdesktop.exception.WFException;
import com.garlevel.wfdesktop.session.WFSession;
import com.garlevel.wfdesktop.util.EncodeImage;
import com.garlevel.wfdesktop.util.WFConfiguration;
import com.garlevel.wfdesktop.util.WFUtility;
import com.garlevel.wfdesktop.xmlapi.WFDms;
import com.garlevel.wfdesktop.xmlapi.WFGeneral;
import com.garlevel.wfdesktop.xmlapi.WFWorkitem;
import com.garlevel.wfdesktop.xmlapi.WFXmlList;
import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The generate-response trigger (genresp_frameset's form, posted from its hidden bottom frame): fetches
 * the process's template TemplateFile (WFGetTemplateFile), puts the values of ArgList (rows Name|Value
 * joined by ~) in place of its marks &Name&, and adds it as the document DocType to the folder
 * ParentFolderId (WFDms.AddDocument); then the document joins the open view's documents and the
 * trigger's window closes. With Option H (wi_history_graphical_display's form) it draws the history of
 * the process instance ProcessInstanceId (WFGetWorkitemHistory) as a chain of steps instead.
 */
public class FetchAndUploadTemplate extends HttpServlet
{
	/**
	 * Every WFException, including the one for a missing session, ends as a page that alerts its
	 * message. In upload mode that page also closes the top window; history mode leaves the window
	 * open.
	 */
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		WFSession wfsession = (WFSession) request.getSession(true).getAttribute("wfsession");
		// The encoding is set before any request parameter is read, which happens on the following
		// lines, so UTF-8 form values are decoded as UTF-8.
		request.setCharacterEncoding("UTF-8");
		response.setContentType("text/html;charset=UTF-8");
		PrintWriter out = response.getWriter();
		// Only the exact value H selects the history. A null Option, a lower-case h or any other
		// value selects the upload.
		boolean history = "H".equals(request.getParameter("Option"));
		try
		{
			// The check sits inside the try so that an expired session reaches the same alert page
			// as an engine error, with main code 11.
			if (wfsession == null)
				throw new WFException("11", "", "", "", "Session expired", "FetchAndUploadTemplate");
			if (history)
				history(request, wfsession, out);
			else
				upload(request, wfsession, out);
		}
		catch (WFException e)
		{
			// The message is escaped for a single-quoted JavaScript string. Backslashes go first
			// so the later escapes are not doubled, then quotes, then < as \x3C so that text such
			// as </script> cannot end the script element. String.valueOf turns a null message into
			// the text null.
			String message = String.valueOf(e.getMessage()).replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3C");
			out.println("<html><body><script>alert('" + message + "');" + (history ? "" : "window.top.close();") + "</script></body></html>");
		}
	}

	private static void check(WFXmlResponse reply, String source) throws WFException
	{
		// Zero or a negative MainCode passes. A positive one becomes a WFException that carries
		// the reply's sub code, error type, subject and description, and names the calling API as
		// its source. A non-numeric code throws NumberFormatException instead.
		if (Integer.parseInt(reply.getVal("MainCode")) > 0)
			throw new WFException(reply.getVal("MainCode"), reply.getVal("SubErrorCode"), reply.getVal("TypeOfError"),
					reply.getVal("Subject"), reply.getVal("Description"), source);
	}

	private void upload(HttpServletRequest request, WFSession wfsession, PrintWriter out) throws WFException, IOException
	{
		String templateFile = request.getParameter("TemplateFile");
		// The template is fetched by file name for the process ProcessDefId over the session's
		// engine connection, and the reply is checked before its FileBuffer is read.
		WFXmlResponse fetched = new WFXmlResponse(WFGeneral.WFGetTemplateFile(wfsession.getJtsIp(), wfsession.getJtsPort(),
				wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(), templateFile,
				request.getParameter("ProcessDefId")));
		check(fetched, "WFGetTemplateFile");
		// When EncodedBinaryData is Y in any case, FileBuffer is decoded by EncodeImage into raw
		// bytes. Otherwise the buffer is plain text and is taken as its UTF-8 bytes.
		byte[] data = "Y".equalsIgnoreCase(fetched.getVal("EncodedBinaryData")) ? EncodeImage.decodeImageData(fetched.getVal("FileBuffer"))
				: fetched.getVal("FileBuffer").getBytes(StandardCharsets.UTF_8);

		// the marks are replaced byte for byte, so a template that is not text stays as it is elsewhere
		String text = new String(data, StandardCharsets.ISO_8859_1);
		// A missing ArgList counts as empty. Splitting the empty string gives one empty row, and
		// that row has no | so it changes nothing.
		String argList = request.getParameter("ArgList") == null ? "" : request.getParameter("ArgList");
		for (String row : argList.split("~"))
		{
			// The limit 2 splits only at the first |, so a value may itself contain |. For
			// example, the row Amount|10|20 replaces &Amount& with 10|20. A row without | gives a
			// single field and is skipped.
			String[] field = row.split("\\|", 2);
			// Each value is turned from its UTF-8 bytes into ISO-8859-1 chars, so it lands in the
			// text as those bytes and is written back unchanged. Rows are applied in order, so a
			// value that contains a mark named by a later row is replaced again.
			if (field.length == 2)
				text = text.replace("&" + field[0] + "&", new String(field[1].getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
		}

		// The temporary root is the configured TmpDir, default webdesktop_tmp, under the process's
		// working directory. mkdirs creates it when it is absent and does nothing when it already
		// exists.
		File tmp = new File(System.getProperty("user.dir"), WFConfiguration.getConfValue("TmpDir", "webdesktop_tmp"));
		tmp.mkdirs();
		// Each request gets a fresh directory prefixed with the current time. Two uploads of the
		// same template therefore never share a file, while the file inside keeps the template's
		// base name, because getName drops any folder part of TemplateFile.
		File dir = Files.createTempDirectory(tmp.toPath(), String.valueOf(System.currentTimeMillis())).toFile();
		File file = new File(dir, new File(templateFile).getName());
		Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
		// The extension is the text after the last dot of TemplateFile; for example, reply.doc
		// gives doc. A name without a dot gives an empty extension.
		int dot = templateFile.lastIndexOf('.');
		WFXmlResponse added;
		try
		{
			// AddDocument reads the written file by its absolute path and stores it in the
			// session's volume under ParentFolderId, as type DocType. Most of its optional
			// arguments are null.
			added = new WFXmlResponse(WFDms.AddDocument(request.getSession(), wfsession.getEngineName(), wfsession.getDMSSessionId(), "0",
					request.getParameter("ParentFolderId"), null, null, request.getParameter("DocType"), request.getParameter("CreatedByAppName"),
					null, null, "N", null, null, dot < 0 ? "" : templateFile.substring(dot + 1), null, null, null, null, null, null, null,
					null, null, null, wfsession.getVolumeId(), file.getAbsolutePath()));
		}
		finally
		{
			// The finally removes the file and then its directory whether AddDocument returns or
			// throws. The directory can only be deleted once it is empty, so the file must go
			// first.
			file.delete();
			dir.delete();
		}
		// AddDocument reports its result through Status and Error rather than MainCode, so check
		// does not apply here. Any status other than 0 becomes a WFException named AddDocument.
		if (!added.getVal("Status").equals("0"))
			throw new WFException(added.getVal("Status"), "", "", "", added.getVal("Error"), "AddDocument");
		// the document joins the open view's documents (addAttachment), as a scanned or imported one does
		String[] fields = {"DocumentIndex", "DocumentName", "ISIndex", "NoOfPages", "DocumentType", "CreatedByAppName"};
		StringBuffer doc = new StringBuffer();
		// Builds a JavaScript object literal of the six reply fields, such as {DocumentIndex:
		// decode_utf8('…'), DocumentName: …}. Each value is passed through WFUtility.encode into a
		// single-quoted string, which the page's decode_utf8 turns back into text.
		for (int i = 0; i < fields.length; i++)
			doc.append((i == 0 ? "{" : ", ") + fields[i] + ": decode_utf8('" + WFUtility.encode(added.getVal(fields[i])) + "')");
		// The page loads the scripts that define addAttachment. It adds the document only when the
		// opener window is still open and its top holds wi_object, and it closes the trigger
		// window either way.
		out.println("<html><head><script src=\"/webtop/scripts/wdgeneral.js\"></script><script src=\"/webtop/scripts/workitem_view.js\"></script>"
				+ "</head><body><script>var view = window.top.opener && !window.top.opener.closed ? window.top.opener.top : null;\n"
				+ "if (view && view.wi_object) addAttachment(view.wi_object, " + doc + "});\nwindow.top.close();</script></body></html>");
	}

	private void history(HttpServletRequest request, WFSession wfsession, PrintWriter out) throws WFException
	{
		// The history of ProcessInstanceId is fetched and then checked in the same way as the
		// template fetch.
		WFXmlResponse report = new WFXmlResponse(WFWorkitem.WFGetWorkitemHistory(wfsession.getJtsIp(), wfsession.getJtsPort(),
				wfsession.getDebugValue(), wfsession.getEngineName(), wfsession.getSessionId(),
				request.getParameter("ProcessInstanceId"), null));
		check(report, "WFGetWorkitemHistory");
		// The first box shows the process instance id. Every Step of the History list then adds a
		// down arrow and a box holding the bold action, the user, the time, and, when present, the
		// target user after a right arrow.
		out.println("<html><body><div id=\"Graph\" align=\"center\"><table border=\"1\" cellpadding=\"4\"><tr><td>"
				+ html(request.getParameter("ProcessInstanceId")) + "</td></tr></table>");
		WFXmlList steps = report.createList("History", "Step");
		// reInitialize rewinds the list before the loop and skip moves on to the next Step, so an
		// empty History draws the instance box alone.
		for (steps.reInitialize(); steps.hasMoreElements(); steps.skip())
		{
			// An empty TargetUser leaves out the arrow and the target.
			String target = steps.getVal("TargetUser");
			out.println("&darr;<table border=\"1\" cellpadding=\"4\"><tr><td align=\"center\"><b>" + html(steps.getVal("Action"))
					+ "</b><br>" + html(steps.getVal("UserName")) + (target.equals("") ? "" : " &rarr; " + html(target)) + "<br>"
					+ html(steps.getVal("ActionDateTime")) + "</td></tr></table>");
		}
		out.println("</div></body></html>");
	}

	/**
	 * & is escaped first so that the entities added for < and > are not escaped a second time.
	 * null gives an empty string. Quotes stay as they are, so the result is only fit for element
	 * text.
	 */
	private static String html(String text)
	{
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
