/*
 * Runs one listener's accept loop. For each connection on the configured port it raises the shared
 * LISTENERHANDLE count, sets the read timeout and hands the socket to a ListenerWorker thread,
 * which lowers the count when it finishes. Errors while accepting are logged and the loop keeps
 * waiting, while a bind failure ends run.
 */
package com.garlevel.wsclient.handler.listener;

import com.garlevel.wsclient.util.CommonUtil;
import com.garlevel.wsclient.util.LoggerUtil;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ListenerHandler implements Runnable{
	
	private int iListenerID;
	private String sName;
	private String sPort;
	private String sTimeout;
	
	public ListenerHandler(int iListenerID)
	{
		this.iListenerID = iListenerID;
		// Columns 0, 1 and 3 hold name, port and timeout in seconds; ListenerWorker reads column 2
		// (connection limit) and column 4 (allowed options).
		sName = CommonUtil.LISTENERDETAILS[iListenerID][0];
		sPort = CommonUtil.LISTENERDETAILS[iListenerID][1];
		sTimeout = CommonUtil.LISTENERDETAILS[iListenerID][3];
	}

	@Override
	public void run() {
		CommonUtil.LISTENERHANDLE[iListenerID] = 0;
		boolean bFlag = true;
		// The system property ngwsc.bind (e.g. 127.0.0.1) sets the local address; unset, it binds to
		// all interfaces.
		try (ServerSocket listener = new ServerSocket(Integer.parseInt(sPort), 50, InetAddress.getByName(System.getProperty("ngwsc.bind", "0.0.0.0")))) {
			while(bFlag)
			{
				System.out.println(sName + " Listener Waiting for Request on Port " + sPort);
				LoggerUtil.LCLogger.info(sName + " Listener Waiting for Request on Port " + sPort);
		        Socket objSocket;
				try
				{
					objSocket = listener.accept();
					System.out.println("Request Received on " +  sName + " Listener from " + objSocket.getPort());
					LoggerUtil.LCLogger.info("Request Received on " +  sName + " Listener from " + objSocket.getPort());
					synchronized (CommonUtil.LISTENERHANDLE) {
						// Raised before the worker starts, so the worker's limit check counts its
						// own connection.
						CommonUtil.LISTENERHANDLE[iListenerID] = CommonUtil.LISTENERHANDLE[iListenerID] + 1;
					}
					// Seconds become milliseconds, so "30" gives 30000; a worker read that blocks
					// longer fails with a timeout.
					objSocket.setSoTimeout(Integer.parseInt(sTimeout) * 1000);
					ListenerWorker objLW = new ListenerWorker(iListenerID, objSocket);
					Thread t = new Thread(objLW);
					t.start();
				}
				catch (Exception e)
				{
					e.printStackTrace();
					LoggerUtil.LELogger.error("Error: ", e);
				}
			}
		} catch (Exception e) {
			bFlag = false;
			e.printStackTrace();
			LoggerUtil.LELogger.error("Error: ", e);
		}
		
		
	}

}
