// Stands in for XLHRatingBar (countNum/countSelected API): a row of stars; tapping star i selects i + 1.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XLHRatingBar extends LinearLayout {
    private int countNum, countSelected;
    private OnRatingChangeListener listener;

    public XLHRatingBar(Context context, AttributeSet attrs) {
        // XML attributes are not read, so the bar always starts with five stars and none selected,
        // unlike the library, which reads its count attributes.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setCountNum(5);
    }

    public void setCountNum(int count) {
        countNum = count;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            final int star = i + 1;
            TextView view = new TextView(getContext());
            view.setTextColor(0xFFFFB400);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCountSelected(star);
                    if (listener != null) listener.onChange(star);
                }
            });
            addView(view);
        }
        setCountSelected(Math.min(countSelected, count));
    }

    /** A value above the star count is ignored. */
    public void setCountSelected(int count) {
        if (count > countNum) return;
        countSelected = count;
        for (int i = 0; i < countNum; i++) {
            ((TextView) getChildAt(i)).setText(i < count ? "★" : "☆");
        }
    }

    public int getCountSelected() {
        return countSelected;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener ratingChangeListener) {
        listener = ratingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onChange(int countSelected);
    }
}
