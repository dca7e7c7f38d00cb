/*
 * Builds a vertical gradient drawable and keeps it in a ten-entry LRU cache under one fixed key,
 * so later calls return the same instance. The alpha rises from zero at the top to the fixed
 * color's full alpha at the bottom along a cubic curve. The shader is built lazily from the
 * drawable's size each time it is resized.
 */
package com.mivorio.dev649829.app678969;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables {

  /**
   * Holds at most ten entries, but this class only uses one key.
   */
  private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

  public static Drawable createGradientDrawable() {
    int key = -1526726204;
    Drawable drawable = drawableCache.get(key);

    if (drawable == null) {
        int numStops = 12;
        // cubic ease of the alpha from top to bottom
        float[] stops = new float[numStops];
        for (int i = 0; i < numStops; i++) {
            // Stop i is (i / 11)^3. Stop 0 is 0, stop 5 is about 0.094 and stop 11 is 1, so the
            // top stays nearly transparent for most of the height.
            stops[i] = (float) Math.pow((i * 1.0f / (numStops - 1)), 3);
        }
        numStops = Math.max(numStops, 2);

        float x0 = 0;
        float y0 = 0;
        float x1 = 0;
        float y1 = 1;

        PaintDrawable paintDrawable = new PaintDrawable();
        drawable = paintDrawable;
        paintDrawable.setShape(new RectShape());
        int[] colors = new int[numStops];

        int red = Color.red(-452984832);
        int green = Color.green(-452984832);
        int blue = Color.blue(-452984832);
        int alpha = Color.alpha(-452984832);

        for (int i = 0; i < numStops; i++) {

            float stop = stops[i];
            // Clamps the stop to 0..1 and scales the color's alpha by it. For example, an alpha of
            // 200 at stop 0.094 becomes 18.
            int alphaScaled = (int) (alpha * Math.max(0.0f, Math.min(1.0f, stop)));
            colors[i] = Color.argb(alphaScaled, red, green, blue);
        }

        paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // The points are fractions of the bounds, so the gradient runs from the top edge
                // to the bottom edge at any size. A null positions array spaces the twelve colors
                // evenly.
                LinearGradient gradient = new LinearGradient(
                        x0 * width, y0 * height,
                        x1 * width, y1 * height,
                        colors, null, Shader.TileMode.CLAMP);
                return gradient;
            }
        });

        drawableCache.put(key, drawable);
    }

    return drawable;
  }
}
