// Stands in for the fir.im SDK's FIR: nothing is reported.
package im.fir.sdk;

import android.content.Context;

public class FIR {
    public static void init(Context context) {
    }
}
