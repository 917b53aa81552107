/*
 * Builds the request for the WMGetQueueList server call and returns the reply string that
 * WFInputXml.call gives back. Every filter, sort and paging argument becomes a tagged element of
 * the request body, with no checks on the values.
 */
package com.garlevel.wfdesktop.xmlapi;

import com.garlevel.wfdesktop.exception.WFException;

import static com.garlevel.wfdesktop.xmlapi.WFInputXml.call;
import static com.garlevel.wfdesktop.xmlapi.WFInputXml.tag;

/** Queue calls. */
public class WFQueue
{
	public static String WMGetQueueList(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processDefId, String association, String activityId, String queueId, String sortOrder, String orderBy,
			String lastValue, String lastIndex, String noOfRecordsToFetch, String dataFlag, String queueType, String userId) throws WFException
	{
		// The three paging values are nested inside a literal BatchInfo element, while the queue,
		// sort and filter values sit beside it. The element order here is not the signature's
		// order: NoOfRecordsToFetch comes before LastValue and LastIndex.
		return call(jtsIp, jtsPort, debug, "WMGetQueueList", engineName, sessionId,
				tag("ProcessDefinitionId", processDefId) + tag("QueueAssociation", association) + tag("ActivityId", activityId)
				+ tag("QueueId", queueId) + tag("SortOrder", sortOrder) + tag("OrderBy", orderBy)
				+ "<BatchInfo>" + tag("NoOfRecordsToFetch", noOfRecordsToFetch) + tag("LastValue", lastValue)
				+ tag("LastIndex", lastIndex) + "</BatchInfo>"
				+ tag("DataFlag", dataFlag) + tag("QueueType", queueType) + tag("UserId", userId));
	}
}
