/*
 * Registering cabinets on the web server (wdregistration: register_top and unregister): Connect asks the
 * server at the IP address and port given for its cabinets (prefjts.jsp, in the frame below), where
 * one is registered in webdesktop.ini; unregister_process removes a cabinet.
 */

/** Connect: the server's cabinets and volumes, in the frame below. */
function connectFunc()
{
	var form = document.forms["ConnectForm"], ip = Trim(form.jtsip.value), port = Trim(form.jtsport.value);
	if (ip == "" || !/^\d+$/.test(port))
	{
		alert(ALERT_SERVER_ADDRESS);
		(ip == "" ? form.jtsip : form.jtsport).focus();
		return;
	}
	window.parent.frames["bottom"].location = "/webdesktop/wdregistration/prefjts.jsp?jtsip=" + encodeURIComponent(ip) + "&jtsport=" + port;
}

/** unregister's onload: the cabinet list has the cursor. */
function init()
{
	if (document.forms["textForm"].cabinetList)
		document.forms["textForm"].cabinetList.focus();
}

/** Another cabinet: its servers are shown. */
function cabChange(combo)
{
	location = "unregister.jsp?CabinetName=" + encodeURIComponent(combo.value);
}

/** Unregister: the chosen cabinet leaves webdesktop.ini. */
function unregcabinet(what)
{
	var form = document.forms["UnregisterForm"];
	form.CabinetName.value = document.forms["textForm"].cabinetList.value;
	form.action = "unregister_process.jsp";
	form.submit();
}
