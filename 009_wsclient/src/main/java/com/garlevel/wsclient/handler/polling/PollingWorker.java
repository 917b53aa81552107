/*
 * Declares a public class in the polling package that has no members at all.
 */
package com.garlevel.wsclient.handler.polling;

public class PollingWorker {
}
