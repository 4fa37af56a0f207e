/*
 * Lets the user turn sound and vibration on or off for JPush notifications. Both flags are stored
 * as booleans in preferences and restored into the switches on start. Each toggle of either switch
 * rebuilds notification style 1 from the current pair of states and saves them again. The
 * notification switch has the listener too, but toggling it only flips its own state; nothing
 * reads or stores it.
 */
package com.zm.user.huowuyou.activities.setting;

import android.app.Notification;
import android.os.Bundle;
import android.view.View;

import ch.ielse.view.SwitchView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.zm.user.huowuyou.R;
import com.zm.user.huowuyou.activities.BaseActivity;
import com.zm.user.huowuyou.tools.PreferenceUtil;

public class SettingMessageActivity extends BaseActivity implements SwitchView.OnStateChangedListener {

    private static final String PRE_JPUSH_VOICE = "PRE_JPUSH_VOICE";
    private static final String PRE_JPUSH_SHAKE = "PRE_JPUSH_SHAKE";
    private SwitchView notifaction, voice, zhendong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_message);
        initView();
    }

    private void initView() {
        notifaction = (SwitchView) findViewById(R.id.setting_message_notifaction);
        voice = (SwitchView) findViewById(R.id.setting_message_voice);
        zhendong = (SwitchView) findViewById(R.id.setting_message_zhendong);
        notifaction.setOnStateChangedListener(this);
        voice.setOnStateChangedListener(this);
        zhendong.setOnStateChangedListener(this);
        initData();
    }

    /**
     * Read only in initData; after that the switches themselves hold the state.
     */
    private boolean isShake, isVoice;

    private void initData() {
        // Restoring the switches does not call setting(), so this class registers style 1 only
        // when a switch is toggled.
        isShake = PreferenceUtil.getBoolean(this, PRE_JPUSH_SHAKE);
        isVoice = PreferenceUtil.getBoolean(this, PRE_JPUSH_VOICE);
        voice.setOpened(isVoice);
        zhendong.setOpened(isShake);
    }


    public void back(View v) {
        finish();
    }

    @Override
    public void toggleToOn(SwitchView view) {
        // The switch is flipped here first, so isOpened() below already reads the new state.
        view.toggleSwitch(true);
        // Both branches make the same call, so a change to either voice or vibration rebuilds the
        // style; the notification switch matches neither branch.
        if (view.getId() == voice.getId()) {
            setting(voice.isOpened(), zhendong.isOpened());
        }
        if (view.getId() == zhendong.getId()) {
            setting(voice.isOpened(), zhendong.isOpened());
        }
    }

    @Override
    public void toggleToOff(SwitchView view) {
        view.toggleSwitch(false);
        if (view.getId() == voice.getId()) {
            setting(voice.isOpened(), zhendong.isOpened());
        }
        if (view.getId() == zhendong.getId()) {
            setting(voice.isOpened(), zhendong.isOpened());
        }

    }


    public void setting(boolean isOpenVoice, boolean isOpenShake) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        // The four cases combine sound and vibration, and lights are on in every case; for
        // example, voice on and shake off gives sound plus lights.
        if (isOpenVoice && isOpenShake) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else if (isOpenVoice && !isOpenShake) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        } else if (!isOpenVoice && isOpenShake) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }

        // Lights are shown and the notification clears when tapped, whatever the switches say.
        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        //注册编号为 1 的通知样式
        JPushInterface.setPushNotificationBuilder(1, builder);


        // Saved after the style is registered; initData reads these keys the next time the screen
        // starts.
        PreferenceUtil.setBoolean(this, PRE_JPUSH_SHAKE, isOpenShake);
        PreferenceUtil.setBoolean(this, PRE_JPUSH_VOICE, isOpenVoice);
    }
}
