// Stand-in for the Weex SDK, which no registry serves: only what BtModule uses.
package com.taobao.weex;

import android.content.Context;

/**
 * The page instance that hosts a module; it holds the Android context the module works in.
 */
public class WXSDKInstance {

    private final Context mContext;

    public WXSDKInstance(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
