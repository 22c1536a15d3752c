// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI (Umeng share is not served): the stand-in
// starts no platform app, so no activity result ever belongs to a share and there is nothing to
// hand on.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
