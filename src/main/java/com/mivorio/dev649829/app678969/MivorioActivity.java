/*
 * Base class for the screens. initActivity runs the subclass's licence check first; on refusal it
 * finishes the screen before any layout is set, and otherwise it sets the layout, then the title.
 * setupActivity and getDashboardActivities forward to initActivity and getActivityClassNames.
 * ActivityHelper.check passes only the exact scheme "none".
 */
package com.mivorio.dev649829.app678969;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: a screen checks its licence, then sets its content layout and title.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean shouldShowBanner();

    public abstract String[] getActivityClassNames();

    protected abstract String getActivityTitle();

    /**
     * Returns false when the screen may not run; it then closes.
     */
    protected abstract boolean checkLicense();

    protected abstract void setContentLayout();

    protected void initActivity() {
        // Refusal returns before setContentLayout, so a refused screen has no views; AppStartTest
        // checks that its recycler is absent.
        if (!checkLicense()) {
            finish();
            return;
        }

        setContentLayout();
        setTitle(getActivityTitle());
    }

    /**
     * The same set-up as initActivity, under the name the photo viewer calls.
     */
    protected void setupActivity() {
        initActivity();
    }

    /**
     * Class names, relative to the package, of the screens a dashboard can stand for.
     */
    String[] getDashboardActivities() {
        return getActivityClassNames();
    }

    static class ActivityHelper {
        /**
         * "none" means the screen runs under no licence scheme and passes. Any other scheme needs
         * a licence server, and none is reachable from here, so it is refused.
         */
        boolean check(Activity activity, String scheme) {
            // The constant comes first, so a null scheme gives false rather than throwing.
            return "none".equals(scheme);
        }
    }
}
