// Stands in for BackgroundLibrary (com.noober.background, served only on JitPack): a builder of a solid, rounded
// GradientDrawable; only the solid colour and the corner radii are kept.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {
    public static class Builder {
        private Integer solidColor;
        private float[] radii;

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setCornersRadius(float radius) {
            return setCornersRadius(radius, radius, radius, radius);
        }

        public Builder setCornersRadius(float bottomLeft, float bottomRight, float topLeft, float topRight) {
            radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            if (solidColor != null) drawable.setColor(solidColor);
            if (radii != null) drawable.setCornerRadii(radii);
            return drawable;
        }
    }
}
