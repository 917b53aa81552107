package Jdts.Parser;
import Jdts.DataObject.JPDBKeywordProperty;
import Jdts.DataObject.JPDBSearchProperty;
import Jdts.DataObject.JPDBServiceProperty;
import java.util.Vector;

public class XMLParser {

	private String ParseString = null;
	private String CopyString = null;

	public JPDBSearchProperty getSearchProperty() {
		JPDBSearchProperty searchProp = new JPDBSearchProperty();

		try { // Get the folder Id list

			int noOfFolders = getNoOfFields("LookInFolder");
			if (noOfFolders != 0) {
				StringBuffer strBuffer = new StringBuffer();
				strBuffer.append(getFirstValueOf("LookInFolder"));
				strBuffer.append("#");
				for (int i = 1; i < noOfFolders; i++) {
					strBuffer.append(getNextValueOf("LookInFolder"));
					strBuffer.append("#");
				}
				searchProp.m_strFolderIdList = strBuffer.toString();
			} else {
				searchProp.m_strFolderIdList = "";
			}

		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Add Sub Folder Flag
			searchProp.m_cAddSubFolderFlag = new String(CopyString.substring(
					ParseString.indexOf("<IncludeSubFolder>".toUpperCase())
							+ new String("<IncludeSubFolder>".toUpperCase())
									.length(), ParseString.indexOf("</IncludeSubFolder>"
					.toUpperCase()))).charAt(0);
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Name Criteria
			String strName = new String(CopyString.substring(ParseString
					.indexOf("<Name>".toUpperCase())
					+ new String("<Name>".toUpperCase()).length(), ParseString
					.indexOf("</Name>".toUpperCase())));
			searchProp.m_strName = convertToSQLString(strName);
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Owner Criteria
			String strOwner = new String(CopyString.substring(ParseString
					.indexOf("<Owner>".toUpperCase())
					+ new String("<Owner>".toUpperCase()).length(), ParseString
					.indexOf("</Owner>".toUpperCase())));
			searchProp.m_strOwner = convertToSQLString(strOwner);
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Date Created Criteria
			searchProp.m_strCreatedDateTimeCriteria = new String(
					CopyString.substring(ParseString.indexOf("<CreationDateRange>"
							.toUpperCase())
							+ new String("<CreationDateRange>".toUpperCase())
									.length(), ParseString.indexOf("</CreationDateRange>"
							.toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Expiry Date Criteria
			searchProp.m_strExpiryDateTimeCriteria = new String(
					CopyString.substring(ParseString.indexOf("<ExpiryDateRange>"
							.toUpperCase())
							+ new String("<ExpiryDateRange>".toUpperCase())
									.length(), ParseString.indexOf("</ExpiryDateRange>"
							.toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Last Accessed Date Criteria
			searchProp.m_strAccessDateTimeCriteria = new String(
					CopyString.substring(ParseString.indexOf("<AccessDateRange>"
							.toUpperCase())
							+ new String("<AccessDateRange>".toUpperCase())
									.length(), ParseString.indexOf("</AccessDateRange>"
							.toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Date Revised Criteria
			searchProp.m_strRevisedDateTimeCriteria = new String(
					CopyString.substring(ParseString.indexOf("<RevisedDateRange>"
							.toUpperCase())
							+ new String("<RevisedDateRange>".toUpperCase())
									.length(), ParseString.indexOf("</RevisedDateRange>"
							.toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Selected DDIs

			int start = ParseString.indexOf("<DataDefinitions>".toUpperCase());
			int end = ParseString.indexOf("</DataDefinitions>".toUpperCase());
			int noOfDataDefIndex = getNoOfFields("DataDefIndex", start, end);
			if (noOfDataDefIndex != 0) {
				StringBuffer strBuffer = new StringBuffer();
				strBuffer.append(getFirstValueOf("DataDefIndex"));
				strBuffer.append(",");

				for (int i = 1; i < noOfDataDefIndex; i++) {
					strBuffer.append(getNextValueOf("DataDefIndex"));
					strBuffer.append(",");
				}
				searchProp.m_strDDIList = strBuffer.toString();
			} else {
				searchProp.m_strDDIList = "";
			}

		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get DD Criteria

			int noOfDef = getNoOfFields("DataDefCriteria");
			int BeginPos = ParseString.indexOf("<DataDefCriterion>".toUpperCase())
					+ new String("<DataDefCriterion>".toUpperCase()).length();
			searchProp.m_nSearchOnDDI = Integer.parseInt(CopyString.substring(ParseString
					.indexOf("<DataDefIndex>".toUpperCase(), BeginPos)
					+ new String("<DataDefIndex>".toUpperCase()).length(), ParseString
					.indexOf("</DataDefIndex>".toUpperCase(), BeginPos)));
			if (noOfDef > 0) {
				StringBuffer strBuffer = new StringBuffer();
				for (int i = 0; i < noOfDef; i++) {
					strBuffer.append(searchProp.m_nSearchOnDDI);
					strBuffer.append("ÿ");
					strBuffer.append(Integer.parseInt(CopyString.substring(ParseString
							.indexOf("<IndexId>".toUpperCase(), BeginPos)
							+ new String("<IndexId>".toUpperCase()).length(), ParseString
							.indexOf("</IndexId>".toUpperCase(), BeginPos))));
					strBuffer.append("ÿ");
					strBuffer.append(CopyString.substring(ParseString.indexOf(
							"<Operator>".toUpperCase(), BeginPos)
							+ new String("<Operator>".toUpperCase()).length(), ParseString
							.indexOf("</Operator>".toUpperCase(), BeginPos)));
					strBuffer.append("ÿ");
					String value = CopyString.substring(ParseString.indexOf(
							"<IndexValue>".toUpperCase(), BeginPos)
							+ new String("<IndexValue>".toUpperCase()).length(), ParseString
							.indexOf("</IndexValue>".toUpperCase(), BeginPos));
					// replace * wildcards by %
					strBuffer.append(value.replace('*','%'));
					strBuffer.append("ÿ");
					strBuffer.append(CopyString.substring(ParseString.indexOf(
							"<JoinCondition>".toUpperCase(), BeginPos)
							+ new String("<JoinCondition>".toUpperCase())
									.length(), ParseString.indexOf("</JoinCondition>"
							.toUpperCase(), BeginPos)));
					strBuffer.append(",");
					BeginPos = ParseString.indexOf("</DataDefCriteria>".toUpperCase(),
							BeginPos)
							+ new String("</DataDefCriteria>".toUpperCase())
									.length();
				}
				searchProp.m_strDDSearchCriteria = strBuffer.toString();
			} else {
				searchProp.m_strDDSearchCriteria = "";
			}

		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Search Scope
			searchProp.m_nSearchScope = Short.parseShort(CopyString.substring(ParseString
					.indexOf("<SearchScope>".toUpperCase())
					+ new String("<SearchScope>".toUpperCase()).length(), ParseString
					.indexOf("</SearchScope>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try {
			int BeginPos = ParseString.indexOf("<PreviousList>".toUpperCase());
			int EndPos = ParseString.indexOf("</PreviousList>".toUpperCase());
			int noOfDoc = getNoOfFields("Document", BeginPos, EndPos);
			if (noOfDoc > 0) {
				StringBuffer previousList = new StringBuffer();
				for (int i = 0; i < noOfDoc; i++) {
					EndPos = ParseString.indexOf("</Document>".toUpperCase(),
							BeginPos)
							+ new String("</Document>".toUpperCase())
									.length();
					previousList.append(CopyString.substring(ParseString
							.indexOf("<Index>".toUpperCase(), BeginPos)
							+ new String("<Index>".toUpperCase()).length(), ParseString
							.indexOf("</Index>".toUpperCase(), BeginPos)));
					previousList.append("#");
					previousList.append(CopyString.substring(ParseString.indexOf(
							"<ParentFolderIndex>".toUpperCase(), BeginPos)
							+ new String("<ParentFolderIndex>".toUpperCase())
									.length(), ParseString.indexOf(
							"</ParentFolderIndex>".toUpperCase(), BeginPos)));
					previousList.append("#");
					previousList.append(CopyString.substring(ParseString.indexOf(
							"<ReferenceFlag>".toUpperCase(), BeginPos)
							+ new String("<ReferenceFlag>".toUpperCase())
									.length(), ParseString.indexOf(
							"</ReferenceFlag>".toUpperCase(), BeginPos)));
					previousList.append(",");
					BeginPos = EndPos;
				}
				searchProp.m_strPrevFolderList = previousList.toString();
			} else {
				searchProp.m_strPrevFolderList = "";
			}
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Order By Criteria
			searchProp.m_nOrderBy = Integer.parseInt(CopyString.substring(ParseString
					.indexOf("<OrderBy>".toUpperCase())
					+ new String("<OrderBy>".toUpperCase()).length(), ParseString
					.indexOf("</OrderBy>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Search On Alias Flag
			searchProp.m_cAliasFlag = new String(CopyString.substring(ParseString
					.indexOf("<SearchOnAlias>".toUpperCase())
					+ new String("<SearchOnAlias>".toUpperCase()).length(),
					ParseString.indexOf("</SearchOnAlias>".toUpperCase())))
					.charAt(0);
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get the selected Keywords list

			StringBuffer strBuffer = new StringBuffer();
			int noOfKeywords = getNoOfFields("Keyword");
			if (noOfKeywords != 0) {
				strBuffer.append("(");
				strBuffer.append("'" + convertToSQLString(getFirstValueOf("Keyword")) + "'");
				for (int i = 1; i < noOfKeywords; i++) {
					strBuffer.append(",");
					strBuffer.append("'" + convertToSQLString(getNextValueOf("Keyword")) + "'");
				}
				strBuffer.append(")");
				searchProp.m_strKeywordList = strBuffer.toString();
			} else {
				searchProp.m_strKeywordList = "";
			}
		} catch (StringIndexOutOfBoundsException e) {
		}

		try { // Get Global Index Criteria
			StringBuffer strBuffer = new StringBuffer();
			int noOfIndexes = getNoOfFields("GlobalIndexCriteria");
			int BeginPos = ParseString.indexOf("<GlobalIndexCriteria>".toUpperCase())
					+ new String("<GlobalIndexCriteria>".toUpperCase()).length();
			char type = CopyString.substring(ParseString.indexOf(
					"<IndexType>".toUpperCase(), BeginPos)
					+ new String("<IndexType>".toUpperCase()).length(), ParseString
					.indexOf("</IndexType>".toUpperCase(), BeginPos)).charAt(0);

			strBuffer.append(type);
			strBuffer.append("=");
			strBuffer.append(Integer.parseInt(CopyString.substring(ParseString
					.indexOf("<IndexId>".toUpperCase(), BeginPos)
					+ new String("<IndexId>".toUpperCase()).length(), ParseString
					.indexOf("</IndexId>".toUpperCase(), BeginPos))));
			strBuffer.append("ÿ");
			strBuffer.append(CopyString.substring(ParseString.indexOf(
					"<Operator>".toUpperCase(), BeginPos)
					+ new String("<Operator>".toUpperCase()).length(), ParseString
					.indexOf("</Operator>".toUpperCase(), BeginPos)));
			strBuffer.append("ÿ");
			String value;
			value = CopyString.substring(ParseString.indexOf("<IndexValue>".toUpperCase(),
					BeginPos)
					+ new String("<IndexValue>".toUpperCase()).length(), ParseString
					.indexOf("</IndexValue>".toUpperCase(), BeginPos));
			strBuffer.append(convertToSQLString(value).replace('*','%'));

			try {
				strBuffer.append("ø");
				value = CopyString.substring(ParseString.indexOf("<JoinCondition>"
						.toUpperCase(), BeginPos)
						+ new String("<JoinCondition>".toUpperCase()).length(),
						ParseString.indexOf("</JoinCondition>".toUpperCase(), BeginPos));

				if (value.equals("")) {
					value = "OR";
				}

				strBuffer.append(value);
			} catch (StringIndexOutOfBoundsException e) {
				value = "OR";
				strBuffer.append(value);
			}
			strBuffer.append("ü");

			for (int i = 1; i < noOfIndexes; i++) {
				BeginPos = ParseString.indexOf("</GlobalIndexCriteria>".toUpperCase(),
						BeginPos)
						+ new String("</GlobalIndexCriteria>".toUpperCase()).length();
				type = CopyString.substring(ParseString.indexOf(
						"<IndexType>".toUpperCase(), BeginPos)
						+ new String("<IndexType>".toUpperCase()).length(), ParseString
						.indexOf("</IndexType>".toUpperCase(), BeginPos)).charAt(0);

				strBuffer.append(type);
				strBuffer.append("=");
				strBuffer.append(Integer.parseInt(CopyString.substring(ParseString
						.indexOf("<IndexId>".toUpperCase(), BeginPos)
						+ new String("<IndexId>".toUpperCase()).length(), ParseString
						.indexOf("</IndexId>".toUpperCase(), BeginPos))));
				strBuffer.append("ÿ");
				strBuffer.append(CopyString.substring(ParseString.indexOf(
						"<Operator>".toUpperCase(), BeginPos)
						+ new String("<Operator>".toUpperCase()).length(), ParseString
						.indexOf("</Operator>".toUpperCase(), BeginPos)));
				strBuffer.append("ÿ");
				value = CopyString.substring(ParseString.indexOf(
						"<IndexValue>".toUpperCase(), BeginPos)
						+ new String("<IndexValue>".toUpperCase()).length(), ParseString
						.indexOf("</IndexValue>".toUpperCase(), BeginPos));
				strBuffer.append(convertToSQLString(value).replace('*','%'));

				try {
					strBuffer.append("ø");
					value = CopyString.substring(ParseString.indexOf(
							"<JoinCondition>".toUpperCase(), BeginPos)
							+ new String("<JoinCondition>".toUpperCase()).length(),
							ParseString.indexOf("</JoinCondition>".toUpperCase(),
									BeginPos));
					if (value.equals("")) {
						value = "OR";
					}

					strBuffer.append(value);
				} catch (StringIndexOutOfBoundsException e) {
					value = "OR";
					strBuffer.append(value);
				}
				strBuffer.append("ü");
			}
			searchProp.m_strGlobalIndexList = strBuffer.toString();
		} catch (StringIndexOutOfBoundsException e) {
		}

		return searchProp;
	}

	public Vector getKeywordsList(short NoOfKeywords) {
		Vector keywordList = new Vector(NoOfKeywords);
		JPDBKeywordProperty keywordProp;
		int BeginPos = 0;
		int EndPos = 0;

		BeginPos = ParseString.indexOf("<KeywordProperty>".toUpperCase(), BeginPos);
		for (int i = 0; i < NoOfKeywords; i++) {
			keywordProp = new JPDBKeywordProperty();
			EndPos = ParseString.indexOf("</KeywordProperty>".toUpperCase(), BeginPos)
					+ new String("</KeywordProperty>".toUpperCase()).length();

			try {
				keywordProp.m_nKeywordIndex = Integer.parseInt(CopyString.substring(
						ParseString.indexOf("<KeywordIndex>".toUpperCase(), BeginPos)
								+ new String("<KeywordIndex>".toUpperCase()).length(),
						ParseString.indexOf("</KeywordIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}

			try {
				keywordProp.m_nGroupId = Short.parseShort(CopyString.substring(
						ParseString.indexOf("<GroupIndex>".toUpperCase())
								+ new String("<GroupIndex>".toUpperCase()).length(),
						ParseString.indexOf("</GroupIndex>".toUpperCase())));
			} catch (StringIndexOutOfBoundsException e) {
			}

			try {
				int startPos = ParseString.indexOf("<Keyword>".toUpperCase(), BeginPos);
				if (startPos < EndPos) {

					keywordProp.m_strKeywordValue = new String(CopyString.substring(
							ParseString.indexOf("<Keyword>".toUpperCase(), BeginPos)
									+ new String("<Keyword>".toUpperCase()).length(),
							ParseString.indexOf("</Keyword>".toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}

			try {
				int startPos = ParseString.indexOf(
						"<AuthorizationFlag>".toUpperCase(), BeginPos);
				if (startPos < EndPos) {
					keywordProp.m_cAuthorizationFlag = new String(CopyString.substring(
							ParseString.indexOf("<AuthorizationFlag>".toUpperCase(),
									BeginPos)
									+ new String("<AuthorizationFlag>".toUpperCase())
											.length(), ParseString.indexOf(
									"</AuthorizationFlag>".toUpperCase(), BeginPos)))
							.charAt(0);
				}

			} catch (StringIndexOutOfBoundsException e) {
			}

			int noOfAlias = getNoOfFields("Alias", BeginPos, EndPos);
			if (noOfAlias > 0) {
				keywordProp.m_vAliases.addElement(getFirstValueOf("Alias"));
				for (int j = 1; j < noOfAlias; j++) {
					keywordProp.m_vAliases.addElement(getNextValueOf("Alias"));
				}
			}
			BeginPos = EndPos;
			keywordList.addElement(keywordProp);
		}

		return keywordList;
	}

	public Vector getAliasListForAllKeywordsInDict(short NoOfKeywords) {
		Vector AliasList = new Vector(NoOfKeywords);
		int BeginPos = 0;

		BeginPos = ParseString.indexOf("<Aliases>".toUpperCase(), BeginPos);
		for (int i = 0; i < NoOfKeywords; i++) {
			String Aliases = new String(CopyString.substring(ParseString.indexOf(
					"<Aliases>".toUpperCase(), BeginPos)
					+ new String("<Aliases>".toUpperCase()).length(), ParseString
					.indexOf("</Aliases>".toUpperCase(), BeginPos)));
			BeginPos = ParseString.indexOf("</Aliases>".toUpperCase(), BeginPos)
					+ new String("</Aliases>".toUpperCase()).length();

			AliasList.addElement(Aliases);
		}

		return AliasList;

	}

	public JPDBServiceProperty getServiceProperty() {
		JPDBServiceProperty serviceProp = new JPDBServiceProperty();

		try {
			serviceProp.m_nServiceIndex = Short.parseShort(CopyString.substring(
					ParseString.indexOf("<ServiceIndex>".toUpperCase())
							+ new String("<ServiceIndex>".toUpperCase()).length(),
					ParseString.indexOf("</ServiceIndex>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try {
			serviceProp.m_strServiceType = new String(CopyString.substring(ParseString
					.indexOf("<ServiceType>".toUpperCase())
					+ new String("<ServiceType>".toUpperCase()).length(), ParseString
					.indexOf("</ServiceType>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		try {
			serviceProp.m_strHostName = new String(CopyString.substring(ParseString
					.indexOf("<HostName>".toUpperCase())
					+ new String("<HostName>".toUpperCase()).length(), ParseString
					.indexOf("</HostName>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			serviceProp.m_strDBName = new String(CopyString.substring(ParseString
					.indexOf("<DBName>".toUpperCase())
					+ new String("<DBName>".toUpperCase()).length(), ParseString
					.indexOf("</DBName>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			serviceProp.m_strComment = new String(CopyString.substring(ParseString
					.indexOf("<Comment>".toUpperCase())
					+ new String("<Comment>".toUpperCase()).length(), ParseString
					.indexOf("</Comment>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}

		return serviceProp;
	}
}
