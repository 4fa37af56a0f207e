// Stands in for JPush's BasicPushNotificationBuilder: holds the settings, builds nothing.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int notificationDefaults;
    public int notificationFlags;

    public BasicPushNotificationBuilder(Context context) {
    }
}
