package com.brabelor.app;

public class DialogRemoveAds extends android.app.Activity {
}
