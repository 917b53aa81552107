/*
 * Connects to a transaction server in one of two modes and sends XML requests through it. The JNDI
 * constructors look up a home interface, create a handler bean from it and set IsJndi; the home
 * and the naming context are held in static fields shared by all instances. The IP-only
 * constructor instead creates the bean from a home cached in CImageServer.AppServers. The socket
 * constructor opens a TCP connection with buffered data streams. execute sends a request to the
 * bean or as a length-prefixed frame over the socket, depending on IsJndi, and disConnect removes
 * the bean or closes the socket.
 */
package Jdts.Client;

import ISPack.CImageServer;

import Jdts.excp.JtsException;

import com.garlevel.omni.jts.txn.NGOClientServiceHandler;
import com.garlevel.omni.jts.txn.NGOClientServiceHandlerHome;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class JtsConnection
{
	protected Socket        jtsSocket;
	protected DataOutputStream   jtsOut;
	protected DataInputStream    jtsIn;
	/**
	 * Set true after a successful constructor. On the socket path, execute clears it after an I/O
	 * failure, and disConnect always clears it.
	 */
	public    boolean       connectStatus;
	/**
	 * Selects the transport in execute and disConnect. Only the socket constructor leaves it
	 * false.
	 */
	private boolean IsJndi=false;
	private NGOClientServiceHandler clientServiceHandler;
	/**
	 * Because this field is static, the looked-up home is shared by every instance. Later JNDI
	 * constructions skip the lookup until a failure path clears it.
	 */
	public static NGOClientServiceHandlerHome clientServiceHandlerHome;
	private static Context ctx;
	/**
	 * Tells getClientServiceHandler whether the static ctx can be reused. It is cleared every time
	 * ctx is closed.
	 */
	private static boolean ctxFlag=false;


	/**
	 * Description:Makes a JNDI connection using the given provider URL, jndi context factory name and lookup bean.
	 * Input Parameters:strProviderURL The URL where the application is deployed.
	 *					strJndiContextFactory is name of jndi context factory name.
	 *					strLookupBean is lookup bean name.
	 *
	 * Return Values:JtsException if initialization fails.
	 */

	public JtsConnection(String strProviderURL,String strJndiContextFactory,String strLookupBean) throws JtsException
	{
		// Passing empty strings for the prefix and partition means getClientServiceHandler adds
		// neither property to the naming environment.
		this(strProviderURL,strJndiContextFactory,strLookupBean,"","");
	}

	/**
	 * Description:Makes a JNDI connection using the given provider URL, jndi context factory name and lookup bean.
	 * Input Parameters:strProviderURL The URL where the application is deployed.
	 *					strJndiContextFactory is name of jndi context factory name.
	 *					strLookupBean is lookup bean name.
	 *					strUrlPackagePrefix is the url package prefix list, if any.
	 *					strPartionName is the partition name, if any.
	 *
	 * Return Values:JtsException if initialization fails.
	 */

	public JtsConnection(String strProviderURL,String strJndiContextFactory,String strLookupBean,String strUrlPackagePrefix,String strPartionName) throws JtsException
	{
		if(CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("JtsConnection = After entering JtsConnection:\r\n"+
					"\t<ProviderURL>"+strProviderURL+"</ProviderURL> "+
					"<JndiContextFactory>"+strJndiContextFactory+"</JndiContextFactory> "+
					"<LookupBean>"+strLookupBean+"</LookupBean>");
		int errorCode =0;
		java.lang.String errMsg=new String();
		// Null arguments are rejected here, but empty strings pass. getClientServiceHandler simply
		// leaves an empty value out of the environment.
		if (strProviderURL==null)
		throw new JtsException(-1012,"Invalid Provider URL Specified For Transaction Server.");
		if (strJndiContextFactory==null)
			throw new JtsException(-1012,"Invalid JndiContextFactory Specified For Transaction Server.");
		if (strLookupBean==null)
			throw new JtsException(-1012,"Invalid Lookup Bean Specified For Transaction Server.");
		try
		{
			try
			{
				// This first attempt may reuse a stale cached home or context from an earlier
				// connection.
				clientServiceHandler=getClientServiceHandler(strProviderURL,strJndiContextFactory,strLookupBean,strUrlPackagePrefix,strPartionName);
			}
			catch (Exception ex){
				// drop the cached home and context, then retry once
				if(clientServiceHandlerHome!=null)
				{
					clientServiceHandlerHome=null;
				}
				if(ctx!=null)
				{
					ctx.close();
					ctxFlag=false;
				}
				// If this second attempt also fails, its exception reaches the outer handlers
				// below, which clean up and throw JtsException.
				clientServiceHandler=getClientServiceHandler(strProviderURL,strJndiContextFactory,strLookupBean,strUrlPackagePrefix,strPartionName);
			}

			IsJndi=true;
			connectStatus=true;
			if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("JtsConnection = After narrowing home already cached:\r\n"+
						"\t<ProviderURL>"+strProviderURL+"</ProviderURL> "+
						"<JndiContextFactory>"+strJndiContextFactory+"</JndiContextFactory> "+
						"<LookupBean>"+strLookupBean+"</LookupBean>");
		}
		catch (NamingException ne)
		{
			// Each failure path clears the shared home, removes any bean already created and
			// closes the shared context, so the next construction starts a fresh lookup.
			// Exceptions during cleanup are ignored, so the reported message is the original
			// cause.
			CImageServer.JerrLog.debug("Exception in making JTS connection",ne);
			try
			{
				clientServiceHandlerHome=null;
				if(clientServiceHandler!=null)
				{
					clientServiceHandler.remove();
					clientServiceHandler=null;
				}
				if(ctx!=null)
				{
					ctx.close();
					ctxFlag=false;
				}
			}
			catch (Exception e){}
			throw new JtsException(-1012,"Lookup Fail."+ne.getMessage());
		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in making JTS connection",e);
			try
			{
				clientServiceHandlerHome=null;
				if(clientServiceHandler!=null)
				{
					clientServiceHandler.remove();
					clientServiceHandler=null;
				}
				if(ctx!=null)
				{
					ctx.close();
					ctxFlag=false;
				}
			}
			catch (Exception e1){}
			throw new JtsException(-1012,"Lookup Exception."+e.getMessage());
		}
		catch(Error e)
		{
			System.out.println(e);
			CImageServer.JerrLog.debug("Exception in making JTS connection",e);
			try
			{
				clientServiceHandlerHome=null;
				if(clientServiceHandler!=null)
				{
					clientServiceHandler.remove();
					clientServiceHandler=null;
				}
				if(ctx!=null)
				{
					ctx.close();
					ctxFlag=false;
				}
			}
			catch (Exception e2){}
			throw new JtsException(-1012,"Lookup Error."+e.getMessage());
		}
	}

	/**
	 * Description:Makes a connection using the home cached in CImageServer.AppServers for the given IP address.
	 * Input Parameters:strIPAddress is the key of the cached home.
	 *
	 * Return Values:JtsException if initialization fails.
	 */
	public JtsConnection(String strIPAddress) throws JtsException
	{
		if(CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("JtsConnection = After entering JtsConnection:\r\n"+
					"\t<IPAddress>"+strIPAddress+"</IPAddress>");
		int errorCode =0;
		java.lang.String errMsg=new String();
		NGOClientServiceHandlerHome tmp_obj=null;
		if (strIPAddress==null)
			throw new JtsException(-1012,"Invalid IP Address Specified For Transaction Server.");
		try
		{
			// A key with no entry yields null, and create on null throws NullPointerException.
			// That exception is caught below and reported as JtsException -1012.
			tmp_obj=(NGOClientServiceHandlerHome)CImageServer.AppServers.get(strIPAddress);
			if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("JtsConnection = After checking in AppServers:\r\n"+
						"\t<IPAddress>"+strIPAddress+"</IPAddress>");
			clientServiceHandler=(NGOClientServiceHandler)tmp_obj.create();
			IsJndi=true;
			connectStatus=true;
		}
		catch (Exception e)
		{
			CImageServer.JerrLog.debug("Exception in making JTS connection",e);
			try
			{
				tmp_obj=null;
				if(clientServiceHandler!=null)
				{
					clientServiceHandler.remove();
					clientServiceHandler=null;
				}
			}
			catch (Exception e1){}
			throw new JtsException(-1012,"Lookup Error."+e.getMessage());
		}
		catch(Error e)
		{
			System.out.println(e);
			CImageServer.JerrLog.debug("Exception in making JTS connection",e);
			try
			{
				tmp_obj=null;
				if(clientServiceHandler!=null)
				{
					clientServiceHandler.remove();
					clientServiceHandler=null;
				}
			}
			catch (Exception e2){}
			throw new JtsException(-1012,"Lookup Error."+e.getMessage());
		}
	}

	/**
	 * Description:Sends the input XML either to the client service handler bean or over the socket connection.
	 * Input Parameters:input parameters in inputXml format.
	 *					JTSEncoding is an encoding to be used
	 * Output Parameters: output in outputXML format.
	 * Return Values:empty string if the call fails.
	 */
	public String execute(String strInputXML,String JTSEncoding)
	{

		if(CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("execute = After entering execute:\r\n"+
					"\t<JTSEncoding>"+JTSEncoding+"</JTSEncoding> <IsJndi>"+IsJndi+"</IsJndi>");

		String strReturn	= new String();
		int errorCode=0;
		String errMsg=new String();

		if(IsJndi==true)
		{
			try
			{
				// On any exception, strReturn keeps its empty initial value, and the error code
				// and message stay inside this method.
				strReturn	= clientServiceHandler.execute(strInputXML);
			}
			catch (IOException e)
			{
				CImageServer.JerrLog.debug("Exception in execute",e);
				errorCode=-1006;
				errMsg=e.getMessage();
			}
			catch (Exception e)
			{
				CImageServer.JerrLog.debug("Exception in execute",e);
				errorCode=-1000;
				errMsg=e.getMessage();
			}
		}
		else
		{
			try
			{
				 // A new wrapper is built on every call over the same socket streams, so the
				 // encoding can differ from call to call. The wrapper's interrupted flag is
				 // discarded when the call ends.
				 InputOutputStream inoutStream=new InputOutputStream(jtsIn,jtsOut,JTSEncoding);
				 inoutStream.writeObject(strInputXML.toString());

				 // The flush is needed because jtsOut wraps a BufferedOutputStream. Without it,
				 // the request could stay in the buffer while readObject waits for a reply that
				 // never comes.
				 inoutStream.flush();
				 strReturn = inoutStream.readObject();
			 }
			 catch (IOException e)
			 {
				 CImageServer.JerrLog.debug("Exception in execute",e);
				 errorCode=-1006;
				 errMsg=e.getMessage();
				 // Only an I/O failure marks the socket connection down. This includes a read
				 // timeout set through setSoTimeout, since SocketTimeoutException is an
				 // IOException.
				 connectStatus=false;
			 }
			 catch (Exception e)
			 {
				 CImageServer.JerrLog.debug("Exception in execute",e);
				 errorCode=-1000;
				 StringBuffer str = new StringBuffer();
				 str.append(e);
				 errMsg=str.toString();
				 System.out.println("registerSite : " + e);

			 }

		}
		return strReturn;
	}

	/********************************************************************
	*  The constructor for JtsConnection creates a socket connection
	*  to the server. The server is given by the parameter strIPAddress
	*  or by a DNS name that the constructor resolves.
	*********************************************************************
	*/

	public JtsConnection( String strIPAddress, int nPortNo, int timeOut ) throws JtsException //TimeOut is in secs
	{
		if(CImageServer.DebugLog.isDebugEnabled())
		CImageServer.DebugLog.debug("JtsConnection = After entering JtsConnection:\r\n"+
				"\t<IPAddress>"+strIPAddress+"</IPAddress> <Port>"+nPortNo+"</Port> <TimeOut>"+timeOut+"</TimeOut>");

		if (strIPAddress==null)
			throw new JtsException(-1012,"Invalid IPaddress Specified For Transaction Server.");
		// Accepts ports 0 through 65535 inclusive.
		if(nPortNo<0||nPortNo>65535)
			throw new JtsException(-1012,"Invalid PortNo specified for Transaction Server.");

		int errorCode =0;
		java.lang.String errMsg=new String();

		try
		{
			// This Socket constructor resolves the host name and connects in one step. The timeout
			// set on the next line applies only to later reads, not to this connect.
			jtsSocket = new Socket( strIPAddress, nPortNo );
			// Converts seconds to milliseconds, so 30 becomes 30000. A value of 0 makes reads wait
			// with no limit.
			jtsSocket.setSoTimeout(timeOut*1000);
			jtsOut = new DataOutputStream(new BufferedOutputStream(jtsSocket.getOutputStream() ));
			jtsIn = new DataInputStream(new BufferedInputStream(jtsSocket.getInputStream() ));
			connectStatus=true;
			if(CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("JtsConnection = After connecting with JTS:\r\n"+
					"\t<IPAddress>"+strIPAddress+"</IPAddress> <Port>"+nPortNo+"</Port> <TimeOut>"+timeOut+"</TimeOut>");

		}
		catch (UnknownHostException ue)
					{
						errorCode=-1009;
						errMsg="Server Not Found.";
				}
				catch (NoRouteToHostException e2)
					{
						errorCode=-1008;
						errMsg="No Route to the Server Found.";
				  }
		catch (ConnectException e1)
		{
						errorCode=-1007;
						errMsg="Server Down.";
		}
		catch( IOException ae )
		{
						errorCode=-1006;
						errMsg="Network Down.";

		}
		catch(Exception e)
		{
				errorCode=-1000;
				errMsg=e.getMessage();
		}
		finally
		{
			   // Throws only when a catch has set a nonzero code. It first closes a socket that
			   // opened but failed later, for example when getting its streams failed.
			   if (errorCode!=0)
				{
					connectStatus=false;
					if (jtsSocket!=null)
					{
						try { jtsSocket.close(); } catch (IOException ce) {}
					}
					throw new JtsException(errorCode,errMsg);
						 }
		}
	}

	/********************************************************************************************************
	* disConnect() method can be called to close the connection opened in the constructor
	*********************************************************************************************************
	*/

	public boolean disConnect()
	{
	  if(CImageServer.DebugLog.isDebugEnabled())
			CImageServer.DebugLog.debug("disConnect = After entering disConnect:");

	  // If not connected, the result is false; a socket left open after a failed call is still closed.
	  boolean closed = connectStatus;
	  if(connectStatus==true || (IsJndi==false && jtsSocket!=null))
		{
			// For the bean path, remove releases the server-side bean. Any exception it throws is
			// ignored, and the connection is still marked closed.
			if(IsJndi==true)
			{
				try
				{
					if(clientServiceHandler!=null)
					{
						clientServiceHandler.remove();
						clientServiceHandler=null;
					}
				}
				catch (Exception e)
				{
				}
			}
			else
			{
				try
				{
					// If any of these closes throws, the remaining ones are skipped and jtsSocket
					// is set to null.
					jtsIn.close();
					jtsOut.close();
					jtsSocket.close();
				}
				catch (IOException ioe)
				{
					jtsSocket= null;
				}
			}
		}

		connectStatus=false;
		return closed;
	}

	/********************************************************************************************************
	* getConnectionStatus() method gives you the status of the connection to the JTS.
	*********************************************************************************************************
	*/
	public boolean getConnectionStatus()
	{
	  return(connectStatus);
	}

	public DataOutputStream getOutputStream()
	{
		return(jtsOut);
	}

	public DataInputStream getInputStream()
	{
		return(jtsIn);
	}

	public void setTimeOut(int timeOut)
	{
		int errorCode =0;
		java.lang.String errMsg=new String();
		try
		{
			// Converts seconds to milliseconds. On a JNDI connection jtsSocket is null, and the
			// resulting exception is caught here, so the call changes nothing.
			jtsSocket.setSoTimeout(timeOut*1000);
		}
		catch (Exception e)
	    {
				errorCode=-1000;
				errMsg=e.toString();
		}
	}

	public NGOClientServiceHandler getClientServiceHandler(String strProviderURL,String strJndiContextFactory,String strLookupBean,String strUrlPackagePrefix,String strPartionName)throws Exception
	{

	
		NGOClientServiceHandler clientServiceHandlerBean = null;	
		// The lookup runs only when no home is cached. Otherwise the cached home is used directly,
		// and all the connection arguments are ignored.
		if (clientServiceHandlerHome==null) 
		{
			if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("JtsConnection:getClientServiceHandler() = ClientServiceHandlerHome = null:\r\n"+
						"\t<ProviderURL>"+strProviderURL+"</ProviderURL> "+
						"<JndiContextFactory>"+strJndiContextFactory+"</JndiContextFactory> "+
						"<LookupBean>"+strLookupBean+"</LookupBean>");

			Properties env 		= null;			
			// The context is built once and reused while ctxFlag is true. Until it is closed,
			// later calls do not apply their provider, factory, prefix or partition values.
			if(ctxFlag==false)
			{
				env	= new Properties();				
				
				if (strJndiContextFactory!=null && !strJndiContextFactory.equals(""))
					env.put(Context.INITIAL_CONTEXT_FACTORY,strJndiContextFactory);
				if (strProviderURL!=null && !strProviderURL.equals(""))
					env.put(Context.PROVIDER_URL,strProviderURL);

				if (strUrlPackagePrefix!=null && !strUrlPackagePrefix.equals(""))
				{
				env.put(Context.URL_PKG_PREFIXES,strUrlPackagePrefix);
				}
				if (strPartionName!=null && !strPartionName.equals(""))
				{
					// The partition name goes under a provider-specific property key and is added
					// only when it is non-empty.
					env.put("jnp.partitionName",strPartionName);
				}
	
				ctx=new InitialContext(env);
				if(ctx==null)
					ctxFlag=false;
				else
					ctxFlag=true;				
				
			}
			if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("JtsConnection:getClientServiceHandler() = ClientServiceHandlerHome = null:\r\n"+
						"\t<ProviderURL>"+strProviderURL+"</ProviderURL> "+
						"<JndiContextFactory>"+strJndiContextFactory+"</JndiContextFactory> "+
						"<LookupBean>"+strLookupBean+"</LookupBean>"+
						"<UrlPackagePrefix>"+strUrlPackagePrefix+"</UrlPackagePrefix>"+
						"<PartionName>"+strPartionName+"</PartionName>");
			// A failed lookup throws NamingException, and a wrong type throws ClassCastException.
			// Either way, clientServiceHandlerHome stays null, so the next call retries the
			// lookup.
			Object home  = ctx.lookup(strLookupBean);
			clientServiceHandlerHome = (NGOClientServiceHandlerHome) home;
			if(CImageServer.DebugLog.isDebugEnabled())
				CImageServer.DebugLog.debug("JtsConnection:getClientServiceHandler() = After lookup:\r\n"+
						"\t<ProviderURL>"+strProviderURL+"</ProviderURL> "+
						"<JndiContextFactory>"+strJndiContextFactory+"</JndiContextFactory> "+
						"<LookupBean>"+strLookupBean+"</LookupBean>");
		}
		// A new bean is created on every call, even when the home came from the cache.
		clientServiceHandlerBean = (NGOClientServiceHandler) clientServiceHandlerHome.create();
		return clientServiceHandlerBean;
     }

}
