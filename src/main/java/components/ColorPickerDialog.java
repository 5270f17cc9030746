/*
 * Shows an AlertDialog for picking a colour by hue, saturation, brightness and, optionally, alpha.
 * The working colour lives in the hsv array and the alpha field. Touch listeners on the hue bar,
 * the saturation/brightness square and the alpha bar rewrite those values, move the matching
 * cursor and repaint the new-colour swatch, while the old-colour swatch keeps the starting colour.
 * Cursors are first placed after the initial layout pass, since their positions depend on measured
 * view sizes. OK reports buildColor() to the listener; the cancel button and cancelling the dialog
 * both report onCancelled.
 */
package components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brabelor.app.R;

public class ColorPickerDialog {

    /**
     * Callbacks from the dialog buttons; the listener passed to the constructor may be null, in
     * which case results are dropped.
     */
    public interface ColorPickerListener {
        public abstract void onCancelled(ColorPickerDialog dialog);
        public abstract void onColorSelected(ColorPickerDialog dialog, int color);
    }

    // Members
    private final boolean hasAlpha;
    final ColorPickerListener listener;
    /**
     * Ranges 0 to 255 and is kept apart from hsv because an HSV triple carries no alpha.
     */
    int alpha;
    /**
     * Hue in degrees from 0 to below 360, with saturation and brightness from 0 to 1, as read and
     * written by Color.colorToHSV and Color.HSVToColor.
     */
    final float[] hsv = new float[3];

    // Views
    final View hueView; // To choose the hue.
    final DialogColorPsq satBriView; // To choose the saturation and brightness.
    final ImageView hueCursor; // Cursor on the hue bar.
    final View oldColorView; // The previously chosen color.
    final View newColorView; // The newly chosen color.
    final ImageView targetCursor;
    final ImageView alphaCheckered; // To choose the alpha
    final ImageView alphaCursor; // Cursor to choose alpha
    final ViewGroup viewContainer; // The root layout of the dialog.

    /**
     * Painted with a gradient from the current colour to transparent; visible only when alpha is
     * supported.
     */
    final View overlayView;
    // The root dialog.
    final AlertDialog dialog;

    /**
     * Convenience form that turns alpha support off, so the starting colour is forced opaque.
     */
    public ColorPickerDialog(Context ctx, int color, ColorPickerListener listener) {
        this(ctx, color, false, listener);
    }

    private float getAlphaAsFloat() {
        return alpha;
    }

    /**
     * Takes RGB from the HSV triple and puts alpha in the top byte; e.g. alpha 128 with pure red
     * gives 0x80FF0000.
     */
    private int buildColor() {
        return (alpha << 24) | (Color.HSVToColor(hsv) & 0x00ffffff);
    }

    private float getHue() {
        return hsv[0];
    }

    private float getSaturation() {
        return hsv[1];
    }

    private float getBrightness() {
        return hsv[2];
    }

    private void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    private void setHue(float hue) { hsv[0] = hue; }

    private void setSaturation(float saturation) {
        hsv[1] = saturation;
    }

    private void setBrightness(float brightness) {
        hsv[2] = brightness;
    }

