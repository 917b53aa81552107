package com.garlevel.wfdesktop.xmlapi;

import Jdts.Client.JtsConnection;
import Jdts.excp.JtsException;
import com.garlevel.wfdesktop.exception.WFException;

/**
 * Sends one request XML to the server at ip:port through a JtsConnection (4-byte length + XML)
 * and gives back the reply XML. A connection is opened per call and closed after it.
 */
public class WFCallBroker
{
	public static final String ENCODING = "ISO8859_1";

	/** Read time-out in seconds. */
	public static final int TIMEOUT = 120;

	/**
	 * flag is the caller's debug level (the pages' Debug setting); the call is the same for any
	 * value (requests carry passwords, so nothing is printed). Throws WFException when the server
	 * cannot be reached or gives no reply.
	 */
	public static String execute(String inputXml, String ip, int port, int flag) throws WFException
	{
		JtsConnection connection;
		try
		{
			connection = new JtsConnection(ip, port, TIMEOUT);
		}
		catch (JtsException e)
		{
			throw new WFException(e.getMessage(), "", "", "", e.errorMsg, "WFCallBroker");
		}
		String outputXml;
		try
		{
			outputXml = connection.execute(inputXml, ENCODING);
		}
		finally
		{
			connection.disConnect();
		}
		if (outputXml == null || outputXml.length() == 0)
			throw new WFException("-1006", "", "", "", "No reply from " + ip + ":" + port, "WFCallBroker");
		return outputXml;
	}
}
