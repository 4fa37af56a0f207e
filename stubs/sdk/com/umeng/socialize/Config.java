// Stands in for Umeng share's Config: the debug switch and the progress dialogs (none are set).
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static boolean DEBUG;
    public static Dialog wxdialog;
    public static Dialog dialog;
}
