/*
 * The global-index tab of the document search: searchmain_globalindex_main.jsp loads this script in
 * Netscape browsers (search_globalindex.js in the others); its functions are in search_gi_main.js, as
 * the same work suits every browser.
 */
