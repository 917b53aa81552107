/*
 * Opens the admin socket to a server on a worker thread, so the caller can stop waiting after
 * ServiceTableModel.SocketTimeoutCon instead of blocking inside socket creation. ConnectToServer
 * starts the worker, joins it for at most that time, then interrupts it while holding the worker's
 * monitor. The worker checks for that interrupt under the same monitor once connected. Results
 * pass back through adminError and returnValue: zero means the parent's client, in and out are
 * ready, and any other value becomes an AdminException.
 */
package adminclient;

import Jdts.Parser.XMLParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.UnknownHostException;

class MakeConnection extends Thread
{
	ServerAdmin parent;
	XMLParser parser;
	String returnValue = null;
	/**
	 * Starts at -8009 so that a worker still unfinished when the caller stops waiting is reported
	 * as unreachable; run overwrites it with 0 on success or with its own negative code on
	 * failure.
	 */
	int adminError = -8009;

	public MakeConnection(ServerAdmin parentTmp, XMLParser parserTmp)
	{
		parent = parentTmp;
		parser = parserTmp;
	}

        /**
         * Blocks for at most the connection timeout and returns normally only when the worker set
         * adminError to 0; interruption of the waiting thread becomes code -8000.
         */
        public static void ConnectToServer(ServerAdmin parentTmp, XMLParser parserTmp) throws AdminException
        {
		MakeConnection MakeConnectionObj = new MakeConnection(parentTmp, parserTmp);
		MakeConnectionObj.start();
		try
		{
			//Wait at most the connection timeout, as socket creation may otherwise block
			//for a long time before it returns.
			MakeConnectionObj.join(ServiceTableModel.SocketTimeoutCon);
		}
		catch(InterruptedException I)
		{
			throw new AdminException(-8000, MainFrame.rsb_Messages.getString("Interrupted_Connection"));
		}
		//A worker still connecting past the timeout closes the socket it makes later (see run).
		synchronized(MakeConnectionObj)
		{
			MakeConnectionObj.interrupt();
		}

		// On a timeout the worker never wrote returnValue, so the Host_Unreachable text is used
		// with code -8009.
		if(MakeConnectionObj.adminError != 0)
		{
			if (MakeConnectionObj.returnValue != null)
				throw new AdminException(MakeConnectionObj.adminError, MakeConnectionObj.returnValue);
			else
				throw new AdminException(MakeConnectionObj.adminError, MainFrame.rsb_Messages.getString("Host_Unreachable"));
		}
	}

	public void run()
	{
		try
		{
			// An already open client is reused as a success, so only a failed or fresh parent
			// triggers a new connection.
			if(parent.client == null)
			{
				parent.client = new Socket(parser.getValueOf("IP").trim(), Integer.parseInt(parser.getValueOf("port").trim()));
				parent.in = new DataInputStream(new BufferedInputStream(parent.client.getInputStream()));
				parent.out = new DataOutputStream(new BufferedOutputStream(parent.client.getOutputStream()));
				// The same timeout value also limits each later blocking read on this socket.
				parent.client.setSoTimeout((int)ServiceTableModel.SocketTimeoutCon);
				// Either the caller's interrupt arrives first and the just-made socket is closed,
				// or success is recorded first and the caller keeps it; the shared monitor rules
				// out a mix of the two.
				synchronized(this)
				{
					if(isInterrupted())
						parent.client.close();
					else
						adminError = 0;
				}
			}
			else
				adminError = 0;
		}	
		catch (java.net.UnknownHostException e)
		{
			// The IOException subclasses are caught before IOException itself so each cause keeps
			// its own code; for example a refused connection ends at ConnectException with -8008,
			// and a non-numeric port text ends at NumberFormatException with -8005.
			returnValue = e.getMessage();
			e.printStackTrace();
			adminError =  -8002;
		}	
		catch (java.io.EOFException e)
		{
			returnValue = e.getMessage();
			e.printStackTrace();
			adminError =   -8007;
		}
		catch(ConnectException e)
		{
			returnValue = e.getMessage();
			e.printStackTrace();
			adminError =   -8008;
		}
		catch(NoRouteToHostException e)
		{
			returnValue = e.getMessage();
			e.printStackTrace();
			adminError =   -8009;
		}
		catch (java.io.IOException e)
		{
			returnValue = e.getMessage();
			e.printStackTrace();
			adminError =   -8003;
		}
		catch (java.lang.NumberFormatException e)
		{
			returnValue = e.getMessage();
			e.printStackTrace();
			adminError =   -8005;
		}
		catch (java.lang.NullPointerException e)
		{
			returnValue = e.getMessage();
			e.printStackTrace();
			adminError =   -8004;
		}
		catch (Exception e)
		{
			returnValue = e.getMessage();
			e.printStackTrace();
			adminError =   -8000;
		}
		finally
		{
			// Any failure, including a socket closed after a timeout, clears the parent's
			// connection fields so the next call to run builds a new socket rather than reusing a
			// dead one.
			if(adminError != 0)
			{
				parent.client = null;
				parent.in = null;
				parent.out = null;
			}
		}
	}
}
