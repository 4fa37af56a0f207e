// Stands in for Umeng share's PlatformConfig: the platform keys are accepted and not used.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }

    public static void setSinaWeibo(String key, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
