/* Stand-in for the forms engine's listener interface (the host of 006_garlevel): the engine asks it for the handler of a form. */
package com.garlevel.iforms.custom;

public interface IFormListenerFactory {
    IFormServerEventHandler getClassInstance(IFormReference ifr);
}
