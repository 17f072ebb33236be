// Stand-in for the Weex SDK, which no registry serves: only what BtModule uses.
package com.taobao.weex.bridge;

/**
 * A JS function handed to a module; the host implements it.
 */
public interface JSCallback {

    /** Calls JS once; the callback is then released. */
    void invoke(Object data);

    /** Calls JS and keeps the callback for later calls. */
    void invokeAndKeepAlive(Object data);
}
