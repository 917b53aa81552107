/*
 * The web desktop's script preferencemappings.js: login_bottom.jsp preloads it with the other scripts; no page calls a
 * function of it.
 */
