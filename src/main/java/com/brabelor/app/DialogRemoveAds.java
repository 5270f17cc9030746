package com.brabelor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The remove-ads prompt ActivityMainTeam.showRemoveAdsIfDue opens: it leads to the premium
 * screen, ActivitySub, or closes.
 */
public class DialogRemoveAds extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remove_ads);
    }

    public void onClickRemoveAds(View view) {
        startActivity(new Intent(this, ActivitySub.class));
        finish();
    }

    public void onClickLater(View view) {
        finish();
    }
}
