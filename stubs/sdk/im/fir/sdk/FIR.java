package im.fir.sdk;

import android.content.Context;

/** Stand-in for the fir.im SDK's FIR: nothing is reported. */
public class FIR {
    public static void init(Context context) {
    }
}
