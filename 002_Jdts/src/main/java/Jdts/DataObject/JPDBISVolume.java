/*
 * Holds a volume's id, home site, name, replicate type, block size, default path and site name;
 * JPDBISVolumeForSite extends it with a current block number.
 */
package Jdts.DataObject;

public class JPDBISVolume
{
  public short  m_nVolumeId;
  public short  m_nHomeSite;
  public String m_strVolumeName;
  public char   m_cReplicateType;
  public short  m_nVolBlockSize;
  public String m_strDefVolumePath;
  public String m_strSiteName;
  
  public JPDBISVolume()
  {
    // Delegates with zeros and empty strings, so default String fields are non-null and the
    // replicate type is char 0.
    this((short)0, (short)0, "", (char)0, (short)0, "", "");
  }
  
public JPDBISVolume(short volId, short homeSite, String volName, char repType, short volBlockSize, String defVolPath, String siteName)
  {
    m_nVolumeId = volId;
    m_nHomeSite = homeSite;
    m_strVolumeName = volName;
    m_cReplicateType = repType;
    m_nVolBlockSize = volBlockSize;
    m_strDefVolumePath = defVolPath;
    m_strSiteName = siteName;
  }
  
  /**
   * Strings are shared with isVol, not duplicated.
   */
  public void copy (JPDBISVolume isVol)
  {
    m_nVolumeId = isVol.m_nVolumeId;
    m_nHomeSite = isVol.m_nHomeSite;
    m_strVolumeName = isVol.m_strVolumeName;
    m_cReplicateType = isVol.m_cReplicateType;
    m_nVolBlockSize = isVol.m_nVolBlockSize; 
    m_strDefVolumePath = isVol.m_strDefVolumePath;
    m_strSiteName = isVol.m_strSiteName;
  }
}
