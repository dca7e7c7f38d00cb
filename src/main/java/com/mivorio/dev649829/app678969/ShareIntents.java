/*
 * Builds the app's share chooser: a plain-text ACTION_SEND whose text is share_app_text formatted
 * with the app name.
 */
package com.mivorio.dev649829.app678969;

import android.app.Activity;
import android.content.Intent;

final class ShareIntents {
    /**
     * A chooser over a plain-text message that names the app.
     */
    static Intent createShareIntent(Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                activity.getString(R.string.share_app_text, activity.getString(R.string.app_name)));
        // The send intent travels inside the chooser as EXTRA_INTENT, where AppStartTest reads it
        // back.
        return Intent.createChooser(shareIntent, activity.getString(R.string.share_using));
    }

    private ShareIntents() {
    }
}
