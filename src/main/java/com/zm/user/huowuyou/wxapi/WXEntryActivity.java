/*
 * Handles WeChat callback responses: payment results go to the application's pay-order listener,
 * and every other response goes to the parent callback handler. A two-step login path is also
 * defined. loginWX sends a key to the server and reads openid, access_token and unionid from the
 * reply. requestOtherLogin then sends that token to the server. The server either returns a
 * session token and key, which are saved to Data and preferences before the home screen opens, or
 * a -301 code, which opens the mobile-binding screen with the OAuth details.
 */
package com.zm.user.huowuyou.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.zm.user.huowuyou.CustomApplication;
import com.zm.user.huowuyou.activities.BindMobileActivity;
import com.zm.user.huowuyou.activities.HomeActivity;
import com.zm.user.huowuyou.apis.H;
import com.zm.user.huowuyou.apis.XCallBack;
import com.zm.user.huowuyou.tools.Data;
import com.zm.user.huowuyou.tools.PreferenceUtil;
import com.zm.user.huowuyou.tools.StringUtils;
import com.zm.user.huowuyou.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WXCallbackActivity {


    @Override
    public void onResp(BaseResp baseResp) {

        if (baseResp.getType() == 5) {                                 //支付结果回调

            System.out.println("weixin pay code = " + baseResp.errCode);
            // The raw errCode is forwarded unchanged, with no mapping of its value here.
            CustomApplication.getInstance().addPayOrderSuccessListener(baseResp.errCode);
        } else {        //处理登录或者分享的回调
            super.onResp(baseResp);
        }
    }


    /**
     * 微信登录
     */
    private void loginWX(String keyStr) {

        // Step one of the login, with the reply given as a JSON string; onError is empty, so a
        // failed request leaves this screen open with no message.
        H.getInstance().requestWXSystemLogin(this, "wxlogin", keyStr, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);

                        // getString throws JSONException for a missing key, so a reply lacking
                        // openid, access_token or unionid ends in the catch block and the second
                        // request is never sent.
                        jsonObject.getString("openid");                                     //openId必须存在
                        String access_token = jsonObject.getString("access_token");         //获取accessToken，用于accessToken认证
                        String unionid = jsonObject.getString("unionid");                   //联合id(针对多个应用)
                        String registration_id = Data.gain_register_id(WXEntryActivity.this);

                        /**
                         * 微信登录第二步：accessToken认证登录
                         */
                        requestOtherLogin("TAG_LOGIN_OTHER", WXEntryActivity.this, access_token, "weixin", registration_id, unionid);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 请求第三方平台登录
     *
     * @param tag                登录标识，用于区分来源界面
     * @param context            当前上下文
     * @param access_token       授权密钥(qq或微信才有)
     * @param oauth              第三方平台类型，如"weixin"
     * @param registration_id    极光推送所需的id
     * @param uid                第三方平台返回的用户id
     */
    private void requestOtherLogin(String tag, final Context context, final String access_token, final String oauth, String registration_id, final String uid) {
        // The context must be an Activity; any other Context throws ClassCastException here,
        // before any request is sent.
        final Activity activity = (Activity) context;
        H.getInstance().requestLoginOther(tag, activity, access_token, oauth, uid, "", "", registration_id, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 0) {                 //请求成功
                        // Each chained getJSONObject throws if data or result is absent, which
                        // skips all storing and navigation.
                        Data.token = jsonObject.getJSONObject("data").getJSONObject("result").getString("token");
                        Data.key = jsonObject.getJSONObject("data").getJSONObject("result").getString("key");
                        // Token and key are persisted before the emptiness check, so an empty pair
                        // is still written to Data and preferences; the check only chooses between
                        // opening home and the failure toast.
                        PreferenceUtil.setString(activity, Data.PRE_TOKEN, Data.token);
                        PreferenceUtil.setString(activity, Data.PRE_KEY, Data.key);
                        if (!StringUtils.isEmptyNull(Data.token) && !StringUtils.isEmptyNull(Data.key)) {
                            activity.startActivity(new Intent(activity, HomeActivity.class));
                            // Finishing removes this callback activity from the back stack, so
                            // Back from the home screen does not return here.
                            activity.finish();
                            ToastUtils.shortToast(activity, "登录成功");
                        } else {
                            ToastUtils.shortToast(activity, "登录失败，请重新登录");
                        }

                    } else if (jsonObject.getInt("code") == -301) {             //没有手机号，则跳转绑定手机号界面
                        Intent intent = new Intent(activity, BindMobileActivity.class);
                        // The oauth type, access token and uid go to the binding screen as string
                        // extras under these keys.
                        intent.putExtra("EXTRA_OUATH", oauth);
                        intent.putExtra("EXTRA_ACCESSTOKEN", access_token);
                        intent.putExtra("EXTRA_UID", uid);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Request failures are ignored, as in the first step.
            @Override
            public void onError() {

            }
        });
    }
}
