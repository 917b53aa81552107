package Jdts.Client;

import ISPack.CImageServer;

import Jdts.DataObject.JPDBChar;
import Jdts.DataObject.JPDBISAddress;
import Jdts.DataObject.JPDBISReplicate;
import Jdts.DataObject.JPDBISSite;
import Jdts.DataObject.JPDBISVolume;
import Jdts.DataObject.JPDBInteger;
import Jdts.DataObject.JPDBShort;
import Jdts.DataObject.JPDBString;
import Jdts.Parser.XMLFileProcessor;
import Jdts.Parser.XMLParser;
import Jdts.excp.JtsException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Client wrappers for image-server services. Each method builds an XML request from the service
 * name and its arguments, sends it through jtsConnect, parses the reply and copies results into
 * the JPDB holder arguments passed in.
 */
public class JtsImgSrvr
{
	/**
	 * This encoding name is passed to every execute call.
	 */
	private String JTSEncoding="ISO8859_1";
	
	/**
	 * Must be set before any call. If it is null, the NullPointerException is caught and surfaces
	 * as JtsException -1000.
	 */
	public JtsConnection jtsConnect;

	/**
	 * Fetches one volume's attributes by cabinet and volume index. VolEncrFlag and replicateType
	 * keep their old value when the reply's field is empty.
	 */
	public void NGOISGetVolumeAttributes(	String cabinetName,
											short pnVolumeId,
											JPDBShort prefSite,							// To copy output parameters.
											JPDBString siteName,						// To copy output parameters.
											JPDBString volumeName,						// To copy output parameters.
											JPDBShort volBlockSize,						// To copy output parameters.
											JPDBChar replicateType,						// To copy output parameters.
											JPDBString defVolumePath,					// To copy output parameters.
											JPDBInteger sqlStatus,
											JPDBChar VolEncrFlag,
				   								 JPDBString PasswordAlgorithm,			
												JPDBString EncrKey						
										)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetVolumeAttributes");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		
		int errorCode = 0 ;
		String errMsg = new String();
		String LReplicateType = null;
		String LVolEncrFlag = null;
		
