/*
 * The folder picker (selectfolder.jsp): the list of folders (selfolderlist.jsp, frame frmfolderlist) and
 * its OK and Cancel (selfolderopt.jsp, frame frmseloption, which keeps the folder chosen: selFolderId,
 * selFolderName). OK gives the folder to the page that opened the picker (its setFolder).
 */

/** OK: the folder chosen goes to the opener; the picker closes. */
function selectFolder()
{
	window.top.opener.setFolder(selFolderId, selFolderName);
	window.top.close();
}

/** A folder of the list is chosen (kept for OK) and its sub-folders listed. */
function chooseFolder(id, name, path)
{
	var option = window.parent.frames["frmseloption"];
	option.selFolderId = id;
	option.selFolderName = name;
	option.folderPath = path;
	location = "selfolderlist.jsp?FolderId=" + encodeURIComponent(id) + "&Path=" + encodeURIComponent(path);
	return false;
}

/** The path of the listed folder, for the page. */
function htmlPath(path)
{
	return path == "" ? "" : "&nbsp;<span class=\"EWLabel1\">" + path.replace(/&/g, "&amp;").replace(/</g, "&lt;") + "</span>";
}
