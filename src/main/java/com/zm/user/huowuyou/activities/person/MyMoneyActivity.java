/*
 * Shows the user's balance. It comes from the user cached in preferences when that user has a
 * mobile number, and is otherwise fetched from the server. requestUser stores the fetched user
 * back in the cache and shows its balance, and it runs again on each resume after a pause. Buttons
 * open the charge and transaction detail screens, and onDestroy cancels pending requests by sign.
 */
package com.zm.user.huowuyou.activities.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.activities.BaseActivity;
import com.zm.user.huowuyou.activities.ChargeActivity;
import com.zm.user.huowuyou.activities.TransactionDetailActivity;
import com.zm.user.huowuyou.apis.CallServer;
import com.zm.user.huowuyou.apis.H;
import com.zm.user.huowuyou.apis.XCallBack;
import com.zm.user.huowuyou.beans.User;
import com.zm.user.huowuyou.resp.UserResp;
import com.zm.user.huowuyou.tools.Data;
import com.zm.user.huowuyou.tools.GsonUtil;
import com.zm.user.huowuyou.tools.PreferenceUtil;
import com.zm.user.huowuyou.tools.StringUtils;

public class MyMoneyActivity extends BaseActivity {

    private TextView mTvMoney;
    private static final String TAG_MONEY = "TAG_MONEY";
    private static final String TAG_USER_INFO = "TAG_MONEY_USER_INFO";
    private boolean mIsPause;
    private CallServer callServer = CallServer.getRequestInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        mTvMoney = (TextView) findViewById(R.id.tv_my_money);
        initData();
    }

    private void initData() {
        // A null parse or a cached user with an empty mobile counts as no usable cache and
        // triggers a server fetch.
        String s = PreferenceUtil.getString(this, Data.PRE_USER);
        User user = GsonUtil.gson().fromJson(s, User.class);
        if (user == null || StringUtils.isEmptyNull(user.getMobile())) {
            requestUser();
        } else {
            mTvMoney.setText(user.getUser_money());
        }
    }

    private void requestUser() {
        // Requests are tagged with TAG_USER_INFO so onDestroy can cancel them.
        H.getInstance().requestUserInfo(TAG_USER_INFO, MyMoneyActivity.this, new XCallBack() {

            @Override
            public void onSuccess(String result) {
                mIsPause = false;
                UserResp resp = GsonUtil.gson().fromJson(result, UserResp.class);
                // The fresh user is cached and its balance shown. initData is not called again, as
                // a user without a mobile would send it back here without end.
                PreferenceUtil.setString(MyMoneyActivity.this, Data.PRE_USER,
                        GsonUtil.gson().toJson(resp.getResult()));
                // The shown balance changes only when the server returned a user; otherwise the
                // old text stays.
                if (resp.getResult() != null) {
                    mTvMoney.setText(resp.getResult().getUser_money());
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    public void back(View view) {
        finish();
    }

    public void charge(View view) {
        startActivity(new Intent(this, ChargeActivity.class));
    }

    public void titleRight(View view) {
        startActivity(new Intent(this, TransactionDetailActivity.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mIsPause is false on first start, so initData alone decides the first load. After any
        // pause, such as a visit to the charge screen, the balance is fetched again from the
        // server rather than the cache.
        if (mIsPause) {
            requestUser();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsPause = false;
        // Cancels this screen's pending requests; user-info requests carry TAG_USER_INFO.
        callServer.cancelBySign(TAG_MONEY);
        callServer.cancelBySign(TAG_USER_INFO);
    }

}
