// Stands in for UpdateFun's UpdateKey: the settings the app writes.
package cn.hugeterry.updatefun.config;

public class UpdateKey {
    public static String API_TOKEN;
    public static String APP_ID;
    public static int DialogOrNotification;
}
