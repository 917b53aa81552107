/*
 * Sends a caller-built SOAP envelope string to an HTTP or HTTPS endpoint with SAAJ and returns the
 * response envelope as a UTF-8 string, or the literal "FAIL" when the exchange cannot complete,
 * because failures inside it are caught and logged rather than thrown. The two
 * executews_proxy_http entry points decide from "true" flags whether proxy or basic HTTP
 * credentials are needed, build an NGAuthenticator, optionally append the credentials to the
 * endpoint query string and hand off to an ExecuteWs overload. The deprecated path installs the
 * authenticator for the whole JVM and sends over a plain string endpoint, while the Version path
 * passes it down to be set on that single connection, whose URL handler also applies the instance
 * timeout. Each ExecuteWs run first replaces the JVM-wide default HTTPS socket factory through
 * ignoreCertificates. The only instance state is the logging flag and the timeout, both fixed at
 * construction.
 */
package com.garlevel.webserviceclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;

public class NGWebServiceClient
{
	
	/**
	 * consoleLogger receives progress messages, most of them only when GENERATELOG is set;
	 * errorLogger receives failures.
	 */
	private static Logger LoggerConsle = Logger.getLogger("consoleLogger");
	private static Logger loggerErr = Logger.getLogger("errorLogger");
	/**
	 * In the Version-based path some progress messages are logged regardless, but the request and
	 * response XML bodies are logged only when this is true.
	 */
	private boolean GENERATELOG=false;
	/**
	 * Milliseconds, used as both connect and read timeout by the URL handlers in the Version-based
	 * ExecuteWs overloads; 0 means no timeout, and a negative value makes setConnectTimeout throw
	 * when the connection opens, so the call returns FAIL.
	 */
	private int webservicetimeout=20000;
	
		public NGWebServiceClient(boolean GENERATE_LOG)
		{
			this.GENERATELOG=GENERATE_LOG;
		}
		
		/**
		 * Unlike the one-argument constructor, which keeps the 20000 ms default, this one sets the
		 * timeout the Version-based calls will use.
		 */
		public NGWebServiceClient(boolean GENERATE_LOG,int iTimeout)
		{
			this.GENERATELOG=GENERATE_LOG;
			webservicetimeout=iTimeout;
		}
		
		/**
		 * Any flag other than "true" in any case turns that feature off; the request goes through
		 * the three-argument ExecuteWs, so the instance timeout is not applied.
		 */
		@Deprecated
		public String executews_proxy_http(String InXml,String EndPointUrl,String proxy_Enabled,String proxy_IP,
				String proxy_port,String proxy_user,String proxy_password,String http_authentication,String http_user,
				String http_password,String append_url,String sSOAPAction)
		{
			String strout="FAIL";
			if(GENERATELOG)
			LoggerConsle.info("**********************Start processing a new request");
			if(GENERATELOG)
			LoggerConsle.info("Inside executews_proxy_http");
			try
			{
				// Either flag is enough to build the authenticator, which then decides per
				// challenge which credential pair, if any, to return.
				if(proxy_Enabled.equalsIgnoreCase("true") || http_authentication.equalsIgnoreCase("true"))
				{
					if(GENERATELOG)
					LoggerConsle.info("Proxy enabled set to true or http_authentication true");
					NGAuthenticator authenticator = new NGAuthenticator(proxy_user,proxy_password,proxy_IP,http_user,http_password,proxy_Enabled,http_authentication);
					// http_host must be set before any challenge arrives, since the authenticator
					// only answers the endpoint host when it is non-null; a malformed URL throws
					// here, before setDefault, so nothing is installed.
					authenticator.http_host = new URL(EndPointUrl).getHost();
					// setDefault is process-wide: the authenticator stays in force for every later
					// connection in the JVM, including those of other instances, until something
					// replaces it.
					Authenticator.setDefault (authenticator);
					
				}
			}
			catch(Exception e)
			{
				loggerErr.error("Error in setting authentication",e);
				e.printStackTrace();
			}

		   String EndPoint=EndPointUrl;
		   if(append_url.equalsIgnoreCase("true") && http_authentication.equalsIgnoreCase("true") )
			{ 
				if(GENERATELOG)
				LoggerConsle.info("Append url set to true"); 
				if(EndPoint.indexOf("?")>-1)
				EndPoint=EndPoint+"&UserName="+http_user+"&Password="+http_password;
				else
				EndPoint=EndPoint+"?UserName="+http_user+"&Password="+http_password;
			}
			strout=ExecuteWs(InXml,EndPoint,sSOAPAction);
			if(GENERATELOG)
			LoggerConsle.info("++++++++End processing a request+++++++++++++");
			return strout;
		}

