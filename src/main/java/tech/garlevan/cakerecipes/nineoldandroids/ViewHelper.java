package tech.garlevan.cakerecipes.nineoldandroids;

import android.view.View;

/**
 * View property helpers for the parallax effect.
 */
public class ViewHelper {
    public static void setTranslationY(View view, float value) {
        view.setTranslationY(value);
    }
}
