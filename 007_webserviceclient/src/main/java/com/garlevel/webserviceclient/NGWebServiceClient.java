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
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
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

public class NGWebServiceClient {
	private static Logger LoggerConsle = Logger.getLogger("consoleLogger");
	private static Logger loggerErr = Logger.getLogger("errorLogger");
	private boolean GENERATELOG = false;
	
	private int webservicetimeout = 20000; //Default timeout 20 seconds
	
	public NGWebServiceClient(boolean GENERATE_LOG){
		GENERATELOG = GENERATE_LOG;
	}
	public NGWebServiceClient(boolean GENERATE_LOG,int iTimeout){
		GENERATELOG = GENERATE_LOG;
		// This client's timeout, shorter or longer than the default: 5000 sets 5 seconds, 30000
		// sets 30. A 0 means no connect or read limit. A negative value makes setConnectTimeout
		// throw when a connection opens.
		webservicetimeout = iTimeout;
	}
	
	/**
	 * To execute webservice thro proxy with http authentication. In case if one of them is not required, just give false for that authentication type
	 * @param strXML input xml
	 * @param URI webservice endpoint
	 * @param Proxy_user proxy user
	 * @param Proxy_Passwd rpoxy user password
	 * @param HTTP_user http user
	 * @param HTTP_Passwd http user password
	 * @param Proxy_host ip address / hostname of the proxy server
	 * @param Proxy_enabled true/false (to proceed further)pass true if using proxy
	 * @param httpauth_enabled  pass true if using http authentication
	 * @return returns outXml as string if successful else returns FAIL
	 */
	@Deprecated
	public String executews_proxy_http(String strXML,String URI,String Proxy_enabled,String Proxy_host,String Proxy_port,
            String Proxy_user,String Proxy_Passwd,String httpauth_enabled,String HTTP_user,
            String HTTP_Passwd,String append_url, String sSOAPAction)
	{
		String strout="FAIL";
		 if (GENERATELOG) 
			 LoggerConsle.info("**********************Start processing a new request");
		 if (GENERATELOG)
			 LoggerConsle.info("Inside executews_proxy_http");
        try
        {    
             
             if(Proxy_enabled.equalsIgnoreCase("true") || httpauth_enabled.equalsIgnoreCase("true")){
            	 if (GENERATELOG)
        			 LoggerConsle.info("Proxy enabled set to true or http_authentication true");  
                 // Authenticator.setDefault is JVM-wide; it answers only the proxy and the endpoint
                 // host. When both flags are false, the authenticator installed by an earlier call
                 // stays in effect.
                 NGAuthenticator authenticator = new NGAuthenticator(Proxy_user,Proxy_Passwd,Proxy_host,HTTP_user,HTTP_Passwd,Proxy_enabled,httpauth_enabled);
                 authenticator.http_host = new URL(URI).getHost();
                 Authenticator.setDefault(authenticator);
             }
      
        }
        catch(Exception e)
        {
        	loggerErr.error("Error in setting authentication", e);   
            e.printStackTrace();
        }
        String sNewURI = URI;
        // append_url and httpauth_enabled must be non-null here, because a NullPointerException at
        // this point is not caught.
        if(append_url.equalsIgnoreCase("true") && httpauth_enabled.equalsIgnoreCase("true"))
        {
        	if(GENERATELOG)
    			 LoggerConsle.info("Append url set to true");  
        	if(URI.indexOf("?") > -1){
        		sNewURI = sNewURI + "&UserName="+HTTP_user+"&Password="+HTTP_Passwd;
        	}else{
        		sNewURI = sNewURI + "?UserName="+HTTP_user+"&Password="+HTTP_Passwd;
        	}
        }
        strout =  ExecuteWs(strXML,sNewURI,sSOAPAction);
        if (GENERATELOG) 
			 LoggerConsle.info("++++++++End processing a request+++++++++++++");
        return strout;
	}
	
