// Stand-in for the channel SDK (com.bgwlkjuc), which no registry serves.
package com.bgwlkjuc;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/** The channel type and the SDK's numbered functions; only 105, the real-name query, is known. */
public class Extend {
    private static final Extend INSTANCE = new Extend();
    private static final int FUNCTION_REAL_NAME = 105;
    private static int channelType = 0;

    public static Extend getInstance() {
        return INSTANCE;
    }

    /** For tests only: sets the channel type, 0 (no channel) otherwise. */
    public static void setChannelTypeForTest(int type) {
        channelType = type;
    }

    public int getChannelType() {
        return channelType;
    }

    public boolean isFunctionSupported(int functionType) {
        return functionType == FUNCTION_REAL_NAME;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
        if (functionType != FUNCTION_REAL_NAME) {
            callBack.onFailed("unsupported function " + functionType);
            return;
        }
        try {
            // The local guest has given no real name: age unknown, play not limited.
            JSONObject realName = new JSONObject();
            realName.put("uid", User.GUEST_UID);
            realName.put("age", 0);
            realName.put("realName", false);
            realName.put("resumeGame", true);
            realName.put("other", "");
            callBack.onSuccess(realName);
        } catch (JSONException e) {
            callBack.onFailed(e.getMessage());
        }
    }
}
