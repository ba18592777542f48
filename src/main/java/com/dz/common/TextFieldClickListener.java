/*
 * Click listener tied to an EditText and an ImageView. Mode 0 calls
 * DzUtilsKt.toggleTransformationMethod with both; any other mode clears the field's text.
 */
package com.dz.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public final class TextFieldClickListener implements View.OnClickListener {

    public final EditText text;

    public final int mode;

    public final ImageView icon;

    @Override
    public final void onClick(View view) {
        if (mode != 0) {
            // Sets an empty string rather than null, so the field stays a valid empty input.
            text.setText("");
        } else {
            DzUtilsKt.toggleTransformationMethod(text, icon);
        }

    }

    public TextFieldClickListener(EditText text, ImageView icon, int mode) {
        this.mode = mode;
        this.text = text;
        this.icon = icon;
    }
}
