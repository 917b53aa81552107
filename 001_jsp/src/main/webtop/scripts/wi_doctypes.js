/*
 * The documents window's script (wi_doctypes_frameset, doctypes_top/_bottom, the check-out and version
 * pages): download, the viewer frame and its cookies, create version. The viewer applet is not rebuilt:
 * the viewer frame shows what the browser can show of the document's bytes (servlet getdocument).
 */

// A link's own download property (HTML5) hides the function download in the link's onclick handler
// (doctypes_top, checkout_main): such links call the page's function.
window.addEventListener("load", function () {
	for (var i = 0; i < document.links.length; i++)
		if (/^\s*download\(\)/.test(document.links[i].getAttribute("onclick") || ""))
			document.links[i].onclick = function () {
				window.download();
				return false;
			};
});

/** The servlet URL of a stored document's bytes; with a name, the browser saves them as that file. */
function documentUrl(isindex, docIndex, ext, name)
{
	return "/webdesktop/servlet/getdocument?ISIndex=" + encodeURIComponent(isindex) + "&DocIndex=" + encodeURIComponent(docIndex)
		+ "&DocExt=" + encodeURIComponent(ext == null || ext == "null" ? "" : ext) + (name == null ? "" : "&DocName=" + encodeURIComponent(name));
}

/**
 * Download: the check-out page's document, or the one the documents window shows, saved by the
 * browser (through the hidden frame checkout_download or doctypes_download).
 */
function download()
{
	if (typeof DownloadRights != "undefined" && DownloadRights == "N")
	{
		alert(ALERT_NO_DOWNLOAD_RIGHTS);
		return;
	}
	if (typeof isIndex != "undefined")
	{
		window.top.frames["checkout_download"].location = documentUrl(isIndex, docId, extension, docCommnt || docName);
		return;
	}
	var doc = wi_object.attachment_list[currentAttachment];
	parent.frames["doctypes_download"].location = documentUrl(doc.isindex, doc.index, doc.created_by_appname, doc.comment || doc.name);
}

/** Create (docversionlist_bottom): the page to make a new version of the document, uploadversion.jsp. */
function createVersion()
{
	var form = document.forms[0];
	form.VersionNo.value = parent.versionNo;
	form.action = "uploadversion.jsp?AttachmentIndex=" + encodeURIComponent(AttachmentIndex) + "&DeleteFlag=" + encodeURIComponent(deleteFlag);
	form.submit();
}

/** A cookie's value, or undefined when there is none. */
function getCookies(name)
{
	var found = new RegExp("(?:^|;\\s*)" + name + "=([^;]*)").exec(document.cookie);
	return found ? decodeURIComponent(found[1]) : undefined;
}

/** The viewer settings kept for the next document. */
function SetDocCookies()
{
	var expires = "; path=/; expires=" + new Date(new Date().getTime() + 365 * 86400000).toGMTString();
	document.cookie = "ResizePercentage=" + encodeURIComponent(ResizePercentage) + expires;
	document.cookie = "ZoomLens=" + encodeURIComponent(ZoomLens) + expires;
	document.cookie = "ZoomLensPercentage=" + encodeURIComponent(ZoomLensPercentage) + expires;
}

/** The viewer of doctypes_bottom: a frame showing the document's bytes (isindex comes encoded). */
function drawAppletText()
{
	return '<iframe id="viewer" name="viewer" frameborder="0" width="100%" height="' + viewerHeight() + '" src="'
		+ documentUrl(decode_utf8(isindex), DocIndex, DocExt).replace(/"/g, "&quot;") + '"></iframe>';
}

function viewerHeight()
{
	return Math.max(100, (window.innerHeight || document.body.clientHeight) - 4);
}

/** The viewer takes the frame's new height. */
function resizeApplet()
{
	var viewer = document.getElementById("viewer");
	if (viewer)
		viewer.height = viewerHeight();
}
