package cn.hugeterry.updatefun.config;

/** Stand-in for UpdateFun's UpdateKey: the settings the app writes. */
public class UpdateKey {
    public static String API_TOKEN;
    public static String APP_ID;
    public static int DialogOrNotification;
}
