/* Stand-in for the forms engine's work-desk model (the host of 006_garlevel); the handlers only pass it on. */
package com.garlevel.mvcbeans.model;

public class WorkdeskModel {
}
