// Stands in for SwitchView (ch.ielse.view): an on/off switch shown as a coloured block.
package ch.ielse.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {
    private boolean opened;
    private int colorOn = 0xFF53D769;
    private OnStateChangedListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * dp), widthMeasureSpec), resolveSize((int) (28 * dp), heightMeasureSpec));
    }

    /** A click asks the listener to change the state, or changes it when there is none. */
    @Override
    public boolean performClick() {
        if (listener == null) setOpened(!opened);
        else if (opened) listener.toggleToOff(this);
        else listener.toggleToOn(this);
        return super.performClick();
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean isOpened) {
        opened = isOpened;
        setBackgroundColor(opened ? colorOn : Color.LTGRAY);
    }

    public void toggleSwitch(boolean isOpened) {
        setOpened(isOpened);
    }

    /** primary colours the on state; primaryDark only shades the real switch's knob. */
    public void setColor(int primary, int primaryDark) {
        colorOn = primary;
        setOpened(opened);
    }

    public void setOnStateChangedListener(OnStateChangedListener stateChangedListener) {
        listener = stateChangedListener;
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
