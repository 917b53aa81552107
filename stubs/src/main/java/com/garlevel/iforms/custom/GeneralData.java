/* Stand-in for the forms engine's general data of the open work item (the host of 006_garlevel), as getObjGeneralData() gives it. */
package com.garlevel.iforms.custom;

public class GeneralData {
    public String processInstanceId = "";
    public String engineName = "";
    public String folderId = "";
    public String jtsIp = "127.0.0.1";
    public String jtsPort = "3333";
    public String dmsSessionId = "";
    public String appServerType = "";
    public int volId = 1;

    public String getM_strProcessInstanceId() { return processInstanceId; }
    public String getM_strEngineName() { return engineName; }
    public String getM_strFolderId() { return folderId; }
    public String getM_strJTSIP() { return jtsIp; }
    public String getM_strJTSPORT() { return jtsPort; }
    public String getM_strDMSSessionId() { return dmsSessionId; }
    public String getM_strAppServerType() { return appServerType; }
    public int getM_iVolId() { return volId; }
}
