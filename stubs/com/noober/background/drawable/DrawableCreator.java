// Stands in for BackgroundLibrary (com.noober.background, served only on JitPack): a builder of a solid, rounded
// GradientDrawable; the solid colour, the corner radii, the stroke and a two-colour gradient are kept.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Gathers colour, radii, stroke and gradient into one GradientDrawable; stroke width is cut to
 * whole pixels.
 */
public class DrawableCreator {
    public static class Builder {
        private Integer solidColor;
        private float[] radii;
        private float strokeWidth;
        private int strokeColor;
        private int[] gradientColors;
        private int gradientAngle;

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

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            gradientColors = new int[]{startColor, endColor};
            return this;
        }

        /** The angle in degrees; 0 runs left to right, 90 bottom to top. */
        public Builder setGradientAngle(int angle) {
            gradientAngle = angle;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            if (solidColor != null) drawable.setColor(solidColor);
            if (radii != null) drawable.setCornerRadii(radii);
            if (strokeWidth > 0) drawable.setStroke((int) strokeWidth, strokeColor);
            if (gradientColors != null) {
                drawable.setColors(gradientColors);
                // Any angle but 90 runs left to right here, while the library also maps the other
                // multiples of 45.
                drawable.setOrientation(gradientAngle == 90 ? GradientDrawable.Orientation.BOTTOM_TOP : GradientDrawable.Orientation.LEFT_RIGHT);
            }
            return drawable;
        }
    }
}