		/**
		 * Posts the envelope without a SOAPAction header, using the default-protocol message
		 * factory and the endpoint string as given, so no timeout is applied by this class.
		 */
		@Deprecated
				public String ExecuteWs(String InXml, String EndPoint){
					SOAPConnection soapconnection=null;
					MessageFactory messagefactory=null;
					if(GENERATELOG)
					LoggerConsle.info("Inside execute ExecuteWs");
					String outXml="FAIL";
					try
					{
						ignoreCertificates(); // default certificate checks
						SOAPConnectionFactory soapconnectionfactory = SOAPConnectionFactory.newInstance();
						soapconnection = soapconnectionfactory.createConnection();
						messagefactory = MessageFactory.newInstance();
						if(GENERATELOG)
						LoggerConsle.info("Message factory initialization done");
					}
					catch(Exception exception)
					{
						loggerErr.error("Error in SOAP Message execution ",exception);
						exception.printStackTrace();
					}
					if(GENERATELOG)
					LoggerConsle.info("Soap Inxml="+InXml);
					if(GENERATELOG)
					LoggerConsle.info("Soap EndPoint="+maskPassword(EndPoint));
					try
					{
						// If the factory setup above failed, messagefactory or soapconnection is
						// still null here, the resulting exception is caught below and "FAIL" is
						// returned.
						SOAPMessage soapmessage = messagefactory.createMessage();
						SOAPPart soappart = soapmessage.getSOAPPart();
						StreamSource streamsource = new StreamSource(new StringReader(InXml));
						soappart.setContent(streamsource);
						soapmessage.saveChanges();
						if(GENERATELOG)
						LoggerConsle.info("Soap Message prepared");
						// Blocks until the endpoint replies; the reply is parsed into a
						// SOAPMessage before being serialized back to text.
						SOAPMessage soapmessage1 = soapconnection.call(soapmessage, EndPoint);
						if(GENERATELOG)
						LoggerConsle.info("Soap Message Executed");
						ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
						soapmessage1.writeTo(bytearrayoutputstream);
						// The serialized reply bytes are decoded as UTF-8.
						outXml = bytearrayoutputstream.toString("UTF-8");
						if(GENERATELOG)
						LoggerConsle.info("Soap Message as string "+outXml);
					}
					catch(Exception exception1)
					{
						// Failures in this overload go to standard output and the stack trace, not
						// to errorLogger, and the result stays "FAIL".
						System.out.println(exception1.getMessage());
						exception1.printStackTrace();
					}
					finally
					{
						try
						{
							if(soapconnection!=null)
							soapconnection.close();
						}
						catch(Exception ex)
						{
							loggerErr.error("Error in SOAP Message execution ",ex);
						}
					}
					return outXml;
				}
				
				
				/**
				 * Same flow as the two-argument overload, plus a SOAPAction MIME header carrying
				 * sSOAPAction.
				 */
				@Deprecated
				public String ExecuteWs(String InXml, String EndPoint, String sSOAPAction)
				{
					if(GENERATELOG)
					LoggerConsle.info("Inside execute ExecuteWs");
					String strOutXml="FAIL";
					SOAPConnectionFactory scf = null;
					SOAPConnection conn = null;
					MessageFactory mf = null;
					try
					{
						ignoreCertificates(); // default certificate checks
						scf = SOAPConnectionFactory.newInstance();
						conn = scf.createConnection();
						mf = MessageFactory.newInstance();
						if(GENERATELOG)
						LoggerConsle.info("Message factory initialization done");
					}
					catch(Exception ex)
					{
	  					loggerErr.error("Error in SOAP Message execution ",ex);
	  						ex.printStackTrace();
					}
					if(GENERATELOG)
					LoggerConsle.info("Soap Inxml="+InXml);
					if(GENERATELOG)
					LoggerConsle.info("Soap EndPoint="+maskPassword(EndPoint));
						try
						{
							SOAPMessage msg = mf.createMessage();
							MimeHeaders headers = msg.getMimeHeaders();
							headers.addHeader("SOAPAction",sSOAPAction);
							SOAPPart sp = msg.getSOAPPart();
							StreamSource prepMsg = new StreamSource(new StringReader(InXml));
							sp.setContent(prepMsg);
							msg.saveChanges();
							if(GENERATELOG)
							LoggerConsle.info("Soap Message prepared");
							SOAPMessage rp = conn.call(msg, EndPoint);
							if(GENERATELOG)
							LoggerConsle.info("Soap Message Executed");
							ByteArrayOutputStream out1 = new ByteArrayOutputStream();
							rp.writeTo(out1);
							strOutXml = out1.toString("UTF-8");
							if(GENERATELOG)
							LoggerConsle.info("Soap Message as string");
						}
						catch(Exception ex)
						{
	  					loggerErr.error("Error in SOAP Message execution ",ex);
	  						ex.printStackTrace();
						}
						finally
						{
						try
						{
							conn.close();
							scf = null;
							mf = null;
						}
						catch(Exception ex)
						{
	  					loggerErr.error("Error in SOAP Message execution ",ex);
	  						ex.printStackTrace();
						}
					}
						return strOutXml;
				}
				
