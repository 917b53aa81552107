/*
 * Stand-in for the home of the document server's remote service bean (outside code): it creates
 * the service bean.
 */
package com.garlevel.omni.jts.txn;

import java.rmi.RemoteException;

public interface NGOClientServiceHandlerHome
{
	NGOClientServiceHandler create() throws RemoteException;
}
