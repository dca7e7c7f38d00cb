/*
 * An abstract contract with no behaviour coded here, so how attach uses setUp, isEnabled and
 * getPriority is left to each subclass.
 */
package com.mivorio.dev649829.app678969;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A handler that can attach itself to a screen's panel.
 */
public abstract class BasePanelHandler {
    public abstract boolean attach(Activity activity, ViewGroup panel, int currentState);

    protected abstract boolean setUp(Activity activity, View view);

    protected abstract boolean isEnabled();

    protected abstract int getPriority();
}
