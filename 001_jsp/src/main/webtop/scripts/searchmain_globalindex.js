/*
 * The rows of the search's global indexes (searchmain_globalindex_fields and _fieldsnet): each row an
 * operator, a value (a second one for Between) and a tick to remove it. The values are kept in the
 * search's global indexes (search.js saveGlobalIndexes) when the tab changes or the search runs.
 */

// the frame of the search's buttons (searchmain_opt.jsp), which keeps the global indexes (globIdArr)
var optionframe = window.top.frames["frmSearch"] ? window.top.frames["frmSearch"].frames["frmSearchOpt"] : null;

/** The rows show the operators and second values kept. */
function init()
{
	var form = document.forms[0], list = optionframe.globIdArr;
	for (var i = 1; i < list.length; i++)
	{
		var gi = list[i];
		if (gi == null || !form.elements["O" + i + "G" + gi.globalIndexId + "#" + gi.globalIndexType])
			continue;
		var combo = form.elements["O" + i + "G" + gi.globalIndexId + "#" + gi.globalIndexType];
		if (gi.searchoperator)
			combo.value = gi.searchoperator;
		showDiv(combo, i, gi.globalIndexId, gi.globalIndexType);
	}
}

/** Between: a second value beside the first; any other operator: none. */
function showDiv(combo, i, id, type)
{
	var span = document.getElementById("spanO" + i + "G" + id + type);
	if (span == null)
		return;
	var gi = optionframe.globIdArr[i];
	span.innerHTML = combo.value == "Between" ? '&nbsp;<input type="text" size="15" class="EWLabel3" name="T2' + i + "G" + id + type
		+ '" value="' + String(gi.globalIndexExtraVal || "").replace(/&/g, "&amp;").replace(/"/g, "&quot;") + '">' : "";
}

/** The value box of the global index gets the cursor (its values are typed; no list of them is kept). */
function getPickList(id, type, textBoxName)
{
	document.forms[0].elements[textBoxName].focus();
}

/** Remove: the ticked global indexes leave the search. */
function remove()
{
	saveGlobalIndexes();
	var form = document.forms[0], list = optionframe.globIdArr;
	for (var i = 1; i < list.length; i++)
		if (list[i] != null && form.elements["Newchk" + i + "G" + list[i].globalIndexId + "#" + list[i].globalIndexType].checked)
			list[i] = null;
	saveGlobalIndexes();
	location.reload();
}
