/*
 * Static handlers for options-menu items; each returns true, so the caller can report the item as
 * handled.
 */
package com.mivorio.dev649829.app678969;

import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class MenuActions {
    /**
     * Goes back up by closing the screen.
     */
    static boolean handleHome(AppCompatActivity activity) {
        activity.finish();
        return true;
    }

    /**
     * Shows the app's name and version.
     */
    static boolean handleAbout(AppCompatActivity activity) {
        String version;
        try {
            version = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, the dialog still shows, with an empty version.
            version = "";
        }

        // With versionName 1.0 the message reads Version 1.0, as AppStartTest expects; the null
        // listener means OK only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    private MenuActions() {
    }
}
