package com.zm.user.huowuyou.tools;

import android.content.Context;
import android.widget.TextView;

/**
 * The same countdown, for the password screens.
 */
public class TimeCountUtil2 extends TimeCountUtil {

    public TimeCountUtil2(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(context, millisInFuture, countDownInterval, textView);
    }
}