		try
		{
		  XMLInput.append(fileProcessor.WriteValueOf("CabinetName", cabinetName));
		  XMLInput.append(fileProcessor.WriteValueOf("VolumeIndex",
																		String.valueOf(pnVolumeId))
										);
		  XMLInput.append(fileProcessor.CloseInputFile());  
		  fileProcessor.WriteFile(XMLInput.toString());                  
		  String RecieveBuffer = jtsConnect.execute(XMLInput.toString(), JTSEncoding);
		  
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  
		  // Outputs are filled only for 0, -1, or codes whose magnitude is 50000 or more. For any
		  // other code, for example 2000 or -30000, the holders are left as they were and the
		  // finally block raises nothing, so the caller sees only unchanged outputs.
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		  	  // sqlStatus is written first. A later parse failure leaves it and any earlier
		  	  // holders already updated, and then ends in JtsException -1000.
		  	  sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
					
					// A missing, non-numeric or out-of-range value, such as "40000" for a short,
					// makes parseShort throw. That becomes error -1000.
					prefSite.copy(new JPDBShort(
																Short.parseShort(ParseThis.getValueOf
																																						("PreferredSiteId")))
												);
										  
					siteName.copy(new JPDBString(ParseThis.getValueOf("SiteName")));
					volumeName.copy(new JPDBString(ParseThis.getValueOf("VolumeName")));

					volBlockSize.copy(new JPDBShort(Short.parseShort
									(ParseThis.getValueOf("VolBlockSize"))));
					 LVolEncrFlag= ParseThis.getValueOf("VolEncryptionFlag");
					 // Only the first character of the flag is kept, and an empty or absent value
					 // leaves VolEncrFlag untouched.
					 if((LVolEncrFlag!= null)&&(!LVolEncrFlag.equals("")))
					 {
						VolEncrFlag.copy(new JPDBChar(LVolEncrFlag.charAt(0)));
					 }
					 
					 PasswordAlgorithm.copy(new JPDBString(
														ParseThis.getValueOf("PasswordAlgorithm")));
					 EncrKey.copy(new JPDBString(
						ParseThis.getValueOf("VolEncryptionKey")));
					 					 
					LReplicateType= ParseThis.getValueOf("ReplicationType");
					// Same rule as the encryption flag: an empty type leaves replicateType as the
					// caller set it.
					if((LReplicateType!= null)&&(!LReplicateType.equals("")))
					{
							replicateType.copy(new JPDBChar(LReplicateType.charAt(0)));
					}						
					defVolumePath.copy(new JPDBString(ParseThis.getValueOf("DefaultVolumePath")));
		  }
		}
               
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetVolumeAttributes", e);
           // Its magnitude, 1000, lies inside the 1 to 1099 band the finally block throws on.
           errorCode = -1000 ;
           StringBuffer str = new StringBuffer();
           // Appending the throwable stores its toString(): the class name, then the message if
           // there is one.
           str.append(e);
           errMsg = str.toString();
           return;
        }
        catch (Error e)
        {
           // Errors such as OutOfMemoryError are also turned into JtsException -1000 instead of
           // reaching the caller.
           CImageServer.JerrLog.debug("Error in NGOISGetVolumeAttributes", e);
           errorCode = -1000 ;
           StringBuffer str = new StringBuffer();
           str.append(e);
           errMsg = str.toString();
           return;
        }
	    finally
		{
           // A throw from finally replaces the return in the catch blocks, so any failure inside
           // try reaches the caller as JtsException(-1000, text). Server codes with magnitude 1 to
           // 1099 are thrown the same way, and so is -1, even though it passed the gate below and
           // the outputs were already filled.
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
   			throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Lists the sites holding a volume. resultSet is replaced only when the code is 0.
	 */
	public void NGOISGetSitesForVolume
	(
	  String cabinetName,
	  short pnVolumeId,
	  JPDBInteger noOfSitesFnd,
	  JPDBInteger sqlStatus,
	  Vector resultSet
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetSitesForVolume");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
		  XMLInput.append(fileProcessor.WriteValueOf
					   					 ("VolumeIndex", String.valueOf(pnVolumeId) ));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
			// NoOfSites is parsed before the code is checked, so a -1 or 50000+ reply without a
			// numeric count raises -1000.
			noOfSitesFnd.copy(new JPDBInteger(Integer.parseInt
														(ParseThis.getValueOf("NoOfSites")))
											);
			if (errorCode == 0)
			{         
		     		// The count is cut to a short. A reply of 70000 would ask for 4464 entries,
		     		// since 70000 - 65536 = 4464.
		     		Vector temp = ParseThis.getISSiteList
		 		((short) noOfSitesFnd.value);
	                Enumeration info = temp.elements();
	                // The old contents are cleared only after the new list is built. If the build
	                // fails, resultSet keeps its previous entries.
	                resultSet.removeAllElements();
					while (info.hasMoreElements())
					{      
	                    // A non-site element throws ClassCastException partway, leaving resultSet
	                    // partly filled before -1000 is raised.
	                    resultSet.addElement((JPDBISSite) info.nextElement());
	                }							
			}
		  }
	    }
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetSitesForVolume", e);
           errorCode = -1000 ;
           StringBuffer str = new StringBuffer();
           str.append(e);
           errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetSitesForVolume", e);
								errorCode = -1000 ;
									StringBuffer str = new StringBuffer();
                  str.append(e);
                   errMsg = str.toString();
								return;
               }
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
           { 
              throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Lists the cabinet's sites as address records. Unlike NGOISGetSitesForVolume, noOfSitesFnd is
	 * set only when the code is 0.
	 */
	public void NGOISGetSitesList
	(
	  String cabinetName,
	  JPDBInteger noOfSitesFnd,
	  JPDBInteger sqlStatus,
	  Vector resultSet
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetSitesList");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
			 
			if ( errorCode == 0 )
			{
				// The count is read inside the success branch, so a -1 or 50000+ reply leaves
				// noOfSitesFnd unchanged.
				noOfSitesFnd.copy(new JPDBInteger(Integer.parseInt
	                            (ParseThis.getValueOf("NoOfSites")))
	                        );         
				Vector temp = ParseThis.getISAddressList
	                      ((short) noOfSitesFnd.value);
	            Enumeration info = temp.elements();
	            resultSet.removeAllElements();
				while (info.hasMoreElements())
				{      
	                resultSet.addElement((JPDBISAddress) info.nextElement());
				}
			}
		  }
	    }
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetSitesList", e);
           errorCode = -1000 ;
														StringBuffer str = new StringBuffer();
														str.append(e);
														errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetSitesList", e);
														errorCode = -1000 ;
																	StringBuffer str = new StringBuffer();
																	str.append(e);
																	errMsg = str.toString();
																return;
               }
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
			throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Same service and output rules as the four-argument form, but the list is built through the
	 * three-argument getISAddressList.
	 */
	public void NGOISGetSitesList
	(
	  String cabinetName,
	  JPDBInteger noOfSitesFnd,
	  JPDBInteger sqlStatus,
	  Vector resultSet,
	  int error
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetSitesList");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
			 
			if ( errorCode == 0 )
			{
				noOfSitesFnd.copy(new JPDBInteger(Integer.parseInt
	                            (ParseThis.getValueOf("NoOfSites")))
	                        );         
				// The count is narrowed to a short here as well, so a count above 32767 wraps.
				Vector temp = ParseThis.getISAddressList
	                      ((short) noOfSitesFnd.value,-1,-1);
	            Enumeration info = temp.elements();
	            resultSet.removeAllElements();
				while (info.hasMoreElements())
				{      
	                resultSet.addElement((JPDBISAddress) info.nextElement());
				}
			}
		  }
	    }
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetSitesList", e);
           errorCode = -1000 ;
														StringBuffer str = new StringBuffer();
														str.append(e);
														errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetSitesList", e);
														errorCode = -1000 ;
																	StringBuffer str = new StringBuffer();
																	str.append(e);
																	errMsg = str.toString();
																return;
               }
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
			throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Lists the cabinet's volumes. The count comes from the number of Volume fields in the reply,
	 * not from a count value sent by the server.
	 */
	public void NGOISGetVolumesList
	(
	  String cabinetName,
	  JPDBInteger noOfVolumeFnd,
	  JPDBInteger sqlStatus,
	  Vector resultSet
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetVolumesList");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
			// Counting fields cannot fail on a non-numeric value, so this step sets noOfVolumeFnd
			// even for -1 and 50000+ replies.
			noOfVolumeFnd.copy(new JPDBInteger(ParseThis.getNoOfFields("Volume")));
			if(	errorCode == 0 )
			{         
				Vector temp = ParseThis.getVolumeList
								((short) noOfVolumeFnd.value);
				Enumeration info = temp.elements();
				resultSet.removeAllElements();
				while (info.hasMoreElements())
				{      
					resultSet.addElement((JPDBISVolume) info.nextElement());
				}
			}
		  }
	    }
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetVolumesList", e);
           errorCode = -1000 ;
														StringBuffer str = new StringBuffer();
														str.append(e);
														errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetVolumesList", e);
														errorCode = -1000 ;
																	StringBuffer str = new StringBuffer();
																	str.append(e);
																	errMsg = str.toString();
																return;
               }
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
			throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Looks up a volume index by name. The index must fit in a short, or parseShort throws and
	 * -1000 is raised.
	 */
	public void NGOISGetVolumeId
	(
	  String cabinetName,
	  String pnVolumeName,
	  JPDBShort volumeId,
	  JPDBInteger sqlStatus
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetVolumeId");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));
		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("VolumeName", pnVolumeName));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
		 	// This is parsed for -1 and 50000+ replies too, so those replies must still carry a
		 	// numeric VolumeIndex.
		 	volumeId.copy(new JPDBShort(
		 		Short.parseShort(ParseThis.getValueOf("VolumeIndex")))
		 		);
		  }
	    }
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetVolumeId", e);
           errorCode = -1000 ;
														StringBuffer str = new StringBuffer();
														str.append(e);
														errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetVolumeId", e);
																errorCode = -1000 ;
																	StringBuffer str = new StringBuffer();
																	str.append(e);
																	errMsg = str.toString();
																return;
               }
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
			throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Reports a volume's preferred site, its document count and its replication sites. The three
	 * counts are parsed before the code check; the list is read only when the code is 0.
	 */
	public void NGOISGetVolumeReplicationStatus(
      String cabinetName,
      short pnVolumeId,
      JPDBShort volPrefSite,
      JPDBInteger noDocsOnPrefSite,
      JPDBInteger noOfRepSites,
      JPDBInteger sqlStatus,
      Vector resultSet
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetVolumeReplicationStatus");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("VolumeIndex", String.valueOf(pnVolumeId)));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
		 	// VolPrefSite, NoOfDocsOnPrefSite and NoOfReplicationSite must all be numeric. If one
		 	// is not, the holders before it are already updated when -1000 is raised.
		 	volPrefSite.copy(new JPDBShort(Short.parseShort(ParseThis.getValueOf("VolPrefSite"))));

		 	noDocsOnPrefSite.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf(
		 			"NoOfDocsOnPrefSite"))));

		 	noOfRepSites.copy(new JPDBInteger(Integer.parseInt(ParseThis.getValueOf(
		 			"NoOfReplicationSite"))));

			if ( errorCode == 0)
			{         
		 	Vector temp = ParseThis.getISReplicateList
                      ((short) noOfRepSites.value );
            Enumeration info = temp.elements();
            resultSet.removeAllElements();
			while (info.hasMoreElements())
				{      
                	resultSet.addElement((JPDBISReplicate) info.nextElement());
            	}	
			}
		  }
	    }
        catch (Exception e)
        {
           CImageServer.JerrLog.debug("Exception in NGOISGetVolumeReplicationStatus", e);
       errorCode = -1000 ;
														StringBuffer str = new StringBuffer();
														str.append(e);
														errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetVolumeReplicationStatus", e);
			 errorCode = -1000 ;
																	StringBuffer str = new StringBuffer();
																	str.append(e);
																	errMsg = str.toString();
                                                                    return;
               }
		finally
		{
		   if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0 )
		   { 
			throw new JtsException(errorCode, errMsg);
		   }
		}		
	}

	/**
	 * Returns the document sum for a volume as seen from the given client site.
	 */
	public void NGOISGetDataReport(String cabinetName,
  							 short pnVolumeId,
  							 short pnClientSite,
  							 JPDBInteger docSum,
  							 JPDBInteger sqlStatus
	)
	throws JtsException
	{
		String serviceName =  new String("NGOISGetDataReport");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("VolumeIndex", String.valueOf(pnVolumeId)) );
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("ClientSite", String.valueOf(pnClientSite)) );
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
		 	// DocSum must fit in an int. A larger or empty value raises -1000 after sqlStatus has
		 	// been set.
		 	docSum.copy(
                    new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocSum")))
                );
		  }
	    }
        catch (Exception e)
        {
         CImageServer.JerrLog.debug("Exception in NGOISGetDataReport", e);
             errorCode = -1000 ;
																	StringBuffer str = new StringBuffer();
																	str.append(e);
																	errMsg = str.toString();
           return;
        }
               
               catch (Error e)
               {
                  CImageServer.JerrLog.debug("Error in NGOISGetDataReport", e);
																		errorCode = -1000 ;
																									StringBuffer str = new StringBuffer();
																									str.append(e);
																									errMsg = str.toString();
																									return;
               }
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
			throw new JtsException(errorCode, errMsg);
           }
		}		
	}

	/**
	 * Same as NGOISGetDataReport but limited to a period. Both dates are sent exactly as given,
	 * with no format check here.
	 */
	public void NGOISGetPeriodicDataReport(
            String cabinetName, 
            short pnVolumeId, 
            short pnClientSite, 
		    String pnStartDate, 
		    String pnEndDate, 
		    JPDBInteger docSum, 
		    JPDBInteger sqlStatus 
            )
	throws JtsException
	{
		String serviceName =  new String("NGOISGetPeriodicDataReport");
		XMLFileProcessor fileProcessor = new XMLFileProcessor();
		StringBuffer XMLInput = new StringBuffer();
		XMLInput.append(fileProcessor.CreateInputFile(serviceName));

		int errorCode = 0 ;
		String errMsg = new String();
		
	    try
	    {
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("CabinetName", cabinetName));
	      XMLInput.append(fileProcessor.WriteValueOf
  									("VolumeIndex", String.valueOf(pnVolumeId)) );
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("ClientSite", String.valueOf(pnClientSite)) );

	      // Dates go after ClientSite, in the same order as the other fields are appended.
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("StartDate", pnStartDate));
	      XMLInput.append(fileProcessor.WriteValueOf
	  									("EndDate", pnEndDate));
	  	  XMLInput.append(fileProcessor.CloseInputFile());
		  fileProcessor.WriteFile(XMLInput.toString());
		  String RecieveBuffer = jtsConnect.execute(
  					XMLInput.toString(), JTSEncoding);
		  XMLParser ParseThis = new XMLParser(RecieveBuffer);
		  errorCode = ParseThis.getErrorCode();
		  errMsg = ParseThis.getErrorMessage();
		  if ((errorCode == 0) || (errorCode == -1) || (Math.abs(errorCode) >= 50000))
		  {
		 	sqlStatus.copy(new JPDBInteger(ParseThis.getErrorCode(),errMsg) );
		 	docSum.copy(
                    new JPDBInteger(Integer.parseInt(ParseThis.getValueOf("DocSum")))
                );
		  }
	    }
        catch (Exception e)
        {
            CImageServer.JerrLog.debug("Exception in NGOISGetPeriodicDataReport", e);
             errorCode = -1000 ;
																StringBuffer str = new StringBuffer();
																str.append(e);
																errMsg = str.toString();
           return;
        }
        
        catch (Error e)
        {
           CImageServer.JerrLog.debug("Error in NGOISGetPeriodicDataReport", e);
																errorCode = -1000 ;
																									StringBuffer str = new StringBuffer();
																									str.append(e);
																									errMsg = str.toString();
																									return;
				}
		finally
		{
           if( Math.abs(errorCode) < 1100 && Math.abs(errorCode) > 0)
           { 
			throw new JtsException(errorCode, errMsg);
           }
		}		
	}

}
