/*
 * Base for dashboard screens, where subclasses decide through two abstract methods whether to hide
 * the action bar and whether to show a content ad. On creation it either hides the action bar or
 * finds this activity's position in the dashboard list, loads the ad if requested, and notifies
 * AdManager. The options menu gains a share action that starts a share intent; other items go to
 * ActivityUtils before the default handling. On destroy, the background image view's drawables are
 * cleared.
 */
package com.mivorio.dev649829.app678969;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

public abstract class DashboardActivity extends MivorioActivity {

    protected abstract boolean shouldShowContentAd();
    protected abstract boolean shouldHideActionBar();

    /**
     * This activity's position in getDashboardActivities(), or -1 when it is not found; the lookup
     * only happens when the action bar is shown.
     */
    int menuIndex = -1;

    private ImageView backgroundImage;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        else {
            if (menuIndex == -1) {
                // find the position of this Activity in the dashboard list by its class name
                String[] dashActs = getDashboardActivities();
                String className = getClass().getName();
                // Entries are names relative to the package, so each is compared as package name +
                // "." + entry against the full class name.
                String checkName = getPackageName() + ".";
                for (int dashNo = 0, dashLen = dashActs.length; dashNo < dashLen; dashNo++) {
                    if (className.equals(checkName + dashActs[dashNo])) {
                        menuIndex = dashNo;
                        break;
                    }
                }
            }
        }

        // The ad is loaded into this activity's view with id contentAdLayout.
        if (shouldShowContentAd()) {
            AdManager.loadContentAd(
                this,
                findViewById(R.id.contentAdLayout)
            );
        }

        // Runs on every dashboard creation, whether or not a content ad was requested.
        AdManager.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Share is added in code on top of the inflated menu and always shows as an action-bar
        // icon.
        MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // free any resources
        if (backgroundImage != null) {
            // Clear both drawables and the reference, so that nothing stays attached through this
            // view after destroy.
            backgroundImage.setImageDrawable(null);
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True for share and for items that ActivityUtils handles; any other item gets the default
        // result.
        boolean itemHandled = true;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(ShareIntents.createShareIntent(this));
                break;
            default:
                if (! ActivityUtils.handleMenuItem(this, item)) {
                    itemHandled = super.onOptionsItemSelected(item);
                }
        }

        return itemHandled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
