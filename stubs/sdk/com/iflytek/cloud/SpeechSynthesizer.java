package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for iFlytek MSC's SpeechSynthesizer: keeps its parameters, speaks nowhere and reports completion. */
public class SpeechSynthesizer {
    private final Map<String, String> params = new HashMap<String, String>();

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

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
