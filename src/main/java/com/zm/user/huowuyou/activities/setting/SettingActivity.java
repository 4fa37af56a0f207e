/*
 * Settings menu: each row opens another screen, starts a manual update check, or logs out after a
 * confirmation. The password row reads the cached user JSON from Data.PRE_USER to choose between
 * changing an existing password and setting a new one. Logout posts a signed request and calls
 * exit() only when the server answers. The logout request is cancelled by its tag in onDestroy,
 * and the update library is informed of onResume and onStop.
 */
package com.zm.user.huowuyou.activities.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.hugeterry.updatefun.UpdateFunGO;

import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.activities.BaseActivity;
import com.zm.user.huowuyou.activities.TariffActivity;
import com.zm.user.huowuyou.activities.WebActivity;
import com.zm.user.huowuyou.apis.CallServer;
import com.zm.user.huowuyou.apis.HttpApi;
import com.zm.user.huowuyou.apis.Url;
import com.zm.user.huowuyou.apis.XCallBack;
import com.zm.user.huowuyou.beans.User;
import com.zm.user.huowuyou.tools.CheckUpdateUtil;
import com.zm.user.huowuyou.tools.Data;
import com.zm.user.huowuyou.tools.GsonUtil;
import com.zm.user.huowuyou.tools.PreferenceUtil;
import com.zm.user.huowuyou.tools.ToastUtils;
import com.zm.user.huowuyou.tools.ZiMuUtil;

import java.util.HashMap;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        findViewById(R.id.ll_setting_about_our).setOnClickListener(this);
        findViewById(R.id.ll_setting_exit).setOnClickListener(this);
        findViewById(R.id.ll_setting_message).setOnClickListener(this);
        findViewById(R.id.ll_setting_update).setOnClickListener(this);
        findViewById(R.id.ll_setting_password).setOnClickListener(this);
        findViewById(R.id.ll_setting_wenti).setOnClickListener(this);
        findViewById(R.id.ll_setting_yijian).setOnClickListener(this);
        findViewById(R.id.rel_setting_back).setOnClickListener(this);
        findViewById(R.id.ll_setting_shou_fei).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_setting_back:
                finish();
                break;
            case R.id.ll_setting_shou_fei:// 收费标准
                intent = new Intent(this, TariffActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setting_password:
                // 密码管理
                String string = PreferenceUtil.getString(this, Data.PRE_USER);
                User user = GsonUtil.gson().fromJson(string, User.class);
                // A missing cache or a user without a mobile number stops here, with a message
                // asking the user to log in again, before any password screen opens.
                if (user == null || user.getMobile() == null) {
                    ToastUtils.shortToast(this, "登录异常，请退出后重新登录");
                    return;
                }
                syso("PWMangerActivity User = " + user.toString());
                // isDeal_password tells whether a password already exists: if it does, the change
                // screen opens; otherwise the screen to set one opens.
                if (user.isDeal_password()) {
                    startActivity(new Intent(this, ChargePWActivity2.class));
                } else {
                    startActivity(new Intent(this, SettingTXPWActivity.class));
                }

                break;
            case R.id.ll_setting_wenti:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("WEB_URL", Url.questions);
                intent.putExtra("WEB_TITLE", "常见问题");
                startActivity(intent);
                break;
            case R.id.ll_setting_message:
                startActivity(new Intent(this, SettingMessageActivity.class));
                break;
            case R.id.ll_setting_yijian:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.ll_setting_about_our:
                // 关于我们
                intent = new Intent(this, AboutMeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_setting_update:
                // 检查更新
                CheckUpdateUtil.manualUpdate(this);
                break;
            case R.id.ll_setting_exit:
                // Logout runs only from the dialog's confirm button.
                showMsgDialog("您确定要退出么？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestExit();
                    }
                });
                break;
            default:
                break;
        }
    }

    //退出
    private static final String TAG_EXIT = "TAG_EXIT";

    private void requestExit() {
        showloading();
        HttpApi h = new HttpApi(Url.logout);
        // The current Unix time in seconds plus the offset Data.curSystemTime, sent as a string.
        String s = String.valueOf(System.currentTimeMillis() / 1000 + Data.curSystemTime);
        h.addReqString("time", s);
        h.addReqString("token", Data.token);
        // Only the token is signed: the map is sorted by ZiMuUtil.ziMuSort and hashed with MD5,
        // while time is sent but left out of the signed map.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", Data.token);
        String sign = ZiMuUtil.getMD5(ZiMuUtil.ziMuSort(map));
        h.addReqString("sign", sign);
        h.addResultPostRequest(this, TAG_EXIT, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                // exit() runs only after the server confirms; on error the user stays logged in
                // and can retry.
                exit();
                dismissloading();
            }

            @Override
            public void onError() {
                dismissloading();
                ToastUtils.shortToast(SettingActivity.this, "退出异常，请重试");
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // UpdateFunGO is informed of each onStop and onResume of this screen, the one that starts
        // the manual update check.
        UpdateFunGO.onStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UpdateFunGO.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any logout request still pending under TAG_EXIT when the screen is destroyed.
        CallServer.getRequestInstance().cancelBySign(TAG_EXIT);
    }
}
