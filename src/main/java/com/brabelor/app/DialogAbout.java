/*
 * Shows the about screen by loading its layout, with no further logic.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;

public class DialogAbout extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.dialog_about);
    }
}
