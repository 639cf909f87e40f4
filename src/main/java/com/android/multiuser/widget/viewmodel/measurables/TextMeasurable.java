/*
 * Measures a fake-bold text label at a font size taken from a dimension resource and exposes the
 * result as a measurable. Width is Resizable and height is Fixed, but both are pinned so that min
 * equals max, which leaves the label no room to stretch. cover() returns a fully fixed copy of the
 * same sizes.
 */
package com.android.multiuser.widget.viewmodel.measurables;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.compose.ui.unit.TextUnitKt;

import com.android.multiuser.stacks.Fixed;
import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.Resizable;

public final class TextMeasurable extends Measurable {
    public final long fontSize;
    public final float minHeight;
    public final float minWidth;
    public final String text;

    public TextMeasurable(Resources resources, int dimenId, String text) {
        // Throws NullPointerException when the text is null, before anything is measured.
        text.getClass();
        Resizable resizable = new Resizable(0.0f, 0.0f);
        Fixed fixed = new Fixed(0.0f, 0.0f);
        super();
        this.horizontally = resizable;
        this.vertically = fixed;
        this.text = text;
        float dimension = resources.getDimension(dimenId);
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Converts the pixel dimension back to sp, so the stored fontSize holds the resource value
        // in sp units.
        float fontSizeValue = TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, dimension, displayMetrics);
        this.fontSize = TextUnitKt.getSp(fontSizeValue);
        TextPaint textPaint = new TextPaint(Paint.FAKE_BOLD_TEXT_FLAG);
        // The paint needs pixels, so the sp value is converted again for the current display
        // metrics.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSizeValue, displayMetrics));
        // Adds a fifth of the pixel font size as slack; for example, a 20px font adds 4px to the
        // measured text width.
        float extraWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSizeValue, displayMetrics) / 5;
        this.minWidth = textPaint.measureText(text) + extraWidth;
        // Height covers the font's full top-to-bottom metrics, so it does not depend on which
        // characters the text contains.
        this.minHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        // These bounds objects were already attached to this measurable, so filling them in place
        // sets its size.
        resizable.min = this.minWidth;
        resizable.max = this.minWidth;
        fixed.min = this.minHeight;
        fixed.max = this.minHeight;
    }

    @Override
    public final Measurable cover() {
        return new Measurable(new Fixed(this.minWidth, this.minWidth), new Fixed(this.minHeight, this.minHeight));
    }
}
