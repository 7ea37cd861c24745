/*
 * Keeps an EditText in a money-style format as the user types. It allows at most two digits after
 * the decimal point, turns a lone '.' into "0.", and collapses a leading 0 that is not followed by
 * '.' to "0". Each correction calls setText on the watched field, which runs this watcher again on
 * the corrected text. After each change, the optional listener receives the final content.
 */
package com.dalritor.wymc.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class InputTextWatcher implements TextWatcher {
    private EditText editText;// 输入框
    private OnTextContentChanged listener;// EditText文字改变事件

    public InputTextWatcher(EditText editText, OnTextContentChanged listener) {
        this.editText = editText;
        this.listener = listener;
    }

    /**
     * With this constructor the listener stays null, and afterTextChanged skips the callback.
     */
    public InputTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // 小数点后最多保留两位
        if (text.toString().contains(".")) {
            // Example: "12.345" has length 6 and the point at index 2, so 6-1-2 = 3 > 2 and the
            // text is cut to "12.34".
            if (text.length() - 1 - text.toString().indexOf(".") > 2) {
                text = text.toString().subSequence(0,
                        text.toString().indexOf(".") + 3);
                editText.setText(text);
                editText.setSelection(text.length());
            }
        }
        // 以小数点开头时前面补0
        if (text.toString().trim().substring(0).equals(".")) {
            text = "0" + text;
            editText.setText(text);
            editText.setSelection(2);
        }
        // 以0开头且后面不是小数点时只保留0
        if (text.toString().startsWith("0")
                && text.toString().trim().length() > 1) {
            // "05" becomes "0" and the method returns, while "0.5" passes through unchanged.
            if (!text.toString().substring(1, 2).equals(".")) {
                editText.setText(text.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (listener != null)
            listener.OnTextChanged(editable.toString());
    }

    // 回调接口
    public interface OnTextContentChanged {
        void OnTextChanged(String content);
    }
}
