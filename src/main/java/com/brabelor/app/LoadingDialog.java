/*
 * Modal loading dialog that shows an image above a message and spins the image while visible. The
 * constructor builds the vertical layout in code and makes the dialog uncancellable, so only code
 * can dismiss it. show() starts the rotation each time the dialog appears.
 */
package com.brabelor.app;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

  private ImageView spinnerView;
  private TextView messageView;

  public LoadingDialog(Context context, String message, int type) {
    super(context, R.style.TransparentProgressDialog);

    int image;
    // Type 0 picks the ic_load1 drawable; any other value picks iconcf21.
    if (type == 0)
    	image = R.drawable.ic_load1;
    else
    	image = R.drawable.iconcf21;
    
    setTitle(null);
    setCancelable(false);
    setOnCancelListener(null);
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    spinnerView = new ImageView(context);
    spinnerView.setImageResource(image);
    layout.addView(spinnerView, params);

    messageView = new TextView(context);
    messageView.setText(message);
    layout.addView(messageView, params);

    addContentView(layout, params);
  }

  @Override
  public void show() {
    super.show();

    // One full turn every 3000 ms around the image centre (half its own width and height), with
    // linear timing so the speed stays even, repeated without end.
    RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f, 
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    LinearInterpolator lin = new LinearInterpolator();
    rotate.setInterpolator(lin);
    rotate.setRepeatCount(Animation.INFINITE);
    rotate.setDuration(3000);
    spinnerView.setAnimation(rotate);
    spinnerView.startAnimation(rotate);
  }
}
