/*
 * The scan window's script (scandoc_frameset, scandoc, toinstallws, waitwin, scanforne).
 * openScanInterface is a STAND-IN for the scanning control (a device driver in an ActiveX/plug-in,
 * webscan.cab, which is not rebuilt): instead of scanning, the user chooses a file, which is posted to
 * scan/scanupload.jsp in the control's binary form (header size and document size, 4 bytes each, low
 * byte first; the header XML; the document). The document is added to the folder of the scan window
 * (folderId) in the session's cabinet, and to the work item's documents.
 */

/** Scan: asks for the file (the scanned image), which is sent once chosen (scanChosen). */
function openScanInterface()
{
	var form = document.forms["scanForm"];
	if (!form.ScanFile)
	{
		var row = document.createElement("div");
		row.className = "EWLabel";
		row.innerHTML = 'Scanned image <input type="file" name="ScanFile" onchange="scanChosen(this);"> <span id="ScanResult"></span>';
		form.appendChild(row);
	}
	form.ScanFile.click();
}

/** The file chosen is read and sent. */
function scanChosen(input)
{
	var file = input.files && input.files[0];
	if (!file)
		return;
	var reader = new FileReader();
	reader.onload = function () {
		uploadScan(file.name, new Uint8Array(reader.result));
	};
	reader.readAsArrayBuffer(file);
	input.value = "";
}

/** The bytes of text as UTF-8. */
function utf8Bytes(text)
{
	var s = unescape(encodeURIComponent(text)), bytes = new Uint8Array(s.length);
	for (var i = 0; i < s.length; i++)
		bytes[i] = s.charCodeAt(i);
	return bytes;
}

/**
 * Posts the document as the control does: its name is the chosen document type (else the file's
 * name); the control sends the browser's session (Browser IExplorer: scanupload takes the session's
 * cabinet and user).
 */
function uploadScan(fileName, data)
{
	var form = document.forms["scanForm"];
	var name = form.DocName && form.DocName.value != "" ? form.DocName.value : fileName.replace(/\.[^.]*$/, "");
	var header = utf8Bytes("<DocName>" + encodeURIComponent(name) + "</DocName><FolderID>" + window.top.folderId
		+ "</FolderID><Browser>IExplorer</Browser><CabinetName></CabinetName><DbId></DbId>");
	var body = new Uint8Array(8 + header.length + data.length);
	var sizes = [header.length, data.length];
	for (var n = 0; n < 2; n++)
		for (var b = 0; b < 4; b++)
			body[n * 4 + b] = (sizes[n] >>> (8 * b)) & 255;
	body.set(header, 8);
	body.set(data, 8 + header.length);
	var request = new XMLHttpRequest();
	request.open("POST", "scanupload.jsp", true);
	request.setRequestHeader("Content-Type", "application/octet-stream");
	request.onreadystatechange = function () {
		if (request.readyState == 4)
			scanned(request.responseText);
	};
	request.send(body);
}

/** The value of a tag of scanupload's answer. */
function scanValue(reply, tag)
{
	var found = new RegExp("<" + tag + ">([\\s\\S]*?)</" + tag + ">").exec(reply);
	return found ? found[1] : "";
}

/** scanupload's answer: the document joins the work item's documents; the window says what happened. */
function scanned(reply)
{
	var result = document.getElementById("ScanResult");
	if (scanValue(reply, "Status") != "0")
	{
		result.innerHTML = "Not added: " + scanValue(reply, "Error").replace(/</g, "&lt;");
		return;
	}
	var doc = {DocumentIndex: scanValue(reply, "DocumentIndex"), DocumentName: decode_utf8(scanValue(reply, "DocumentName")),
		ISIndex: scanValue(reply, "ISIndex"), NoOfPages: scanValue(reply, "NoOfPages"), DocumentType: scanValue(reply, "DocumentType"),
		CreatedByAppName: scanValue(reply, "CreatedByAppName")};
	if (wi_object)
		addAttachment(wi_object, doc);
	result.innerHTML = "Added: " + doc.DocumentName.replace(/</g, "&lt;") + " (document " + doc.DocumentIndex + ")";
}

/** toinstallws: nothing to install, the scanning control being a stand-in; the window closes. */
function yes()
{
	window.close();
}

/** waitwin: nothing is downloaded (see yes). */
function setSt()
{
	window.close();
}
