/*
 * The web desktop's validation script: ValidateQueryName for save_query (and the other pages that load
 * /webtop/scripts/validation.js).
 */

/** 1 when the query name holds none of \ / : * ? " < > | & ', else 0. */
function ValidateQueryName(name)
{
	return /[\\\/:*?"<>|&']/.test(name) ? 0 : 1;
}
