/* Stand-in for the forms engine's control type (the host of 006_garlevel); the handlers only pass it on. */
package com.garlevel.iforms;

public class EControl {
}