	/**
	 * To execute ExecuteWs without any http authentication
	 * @param strXML input xml
	 * @param URI webservice endpoint
	 * @return outxml as String
	 */
	@Deprecated
	public String ExecuteWs(String strXML,String URI){
		SOAPConnection connection=null;
		MessageFactory mf = null;
		if (GENERATELOG)
			 LoggerConsle.info("Inside execute ExecuteWs");
		String outXml="FAIL";
		try
        {
			ignoreCertificates();
            SOAPConnectionFactory connectionFactory = SOAPConnectionFactory.newInstance();
            connection = connectionFactory.createConnection();
            mf = MessageFactory.newInstance();
            if (GENERATELOG)
				 LoggerConsle.info("Message factory initialization done");

        }catch(Exception e){
        	loggerErr.error("Error in SOAP Message execution ", e);  
        e.printStackTrace();
        }
        if (GENERATELOG)
			 LoggerConsle.info("Soap Inxml=" + strXML);
        if (GENERATELOG)
			 LoggerConsle.info("Soap EndPoint=" + URI);
        try {
        	// If factory setup failed, mf or connection is null and this line throws. The catch
        	// turns every failure into the "FAIL" return value, so callers never see an exception.
        	SOAPMessage msg = mf.createMessage();
            SOAPPart sp = msg.getSOAPPart(); 
            StreamSource prepMsg = new StreamSource(new StringReader(strXML));
            sp.setContent(prepMsg);
            msg.saveChanges();
            if (GENERATELOG)
				 LoggerConsle.info("Soap Message prepared");
            
            // A String endpoint gets no connect or read limit from webservicetimeout.
            SOAPMessage rp=connection.call(msg, URI);
            if (GENERATELOG)
				 LoggerConsle.info("Soap Message Executed");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            rp.writeTo(out);
            // The reply is decoded as UTF-8 whatever charset it declares.
            outXml = out.toString("UTF-8");
            if (GENERATELOG)
				 LoggerConsle.info("Soap Message as string "+outXml);
            
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        finally{
        	try {
        		if (connection != null)
        			connection.close();
    		} catch (Exception e) {
    			loggerErr.error("Error in SOAP Message execution ", e);  
    		}
        }
        
        return outXml;
	}
	
	/**
	 * To execute SOAP webservice with the given SOAP Action
	 * @param strXML Request XML string
	 * @param URI Webservice endpoint
	 * @param sSOAPAction SOAP Action
	 * @return String Response XML String, FAIL on error
	 */
	@Deprecated
	public String ExecuteWs(String strXML,String URI, String sSOAPAction){
		if (GENERATELOG)
			 LoggerConsle.info("Inside execute ExecuteWs");
		String outXml="FAIL";
		
		SOAPConnectionFactory connectionFactory=null;
		SOAPConnection connection=null;
		MessageFactory mf = null;
		try
        {
			ignoreCertificates();
            connectionFactory = SOAPConnectionFactory.newInstance();
            connection = connectionFactory.createConnection();
            mf = MessageFactory.newInstance();
            if (GENERATELOG)
				 LoggerConsle.info("Message factory initialization done");

        }catch(Exception e){
        	loggerErr.error("Error in SOAP Message execution ", e);  
        	e.printStackTrace();
        }
        if (GENERATELOG)
			 LoggerConsle.info("Soap Inxml=" + strXML);
        if (GENERATELOG)
			 LoggerConsle.info("Soap EndPoint=" + maskPassword(URI));
        try {
        	SOAPMessage msg = mf.createMessage();
            MimeHeaders headers = msg.getMimeHeaders();
            headers.addHeader("SOAPAction", sSOAPAction);
            SOAPPart sp = msg.getSOAPPart(); 
            StreamSource prepMsg = new StreamSource(new StringReader(strXML));
            sp.setContent(prepMsg);
            // saveChanges must follow setContent and the SOAPAction header so the envelope and
            // MIME headers are updated before sending.
            msg.saveChanges();
            if (GENERATELOG)
				 LoggerConsle.info("Soap Message prepared");
            
            SOAPMessage rp=connection.call(msg, URI);
            if (GENERATELOG)
				 LoggerConsle.info("Soap Message Executed");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            rp.writeTo(out);
            outXml = out.toString("UTF-8");
            if (GENERATELOG)
				 LoggerConsle.info("Soap Message as string");
            
        } catch (Exception e) {
			loggerErr.error("Error in SOAP Message execution ", e);  
            e.printStackTrace();
        }
        finally{
        	try {
        		// connection is null if factory setup failed, and the resulting
        		// NullPointerException is caught and logged below.
        		connection.close();
    		    connectionFactory = null;
    		    mf = null;
    		} catch (Exception e) {
    			loggerErr.error("Error in SOAP Message execution ", e);  
                e.printStackTrace();
    		}
        }
        
        return outXml;
	}
	
	/**
	 * To execute webservice with http authentication. Procedure similar to getting a wsdl from webservice url for alternate soap clients
	 * In case if one of them is not required, just give false for that authentication
	 * @param strXML input xml
	 * @param URI webservice endpoint
	 * @param Proxy_user proxy user
	 * @param Proxy_Passwd rpoxy user password
	 * @param HTTP_user http user
	 * @param HTTP_Passwd http user password
	 * @param Proxy_host ip address / hostname of the proxy server
	 * @param Proxy_enabled true/false (to proceed further)pass true if using proxy
	 * @param httpauth_enabled  pass true if using http authentication
	 * @return returns outXml as string if successful else returns FAIL
	 */	
	public String executews_proxy_http(int Version,String strXML,String URI,String Proxy_enabled,String Proxy_host,String Proxy_port,
            String Proxy_user,String Proxy_Passwd,String httpauth_enabled,String HTTP_user,
            String HTTP_Passwd,String append_url, String sSOAPAction, String wsdl_url)
	{
		String strout="FAIL";
		NGAuthenticator authenticator = null;
		 LoggerConsle.info("**********************Start processing a new request");
		 LoggerConsle.info("Inside executews_proxy_http");
        try
        {    
             
             if(Proxy_enabled.equalsIgnoreCase("true") || httpauth_enabled.equalsIgnoreCase("true")){
            	 LoggerConsle.info("Proxy enabled set to true or http_authentication true");  
                 // The authenticator is given to this call's connection only (see ExecuteWs).
                 authenticator = new NGAuthenticator(Proxy_user,Proxy_Passwd,Proxy_host,HTTP_user,HTTP_Passwd,Proxy_enabled,httpauth_enabled);
                 authenticator.http_host = new URL(URI).getHost();
             }
      
        }
        catch(Exception e)
        {
        	loggerErr.error("Error in setting authentication", e);   
            e.printStackTrace();
        }
        String sNewURI = URI;
        if(append_url.equalsIgnoreCase("true") && httpauth_enabled.equalsIgnoreCase("true"))
        {
        	 LoggerConsle.info("Append url set to true");  
        	if(URI.indexOf("?") > -1){
        		sNewURI = sNewURI + "&UserName="+HTTP_user+"&Password="+HTTP_Passwd;
        	}else{
        		sNewURI = sNewURI + "?UserName="+HTTP_user+"&Password="+HTTP_Passwd;
        	}
        }
        strout =  ExecuteWs(Version,strXML,sNewURI,sSOAPAction,wsdl_url,authenticator);
         LoggerConsle.info("++++++++End processing a request+++++++++++++");
        return strout;
	}
	
	/**
	 * To execute ExecuteWs without any http authentication
	 * @param strXML input xml
	 * @param URI webservice endpoint
	 * @return outxml as String
	 */
	public String ExecuteWs(int Version, String strXML,String URI, String wsdl_url){
		SOAPConnection connection=null;
		MessageFactory mf = null;
		URL endpoint = null;
		try {
			// The request is sent to URI; wsdl_url is not used. This handler is the only way
			// webservicetimeout reaches the SOAP call. If URI cannot be parsed, endpoint stays
			// null, the call below throws and "FAIL" is returned.
			endpoint = new URL(null, URI, new URLStreamHandler() {
			@Override
			  protected URLConnection openConnection(URL URI) throws IOException
			  {
			    // Rebuilding the URL from its text gives it the default protocol handler, so
			    // openConnection does not recurse into this handler. The cast accepts http and
			    // https; other schemes throw ClassCastException.
			    URL clone_url = new URL(URI.toString());
			    HttpURLConnection clone_urlconnection = (HttpURLConnection)clone_url.openConnection();
			    clone_urlconnection.setConnectTimeout(webservicetimeout);
			    clone_urlconnection.setReadTimeout(webservicetimeout);
			    return clone_urlconnection;
			  }
			});
		} catch (Exception e) {
			e.printStackTrace();
	    }
		
		if (GENERATELOG)
			 LoggerConsle.info("Inside execute ExecuteWs");			 
		
		String outXml="FAIL";
		try
        {
			ignoreCertificates();
            SOAPConnectionFactory connectionFactory = SOAPConnectionFactory.newInstance();
            connection = connectionFactory.createConnection();
            mf = MessageFactory.newInstance();
            if (GENERATELOG)
				 LoggerConsle.info("Message factory initialization done");

        }catch(Exception e){
        	loggerErr.error("Error in SOAP Message execution ", e);  
        	e.printStackTrace();
        }
        if (GENERATELOG)
			 LoggerConsle.info("Soap Inxml=" + strXML);
        if (GENERATELOG)
			 LoggerConsle.info("Soap EndPoint=" + URI);
        try {
        	SOAPMessage msg = mf.createMessage();
            SOAPPart sp = msg.getSOAPPart(); 
            StreamSource prepMsg = new StreamSource(new StringReader(strXML));
            sp.setContent(prepMsg);
            msg.saveChanges();
            if (GENERATELOG)
				 LoggerConsle.info("Soap Message prepared");
            
            SOAPMessage rp=connection.call(msg, endpoint);
            if (GENERATELOG)
				 LoggerConsle.info("Soap Message Executed");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            rp.writeTo(out);
            outXml = out.toString("UTF-8");
            if (GENERATELOG)
				 LoggerConsle.info("Soap Message as string "+outXml);
            
        } catch (SocketTimeoutException s) {
	    	loggerErr.error("Error in SOAP Message execution: "+s.getMessage());
		} catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        finally{
        	try {
        		if (connection != null)
        			connection.close();
    		} catch (Exception e) {
    			loggerErr.error("Error in SOAP Message execution ", e);  
    		}
        }
        
        return outXml;
	}
	/**
	 * To execute SOAP webservice
	 * @param Version send 1 for SOAP1.1 and 2 for SOAP1.2
	 * @param strXML Request XML string
	 * @param URI Webservice endpoint
	 * @param sSOAPAction SOAP Action
	 * @param wsdl_url WSDL URL
	 * @return String Response XML String
	 */
	public String ExecuteWs(int Version, String strXML,String URI, String sSOAPAction, String wsdl_url){
		return ExecuteWs(Version, strXML, URI, sSOAPAction, wsdl_url, null);
	}
	private String ExecuteWs(int Version, String strXML,String URI, String sSOAPAction, String wsdl_url, final Authenticator authenticator){
		 LoggerConsle.info("Inside execute ExecuteWs");
		String outXml="FAIL";
		
		SOAPConnectionFactory connectionFactory=null;
		SOAPConnection connection=null;
		MessageFactory mf = null;
		URL endpoint = null;
		try {
			// As in the four-argument overload, requests go to URI with webservicetimeout for
			// connect and read, and with the authenticator of this call, if any.
			endpoint = new URL(null, URI, new URLStreamHandler() {
			@Override
			  protected URLConnection openConnection(URL URI) throws IOException
			  {
			    URL clone_url = new URL(URI.toString());
			    HttpURLConnection clone_urlconnection = (HttpURLConnection)clone_url.openConnection();
			    clone_urlconnection.setConnectTimeout(webservicetimeout);
			    clone_urlconnection.setReadTimeout(webservicetimeout);
			    if (authenticator != null)
			    	clone_urlconnection.setAuthenticator(authenticator);
			    return clone_urlconnection;
			  }
			});
		} catch (Exception e) {
			e.printStackTrace();
	    }
		
		try
        {
			ignoreCertificates();
            connectionFactory = SOAPConnectionFactory.newInstance();
            connection = connectionFactory.createConnection();
            // Any Version other than 1 or 2 leaves mf null, so createMessage below throws and the
            // method returns "FAIL".
            if(Version == 1 ){
            	mf = MessageFactory.newInstance(SOAPConstants.SOAP_1_1_PROTOCOL);	
            }else if(Version == 2 ){
            	mf = MessageFactory.newInstance(SOAPConstants.SOAP_1_2_PROTOCOL);
            }else{
            	 LoggerConsle.info("Version not supported.");
            }
            
             LoggerConsle.info("Message factory initialization done");

        }catch(Exception e){
        	loggerErr.error("Error in SOAP Message execution ", e);  
        	e.printStackTrace();
        }
        if (GENERATELOG)
			 LoggerConsle.info("Soap Inxml=" + strXML);
         LoggerConsle.info("Soap EndPoint=" + maskPassword(URI));
        try {
        	SOAPMessage msg = mf.createMessage();
            MimeHeaders headers = msg.getMimeHeaders();
            headers.addHeader("SOAPAction", sSOAPAction);
            SOAPPart sp = msg.getSOAPPart(); 
            StreamSource prepMsg = new StreamSource(new StringReader(strXML));
            sp.setContent(prepMsg);
            msg.saveChanges();
             LoggerConsle.info("Soap Message prepared");
            
            //Calling webservice
            SOAPMessage rp=connection.call(msg, endpoint);
            
             LoggerConsle.info("Soap Message Executed");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            rp.writeTo(out);
            outXml = out.toString("UTF-8");
             LoggerConsle.info("Soap Message as string");
            
        } catch (SocketTimeoutException s) {
	    	loggerErr.error("Error in SOAP Message execution: "+s.getMessage());
		} catch (Exception e) {
			loggerErr.error("Error in SOAP Message execution ", e);  
            e.printStackTrace();
        }
        finally{
        	try {
        		connection.close();
    		    connectionFactory = null;
    		    mf = null;
    		} catch (Exception e) {
    			loggerErr.error("Error in SOAP Message execution ", e);  
                e.printStackTrace();
    		}
        }
        
        return outXml;
	}	
	
	/**
	 * Hides the password appended to an endpoint url before it is logged
	 */
	private static String maskPassword(String url){
		if (url == null)
			return null;
		// For example, "...?UserName=u&Password=p1&x=2" becomes
		// "...?UserName=u&Password=*****&x=2". Only the value up to the next '&' is hidden.
		return url.replaceAll("Password=[^&]*", "Password=*****");
	}
	
	/**
	 * Method to set up the certificate handling while executing the webservice over https
	 * @throws Exception 
	 */
	public void ignoreCertificates () throws Exception
	{ 
		// Certificates are still verified here, because TrustManager delegates to the platform
		// default trust store. Each call replaces the default SSL socket factory for all
		// HttpsURLConnections in the JVM.
		TrustManager tm = new TrustManager(); 
		TrustManager[] trustManagers = new TrustManager[] {tm};
	
		
			// Install the trust manager backed by the platform trust store
			SSLContext sc = SSLContext.getInstance("SSL");
			sc.init(null, trustManagers, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	} 
	
	/**
	 * Delegates every check to the platform default X509 trust manager, looked up again on each
	 * call. A failed lookup surfaces as CertificateException, which rejects the chain.
	 */
	static class TrustManager implements X509TrustManager {
	     public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	    	 platformTrustManager().checkClientTrusted(chain, authType);
	     }
	
	     public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	    	 platformTrustManager().checkServerTrusted(chain, authType);
	     }
	
	     public X509Certificate[] getAcceptedIssuers() {
	    	 try {
	    		 return platformTrustManager().getAcceptedIssuers();
	    	 } catch (CertificateException e) {
	    		 // getAcceptedIssuers cannot throw a checked exception, so it returns an empty
	    		 // array when no platform trust manager can be built.
	    		 return new X509Certificate[0];
	    	 }
	      }
	
	     private static X509TrustManager platformTrustManager() throws CertificateException {
	    	 try {
	    		 TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	    		 // A null KeyStore makes the factory load the platform default trust store.
	    		 tmf.init((KeyStore) null);
	    		 for (javax.net.ssl.TrustManager t : tmf.getTrustManagers()) {
	    			 if (t instanceof X509TrustManager) {
	    				 return (X509TrustManager) t;
	    			 }
	    		 }
	    	 } catch (GeneralSecurityException e) {
	    		 throw new CertificateException(e);
	    	 }
	    	 throw new CertificateException("No X509TrustManager available");
	     }
    }
	
