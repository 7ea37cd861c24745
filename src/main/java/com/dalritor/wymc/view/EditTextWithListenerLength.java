/*
 * A vertical LinearLayout holding an EditText and a counter TextView, both created in code. The
 * constructor reads the hint and maxLength from the layout attributes and caps input with a
 * LengthFilter of that size. A TextWatcher keeps the counter in step with the text.
 */
package com.dalritor.wymc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Multi-line input with a counter under it showing "typed/max". The hint and the maximum
 * (default 200) come from android:hint and android:maxLength in the layout.
 */
public class EditTextWithListenerLength extends LinearLayout {
    private final EditText editText;
    private final TextView lengthText;
    private final int maxLength;

    public EditTextWithListenerLength(Context context) {
        this(context, null);
    }

    public EditTextWithListenerLength(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Index 0 in the result is hint and index 1 is maxLength, following the order of this
        // array.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.hint, android.R.attr.maxLength});
        CharSequence hint = a.getText(0);
        // Without android:maxLength the limit is 200, so the counter starts at 0/200.
        maxLength = a.getInt(1, 200);
        // recycle returns the TypedArray to the framework; it must not be read after this.
        a.recycle();

        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.LEFT);
        editText.setMinLines(4);
        editText.setHint(hint);
        // The filter stops typed or pasted text at maxLength characters, so the counted length
        // does not pass the limit through input.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        lengthText = new TextView(context);
        lengthText.setTextColor(Color.GRAY);
        lengthText.setGravity(Gravity.RIGHT);
        addView(lengthText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Initial counter text; the hint is not counted, so an empty field shows 0/max.
        lengthText.setText("0/" + maxLength);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, whether typed or set by setText. s.length() counts
                // chars, so a character outside the Basic Multilingual Plane counts as two.
                lengthText.setText(s.length() + "/" + maxLength);
            }
        });
    }

    /**
     * The text as typed, not trimmed.
     */
    public String getEditTextContent() {
        // Read straight from the inner EditText; an empty field gives an empty string, never the
        // hint.
        return editText.getText().toString();
    }
}
