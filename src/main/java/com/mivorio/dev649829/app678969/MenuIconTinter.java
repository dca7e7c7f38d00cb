/*
 * Tints a menu item's icon in place. A null item, or an item with no icon, is left unchanged.
 */
package com.mivorio.dev649829.app678969;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {
    public static void tintMenuIcon(MenuItem menuItem, int tintColor) {
        if (menuItem == null)
            return;

        Drawable d = menuItem.getIcon();
        if (d != null) {
            Drawable wrapped = DrawableCompat.wrap(d);
            // mutate() gives the wrapped drawable its own state, so the tint does not reach other
            // drawables sharing that icon.
            DrawableCompat.setTint(wrapped.mutate(), tintColor);
            menuItem.setIcon(wrapped);
        }
    }
}
