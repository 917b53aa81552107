package Jdts.Parser;
import Jdts.DataObject.JPDBDataDefFieldProperty;
import Jdts.DataObject.JPDBDataDefProperty;
import Jdts.DataObject.JPDBGlobalIndexProperty;
import java.util.Vector;

/**
 * Values are found by searching for literal tag text, not by parsing XML. Each value is the raw
 * text between an opening and a closing tag; attributes, nesting and entities are not interpreted.
 */
public class XMLParser {

    private String ParseString = null;
    /**
     * Indexes are always looked up in ParseString and then applied to CopyString, so the two
     * strings must be the same length with every tag at the same offset. The tags searched for are
     * upper case, so ParseString must hold them in upper case. A call while ParseString is null
     * throws NullPointerException, which no catch here handles.
     */
    private String CopyString = null;

    /**
     * Reads the top-level data def values, then the field list from offset 0. Each missing or
     * malformed element is skipped independently, so a partly filled object is still returned.
     */
    public JPDBDataDefProperty getDataDefProperty()
    {
        JPDBDataDefProperty datadefProp = new JPDBDataDefProperty();

        //Data Def Index Under consideration
        try
        {
            // Each block takes the text between the first opening tag and the first closing tag in
            // the whole string. If the closing tag is missing, indexOf gives -1, substring throws
            // StringIndexOutOfBoundsException, and the field keeps the value set by the
            // constructor. Non-numeric text makes parseInt throw NumberFormatException, which is
            // not caught here.
            datadefProp.m_nDataDefIndex = Integer.parseInt(CopyString.substring
                (ParseString.indexOf("<DataDefIndex>".toUpperCase()) + (new String("<DataDefIndex>".toUpperCase())).length(),
                ParseString.indexOf("</DataDefIndex>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Name Under consideration
        try
        {
            datadefProp.m_strDataDefName = new String(CopyString.substring
                (ParseString.indexOf("<DataDefName>".toUpperCase()) + (new String("<DataDefName>".toUpperCase())).length(),
                ParseString.indexOf("</DataDefName>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //LoginUserRights Under consideration
        try
        {
            datadefProp.m_strLoginUserRights = new String(CopyString.substring
                (ParseString.indexOf("<LoginUserRights>".toUpperCase()) + (new String("<LoginUserRights>".toUpperCase())).length(),
                ParseString.indexOf("</LoginUserRights>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }


        //Comment Under consideration
        try
        {
            datadefProp.m_strComment = new String(CopyString.substring
                (ParseString.indexOf("<Comment>".toUpperCase()) + (new String("<Comment>".toUpperCase())).length(),
                ParseString.indexOf("</Comment>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //dataDefProperty EnableLogFlag Under consideration
        try
        {
            // Only the first character of the element text is kept. An empty element makes
            // charAt(0) throw StringIndexOutOfBoundsException, so the flag keeps its default.
            datadefProp.m_cEnableLogFlag = new String(CopyString.substring
                (ParseString.indexOf("<EnableLogFlag>".toUpperCase()) + (new String("<EnableLogFlag>".toUpperCase())).length(),
                ParseString.indexOf("</EnableLogFlag>".toUpperCase()))).charAt(0);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Type Under consideration

        try
        {
            datadefProp.m_strType = new String(CopyString.substring
                (ParseString.indexOf("<Type>".toUpperCase()) + (new String("<Type>".toUpperCase())).length(),
                ParseString.indexOf("</Type>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }
        //GroupId Under consideration
        try
        {
            datadefProp.m_nGroupId = Integer.parseInt(CopyString.substring(ParseString.indexOf("<GroupId>".toUpperCase()) + (new String("<GroupId>".toUpperCase())).length(),
                ParseString.indexOf("</GroupId>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Extra Under consideration
        try
        {
            datadefProp.m_strExtra = new String(CopyString.substring(ParseString.indexOf("<Extra>".toUpperCase()) + (new String("<Extra>".toUpperCase())).length(),
                ParseString.indexOf("</Extra>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        int NoOfFields = getNoOfFields("Field");
        // The count is narrowed to short. A value above 32767 wraps negative, for example 40000
        // becomes -25536, and Vector rejects a negative capacity.
        datadefProp.m_vFieldList = getDataDefFieldList(0, (short) NoOfFields);

        return datadefProp;
    } //End of DataDef Property Function

    public JPDBDataDefFieldProperty getDataDefFieldProperty()
    {
        // Reads a single field's values from the whole string. When there are several <FIELD>
        // elements, every value comes from the first match of its tag; getDataDefFieldList walks
        // them one by one.
        JPDBDataDefFieldProperty datadefFieldProp = new JPDBDataDefFieldProperty();

        //Data Def Field List Index Under consideration
        try
        {
            // This is the first <INDEXID> anywhere in the string, even if it lies inside a later
            // element.
            datadefFieldProp.m_nIndexId = Integer.parseInt(CopyString.substring
                (ParseString.indexOf("<IndexId>".toUpperCase()) + (new String("<IndexId>".toUpperCase())).length(),
                ParseString.indexOf("</IndexId>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field Name Under consideration
        try
        {
            datadefFieldProp.m_strIndexName = new String(CopyString.substring
                (ParseString.indexOf("<IndexName>".toUpperCase()) + (new String("<IndexName>".toUpperCase())).length(),
                ParseString.indexOf("</IndexName>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field Type Under consideration
        try
        {
            // An empty <INDEXTYPE> element leaves the type at its default, because charAt(0)
            // throws and the exception is caught.
            datadefFieldProp.m_cIndexType = new String(CopyString.substring
                (ParseString.indexOf("<IndexType>".toUpperCase()) + (new String("<IndexType>".toUpperCase())).length(),
                ParseString.indexOf("</IndexType>".toUpperCase()))).charAt(0);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field Length Under consideration
        try
        {
            // As with the other numeric values in this method, non-numeric text throws
            // NumberFormatException out of the method.
            datadefFieldProp.m_nIndexLength = Integer.parseInt(CopyString.substring
                (ParseString.indexOf("<IndexLength>".toUpperCase()) + (new String("<IndexLength>".toUpperCase())).length(),
                ParseString.indexOf("</IndexLength>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field Attribute Under consideration
        try
        {
            datadefFieldProp.m_nIndexAttribute = Integer.parseInt(CopyString.substring
                (ParseString.indexOf("<IndexAttribute>".toUpperCase()) + (new String("<IndexAttribute>".toUpperCase())).length(),
                ParseString.indexOf("</IndexAttribute>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field Useful Info Flag Under consideration
        try
        {
            datadefFieldProp.m_cUsefulInfoFlag = new String(CopyString.substring
                (ParseString.indexOf("<UsefulInfoFlag>".toUpperCase()) + (new String("<UsefulInfoFlag>".toUpperCase())).length(),
                ParseString.indexOf("</UsefulInfoFlag>".toUpperCase()))).charAt(0);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field Useful Info Size Under consideration
        try
        {
            // Short.parseShort rejects text outside -32768 to 32767 with NumberFormatException,
            // which is not caught here.
            datadefFieldProp.m_nUsefulInfoSize = Short.parseShort(CopyString.substring
                (ParseString.indexOf("<UsefulInfoSize>".toUpperCase()) + (new String("<UsefulInfoSize>".toUpperCase())).length(),
                ParseString.indexOf("</UsefulInfoSize>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Data Def Field List Field flag Under consideration
        try
        {
            datadefFieldProp.m_cGlobalOrDataFlag = new String(CopyString.substring
                (ParseString.indexOf("<IndexFlag>".toUpperCase()) + (new String("<IndexFlag>".toUpperCase())).length(),
                ParseString.indexOf("</IndexFlag>".toUpperCase()))).charAt(0);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        return datadefFieldProp;
    }

    //get the data def field list. Start from startPosition. Number of data def fields is NoOfFields
    public Vector getDataDefFieldList(int startPosition, short NoOfFields)
    {
        // NoOfFields only sets the initial capacity. A negative value makes the Vector constructor
        // throw IllegalArgumentException.
        Vector fieldList = new Vector(NoOfFields);
        int BeginPos = startPosition;
        int EndPos = 0;
        int startPos = 0;
        // BeginPos is the first <FIELD> at or after startPosition. If there is none it is -1, and
        // String.indexOf treats a negative start as 0.
        BeginPos = ParseString.indexOf("<Field>".toUpperCase(), BeginPos);

        // One element is appended on every pass, whether or not any tag parsed, so the result
        // always has exactly NoOfFields entries. Zero gives an empty Vector.
        for (int i = 0; i < NoOfFields; i++)
        {
            JPDBDataDefFieldProperty datadefFieldProp = new JPDBDataDefFieldProperty();
            // "</FIELD>" is 8 characters long. A closing tag at offset 120 gives EndPos 128, the
            // first offset after this element, and the next pass starts there. If no closing tag
            // follows, indexOf gives -1 and EndPos becomes 7.
            EndPos = ParseString.indexOf("</Field>".toUpperCase(), BeginPos) + (new String("</Field>".toUpperCase())).length();

            //Data Def Field List Index Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexId>".toUpperCase(), BeginPos);
                // Only a tag that starts before EndPos belongs to the current element. A match
                // past EndPos belongs to a following element and is left for that element's pass.
                if ( startPos < EndPos)
                {
                    datadefFieldProp.m_nIndexId = Integer.parseInt(CopyString.substring(
                        ParseString.indexOf("<IndexId>".toUpperCase(), BeginPos) + (new String("<IndexId>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexId>".toUpperCase(), BeginPos)));
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Name Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexName>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    datadefFieldProp.m_strIndexName = new String(CopyString.substring(
                        ParseString.indexOf("<IndexName>".toUpperCase(), BeginPos) + (new String("<IndexName>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexName>".toUpperCase(), BeginPos)));
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Type Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexType>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    datadefFieldProp.m_cIndexType = new String(CopyString.substring(
                        ParseString.indexOf("<IndexType>".toUpperCase(), BeginPos) + (new String("<IndexType>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexType>".toUpperCase(), BeginPos))).charAt(0);
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Length Under consideration
            try
            {
                // This search is not limited by EndPos. It takes the first <INDEXLENGTH> at or
                // after BeginPos.
                datadefFieldProp.m_nIndexLength = Integer.parseInt(CopyString.substring(
                    ParseString.indexOf("<IndexLength>".toUpperCase(), BeginPos) + (new String("<IndexLength>".toUpperCase())).length(),
                    ParseString.indexOf("</IndexLength>".toUpperCase(), BeginPos)));
            }
            catch(NumberFormatException e)
            {
                // Only this numeric value turns empty or non-numeric text into 0. In the other
                // numeric blocks a NumberFormatException leaves the method.
                datadefFieldProp.m_nIndexLength = 0;
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Attribute Under consideration
            try
            {
                datadefFieldProp.m_nIndexAttribute = Integer.parseInt(CopyString.substring(
                    ParseString.indexOf("<IndexAttribute>".toUpperCase(), BeginPos) + (new String("<IndexAttribute>".toUpperCase())).length(),
                    ParseString.indexOf("</IndexAttribute>".toUpperCase(), BeginPos)));
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Useful Info Flag Under consideration
            try
            {
                startPos = ParseString.indexOf("<UsefulInfoFlag>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    datadefFieldProp.m_cUsefulInfoFlag = new String(CopyString.substring(ParseString.indexOf("<UsefulInfoFlag>".toUpperCase(), BeginPos) +
                        (new String("<UsefulInfoFlag>".toUpperCase())).length(),
                        ParseString.indexOf("</UsefulInfoFlag>".toUpperCase(), BeginPos))).charAt(0);
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Useful Info Size Under consideration
            try
            {
                datadefFieldProp.m_nUsefulInfoSize = Short.parseShort(CopyString.substring(
                    ParseString.indexOf("<UsefulInfoSize>".toUpperCase(), BeginPos) + (new String("<UsefulInfoSize>".toUpperCase())).length(),
                    ParseString.indexOf("</UsefulInfoSize>".toUpperCase(), BeginPos)));
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Data Def Field List Field Type Flag Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexFlag>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    datadefFieldProp.m_cGlobalOrDataFlag = new String(CopyString.substring(
                        ParseString.indexOf("<IndexFlag>".toUpperCase(), BeginPos) + (new String("<IndexFlag>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexFlag>".toUpperCase(), BeginPos))).charAt(0);
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }
            // The element is added even if every block above failed, keeping the list position
            // aligned with the element count.
            fieldList.addElement(datadefFieldProp);
            BeginPos = EndPos;
        }

        return fieldList;
    }

    //parse a single global index property.
    public JPDBGlobalIndexProperty getGlobalIndexProperty()
    {
        // Like getDataDefFieldProperty, every value is the first match in the whole string, so
        // only one global index can be read this way.
        JPDBGlobalIndexProperty globalIndexProp = new JPDBGlobalIndexProperty();
        //Global Index Id Under consideration
        try
        {
            globalIndexProp.m_nIndexId = Integer.parseInt(CopyString.substring(
                ParseString.indexOf("<IndexId>".toUpperCase()) + (new String("<IndexId>".toUpperCase())).length(),
                ParseString.indexOf("</IndexId>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Global Index Name Under consideration
        try
        {
            globalIndexProp.m_strIndexName = new String(CopyString.substring(
                ParseString.indexOf("<IndexName>".toUpperCase()) + (new String("<IndexName>".toUpperCase())).length(),
                ParseString.indexOf("</IndexName>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Global Index Type Under consideration
        try
        {
            globalIndexProp.m_cIndexType = new String(CopyString.substring(
                ParseString.indexOf("<IndexType>".toUpperCase()) + (new String("<IndexType>".toUpperCase())).length(),
                ParseString.indexOf("</IndexType>".toUpperCase()))).charAt(0);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Global Index Length Under consideration
        try
        {
            globalIndexProp.m_nIndexLength = Integer.parseInt(CopyString.substring(
                ParseString.indexOf("<IndexLength>".toUpperCase()) + (new String("<IndexLength>".toUpperCase())).length(),
                ParseString.indexOf("</IndexLength>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Global Index Value Under consideration
        try
        {
            globalIndexProp.m_strIndexValue = new String(CopyString.substring(
                ParseString.indexOf("<IndexValue>".toUpperCase()) + (new String("<IndexValue>".toUpperCase())).length(),
                ParseString.indexOf("</IndexValue>".toUpperCase())));
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        //Global Index Flag Under consideration
        try
        {
            globalIndexProp.m_cGlobalOrDataFlag = new String(CopyString.substring(
                ParseString.indexOf("<IndexFlag>".toUpperCase()) + (new String("<IndexFlag>".toUpperCase())).length(),
                ParseString.indexOf("</IndexFlag>".toUpperCase()))).charAt(0);
        }
        catch(StringIndexOutOfBoundsException e)
        {
            //do nothing
        }

        return globalIndexProp;
    }

    //start from startFrom. Loop NoOfIndexes times and get the global index property
    public Vector getGlobalIndexList(int startFrom, short NoOfIndexes)
    {
        Vector globalIndexList = new Vector(NoOfIndexes);
        int BeginPos = startFrom;
        int EndPos = 0;
        int startPos = 0;

        // Global indexes are framed by the same <FIELD> tags as data def fields, so startFrom must
        // point at or before the first element to read.
        BeginPos = ParseString.indexOf("<Field>".toUpperCase(), BeginPos);

        for (int i = 0; i < NoOfIndexes; i++)
        {
            JPDBGlobalIndexProperty globalIndexProp = new JPDBGlobalIndexProperty();
            // The value is computed the same way as in getDataDefFieldList: the closing-tag offset
            // plus 8, or 7 when no closing tag follows.
            EndPos = ParseString.indexOf("</Field>".toUpperCase(), BeginPos) + (new String("</Field>".toUpperCase())).length();

            //Global Index Id Under consideration
            try
            {
                // The closing-tag search starts at BeginPos, not after the opening tag. A closing
                // tag left over from an earlier element would end the value too soon, so each pass
                // must start after the previous </FIELD>.
                globalIndexProp.m_nIndexId = Integer.parseInt(CopyString.substring(
                    ParseString.indexOf("<IndexId>".toUpperCase(), BeginPos) + (new String("<IndexId>".toUpperCase())).length(),
                    ParseString.indexOf("</IndexId>".toUpperCase(), BeginPos)));
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Global Index Name Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexName>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    globalIndexProp.m_strIndexName = new String(CopyString.substring(
                        ParseString.indexOf("<IndexName>".toUpperCase(), BeginPos) + (new String("<IndexName>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexName>".toUpperCase(), BeginPos)));
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Global Index Type Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexType>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    globalIndexProp.m_cIndexType = new String(CopyString.substring(
                        ParseString.indexOf("<IndexType>".toUpperCase(), BeginPos) + (new String("<IndexType>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexType>".toUpperCase(), BeginPos))).charAt(0);
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Global Index Length Under consideration
            try
            {
                globalIndexProp.m_nIndexLength = Integer.parseInt(CopyString.substring(
                    ParseString.indexOf("<IndexLength>".toUpperCase(), BeginPos) + (new String("<IndexLength>".toUpperCase())).length(),
                    ParseString.indexOf("</IndexLength>".toUpperCase(), BeginPos)));
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Global Index Value Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexValue>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    globalIndexProp.m_strIndexValue = new String(CopyString.substring(
                        ParseString.indexOf("<IndexValue>".toUpperCase(), BeginPos) + (new String("<IndexValue>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexValue>".toUpperCase(), BeginPos)));
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            //Global Index Flag Under consideration
            try
            {
                startPos = ParseString.indexOf("<IndexFlag>".toUpperCase(), BeginPos);
                if ( startPos < EndPos)
                {
                    globalIndexProp.m_cGlobalOrDataFlag = new String(CopyString.substring(
                        ParseString.indexOf("<IndexFlag>".toUpperCase(), BeginPos) + (new String("<IndexFlag>".toUpperCase())).length(),
                        ParseString.indexOf("</IndexFlag>".toUpperCase(), BeginPos))).charAt(0);
                }
            }
            catch(StringIndexOutOfBoundsException e)
            {
                //do nothing
            }

            // The next pass starts right after this element's closing tag, so elements are read in
            // document order.
            BeginPos = EndPos;
            globalIndexList.addElement(globalIndexProp);
        }

        return globalIndexList;
    }


} //end of CLASS
