package com.garlevel.wfdesktop.xmlapi;

import com.garlevel.wfdesktop.exception.WFException;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Builds the request XML of the server calls: <Call_Input><Option>Call</Option>...</Call_Input>,
 * and the XML lists the pages send inside them.
 */
public class WFInputXml
{
	public WFInputXml()
	{
	}

	/**
	 * One <listTag> element per row of data, holding one element per field. fieldNames and the
	 * fields of a row are separated by the bundle's SEPERATOR1, the rows by SEPERATOR2. A row
	 * with fewer fields leaves the last elements empty.
	 */
	public static String generateXmlList(String listTag, String fieldNames, String data, ResourceBundle genRSB)
	{
		String fieldSep = genRSB.getString("SEPERATOR1");
		String rowSep = genRSB.getString("SEPERATOR2");
		String[] names = split(fieldNames, fieldSep);
		StringBuffer sb = new StringBuffer();
		if (data == null)
			return "";
		StringTokenizer rows = new StringTokenizer(data, rowSep);
		while (rows.hasMoreTokens())
		{
			String[] values = split(rows.nextToken(), fieldSep);
			sb.append('<').append(listTag).append('>');
			for (int i = 0; i < names.length; i++)
				sb.append(tag(names[i], i < values.length ? values[i] : ""));
			sb.append("</").append(listTag).append('>');
		}
		return sb.toString();
	}

	/** Splits text at every sep, keeping empty fields. */
	private static String[] split(String text, String sep)
	{
		java.util.List parts = new java.util.ArrayList();
		int from = 0;
		int at;
		while ((at = text.indexOf(sep, from)) != -1)
		{
			parts.add(text.substring(from, at));
			from = at + sep.length();
		}
		parts.add(text.substring(from));
		return (String[]) parts.toArray(new String[0]);
	}

	/** <name>value</name>; null gives an empty element. */
	static String tag(String name, Object value)
	{
		return "<" + name + ">" + (value == null ? "" : String.valueOf(value)) + "</" + name + ">";
	}

	/** The request XML of option with the given body (elements). */
	static String input(String option, String body)
	{
		return "<?xml version=\"1.0\"?><" + option + "_Input><Option>" + option + "</Option>" + body + "</" + option + "_Input>";
	}

	/** Sends a workflow call: EngineName and SessionId, then body; gives the reply XML. */
	static String call(String ip, int port, int debug, String option, String engineName, String sessionId, String body) throws WFException
	{
		return WFCallBroker.execute(input(option, tag("EngineName", engineName) + tag("SessionId", sessionId) + body), ip, port, debug);
	}
}
