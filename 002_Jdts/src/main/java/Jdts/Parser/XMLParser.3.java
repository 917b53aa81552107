package Jdts.Parser;

import Jdts.DataObject.JPDBCabinetProperty;
import Jdts.DataObject.JPDBKeywordProperty;
import Jdts.DataObject.JPDBVersionProperty;
import java.math.BigDecimal;
import java.util.StringTokenizer;
import java.util.Vector;

public class XMLParser
{
	/**
	 * Indices found in ParseString are used to cut values out of CopyString, so the two strings
	 * must have the same length and line up character for character. Tags are matched in upper
	 * case on ParseString, while values keep CopyString's case. Both must be set before any getter
	 * runs, or the first indexOf throws NullPointerException.
	 */
	private	String	ParseString	= null;
	private	String	CopyString	= null;

	/**
	 * Builds cabinet properties from the first occurrence of each tag, and every field is
	 * optional.
	 */
	public JPDBCabinetProperty getCabinetProperty()
	{
		JPDBCabinetProperty	cabinetProp	= new JPDBCabinetProperty();

		try
		{
			// Each value lies between its opening and closing tag. For example, in
			// "<CABINETNAME>Docs</CABINETNAME>" the start is 0 + 13 = 13 and the end is 17, which
			// gives "Docs". If the closing tag is missing, indexOf returns -1, substring throws,
			// and the field keeps the value it was constructed with.
			cabinetProp.m_strCabinetName				= new String(this.CopyString.substring(this.ParseString.indexOf("<CabinetName>".toUpperCase()) + new String("<CabinetName>".toUpperCase()).length() ,this.ParseString.indexOf("</CabinetName>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}

		try
		{
			// Only the first character is kept. An empty value makes charAt throw, which is caught
			// and leaves the default.
			cabinetProp.m_cCabinetType					= (new String(this.CopyString.substring(this.ParseString.indexOf("<CabinetType>".toUpperCase()) + new String("<CabinetType>".toUpperCase()).length() ,this.ParseString.indexOf("</CabinetType>".toUpperCase())))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			// Only StringIndexOutOfBoundsException is caught, so an empty or non-numeric
			// SecurityLevel throws NumberFormatException out of the method. ImageVolumeIndex and
			// LoginUserIndex behave the same way.
			cabinetProp.m_nSecurityLevel				= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<SecurityLevel>".toUpperCase()) + new String("<SecurityLevel>".toUpperCase()).length() ,this.ParseString.indexOf("</SecurityLevel>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{

			cabinetProp.m_cVersionFlag					= (new String(this.CopyString.substring(this.ParseString.indexOf("<VersionFlag>".toUpperCase()) + new String("<VersionFlag>".toUpperCase()).length() ,this.ParseString.indexOf("</VersionFlag>".toUpperCase())))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_nImageVolumeIndex				= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<ImageVolumeIndex>".toUpperCase()) + new String("<ImageVolumeIndex>".toUpperCase()).length(),this.ParseString.indexOf("</ImageVolumeIndex>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_strCreatedDateTime			= new String(this.CopyString.substring(this.ParseString.indexOf("<CreationDateTime>".toUpperCase()) + new String("<CreationDateTime>".toUpperCase()).length() ,this.ParseString.indexOf("</CreationDateTime>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_strLoginUserRights			= new String(this.CopyString.substring(this.ParseString.indexOf("<LoginUserRights>".toUpperCase()) + new String("<LoginUserRights>".toUpperCase()).length() ,this.ParseString.indexOf("</LoginUserRights>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_strFTSDatabasePath			= new String(this.CopyString.substring(this.ParseString.indexOf("<FTSDatabasePath>".toUpperCase()) + new String("<FTSDatabasePath>".toUpperCase()).length() ,this.ParseString.indexOf("</FTSDatabasePath>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_cCabinetLockFlag				= (new String(this.CopyString.substring(this.ParseString.indexOf("<CabinetLockFlag>".toUpperCase()) + new String("<CabinetLockFlag>".toUpperCase()).length() ,this.ParseString.indexOf("</CabinetLockFlag>".toUpperCase())))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_strLockByUser					= new String(this.CopyString.substring(this.ParseString.indexOf("<LockByUser>".toUpperCase()) + new String("<LockByUser>".toUpperCase()).length() ,this.ParseString.indexOf("</LockByUser>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}

		try
		{
			// Short.parseShort rejects values outside -32768..32767 with a NumberFormatException
			// that is not caught.
			cabinetProp.m_nLoginUserIndex				= Short.parseShort(this.CopyString.substring(this.ParseString.indexOf("<LoginUserIndex>".toUpperCase()) + new String("<LoginUserIndex>".toUpperCase()).length() ,this.ParseString.indexOf("</LoginUserIndex>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			cabinetProp.m_strPrivileges					= new String(this.CopyString.substring(this.ParseString.indexOf("<Privileges>".toUpperCase()) + new String("<Privileges>".toUpperCase()).length() ,this.ParseString.indexOf("</Privileges>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}

	return cabinetProp;

	}

	/**
	 * Builds one version from the first occurrence of each tag in the text, then reads its
	 * annotation groups and attachments.
	 */
	public JPDBVersionProperty getVersionProperty()
	{

		JPDBVersionProperty	versionProp	= new JPDBVersionProperty();

		// DocumentIndex and ParentFolderIndex have no catch, so text lacking either closing tag
		// throws StringIndexOutOfBoundsException to the caller.
		versionProp.m_nDocIndex 			= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<DocumentIndex>".toUpperCase()) + new String("<DocumentIndex>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</DocumentIndex>".toUpperCase())));

		versionProp.m_nParentFolderIndex	= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<ParentFolderIndex>".toUpperCase()) + new String("<ParentFolderIndex>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</ParentFolderIndex>".toUpperCase())));
		try
		{
			// BigDecimal throws NumberFormatException for non-numeric text, and that exception is
			// not caught here.
			versionProp.m_bdVersionNo 			= new BigDecimal(this.CopyString.substring(this.ParseString.indexOf("<VersionNo>".toUpperCase()) + new String("<VersionNo>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</VersionNo>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio )
		{
		}
		try
		{
			versionProp.m_strVersionComment		= new String(this.CopyString.substring(this.ParseString.indexOf("<VersionComment>".toUpperCase()) + new String("<VersionComment>".toUpperCase()).length()
				,this.ParseString.indexOf("</VersionComment>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			versionProp.m_strCreationDateTime 	= new String(this.CopyString.substring(this.ParseString.indexOf("<CreationDateTime>".toUpperCase()) + new String("<CreationDateTime>".toUpperCase()).length()
				,this.ParseString.indexOf("</CreationDateTime>".toUpperCase())));

		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			versionProp.m_strName				= new String(this.CopyString.substring(this.ParseString.indexOf("<Name>".toUpperCase()) + new String("<Name>".toUpperCase()).length()
				,this.ParseString.indexOf("</Name>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
        try
        {
			versionProp.m_strOwner				= new String(this.CopyString.substring(this.ParseString.indexOf("<Owner>".toUpperCase()) + new String("<Owner>".toUpperCase()).length()
				,this.ParseString.indexOf("</Owner>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			versionProp.m_strCreatedByUser		= new String(this.CopyString.substring(this.ParseString.indexOf("<CreatedByUser>".toUpperCase()) + new String("<CreatedByUser>".toUpperCase()).length()
				,this.ParseString.indexOf("</CreatedByUser>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}

		// This starts empty so that a missing ISIndex gives the tokenizer no tokens and leaves
		// both indexes unchanged.
		String	isIndex	= "";
		try
		{
			 isIndex					= this.CopyString.substring(this.ParseString.indexOf("<ISIndex>".toUpperCase()) + new String("<ISIndex>".toUpperCase()).length()
				 ,this.ParseString.indexOf("</ISIndex>".toUpperCase()));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		// ISIndex holds the image and volume indexes separated by '#'. "12#3" gives image 12 and
		// volume 3, while "12" sets only the image index. A non-numeric image token stops parsing,
		// so the volume stays unchanged as well.
		try
		{
			StringTokenizer st 	= new StringTokenizer(isIndex,"#");
			if(st.hasMoreTokens())
				versionProp.m_nImageIndex   	= Integer.parseInt(st.nextToken());
			if(st.hasMoreTokens())
				versionProp.m_nVolumeIndex  	= Integer.parseInt(st.nextToken());
		}
		catch(NumberFormatException nfe)
		{
		}

		try
		{
			versionProp.m_strCreatedByAppName	= new String(this.CopyString.substring(this.ParseString.indexOf("<CreatedByAppName>".toUpperCase()) + new String("<CreatedByAppName>".toUpperCase()).length()
				,this.ParseString.indexOf("</CreatedByAppName>".toUpperCase())));

		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
		// A non-numeric DocumentSize or NoOfPages throws NumberFormatException past this catch.
		versionProp.m_nDocumentSize			= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<DocumentSize>".toUpperCase()) + new String("<DocumentSize>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</DocumentSize>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			versionProp.m_nNoOfPages			= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<NoOfPages>".toUpperCase()) + new String("<NoOfPages>".toUpperCase()).length()
				 ,this.ParseString.indexOf("</NoOfPages>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			// Here LockByUser is parsed as a short, while getCabinetProperty keeps it as text.
			versionProp.m_nLockByUser			= Short.parseShort(this.CopyString.substring(this.ParseString.indexOf("<LockByUser>".toUpperCase()) + new String("<LockByUser>".toUpperCase()).length()
				 ,this.ParseString.indexOf("</LockByUser>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
		versionProp.m_cLockFlag				= (new String(this.CopyString.substring(this.ParseString.indexOf("<LockFlag>".toUpperCase()) + new String("<LockFlag>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</LockFlag>".toUpperCase())))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		short	count					= (short)getNoOfFields("AnnotationGroup");
		versionProp.m_vAnnotationList	= this.getAnnotationGroupList(count , 0);

		count					= (short)getNoOfFields("Attachment");
		versionProp.m_vAttachmentList	= this.getAttachment(count , 0);

	return versionProp;


	}

	/**
	 * Reads noOfRecords consecutive Version blocks in order. Zero gives an empty Vector, and a
	 * negative count makes the Vector constructor throw IllegalArgumentException. noOfRecords must
	 * not exceed the number of blocks present.
	 */
	public Vector getVersionList(short noOfRecords)
	{
		Vector		versionList	= new Vector(noOfRecords);
        int			BeginPos 	= 0;
        int			EndPos		= 0;
		// BeginPos starts at the first Version tag, and every later search runs forward from it.
		BeginPos 	= this.ParseString.indexOf("<Version>".toUpperCase(),BeginPos);

		for(int i = 0;i < noOfRecords;i++)
		{

			// EndPos points just past this block's closing Version tag and marks where the block
			// ends.
			EndPos	= this.ParseString.indexOf("</Version>".toUpperCase(),BeginPos) + new String("</Version>".toUpperCase()).length();



		JPDBVersionProperty	versionProp	= new JPDBVersionProperty();

		// These fields are not bounded by EndPos and have no catch, so every block must carry
		// DocumentIndex and ParentFolderIndex.
		versionProp.m_nDocIndex 				= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<DocumentIndex>".toUpperCase(),BeginPos) + new String("<DocumentIndex>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</DocumentIndex>".toUpperCase(),BeginPos)));

		versionProp.m_nParentFolderIndex		= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<ParentFolderIndex>".toUpperCase(),BeginPos) + new String("<ParentFolderIndex>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</ParentFolderIndex>".toUpperCase(),BeginPos)));
		try
		{
			versionProp.m_bdVersionNo 			= new BigDecimal(this.CopyString.substring(this.ParseString.indexOf("<VersionNo>".toUpperCase(),BeginPos) + new String("<VersionNo>".toUpperCase()).length()
					,this.ParseString.indexOf("</VersionNo>".toUpperCase(),BeginPos)));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			int	startPos	= this.ParseString.indexOf("<VersionComment>".toUpperCase(),BeginPos);
			// Optional fields are read only when their tag starts before EndPos, so a tag from a
			// later version is not taken into this one.
			if(startPos < EndPos)
			{
			versionProp.m_strVersionComment		= new String(this.CopyString.substring(this.ParseString.indexOf("<VersionComment>".toUpperCase(),BeginPos) + new String("<VersionComment>".toUpperCase()).length()
				,this.ParseString.indexOf("</VersionComment>".toUpperCase(),BeginPos)));
			}
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			int	startPos	= this.ParseString.indexOf("<CreationDateTime>".toUpperCase(),BeginPos);
			if(startPos < EndPos)
			{
			versionProp.m_strCreationDateTime 	= new String(this.CopyString.substring(this.ParseString.indexOf("<CreationDateTime>".toUpperCase(),BeginPos) + new String("<CreationDateTime>".toUpperCase()).length()
				,this.ParseString.indexOf("</CreationDateTime>".toUpperCase(),BeginPos)));
			}
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			int	startPos	= this.ParseString.indexOf("<Name>".toUpperCase(),BeginPos);
			if(startPos < EndPos)
			{
			versionProp.m_strName					= new String(this.CopyString.substring(this.ParseString.indexOf("<Name>".toUpperCase(),BeginPos) + new String("<Name>".toUpperCase()).length()
				,this.ParseString.indexOf("</Name>".toUpperCase(),BeginPos)));
			}
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			int	startPos	= this.ParseString.indexOf("<Owner>".toUpperCase(),BeginPos);
			if(startPos < EndPos)
			{
			versionProp.m_strOwner					= new String(this.CopyString.substring(this.ParseString.indexOf("<Owner>".toUpperCase(),BeginPos) + new String("<Owner>".toUpperCase()).length()
				,this.ParseString.indexOf("</Owner>".toUpperCase(),BeginPos)));
			}
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			int	startPos	= this.ParseString.indexOf("<CreatedByUser>".toUpperCase(),BeginPos);
			if(startPos < EndPos)
			{
			versionProp.m_strCreatedByUser		= new String(this.CopyString.substring(this.ParseString.indexOf("<CreatedByUser>".toUpperCase(),BeginPos) + new String("<CreatedByUser>".toUpperCase()).length()
				,this.ParseString.indexOf("</CreatedByUser>".toUpperCase(),BeginPos)));
			}
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}

		// This is reset for each version so that an ISIndex from the previous block is never
		// reused.
		String	isIndex	= "";
		try
		{
			int	startPos	= this.ParseString.indexOf("<ISIndex>".toUpperCase(),BeginPos);
			if(startPos < EndPos)
			{
			isIndex					= this.CopyString.substring(this.ParseString.indexOf("<ISIndex>".toUpperCase(),BeginPos) + new String("<ISIndex>".toUpperCase()).length()
				 ,this.ParseString.indexOf("</ISIndex>".toUpperCase(),BeginPos));
			}

		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			StringTokenizer st 	= new StringTokenizer(isIndex,"#");
			if(st.hasMoreTokens())
				versionProp.m_nImageIndex   	= Integer.parseInt(st.nextToken());
			if(st.hasMoreTokens())
				versionProp.m_nVolumeIndex  	= Integer.parseInt(st.nextToken());
		}
		catch(NumberFormatException nfe)
		{
		}

		try
		{
			int	startPos	= this.ParseString.indexOf("<CreatedByAppName>".toUpperCase(),BeginPos);
			if(startPos < EndPos)
			{
			versionProp.m_strCreatedByAppName	= new String(this.CopyString.substring(this.ParseString.indexOf("<CreatedByAppName>".toUpperCase(),BeginPos) + new String("<CreatedByAppName>".toUpperCase()).length()
				,this.ParseString.indexOf("</CreatedByAppName>".toUpperCase(),BeginPos)));
			}
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
		versionProp.m_nDocumentSize			= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<DocumentSize>".toUpperCase(),BeginPos) + new String("<DocumentSize>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</DocumentSize>".toUpperCase(),BeginPos)));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			versionProp.m_nNoOfPages			= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<NoOfPages>".toUpperCase(),BeginPos) + new String("<NoOfPages>".toUpperCase()).length()
				 ,this.ParseString.indexOf("</NoOfPages>".toUpperCase(),BeginPos)));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			versionProp.m_nLockByUser			= Short.parseShort(this.CopyString.substring(this.ParseString.indexOf("<LockByUser>".toUpperCase(),BeginPos) + new String("<LockByUser>".toUpperCase()).length()
				 ,this.ParseString.indexOf("</LockByUser>".toUpperCase(),BeginPos)));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
		versionProp.m_cLockFlag				= (new String(this.CopyString.substring(this.ParseString.indexOf("<LockFlag>".toUpperCase(),BeginPos) + new String("<LockFlag>".toUpperCase()).length()
			 ,this.ParseString.indexOf("</LockFlag>".toUpperCase(),BeginPos)))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		// startPos keeps this block's start and BeginPos moves past its closing tag. The
		// annotation and attachment counts therefore cover only this block, and the next iteration
		// searches after it.
		int	startPos	= BeginPos;
		BeginPos		= EndPos;
		short	count					= (short)getNoOfFields("AnnotationGroup",startPos,BeginPos);
		versionProp.m_vAnnotationList	= this.getAnnotationGroupList(count , BeginPos);

		count					= (short)getNoOfFields("Attachment",startPos,BeginPos);
		versionProp.m_vAttachmentList	= this.getAttachment(count , BeginPos);

		versionList.addElement(versionProp);

		}

		return versionList;
	}

	/**
	 * Builds keyword properties from the first occurrence of each tag, followed by its aliases.
	 */
	public JPDBKeywordProperty getKeywordProperty()
	{
		JPDBKeywordProperty keywordProp	= new JPDBKeywordProperty();

		try
		{
			keywordProp.m_nKeywordIndex 	= Integer.parseInt(this.CopyString.substring(this.ParseString.indexOf("<KeywordIndex>".toUpperCase()) + new String("<KeywordIndex>".toUpperCase()).length() ,this.ParseString.indexOf("</KeywordIndex>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			// GroupIndex is parsed as a short, so values outside -32768..32767 throw
			// NumberFormatException that is not caught.
			keywordProp.m_nGroupId			= Short.parseShort(this.CopyString.substring(this.ParseString.indexOf("<GroupIndex>".toUpperCase()) + new String("<GroupIndex>".toUpperCase()).length() ,this.ParseString.indexOf("</GroupIndex>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		try
		{
			keywordProp.m_strKeywordValue	= new String(this.CopyString.substring(this.ParseString.indexOf("<KeywordValue>".toUpperCase()) + new String("<KeywordValue>".toUpperCase()).length() ,this.ParseString.indexOf("</KeywordValue>".toUpperCase())));
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}

		try
		{
			keywordProp.m_cAuthorizationFlag= (new String(this.CopyString.substring(this.ParseString.indexOf("<AuthorizationFlag>".toUpperCase()) + new String("<AuthorizationFlag>".toUpperCase()).length() ,this.ParseString.indexOf("</AuthorizationFlag>".toUpperCase())))).charAt(0);
		}
		catch(StringIndexOutOfBoundsException sio)
		{
		}
		// When there are no Alias tags nothing is added. Otherwise the first alias is read with
		// getFirstValueOf before any call to getNextValueOf.
		int	noOfAlias	= getNoOfFields("Alias");
		if(noOfAlias > 0)
		{
			keywordProp.m_vAliases.addElement(this.getFirstValueOf("Alias"));
			for(int i=1;i<noOfAlias;i++)
			{
				keywordProp.m_vAliases.addElement(this.getNextValueOf("Alias"));
			}
		}
		return keywordProp;
	}
}
