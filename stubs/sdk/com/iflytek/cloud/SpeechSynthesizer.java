// Stands in for iFlytek MSC's SpeechSynthesizer: accepts its parameters, speaks nowhere and reports completion.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    /**
     * The InitListener is never called.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /**
     * Only onCompleted(null) follows, posted to the main thread.
     */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(null);
            }
        });
        return 0;
    }
}
