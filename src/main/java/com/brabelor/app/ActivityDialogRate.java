package com.brabelor.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * The rate prompt ActivityMainTeam.showRateDialogIfDue opens. Rating stores "abriu_rate" = 1,
 * which stops the prompt, and opens the store page as MainActivity.onClickRate does; "later"
 * just closes, and the prompt comes back after the next count.
 */
public class ActivityDialogRate extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_rate);
    }

    public void onClickRateNow(View view) {
        best.Constants.setIntPref(this, "abriu_rate", 1);

        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        finish();
    }

    public void onClickLater(View view) {
        finish();
    }
}
