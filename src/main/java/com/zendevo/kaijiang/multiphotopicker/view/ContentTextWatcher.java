/*
 * Shows the post text's length in PublishActivity's sizeText after each edit; only
 * afterTextChanged does anything.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import android.text.Editable;
import android.text.TextWatcher;

// sizeText shows how many characters the post's text has.
public class ContentTextWatcher implements TextWatcher {
    private final PublishActivity activity;

    public ContentTextWatcher(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length() counts UTF-16 units, so a character outside the Basic Multilingual Plane, such
        // as many emoji, counts as 2.
        activity.sizeText.setText(String.valueOf(s.length()));
    }
}
