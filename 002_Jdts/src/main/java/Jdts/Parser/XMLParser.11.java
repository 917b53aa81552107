package Jdts.Parser;
import Jdts.DataObject.JPDBApplicationProperty;
import Jdts.DataObject.JPDBAuditLog;
import Jdts.DataObject.JPDBISAddress;
import Jdts.DataObject.JPDBISIdPath;
import Jdts.DataObject.JPDBISSite;
import Jdts.DataObject.JPDBIdValues;
import Jdts.DataObject.JPDBUserGroupACL;
import java.util.Vector;

/**
 * Reads records from tagged text by plain string search, not a full XML parse. Tags are found in
 * upper case in ParseString, but values are cut from CopyString at the same offsets. ParseString
 * must therefore be an upper-cased CopyString of the same length, because toUpperCase can lengthen
 * some characters and shift every later offset. Both fields are null until assigned, so any read
 * before that throws NullPointerException.
 */
public class XMLParser {
	private String							ParseString	= null;
	private String							CopyString	= null;

	/**
	 * Reads the field id/value pairs, starting the search at StartPos.
	 */
	public Vector getDataList(int StartPos, short NoOfFields) {
		// Capacity is the expected count. A negative count makes the Vector constructor throw
		// IllegalArgumentException, and zero returns an empty list.
		Vector dataList = new Vector(NoOfFields);
		int BeginPos = StartPos;
		int EndPos = 0;
		// With no FIELD tag at or after StartPos, BeginPos is -1, which indexOf treats as 0, so
		// the search runs from the start of the text.
		BeginPos = ParseString.indexOf("<Field>".toUpperCase(), BeginPos);

		for (int i = 0; i < NoOfFields; i++) {
			JPDBIdValues dataProp = new JPDBIdValues();

			// EndPos is just past this record's closing tag and becomes the next record's
			// BeginPos. If the closing tag is missing, indexOf returns -1 and EndPos is 7 (-1 +
			// 8), so the next record is searched again from near the start of the text.
			EndPos = ParseString.indexOf("</Field>".toUpperCase(), BeginPos) + (new String("</Field>".toUpperCase()).length());

			try {
				// Only StringIndexOutOfBoundsException is caught. Empty or non-numeric text throws
				// NumberFormatException out of the method. This numeric field has no EndPos check,
				// so it takes the first IndexId tag at or after BeginPos, even one past this
				// record.
				dataProp.Id = Integer.parseInt(CopyString.substring(ParseString.indexOf("<IndexId>".toUpperCase(), BeginPos) + (new String("<IndexId>".toUpperCase()).length()), ParseString
						.indexOf("</IndexId>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				// The start tag must come before EndPos, so a record without IndexValue does not
				// take the next record's value. The field then keeps the value the new object
				// starts with.
				int E = ParseString.indexOf("<IndexValue>".toUpperCase(), BeginPos);
				if (E < EndPos)
					dataProp.Value = new String(CopyString.substring(ParseString.indexOf("<IndexValue>".toUpperCase(), BeginPos) + (new String("<IndexValue>".toUpperCase()).length()),
							ParseString.indexOf("</IndexValue>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}

			// One element is added per pass even if none of its fields were found, so the list
			// size always equals NoOfFields.
			dataList.addElement(dataProp);

			// Records are read strictly in order, and each one's fields are searched from its own
			// start.
			BeginPos = EndPos;
		}
		return dataList;
	}

	/**
	 * Reads the audit log entries.
	 */

	public Vector getAuditLog(short noOfEntries) {
		// A negative noOfEntries throws IllegalArgumentException here, and zero returns an empty
		// list.
		Vector auditList = new Vector(noOfEntries);
		int BeginPos = 0;
		int EndPos = 0;
		BeginPos = ParseString.indexOf("<AuditLog>".toUpperCase(), BeginPos);

		for (int i = 0; i < noOfEntries; i++) {
			JPDBAuditLog auditLog = new JPDBAuditLog();

			EndPos = ParseString.indexOf("</AuditLog>".toUpperCase(), BeginPos) + (new String("</AuditLog>".toUpperCase()).length());

			try {
				int E = ParseString.indexOf("<ObjectType>".toUpperCase(), BeginPos);
				// Only the first character of ObjectType is kept. Empty content makes charAt(0)
				// throw StringIndexOutOfBoundsException, which is caught, so the field is left as
				// the object starts.
				if (E < EndPos)
					auditLog.m_cObjectType = CopyString.substring(ParseString.indexOf("<ObjectType>".toUpperCase(), BeginPos) + (new String("<ObjectType>".toUpperCase()).length()), ParseString.indexOf("</ObjectType>"
							.toUpperCase(), BeginPos)).charAt(0);
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				// ActionId, ActionLogId and ObjectIndex are not checked against EndPos. Each reads
				// the first matching tag at or after BeginPos.
				auditLog.m_nActionId = Integer.parseInt(CopyString.substring(ParseString.indexOf("<ActionId>".toUpperCase(), BeginPos) + (new String("<ActionId>".toUpperCase()).length()), ParseString
						.indexOf("</ActionId>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				auditLog.m_nActionLogId = Integer.parseInt(CopyString.substring(ParseString.indexOf("<ActionLogId>".toUpperCase(), BeginPos) + (new String("<ActionLogId>".toUpperCase()).length()), ParseString
						.indexOf("</ActionLogId>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				auditLog.m_nObjectIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf("<ObjectIndex>".toUpperCase(), BeginPos) + (new String("<ObjectIndex>".toUpperCase()).length()), ParseString
						.indexOf("</ObjectIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<ActionDateTime>".toUpperCase(), BeginPos);
				if (E < EndPos)
					auditLog.m_strActionDateTime = CopyString.substring(ParseString.indexOf("<ActionDateTime>".toUpperCase(), BeginPos) + (new String("<ActionDateTime>".toUpperCase()).length()), ParseString
							.indexOf("</ActionDateTime>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<NewValue>".toUpperCase(), BeginPos);
				if (E < EndPos)
					auditLog.m_strNewValue = CopyString.substring(ParseString.indexOf("<NewValue>".toUpperCase(), BeginPos) + (new String("<NewValue>".toUpperCase()).length()), ParseString
							.indexOf("</NewValue>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<ObjectName>".toUpperCase(), BeginPos);
				if (E < EndPos)
					auditLog.m_strObjectName = CopyString.substring(ParseString.indexOf("<ObjectName>".toUpperCase(), BeginPos) + (new String("<ObjectName>".toUpperCase()).length()), ParseString
							.indexOf("</ObjectName>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<OldValue>".toUpperCase(), BeginPos);
				if (E < EndPos)
					auditLog.m_strOldValue = CopyString.substring(ParseString.indexOf("<OldValue>".toUpperCase(), BeginPos) + (new String("<OldValue>".toUpperCase()).length()), ParseString
							.indexOf("</OldValue>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				// Short.parseShort accepts only -32768 to 32767. Anything else throws
				// NumberFormatException out of the method.
				auditLog.m_nUserIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<UserIndex>".toUpperCase(), BeginPos) + (new String("<UserIndex>".toUpperCase()).length()), ParseString
						.indexOf("</UserIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<UserName>".toUpperCase(), BeginPos);
				if (E < EndPos)
					auditLog.m_strUserName = CopyString.substring(ParseString.indexOf("<UserName>".toUpperCase(), BeginPos) + (new String("<Name>".toUpperCase()).length()),
							ParseString.indexOf("</Name>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<ObjectName>".toUpperCase(), BeginPos);
				if (E < EndPos)
					auditLog.m_strObjectName = CopyString.substring(ParseString.indexOf("<ObjectName>".toUpperCase(), BeginPos) + (new String("<ObjectName>".toUpperCase()).length()), ParseString
							.indexOf("</ObjectName>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException E) {
			}

			// BeginPos moves past this entry's closing tag before the next pass.
			BeginPos = EndPos;

			auditList.addElement(auditLog);
		}
		return auditList;
	}

	/**
	 * Reads a single application property.
	 */

	public JPDBApplicationProperty getApplicationProperty() {
		JPDBApplicationProperty applProp = new JPDBApplicationProperty();
		int NoOfBytesInIcon = 0;
		try {
			NoOfBytesInIcon = Integer.parseInt(CopyString.substring(ParseString.indexOf("<NoOfBytesInIcon>".toUpperCase()) + (new String("<NoOfBytesInIcon>".toUpperCase()).length()), ParseString
					.indexOf("</NoOfBytesInIcon>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException E) {
		}
		try {
			applProp.m_strApplicationIcon = new String(CopyString.substring(ParseString.indexOf("<ApplicationIcon>".toUpperCase()) + (new String("<ApplicationIcon>".toUpperCase()).length()),
					ParseString.indexOf("</ApplicationIcon>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException E) {
		}
		try {
			applProp.m_nCreatedByApp = Integer.parseInt(CopyString.substring(ParseString.indexOf("<CreatedByApp>".toUpperCase()) + (new String("<CreatedByApp>".toUpperCase()).length()), ParseString
					.indexOf("</CreatedByApp>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException E) {
		}
		try {
			applProp.m_strCreatedByAppName = new String(CopyString.substring(ParseString.indexOf("<CreatedByAppName>".toUpperCase()) + (new String("<CreatedByAppName>".toUpperCase()).length()),
					ParseString.indexOf("</CreatedByAppName>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException E) {
		}
		return applProp;
	}

	/**
	 * Reads the application properties.
	 */

	public Vector getApplicationList(short NoOfApplications) {
		// A negative NoOfApplications throws IllegalArgumentException here, and zero returns an
		// empty list.
		Vector applList = new Vector(NoOfApplications);
		int BeginPos = 0;
		int EndPos = 0;
		BeginPos = ParseString.indexOf("<Application>".toUpperCase(), BeginPos);

		for (int i = 0; i < NoOfApplications; i++) {
			JPDBApplicationProperty applProp = new JPDBApplicationProperty();

			EndPos = ParseString.indexOf("</Application>".toUpperCase(), BeginPos) + (new String("</Application>".toUpperCase()).length());

			int NoOfBytesInIcon = 0;
			try {
				NoOfBytesInIcon = Integer.parseInt(CopyString.substring(ParseString.indexOf("<NoOfBytesInIcon>".toUpperCase(), BeginPos) + (new String("<NoOfBytesInIcon>".toUpperCase()).length()),
						ParseString.indexOf("</NoOfBytesInIcon>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				applProp.m_strApplicationIcon = new String(CopyString.substring(ParseString.indexOf("<ApplicationIcon>".toUpperCase(), BeginPos) + (new String("<ApplicationIcon>".toUpperCase())
						.length()), ParseString.indexOf("</ApplicationIcon>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				applProp.m_nCreatedByApp = Integer
						.parseInt(CopyString.substring(ParseString.indexOf("<CreatedByApp>".toUpperCase(), BeginPos) + (new String("<CreatedByApp>".toUpperCase()).length()), ParseString.indexOf(
								"</CreatedByApp>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			// Only CreatedByAppName is bounded by EndPos in this record. The icon and CreatedByApp
			// fields take the next matching tag from BeginPos.
			try {
				int E = ParseString.indexOf("<CreatedByAppName>".toUpperCase(), BeginPos);
				if (E < EndPos)
					applProp.m_strCreatedByAppName = new String(CopyString.substring(ParseString.indexOf("<CreatedByAppName>".toUpperCase(), BeginPos)
							+ (new String("<CreatedByAppName>".toUpperCase()).length()), ParseString.indexOf("</CreatedByAppName>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}

			BeginPos = EndPos;

			applList.addElement(applProp);
		}
		return applList;
	}

	/**
	 * Reads the user/group access control entries.
	 */

	public Vector getUserGroupACLList(short NoOfACLs) {
		Vector UserGroupList = new Vector(NoOfACLs);
		int BeginPos = 0;
		int EndPos = 0;
		BeginPos = ParseString.indexOf("<UserGroupACL>".toUpperCase(), BeginPos);

		for (int i = 0; i < NoOfACLs; i++) {
			JPDBUserGroupACL ugAclProp = new JPDBUserGroupACL();

			EndPos = ParseString.indexOf("</UserGroupACL>".toUpperCase(), BeginPos) + (new String("</UserGroupACL>".toUpperCase()).length());

			try {
				// The UserGroupIndex value is stored in m_nObjectIndex, and its range is that of a
				// short.
				ugAclProp.m_nObjectIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<UserGroupIndex>".toUpperCase(), BeginPos)
						+ (new String("<UserGroupIndex>".toUpperCase()).length()), ParseString.indexOf("</UserGroupIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<UserGroupName>".toUpperCase(), BeginPos);
				if (E < EndPos)
					ugAclProp.m_strObjectName = new String(CopyString.substring(ParseString.indexOf("<UserGroupName>".toUpperCase(), BeginPos)
							+ (new String("<UserGroupName>".toUpperCase()).length()), ParseString.indexOf("</UserGroupName>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				// As with ObjectType, only the first character of UserGroupType is stored.
				int E = ParseString.indexOf("<UserGroupType>".toUpperCase(), BeginPos);
				if (E < EndPos)
					ugAclProp.m_cObjectType = new String(CopyString.substring(ParseString.indexOf("<UserGroupType>".toUpperCase(), BeginPos)
							+ (new String("<UserGroupType>".toUpperCase()).length()), ParseString.indexOf("</UserGroupType>".toUpperCase(), BeginPos))).charAt(0);
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<Rights>".toUpperCase(), BeginPos);
				if (E < EndPos)
					ugAclProp.m_strRights = new String(CopyString.substring(ParseString.indexOf("<Rights>".toUpperCase(), BeginPos) + (new String("<Rights>".toUpperCase()).length()), ParseString
							.indexOf("</Rights>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			UserGroupList.addElement(ugAclProp);

			BeginPos = EndPos;
		}
		return UserGroupList;
	}

	/**
	 * Reads the site properties.
	 */

	public Vector getISSiteList(short NoOfSites) {
		Vector siteList = new Vector(NoOfSites);
		int BeginPos = 0;
		int EndPos = 0;
		BeginPos = ParseString.indexOf("<ISSite>".toUpperCase(), BeginPos);

		for (int i = 0; i < NoOfSites; i++) {
			JPDBISSite siteProp = new JPDBISSite();

			EndPos = ParseString.indexOf("</ISSite>".toUpperCase(), BeginPos) + (new String("</ISSite>".toUpperCase()).length());

			try {
				// A site Id is parsed as a short, while an ISIdPath Id below is parsed as an int.
				siteProp.m_nId = Short.parseShort(CopyString.substring(ParseString.indexOf("<Id>".toUpperCase(), BeginPos) + (new String("<Id>".toUpperCase()).length()), ParseString.indexOf("</Id>"
						.toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<Path>".toUpperCase(), BeginPos);
				if (E < EndPos)
					siteProp.m_strPath = new String(CopyString.substring(ParseString.indexOf("<Path>".toUpperCase(), BeginPos) + (new String("<Path>".toUpperCase()).length()), ParseString.indexOf(
							"</Path>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				siteProp.m_nPortId = Short.parseShort(CopyString.substring(ParseString.indexOf("<PortId>".toUpperCase(), BeginPos) + (new String("<PortId>".toUpperCase()).length()), ParseString.indexOf(
						"</PortId>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<DefaultVolPath>".toUpperCase(), BeginPos);
				if (E < EndPos)
					siteProp.m_strDefaultVolPath = new String(CopyString.substring(ParseString.indexOf("<DefaultVolPath>".toUpperCase(), BeginPos)
							+ (new String("<DefaultVolPath>".toUpperCase()).length()), ParseString.indexOf("</DefaultVolPath>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}

			BeginPos = EndPos;

			siteList.addElement(siteProp);
		}
		return siteList;
	}

	/**
	 * Reads the id/path pairs.
	 */

	public Vector getISIdPathList(int NoOfVolBlocks) {
		Vector volBlockList = new Vector(NoOfVolBlocks);
		int BeginPos = 0;
		int EndPos = 0;
		BeginPos = ParseString.indexOf("<ISIdPath>".toUpperCase(), BeginPos);

		for (int i = 0; i < NoOfVolBlocks; i++) {
			JPDBISIdPath volBlockProp = new JPDBISIdPath();

			EndPos = ParseString.indexOf("</ISIdPath>".toUpperCase(), BeginPos) + (new String("</ISIdPath>".toUpperCase()).length());

			try {
				// The Id is parsed with Integer.parseInt, so values beyond the short range are
				// accepted here.
				volBlockProp.m_nId = Integer.parseInt(CopyString.substring(ParseString.indexOf("<Id>".toUpperCase(), BeginPos) + (new String("<Id>".toUpperCase()).length()), ParseString.indexOf("</Id>"
						.toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<Path>".toUpperCase(), BeginPos);
				if (E < EndPos)
					volBlockProp.m_strPath = new String(CopyString.substring(ParseString.indexOf("<Path>".toUpperCase(), BeginPos) + (new String("<Path>".toUpperCase()).length()), ParseString.indexOf(
							"</Path>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}

			BeginPos = EndPos;

			volBlockList.addElement(volBlockProp);
		}
		return volBlockList;
	}

	/**
	 * Reads the address entries.
	 */

	public Vector getISAddressList(short NoOfAddresss) {
		Vector addressList = new Vector(NoOfAddresss);
		int BeginPos = 0;
		int EndPos = 0;
		BeginPos = ParseString.indexOf("<ISAddress>".toUpperCase(), BeginPos);

		for (int i = 0; i < NoOfAddresss; i++) {
			JPDBISAddress addressProp = new JPDBISAddress();

			EndPos = ParseString.indexOf("</ISAddress>".toUpperCase(), BeginPos) + (new String("</ISAddress>".toUpperCase()).length());

			try {
				addressProp.m_nId = Short.parseShort(CopyString.substring(ParseString.indexOf("<Id>".toUpperCase(), BeginPos) + (new String("<Id>".toUpperCase()).length()), ParseString.indexOf("</Id>"
						.toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<Path>".toUpperCase(), BeginPos);
				if (E < EndPos)
					addressProp.m_strPath = new String(CopyString.substring(ParseString.indexOf("<Path>".toUpperCase(), BeginPos) + (new String("<Path>".toUpperCase()).length()), ParseString.indexOf(
							"</Path>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				int E = ParseString.indexOf("<Address>".toUpperCase(), BeginPos);
				if (E < EndPos)
					addressProp.m_strAddress = new String(CopyString.substring(ParseString.indexOf("<Address>".toUpperCase(), BeginPos) + (new String("<Address>".toUpperCase()).length()), ParseString
							.indexOf("</Address>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				// PortId is kept as text here, while getISSiteList parses it as a short.
				int E = ParseString.indexOf("<PortId>".toUpperCase(), BeginPos);
				if (E < EndPos)
					addressProp.m_strPort = new String(CopyString.substring(ParseString.indexOf("<PortId>".toUpperCase(), BeginPos) + (new String("<PortId>".toUpperCase()).length()), ParseString.indexOf(
							"</PortId>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}
			try {
				// The EndPos check only bounds where SMSType is looked for. Non-numeric text still
				// throws NumberFormatException.
				int E = ParseString.indexOf("<SMSType>".toUpperCase(), BeginPos);
				if (E < EndPos)
					addressProp.m_strType = Short.parseShort(CopyString.substring(ParseString.indexOf("<SMSType>".toUpperCase(), BeginPos) + (new String("<SMSType>".toUpperCase()).length()),
							ParseString.indexOf("</SMSType>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException E) {
			}

			BeginPos = EndPos;

			addressList.addElement(addressProp);
		}
		return addressList;
	}

}
