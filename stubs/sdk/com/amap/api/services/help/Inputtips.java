// Stands in for AMap search SDK's Inputtips: places of core.Places whose name or address contains the keyword.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Keyword substring match over the table; with cityLimit off any city passes, and the result
     * code is always 1000.
     */
    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        for (Places.Place p : Places.ALL) {
            if ((!query.cityLimit || Places.inCity(query.city))
                    && (p.name.contains(query.keyword) || p.address().contains(query.keyword))) {
                tips.add(new Tip(p));
            }
        }
        Places.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(tips, 1000);
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int resultCode);
    }
}
