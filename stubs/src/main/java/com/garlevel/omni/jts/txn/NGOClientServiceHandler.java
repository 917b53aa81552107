/*
 * Stand-in for the document server's remote service bean (outside code): a bean that takes one
 * request XML and gives back the reply XML.
 */
package com.garlevel.omni.jts.txn;

import java.rmi.RemoteException;

public interface NGOClientServiceHandler
{
	String execute(String xml) throws RemoteException;

	void remove() throws RemoteException;
}
