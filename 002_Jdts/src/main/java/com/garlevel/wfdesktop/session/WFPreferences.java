package com.garlevel.wfdesktop.session;

import Jdts.Parser.XMLParser;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A user's preferences, kept on the server as the Data of a "U" preference (WFSetPreferences)
 * and read back from it, or read from webdesktopconf/preferences.xml when the user has none:
 * <BatchSize>, <DocOrder>, <DocOrderBy>, <ReminderPopup>, <ReminderTime>, and for each of the
 * worklist, folder search, document search and workdesk a <...Display> and <...Hide> list of
 * field names joined by commas.
 */
public class WFPreferences implements Serializable
{
	private static final String[] AREAS = { "Worklist", "FoldSearch", "DocSearch", "Workdesk" };

	private String objectId = "";
	private String batchSize = "";
	private String docOrder = "";
	private String docOrderBy = "";
	private String reminderPopup = "N";
	private String reminderTime = "";
	/** [area][0 displayed, 1 hidden] */
	private String[][][] settings = new String[AREAS.length][2][];

	/** From a preferences XML (the default preferences file). */
	public WFPreferences(String prefXml)
	{
		XMLParser parser = new XMLParser(prefXml == null ? "" : prefXml);
		batchSize = parser.getValueOf("BatchSize");
		docOrder = parser.getValueOf("DocOrder");
		docOrderBy = parser.getValueOf("DocOrderBy");
		reminderPopup = parser.getValueOf("ReminderPopup", "N");
		reminderTime = parser.getValueOf("ReminderTime");
		for (int i = 0; i < AREAS.length; i++)
		{
			settings[i][0] = split(parser.getValueOf(AREAS[i] + "Display"));
			settings[i][1] = split(parser.getValueOf(AREAS[i] + "Hide"));
		}
	}

	/** From the Data of the user's preference on the server and its ObjectId. */
	public WFPreferences(String data, String objectId)
	{
		this(data);
		this.objectId = objectId;
	}

	private static String[] split(String list)
	{
		StringTokenizer st = new StringTokenizer(list, ",");
		String[] fields = new String[st.countTokens()];
		for (int i = 0; i < fields.length; i++)
			fields[i] = st.nextToken();
		return fields;
	}

	private static String[] orEmpty(String[] fields)
	{
		return fields == null ? new String[0] : fields;
	}

	private static String join(String[] fields)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; fields != null && i < fields.length; i++)
		{
			if (i > 0)
				sb.append(',');
			sb.append(fields[i]);
		}
		return sb.toString();
	}

	/** The Data to store with WFSetPreferences. */
	public String getPreferenceXml()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<BatchSize>").append(batchSize).append("</BatchSize>");
		sb.append("<DocOrder>").append(docOrder).append("</DocOrder>");
		sb.append("<DocOrderBy>").append(docOrderBy).append("</DocOrderBy>");
		sb.append("<ReminderPopup>").append(reminderPopup).append("</ReminderPopup>");
		sb.append("<ReminderTime>").append(reminderTime).append("</ReminderTime>");
		for (int i = 0; i < AREAS.length; i++)
		{
			sb.append('<').append(AREAS[i]).append("Display>").append(join(settings[i][0])).append("</").append(AREAS[i]).append("Display>");
			sb.append('<').append(AREAS[i]).append("Hide>").append(join(settings[i][1])).append("</").append(AREAS[i]).append("Hide>");
		}
		return sb.toString();
	}

	public String getObjectId() { return objectId; }
	public void setObjectId(String objectId) { this.objectId = objectId; }

	public String getBatchSize() { return batchSize; }
	public void setBatchSize(String batchSize) { this.batchSize = batchSize; }

	public String getDocOrder() { return docOrder; }
	public void setDocOrder(String docOrder) { this.docOrder = docOrder; }

	public String getDocOrderBy() { return docOrderBy; }
	public void setDocOrderBy(String docOrderBy) { this.docOrderBy = docOrderBy; }

	public String getReminderPopup() { return reminderPopup; }
	public void setReminderPopup(String reminderPopup) { this.reminderPopup = reminderPopup; }

	public void setReminderTime(String reminderTime) { this.reminderTime = reminderTime; }

	/** hidden 1 gives the hidden fields, 0 the displayed ones. */
	public String[] getWorklistSettings(int hidden) { return settings[0][hidden == 1 ? 1 : 0]; }
	public String[] getFoldSearchSettings(int hidden) { return settings[1][hidden == 1 ? 1 : 0]; }
	public String[] getDocSearchSettings(int hidden) { return settings[2][hidden == 1 ? 1 : 0]; }
	public String[] getWorkdeskSettings(int hidden) { return settings[3][hidden == 1 ? 1 : 0]; }

	/** Called by name (closepref): the displayed fields, then the hidden ones. */
	public void setWorklistSettings(String[] disp, String[] hide) { settings[0][0] = orEmpty(disp); settings[0][1] = orEmpty(hide); }
	public void setFoldSearchSettings(String[] disp, String[] hide) { settings[1][0] = orEmpty(disp); settings[1][1] = orEmpty(hide); }
	public void setDocSearchSettings(String[] disp, String[] hide) { settings[2][0] = orEmpty(disp); settings[2][1] = orEmpty(hide); }
	public void setWorkdeskSettings(String[] disp, String[] hide) { settings[3][0] = orEmpty(disp); settings[3][1] = orEmpty(hide); }
}
