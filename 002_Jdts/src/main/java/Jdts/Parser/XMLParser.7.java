package Jdts.Parser;

import Jdts.DataObject.JPDBAnnotationGroupProperty;
import Jdts.DataObject.JPDBAttachment;
import Jdts.DataObject.JPDBServiceProperty;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Reads values by plain text search between an opening and a closing tag name, with no XML
 * parsing, so attributes, nesting of the same tag and escaped characters are not handled. When a
 * tag is missing, the substring call throws, the error is caught, and the field keeps the default
 * its object already holds.
 */
public class XMLParser {

	// member variable of XMLParser
	private String ParseString = null;
	/**
	 * Values are cut from CopyString at indices found in ParseString, so both strings must hold
	 * the same text at the same positions, differing at most in letter case. ParseString is where
	 * the upper-case tag names are searched.
	 */
	private String CopyString = null;

	/**
	 * returns the service properties of the XML.
	 */
	public Vector getServiceList(short NoOfServices) {
		// One element is added per pass whatever is found, so the result always has NoOfServices
		// elements. A negative count makes the Vector constructor throw IllegalArgumentException.
		Vector serviceList = new Vector(NoOfServices);
		int BeginPos = 0, EndPos = 0;

		// find the index of <service>
		BeginPos = ParseString.indexOf("<Service>".toUpperCase(), BeginPos);
		for (int i = 0; i < NoOfServices; i++) {
			JPDBServiceProperty serviceProp = new JPDBServiceProperty();
			// EndPos is just past this service's closing tag. The closing tag is 10 characters, so
			// a closing tag at 200 gives EndPos 210, which also becomes the next BeginPos.
			EndPos = ParseString.indexOf("</Service>".toUpperCase(), BeginPos)
					+ new String("</Service>".toUpperCase()).length();
			// Only index errors are caught, here and in the other numeric fields. A value that is
			// not a number throws NumberFormatException out of the method.
			try {
				serviceProp.m_nServiceIndex = Short
						.parseShort(CopyString.substring(ParseString.indexOf(
								"<ServiceIndex>".toUpperCase(), BeginPos)
								+ new String("<ServiceIndex>".toUpperCase())
										.length(), ParseString.indexOf(
								"</ServiceIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<ServiceType>"
						.toUpperCase(), BeginPos);
				// Skips the field when its tag starts past this service's closing tag, so an
				// absent tag is not filled from the following service. If the tag is absent from
				// the rest of the string, startPos is -1, the substring below throws, and the
				// default is kept as well.
				if (startPos < EndPos) {
					serviceProp.m_strServiceType = new String(CopyString
							.substring(ParseString.indexOf("<ServiceType>"
									.toUpperCase(), BeginPos)
									+ new String("<ServiceType>".toUpperCase())
											.length(), ParseString.indexOf(
									"</ServiceType>".toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<HostName>".toUpperCase(),
						BeginPos);
				if (startPos < EndPos) {
					serviceProp.m_strHostName = new String(CopyString
							.substring(ParseString.indexOf("<HostName>"
									.toUpperCase(), BeginPos)
									+ new String("<HostName>".toUpperCase())
											.length(), ParseString.indexOf(
									"</HostName>".toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<DBName>".toUpperCase(),
						BeginPos);
				if (startPos < EndPos) {
					serviceProp.m_strDBName = new String(CopyString.substring(
							ParseString.indexOf("<DBName>".toUpperCase(),
									BeginPos)
									+ new String("<DBName>".toUpperCase())
											.length(), ParseString.indexOf(
									"</DBName>".toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<Comment>".toUpperCase(),
						BeginPos);
				if (startPos < EndPos) {
					serviceProp.m_strComment = new String(CopyString.substring(
							ParseString.indexOf("<Comment>".toUpperCase(),
									BeginPos)
									+ new String("<Comment>".toUpperCase())
											.length(), ParseString.indexOf(
									"</Comment>".toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			// assigning the next begin poistion
			BeginPos = EndPos;
			serviceList.addElement(serviceProp);
		}// end for
		return serviceList;
	}

	/**
	 * Each tag is found at its first occurrence anywhere in the string, so this reads a single
	 * annotation group. Any later groups are ignored.
	 */
	public JPDBAnnotationGroupProperty getAnnotationGroupProperty() {

		JPDBAnnotationGroupProperty annotGrpProp = new JPDBAnnotationGroupProperty();
		try {
			// An empty value makes charAt(0) throw, which is caught, so the field keeps its
			// default. Only the first character of a longer value is kept.
			annotGrpProp.m_cAccessType = (new String(CopyString
					.substring(ParseString.indexOf("<AccessType>"
							.toUpperCase())
							+ new String("<AccessType>".toUpperCase())
									.length(), ParseString
							.indexOf("</AccessType>".toUpperCase()))))
					.charAt(0);
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_nAnnotGroupIndex = Integer.parseInt(CopyString
					.substring(ParseString.indexOf("<AnnotGroupIndex>"
							.toUpperCase())
							+ new String("<AnnotGroupIndex>".toUpperCase())
									.length(), ParseString
							.indexOf("</AnnotGroupIndex>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_cAnnotationType = (new String(CopyString
					.substring(ParseString.indexOf("<AnnotationType>"
							.toUpperCase())
							+ new String("<AnnotationType>".toUpperCase())
									.length(), ParseString
							.indexOf("</AnnotationType>".toUpperCase()))))
					.charAt(0);
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_nPageNo = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<PageNo>".toUpperCase())
							+ new String("<PageNo>".toUpperCase()).length(),
					ParseString.indexOf("</PageNo>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_strAnnotGroupName = new String(CopyString.substring(
					ParseString.indexOf("<AnnotGroupName>".toUpperCase())
							+ new String("<AnnotGroupName>".toUpperCase())
									.length(), ParseString
							.indexOf("</AnnotGroupName>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_strCreationDateTime = new String(CopyString
					.substring(ParseString.indexOf("<CreationDateTime>"
							.toUpperCase())
							+ new String("<CreationDateTime>".toUpperCase())
									.length(), ParseString
							.indexOf("</CreationDateTime>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_strAnnotationBuffer = new String(CopyString
					.substring(ParseString.indexOf("<AnnotationBuffer>"
							.toUpperCase())
							+ new String("<AnnotationBuffer>".toUpperCase())
									.length(), ParseString
							.indexOf("</AnnotationBuffer>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_strLoginUserRights = new String(CopyString
					.substring(ParseString.indexOf("<LoginUserRights>"
							.toUpperCase())
							+ new String("<LoginUserRights>".toUpperCase())
									.length(), ParseString
							.indexOf("</LoginUserRights>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			String str = CopyString.substring(ParseString
					.indexOf("<AnnotationData>".toUpperCase())
					+ new String("<AnnotationData>".toUpperCase()).length(),
					ParseString.indexOf("</AnnotationData>".toUpperCase()));

			annotGrpProp.m_bAnnotationData = new byte[str.length()];
			try {
				// ISO-8859-1 maps each char up to 255 to one byte, so the array holds one byte per
				// character of the value. The platform default charset is the fallback.
				annotGrpProp.m_bAnnotationData = str.getBytes("8859_1");
			} catch (UnsupportedEncodingException ex) {
				annotGrpProp.m_bAnnotationData = str.getBytes();
			}
		} catch (StringIndexOutOfBoundsException e) {
			// A missing tag yields an empty array rather than a null one.
			annotGrpProp.m_bAnnotationData = new byte[0];
		}
		try {
			annotGrpProp.m_strOwner = new String(CopyString.substring(
					ParseString.indexOf("<Owner>".toUpperCase())
							+ new String("<Owner>".toUpperCase()).length(),
					ParseString.indexOf("</Owner>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			annotGrpProp.m_nOwnerId = Short.parseShort(CopyString.substring(
					ParseString.indexOf("<OwnerIndex>".toUpperCase())
							+ new String("<OwnerIndex>".toUpperCase())
									.length(), ParseString
							.indexOf("</OwnerIndex>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		return annotGrpProp;
	}

	/**
	 * Searching starts at the first opening AnnotationGroup tag at or after startPosition. The
	 * result always holds one element per pass, NoOfAnnotationGroups in all.
	 */
	public Vector getAnnotationGroupList(short NoOfAnnotationGroups,
			int startPosition) {
		Vector annotGrpList = new Vector(NoOfAnnotationGroups);
		int BeginPos = startPosition, EndPos = 0;

		// find the index of < Annotation Groups >
		BeginPos = ParseString.indexOf("<AnnotationGroup>".toUpperCase(),
				BeginPos);
		for (int i = 0; i < NoOfAnnotationGroups; i++) {
			JPDBAnnotationGroupProperty annotGrpProp = new JPDBAnnotationGroupProperty();
			EndPos = ParseString.indexOf("</AnnotationGroup>".toUpperCase(),
					BeginPos)
					+ new String("</AnnotatioGroup>".toUpperCase()).length();
			try {
				annotGrpProp.m_nAnnotGroupIndex = Integer
						.parseInt(CopyString.substring(ParseString.indexOf(
								"<AnnotGroupIndex>".toUpperCase(), BeginPos)
								+ new String("<AnnotGroupIndex>"
										.toUpperCase()).length(),
								ParseString.indexOf("</AnnotGroupIndex>"
										.toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<AccessType>"
						.toUpperCase(), BeginPos);
				// Same guard as in getServiceList: a tag starting past this group's closing tag is
				// left to the next group.
				if (startPos < EndPos) {
					annotGrpProp.m_cAccessType = (new String(CopyString
							.substring(ParseString.indexOf("<AccessType>"
									.toUpperCase(), BeginPos)
									+ new String("<AccessType>".toUpperCase())
											.length(), ParseString.indexOf(
									"</AccessType>".toUpperCase(), BeginPos))))
							.charAt(0);
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				annotGrpProp.m_nPageNo = Integer.parseInt(CopyString.substring(
						ParseString.indexOf("<PageNo>".toUpperCase(), BeginPos)
								+ new String("<PageNo>".toUpperCase())
										.length(), ParseString.indexOf(
								"</PageNo>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<AnnotationType>"
						.toUpperCase(), BeginPos);
				if (startPos < EndPos) {
					annotGrpProp.m_cAnnotationType = (new String(CopyString
							.substring(ParseString.indexOf("<AnnotationType>"
									.toUpperCase(), BeginPos)
									+ new String("<AnnotationType>"
											.toUpperCase()).length(),
									ParseString.indexOf("</AnnotationType>"
											.toUpperCase(), BeginPos))))
							.charAt(0);
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<AnnotGroupName>"
						.toUpperCase(), BeginPos);
				if (startPos < EndPos) {
					annotGrpProp.m_strAnnotGroupName = new String(CopyString
							.substring(ParseString.indexOf("<AnnotGroupName>"
									.toUpperCase(), BeginPos)
									+ new String("<AnnotGroupName>"
											.toUpperCase()).length(),
									ParseString.indexOf("</AnnotGroupName>"
											.toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<CreationDateTime>"
						.toUpperCase(), BeginPos);
				if (startPos < EndPos) {
					annotGrpProp.m_strCreationDateTime = new String(CopyString
							.substring(ParseString.indexOf("<CreationDateTime>"
									.toUpperCase(), BeginPos)
									+ new String("<CreationDateTime>"
											.toUpperCase()).length(),
									ParseString.indexOf(
											"</CreationDateTime>".toUpperCase(),
											BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<AnnotationBuffer>"
						.toUpperCase(), BeginPos);
				if (startPos < EndPos) {
					annotGrpProp.m_strAnnotationBuffer = new String(CopyString
							.substring(ParseString.indexOf(
									"<AnnotationBuffer>".toUpperCase(),
									BeginPos)
									+ new String("<AnnotationBuffer>"
											.toUpperCase()).length(),
									ParseString.indexOf(
											"</AnnotationBuffer>".toUpperCase(),
											BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<LoginUserRights>"
						.toUpperCase(), BeginPos);
				if (startPos < EndPos) {
					annotGrpProp.m_strLoginUserRights = new String(CopyString
							.substring(ParseString.indexOf("<LoginUserRights>"
									.toUpperCase(), BeginPos)
									+ new String("<LoginUserRights>"
											.toUpperCase()).length(),
									ParseString
											.indexOf("</LoginUserRights>"
													.toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<ObjectInfo>".toUpperCase(),
						BeginPos);
				// The guard tests where the ObjectInfo tag starts, not where AnnotationData does.
				// The value is trimmed of surrounding whitespace before it is turned into bytes.
				if (startPos < EndPos) {

					String str = CopyString.substring(ParseString
							.indexOf("<AnnotationData>".toUpperCase())
							+ new String("<AnnotationData>".toUpperCase())
									.length(), ParseString
							.indexOf("</AnnotationData>".toUpperCase()));

					annotGrpProp.m_bAnnotationData = new byte[str.length()];
					try {
						annotGrpProp.m_bAnnotationData = str.trim().getBytes(
								"8859_1");
					} catch (UnsupportedEncodingException ex) {
						annotGrpProp.m_bAnnotationData = str.trim().getBytes();
					}
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				int startPos = ParseString.indexOf("<Owner>".toUpperCase(),
						BeginPos);
				if (startPos < EndPos) {
					annotGrpProp.m_strOwner = new String(CopyString.substring(
							ParseString.indexOf("<Owner>".toUpperCase(),
									BeginPos)
									+ new String("<Owner>".toUpperCase())
											.length(), ParseString.indexOf(
									"</Owner>".toUpperCase(), BeginPos)));
				}
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				annotGrpProp.m_nOwnerId = Short.parseShort(CopyString.substring(
						ParseString.indexOf("<OwnerIndex>".toUpperCase(),
								BeginPos)
								+ new String("<OwnerIndex>".toUpperCase())
										.length(), ParseString.indexOf(
								"</OwnerIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}
			annotGrpList.addElement(annotGrpProp);
			BeginPos = EndPos;
		}// end for
		return annotGrpList;
	}

	/**
	 * Each tag is found at its first occurrence anywhere in the string, so this reads a single
	 * attachment. Any later attachments are ignored.
	 */
	public JPDBAttachment getAttachment() {
		JPDBAttachment attach = new JPDBAttachment();
		try {
			attach.m_nObjectId = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<ObjectIndex>".toUpperCase())
							+ new String("<ObjectIndex>".toUpperCase())
									.length(), ParseString
							.indexOf("</ObjectIndex>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			attach.m_cObjectType = (new String(CopyString.substring(ParseString
					.indexOf("<ObjectType>".toUpperCase())
					+ new String("<ObjectType>".toUpperCase()).length(),
					ParseString.indexOf("</ObjectType>".toUpperCase()))))
					.charAt(0);
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			attach.m_nPageNo = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<PageNo>".toUpperCase())
							+ new String("<PageNo>".toUpperCase()).length(),
					ParseString.indexOf("</PageNo>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		String isIndex = "";
		try {
			isIndex = CopyString.substring(ParseString
					.indexOf("<ISIndex>".toUpperCase())
					+ new String("<ISIndex>".toUpperCase()).length(),
					ParseString.indexOf("</ISIndex>".toUpperCase()));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			// The value has the form image#volume, so "12#3" gives image index 12 and volume index
			// 3. StringTokenizer drops empty tokens, so "#3" sets the image index to 3 and leaves
			// the volume index as it was, and an empty value sets neither. A non-numeric part
			// throws NumberFormatException, which is caught here and leaves that field and any
			// after it unchanged.
			StringTokenizer st = new StringTokenizer(isIndex, "#");
			if (st.hasMoreTokens())
				attach.m_nImageIndex = Integer.parseInt(st.nextToken());
			if (st.hasMoreTokens())
				attach.m_nVolumeIndex = Integer.parseInt(st.nextToken());
		} catch (NumberFormatException e) {
		}
		try {
			attach.m_strNotes = CopyString.substring(ParseString
					.indexOf("<AttachmentName>".toUpperCase())
					+ new String("<AttachmentName>".toUpperCase()).length(),
					ParseString.indexOf("</AttachmentName>".toUpperCase()));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			attach.m_strOwner = CopyString.substring(ParseString
					.indexOf("<Owner>".toUpperCase())
					+ new String("<Owner>".toUpperCase()).length(),
					ParseString.indexOf("</Owner>".toUpperCase()));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			attach.m_nNoOfObjects = Integer.parseInt(CopyString.substring(
					ParseString.indexOf("<NoOfObjects>".toUpperCase())
							+ new String("<NoOfObjects>".toUpperCase())
									.length(), ParseString
							.indexOf("</NoOfObjects>".toUpperCase())));
		} catch (StringIndexOutOfBoundsException e) {
		}
		try {
			attach.m_strLoginUserRights = CopyString.substring(ParseString
					.indexOf("<LoginUserRights>".toUpperCase())
					+ new String("<LoginUserRights>".toUpperCase()).length(),
					ParseString.indexOf("</LoginUserRights>".toUpperCase()));
		} catch (StringIndexOutOfBoundsException e) {
		}
		return attach;
	}

	// member function of XMLParser
	/** returns the vector of attachments of the xml, read from its first <Attachment> */
	public Vector getAttachment(short noOfFields, int beginPos) {
		Vector attachment = new Vector(noOfFields);
		// BeginPos starts just past the first opening Attachment tag from the start of the string.
		// Each pass then moves it past the next closing Attachment tag, so the following pass
		// searches from there.
		int BeginPos = 0;

		// find the index of <Attachment>
		BeginPos = ParseString.indexOf("<Attachment>".toUpperCase(), BeginPos)
				+ new String("<Attachment>".toUpperCase()).length();

		// One element is added per pass whatever is found, so the result always has noOfFields
		// elements.
		for (int i = 0; i < noOfFields; i++) {
			JPDBAttachment attach = new JPDBAttachment();
			try {
				attach.m_nObjectId = Integer.parseInt(CopyString.substring(
						ParseString.indexOf("<ObjectIndex>".toUpperCase(),
								BeginPos)
								+ new String("<ObjectIndex>".toUpperCase())
										.length(), ParseString.indexOf(
								"</ObjectIndex>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}

			try {
				attach.m_cObjectType = (new String(CopyString.substring(
						ParseString.indexOf("<ObjectType>".toUpperCase(),
								BeginPos)
								+ new String("<ObjectType>".toUpperCase())
										.length(), ParseString.indexOf(
								"</ObjectType>".toUpperCase(), BeginPos))))
						.charAt(0);
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				attach.m_nPageNo = Integer.parseInt(CopyString.substring(
						ParseString.indexOf("<PageNo>".toUpperCase(), BeginPos)
								+ new String("<PageNo>".toUpperCase())
										.length(), ParseString.indexOf(
								"</PageNo>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}
			String isIndex = "";
			try {
				isIndex = CopyString.substring(ParseString.indexOf(
						"<ISIndex>".toUpperCase(), BeginPos)
						+ new String("<ISIndex>".toUpperCase()).length(),
						ParseString.indexOf("</ISIndex>".toUpperCase(),
								BeginPos));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				StringTokenizer st = new StringTokenizer(isIndex, "#");
				if (st.hasMoreTokens())
					attach.m_nImageIndex = Integer.parseInt(st.nextToken());
				if (st.hasMoreTokens())
					attach.m_nVolumeIndex = Integer.parseInt(st.nextToken());
			} catch (NumberFormatException e) {
			}
			try {
				attach.m_strNotes = CopyString.substring(ParseString.indexOf(
						"<AttachmentName>".toUpperCase(), BeginPos)
						+ new String("<AttachmentName>".toUpperCase())
								.length(), ParseString.indexOf(
						"</AttachmentName>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				attach.m_strOwner = CopyString.substring(ParseString.indexOf(
						"<Owner>".toUpperCase(), BeginPos)
						+ new String("<Owner>".toUpperCase()).length(),
						ParseString.indexOf("</Owner>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				attach.m_nNoOfObjects = Integer.parseInt(CopyString.substring(
						ParseString.indexOf("<NoOfObjects>".toUpperCase(),
								BeginPos)
								+ new String("<NoOfObjects>".toUpperCase())
										.length(), ParseString.indexOf(
								"</NoOfObjects>".toUpperCase(), BeginPos)));
			} catch (StringIndexOutOfBoundsException e) {
			}
			try {
				attach.m_strLoginUserRights = CopyString.substring(
						ParseString.indexOf("<LoginUserRights>".toUpperCase(),
								BeginPos)
								+ new String("<LoginUserRights>".toUpperCase())
										.length(), ParseString.indexOf(
								"</LoginUserRights>".toUpperCase(), BeginPos));
			} catch (StringIndexOutOfBoundsException e) {
			}

			// assigning the next begin poistion
			BeginPos = ParseString.indexOf("</Attachment>".toUpperCase(),
					BeginPos)
					+ new String("</Attachment>".toUpperCase()).length();
			attachment.addElement(attach);
		}
		return attachment;
	}

	/** returns the vector of attachments starting from the beginpos = 0 of the xml */
	public Vector getAttachment(short noOfFields) {
		return getAttachment(noOfFields, 0);
	}
}
