package com.garlevel.wfdesktop.xmlapi;

import Jdts.Parser.XMLParser;

/**
 * A reply XML of the server. getVal gives the text of the first element of that name at any
 * depth, ignoring case, or "" when there is none.
 */
public class WFXmlResponse
{
	private String xml = "";
	private XMLParser parser = new XMLParser("");

	public WFXmlResponse()
	{
	}

	public WFXmlResponse(String xml)
	{
		setXmlString(xml);
	}

	public void setXmlString(String xml)
	{
		this.xml = xml == null ? "" : xml;
		parser = new XMLParser(this.xml);
	}

	public String getXmlString()
	{
		return xml;
	}

	public String getVal(String tag)
	{
		return parser.getValueOf(tag);
	}

	/** The list of the itemTag elements inside the first parentTag element. */
	public WFXmlList createList(String parentTag, String itemTag)
	{
		return new WFXmlList(getVal(parentTag), itemTag);
	}
}
