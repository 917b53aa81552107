/*
 * Holds a site's id, path, port id and default volume path, and is the base class that
 * JPDBISVolReplica extends.
 */
package Jdts.DataObject;

public class JPDBISSite {
  public short   m_nId;
  public String  m_strPath;
  public short   m_nPortId;
  public String  m_strDefaultVolPath;
  
  public  JPDBISSite()
  {
    m_nId = 0;
    // New empty Strings mean a default site has no null paths.
    m_strPath = new String();
    m_nPortId = 0;
    m_strDefaultVolPath = new String();
  }

  public  JPDBISSite(short Id, String path, short portId, String defVolPath)
  {
    m_nId = Id;
    m_strPath = path;
    m_nPortId = portId;
    m_strDefaultVolPath = defVolPath;
  }
  
  public void copy (JPDBISSite isPort)
  {
    m_nId = isPort.m_nId;
    m_strPath = isPort.m_strPath;
    m_nPortId = isPort.m_nPortId;
    m_strDefaultVolPath = isPort.m_strDefaultVolPath;
  }  
}
