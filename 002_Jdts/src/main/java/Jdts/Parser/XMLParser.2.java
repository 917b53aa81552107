package Jdts.Parser;
import Jdts.DataObject.JPDBGroupProperty;
import Jdts.DataObject.JPDBUserProperty;
import java.util.Vector;

// Tags are searched in ParseString by their upper-case form; the values are cut
// from CopyString at the same positions.
public class XMLParser {
    /**
     * Both strings must be set before any getter runs, or the first indexOf throws
     * NullPointerException. They must have equal length and line up char for char, because every
     * index found here is used to cut the other string.
     */
    private String ParseString = null;
    private String CopyString = null;

    /**
     * Reads one user from the whole string. Each tag is taken at its first occurrence, so the
     * string is expected to hold a single record. A field whose cut fails with an index error
     * keeps its initial value.
     */
    public JPDBUserProperty getUserProperty() {
        JPDBUserProperty userProp = new JPDBUserProperty();

        try {
            // The value starts right after the open tag. "<USERINDEX>" is 11 characters, so in
            // "<USERINDEX>42</USERINDEX>" the cut runs from 11 to 13 and gives "42". Only index
            // errors are caught, so a non-numeric value throws NumberFormatException out of the
            // whole method and later fields are not read.
            userProp.m_nUserIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<UserIndex>".toUpperCase()) + (new String("<UserIndex>".toUpperCase())).length(), ParseString.indexOf("</UserIndex>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strUserName = new String(CopyString.substring(ParseString.indexOf("<Name>".toUpperCase()) + (new String("<Name>".toUpperCase())).length(), ParseString.indexOf("</Name>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strPassword = new String(CopyString.substring(ParseString.indexOf("<Password>".toUpperCase()) + (new String("<Password>".toUpperCase())).length(), ParseString.indexOf("</Password>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strPersonalName = new String(CopyString.substring(ParseString.indexOf("<PersonalName>".toUpperCase()) + (new String("<PersonalName>".toUpperCase())).length(), ParseString.indexOf("</PersonalName>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strFamilyName = new String(CopyString.substring(ParseString.indexOf("<FamilyName>".toUpperCase()) + (new String("<FamilyName>".toUpperCase())).length(), ParseString.indexOf("</FamilyName>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strCreatedDateTime = new String(CopyString.substring(ParseString.indexOf("<CreationDateTime>".toUpperCase()) + (new String("<CreationDateTime>".toUpperCase())).length(), ParseString.indexOf("</CreationDateTime>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strExpiryDateTime = new String(CopyString.substring(ParseString.indexOf("<ExpiryDateTime>".toUpperCase()) + (new String("<ExpiryDateTime>".toUpperCase())).length(), ParseString.indexOf("</ExpiryDateTime>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strPrivileges = new String(CopyString.substring(ParseString.indexOf("<Privileges>".toUpperCase()) + (new String("<Privileges>".toUpperCase())).length(), ParseString.indexOf("</Privileges>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strComment = new String(CopyString.substring(ParseString.indexOf("<Comment>".toUpperCase()) + (new String("<Comment>".toUpperCase())).length(), ParseString.indexOf("</Comment>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            // Like every numeric field, a value outside int range or with surrounding spaces
            // throws NumberFormatException past this catch.
            userProp.m_nAccount = Integer.parseInt(CopyString.substring(ParseString.indexOf("<Account>".toUpperCase()) + (new String("<Account>".toUpperCase())).length(), ParseString.indexOf("</Account>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_strDeletedDateTime = new String(CopyString.substring(ParseString.indexOf("<DeletedDateTime>".toUpperCase()) + (new String("<DeletedDateTime>".toUpperCase())).length(), ParseString.indexOf("</DeletedDateTime>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            // Only the first character is kept. An empty value makes charAt(0) throw
            // StringIndexOutOfBoundsException, which is caught here, so the field keeps its
            // initial value.
            userProp.m_cUserAlive = (new String(CopyString.substring(ParseString.indexOf("<UserAlive>".toUpperCase()) + (new String("<UserAlive>".toUpperCase())).length(), ParseString.indexOf("</UserAlive>".toUpperCase())))).charAt(0);
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_nUserInbox = Integer.parseInt(CopyString.substring(ParseString.indexOf("<UserInbox>".toUpperCase()) + (new String("<UserInbox>".toUpperCase())).length(), ParseString.indexOf("</UserInbox>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_nUserSentItem = Integer.parseInt(CopyString.substring(ParseString.indexOf("<UserSentItem>".toUpperCase()) + (new String("<UserSentItem>".toUpperCase())).length(), ParseString.indexOf("</UserSentItem>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            userProp.m_nUserTrash = Integer.parseInt(CopyString.substring(ParseString.indexOf("<UserTrash>".toUpperCase()) + (new String("<UserTrash>".toUpperCase())).length(), ParseString.indexOf("</UserTrash>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        // The returned object may be only partly filled, since each field is set only when its own
        // cut succeeded.
        return userProp;
    }

    /**
     * Returns exactly NoOfUsers entries, one per pass, whether or not that many user blocks exist.
     * Zero gives an empty Vector, and a negative count makes the Vector constructor throw
     * IllegalArgumentException.
     */
    public Vector getUserList(short NoOfUsers) {
        Vector userList = new Vector(NoOfUsers);
        int BeginPos = 0;
        int EndPos = 0;

        // Records are read in order from the first "<USER>". If there is none, BeginPos is -1,
        // which indexOf treats like 0.
        BeginPos = ParseString.indexOf("<User>".toUpperCase(), BeginPos);

        for (int i = 0; i < NoOfUsers; i++) {
            int startPos;
            JPDBUserProperty userProp = new JPDBUserProperty();

            // "</User>" is 7 characters, so EndPos is the index just past this record's close tag.
            // A close tag found at 120 gives EndPos 127, where the next record's search begins.
            EndPos = ParseString.indexOf("</User>".toUpperCase(), BeginPos) + (new String("</User>".toUpperCase())).length();

            try {
                // Numeric fields have no EndPos test, so their tags are searched from BeginPos to
                // the end of the string.
                userProp.m_nUserIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<UserIndex>".toUpperCase(), BeginPos) + (new String("<UserIndex>".toUpperCase())).length(), ParseString.indexOf("</UserIndex>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<Name>".toUpperCase(), BeginPos);
                // A string field is read only if its open tag starts before this record's EndPos,
                // so it is not taken from a later record. Only the open tag is tested; the close
                // tag is searched from BeginPos.
                if (startPos < EndPos)
                    userProp.m_strUserName = new String(CopyString.substring(ParseString.indexOf("<Name>".toUpperCase(), BeginPos) + (new String("<Name>".toUpperCase())).length(), ParseString.indexOf("</Name>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<Password>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strPassword = new String(CopyString.substring(ParseString.indexOf("<Password>".toUpperCase(), BeginPos) + (new String("<Password>".toUpperCase())).length(), ParseString.indexOf("</Password>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<PersonalName>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strPersonalName = new String(CopyString.substring(ParseString.indexOf("<PersonalName>".toUpperCase(), BeginPos) + (new String("<PersonalName>".toUpperCase())).length(), ParseString.indexOf("</PersonalName>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<FamilyName>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strFamilyName = new String(CopyString.substring(ParseString.indexOf("<FamilyName>".toUpperCase(), BeginPos) + (new String("<FamilyName>".toUpperCase())).length(), ParseString.indexOf("</FamilyName>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<CreationDateTime>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strCreatedDateTime = new String(CopyString.substring(ParseString.indexOf("<CreationDateTime>".toUpperCase(), BeginPos) + (new String("<CreationDateTime>".toUpperCase())).length(), ParseString.indexOf("</CreationDateTime>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<ExpiryDateTime>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strExpiryDateTime = new String(CopyString.substring(ParseString.indexOf("<ExpiryDateTime>".toUpperCase(), BeginPos) + (new String("<ExpiryDateTime>".toUpperCase())).length(), ParseString.indexOf("</ExpiryDateTime>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<Privileges>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strPrivileges = new String(CopyString.substring(ParseString.indexOf("<Privileges>".toUpperCase(), BeginPos) + (new String("<Privileges>".toUpperCase())).length(), ParseString.indexOf("</Privileges>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<Comment>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strComment = new String(CopyString.substring(ParseString.indexOf("<Comment>".toUpperCase(), BeginPos) + (new String("<Comment>".toUpperCase())).length(), ParseString.indexOf("</Comment>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                userProp.m_nAccount = Integer.parseInt(CopyString.substring(ParseString.indexOf("<Account>".toUpperCase(), BeginPos) + (new String("<Account>".toUpperCase())).length(), ParseString.indexOf("</Account>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<DeletedDateTime>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_strDeletedDateTime = new String(CopyString.substring(ParseString.indexOf("<DeletedDateTime>".toUpperCase(), BeginPos) + (new String("<DeletedDateTime>".toUpperCase())).length(), ParseString.indexOf("</DeletedDateTime>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                startPos = ParseString.indexOf("<UserAlive>".toUpperCase(), BeginPos);
                if (startPos < EndPos)
                    userProp.m_cUserAlive = (new String(CopyString.substring(ParseString.indexOf("<UserAlive>".toUpperCase(), BeginPos) + (new String("<UserAlive>".toUpperCase())).length(), ParseString.indexOf("</UserAlive>".toUpperCase(), BeginPos)))).charAt(0);
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                userProp.m_nUserInbox = Integer.parseInt(CopyString.substring(ParseString.indexOf("<UserInbox>".toUpperCase(), BeginPos) + (new String("<UserInbox>".toUpperCase())).length(), ParseString.indexOf("</UserInbox>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                userProp.m_nUserSentItem = Integer.parseInt(CopyString.substring(ParseString.indexOf("<UserSentItem>".toUpperCase(), BeginPos) + (new String("<UserSentItem>".toUpperCase())).length(), ParseString.indexOf("</UserSentItem>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                userProp.m_nUserTrash = Integer.parseInt(CopyString.substring(ParseString.indexOf("<UserTrash>".toUpperCase(), BeginPos) + (new String("<UserTrash>".toUpperCase())).length(), ParseString.indexOf("</UserTrash>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            // Moving BeginPos past this record before the next pass makes each indexOf(...,
            // BeginPos) find the next record's tags rather than this one's.
            BeginPos = EndPos;
            userList.addElement(userProp);
        }
        return userList;
    }

    /**
     * Follows the same rules as getUserProperty: the first occurrence of each tag anywhere in the
     * string, and index errors leave a field unset.
     */
    public JPDBGroupProperty getGroupProperty() {
        JPDBGroupProperty groupProp = new JPDBGroupProperty();

        try {
            // Short.parseShort accepts only -32768 to 32767. Anything else, or a non-numeric
            // value, throws NumberFormatException out of the method.
            groupProp.m_nGroupIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<GroupIndex>".toUpperCase()) + (new String("<GroupIndex>".toUpperCase())).length(), ParseString.indexOf("</GroupIndex>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_nMainGroupIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<MainGroupIndex>".toUpperCase()) + (new String("<MainGroupIndex>".toUpperCase())).length(), ParseString.indexOf("</MainGroupIndex>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_strGroupName = new String(CopyString.substring(ParseString.indexOf("<GroupName>".toUpperCase()) + (new String("<GroupName>".toUpperCase())).length(), ParseString.indexOf("</GroupName>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_strCreatedDateTime = new String(CopyString.substring(ParseString.indexOf("<CreationDateTime>".toUpperCase()) + (new String("<CreationDateTime>".toUpperCase())).length(), ParseString.indexOf("</CreationDateTime>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_strExpiryDateTime = new String(CopyString.substring(ParseString.indexOf("<ExpiryDateTime>".toUpperCase()) + (new String("<ExpiryDateTime>".toUpperCase())).length(), ParseString.indexOf("</ExpiryDateTime>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_strPrivileges = new String(CopyString.substring(ParseString.indexOf("<Privileges>".toUpperCase()) + (new String("<Privileges>".toUpperCase())).length(), ParseString.indexOf("</Privileges>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_nOwnerIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<OwnerIndex>".toUpperCase()) + (new String("<OwnerIndex>".toUpperCase())).length(), ParseString.indexOf("</OwnerIndex>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_strOwnerName = new String(CopyString.substring(ParseString.indexOf("<OwnerName>".toUpperCase()) + (new String("<OwnerName>".toUpperCase())).length(), ParseString.indexOf("</OwnerName>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        try {
            groupProp.m_strComment = new String(CopyString.substring(ParseString.indexOf("<Comment>".toUpperCase()) + (new String("<Comment>".toUpperCase())).length(), ParseString.indexOf("</Comment>".toUpperCase())));
        } catch (StringIndexOutOfBoundsException e) {
        }

        return groupProp;
    }

    /**
     * Walks "<GROUP>" blocks the same way getUserList walks user blocks and returns exactly
     * NoOfGroups entries.
     */
    public Vector getGroupList(short NoOfGroups) {
        Vector groupList = new Vector(NoOfGroups);
        int BeginPos = 0, pos = 0;
        int EndPos = 0;

        // If there is no "<GROUP>", BeginPos is -1, and indexOf treats that like 0.
        BeginPos = ParseString.indexOf("<Group>".toUpperCase(), BeginPos);

        for (int i = 0; i < NoOfGroups; i++) {
            JPDBGroupProperty groupProp = new JPDBGroupProperty();

            // "</Group>" is 8 characters, so EndPos lies 8 past the close tag's index and marks
            // where the next group's search starts.
            EndPos = ParseString.indexOf("</Group>".toUpperCase(), BeginPos) + (new String("</Group>".toUpperCase())).length();

            try {
                groupProp.m_nGroupIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<GroupIndex>".toUpperCase(), BeginPos) + (new String("<GroupIndex>".toUpperCase())).length(), ParseString.indexOf("</GroupIndex>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                groupProp.m_nMainGroupIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<MainGroupIndex>".toUpperCase(), BeginPos) + (new String("<MainGroupIndex>".toUpperCase())).length(), ParseString.indexOf("</MainGroupIndex>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                // Only string fields are bounded by EndPos. pos holds the open tag's index for
                // this test alone.
                if ((pos = ParseString.indexOf("<GroupName>".toUpperCase(), BeginPos)) < EndPos)
                    groupProp.m_strGroupName = new String(CopyString.substring(ParseString.indexOf("<GroupName>".toUpperCase(), BeginPos) + (new String("<GroupName>".toUpperCase())).length(), ParseString.indexOf("</GroupName>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }


            try {
                if ((pos = ParseString.indexOf("<CreationDateTime>".toUpperCase(), BeginPos)) < EndPos)
                    groupProp.m_strCreatedDateTime = new String(CopyString.substring(ParseString.indexOf("<CreationDateTime>".toUpperCase(), BeginPos) + (new String("<CreationDateTime>".toUpperCase())).length(), ParseString.indexOf("</CreationDateTime>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                if ((pos = ParseString.indexOf("<ExpiryDateTime>".toUpperCase(), BeginPos)) < EndPos)
                    groupProp.m_strExpiryDateTime = new String(CopyString.substring(ParseString.indexOf("<ExpiryDateTime>".toUpperCase(), BeginPos) + (new String("<ExpiryDateTime>".toUpperCase())).length(), ParseString.indexOf("</ExpiryDateTime>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                if ((pos = ParseString.indexOf("<Privileges>".toUpperCase(), BeginPos)) < EndPos)
                    groupProp.m_strPrivileges = new String(CopyString.substring(ParseString.indexOf("<Privileges>".toUpperCase(), BeginPos) + (new String("<Privileges>".toUpperCase())).length(), ParseString.indexOf("</Privileges>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                // OwnerIndex, like GroupIndex and MainGroupIndex, is searched without the EndPos
                // bound.
                groupProp.m_nOwnerIndex = Short.parseShort(CopyString.substring(ParseString.indexOf("<OwnerIndex>".toUpperCase(), BeginPos) + (new String("<OwnerIndex>".toUpperCase())).length(), ParseString.indexOf("</OwnerIndex>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                if ((pos = ParseString.indexOf("<OwnerName>".toUpperCase(), BeginPos)) < EndPos)
                    groupProp.m_strOwnerName = new String(CopyString.substring(ParseString.indexOf("<OwnerName>".toUpperCase(), BeginPos) + (new String("<OwnerName>".toUpperCase())).length(), ParseString.indexOf("</OwnerName>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            try {
                if ((pos = ParseString.indexOf("<Comment>".toUpperCase(), BeginPos)) < EndPos)
                    groupProp.m_strComment = new String(CopyString.substring(ParseString.indexOf("<Comment>".toUpperCase(), BeginPos) + (new String("<Comment>".toUpperCase())).length(), ParseString.indexOf("</Comment>".toUpperCase(), BeginPos)));
            } catch (StringIndexOutOfBoundsException e) {
            }

            // Each pass must advance BeginPos, or every entry would repeat the first group's
            // values.
            BeginPos = EndPos;
            groupList.addElement(groupProp);
        }
        return groupList;
    }
}
