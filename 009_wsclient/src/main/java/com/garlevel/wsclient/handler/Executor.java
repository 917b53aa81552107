/*
 * Starts the listener service. ConfigLoader.LoadListeners fills the shared CommonUtil tables, then
 * each listener whose LISTENERSTATUS entry is true gets a ListenerHandler on its own thread, named
 * after column 0 of its LISTENERDETAILS row. main returns once they are started, and those
 * non-daemon threads keep the JVM running. If loading fails, no listener starts.
 */
package com.garlevel.wsclient.handler;

import com.garlevel.wsclient.handler.listener.ListenerHandler;
import com.garlevel.wsclient.util.CommonUtil;
import com.garlevel.wsclient.util.ConfigLoader;
import com.garlevel.wsclient.util.LoggerUtil;

public class Executor {

	public static void main(String[] ar) {
		   
		System.out.println("NGWebServiceClient Started.");
		LoggerUtil.LCLogger.info("NGWebServiceClient Started.");
		LoggerUtil.PCLogger.info("NGWebServiceClient Started.");
		ConfigLoader objCL = new ConfigLoader();
		if (objCL.LoadListeners()) {
		for (int i = 0; i < CommonUtil.LISTENERSTATUS.length; i++) {
			if (CommonUtil.LISTENERSTATUS[i]) {
			System.out.println("Starting Listener with Details: ListenerName: " + CommonUtil.LISTENERDETAILS[i][0] + ", ListenerPort: "
					+ CommonUtil.LISTENERDETAILS[i][1] + ", ListenerConnections: " + CommonUtil.LISTENERDETAILS[i][2] + ", ListenerTimeout: "
					+ CommonUtil.LISTENERDETAILS[i][3]);
			LoggerUtil.LCLogger.info("Starting Listener with Details: ListenerName: " + CommonUtil.LISTENERDETAILS[i][0] + ", ListenerPort: "
					+ CommonUtil.LISTENERDETAILS[i][1] + ", ListenerConnections: " + CommonUtil.LISTENERDETAILS[i][2] + ", ListenerTimeout: "
					+ CommonUtil.LISTENERDETAILS[i][3]);
			// The index i ties the handler to its row in LISTENERDETAILS and to its counter in
			// LISTENERHANDLE.
			ListenerHandler objLH = new ListenerHandler(i);
			Thread t = new Thread(objLH, CommonUtil.LISTENERDETAILS[i][0]);
			t.start();
			}
			}
		}
		}
}
