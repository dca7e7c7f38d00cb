/*
 * Robolectric tests of start-up: the application class and the launcher screen, the licence
 * helper, initActivity closing a refused screen, and the dashboard's menu actions. Dashboard is a
 * small DashboardActivity whose licence result comes from a static flag. A test that changes the
 * flag restores it in finally, since static state can carry into later tests.
 */
package com.mivorio.dev649829.app678969;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** A dashboard screen of the app's kind, with its licence check as given. */
    public static class Dashboard extends DashboardActivity {
        /**
         * Static, because Robolectric builds the activity itself and the test cannot hand a value
         * to its constructor.
         */
        static boolean licensed = true;

        @Override protected boolean shouldShowContentAd() { return true; }
        @Override protected boolean shouldHideActionBar() { return false; }
        @Override protected boolean shouldShowBanner() { return false; }
        /**
         * Names itself relative to the package, with $ for the nested class, which is the form
         * getDashboardActivities passes on.
         */
        @Override public String[] getActivityClassNames() { return new String[]{"AppStartTest$Dashboard"}; }
        @Override protected String getActivityTitle() { return "Dashboard"; }
        @Override protected boolean checkLicense() { return licensed; }
        @Override protected void setContentLayout() { setContentView(R.layout.photo_index_main); }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Runs the licence check and the layout set-up that the tests below observe.
            initActivity();
        }
    }

    @Test
    public void launcherScreenStartsUnderTheApplication() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MivorioApplication);
        assertNotNull(MivorioApplication.getAppResources());

        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The launch intent resolves to Gallery107114, the manifest's launcher entry.
        assertEquals(Gallery107114.class.getName(), launch.getComponent().getClassName());
        Activity gallery = Robolectric.buildActivity(Gallery107114.class, launch).setup().get();
        assertEquals("Doll Wallpaper", gallery.getTitle().toString());
        // ActivityUtils places the launcher screen at index 0.
        assertEquals(0, ActivityUtils.indexOfActivity(gallery));
    }

    @Test
    public void licenceHelperPassesOnlyNoScheme() {
        // Built without being created, which is enough for a helper that is only handed an
        // Activity reference.
        Activity activity = Robolectric.buildActivity(Gallery107114.class).get();
        MivorioActivity.ActivityHelper helper = new MivorioActivity.ActivityHelper();
        assertTrue(helper.check(activity, "none"));
        // Any scheme other than exactly "none" fails, including the empty string.
        assertFalse(helper.check(activity, "lvl"));
        assertFalse(helper.check(activity, ""));
    }

    @Test
    public void screenWithFailedLicenceCloses() {
        Dashboard.licensed = false;
        try {
            // Only create runs, and initActivity refuses inside onCreate, so finish comes before
            // setContentLayout.
            Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).create().get();
            assertTrue(dashboard.isFinishing());
            // The missing recycler proves the layout was never set.
            assertNull(dashboard.findViewById(R.id.recycler));
        } finally {
            Dashboard.licensed = true;
        }
    }

    @Test
    public void dashboardMenuSharesShowsAboutAndGoesHome() {
        // setup runs the full lifecycle, so the options menu exists for clickMenuItem.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertEquals(0, dashboard.menuIndex);
        assertEquals("Dashboard", dashboard.getTitle().toString());

        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        // The share item starts a chooser, and the real share intent is read from inside it.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Doll Wallpaper"));

        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.about));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // The message is about_version formatted with the package's versionName.
        assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        assertFalse(dashboard.isFinishing());
        // Home calls finish, so isFinishing turns true.
        assertTrue(shadowOf(dashboard).clickMenuItem(android.R.id.home));
        assertTrue(dashboard.isFinishing());
    }
}
