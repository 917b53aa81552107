/*
 * The web desktop's script foldersearchresult.js: login_bottom.jsp preloads it with the other scripts; no page calls a
 * function of it.
 */
