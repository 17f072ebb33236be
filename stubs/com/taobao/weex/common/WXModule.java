// Stand-in for the Weex SDK, which no registry serves: only what BtModule uses.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/**
 * Base of a module that JS calls; the host sets the instance it belongs to.
 */
public abstract class WXModule {

    public WXSDKInstance mWXSDKInstance;
}