    /**
     * The gradient runs from the current fully opaque colour at the top to fully transparent at
     * the bottom, the same direction as the alpha bar, where the top means 255.
     */
    private void updateOverlayGradient() {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.HSVToColor(hsv), 0x0000000 });
        this.overlayView.setBackgroundDrawable(gd);
    }

    public AlertDialog getDialog() {
        return this.dialog;
    }

    /**
     * Centres the alpha cursor so that 255 sits at the top of the bar and 0 at the bottom; e.g.
     * bar height 200 and alpha 51 give y = 200 - 51*200/255 = 160. Margins are relative to the
     * container's content area, hence the padding subtraction, and half the cursor size is removed
     * to centre it.
     */
    protected void updateAlphaCursor() {
        float y = this.alphaCheckered.getMeasuredHeight() - (this.getAlphaAsFloat() * this.alphaCheckered.getMeasuredHeight() / 255);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.alphaCursor.getLayoutParams();
        lp.leftMargin = (int)(this.alphaCheckered.getLeft() - Math.floor(this.alphaCursor.getMeasuredWidth() / 2) - this.viewContainer.getPaddingLeft());
        lp.topMargin = (int) (this.alphaCheckered.getTop() + y - Math.floor(this.alphaCursor.getMeasuredHeight() / 2) - this.viewContainer.getPaddingTop());
        this.alphaCursor.setLayoutParams(lp);
    }

    protected void updateHueCursor() {
        // Hue 360 maps to the top and 0 to the bottom; e.g. height 200 and hue 270 give y = 200 -
        // 150 = 50.
        float y = this.hueView.getMeasuredHeight() - (this.getHue() * this.hueView.getMeasuredHeight() / 360);
        // Hue 0 would land at the bottom edge; it is moved to the top to match the touch handler,
        // which turns a touch at the top into 360 and then 0.
        if (y == this.hueView.getMeasuredHeight())
            y = 0.f;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.hueCursor.getLayoutParams();
        lp.leftMargin = (int)(this.hueView.getLeft() - Math.floor(this.hueCursor.getMeasuredWidth() / 2) - this.viewContainer.getPaddingLeft());
        lp.topMargin = (int) (this.hueView.getTop() + y - Math.floor(this.hueCursor.getMeasuredHeight() / 2) - this.viewContainer.getPaddingTop());
        this.hueCursor.setLayoutParams(lp);
    }

    /**
     * Saturation runs left to right and brightness from 1 at the top to 0 at the bottom;
     * saturation 0.5 and brightness 0.25 on a 300 by 200 square put the cursor centre at x 150, y
     * 150.
     */
    protected void updateSatBriCursor() {
        float x = this.getSaturation() * this.satBriView.getMeasuredWidth();
        float y = (1.f - this.getBrightness()) * this.satBriView.getMeasuredHeight();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.targetCursor.getLayoutParams();
        lp.leftMargin = (int)(this.satBriView.getLeft() + x - Math.floor(this.targetCursor.getMeasuredWidth() / 2) - this.viewContainer.getPaddingLeft());
        lp.topMargin = (int) (this.satBriView.getTop() + y - Math.floor(this.targetCursor.getMeasuredHeight() / 2) - this.viewContainer.getPaddingTop());
        this.targetCursor.setLayoutParams(lp);
    }

    public void show() {
        dialog.show();
    }


    /**
     * Reads the starting colour into hsv and alpha, wires the touch listeners and builds the
     * dialog. Cursor placement is deferred to the first global layout.
     */
    public ColorPickerDialog(Context ctx, int color, boolean supportsAlpha, ColorPickerListener listener) {
        this.hasAlpha = supportsAlpha;
        this.listener = listener;

        // Without alpha support the top byte is forced to 0xff, so alpha starts at 255 and both
        // swatches show an opaque colour.
        if (!supportsAlpha) { // remove alpha if not supported
            color |= 0xff000000;
        }

        Color.colorToHSV(color, this.hsv);
        this.alpha = Color.alpha(color);

        final View content = LayoutInflater.from(ctx).inflate(R.layout.dialog_colorp, null);
        this.hueView = content.findViewById(R.id.colorpicker_viewHue);
        this.satBriView = (DialogColorPsq) content.findViewById(R.id.colorpicker_viewSatBri);
        this.hueCursor = (ImageView) content.findViewById(R.id.colorpicker_cursor);
        this.oldColorView = content.findViewById(R.id.colorpicker_oldColor);
        this.newColorView = content.findViewById(R.id.colorpicker_newColor);
        this.targetCursor = (ImageView) content.findViewById(R.id.colorpicker_target);
        this.viewContainer = (ViewGroup) content.findViewById(R.id.colorpicker_viewContainer);
        this.overlayView = content.findViewById(R.id.colorpicker_overlay);
        this.alphaCursor = (ImageView) content.findViewById(R.id.colorpicker_alphaCursor);
        this.alphaCheckered = (ImageView) content.findViewById(R.id.colorpicker_alphaCheckered);

        // Initialize values
        this.overlayView.setVisibility(supportsAlpha ? View.VISIBLE : View.GONE);
        this.alphaCursor.setVisibility(supportsAlpha ? View.VISIBLE : View.GONE);
        this.alphaCheckered.setVisibility(supportsAlpha ? View.VISIBLE : View.GONE);
        // Keeps the square's hue in step with hsv[0]; the hue listener repeats this on every
        // change.
        this.satBriView.setHue(this.getHue());

        this.oldColorView.setBackgroundColor(color);
        this.newColorView.setBackgroundColor(color);

        // Set listener
        this.hueView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only down, move and up are handled; any other action returns false and is left
                // to the view.
                if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                float y = event.getY();
                if (y < 0.f) y = 0.f;
                if (y > ColorPickerDialog.this.hueView.getMeasuredHeight())
                    y = ColorPickerDialog.this.hueView.getMeasuredHeight() - 0.001f; // to avoid looping from end to start.
                // Maps the top edge to 360 and the bottom towards 0; e.g. height 200 and y 50 give
                // 360 - 1.8*50 = 270.
                float hue = 360.f - 360.f / ColorPickerDialog.this.hueView.getMeasuredHeight() * y;
                // Folds 360 to 0 so hue stays in the range 0 to below 360.
                if (hue == 360.f) hue = 0.f;
                ColorPickerDialog.this.setHue(hue);

                // update view
                ColorPickerDialog.this.satBriView.setHue(ColorPickerDialog.this.getHue());
                // The cursor, the new swatch and the overlay are all refreshed after a hue change;
                // buildColor reads the updated hsv.
                ColorPickerDialog.this.updateHueCursor();
                ColorPickerDialog.this.newColorView.setBackgroundColor(ColorPickerDialog.this.buildColor());
                ColorPickerDialog.this.updateOverlayGradient();

                return true;
            }
        });

        // The alpha bar gets a listener only when alpha is supported; otherwise the bar is hidden
        // and alpha stays at its starting value.
        if (supportsAlpha) {
            // Set listener

            this.alphaCheckered.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_UP)
                        return false;
                    float y = event.getY();
                    if (y < 0.f) y = 0.f;
                    if (y > ColorPickerDialog.this.alphaCheckered.getMeasuredHeight())
                        y = ColorPickerDialog.this.alphaCheckered.getMeasuredHeight() - 0.001f; // to avoid looping from end to start.
                    // The top maps to 255 and the bottom towards 0, rounded to an int; e.g. height
                    // 200 and y 160 give 255 - 1.275*160 = 51.
                    int alpha = Math.round(255.f - ((255.f / ColorPickerDialog.this.alphaCheckered.getMeasuredHeight()) * y));
                    ColorPickerDialog.this.setAlpha(alpha);

                    ColorPickerDialog.this.updateAlphaCursor();

                    // Packs the new alpha into the top byte with the RGB from hsv below it, the
                    // same layout buildColor produces.
                    int color = alpha << 24;
                    color = color | (ColorPickerDialog.this.buildColor() & 0x00ffffff);
                    ColorPickerDialog.this.newColorView.setBackgroundColor(color);
                    
                    return true;
                }
            });
        }
        this.satBriView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                float x = event.getX();
                float y = event.getY();
                // Unlike the hue and alpha bars, the square clamps to its full width and height,
                // so saturation can reach exactly 1 and brightness exactly 0.
                if (x < 0.f) x = 0.f;
                if (x > ColorPickerDialog.this.satBriView.getMeasuredWidth())
                    x = ColorPickerDialog.this.satBriView.getMeasuredWidth();
                if (y < 0.f) y = 0.f;
                if (y > ColorPickerDialog.this.satBriView.getMeasuredHeight())
                    y = ColorPickerDialog.this.satBriView.getMeasuredHeight();
                // x over the width gives saturation, and one minus y over the height gives
                // brightness; e.g. x 75 on a width of 300 gives saturation 0.25.
                ColorPickerDialog.this.setSaturation(1.f / ColorPickerDialog.this.satBriView.getMeasuredWidth() * x);
                ColorPickerDialog.this.setBrightness(1.f - (1.f / ColorPickerDialog.this.satBriView.getMeasuredHeight() * y));

                // update view
                ColorPickerDialog.this.updateSatBriCursor();
                ColorPickerDialog.this.newColorView.setBackgroundColor(ColorPickerDialog.this.buildColor());

                return true;
            }
        });

        // Build dialog
        this.dialog = new AlertDialog.Builder(ctx).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ColorPickerDialog.this.listener != null) {
                    ColorPickerDialog.this.listener.onColorSelected(ColorPickerDialog.this, buildColor());
                }
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ColorPickerDialog.this.listener != null) {
                    ColorPickerDialog.this.listener.onCancelled(ColorPickerDialog.this);
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (ColorPickerDialog.this.listener != null) {
                    ColorPickerDialog.this.listener.onCancelled(ColorPickerDialog.this);
                }
            }
        }).create();
        // The content is set with zero spacing on every side so it fills the dialog's view area.
        this.dialog.setView(content, 0, 0, 0, 0);

        // Handle layout events
        final ViewTreeObserver vto = content.getViewTreeObserver();
        // Cursor margins depend on measured sizes, which are zero before layout, so they are first
        // set here. The listener then removes itself, so this placement runs only once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ColorPickerDialog.this.updateHueCursor();
                if (ColorPickerDialog.this.hasAlpha)
                    ColorPickerDialog.this.updateAlphaCursor();
                ColorPickerDialog.this.updateSatBriCursor();
                if (ColorPickerDialog.this.hasAlpha)
                    ColorPickerDialog.this.updateOverlayGradient();
                content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }
}
