/*
 * The web desktop's script folder_search_result.js: login_bottom.jsp preloads it with the other scripts; no page calls a
 * function of it.
 */
