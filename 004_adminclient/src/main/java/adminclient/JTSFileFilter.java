/*
 * Accepts directories, and files whose path from the last dot on equals FileExtn when case is
 * ignored, so FileExtn must include the dot.
 */
package adminclient;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class JTSFileFilter extends FileFilter 
{
	String FileExtn;

	public JTSFileFilter(String FileExtnTmp)
	{
		FileExtn  = FileExtnTmp;
	}

	public boolean accept(File f)
	{
		if(f.isDirectory()) return true;
		String FileName = f.getPath();
		// extension starts at the last dot of the path
		int IndexOfDot = FileName.lastIndexOf('.');
		if(IndexOfDot == -1) return false;
		// "a/b.TXT" gives ".TXT", which matches ".txt". In "dir.v2/file" the last dot is in the
		// directory name, so the file is rejected.
		if(FileName.substring(IndexOfDot).equalsIgnoreCase(FileExtn)) return true;
		return false;

	}
	public String getDescription()
	{
		return new String(MainFrame.rsb_Gui.getString("JTS_Script_Files"));
	}
}
