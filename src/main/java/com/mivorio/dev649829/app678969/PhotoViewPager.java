/*
 * A ViewPager that also keeps a reference to one of its pages; both constructors pass straight
 * through, so it can be built in code or from layouts.
 */
package com.mivorio.dev649829.app678969;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * The page being worked on; the screen clears it when another page is selected.
     */
    View activeChild;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
