/*
 * Adds the current volume block to a volume record, with constructors and a copy that handle all
 * eight fields.
 */
package Jdts.DataObject;

public class JPDBISVolumeForSite extends JPDBISVolume
{
  public int m_nCurrentVolBlock;
  
  /**
   * The parent no-arg constructor runs first and fills the inherited fields with zeros and empty
   * strings.
   */
  public JPDBISVolumeForSite()
  {
    m_nCurrentVolBlock = 0;
  }
  
  /**
   * Assigns the inherited fields directly after the implicit parent no-arg call, so each is set
   * twice.
   */
  public JPDBISVolumeForSite(short volId, short homeSite, String volName, char repType, short volBlockSize, String defVolPath, String siteName, int currVolblock)
  {
    m_nVolumeId = volId;
    m_nHomeSite = homeSite;
    m_strVolumeName = volName;
    m_cReplicateType = repType;
    m_nVolBlockSize = volBlockSize;
    m_strDefVolumePath = defVolPath;
    m_strSiteName = siteName;
    m_nCurrentVolBlock = currVolblock;
  }

  /**
   * Overloads the parent copy; a call through a JPDBISVolume reference skips m_nCurrentVolBlock.
   */
  public void copy (JPDBISVolumeForSite isVol)
  {
    m_nVolumeId = isVol.m_nVolumeId;
    m_nHomeSite = isVol.m_nHomeSite;
    m_strVolumeName = isVol.m_strVolumeName;
    m_cReplicateType = isVol.m_cReplicateType;
    m_nVolBlockSize = isVol.m_nVolBlockSize; 
    m_strDefVolumePath = isVol.m_strDefVolumePath;
    m_strSiteName = isVol.m_strSiteName;
    m_nCurrentVolBlock = isVol.m_nCurrentVolBlock;
  }
}