				//New functions based on WSDLURL and Endpoint URL
				@SuppressWarnings("unused")
				public String executews_proxy_http(int Version, String InXml,String EndPointUrl,String proxy_Enabled,String proxy_IP,
					String proxy_port,String proxy_user,String proxy_password,String http_authentication,String http_user,
					String http_password,String append_url,String sSOAPAction, String wsdl_url)
			{
				// Unlike the deprecated overload, the authenticator stays local and is passed down
				// rather than installed as the JVM default, and the start and end messages are
				// logged whatever GENERATELOG says.
				String strout="FAIL";
				NGAuthenticator authenticator = null;
				
					LoggerConsle.info("**********************Start processing a new request");
					
					LoggerConsle.info("Inside executews_proxy_http");
					
				try
				{
					if(proxy_Enabled.equalsIgnoreCase("true") || http_authentication.equalsIgnoreCase("true"))
					{
						
							LoggerConsle.info("Proxy enabled set to true or http_authentication true");
						authenticator = new NGAuthenticator(proxy_user, proxy_password, proxy_IP, http_user,
								http_password, proxy_Enabled, http_authentication);
						// If this throws, the authenticator already exists but its http_host stays
						// null, so it can only answer proxy challenges.
						authenticator.http_host = new URL(EndPointUrl).getHost();
					}
				}
				catch (Exception e)
				{
					loggerErr.error("Error in setting authentication", e);
					e.printStackTrace();
				}
				String EndPoint = EndPointUrl;
				if (append_url.equalsIgnoreCase("true") && http_authentication.equalsIgnoreCase("true")) {
					
						LoggerConsle.info("Append url set to true");
					if (EndPoint.indexOf("?") > -1) {
						EndPoint = EndPoint + "&UserName=" + http_user + "&Password=" + http_password;
					} else {
						EndPoint = EndPoint + "?UserName=" + http_user + "&Password=" + http_password;
					}
				}
				// Version picks SOAP 1.1 (1) or SOAP 1.2 (2) in the private overload.
				strout = ExecuteWs(Version,InXml, EndPoint, sSOAPAction,wsdl_url,authenticator);
				
					LoggerConsle.info("++++++++End processing a request+++++++++++++");
				
					return strout;
			}
			