	private class NGAuthenticator extends Authenticator
    {
		private String proxy_user = null;
		private String proxy_password = null;
        private String proxy_IP = null;
        private String http_user = null;
        private String http_password = null;
        private String proxyenabled = null;
        private String httpenabled = null;
        private String http_host = null;
        public NGAuthenticator(String proxyUser,String proxyPasswd,String proxyHost,String basicAuthUser,String basicAuthPasswd,String proxyenabled,String httpenabled)
        {    
              proxy_user = proxyUser;
        	  proxy_password = proxyPasswd;
              proxy_IP = proxyHost;
              http_user = basicAuthUser;
              http_password = basicAuthPasswd;
              this.proxyenabled = proxyenabled;
              this.httpenabled = httpenabled;
        }
        protected PasswordAuthentication getPasswordAuthentication() 
        {    
        	// Proxy credentials are returned only when proxy is enabled and the requesting host
        	// equals Proxy_host, ignoring case. The HTTP credentials go to the endpoint host only,
        	// and only when http authentication is enabled; other hosts get none.
        	if(proxyenabled.equalsIgnoreCase("true") && getRequestingHost().equalsIgnoreCase(proxy_IP))
            {    
                System.out.println("getRequestingHost="+getRequestingHost());
            	return(new PasswordAuthentication(proxy_user,proxy_password.toCharArray()));
            }
            else if(httpenabled.equalsIgnoreCase("true") && http_host != null && http_host.equalsIgnoreCase(getRequestingHost()))
            {    
                System.out.println("http authentication"+getRequestingHost());
            	return(new PasswordAuthentication(http_user,http_password.toCharArray()));    
            }
            return null;
        }
    }
	
}
