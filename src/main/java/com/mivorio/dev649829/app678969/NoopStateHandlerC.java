/*
 * Extends BasePanelHandler with overrides that do nothing: attach, setUp and isEnabled return
 * false and getPriority returns 0, whatever activity, panel, view or state is passed.
 */
package com.mivorio.dev649829.app678969;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoopStateHandlerC extends BasePanelHandler {
    @Override
    public boolean attach(Activity activity, ViewGroup panel, int currentState) {
        return false;
    }

    @Override
    protected boolean setUp(Activity activity, View view) {
        return false;
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected int getPriority() {
        return 0;
    }
}
