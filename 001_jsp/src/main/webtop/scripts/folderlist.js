/*
 * The batches of the add-document window's list (cabinetfoldernextprev.jsp): the previous or the next
 * batch of the located folder's documents (showBatch of adddoc.js in the window).
 */

function PrevClick()
{
	var top = window.top;
	top.frames["bottom"].frames["splitdocuments"].keepTicked();
	top.showBatch(Math.max(0, top.batchStart - top.BATCH_SIZE), "Prev");
}

function NextClick()
{
	var top = window.top;
	top.frames["bottom"].frames["splitdocuments"].keepTicked();
	top.showBatch(top.batchStart + top.BATCH_SIZE, "Next");
}
