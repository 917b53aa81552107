/*
 * The global-index tab of the document search: searchmain_globalindex_main.jsp loads this script (in
 * browsers other than Netscape, which get search_gi_net.js) and so do the rows of
 * searchmain_globalindex_fields(net); their functions are in search_gi_main.js and
 * searchmain_globalindex.js, as the same work suits every browser.
 */
