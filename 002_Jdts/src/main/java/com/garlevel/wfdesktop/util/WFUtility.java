package com.garlevel.wfdesktop.util;

import com.garlevel.wfdesktop.xmlapi.WFXmlResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/** Helpers of the web desktop's pages. */
public class WFUtility
{
	private static long lastUnique;

	/**
	 * Percent-encodes the UTF-8 bytes of text (every character but letters and digits), so it can
	 * stand inside a script string; the page decodes it with decode_utf8. null gives "".
	 */
	public static String encode(String text)
	{
		if (text == null)
			return "";
		StringBuffer sb = new StringBuffer();
		byte[] bytes;
		try
		{
			bytes = text.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			bytes = text.getBytes();
		}
		for (int i = 0; i < bytes.length; i++)
		{
			int b = bytes[i] & 0xff;
			if ((b >= '0' && b <= '9') || (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z'))
				sb.append((char) b);
			else
			{
				sb.append('%');
				sb.append(Character.toUpperCase(Character.forDigit(b >> 4, 16)));
				sb.append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
			}
		}
		return sb.toString();
	}

	/** A number not given before in this server (the time in milliseconds, made unique). */
	public static synchronized String MakeUniqueNumber()
	{
		long now = System.currentTimeMillis();
		lastUnique = now > lastUnique ? now : lastUnique + 1;
		return String.valueOf(lastUnique);
	}

	/** The current date and time as yyyy-MM-dd HH:mm:ss. */
	public static String getCurrentDateTime()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** src with every find replaced by repl. */
	public static String Replace(String src, String find, String repl)
	{
		if (src == null)
			return "";
		if (find == null || find.length() == 0)
			return src;
		StringBuffer sb = new StringBuffer();
		int from = 0;
		int at;
		while ((at = src.indexOf(find, from)) != -1)
		{
			sb.append(src, from, at).append(repl == null ? "" : repl);
			from = at + find.length();
		}
		sb.append(src.substring(from));
		return sb.toString();
	}

	/** The scheme of a request protocol: "HTTP/1.1" gives "http". */
	public static String getProtocol(String requestProtocol)
	{
		if (requestProtocol == null)
			return "http";
		int slash = requestProtocol.indexOf('/');
		return (slash == -1 ? requestProtocol : requestProtocol.substring(0, slash)).toLowerCase();
	}

	/** The request's parameters as name=value&... , each followed by '&', values URL-encoded. */
	public static String getQueryString(HttpServletRequest request)
	{
		StringBuffer sb = new StringBuffer();
		Enumeration names = request.getParameterNames();
		while (names.hasMoreElements())
		{
			String name = (String) names.nextElement();
			String[] values = request.getParameterValues(name);
			for (int i = 0; i < values.length; i++)
			{
				try
				{
					sb.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(values[i], "UTF-8")).append('&');
				}
				catch (UnsupportedEncodingException e)
				{
					sb.append(name).append('=').append(values[i]).append('&');
				}
			}
		}
		return sb.toString();
	}

	/** name cut to length characters, ending in "..." when it was longer. */
	public static String getShortComboName(String name, int length)
	{
		if (name == null)
			return "";
		if (name.length() <= length)
			return name;
		return name.substring(0, Math.max(0, length - 3)) + "...";
	}

	/**
	 * Turns a date yyyy-MM-dd into the configured DateFormat (MM/DD/YYYY, DD/MM/YYYY or
	 * YYYY/MM/DD), the separator taken from the format.
	 */
	public static String reverseDate(String date, ResourceBundle genRSB)
	{
		if (date == null || date.length() < 10)
			return date;
		String year = date.substring(0, 4);
		String month = date.substring(5, 7);
		String day = date.substring(8, 10);
		String format;
		try
		{
			format = WFConfiguration.getConfValue("DateFormat", "MM/DD/YYYY").toUpperCase();
		}
		catch (Exception e)
		{
			format = "MM/DD/YYYY";
		}
		String sep = format.length() > 2 ? format.substring(2, 3) : "/";
		if (format.startsWith("DD"))
			return day + sep + month + sep + year;
		if (format.startsWith("YYYY"))
			return year + format.substring(4, 5) + month + format.substring(4, 5) + day;
		return month + sep + day + sep + year;
	}

	/**
	 * Turns the rows of a WFCustomQuery reply (<Records><Record><Column>value</Column>...</Record>...)
	 * into "c1|c2|c3~c1|c2|c3".
	 */
	public static String GetXMLDataInString(String xml)
	{
		StringBuffer sb = new StringBuffer();
		String[] records = elements(new WFXmlResponse(xml).getVal("Records"), "Record");
		for (int i = 0; i < records.length; i++)
		{
			if (i > 0)
				sb.append('~');
			String[] columns = elements(records[i], "Column");
			for (int j = 0; j < columns.length; j++)
			{
				if (j > 0)
					sb.append('|');
				sb.append(columns[j]);
			}
		}
		return sb.toString();
	}

	/** The texts of the elements named tag (any case) in text, in order. */
	private static String[] elements(String text, String tag)
	{
		java.util.List found = new java.util.ArrayList();
		String upper = Jdts.Parser.XMLParser.upperCase(text);
		String open = "<" + tag.toUpperCase() + ">";
		String close = "</" + tag.toUpperCase() + ">";
		int start = upper.indexOf(open);
		while (start >= 0)
		{
			int end = upper.indexOf(close, start);
			if (end < 0)
				break;
			found.add(text.substring(start + open.length(), end));
			start = upper.indexOf(open, end + close.length());
		}
		return (String[]) found.toArray(new String[0]);
	}
}
