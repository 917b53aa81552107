/*
 * Sends two process-definition queries to the workflow engine through WFInputXml.call, which adds
 * EngineName and SessionId before each body and returns the reply XML.
 */
package com.garlevel.wfdesktop.xmlapi;

import com.garlevel.wfdesktop.exception.WFException;

import static com.garlevel.wfdesktop.xmlapi.WFInputXml.call;
import static com.garlevel.wfdesktop.xmlapi.WFInputXml.tag;

/** Process definition calls. */
public class WFProcess
{
	public static String WFGetDMSFolderDefinition(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processDefId) throws WFException
	{
		// The definition id travels as ProcessDefinitionId, the only element after the session
		// fields.
		return call(jtsIp, jtsPort, debug, "WFGetDMSFolderDefinition", engineName, sessionId, tag("ProcessDefinitionId", processDefId));
	}

	public static String WFGetProcessVariables(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String processDefId, String processName, String activityId, String dataFlag) throws WFException
	{
		// Because tag is used, a null argument gives an empty element rather than being left out,
		// and the four elements always appear in this order.
		return call(jtsIp, jtsPort, debug, "WFGetProcessVariables", engineName, sessionId,
				tag("ProcessDefinitionId", processDefId) + tag("ProcessName", processName)
				+ tag("ActivityId", activityId) + tag("DataFlag", dataFlag));
	}
}
