package com.brabelor.app;

public class ActivityDialogRate extends android.app.Activity {
}
