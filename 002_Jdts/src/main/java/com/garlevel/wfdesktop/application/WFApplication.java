package com.garlevel.wfdesktop.application;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * The web desktop's application-scope bean ("wfapplication"): a table the pages share, holding
 * the resource bundles by locale (genRSB_<locale>, errRSB_<locale>) and per-process caches.
 */
public class WFApplication implements Serializable
{
	private Hashtable appObject = new Hashtable();

	public Hashtable getAppObject()
	{
		return appObject;
	}

	public void setAppObject(Hashtable appObject)
	{
		this.appObject = appObject;
	}
}