			/**
			 * Posts without a SOAPAction header using the default-protocol message factory, but
			 * over a URL whose handler applies the instance timeout.
			 */
			public String ExecuteWs(int Version, String InXml, String EndPoint, String wsdl_url) {
				SOAPConnection soapconnection=null;
				MessageFactory messagefactory=null;
				URL endpoint = null;
				try {
					// With a null context, the handler given here is the one that opens this URL's
					// connections; a malformed EndPoint leaves endpoint null, so the later call
					// fails and "FAIL" is returned.
					endpoint = new URL(null, EndPoint, new URLStreamHandler(){  
					    @Override
					    protected URLConnection openConnection(URL EndPoint)throws IOException{  
					        // Reparsing the string creates a URL with the platform's normal
					        // handler, which yields a real HTTP or HTTPS connection to configure.
					        URL clone_url = new URL(EndPoint.toString());  
					        // The cast holds for http and https; any other scheme throws
					        // ClassCastException when the connection opens.
					        HttpURLConnection clone_urlconnection = (HttpURLConnection)clone_url.openConnection();
							clone_urlconnection.setConnectTimeout(webservicetimeout);
							clone_urlconnection.setReadTimeout(webservicetimeout);  
					        return clone_urlconnection;  
					    }
					});
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				if(GENERATELOG)
				LoggerConsle.info("Inside execute ExecuteWs");
				String outXml="FAIL";
				try
				{
					ignoreCertificates(); // default certificate checks
					SOAPConnectionFactory soapconnectionfactory = SOAPConnectionFactory.newInstance();
					soapconnection = soapconnectionfactory.createConnection();
					messagefactory = MessageFactory.newInstance();
					if(GENERATELOG)
					LoggerConsle.info("Message factory initialization done");
				}
				catch(Exception exception)
				{
					loggerErr.error("Error in SOAP Message execution ",exception);
					exception.printStackTrace();
				}
				if(GENERATELOG)
				LoggerConsle.info("Soap Inxml="+InXml);
				if(GENERATELOG)
				LoggerConsle.info("Soap EndPoint="+maskPassword(EndPoint));
				try
				{
					SOAPMessage soapmessage = messagefactory.createMessage();
					SOAPPart soappart = soapmessage.getSOAPPart();
					StreamSource streamsource = new StreamSource(new StringReader(InXml));
					soappart.setContent(streamsource);
					soapmessage.saveChanges();
					if(GENERATELOG)
					LoggerConsle.info("Soap Message prepared");
					// Passing the URL object rather than the string is what routes the connection
					// through the timeout-setting handler.
					SOAPMessage soapmessage1 = soapconnection.call(soapmessage, endpoint);
					if(GENERATELOG)
					LoggerConsle.info("Soap Message Executed");
					ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
					soapmessage1.writeTo(bytearrayoutputstream);
					outXml = bytearrayoutputstream.toString("UTF-8");
					if(GENERATELOG)
					LoggerConsle.info("Soap Message as string "+outXml);
				}
				catch (SocketTimeoutException ste) {
					// A timeout is logged by message only, without a stack trace, and the result
					// stays "FAIL".
					loggerErr.error("Error in SOAP Message execution: "+ste.getMessage());
				}
				catch(Exception exception1)
				{
					System.out.println(exception1.getMessage());
					exception1.printStackTrace();
				}
				finally
				{
					try
					{
						if(soapconnection!=null)
						soapconnection.close();
					}
					catch(Exception ex)
					{
						loggerErr.error("Error in SOAP Message execution ",ex);
					}
				}
				return outXml;
			}
			
			
			
			/**
			 * With a null authenticator no per-connection authenticator is set, so only a JVM-wide
			 * default, if one was installed, can answer challenges.
			 */
			public String ExecuteWs(int Version, String InXml, String EndPoint, String sSOAPAction, String wsdl_url) 
			{
				return ExecuteWs(Version, InXml, EndPoint, sSOAPAction, wsdl_url, null);
			}
			
			// The authenticator answers this call's connection only, not every connection in the process
			private String ExecuteWs(int Version, String InXml, String EndPoint, String sSOAPAction, String wsdl_url, final Authenticator authenticator) 
			{
				
					LoggerConsle.info("Inside execute ExecuteWs");
				
				String strOutXml = "FAIL";
				SOAPConnectionFactory scf = null;
				SOAPConnection conn = null;
				MessageFactory  mf = null;
				URL endpoint = null;
				try {
					endpoint = new URL(null, EndPoint, new URLStreamHandler(){  
					    @Override
					    protected URLConnection openConnection(URL EndPoint)throws IOException{  
					        URL clone_url = new URL(EndPoint.toString());  
					        HttpURLConnection clone_urlconnection = (HttpURLConnection)clone_url.openConnection();
							clone_urlconnection.setConnectTimeout(webservicetimeout);
							clone_urlconnection.setReadTimeout(webservicetimeout);
							if(authenticator!=null)
							clone_urlconnection.setAuthenticator(authenticator);
					        return clone_urlconnection;  
					    }
					});
				} catch (Exception exception) {

					exception.printStackTrace();
				}
				try
				{
					ignoreCertificates(); // default certificate checks
					scf = SOAPConnectionFactory.newInstance();
					conn = scf.createConnection();
						// Any Version other than 1 or 2 leaves mf null, so message creation below
						// throws and the call returns "FAIL".
						if(Version==1)
						mf = MessageFactory.newInstance(SOAPConstants.SOAP_1_1_PROTOCOL);
						else if(Version==2)
						mf = MessageFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
						else
						LoggerConsle.info("Version not supported.");
					
						LoggerConsle.info("Message factory initialization done");
				}
				catch(Exception ex)
				{
  					loggerErr.error("Error in SOAP Message execution ",ex);
  						ex.printStackTrace();
				}
				
					if(GENERATELOG)
					LoggerConsle.info("Soap Inxml="+InXml);
				
					// Logged unconditionally, so the masking keeps an appended password out of the
					// log.
					LoggerConsle.info("Soap EndPoint="+maskPassword(EndPoint));
					
					try
					{
						SOAPMessage msg = mf.createMessage();
						MimeHeaders headers = msg.getMimeHeaders();
						headers.addHeader("SOAPAction",sSOAPAction);
						SOAPPart sp = msg.getSOAPPart();
						StreamSource prepMsg = new StreamSource(new StringReader(InXml));
						sp.setContent(prepMsg);
						msg.saveChanges();
						
							LoggerConsle.info("Soap Message prepared");
						
						SOAPMessage rp = conn.call(msg, endpoint);
						
							LoggerConsle.info("Soap Message Executed");
						
						ByteArrayOutputStream out1 = new ByteArrayOutputStream();
						rp.writeTo(out1);
						strOutXml = out1.toString("UTF-8");
						if(GENERATELOG)
						LoggerConsle.info("Soap Message as string- "+strOutXml);
					}
					catch (SocketTimeoutException ste) {
						loggerErr.error("Error in SOAP Message execution: "+ste.getMessage());
					}
					catch(Exception ex)
					{
	  					loggerErr.error("Error in SOAP Message execution ",ex);
						ex.printStackTrace();
					}
					finally
					{
						try
						{
							conn.close();
							scf = null;
							mf = null;
						}
						catch(Exception ex)
						{
	  					loggerErr.error("Error in SOAP Message execution ",ex);
		  						ex.printStackTrace();
						}
					}
					return strOutXml;
			}
				

	// Hides a password appended to the endpoint before it is logged
	private static String maskPassword(String url)
	{
	// A null endpoint passes through, so the log shows "null".
	if(url==null)
	return null;
	return url.replaceAll("Password=[^&]*", "Password=****");
	}

	/**
	 * The default factory it sets is JVM-wide and is replaced with a fresh context on every
	 * ExecuteWs run; if it throws, the caller skips the connection and factory setup that follow,
	 * and that request returns "FAIL".
	 */
	public void ignoreCertificates() throws Exception 
	{
	// Install a socket factory backed by the platform's default trust managers

	SSLContext sc = null;
	sc = SSLContext.getInstance("SSL");
	sc.init(null, null, new SecureRandom());
	HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

	}
	static class TrustManager implements X509TrustManager			
	{

	public TrustManager() 
	{ 
	}
	public void checkClientTrusted(X509Certificate[] arg0, String arg1)
	throws CertificateException 
	{

	}

	public void checkServerTrusted(X509Certificate[] arg0, String arg1)
	throws CertificateException 
	{

	}

	public X509Certificate[] getAcceptedIssuers() 
	{

	return null;
	}
	}

/**
 * Holds both credential pairs and answers each challenge by matching the requesting host; it is an
 * inner class, so the outer code sets http_host directly after construction.
 */
private class NGAuthenticator extends Authenticator
{
private String proxy_user=null;
private String proxy_password=null;
private String proxy_IP=null;
private String http_user=null;
private String http_password=null;
private String proxyenabled=null;
private String httpenabled=null;
private String http_host=null;
/**
 * The two flags are kept as strings and compared to "true" ignoring case on every challenge.
 */
public NGAuthenticator (String ProxyUser, String ProxyPassword, String ProxyIP, String user, String paswd, String Proxy_enabled, String Http_enabled)
{
proxy_user=ProxyUser;
proxy_password=ProxyPassword;
proxy_IP=ProxyIP;
http_user=user;
http_password=paswd;
proxyenabled=Proxy_enabled;
httpenabled=Http_enabled;
}

// Called when password authorization is needed
protected PasswordAuthentication getPasswordAuthentication()
{
// Proxy credentials for the proxy host, basic http credentials for the endpoint host when http authentication is enabled
if(proxyenabled.equalsIgnoreCase("true") && getRequestingHost().equalsIgnoreCase(proxy_IP))
{
System.out.println ("getRequestingHost="+getRequestingHost());
return new PasswordAuthentication (proxy_user, proxy_password.toCharArray());
}
else if(httpenabled.equalsIgnoreCase("true") && http_host!=null && http_host.equalsIgnoreCase(getRequestingHost()))
{
System.out.println ("http authentication"+getRequestingHost());
return new PasswordAuthentication (http_user, http_password.toCharArray());
}
// Returning null offers no credentials for this challenge, for example when proxy is enabled but
// the requesting host differs from proxy_IP.
return null;
}
}
}
