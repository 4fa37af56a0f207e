// Stands in for Alipay's PayTask, a billing stand-in: every payment answers unpaid (6001, cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("resultStatus", "6001");
        map.put("memo", "用户中途取消");
        map.put("result", "");
        return map;
    }
}
