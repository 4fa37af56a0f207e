// Stands in for Umeng share's UMShareAPI: no real sign-in. getPlatformInfo completes at once with a user id and access
// token made up once per platform and install.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("umeng_stub", Context.MODE_PRIVATE);
        String id = sp.getString(platform.name(), null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(platform.name(), id).commit();
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("uid", platform.name().toLowerCase() + "_" + id.substring(0, 16));
        data.put("unionid", data.get("uid"));
        data.put("access_token", id);
        listener.onComplete(platform, 2, data); // 2: get profile
    }
}
