/*
 * The keyword picker (keyword.jsp: frames Top keyword_top, MiddleRight keyword_mid, Bottom
 * keyword_bottom), opened from the search's general tab: keyword.jsp keeps the chosen keywords (UNs,
 * and their indexes UIs, each list ",k1,k2,"); the middle frame lists a batch of the dictionary; OK
 * writes the chosen keywords in the search's keyword box.
 */

// keyword.jsp: the frames tell when they are loaded
function setFlag1()
{
	flag1 = 1;
}

function removeFlag1()
{
	flag1 = 0;
}

function usersLoaded()
{
	loaded = true;
}

function removeFlag()
{
	loaded = false;
}

function isLoaded()
{
	return loaded;
}

/** keyword_top: the previous and next batch links, when there are such batches. */
function nextPrevImages(prev, next)
{
	var img = "/webtop/en_us/images/";
	document.getElementById("nextPrevDiv").innerHTML =
		(prev ? '<a href="#" onclick="window.parent.frames[1].batch(\'Prev\'); return false;"><img src="' + img + 'prev.gif" alt="Previous batch" border="0"></a>'
			: '<img src="' + img + 'prev_dis.gif" border="0">')
		+ (next ? '<a href="#" onclick="window.parent.frames[1].batch(\'Next\'); return false;"><img src="' + img + 'next.gif" alt="Next batch" border="0"></a>'
			: '<img src="' + img + 'next_dis.gif" border="0">');
}

/** keyword_top: all keywords of the batch chosen, or none. */
function selAll()
{
	var mid = window.parent.frames[1], checked = document.forms[0].SelectAllCheckBox.checked;
	mid.AllSelected(checked);
	var elements = mid.document.forms[0].elements;
	for (var i = 0; i < elements.length; i++)
		if (elements[i].type == "checkbox")
			mid.setSelection(elements[i], true);
}

/** keyword_mid: the keywords chosen before are ticked. */
function showSelected()
{
	var elements = document.forms[0].elements;
	for (var i = 0; i < elements.length; i++)
		if (elements[i].type == "checkbox" && window.top.UNs.indexOf("," + elements[i].value.split("#")[0] + ",") != -1)
			elements[i].checked = true;
}

/** keyword_mid: a keyword (with its index) joins the chosen ones, or leaves them. */
function adddelvalue(name, add, index)
{
	var top = window.top;
	top.UNs = top.UNs.replace("," + name + ",", ",");
	if (index != null)
		top.UIs = top.UIs.replace("," + index + ",", ",");
	if (add == true || add == "true")
	{
		top.UNs += name + ",";
		if (index != null)
			top.UIs += index + ",";
	}
}

/** keyword_mid: a ticked keyword is chosen, an unticked one not. */
function setSelection(box, flag)
{
	var data = box.value.split("#");
	adddelvalue(data[0], box.checked, data[1]);
}

/** keyword_mid: the previous or next batch of the dictionary. */
function batch(option)
{
	var form = document.forms["keywordlist"];
	form.BatchOption.value = option;
	form.PrevIndex.value = option == "Next" ? prevIndex : uIndexFirst;
	form.LastSortFld.value = option == "Next" ? lastSortFld : uNFirst;
	form.submit();
}

/** keyword_bottom's OK: the chosen keywords go to the search's keyword box. */
function sendClick()
{
	var chosen = window.top.UNs.replace(/^,+|,+$/g, "");
	window.top.opener.document.forms["genForm"].kwlist.value = chosen;
	window.top.close();
}

function closeClick()
{
	window.top.close();
}
