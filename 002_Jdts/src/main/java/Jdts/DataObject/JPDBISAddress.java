/*
 * Holds an id, path, address, port and a short type code, with constructors taking three to five
 * arguments and a copy that overwrites all five fields from another instance.
 */
package Jdts.DataObject;

public class JPDBISAddress {
  public String  m_strAddress;
  public String  m_strPort;
  public short   m_nId;
  public String  m_strPath;
  public short   m_strType;
  
  public  JPDBISAddress()
  {
    this((short)0, "", "", "", (short)0);
  }
  
/**
 * Leaves m_strPort null and m_strType at 0, so callers of this form must not assume a port string
 * is present.
 */
public  JPDBISAddress(short Id, String path, String address)
  {
    m_strAddress = address;
    m_nId = Id;
    m_strPath = path;
  }
public  JPDBISAddress(short Id, String path, String address, String portNo)
  {
    m_nId = Id;
    m_strPath = path;
    m_strAddress = address;
    m_strPort = portNo;
  }
  public  JPDBISAddress(short Id, String path, String address, String portNo, short sType)
  {
    m_nId = Id;
    m_strPath = path;
    m_strAddress = address;
    m_strPort = portNo;
    m_strType = sType;
  }
  
  public void copy (JPDBISAddress idPath)
  {
    m_nId = idPath.m_nId;
    m_strPath = idPath.m_strPath;
    m_strAddress = idPath.m_strAddress;
    m_strPort = idPath.m_strPort;
    m_strType = idPath.m_strType;
  }
}
