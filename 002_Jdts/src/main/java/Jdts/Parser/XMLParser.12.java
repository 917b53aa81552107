package Jdts.Parser;
import Jdts.DataObject.JPDBISAddress;
import Jdts.DataObject.JPDBISDoc;
import Jdts.DataObject.JPDBISReplicate;
import Jdts.DataObject.JPDBISVolume;
import Jdts.DataObject.JPDBISVolumeForSite;
import Jdts.DataObject.JPDBInteger;
import java.util.Vector;

public class XMLParser
{
	/**
	 * Tags are searched here only in upper case, so tags in this text must be upper case to be
	 * found.
	 */
	private  String 			ParseString = null;
    /**
     * Must line up with ParseString character for character, because every index found in
     * ParseString is used to cut a value from this string.
     */
    private  String 			CopyString = null;

	// Tags are located in ParseString; the values are cut from CopyString at the same positions.
	public  Vector getISAddressList( short NoOfAddresss, int status, int error )
	{
		Vector 				addressList = new Vector( NoOfAddresss );
		int 				BeginPos = 0, i, EndPos = 0, startPos;
	
		// If there is no ISAddress tag this is -1, which indexOf treats as 0 in the searches that
		// follow.
		BeginPos = ParseString.indexOf("<ISAddress>".toUpperCase(), BeginPos);

		for(i = 0; i < NoOfAddresss; i++)
		{
			JPDBISAddress addressProp = new JPDBISAddress();

			// EndPos is the index just past this element's closing tag. "</ISADDRESS>" adds 12, so
			// a closing tag at 40 gives 52.
			EndPos = ParseString.indexOf("</ISAddress>".toUpperCase(), BeginPos) +
				(new String("</ISAddress>".toUpperCase()).length());

			try
			{
				// Unlike the fields below, Id is not checked against EndPos. Only
				// StringIndexOutOfBoundsException is caught, so a value that is not a number in
				// short range throws NumberFormatException out of the whole call.
				addressProp.m_nId = Short.parseShort(CopyString.substring(ParseString.indexOf("<Id>".toUpperCase(), BeginPos) +
						(new String("<Id>".toUpperCase()).length()), ParseString.indexOf("</Id>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				startPos = ParseString.indexOf("<Path>".toUpperCase(), BeginPos);
				
				// The value is taken only when the opening tag comes before the end of this
				// ISAddress. A tag found only in a later element is skipped, and the field keeps
				// the value the new object was created with.
				if(startPos < EndPos) {
					addressProp.m_strPath = new String(CopyString.substring(ParseString.indexOf("<Path>".toUpperCase(), BeginPos) +
						(new String("<Path>".toUpperCase()).length()), ParseString.indexOf("</Path>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				startPos = ParseString.indexOf("<Address>".toUpperCase(), BeginPos);

				if(startPos < EndPos) {
					addressProp.m_strAddress = new String(CopyString.substring(ParseString.indexOf("<Address>".toUpperCase(), BeginPos) +
						(new String("<Address>".toUpperCase()).length()), ParseString.indexOf("</Address>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				startPos = ParseString.indexOf("<PortId>".toUpperCase(), BeginPos);

				if(startPos < EndPos) {
					addressProp.m_strPort = new String(CopyString.substring(ParseString.indexOf("<PortId>".toUpperCase(), BeginPos) +
						(new String("<PortId>".toUpperCase()).length()), ParseString.indexOf("</PortId>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				startPos = ParseString.indexOf("<SMSType>".toUpperCase(), BeginPos);
				
				if(startPos < EndPos) {
					addressProp.m_strType = Short.parseShort(CopyString.substring(ParseString.indexOf("<SMSType>".toUpperCase(), BeginPos) +
						(new String("<SMSType>".toUpperCase()).length()), ParseString.indexOf("</SMSType>".toUpperCase(), BeginPos)));
				}
			}
			catch(StringIndexOutOfBoundsException exc){}

			// The next element's searches start where this one ended, so elements are read in
			// document order.
			BeginPos = EndPos;
			addressList.addElement(addressProp);
		}

		return addressList;

	}

	// Reads a single site address from the lower-cased XML.
	public Vector getISAddressList(short NoOfAddresss, int errorCode)
	{
		Vector 				addressList = new Vector();
		int 				BeginPos = 0, EndPos = 0;
		
		JPDBISAddress addressProp = new JPDBISAddress();
		// This overload both searches and cuts in a lower-cased copy of ParseString, so the
		// returned address, port and name come back in lower case and CopyString is not used.
		String strTempXml = ParseString.toLowerCase() ;
		String xmlString = strTempXml ;

		String tag = "SITEID" ;
		String strTempTag = tag.toLowerCase() ;
		
		int idTag = strTempXml.indexOf("<" + strTempTag + ">", 0) ;

		// The value starts tag.length() + 2 after the opening tag to skip the angle brackets, so
		// "<siteid>" is 6 + 2 = 8 characters. Only the first occurrence of each tag is read. A
		// missing tag or a non-numeric value throws out of this method, since nothing here is
		// caught.
		addressProp.m_nId = 
			Short.parseShort ( xmlString.substring(idTag + tag.length() + 2  , 
												   strTempXml.indexOf("</" + strTempTag + ">", 0))) ;

		tag = "SITEADDRESS" ;
		strTempTag = tag.toLowerCase() ;
		idTag = strTempXml.indexOf("<" + strTempTag + ">", 0) ;
		addressProp.m_strAddress = 
				xmlString.substring(idTag + tag.length() + 2  , 
									strTempXml.indexOf("</" + strTempTag + ">", 0)) ;

		tag = "PORTID" ;
		strTempTag = tag.toLowerCase() ;
		idTag = strTempXml.indexOf("<" + strTempTag + ">", 0) ;
		addressProp.m_strPort = 
				xmlString.substring(idTag + tag.length() + 2  , 
									strTempXml.indexOf("</" + strTempTag + ">", 0)) ;

		tag = "SITENAME" ;
		strTempTag = tag.toLowerCase() ;
		idTag = strTempXml.indexOf("<" + strTempTag + ">", 0) ;
		addressProp.m_strPath = 
				xmlString.substring(idTag + tag.length() + 2  , 
									strTempXml.indexOf("</" + strTempTag + ">", 0)) ;

		tag = "SMSTYPE" ;
		strTempTag = tag.toLowerCase() ;
		idTag = strTempXml.indexOf("<" + strTempTag + ">", 0) ;
		addressProp.m_strType = 
			Short.parseShort(xmlString.substring(idTag + tag.length() + 2  , 
								strTempXml.indexOf("</" + strTempTag + ">", 0)));
		addressList.add(addressProp) ;		
		return addressList ;
	}

	/**
	 * Reads NoOfDocs ISDoc elements in order, starting at the first ISDoc tag. A tag absent from
	 * the text makes substring throw, which is caught, so that field stays unset.
	 */
	public Vector getISDocList(int NoOfDocs)
	{
		Vector 				docList = new Vector(NoOfDocs);
		int 				BeginPos = 0, i;
		String 				strFileType, strDocFlag;
		
		BeginPos = ParseString.indexOf("<ISDoc>".toUpperCase(), BeginPos);
		for(i = 0; i < NoOfDocs; i++)
		{
			JPDBISDoc docProp = new JPDBISDoc();

			try
			{
				docProp.m_nDocIndex = Integer.parseInt( 
					CopyString.substring(ParseString.indexOf("<DocIndex>".toUpperCase(), BeginPos) +
						(new String("<DocIndex>".toUpperCase()).length()), 
						ParseString.indexOf("</DocIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				docProp.m_nDocSize = Integer.parseInt(CopyString.substring(ParseString.indexOf("<DocSize>".toUpperCase(), BeginPos) +
						(new String("<DocSize>".toUpperCase()).length()), ParseString.indexOf("</DocSize>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				docProp.m_nVolBlockOffset = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<VolBlockOffset>".toUpperCase(), BeginPos) +
					(new String("<VolBlockOffset>".toUpperCase()).length()), 
					ParseString.indexOf("</VolBlockOffset>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				docProp.m_strFileExt = new String(CopyString.substring(
					ParseString.indexOf("<FileExt>".toUpperCase(), BeginPos) +
					(new String("<FileExt>".toUpperCase()).length()), 
					ParseString.indexOf("</FileExt>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				strFileType = new String(CopyString.substring(ParseString.indexOf("<FileType>".toUpperCase(), BeginPos) +
					(new String("<FileType>".toUpperCase()).length()), ParseString.indexOf("</FileType>".toUpperCase(), BeginPos)));
					
				// A blank value leaves m_cFileType unchanged.
				if(strFileType.trim().length() > 0)
				{
					docProp.m_cFileType = strFileType.charAt(0); 
				}
			}
			catch(StringIndexOutOfBoundsException exc){}


			try
			{
				strDocFlag = new String(CopyString.substring(ParseString.indexOf("<DocFlag>".toUpperCase(), BeginPos) +
					(new String("<DocFlag>".toUpperCase()).length()), ParseString.indexOf("</DocFlag>".toUpperCase(), BeginPos))); 
				
				if(strDocFlag.trim().length() > 0)
				{
					docProp.m_cFileType = strDocFlag.charAt(0); 
				}
			}
			catch(StringIndexOutOfBoundsException exc){}

			// Moves past this element's closing tag so the next pass reads the following ISDoc.
			BeginPos = ParseString.indexOf("</ISDoc>".toUpperCase(), BeginPos) + 
						(new String("</ISDoc>".toUpperCase()).length());
			docList.addElement(docProp);
		}

		return docList;
	}

	/**
	 * Reads the same fields as getISDocList, from DeletedISDoc elements.
	 */
	public Vector getDeletedISDocList(int NoOfDocs)
	{
		Vector 				docList = new Vector(NoOfDocs);
		int 				BeginPos = 0, i;
		String 				strFileType, strDocFlag;
		
		BeginPos = ParseString.indexOf("<DeletedISDoc>".toUpperCase(), BeginPos);
		for(i = 0; i < NoOfDocs; i++)
		{
			JPDBISDoc docProp = new JPDBISDoc();

			try
			{
				docProp.m_nDocIndex = Integer.parseInt( 
					CopyString.substring(ParseString.indexOf("<DocIndex>".toUpperCase(), BeginPos) +
						(new String("<DocIndex>".toUpperCase()).length()), 
						ParseString.indexOf("</DocIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				docProp.m_nDocSize = Integer.parseInt(CopyString.substring(ParseString.indexOf("<DocSize>".toUpperCase(), BeginPos) +
						(new String("<DocSize>".toUpperCase()).length()), ParseString.indexOf("</DocSize>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				docProp.m_nVolBlockOffset = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<VolBlockOffset>".toUpperCase(), BeginPos) +
					(new String("<VolBlockOffset>".toUpperCase()).length()), 
					ParseString.indexOf("</VolBlockOffset>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				docProp.m_strFileExt = new String(CopyString.substring(
					ParseString.indexOf("<FileExt>".toUpperCase(), BeginPos) +
					(new String("<FileExt>".toUpperCase()).length()), 
					ParseString.indexOf("</FileExt>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				strFileType = new String(CopyString.substring(ParseString.indexOf("<FileType>".toUpperCase(), BeginPos) +
					(new String("<FileType>".toUpperCase()).length()), ParseString.indexOf("</FileType>".toUpperCase(), BeginPos)));
					
				if(strFileType.trim().length() > 0)
				{
					docProp.m_cFileType = strFileType.charAt(0); 
				}
			}
			catch(StringIndexOutOfBoundsException exc){}


			try
			{
				strDocFlag = new String(CopyString.substring(ParseString.indexOf("<DocFlag>".toUpperCase(), BeginPos) +
					(new String("<DocFlag>".toUpperCase()).length()), ParseString.indexOf("</DocFlag>".toUpperCase(), BeginPos))); 
				
				if(strDocFlag.trim().length() > 0)
				{
					docProp.m_cFileType = strDocFlag.charAt(0); 
				}
			}
			catch(StringIndexOutOfBoundsException exc){}

			BeginPos = ParseString.indexOf("</DeletedISDoc>".toUpperCase(), BeginPos) + 
						(new String("</ISDoc>".toUpperCase()).length());
			docList.addElement(docProp);
		}

		return docList;
	}

	/**
	 * Reads NoOfReplicates ISReplicate elements in order, taking the replicated document count and
	 * site id from each.
	 */
	public Vector getISReplicateList(short NoOfReplicates)
	{
		Vector 				replicateList = new Vector(NoOfReplicates);
		int 					BeginPos = 0, i;

		BeginPos = ParseString.indexOf("<ISReplicate>".toUpperCase(), BeginPos);
		for(i = 0; i < NoOfReplicates; i++)
		{
			JPDBISReplicate replicateProp = new JPDBISReplicate();

			try
			{
				replicateProp.m_nDocsReplicated = Integer.parseInt(
					CopyString.substring(ParseString.indexOf("<DocsReplicated>".toUpperCase(), BeginPos) +
					(new String("<DocsReplicated>".toUpperCase()).length()), 
					ParseString.indexOf("</DocsReplicated>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				replicateProp.m_nSiteId = Short.parseShort(
					CopyString.substring(ParseString.indexOf("<SiteId>".toUpperCase(), BeginPos) +
					(new String("<SiteId>".toUpperCase()).length()), 
					ParseString.indexOf("</SiteId>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			BeginPos = ParseString.indexOf("</ISReplicate>".toUpperCase(), BeginPos) + 
						(new String("</ISReplicate>".toUpperCase()).length());
			replicateList.addElement(replicateProp);
		}

		return replicateList;
	}

	/**
	 * Reads NoOfVolumes Volume elements in order. Each tag absent from the text leaves its field
	 * unset.
	 */
	public Vector getVolumeList(int NoOfVolumes)
	{
		Vector 						volumeList = new Vector(NoOfVolumes);
		int 						BeginPos = 0, i;

		BeginPos = ParseString.indexOf("<Volume>".toUpperCase(), BeginPos);
		for(i = 0; i < NoOfVolumes; i++)
		{
			JPDBISVolume isVolume = new JPDBISVolume();

			try
			{
				isVolume.m_nVolumeId = Short.parseShort( 
					CopyString.substring(ParseString.indexOf("<VolumeIndex>".toUpperCase(), BeginPos) +
					(new String("<VolumeIndex>".toUpperCase()).length()), 
					ParseString.indexOf("</VolumeIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_nHomeSite = Short.parseShort( 
					CopyString.substring(ParseString.indexOf("<HomeSite>".toUpperCase(), BeginPos) +
					(new String("<HomeSite>".toUpperCase()).length()), 
					ParseString.indexOf("</HomeSite>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_strVolumeName = 
					new String( CopyString.substring(ParseString.indexOf("<VolumeName>".toUpperCase(), BeginPos) +
					(new String("<VolumeName>".toUpperCase()).length()), 
					ParseString.indexOf("</VolumeName>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				// An empty value makes charAt(0) throw StringIndexOutOfBoundsException, which is
				// caught, so m_cReplicateType keeps its initial value.
				isVolume.m_cReplicateType = (new String(
					CopyString.substring(ParseString.indexOf("<ReplicateType>".toUpperCase(), BeginPos) +
					(new String("<ReplicateType>".toUpperCase()).length()), 
					ParseString.indexOf("</ReplicateType>".toUpperCase(), BeginPos)))).charAt(0);
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				// Parsed as a short, so a block size above 32767 throws NumberFormatException,
				// which is not caught.
				isVolume.m_nVolBlockSize = Short.parseShort( 
					CopyString.substring(ParseString.indexOf("<VolumeBlockSize>".toUpperCase(), BeginPos) +
					(new String("<VolumeBlockSize>".toUpperCase()).length()), 
					ParseString.indexOf("</VolumeBlockSize>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_strDefVolumePath = 
					new String(CopyString.substring(ParseString.indexOf("<DefaultVolumePath>".toUpperCase(), BeginPos) +
					(new String("<DefaultVolumePath>".toUpperCase()).length()), 
					ParseString.indexOf("</DefaultVolumePath>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_strSiteName =  new String(
					CopyString.substring(ParseString.indexOf("<SiteName>".toUpperCase(), BeginPos) +
					(new String("<SiteName>".toUpperCase()).length()), 
					ParseString.indexOf("</SiteName>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			BeginPos = ParseString.indexOf("</Volume>".toUpperCase(), BeginPos) + 
						(new String("</Volume>".toUpperCase()).length());
			volumeList.addElement(isVolume);
		}

		return volumeList;
	}

	/**
	 * Reads NoOfVolumes Fragment elements in order, each giving one volume's index, name, block
	 * size, current block and default path.
	 */
	public Vector getVolumesListforSite(int NoOfVolumes)
	{
		Vector 						volumeList = new Vector(NoOfVolumes);
		int 						BeginPos = 0, i;

		BeginPos = ParseString.indexOf("<Fragment>".toUpperCase(), BeginPos);
		for(i = 0; i < NoOfVolumes; i++)
		{
			JPDBISVolumeForSite isVolume = new JPDBISVolumeForSite();

			try
			{
				isVolume.m_nVolumeId = Short.parseShort( 
					CopyString.substring(ParseString.indexOf("<VolumeIndex>".toUpperCase(), BeginPos) +
					(new String("<VolumeIndex>".toUpperCase()).length()), 
					ParseString.indexOf("</VolumeIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_strVolumeName = 
					new String( CopyString.substring(ParseString.indexOf("<VolumeName>".toUpperCase(), BeginPos) +
					(new String("<VolumeName>".toUpperCase()).length()), 
					ParseString.indexOf("</VolumeName>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_nVolBlockSize = Short.parseShort( 
					CopyString.substring(ParseString.indexOf("<VolumeBlockSize>".toUpperCase(), BeginPos) +
					(new String("<VolumeBlockSize>".toUpperCase()).length()), 
					ParseString.indexOf("</VolumeBlockSize>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_nCurrentVolBlock = Integer.parseInt(CopyString.substring(ParseString.indexOf("<CurrVolBlock>".toUpperCase(), BeginPos) +
					(new String("<CurrVolBlock>".toUpperCase()).length()), ParseString.indexOf("</CurrVolBlock>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			try
			{
				isVolume.m_strDefVolumePath = 
					new String(CopyString.substring(ParseString.indexOf("<DefaultVolumePath>".toUpperCase(), BeginPos) +
					(new String("<DefaultVolumePath>".toUpperCase()).length()), 
					ParseString.indexOf("</DefaultVolumePath>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			BeginPos = ParseString.indexOf("</Fragment>".toUpperCase(), BeginPos) + 
						(new String("</Fragment>".toUpperCase()).length());
			volumeList.addElement(isVolume);
		}

		return volumeList;
	}

	/**
	 * Returns one entry per ReplicatedDoc element, built from its DocumentISIndex value.
	 */
	public Vector getReplicatedDocsList(int NoOfDocs)
	{
		Vector 				docList = new Vector(NoOfDocs);
		JPDBInteger 		docIndex;
		int 						BeginPos = 0, i;

		BeginPos = ParseString.indexOf("<ReplicatedDoc>".toUpperCase(), BeginPos);
		for(i = 0; i < NoOfDocs; i++)
		{
			// Reset on each pass so that a failed extraction adds null, not the previous entry's
			// index.
			docIndex = null;

			try
			{
				docIndex = new JPDBInteger(
					CopyString.substring(ParseString.indexOf("<DocumentISIndex>".toUpperCase(), BeginPos) +
					(new String("<DocumentISIndex>".toUpperCase()).length()), 
					ParseString.indexOf("</DocumentISIndex>".toUpperCase(), BeginPos)));
			}
			catch(StringIndexOutOfBoundsException exc){}

			BeginPos = ParseString.indexOf("</ReplicatedDoc>".toUpperCase(), BeginPos)
						+ (new String("</ReplicatedDoc>".toUpperCase()).length());
			docList.addElement(docIndex);
		}

		return docList;
	}

	/**
	 * Counts elements of the given tag across the whole text. The tag is upper-cased here, so any
	 * case may be passed. Each opening tag needs its closing tag, because the count moves from one
	 * closing tag to the next.
	 */
	public int getNoOfFields(String tag)
	{
		int noOfFields = 0;
		int	BeginPos = 0;

		try
		{
			tag = tag.toUpperCase();
			while(ParseString.indexOf("<" + tag + ">", BeginPos) != -1)
			{
				noOfFields++;
				BeginPos = ParseString.indexOf("</" + tag + ">", BeginPos) + 
					(new String("</" + tag + ">").length());
			}
		}
		catch(StringIndexOutOfBoundsException exc){}

		return noOfFields;
	}

	/**
	 * Counts elements of the given tag from startPos, stopping at endPos.
	 */
	public int getNoOfFields(String tag, int startPos, int endPos)
	{
		int			noOfFields = 0;
		int 		BeginPos = startPos;
		
		try
		{
			tag = tag.toUpperCase();
			while((ParseString.indexOf("<" + tag + ">", BeginPos) != -1) && (BeginPos < endPos))
			{
				BeginPos = ParseString.indexOf("</" + tag + ">", BeginPos) + 
					(new String("</" + tag + ">").length());

				// Only elements whose closing tag ends before endPos are counted. For "<A>1</A>"
				// searched from 0, the element ends at 8, so endPos 8 gives 0 and endPos 9 gives
				// 1.
				if(BeginPos < endPos)
				{
					noOfFields++;
				}
			}
		}
		catch(StringIndexOutOfBoundsException exc){}

		return noOfFields;
	}
}
