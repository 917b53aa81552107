/*
 * The web desktop's script invalidlogin.js: login_bottom.jsp preloads it with the other scripts; no page calls a
 * function of it.
 */
