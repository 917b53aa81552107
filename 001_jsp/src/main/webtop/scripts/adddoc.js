/*
 * Adding documents of the cabinet to a folder (the work item's): cabinetfolderfirst.jsp's window
 * (destFolderId, docList the documents listed, selDocs the ones ticked), its top frame (cabinetfoldertop:
 * locate a folder, the document type the added documents get) and the frames of the list
 * (cabinetfoldernextprev: batches; cabinetfolderokcancel: the batch's documents, Add and Cancel).
 * A located folder's documents come from searchresult.jsp (CallerFlag 2) in the hidden frame; Add posts
 * the ticked ones to close_add_doc.jsp.
 */

var BATCH_SIZE = 10;
var batchStart = 0;

/** Locate folder: the folder picker (selectfolder.jsp), which gives its choice to setFolder. */
function searchFolder()
{
	addwindow(winArray, window.open("/webdesktop/search/selectfolder.jsp?Option=AddDocument", "SelectFolder",
		"resizable=yes,scrollbars=yes,width=" + window2W + ",height=" + window2H));
}

/** The folder located: its documents are fetched into the window's hidden frame. */
function setFolder(id, name)
{
	window.top.frames["blank"].location = "/webdesktop/search/searchresult.jsp?CallerFlag=2&FoldDocFlag=DS&incsubfolder=N&LookInFolder="
		+ encodeURIComponent(id) + "&LookInFolName=" + encodeURIComponent(name);
}

/** searchresult.jsp (CallerFlag 2): the located folder's documents (each index, name, owner, created), listed from the first batch. */
function listDocuments(list, folderName)
{
	docList = [];
	for (var i = 0; i < list.length; i++)
		if (list[i] != null)
			docList[docList.length] = {index: list[i].index, name: decode_utf8(list[i].name), owner: decode_utf8(list[i].owner), created: decode_utf8(list[i].created)};
	showBatch(0, "");
}

/** Shows the batch from start (option Next, Prev or none for the first): the paging frame and the list. */
function showBatch(start, option)
{
	window.top.batchStart = start;
	var bottom = window.top.frames["bottom"], end = Math.min(start + BATCH_SIZE, window.top.docList.length);
	var fetched = option == "Prev" ? window.top.docList.length - start : end;
	bottom.frames["split"].location = "/webdesktop/adddoc/cabinetfoldernextprev.jsp?BatchOption=" + option + "&NoOfRecordsFetched=" + fetched
		+ "&TotalNoOfRecords=" + window.top.docList.length;
	bottom.frames["splitdocuments"].location = "/webdesktop/adddoc/cabinetfolderokcancel.jsp?rid=" + MakeUniqueNumber();
}

/** The documents of the batch ticked now join selDocs, those unticked leave it. */
function keepTicked()
{
	var form = document.forms["text"], sel = window.top.selDocs;
	for (var i = 0; i < form.elements.length; i++)
		if (form.elements[i].name == "Doc")
		{
			var at = sel.indexOf(form.elements[i].value);
			if (form.elements[i].checked && at == -1)
				sel[sel.length] = form.elements[i].value;
			else if (!form.elements[i].checked && at != -1)
				sel.splice(at, 1);
		}
}

/** cabinetfolderokcancel: the batch's documents, each with a tick. */
function showDocuments()
{
	var top = window.top, rows = "";
	for (var i = top.batchStart; i < Math.min(top.batchStart + BATCH_SIZE, top.docList.length); i++)
	{
		var doc = top.docList[i];
		rows += '<tr><td class="EWTableContents"><input type="checkbox" name="Doc" value="' + doc.index + '"' + (top.selDocs.indexOf(doc.index) != -1 ? " checked" : "")
			+ '></td><td class="EWTableContents">' + doc.name.replace(/</g, "&lt;") + '</td><td class="EWTableContents">' + doc.owner.replace(/</g, "&lt;")
			+ '</td><td class="EWTableContents">' + doc.created + '</td></tr>';
	}
	var list = document.createElement("div");
	list.innerHTML = '<table border="0" width="100%">' + (rows == "" ? '<tr><td class="EWLabel3">No documents</td></tr>' : rows) + '</table>';
	document.forms["text"].insertBefore(list, document.forms["text"].firstChild);
}

if (window.name == "splitdocuments")
	window.onload = showDocuments;

/** Add: the ticked documents are added to the folder (close_add_doc.jsp), with the document type chosen above. */
function addPressed()
{
	keepTicked();
	var form = document.forms["data"], top = window.top.frames["adddoc_top"].document.forms["data"];
	form.DocList.value = window.top.selDocs.join(";");
	form.DestinationFolderId.value = window.top.destFolderId;
	form.action = "close_add_doc.jsp?DocType0=" + encodeURIComponent(top && top.DocName ? top.DocName.value : "");
	form.submit();
}

function closePressed()
{
	window.top.close();
}
