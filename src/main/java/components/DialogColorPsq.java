package components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The colour picker's square for the current hue: saturation grows from left to right and
 * brightness falls from top to bottom, matching how ColorPickerDialog reads touches on it.
 */
public class DialogColorPsq extends View {

    private final Paint saturationPaint = new Paint();
    private final Paint brightnessPaint = new Paint();
    private final float[] hsv = {0f, 1f, 1f};

    public DialogColorPsq(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHue(float hue) {
        hsv[0] = hue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // White to the full hue across, then black fading in downwards over it: the colour at
        // (x, y) is the hue at saturation x / width, scaled by brightness 1 - y / height.
        saturationPaint.setShader(new LinearGradient(0, 0, width, 0, Color.WHITE, Color.HSVToColor(hsv), Shader.TileMode.CLAMP));
        brightnessPaint.setShader(new LinearGradient(0, 0, 0, height, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, saturationPaint);
        canvas.drawRect(0, 0, width, height, brightnessPaint);
    }
}
