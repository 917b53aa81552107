/*
 * Pairs an int Id with a String Value; the no-arg form gives 0 and an empty string, and copy takes
 * both.
 */
package Jdts.DataObject;

public class JPDBIdValues
{
  public int      Id;
  public String   Value;
  
public  JPDBIdValues()
  {
    this(0,"");
  }
  
public  JPDBIdValues(int Id, String Value)
  {
    this.Id = Id;
    this.Value = Value;
  }
  public void copy (JPDBIdValues val)
  {
    this.Id = val.Id;
    this.Value = val.Value;
  }
}
