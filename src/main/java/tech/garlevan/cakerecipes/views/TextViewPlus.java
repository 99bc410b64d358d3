/*
 * Gives every TextViewPlus one typeface, loaded from assets once and cached in a static field,
 * while keeping the style the view already had.
 */
package tech.garlevan.cakerecipes.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import tech.garlevan.cakerecipes.R;

/**
 * TextView that renders in the app's font, the asset that R.string.font_regular names.
 */
public class TextViewPlus extends TextView {

    private static Typeface sFont;

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the first construction reads the asset; later views reuse the cached typeface.
        if (sFont == null) {
            sFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_regular));
        }
        // A null typeface means no style was set, so NORMAL.
        setTypeface(sFont, getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
    }
}
