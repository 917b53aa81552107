package Jdts.Client;

import ISPack.CImageServer;
import Jdts.DataObject.JPDBFragment;
import Jdts.DataObject.JPDBISIdPath;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Overloads that send requests to the image server for volume block lists and volume
 * deletion details, then parse the replies into the supplied result holders and vectors.
 */
public class JtsImgSrvr {
    /**
     * This encoding name is handed to jtsConnect.execute with every request this class sends.
     */
    private String JTSEncoding                    = "ISO8859_1"; 
    /**
     * Must be set before any call. While it is null, execute throws NullPointerException, which
     * the catch blocks turn into a JtsException with code -1000.
     */
    public JtsConnection jtsConnect;
	/**
     * NGOISGetVolBlocksList
	 * This function is used to get the block information of a volume (Find)	
	 */		  
	public void NGOISGetVolBlocksList(String cabinetName, short pnVolumeId, short pnClientSite, JPDBInteger noOfBlocks, JPDBInteger sqlStatus,Vector resultSet) throws JtsException
	{
		// Outcome rules shared by every method in this class. A reply code of 0 fills the out
		// parameters. Codes of -1, and codes of magnitude 50000 or more, are stored in sqlStatus,
		// and of those only -1 is also thrown. Other codes of magnitude 1 to 1099 are thrown
		// without touching sqlStatus. Codes of magnitude 1100 to 49999 return silently and leave
		// every out parameter unchanged.
		String serviceName				= new String("NGOISGetVolBlocksList"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
		int errorCode					= 0;
		String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("ClientSite",	String.valueOf( pnClientSite ) ) );
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            // A caller that sees no exception must still check sqlStatus, because codes of 50000
            // or more come back only through it.
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {
    			// Written before the out parameters are parsed. If parsing fails afterwards,
    			// sqlStatus already holds 0 while the call still ends in a -1000 JtsException.
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
    			if ( errorCode == 0 ) 
    			{
    				// Set the out parameters (noOfBlocks)
    				noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );

    				// The count parsed from NoOfBlocks decides how many fragments are read. A
    				// missing or non-numeric NoOfBlocks tag makes parseInt throw, and the whole
    				// call then fails with -1000.
    				Vector temp 		= ParseThis.getFragmentList(noOfBlocks.value);
    				Enumeration info	= temp.elements();
    				// Cleared only after a success reply has parsed, so on any other outcome the
    				// vector keeps the caller's earlier contents. If a cast fails inside the loop,
    				// it is left partly filled.
    				resultSet.removeAllElements();
    				while ( info.hasMoreElements() )
    				{
    					resultSet.addElement((JPDBFragment) info.nextElement());
    				}
    			}// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetVolBlocksList", e);
			// -1000 lies inside the range the finally clause throws. Every Exception or Error
			// here, including one from the server call itself, therefore leaves as
			// JtsException(-1000, e.toString()); the return below does not stop that throw.
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				// Runs after the try and after either catch. Any code of magnitude 1 to 1099 ends
				// here, which covers both -1 from the server and -1000 from a local failure.
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}
	
