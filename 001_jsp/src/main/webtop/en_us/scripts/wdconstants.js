/*
 * The web desktop's texts for the en_us pages (every page that loads /webtop/en_us/scripts/wdconstants.js):
 * the messages and labels their scripts show, the text direction, and MakeUniqueNumber for the pages
 * that do not load wdgeneral.js (checkinprocess).
 */
var LEFT = "left";
var LIKE = "Like";

var CONFIRM_LOGIN = "This user is already logged in. Log in here and end the other session?";
var CONFIRM_DIVERSION_DELETE = "The current diversion will be removed. Continue?";
var INVALID_DATE_RANGE = "The end date is before the start date.";
var START_DATE_GREATER_CURR_DATE = "The start date must not be before today.";
var SELECT_USER = "Select a user.";
var SAME_USER_DIVERSION = "Work cannot be diverted to the same user.";
var ALERT_FILE_NOT_EXIST = "The file does not exist.";
var ALERT_FILE_NOT_FOUND = "The file was not found.";
var ALERT_LENGTH_EXCEEDED_MAX = "The file is larger than allowed.";
var ALERT_NO_QUERY_NAME = "Enter a name for the query.";
var ALERT_QUERY_ALREADY_EXISTS = "A query of this name exists already.";
var INVALID_CHARS_SRCH_QUERYNAME = "A query name may not hold any of \\ / : * ? \" < > | & '";
var ALERT_QRY_NOT_DEL = "The query could not be deleted.";
var ALERT_SELECT_PROCESS_INSTANCE = "Select a work item.";
var LABEL_DELETE_FILTER = "Delete filter";

/** A number for a URL that no earlier request used (the time in milliseconds). */
function MakeUniqueNumber()
{
	return new Date().getTime();
}

// the work-item operations' result table (operations.js), the user picker (searchdms_userlist.js) and
// the reminders (reminder.js)
var TITLE_OPERATION_RESULT = "Result of the operation";
var TH_REGISTRATION_NO = "Registration no.";
var TH_RESULT = "Result";
var TH_MESSAGE = "Message";
var BUTTON_CLOSE_TEXT = "Close";
var BUTTON_REMOVE_TEXT = "Remove";
var TEXT_NO_USERS = "No user's name starts so.";
var SELECT_REMINDER = "Select a reminder.";
var ALERT_NO_FILTER_CONDITION = "Add a condition to the filter.";
var ALERT_NO_MAIL_TRIGGER = "No to-do item of this work item sends a mail.";
// the documents window (wi_doctypes.js, doctypes.js) and the registration (register.js)
var ALERT_NO_DOWNLOAD_RIGHTS = "You may not download documents.";
var LABEL_CREATE_VERSION = "Create version";
var LABEL_PAGE = "Page";
var LABEL_ROTATE = "Rotate";
var LABEL_SAVE = "Save";
var ALERT_SERVER_ADDRESS = "Enter the server's IP address and port.";
