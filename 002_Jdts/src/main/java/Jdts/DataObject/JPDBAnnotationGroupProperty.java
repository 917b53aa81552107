/*
 * Holds the properties of one annotation group on a page as public fields: page, index, name,
 * creation time, type, access type, owner, annotation text, the login user's rights and a raw byte
 * payload. The no-argument constructor delegates with zeros, empty strings and a zero-length byte
 * array. copy brings every field over from another instance so that one object can be refilled in
 * place.
 */
package Jdts.DataObject;

public class JPDBAnnotationGroupProperty{

    public int m_nPageNo;
    public int m_nAnnotGroupIndex;
    public String m_strAnnotGroupName;
    public String m_strCreationDateTime;
    public char m_cAnnotationType;
    public char m_cAccessType;
    public String m_strOwner;
    public short m_nOwnerId;
    public String m_strAnnotationBuffer;
    public String m_strLoginUserRights;
    public byte[] m_bAnnotationData;
    
    public JPDBAnnotationGroupProperty() {
        this( 0, 0, "", "", (char)0, (char)0, "", (short)0, "", "", new byte[0]);
    }

    /**
     * bAnnotData must not be null, because its length is read. After construction the field refers
     * to the caller's array, so later writes to that array are visible through this object.
     */
    public JPDBAnnotationGroupProperty( int pageNo, int annotGroupIndex, String groupName, String creationDateTime, char type,
                                 char accessType, String owner, short ownerId, String strAnnoBuffer,
                                 String loginUserRights, byte[] bAnnotData ) {
        m_nPageNo = pageNo;
        m_nAnnotGroupIndex = annotGroupIndex;
        m_strAnnotGroupName = groupName;
        m_strCreationDateTime = creationDateTime;
        m_cAnnotationType = type;
        m_cAccessType = accessType;
        m_strOwner = owner;
        m_nOwnerId = ownerId;
        m_strAnnotationBuffer = strAnnoBuffer;
        m_strLoginUserRights = loginUserRights;

        m_bAnnotationData = new byte[ bAnnotData.length ];
        m_bAnnotationData = bAnnotData;
   }

    /**
     * obj and its byte array must not be null. Afterwards both objects refer to the same byte
     * array, so a change to its contents through one is seen through the other.
     */
    public void copy( JPDBAnnotationGroupProperty obj ){

        m_nPageNo = obj.m_nPageNo;
        m_nAnnotGroupIndex = obj.m_nAnnotGroupIndex;
        m_strAnnotGroupName = obj.m_strAnnotGroupName;
        m_strCreationDateTime = obj.m_strCreationDateTime;
        m_cAnnotationType = obj.m_cAnnotationType;
        m_cAccessType = obj.m_cAccessType;
        m_strOwner =obj.m_strOwner;
        m_nOwnerId = obj.m_nOwnerId;
        m_strAnnotationBuffer = obj.m_strAnnotationBuffer;
        m_strLoginUserRights = obj.m_strLoginUserRights;
        m_bAnnotationData =  new byte[ obj.m_bAnnotationData.length ];

        m_bAnnotationData = obj.m_bAnnotationData;
    }
}
