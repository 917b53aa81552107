/*
 * The document-versions window (docversionlist_frameset.jsp): the list of docversionlist_main.jsp and
 * the buttons of docversionlist_bottom.jsp. The chosen version is kept in the frameset (versionNo,
 * versionComment, ownerName); setting it as latest and deleting one run in the buttons' frame
 * (DocVersionListOpt), which shows their answer.
 */

var versionList = [];

/** Text for HTML. */
function htmlText(text)
{
	return String(text).replace(/&/g, "&amp;").replace(/</g, "&lt;").replace(/>/g, "&gt;").replace(/"/g, "&quot;");
}

/**
 * A row of the list (docversionlist_main.jsp): radio button, version number, comment, creator, date,
 * size, and the delete link; the first row (the latest version) is chosen at first, and the work
 * item's document gets its number and image.
 */
function versionRow(i, no, comment, owner, created, size, isindex)
{
	versionList[i] = {no: no, comment: comment, owner: owner};
	if (i == 0)
	{
		chooseVersion(0);
		// the work item's document is the latest version
		var attachment = window.top.wi_object ? window.top.wi_object.attachment_list[window.top.attachmentIndex] : null;
		if (attachment)
		{
			attachment.versionno = no;
			attachment.isindex = isindex;
		}
	}
	return '<tr><td class="EWTableContents"><input type="radio" name="version" value="' + i + '"' + (i == 0 ? " checked" : "")
		+ ' onclick="chooseVersion(' + i + ');"></td><td class="EWTableContents">' + htmlText(no) + '</td><td class="EWTableContents">'
		+ htmlText(comment) + '</td><td class="EWTableContents">' + htmlText(owner) + '</td><td class="EWTableContents">'
		+ htmlText(created) + '</td><td class="EWTableContents">' + htmlText(size) + '</td><td class="EWTableContents">'
		+ (i == 0 ? "" : '<a href="#" class="EWTableContents" onclick="chooseVersion(' + i + '); deleteVersion(); return false;">Delete</a>')
		+ '</td></tr>';
}

/** The version of row i becomes the chosen one. */
function chooseVersion(i)
{
	parent.versionNo = versionList[i].no;
	parent.versionComment = versionList[i].comment;
	parent.ownerName = versionList[i].owner;
}

/** Close: the versions window goes. */
function Cancel()
{
	window.top.close();
}

/** Comments: changeversioncomments.jsp for the chosen version, in a window of its own. */
function changeComments()
{
	var form = document.forms["changecomments"];
	form.DocIndex.value = docIndex;
	form.VersionNo.value = parent.versionNo;
	form.VersionComment.value = parent.versionComment;
	form.target = "VersionComments";
	addwindow(winArray, window.open("", "VersionComments", "resizable=yes,width=" + windowW + ",height=" + windowH));
	form.submit();
}

/** Set as latest: the chosen version's content becomes a new latest version (setlatestversion.jsp). */
function setAsLatest()
{
	window.top.frames["DocVersionListOpt"].location = "/webdesktop/workitem/view/version/setlatestversion.jsp?DocIndex=" + encodeURIComponent(window.top.frames["DocVersionListOpt"].docIndex)
		+ "&VersionNo=" + encodeURIComponent(parent.versionNo) + "&AttachmentIndex=" + encodeURIComponent(window.top.attachmentIndex);
}

/** Deletes the chosen version (deleteversion.jsp). */
function deleteVersion()
{
	window.top.frames["DocVersionListOpt"].location = "/webdesktop/workitem/view/version/deleteversion.jsp?DocIndex=" + encodeURIComponent(window.top.frames["DocVersionListOpt"].docIndex)
		+ "&VersionNo=" + encodeURIComponent(window.top.versionNo);
}

/** docversionlist_main's onload: the buttons' frame (once the frameset has made it) shows them for the list. */
function loadButtons(url)
{
	if (!parent.frames["DocVersionListOpt"])
		return setTimeout(function () { loadButtons(url); }, 100);
	parent.frames["DocVersionListOpt"].location = url;
}
