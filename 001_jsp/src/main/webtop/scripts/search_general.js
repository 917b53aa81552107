/*
 * The document search's frameset (search.jsp, the frame frmSearch of newsearch.jsp): the object of a
 * global index chosen for the search, which the global-index pages make through this frame.
 */

/** A global index of the search: its name, id, type (S text, I/L/F numbers, D date, B yes/no), length, value, operator and second value. */
function GlobalIndexField()
{
	this.globalIndexName = "";
	this.globalIndexId = "";
	this.globalIndexType = "";
	this.globalIndexValue = "";
	this.globalIndexLength = "";
	this.searchoperator = 0;
	this.globalIndexExtraVal = "";
}
