/*
 * The web desktop's script searchresult.js: login_bottom.jsp preloads it with the other scripts; no page calls a
 * function of it.
 */