	public void NGOISGetVolBlocksList( String cabinetName, short pnVolumeId, short pnClientSite, JPDBInteger noOfBlocks, JPDBInteger sqlStatus, Vector resultSet, int sortOrder) throws JtsException
	{
		// Same request and outcome rules as the first overload, plus a sortorder tag carrying
		// sortOrder as a decimal string.
		String serviceName				= new String("NGOISGetVolBlocksList"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
		int errorCode					= 0;
		String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("ClientSite",	String.valueOf( pnClientSite ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("sortorder",	String.valueOf(sortOrder))); 
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
    			if ( errorCode == 0 ) 
    			{
    				// Set the out parameters (noOfBlocks)
    				noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );

    				Vector temp 		= ParseThis.getFragmentList(noOfBlocks.value);
    				Enumeration info	= temp.elements();
    				resultSet.removeAllElements();
    				while ( info.hasMoreElements() )
    				{
    					resultSet.addElement((JPDBFragment) info.nextElement());
    				}
    			}// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}
		
	/**
	 * overloaded function.
	 */
	public void NGOISGetVolBlocksList(String cabinetName, short pnVolumeId, short pnClientSite, String StartDate, String EndDate, int StartIndex, int NoOfRecordsToFetch, JPDBInteger noOfBlocks, JPDBInteger sqlStatus, JPDBInteger noOfRecordsFetched, JPDBInteger totalNoOfRecords, java.util.Vector resultSet, int sortOrder) throws JtsException
	{
		// Same rules as the sorted overload, plus the date range and paging tags. StartDate and
		// EndDate are sent exactly as given.
		String serviceName				= new String("NGOISGetVolBlocksList"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
		int errorCode					= 0;
		String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("ClientSite",	String.valueOf( pnClientSite ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("StartDate", StartDate));
			XMLInput.append( fileProcessor.WriteValueOf("EndDate", EndDate));
			XMLInput.append( fileProcessor.WriteValueOf("StartIndex", String.valueOf(StartIndex)));
			XMLInput.append( fileProcessor.WriteValueOf("NoOfRecordsToFetch", String.valueOf(NoOfRecordsToFetch)));
			XMLInput.append( fileProcessor.WriteValueOf("sortorder",	String.valueOf(sortOrder)));
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {        
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
    			if ( errorCode == 0 ) 
    			{
    				// Set the out parameters (noOfBlocks)
    				noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );
    				// On success the reply must also carry NoOfRecordsFetched and TotalNoOfRecords
    				// as integers. If either is missing or non-numeric, the call fails with -1000
    				// even though sqlStatus already holds 0.
    				noOfRecordsFetched.copy( new JPDBInteger ( Integer.parseInt ( ParseThis.getValueOf("NoOfRecordsFetched"))));
    				totalNoOfRecords.copy( new JPDBInteger ( Integer.parseInt ( ParseThis.getValueOf("TotalNoOfRecords"))));
    				Vector temp 		= ParseThis.getFragmentList(noOfBlocks.value);
    				Enumeration info	= temp.elements();
    				resultSet.removeAllElements();
    				while ( info.hasMoreElements() )
    				{
    					resultSet.addElement((JPDBFragment) info.nextElement());
    				}
    			}// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}
	
	/**
	 * overloaded function
	 */
	public void NGOISGetVolBlocksList(String cabinetName, short pnVolumeId, short pnClientSite, String StartDate, String EndDate, int StartIndex, int NoOfRecordsToFetch, JPDBInteger noOfBlocks, JPDBInteger sqlStatus, JPDBInteger noOfRecordsFetched, JPDBInteger totalNoOfRecords, java.util.Vector resultSet, int sortOrder, String SourceLabel) throws JtsException
	{
		// Same request and outcome rules as the paged overload, plus a Sourcelabel tag carrying
		// SourceLabel as given.
		String serviceName				= new String("NGOISGetVolBlocksList"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
		int errorCode					= 0;
		String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("ClientSite",	String.valueOf( pnClientSite ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("StartDate", StartDate));
			XMLInput.append( fileProcessor.WriteValueOf("EndDate", EndDate));
			XMLInput.append( fileProcessor.WriteValueOf("StartIndex", String.valueOf(StartIndex)));
			XMLInput.append( fileProcessor.WriteValueOf("NoOfRecordsToFetch", String.valueOf(NoOfRecordsToFetch)));
			XMLInput.append( fileProcessor.WriteValueOf("sortorder",	String.valueOf(sortOrder)));
			XMLInput.append( fileProcessor.WriteValueOf("Sourcelabel", SourceLabel));
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {        
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
    			if ( errorCode == 0 ) 
    			{
    				// Set the out parameters (noOfBlocks)
    				noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );
    				noOfRecordsFetched.copy( new JPDBInteger ( Integer.parseInt ( ParseThis.getValueOf("NoOfRecordsFetched"))));
    				totalNoOfRecords.copy( new JPDBInteger ( Integer.parseInt ( ParseThis.getValueOf("TotalNoOfRecords"))));
    				Vector temp 		= ParseThis.getFragmentList(noOfBlocks.value);
    				Enumeration info	= temp.elements();
    				resultSet.removeAllElements();
    				while ( info.hasMoreElements() )
    				{
    					resultSet.addElement((JPDBFragment) info.nextElement());
    				}
    			}// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetVolBlocksList", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}
	
	/**
	 * NGOISGetDeleteVolumeReplicaInfo
	 * This function is used to get the blocks information of volume. 
	 */
	public void NGOISGetDeleteVolumeReplicaInfo(String cabinetName, short pnVolumeId, short pnReplicaSite, JPDBInteger noOfBlocks, JPDBString remoteSiteAdd, JPDBShort portId, JPDBInteger sqlStatus, java.util.Vector resultSet) throws JtsException
	{
		// Unlike the block list calls, this one parses its scalar out parameters for error replies
		// as well as for success.
		String serviceName				= new String("NGOISGetDeleteVolumeReplicaInfo"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
			int errorCode					= 0;
			String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.WriteValueOf("ReplicationSite",	String.valueOf( pnReplicaSite ) ) );
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {        
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
                // Set the out parameters
                noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );
                // NoOfBlocks, RemoteSiteAddress and PortId are read for -1 and 50000-range replies
                // too. If such a reply lacks a numeric NoOfBlocks or PortId, it becomes a -1000
                // JtsException instead of being reported through sqlStatus.
                remoteSiteAdd.copy( new JPDBString( ParseThis.getValueOf("RemoteSiteAddress") ) );
                // Short.parseShort accepts only -32768 to 32767, so a reply with a PortId of 40000
                // makes the call fail with -1000.
                portId.copy( new JPDBShort( Short.parseShort ( ParseThis.getValueOf("PortId") ) ) );
                    
                if ( errorCode == 0 ) 
                {
                    
                    // The count is narrowed to short before the list is read. A count of 40000
                    // reaches getISIdPathList as -25536, so any count above 32767 wraps.
                    Vector temp 		= ParseThis.getISIdPathList((short)noOfBlocks.value);
    				Enumeration info	= temp.elements();
                    resultSet.removeAllElements();
                    while ( info.hasMoreElements() )
                    {
				        resultSet.addElement((JPDBISIdPath) info.nextElement());
                    }
                }// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetDeleteVolumeReplicaInfo", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetDeleteVolumeReplicaInfo", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}
    
	/**
	 * NGOISGetDeleteVolumeInfo
	 * This function is used to get the blocks information of volume. 
	 */
	public void NGOISGetDeleteVolumeInfo(String cabinetName, short pnVolumeId, JPDBShort homeSite, JPDBString siteAdd, JPDBShort portId, JPDBInteger noOfBlocks, JPDBInteger sqlStatus, java.util.Vector resultSet) throws JtsException	
	{
		// Here the scalar out parameters are filled only for a reply code of 0. Error replies
		// touch sqlStatus alone.
		String serviceName				= new String("NGOISGetDeleteVolumeInfo"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
		int errorCode					= 0;
		String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {        
                // Set sqlStatus whether or not the call succeeded
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
            
                if ( errorCode == 0 ) 
                {
                    // Set the out parameters
				    homeSite.copy( new JPDBShort( Short.parseShort ( ParseThis.getValueOf("HomeSite") ) ) );
                    siteAdd.copy( new JPDBString( ParseThis.getValueOf("SiteAddress") ) );
                    // Parsed as a short, so a PortId outside -32768 to 32767 fails the call with
                    // -1000 after sqlStatus has been set to 0.
                    portId.copy( new JPDBShort( Short.parseShort ( ParseThis.getValueOf("PortId") ) ) );
                    noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );
				    
                    // Same narrowing to short as in the replica call: a NoOfBlocks of 40000 is
                    // passed on as -25536.
                    Vector temp 		= ParseThis.getISIdPathList((short)noOfBlocks.value);
    				Enumeration info	= temp.elements();
                    resultSet.removeAllElements();
                    while ( info.hasMoreElements() )
                    {
				        resultSet.addElement((JPDBISIdPath) info.nextElement());
                    }
                }// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetDeleteVolumeInfo", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetDeleteVolumeInfo", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}
	
	/**
	 * overloaded function.
	 */
	public void NGOISGetDeleteVolumeInfo(String cabinetName, short pnVolumeId, JPDBShort homeSite, JPDBString siteAdd, JPDBShort portId, JPDBInteger noOfBlocks, JPDBInteger sqlStatus, java.util.Vector resultSet, JPDBShort SMSType) throws JtsException	
	{
		// Same as the other NGOISGetDeleteVolumeInfo overload, and additionally fills SMSType from
		// the reply.
		String serviceName				= new String("NGOISGetDeleteVolumeInfo"); 
		XMLFileProcessor fileProcessor	= new XMLFileProcessor();
		StringBuffer XMLInput			= new StringBuffer();
		XMLInput.append( fileProcessor.CreateInputFile(serviceName) );
		
		int errorCode					= 0;
		String errMsg				= new String();
		try
		{
			// Write the parameters into the XML file template
			XMLInput.append( fileProcessor.WriteValueOf("CabinetName",	cabinetName ) );
			XMLInput.append( fileProcessor.WriteValueOf("VolumeIndex",	String.valueOf( pnVolumeId ) ) );
			XMLInput.append( fileProcessor.CloseInputFile() );
			
			fileProcessor.WriteFile(XMLInput.toString());
			String RecieveBuffer 		= jtsConnect.execute(XMLInput.toString(), JTSEncoding);
			XMLParser ParseThis			= new XMLParser(RecieveBuffer); 
			errorCode					= ParseThis.getErrorCode();
			errMsg						= ParseThis.getErrorMessage();	
            
            if( ( errorCode == 0 ) || ( errorCode == -1 ) || (Math.abs( errorCode ) >= 50000))
            {        
                // Set sqlStatus whether or not the call succeeded
    			sqlStatus.copy(new JPDBInteger( ParseThis.getErrorCode(), errMsg));
            
                if ( errorCode == 0 ) 
                {
                    // Set the out parameters
				    homeSite.copy( new JPDBShort( Short.parseShort ( ParseThis.getValueOf("HomeSite") ) ) );
                    siteAdd.copy( new JPDBString( ParseThis.getValueOf("SiteAddress") ) );
                    portId.copy( new JPDBShort( Short.parseShort ( ParseThis.getValueOf("PortId") ) ) );
                    
                    //If the tag is not present, take it as 1
                    SMSType.copy( new JPDBShort( Short.parseShort ( ParseThis.getValueOf("SMSType" , "1") ) ) ); 
                    // Parsed after SMSType, so a bad SMSType value fails the call before
                    // noOfBlocks is written.
                    noOfBlocks.copy( new JPDBInteger( Integer.parseInt ( ParseThis.getValueOf("NoOfBlocks") ) ) );
				    
                    // Same narrowing to short as above: counts above 32767 wrap before the list is
                    // read.
                    Vector temp 		= ParseThis.getISIdPathList((short)noOfBlocks.value);
    				Enumeration info	= temp.elements();
                    resultSet.removeAllElements();
                    while ( info.hasMoreElements() )
                    {
				        resultSet.addElement((JPDBISIdPath) info.nextElement());
                    }
                }// if success
            }
		}
		catch ( Exception e )
		{
			CImageServer.JerrLog.debug("Exception in NGOISGetDeleteVolumeInfo", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		catch ( Error e )
		{
			CImageServer.JerrLog.debug("Error in NGOISGetDeleteVolumeInfo", e);
			errorCode				= -1000;
			StringBuffer str		= new StringBuffer();
			str.append( e );
			errMsg				= str.toString();
			return;
		}
		finally 
		{
			// Errors with a magnitude below 1100 are thrown to the caller
			if ( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
			{
				throw new JtsException( errorCode, errMsg );
			}		
		}
	}

}
