/*
 * Describes how to reach a cabinet: its name and type together with a data source name, server
 * name and database type. The default instance holds empty strings and a zero type, and copy
 * overwrites all five fields from another instance.
 */
package Jdts.DataObject;

public class JPDBCabinetStructure {

    public String m_strCabinetName;
    public String m_strDSNName;
    public char m_cCabinetType;
    public String m_strServerName;
    public String m_strDatabaseType;

    public JPDBCabinetStructure() {
        this("","",(char)0,"","");
    }

    /**
     * Values are stored as given, without trimming or validation.
     */
    public JPDBCabinetStructure(String	cabinetName,String	dsnName,char cabinetType, String serverName, String databasetype) {
        m_strCabinetName	= cabinetName;
        m_strDSNName		= dsnName;
        m_cCabinetType		= cabinetType;
        m_strServerName		= serverName;
        m_strDatabaseType	= databasetype;

           }


    public void copy(JPDBCabinetStructure cab) {
        this.m_strCabinetName	= cab.m_strCabinetName;
        this.m_strDSNName		= cab.m_strDSNName;
        this.m_cCabinetType		= cab.m_cCabinetType;
        this.m_strServerName	= cab.m_strServerName;
        this.m_strDatabaseType  = cab.m_strDatabaseType;
        }

}
