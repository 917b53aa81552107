/*
 * Builds and sends the workflow engine's general requests, each returned as the raw reply XML.
 * Elements are made with tag, so a null argument still sends an empty element, unlike the document
 * calls, which drop it. Every method except WMConnect goes through call, which puts EngineName and
 * SessionId before the body.
 */
package com.garlevel.wfdesktop.xmlapi;

import com.garlevel.wfdesktop.exception.WFException;

import static com.garlevel.wfdesktop.xmlapi.WFInputXml.call;
import static com.garlevel.wfdesktop.xmlapi.WFInputXml.input;
import static com.garlevel.wfdesktop.xmlapi.WFInputXml.tag;

/** General workflow calls: connect, disconnect, preferences, custom queries, templates. */
public class WFGeneral
{
	/** Opens a workflow session (the same input as the add-document wrapper sends). */
	public static String WMConnect(String jtsIp, int jtsPort, int debug, String engineName, String userName, String password,
			String scope, String participantType, String userExist, String clientId) throws WFException
	{
		// The user name, password and the other log-in fields are grouped in a Participant element
		// after the engine name and ApplicationInfo; null values give empty elements, so every
		// field is always present.
		String body = tag("EngineName", engineName) + tag("ApplicationInfo", clientId)
				+ "<Participant>" + tag("Name", userName) + tag("Password", password) + tag("Scope", scope)
				+ tag("UserExist", userExist) + tag("ParticipantType", participantType) + "</Participant>";
		// Sent directly rather than through call, because there is no SessionId before connecting.
		return WFCallBroker.execute(input("WMConnect", body), jtsIp, jtsPort, debug);
	}

	public static String WMDisConnect(String jtsIp, int jtsPort, int debug, String engineName, String sessionId) throws WFException
	{
		// The body is empty: only EngineName and SessionId identify the session to close.
		return call(jtsIp, jtsPort, debug, "WMDisConnect", engineName, sessionId, "");
	}

	/** objectType: U user preferences, Q saved queries, A advanced filters, W window, ... */
	public static String WFGetPreferences(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String objectId, String objectName, String objectType) throws WFException
	{
		return call(jtsIp, jtsPort, debug, "WFGetPreferences", engineName, sessionId,
				tag("ObjectId", objectId) + tag("ObjectName", objectName) + tag("ObjectType", objectType));
	}

	/** operation: I insert, U update, D delete. */
	public static String WFSetPreferences(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String operation, String objectId, String objectName, String objectType, String notifyByEmail, String data) throws WFException
	{
		// data goes inside the Data element as given, so any markup in it becomes part of the
		// request.
		return call(jtsIp, jtsPort, debug, "WFSetPreferences", engineName, sessionId,
				tag("Operation", operation) + tag("ObjectId", objectId) + tag("ObjectName", objectName)
				+ tag("ObjectType", objectType) + tag("NotifyByEmail", notifyByEmail) + tag("Data", data));
	}

	public static String WFCustomQuery(String jtsIp, int jtsPort, int debug, String engineName, String sessionId, String query) throws WFException
	{
		// The query text is placed inside Query as given.
		return call(jtsIp, jtsPort, debug, "WFCustomQuery", engineName, sessionId, tag("Query", query));
	}

	public static String WFGetTemplateFile(String jtsIp, int jtsPort, int debug, String engineName, String sessionId,
			String templateFile, String processDefId) throws WFException
	{
		return call(jtsIp, jtsPort, debug, "WFGetTemplateFile", engineName, sessionId,
				tag("TemplateFile", templateFile) + tag("ProcessDefId", processDefId));
	}
}
