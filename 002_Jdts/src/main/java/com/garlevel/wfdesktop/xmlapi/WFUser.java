/*
 * Sends the two out-of-office diversion calls. Each passes the connection and session arguments
 * straight to WFInputXml.call with a body built from tag elements, and returns the reply string
 * unchanged.
 */
package com.garlevel.wfdesktop.xmlapi;

import com.garlevel.wfdesktop.exception.WFException;

import static com.garlevel.wfdesktop.xmlapi.WFInputXml.call;
import static com.garlevel.wfdesktop.xmlapi.WFInputXml.tag;

/** User calls: out-of-office diversion. */
public class WFUser
{
	public static String WFGetDiversionforUser(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String userIndex) throws WFException
	{
		// The body is a single DivertUserIndex element naming the user whose diversion is read.
		return call(jtsIp, jtsPort, debug, "WFGetDiversionforUser", engineName, sessionId, tag("DivertUserIndex", userIndex));
	}

	/** operation: I set, D remove. */
	public static String WFSetDiversionforUser(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String userIndex, String toUserIndex, String fromDate, String toDate, String currentWorkitemFlag, String operation) throws WFException
	{
		// Dates and the work-item flag are passed on as given, with no parsing or formatting here,
		// so their format rests with the caller. The elements follow the order of the parameters.
		return call(jtsIp, jtsPort, debug, "WFSetDiversionforUser", engineName, sessionId,
				tag("DivertUserIndex", userIndex) + tag("DivertToUserIndex", toUserIndex) + tag("FromDate", fromDate)
				+ tag("ToDate", toDate) + tag("CurrentWorkItemsFlag", currentWorkitemFlag) + tag("Operation", operation));
	}
}
