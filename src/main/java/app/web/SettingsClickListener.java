/*
 * Click listener that opens a system settings screen chosen by mode, starting it from the held
 * activity. Mode 0 opens Wi-Fi settings.
 */
package app.web;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import ir.torlavio.charterflight.MainActivity;

import runtime.IntrinsicsKt;

public final class SettingsClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;

    public SettingsClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode is fixed at construction, so a given listener always opens the same screen.
        switch (mode) {
            case 0: {
                IntrinsicsKt.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            }
            // Every mode other than 0, such as 1 or -5, opens data roaming settings.
            default: {
                IntrinsicsKt.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                break;
            }
        }
    }

}
