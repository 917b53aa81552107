/*
 * The web desktop's client script: copyObject, with which exception_frameset.jsp edits a copy of the work
 * item's exceptions in a window of its own (the copy goes back on OK).
 */

/** Copies each element of the array from into the array to, objects and arrays as copies; gives to. */
function copyObject(from, to)
{
	to.length = 0;
	for (var i = 0; i < from.length; i++)
		to[i] = copyValue(from[i]);
	return to;
}

function copyValue(value)
{
	if (Array.isArray(value))
		return copyObject(value, []);
	if (value == null || typeof value != "object")
		return value;
	var copy = {};
	for (var name in value)
		copy[name] = copyValue(value[name]);
	return copy;
}
