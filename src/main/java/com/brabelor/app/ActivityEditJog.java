/*
 * Shows the activity_edit_jog layout; the activity has no fields, listeners or other behaviour.
 */
package com.brabelor.app;

import android.app.Activity;
import android.os.Bundle;

public class ActivityEditJog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_jog);
    }
}
