package Jdts.Parser;

import Jdts.DataObject.JPDBAlarm;
import Jdts.DataObject.JPDBReminder;
import java.util.Vector;

/**
 * XML Parser. To parse XML strings.
 *
 */
public class XMLParser
{
    /**
     * Tags are searched here only in upper case, and the positions found are then used to cut
     * CopyString. Both strings must therefore have the same length, with each character at the
     * same index. A null value makes every getter fail with a NullPointerException, which is not
     * caught.
     */
    private String ParseString = null;

    /**
     * Values are cut from this string, not from ParseString, so the field text keeps whatever case
     * it has here.
     */
    private String CopyString = null;

    /**
     * method to get one JPDBAlarm object from XML string
     * @return JPDBAlarm
     */
    public JPDBAlarm getAlarm() {
        // Each field comes from the first occurrence of its tag anywhere in the string, so with
        // several records present only the first is seen. Fields whose tags cannot be cut out keep
        // the values the constructor gave them.
        JPDBAlarm dataObject = new JPDBAlarm();
        try {
            // Worked example: for "<ALARMINDEX>12</ALARMINDEX>" the opening tag is at 0 and is 12
            // long, and the closing tag is at 14, so substring(12, 14) gives "12". If the closing
            // tag is absent its index is -1, substring throws, and the catch leaves the field
            // unchanged. Only index errors are caught. Text that is not a number ends the whole
            // call with NumberFormatException.
            dataObject.m_nAlarmIndex = Integer.parseInt(CopyString.substring(ParseString
                    .indexOf("<AlarmIndex>".toUpperCase())
                    + new String("<AlarmIndex>".toUpperCase()).length(), ParseString
                    .indexOf("</AlarmIndex>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            // Only the first character between the tags is kept, so "AB" yields 'A'. Empty content
            // makes charAt(0) throw, and the field stays unchanged.
            dataObject.m_cAlarmType = CopyString.substring(
                    ParseString.indexOf("<AlarmType>".toUpperCase())
                            + new String("<AlarmType>".toUpperCase()).length(), ParseString
                            .indexOf("</AlarmType>".toUpperCase())).charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_cObjectType = CopyString.substring(
                    ParseString.indexOf("<ObjectType>".toUpperCase())
                            + new String("<ObjectType>".toUpperCase()).length(), ParseString
                            .indexOf("</ObjectType>".toUpperCase())).charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nObjectId = Integer.parseInt(CopyString.substring(ParseString
                    .indexOf("<ObjectId>".toUpperCase())
                    + new String("<ObjectId>".toUpperCase()).length(), ParseString
                    .indexOf("</ObjectId>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            // parseShort accepts only -32768 to 32767. A value outside that range throws
            // NumberFormatException, which is not caught here.
            dataObject.m_nUserIndex = Short.parseShort(CopyString.substring(ParseString
                    .indexOf("<UserIndex>".toUpperCase())
                    + new String("<UserIndex>".toUpperCase()).length(), ParseString
                    .indexOf("</UserIndex>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nActionType = Integer.parseInt(CopyString.substring(ParseString
                    .indexOf("<ActionType>".toUpperCase())
                    + new String("<ActionType>".toUpperCase()).length(), ParseString
                    .indexOf("</ActionType>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_cAlarmGenerated = CopyString.substring(
                    ParseString.indexOf("<AlarmGenerated>".toUpperCase())
                            + new String("<AlarmGenerated>".toUpperCase()).length(),
                    ParseString.indexOf("</AlarmGenerated>".toUpperCase()))
                    .charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            // Text between the tags is kept exactly as written, with no trimming and no unescaping
            // of entities. For the numeric fields this means surrounding spaces, as in " 12",
            // reach the parser and make it fail.
            dataObject.m_strAlarmDateTime = CopyString.substring(
                    ParseString.indexOf("<AlarmDateTime>".toUpperCase())
                            + new String("<AlarmDateTime>".toUpperCase()).length(),
                    ParseString.indexOf("</AlarmDateTime>".toUpperCase()));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strUserName = CopyString.substring(ParseString
                    .indexOf("<UserName>".toUpperCase())
                    + new String("<UserName>".toUpperCase()).length(), ParseString
                    .indexOf("</UserName>".toUpperCase()));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strObjectName = CopyString.substring(ParseString
                    .indexOf("<ObjectName>".toUpperCase())
                    + new String("<ObjectName>".toUpperCase()).length(), ParseString
                    .indexOf("</ObjectName>".toUpperCase()));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nSetByUser = Short.parseShort(CopyString.substring(ParseString
                    .indexOf("<SetByUser>".toUpperCase())
                    + new String("<SetByUser>".toUpperCase()).length(), ParseString
                    .indexOf("</SetByUser>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_cDocumentType = CopyString.substring(
                    ParseString.indexOf("<DocumentType>".toUpperCase())
                            + new String("<DocumentType>".toUpperCase()).length(), ParseString
                            .indexOf("</DocumentType>".toUpperCase())).charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            // parseInt accepts only values that fit in an int. A size above 2147483647 throws
            // NumberFormatException and ends the call.
            dataObject.m_nDocumentSize = Integer.parseInt(CopyString.substring(ParseString
                    .indexOf("<DocumentSize>".toUpperCase())
                    + new String("<DocumentSize>".toUpperCase()).length(), ParseString
                    .indexOf("</DocumentSize>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nNoOfPages = Integer.parseInt(CopyString.substring(ParseString
                    .indexOf("<NoOfPages>".toUpperCase())
                    + new String("<NoOfPages>".toUpperCase()).length(), ParseString
                    .indexOf("</NoOfPages>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strDocImageIndex = CopyString.substring(ParseString
                    .indexOf("<ISIndex>".toUpperCase())
                    + new String("<ISIndex>".toUpperCase()).length(), ParseString
                    .indexOf("</ISIndex>".toUpperCase()));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strCreatedByAppName = CopyString.substring(ParseString
                    .indexOf("<CreatedByAppName>".toUpperCase())
                    + new String("<CreatedByAppName>".toUpperCase()).length(), ParseString
                    .indexOf("</CreatedByAppName>".toUpperCase()));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_cInformMode = CopyString.substring(
                    ParseString.indexOf("<InformMode>".toUpperCase())
                            + new String("<InformMode>".toUpperCase()).length(),
                    ParseString.indexOf("</InformMode>".toUpperCase())).charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strComment = CopyString.substring(ParseString
                    .indexOf("<Comment>".toUpperCase())
                    + new String("<Comment>".toUpperCase()).length(), ParseString
                    .indexOf("</Comment>".toUpperCase()));
        } catch (StringIndexOutOfBoundsException e) {
        }
        return dataObject;
    }

    /**
     * method to get JPDBAlarm objects from XML string
     * @return Vector
     */
    public Vector getAlarm( short noOfAlarms ) {
        // A negative count makes this constructor throw IllegalArgumentException. The loop adds
        // exactly noOfAlarms entries, one per pass, whether or not the string holds that many
        // records.
        Vector dataObject = new Vector( noOfAlarms );

        int BeginPos = 0, EndPos = 0;
        // Only the first "<ALARM>" is located up front. Each later record is found from where the
        // previous one ended.
        BeginPos = ParseString.indexOf( "<Alarm>".toUpperCase(), BeginPos );
        // Each pass builds a fresh JPDBAlarm, so a field missing from one record is never carried
        // over from the record before it.
        for( int i = 0; i < noOfAlarms; ++i ) {
            JPDBAlarm alarmTemp = new JPDBAlarm();
            // EndPos points one past the closing tag of the current record. With "</ALARM>" at 200
            // it is 208, and every field in this pass must start before it.
            EndPos = ParseString.indexOf( "</Alarm>".toUpperCase(), BeginPos ) + new String( "</Alarm>".toUpperCase() ).length();
            try {
                int startPos = ParseString.indexOf( "<AlarmIndex>".toUpperCase(), BeginPos );
                // A tag found at or after EndPos belongs to a later record, so this field is left
                // unset rather than taking that record's value.
                if( startPos < EndPos ) {
                    alarmTemp.m_nAlarmIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<AlarmIndex>".toUpperCase(),
                            BeginPos )
                            + new String("<AlarmIndex>".toUpperCase()).length(), ParseString.indexOf( "</AlarmIndex>".toUpperCase(),
                            BeginPos )));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<AlarmType>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_cAlarmType = CopyString.substring(ParseString.indexOf( "<AlarmType>".toUpperCase(), BeginPos )
                            + new String("<AlarmType>".toUpperCase()).length(), ParseString.indexOf( "</AlarmType>".toUpperCase(), BeginPos))
                            .charAt(0);
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<ObjectType>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_cObjectType = CopyString.substring(ParseString.indexOf( "<ObjectType>".toUpperCase(), BeginPos )
                            + new String("<ObjectType>".toUpperCase()).length(), ParseString.indexOf( "</ObjectType>".toUpperCase(), BeginPos))
                            .charAt(0);
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<ObjectId>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_nObjectId = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<ObjectId>".toUpperCase(), BeginPos )
                            + new String("<ObjectId>".toUpperCase()).length(), ParseString.indexOf( "</ObjectId>".toUpperCase(), BeginPos )));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<UserIndex>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_nUserIndex = Short.parseShort(CopyString.substring(ParseString.indexOf( "<UserIndex>".toUpperCase(), BeginPos )
                            + new String("<UserIndex>".toUpperCase()).length(), ParseString.indexOf( "</UserIndex>".toUpperCase(), BeginPos)));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<ActionType>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_nActionType = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<ActionType>".toUpperCase(), BeginPos )
                            + new String("<ActionType>".toUpperCase()).length(), ParseString.indexOf( "</ActionType>".toUpperCase(), BeginPos)));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<AlarmGenerated>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_cAlarmGenerated = CopyString.substring(ParseString.indexOf( "<AlarmGenerated>".toUpperCase(), BeginPos )
                            + new String("<AlarmGenerated>".toUpperCase()).length(), ParseString.indexOf( "</AlarmGenerated>".toUpperCase(),
                            BeginPos )).charAt(0);
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<AlarmDateTime>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_strAlarmDateTime = CopyString.substring(ParseString.indexOf( "<AlarmDateTime>".toUpperCase(), BeginPos )
                            + new String("<AlarmDateTime>".toUpperCase()).length(), ParseString.indexOf( "</AlarmDateTime>".toUpperCase(),
                            BeginPos ));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<UserName>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_strUserName = CopyString.substring(ParseString.indexOf( "<UserName>".toUpperCase(), BeginPos )
                            + new String("<UserName>".toUpperCase()).length(), ParseString.indexOf( "</UserName>".toUpperCase(), BeginPos));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<ObjectName>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_strObjectName = CopyString.substring(ParseString.indexOf( "<ObjectName>".toUpperCase(), BeginPos )
                            + new String("<ObjectName>".toUpperCase()).length(), ParseString.indexOf( "</ObjectName>".toUpperCase(), BeginPos));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<SetByUser>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_nSetByUser = Short.parseShort(CopyString.substring(ParseString.indexOf( "<SetByUser>".toUpperCase(), BeginPos )
                            + new String("<SetByUser>".toUpperCase()).length(), ParseString.indexOf( "</SetByUser>".toUpperCase(), BeginPos)));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<DocumentType>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_cDocumentType = CopyString.substring(ParseString.indexOf( "<DocumentType>".toUpperCase(), BeginPos )
                            + new String("<DocumentType>".toUpperCase()).length(), ParseString.indexOf( "</DocumentType>".toUpperCase(), BeginPos))
                            .charAt(0);
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            // Pages are read before DocumentSize here, the reverse of the single-record method.
            // Each field searches from BeginPos on its own, so the order does not change the
            // result.
            try {
                int startPos = ParseString.indexOf( "<NoOfPages>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_nNoOfPages = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<NoOfPages>".toUpperCase(), BeginPos )
                            + new String("<NoOfPages>".toUpperCase()).length(), ParseString.indexOf( "</NoOfPages>".toUpperCase(), BeginPos)));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<DocumentSize>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_nDocumentSize = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<DocumentSize>".toUpperCase(),
                            BeginPos )
                            + new String("<DocumentSize>".toUpperCase()).length(), ParseString.indexOf( "</DocumentSize>".toUpperCase(),
                            BeginPos )));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<ISIndex>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_strDocImageIndex = CopyString.substring(ParseString.indexOf( "<ISIndex>".toUpperCase(), BeginPos )
                            + new String("<ISIndex>".toUpperCase()).length(), ParseString.indexOf( "</ISIndex>".toUpperCase(), BeginPos));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<CreatedByAppName>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_strCreatedByAppName = CopyString.substring(ParseString.indexOf( "<CreatedByAppName>".toUpperCase(),
                            BeginPos )
                            + new String("<CreatedByAppName>".toUpperCase()).length(), ParseString.indexOf( "</CreatedByAppName>".toUpperCase(),
                            BeginPos ));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<InformMode>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_cInformMode = CopyString.substring(ParseString.indexOf( "<InformMode>".toUpperCase(), BeginPos )
                            + new String("<InformMode>".toUpperCase()).length(), ParseString.indexOf( "</InformMode>".toUpperCase(), BeginPos))
                            .charAt(0);
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                int startPos = ParseString.indexOf( "<Comment>".toUpperCase(), BeginPos );
                if( startPos < EndPos ) {
                    alarmTemp.m_strComment = CopyString.substring(ParseString.indexOf( "<Comment>".toUpperCase(), BeginPos )
                            + new String("<Comment>".toUpperCase()).length(), ParseString.indexOf( "</Comment>".toUpperCase(), BeginPos));
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
            // The next search begins just after this record's closing tag, so records are read
            // strictly in order.
            BeginPos = EndPos;

            // Entries keep the order in which the records appear in the string.
            dataObject.addElement( alarmTemp );
        } // end of for( i )

        return dataObject;
    }

    /**
     * method to get JPDBReminder object from XML string
     * @return JPDBReminder
     */
    public JPDBReminder getReminder() {
        // The same first-occurrence rule as the single getAlarm applies. Every tag is looked up in
        // the whole string, so a tag such as Comment or UserName is taken from wherever it first
        // appears.
        JPDBReminder dataObject = new JPDBReminder();
        try {
            dataObject.m_nReminderIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<ReminderIndex>".toUpperCase() )
                    + new String("<ReminderIndex>".toUpperCase()).length(), ParseString.indexOf( "</ReminderIndex>".toUpperCase() )));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            // The same short range applies as for alarms: outside -32768 to 32767, parsing throws
            // and the call ends.
            dataObject.m_nUserIndex = Short.parseShort(CopyString.substring(ParseString.indexOf( "<UserIndex>".toUpperCase() )
                    + new String("<UserIndex>".toUpperCase()).length(), ParseString.indexOf( "</UserIndex>".toUpperCase() )));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nDocIndex = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<DocumentIndex>".toUpperCase() )
                    + new String("<DocumentIndex>".toUpperCase()).length(), ParseString.indexOf( "</DocumentIndex>".toUpperCase() )));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strReminderDateTime = CopyString.substring(ParseString.indexOf( "<ReminderDateTime>".toUpperCase() )
                    + new String("<ReminderDateTime>".toUpperCase()).length(), ParseString.indexOf( "</ReminderDateTime>".toUpperCase() ));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strComment = CopyString.substring(ParseString.indexOf( "<Comment>".toUpperCase() )
                    + new String("<Comment>".toUpperCase()).length(), ParseString.indexOf( "</Comment>".toUpperCase() ));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strDocName = CopyString.substring(ParseString.indexOf( "<DocumentName>".toUpperCase() )
                    + new String("<DocumentName>".toUpperCase()).length(), ParseString.indexOf( "</DocumentName>".toUpperCase() ));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nSetByUser = Short.parseShort(CopyString.substring(ParseString.indexOf( "<SetByUser>".toUpperCase() )
                    + new String("<SetByUser>".toUpperCase()).length(), ParseString.indexOf( "</SetByUser>".toUpperCase() )));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strUserName = CopyString.substring(ParseString.indexOf( "<UserName>".toUpperCase() )
                    + new String("<UserName>".toUpperCase()).length(), ParseString.indexOf( "</UserName>".toUpperCase() ));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            // As with alarms, empty DocumentType content makes charAt(0) throw, and the field
            // keeps its constructor value.
            dataObject.m_cDocumentType = CopyString.substring(ParseString.indexOf( "<DocumentType>".toUpperCase() )
                    + new String("<DocumentType>".toUpperCase()).length(), ParseString.indexOf( "</DocumentType>".toUpperCase() ))
                    .charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nDocumentSize = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<DocumentSize>".toUpperCase() )
                    + new String("<DocumentSize>".toUpperCase()).length(), ParseString.indexOf( "</DocumentSize>".toUpperCase() )));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_nNoOfPages = Integer.parseInt(CopyString.substring(ParseString.indexOf( "<NoOfPages>".toUpperCase() )
                    + new String("<NoOfPages>".toUpperCase()).length(), ParseString.indexOf( "</NoOfPages>".toUpperCase() )));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strDocImageIndex = CopyString.substring(ParseString.indexOf( "<ISIndex>".toUpperCase() )
                    + new String("<ISIndex>".toUpperCase()).length(), ParseString.indexOf( "</ISIndex>".toUpperCase() ));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_strCreatedByAppName = CopyString.substring(ParseString.indexOf( "<CreatedByAppName>".toUpperCase() )
                    + new String("<CreatedByAppName>".toUpperCase()).length(), ParseString.indexOf( "</CreatedByAppName>".toUpperCase() ));
        } catch (StringIndexOutOfBoundsException e) {
        }
        try {
            dataObject.m_cInformMode = CopyString.substring(ParseString.indexOf( "<InformMode>".toUpperCase() )
                    + new String("<InformMode>".toUpperCase()).length(), ParseString.indexOf( "</InformMode>".toUpperCase() )).charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }
        return dataObject;
    }

} // end of class XMLParser
