package com.garlevel.wfdesktop.xmlapi;

import Jdts.Parser.XMLParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one list in a reply XML, walked with a cursor: reInitialize, hasMoreElements,
 * getVal (reads the current item), skip. The boolean forms walk forwards when true and backwards
 * from the last item when false.
 */
public class WFXmlList
{
	private final List items = new ArrayList();
	private int current;

	public WFXmlList(String section, String itemTag)
	{
		String text = section == null ? "" : section;
		String upper = XMLParser.upperCase(text);
		String open = "<" + itemTag.toUpperCase() + ">";
		String close = "</" + itemTag.toUpperCase() + ">";
		int start = upper.indexOf(open);
		while (start >= 0)
		{
			int end = upper.indexOf(close, start);
			if (end < 0)
				break;
			items.add(new XMLParser(text.substring(start + open.length(), end)));
			start = upper.indexOf(open, end + close.length());
		}
	}

	public void reInitialize()
	{
		reInitialize(true);
	}

	public void reInitialize(boolean ascending)
	{
		current = ascending ? 0 : items.size() - 1;
	}

	public boolean hasMoreElements()
	{
		return hasMoreElements(true);
	}

	public boolean hasMoreElements(boolean ascending)
	{
		return current >= 0 && current < items.size();
	}

	public void skip()
	{
		skip(true);
	}

	public void skip(boolean ascending)
	{
		current += ascending ? 1 : -1;
	}

	/** The value of tag in the current item, or "" past the end. */
	public String getVal(String tag)
	{
		if (!hasMoreElements())
			return "";
		return ((XMLParser) items.get(current)).getValueOf(tag);
	}
}
