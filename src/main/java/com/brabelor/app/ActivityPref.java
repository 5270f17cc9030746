package com.brabelor.app;

public class ActivityPref extends android.app.Activity {
}
