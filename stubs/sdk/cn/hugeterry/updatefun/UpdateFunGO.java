// Stands in for UpdateFun's UpdateFunGO: a check never finds a newer version; a manual check says so.
package cn.hugeterry.updatefun;

import android.content.Context;
import android.widget.Toast;

public class UpdateFunGO {
    public static void init(Context context) {
    }

    public static void manualStart(Context context) {
        Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
    }

    public static void onResume(Context context) {
    }

    public static void onStop(Context context) {
    }
}
