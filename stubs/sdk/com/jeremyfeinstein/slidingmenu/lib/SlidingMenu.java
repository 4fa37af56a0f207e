// Stands in for SlidingMenu: a frame holding the content and, on top of it while shown, the menu.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;

    private final FrameLayout content, behind;
    private OnOpenListener openListener;
    private OnOpenedListener openedListener;
    private OnCloseListener closeListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        behind = new FrameLayout(context);
        behind.setVisibility(GONE);
        behind.setClickable(true);
        addView(content);
        addView(behind);
    }

    public void setContent(int layoutRes) {
        content.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, content);
    }

    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind);
    }

    /** The menu leaves this much of the content uncovered on the right. */
    public void setBehindOffsetRes(int dimenRes) {
        ((LayoutParams) behind.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(dimenRes);
    }

    /** Only LEFT is used. */
    public void setMode(int mode) {
    }

    /** Drawing options: not drawn here. */
    public void setShadowWidthRes(int dimenRes) {
    }

    public void setShadowDrawable(int drawableRes) {
    }

    public void setFadeEnabled(boolean enabled) {
    }

    public boolean isMenuShowing() {
        return behind.getVisibility() == VISIBLE;
    }

    /**
     * No slide and no swipe: the menu appears at once, so onOpen and onOpened fire back to back in
     * one call, unlike the library, where onOpened waits for the animation.
     */
    public void showMenu() {
        if (isMenuShowing()) return;
        if (openListener != null) openListener.onOpen();
        behind.setVisibility(VISIBLE);
        if (openedListener != null) openedListener.onOpened();
    }

    /**
     * Closing is likewise instant: onClose, hide, then onClosed, with no drag or animation.
     */
    public void showContent() {
        if (!isMenuShowing()) return;
        if (closeListener != null) closeListener.onClose();
        behind.setVisibility(GONE);
        if (closedListener != null) closedListener.onClosed();
    }

    public void toggle() {
        if (isMenuShowing()) showContent();
        else showMenu();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClosedListener {
        void onClosed();
    }
}
