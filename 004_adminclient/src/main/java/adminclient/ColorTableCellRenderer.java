/*
 * Draws each table cell through one shared JTextField, reading a CellData from the table with its
 * text and colour. Unselected cells show their own colour. Selected cells show mid grey
 * (140,140,140) when their colour is not white, and pale blue (220,220,250) otherwise.
 */
package adminclient;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

public class ColorTableCellRenderer implements TableCellRenderer
{
    public ColorTableCellRenderer() 
    {
        textField.setBorder( null );
    }
 
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
    {
			// Every value in the table must be a CellData, or this cast throws ClassCastException.
			CellData cell = (CellData)table.getValueAt(row, column);
        if( isSelected && cell.color != Color.white ) 
        {
            Color selColor = new Color(140, 140, 140);
            textField.setBackground(selColor);
						textField.setText(cell.value);
				} 
        else if(isSelected)
        {
						Color selColor = new Color(220, 220, 250);
						textField.setBackground(selColor);
            textField.setText(cell.value);
        }
        else 
        {      						
        	textField.setBackground(cell.color);
					textField.setText(cell.value);
        }
        // The same field is returned for every cell, so each branch sets both background and text.
        return textField;
    }
 
    private JTextField textField = new JTextField();
}
