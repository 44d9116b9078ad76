/*
 * Holds a reusable path and a set of paints for drawing a shadow: a transparent clearing paint, a
 * shadow paint set to the outer shadow color, and dithered fill and stroke paints. The three
 * shadow colors step the alpha of black from 68 through 20 down to 0. The static color and
 * position buffers are shared by every instance.
 */
package drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import colors.ColorAlpha;

public final class ShadowPaints {
  public final Path shadowPath = new Path();

  public final Paint clearPaint = new Paint();
  public final Paint shadowPaint = new Paint();
  public final Paint fillPaint;
  public final Paint strokePaint;

  public static final float[] ARGB_POSITIONS = new float[] {0f, 0.5f, 1f};
  /**
   * The four-entry positions pair with the four-entry COLORS_BUFFER, and the three-entry
   * ARGB_POSITIONS pair with ARGB_COLORS.
   */
  public static final float[] POSITIONS_BUFFER = new float[] {0f, 0f, 0.5f, 1};

  public int shadowColorOuter = ColorAlpha.withAlpha(Color.BLACK, 68);
  public int shadowColorMiddle = ColorAlpha.withAlpha(Color.BLACK, 20);
  public int shadowColorInner = ColorAlpha.withAlpha(Color.BLACK, 0);

  public static final int[] ARGB_COLORS = new int[3];
  public static final int[] COLORS_BUFFER = new int[4];

  public ShadowPaints() {
    shadowPaint.setColor(shadowColorOuter);

    clearPaint.setColor(Color.TRANSPARENT);

    fillPaint = new Paint(Paint.DITHER_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);

    // The Paint copy constructor takes fillPaint's dither flag and FILL style, so fillPaint must
    // be set up before this line.
    strokePaint = new Paint(fillPaint);
  }

}
