/*
 * A plain JavaBean: each field is reached only through its getter or setter. Apart from
 * setCabType, which maps null to "", setters store what they are given. A freshly made bean
 * therefore holds nulls and zeros for the connection and user data until log-in fills them. The
 * fields with initial values below give the state pages see before anything is set.
 */
package com.garlevel.wfdesktop.session;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The web desktop's session bean ("wfsession"): the server (JtsIp, JtsPort) and cabinet
 * (EngineName) the user logged in to, the workflow and document session ids, the user, and the
 * preferences the pages cache.
 */
public class WFSession implements Serializable
{
	/**
	 * Used by the pages to pick the locale-specific resource bundles; null until log-in sets it.
	 */
	private String locale;
	private String jtsIp;
	private int jtsPort;
	private int debugValue;
	private String engineName;
	private String sessionId;
	private String dmsSessionId;
	private int userIndex;
	private String userName;
	/**
	 * Held as given, with no conversion.
	 */
	private String userPassword;
	/**
	 * Starts as "", not null like most String fields here, so reading it before log-in gives an
	 * empty name.
	 */
	private String personalName = "";
	private String userFamilyName = "";
	/**
	 * Kept as an int, while the document transfer calls take a short site id, so a caller must
	 * narrow it.
	 */
	private int siteId;
	private String siteName;
	/**
	 * Kept as text, while the document transfer calls take a short volume id, so a caller must
	 * parse it, and it must fit a short.
	 */
	private String volumeId;
	private String volumeName;
	/**
	 * Never null: both the initial value and setCabType give "" for a missing type.
	 */
	private String cabType = "";
	/**
	 * False until set, so a new session counts as not logged in.
	 */
	private boolean loggedIn;
	private boolean calleePage;
	/**
	 * "N" until the user's setting is stored.
	 */
	private String notifyByEmail = "N";
	/**
	 * Null until a page stores the user's WFPreferences, so readers must handle a missing object.
	 */
	private WFPreferences prefObject;
	private String queryPref;
	private String filterPref;
	/**
	 * Both tables exist from the start, and their getters return these same instances, so a caller
	 * that puts entries into them changes the session itself; the setters replace the whole table.
	 */
	private Hashtable winPrefTable = new Hashtable();
	private Hashtable docPrefTable = new Hashtable();
	// Default geometry of a work-item window, used until the user saves one.
	private String winWidth = "800";
	private String winHeight = "600";
	private String winLeft = "4";
	private String winRight = "4";

	public String getLocale() { return locale; }
	public void setLocale(String locale) { this.locale = locale; }

	public String getJtsIp() { return jtsIp; }
	public void setJtsIp(String jtsIp) { this.jtsIp = jtsIp; }

	public int getJtsPort() { return jtsPort; }
	public void setJtsPort(int jtsPort) { this.jtsPort = jtsPort; }

	public int getDebugValue() { return debugValue; }
	public void setDebugValue(int debugValue) { this.debugValue = debugValue; }

	public String getEngineName() { return engineName; }
	public void setEngineName(String engineName) { this.engineName = engineName; }

	public String getSessionId() { return sessionId; }
	public void setSessionId(String sessionId) { this.sessionId = sessionId; }

	public String getDMSSessionId() { return dmsSessionId; }
	public void setDMSSessionId(String dmsSessionId) { this.dmsSessionId = dmsSessionId; }

	public int getUserIndex() { return userIndex; }
	public void setUserIndex(int userIndex) { this.userIndex = userIndex; }

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }

	public String getUserPassword() { return userPassword; }
	public void setUserPassword(String userPassword) { this.userPassword = userPassword; }

	public String getPersonalName() { return personalName; }
	public void setPersonalName(String personalName) { this.personalName = personalName; }

	public String getUserFamilyName() { return userFamilyName; }
	public void setUserFamilyName(String userFamilyName) { this.userFamilyName = userFamilyName; }

	public int getSiteId() { return siteId; }
	public void setSiteId(int siteId) { this.siteId = siteId; }

	public void setSiteName(String siteName) { this.siteName = siteName; }

	public String getVolumeId() { return volumeId; }
	public void setVolumeId(String volumeId) { this.volumeId = volumeId; }

	public void setVolumeName(String volumeName) { this.volumeName = volumeName; }

	public String getCabType() { return cabType; }
	public void setCabType(String cabType) { this.cabType = cabType == null ? "" : cabType; }

	public boolean getLoggedIn() { return loggedIn; }
	public void setLoggedIn(boolean loggedIn) { this.loggedIn = loggedIn; }

	/**
	 * By JavaBeans naming, getcalleePage and setCalleePage both map to the property calleePage,
	 * and likewise getdocPrefTable and setDocPrefTable to docPrefTable.
	 */
	public boolean getcalleePage() { return calleePage; }
	public void setCalleePage(boolean calleePage) { this.calleePage = calleePage; }

	public String getNotifyByEmail() { return notifyByEmail; }
	public void setNotifyByEmail(String notifyByEmail) { this.notifyByEmail = notifyByEmail; }

	public WFPreferences getPrefObject() { return prefObject; }
	public void setPrefObject(WFPreferences prefObject) { this.prefObject = prefObject; }

	public String getQueryPref() { return queryPref; }
	public void setQueryPref(String queryPref) { this.queryPref = queryPref; }

	public String getFilterPref() { return filterPref; }
	public void setFilterPref(String filterPref) { this.filterPref = filterPref; }

	public Hashtable getWinPrefTable() { return winPrefTable; }
	public void setWinPrefTable(Hashtable winPrefTable) { this.winPrefTable = winPrefTable; }

	public Hashtable getdocPrefTable() { return docPrefTable; }
	public void setDocPrefTable(Hashtable docPrefTable) { this.docPrefTable = docPrefTable; }

	public String getWinWidth() { return winWidth; }
	public String getWinHeight() { return winHeight; }
	public String getWinLeft() { return winLeft; }
	public String getWinRight() { return winRight; }
}
