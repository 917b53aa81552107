/*
 * Stand-in for the server's EJB client (called by 006_garlevel for workflow calls): keeps the server
 * address given to initialize and sends each call through the forms engine's one transport,
 * IFormCallBroker (served by standin.StandInServer). The app-server type is kept and not used.
 */
package com.garlevel.omni.wf.util.app;

import com.garlevel.iforms.xmlapi.IFormCallBroker;

public class NGEjbClient {
    private static final NGEjbClient SHARED = new NGEjbClient();
    private String ip;
    private int port;
    private String appServerType;

    public static NGEjbClient getSharedInstance() {
        return SHARED;
    }

    public void initialize(String ip, String port, String appServerType) {
        this.ip = ip;
        this.port = Integer.parseInt(port.trim());
        this.appServerType = appServerType;
    }

    public String makeCall(String xml) throws Exception {
        return IFormCallBroker.execute(xml, ip, port);
    }
}
