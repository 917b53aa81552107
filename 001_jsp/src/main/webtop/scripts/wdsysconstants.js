/*
 * The web desktop's system constants (for the pages that load /webtop/scripts/wdsysconstants.js: custom,
 * exception_frameset, showentrylist, query_data_top, results_bottom, ...): the codes their scripts compare.
 */
// the separators of the lists the pages post (the wdgen bundle's SEPERATOR1 and SEPERATOR2)
var SEPERATOR1 = "|";
var SEPERATOR2 = "~";

// a query's operators: the values of the operator combo that showentrylist and query_data_top write
var OP_LESSTHAN = "1";
var OP_LESSTHANEQUALTO = "2";
var OP_EQUALTO = "3";
var OP_NOTEQUALTO = "4";
var OP_GREATERTHAN = "5";
var OP_GREATERTHANEQUALTO = "6";
var OP_LIKE = "7";

// the work item's view mode (wi_object.view_mode): read only, audit
var READ_MODE = "R";
var AUDIT_MODE = "A";

// a work item's attributes (wi_object.attribute_list): type of a date variable (8, as showentrylist
// reads VarType), scope of the system's own attributes, access of a read-only attribute
var NG_VAR_DATE = "8";
var DATA_TYPE_SYS_OBJECTS = "S";
var DATA_ATTRIB_READ_ONLY = "R";
