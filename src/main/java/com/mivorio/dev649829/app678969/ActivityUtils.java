/*
 * Finds the running context's position in a string-array resource of class names, and sends menu
 * selections to MenuActions.
 */
package com.mivorio.dev649829.app678969;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityUtils {
    /**
     * Returns the first index whose entry matches the context's runtime class name. Returns -1
     * when the array has no match.
     */
    static int indexOfActivity(Context context) {
        int idx = -1;

        String[] classes = context.getResources().getStringArray(R.array.activity_000_classes);
        String currentClassName = context.getClass().getName();
        String packageName = context.getPackageName() + ".";

        int i = 0, len = classes.length;
        while (i < len) {
            // Each entry is relative to the package. For entries ["Main", "Detail"] and a context
            // of class "<package>.Detail", the loop stops at i = 1.
            if (currentClassName.equals(packageName + classes[i])) {
                idx = i;
                break;
            }
            i++;
        }

        return idx;
    }

    /**
     * Returns true only for the home or about item, and only when the matching MenuActions handler
     * returns true. Any other id gives false.
     */
    static boolean handleMenuItem(AppCompatActivity activity, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: return MenuActions.handleHome(activity);
            case R.id.about: return MenuActions.handleAbout(activity);
        }
        return false;
    }
}
