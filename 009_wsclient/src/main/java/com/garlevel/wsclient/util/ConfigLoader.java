/*
 * Reads listener definitions from the XML file at CommonUtil.LISTENERCONFPATH into the shared
 * CommonUtil listener arrays, and offers static lookups into a Properties table. LoadListeners
 * parses the file. For each Listener element it reads twelve child values in a fixed order,
 * applying defaults or leaving blanks where optional values are missing or invalid. It stores an
 * accepted entry as one row of LISTENERDETAILS and sets its LISTENERSTATUS flag. Only Name and
 * Port decide whether an entry is accepted. Progress and errors go through the LoggerUtil listener
 * loggers, so those must be non-null before LoadListeners runs.
 */
package com.garlevel.wsclient.util;

import com.garlevel.wsclient.common.DESedeEncryption;

import java.io.File;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigLoader 
{
	/**
	 * A single static table, so getMessage and getInteger read the same values for every caller in
	 * the program.
	 */
	private static Properties properties = new Properties();
	
    /**
     * Returns null when the key is absent, per Properties.getProperty.
     */
    public static String getMessage(String key)
	{  
		return properties.getProperty(key); 
	}
    
    /**
     * Throws NumberFormatException when the key is absent (null) or the value is not a plain
     * decimal int; for example, " 5" with a leading space fails.
     */
    public static int getInteger(String key)
	{  
    	return Integer.parseInt(properties.getProperty(key));
	}
    
    /**
     * Returns false only when parsing or setup fails in the outer try. It returns true even if
     * every Listener entry was rejected, so callers must check LISTENERSTATUS per index.
     */
    public boolean LoadListeners()
    {
    	try
        {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities or DTDs from the config file
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            docBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            // A missing file or malformed XML throws here, which jumps to the outer catch and
            // returns false.
            Document doc = docBuilder.parse (new File(CommonUtil.LISTENERCONFPATH));
 
            // normalize text representation
            doc.getDocumentElement().normalize();
 
            // Matches Listener elements at any depth, in document order; that order becomes the
            // index into all three CommonUtil arrays.
            NodeList listOfItems = doc.getElementsByTagName("Listener");
            int iItems = listOfItems.getLength();
            System.out.println("Total Listener to process: "+iItems);
            LoggerUtil.LCLogger.info("Total Listener to process: "+iItems);
            
            // Each call replaces the previous arrays. New status flags start false, and each of
            // the 12 detail slots per row starts null.
            CommonUtil.LISTENERSTATUS = new boolean[iItems];
            CommonUtil.LISTENERDETAILS = new String[iItems][12];
            CommonUtil.LISTENERHANDLE = new int[iItems];
 
            for(int index = 0; index < iItems; index++) 
            {
            	// Reset on every iteration so no value leaks from the previous listener. bFlag
            	// stays true only while the required fields Name and Port are valid.
            	String sName = "";
            	String sPort = "";
            	String sConnections = "";
            	String sTimeout = "";
            	String sAllowedOptions = "";
            	String sAuthentication = "N";
            	String sAuthPolicy = "";
            	String sIP = "";
            	String sDomainName = "";
            	String sUserName = "";
            	String sPassword = "";
            	String sVersion = "";
            	boolean bFlag = true;
            	
                Node listenerNode = listOfItems.item(index);
                if(listenerNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    Element listenerElement = (Element)listenerNode;
                    
                    NodeList tagNodes = listenerElement.getElementsByTagName("Name");
                    // item(0) is null when there is no Name descendant. The getChildNodes call
                    // below then throws NullPointerException, which the catch turns into a
                    // rejection.
                    Element tagElement = (Element)tagNodes.item(0);
                    try
                    {
                        NodeList textFNList = tagElement.getChildNodes();
                        sName = textFNList.item(0).getNodeValue().trim();
                        // "<Name>  </Name>" trims to "" and is rejected here. "<Name></Name>" has
                        // no text child, so it fails one line earlier with an exception, with the
                        // same result.
                        if(sName.length() < 1) bFlag = false;
                    }	
                    catch (Exception e) 
                    {
                        e.printStackTrace();
                        bFlag = false;
                    }
                    
                    listenerElement = (Element)listenerNode;
                    tagNodes = listenerElement.getElementsByTagName("Port");
                    tagElement = (Element)tagNodes.item(0);
                    try
                    {
                        NodeList textFNList = tagElement.getChildNodes();
                        sPort = textFNList.item(0).getNodeValue().trim();
                        if(sPort.length() < 1) bFlag = false;
                        // The parsed value is discarded, so this only validates. "8080" passes,
                        // while "80a" throws and rejects the listener. An empty port sets bFlag
                        // false above and then throws here as well.
                        Integer.parseInt(sPort);
                    }	
                    catch (Exception e) 
                    {
                        e.printStackTrace();
                        bFlag = false;
                    }
                    
                    listenerElement = (Element)listenerNode;
                    tagNodes = listenerElement.getElementsByTagName("Connections");
                    tagElement = (Element)tagNodes.item(0);
                    try
                    {
                        NodeList textFNList = tagElement.getChildNodes();
                        sConnections = textFNList.item(0).getNodeValue().trim();
                        // A missing tag, empty text or a non-integer all land in the catch below
                        // and give "100". The number itself is not range-checked, so "0" or "-5"
                        // is kept.
                        Integer.parseInt(sConnections);
                    }	
                    catch (Exception e) 
                    {
                    	LoggerUtil.LCLogger.info("Setting Default Connections to 100");
                        sConnections = "100";
                    }
                    
                    listenerElement = (Element)listenerNode;
                    tagNodes = listenerElement.getElementsByTagName("Timeout");
                    tagElement = (Element)tagNodes.item(0);
                    try
                    {
                        NodeList textFNList = tagElement.getChildNodes();
                        sTimeout = textFNList.item(0).getNodeValue().trim();
                        Integer.parseInt(sTimeout);
                    }	
                    catch (Exception e) 
                    {
                    	LoggerUtil.LCLogger.info("Setting Default Timeout to 60 Seconds");
                        // Same defaulting rule as Connections. For example, "1.5" is not an int,
                        // so the timeout becomes "60".
                        sTimeout = "60";
                    }
                    
                    listenerElement = (Element)listenerNode;
                    tagNodes = listenerElement.getElementsByTagName("AllowedOptions");
                    tagElement = (Element)tagNodes.item(0);
                    try
                    {
                        NodeList textFNList = tagElement.getChildNodes();
                        // Upper-cased so later comparisons need not care about case; a missing tag
                        // leaves "".
                        sAllowedOptions = textFNList.item(0).getNodeValue().trim().toUpperCase();
                    }
                    catch (Exception e) 
                    {
                    }
                    
                    listenerElement = (Element)listenerNode;
                    tagNodes = listenerElement.getElementsByTagName("Authentication");
                    tagElement = (Element)tagNodes.item(0);
                    try
                    {
                        NodeList textFNList = tagElement.getChildNodes();
                        // A present value is kept upper-cased without checking it is Y or N, so
                        // "yes" becomes "YES". Only a missing or empty tag falls back to "N"
                        // below.
                        sAuthentication = textFNList.item(0).getNodeValue().trim().toUpperCase();
                    }	
                    catch (Exception e)
                    {
                        sAuthentication = "N";
                    }
                    
                    listenerElement = (Element)listenerNode;
                    tagNodes = listenerElement.getElementsByTagName("AuthPolicy");
                    tagElement = (Element)tagNodes.item(0);
                    try
                    {
                        NodeList textFNList = tagElement.getChildNodes();
                        // AuthPolicy, IP, DomainName, UserName and Version are optional. On any
                        // failure they keep "" and do not affect acceptance.
                        sAuthPolicy = textFNList.item(0).getNodeValue().trim();
                    }
                    catch (Exception e) 
                    {
                    }
                    
                    listenerElement = (Element)listenerNode;
                    tagNodes = listenerElement.getElementsByTagName("IP");
                    tagElement = (Element)tagNodes.item(0);
                    try
                    {
                        NodeList textFNList = tagElement.getChildNodes();
                        sIP = textFNList.item(0).getNodeValue().trim();
                    }	
                    catch (Exception e) 
                    {
                    }
                    
                    listenerElement = (Element)listenerNode;
                    tagNodes = listenerElement.getElementsByTagName("DomainName");
                    tagElement = (Element)tagNodes.item(0);
                    try
                    {
                        NodeList textFNList = tagElement.getChildNodes();
                        sDomainName = textFNList.item(0).getNodeValue().trim();
                    }
                    catch (Exception e) 
                    {
                    }
                    
                    listenerElement = (Element)listenerNode;
                    tagNodes = listenerElement.getElementsByTagName("UserName");
                    tagElement = (Element)tagNodes.item(0);
                    try
                    {
                        NodeList textFNList = tagElement.getChildNodes();
                        sUserName = textFNList.item(0).getNodeValue().trim();
                    }
                    catch (Exception e) 
                    {
                    }
                    
                    listenerElement = (Element)listenerNode;
                    tagNodes = listenerElement.getElementsByTagName("Password");
                    tagElement = (Element)tagNodes.item(0);
                    try
                    {
                        NodeList textFNList = tagElement.getChildNodes();
                        sPassword = textFNList.item(0).getNodeValue().trim();
                        DESedeEncryption objDESedeEncryption = new DESedeEncryption();
                        // sPassword already holds the trimmed raw text. If construction or decrypt
                        // throws, that raw text is what gets stored; if the tag is missing, it
                        // stays "".
                        sPassword = objDESedeEncryption.decrypt(sPassword);
                    }	
                    catch (Exception e) {
                    }
                    
                    listenerElement = (Element)listenerNode;
                    tagNodes = listenerElement.getElementsByTagName("Version");
                    tagElement = (Element)tagNodes.item(0);
                    try
                    {
                        NodeList textFNList = tagElement.getChildNodes();
                        sVersion = textFNList.item(0).getNodeValue().trim();
                    }	
                    catch (Exception e) {
                    }
                    
                    // Only Name and Port can clear bFlag, so a listener with just those two tags
                    // is accepted with defaults for everything else.
                    if(bFlag)
                    {
                    	LoggerUtil.LCLogger.debug("All Required Settings Present. Adding Listener Details.");
                        
                        // Column layout of each row, used by whatever reads LISTENERDETAILS: 0
                        // name, 1 port, 2 connections, 3 timeout, 4 allowed options, 5
                        // authentication, 6 auth policy, 7 IP, 8 domain name, 9 user name, 10
                        // password, 11 version.
                        CommonUtil.LISTENERDETAILS[index][0] = sName;
                        CommonUtil.LISTENERDETAILS[index][1] = sPort;
                        CommonUtil.LISTENERDETAILS[index][2] = sConnections;
                        CommonUtil.LISTENERDETAILS[index][3] = sTimeout;
                        CommonUtil.LISTENERDETAILS[index][4] = sAllowedOptions;
                        CommonUtil.LISTENERDETAILS[index][5] = sAuthentication;
                        CommonUtil.LISTENERDETAILS[index][6] = sAuthPolicy;
                        CommonUtil.LISTENERDETAILS[index][7] = sIP;
                        CommonUtil.LISTENERDETAILS[index][8] = sDomainName;
                        CommonUtil.LISTENERDETAILS[index][9] = sUserName;
                        CommonUtil.LISTENERDETAILS[index][10] = sPassword;
                        CommonUtil.LISTENERDETAILS[index][11] = sVersion;
                        
                        // Set only for accepted rows. Given three Listener elements where the
                        // second lacks Port, the status array ends as [true, false, true].
                        CommonUtil.LISTENERSTATUS[index] = true;
                    }
                    else
                    {
                    	// A rejected row keeps its null slots and false status; the loop continues
                    	// with the next Listener.
                    	LoggerUtil.LCLogger.info("Required Settings Not Found. Please Contact Administrator.");
                        System.out.println("Required Settings Not Found. Please Contact Administrator.");
                    }
                }
            } 
        } 
        catch (Exception exception) 
        {
            // Exceptions escaping the per-field catches end the whole load. Rows already filled
            // before the failure stay in the arrays.
            LoggerUtil.LELogger.error("Error: ", exception);
            LoggerUtil.LCLogger.info("Error while accessing "+CommonUtil.LISTENERCONFPATH+". Check Error logs for more details");
            return false;
        } 
        finally
        {
        	// Runs after the catch as well, so this dump also happens when false is returned. The
        	// null guard covers a failure before the arrays were first allocated.
        	LoggerUtil.LCLogger.debug("All Valid Listeners:");
        	for(int i=0; CommonUtil.LISTENERDETAILS != null && i<CommonUtil.LISTENERDETAILS.length; i++)
    		{
        		if(CommonUtil.LISTENERSTATUS[i])
        		{
        		}
        		
        		// Rejected rows are logged too, showing "null" for each field.
        		LoggerUtil.LCLogger.debug("ListenerName: "+CommonUtil.LISTENERDETAILS[i][0]+", ListenerPort: "+CommonUtil.LISTENERDETAILS[i][1]+", ListenerConnections: "+CommonUtil.LISTENERDETAILS[i][2]+", ListenerTimeout: "+CommonUtil.LISTENERDETAILS[i][3]);
    		}
        }
        
        // Reached only when no exception escaped the outer try.
        return true;
    }
}
