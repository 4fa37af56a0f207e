// Stands in for GridPasswordView: a 6-digit password entry that reports each change and the
// finished password.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText here, unlike the library's grid of cells, so EditText methods used on it would not
 * exist on the real view; it also lacks clearPassword and getPassWord.
 */
public class GridPasswordView extends EditText {
    private static final int LENGTH = 6;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                listener.onTextChanged(s.toString());
                if (s.length() == LENGTH) listener.onInputFinish(s.toString());
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener passwordChangedListener) {
        listener = passwordChangedListener;
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
