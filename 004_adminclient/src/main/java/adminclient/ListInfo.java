/*
 * Four public int values for each list entry. DestListCellRenderer reads Src and Dest to choose a
 * background.
 */
package adminclient;

public class ListInfo {

	public ListInfo(int SrcTmp, int DestTmp, int IndexTmp, int ProcedureTypeTmp)
	{
		Src = SrcTmp;		
		Dest	= DestTmp;
		Index = IndexTmp;
		ProcedureType = ProcedureTypeTmp;
	}
  public int Src;
  public int Dest;
  public int Index;
  public int ProcedureType;
}
