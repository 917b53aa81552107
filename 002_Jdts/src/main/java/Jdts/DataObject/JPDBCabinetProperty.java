/*
 * Holds the settings and state of one cabinet: name, type, security level, version flag, image
 * volume, creation time, the login user's rights, index and privileges, a full-text search
 * database path, and lock information. The fields are public. The no-argument constructor
 * delegates to the full one with zeros and empty strings, and copy overwrites every field from
 * another instance.
 */
package Jdts.DataObject;

public class JPDBCabinetProperty {

    public String m_strCabinetName;
    public char m_cCabinetType;
    public int m_nSecurityLevel;
    public char m_cVersionFlag;
    public int m_nImageVolumeIndex;
    public String m_strCreatedDateTime;
    public String m_strLoginUserRights;
    public String m_strFTSDatabasePath;
    public char m_cCabinetLockFlag;
    public String m_strLockByUser;
    public short m_nLoginUserIndex;

    public String m_strPrivileges ;

    public JPDBCabinetProperty() {
        // The twelve defaults line up with the full constructor's parameters, with the empty
        // privileges string last.
        this("", (char)0, 0, (char)0, 0, "", "", "", (char)0, "", (short)0, "");
    }

    /**
     * Parameters map one-to-one onto fields in declaration order. The login user's index and the
     * privileges come after the two lock fields, so callers must keep that order.
     */
    public JPDBCabinetProperty(String cabinetName, char cabinetType, int securityLevel, char versionFlag, int imageVolumeIndex,
                               String CreatedDateTime, String strLoginUserRights, String ftsDatabasePath, char cabinetLockFlag, String lockByUser,
                               short nLoginUserIndex, String strPrivileges) {
        m_strCabinetName = cabinetName;
        m_cCabinetType = cabinetType;
        m_nSecurityLevel = securityLevel;
        m_cVersionFlag = versionFlag;
        m_nImageVolumeIndex = imageVolumeIndex;
        m_strCreatedDateTime = CreatedDateTime;
        m_strLoginUserRights = strLoginUserRights;
        m_strFTSDatabasePath = ftsDatabasePath;
        m_cCabinetLockFlag = cabinetLockFlag;
        m_strLockByUser = lockByUser;

        m_nLoginUserIndex =  nLoginUserIndex;
        m_strPrivileges = strPrivileges;
    }

    /**
     * cab must not be null. All twelve fields are copied, including the login user index and
     * privileges, and string references are shared.
     */
    public void copy(JPDBCabinetProperty cab) {
        this.m_strCabinetName = cab.m_strCabinetName;
        this.m_cCabinetType = cab.m_cCabinetType;
        this.m_nSecurityLevel = cab.m_nSecurityLevel;
        this.m_cVersionFlag = cab.m_cVersionFlag;
        this.m_nImageVolumeIndex = cab.m_nImageVolumeIndex;
        this.m_strCreatedDateTime = cab.m_strCreatedDateTime;
        this.m_strLoginUserRights = cab.m_strLoginUserRights;
        this.m_strFTSDatabasePath = cab.m_strFTSDatabasePath;
        this.m_cCabinetLockFlag = cab.m_cCabinetLockFlag;
        this.m_strLockByUser = cab.m_strLockByUser;

        this.m_nLoginUserIndex =  cab.m_nLoginUserIndex  ;
        this.m_strPrivileges = cab.m_strPrivileges ;
    }

}
