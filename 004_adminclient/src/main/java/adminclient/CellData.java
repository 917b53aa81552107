/*
 * Pairs a cell's text with a color, and type stays -1 unless the three-argument constructor sets
 * it.
 */
package adminclient;

import java.awt.Color;

public class CellData
{
	public String value=null;
	public Color color=null;
	int type =-1;

	public CellData(String valTmp,Color colorTmp)
	{
		color = colorTmp;
		value = valTmp;
	}
 
    public CellData(String valTmp,Color colorTmp,int typeTmp)
	{
		color = colorTmp;
		value = valTmp;
		type = typeTmp;
	}
}
