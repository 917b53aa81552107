/*
 * Pairs an int id with a path string; copy takes both from another instance and shares the String.
 */
package Jdts.DataObject;

//Class to hold the Id and Path

public class JPDBISIdPath
{
  public int      m_nId;
  public String   m_strPath;
  
public  JPDBISIdPath()
  {
    m_nId = 0;
    m_strPath = new String();    
  }
  
public  JPDBISIdPath(int Id, String path)
  {
    m_nId = Id;
    m_strPath = path;
  }
  
  public void copy (JPDBISIdPath idPath)
  {
    m_nId = idPath.m_nId;
    m_strPath = idPath.m_strPath;
  }
}
