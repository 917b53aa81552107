/*
 * The version dialogs and the pages that answer them (createversion_process, changeversioncomments and
 * its _process, deleteversion, setlatestversion): each shows its result in the versions window
 * (docversionlist_frameset.jsp, the list in its frame DocVersionList_Main) or the documents window.
 */

/** createversion_process: the version is made; the documents frame that opened the dialog shows the document again. */
function loader()
{
	if (window.opener && !window.opener.closed)
		window.opener.location.reload();
	window.close();
}

/** deleteversion: the list shows the versions left. */
function loader1()
{
	window.top.frames["DocVersionList_Main"].location.reload();
}

/** changeversioncomments: the comment to change. */
function loader2()
{
	document.forms[0].VComment.value = versionComment;
	document.forms[0].VComment.focus();
}

/** Modify: the version gets the new comment (changeversioncomments_process.jsp). */
function modify()
{
	location = "changeversioncomments_process.jsp?DocIndex=" + encodeURIComponent(docIndex) + "&VersionNo=" + encodeURIComponent(versionNo)
		+ "&VersionComment=" + encodeURIComponent(document.forms[0].VComment.value);
}

/** changeversioncomments_process: the versions window shows the new comment; this window goes. */
function reloadversionlist()
{
	if (window.opener && !window.opener.closed)
		window.opener.top.frames["DocVersionList_Main"].location.reload();
	window.close();
}

/**
 * setlatestversion: the list shows the new latest version, once this page (in the buttons' frame) has
 * loaded; the frame takes back its name, which the page's global "name" replaced.
 */
function reloadversionlist1()
{
	window.addEventListener("load", function () {
		window.name = "DocVersionListOpt";
		loader1();
	});
}
