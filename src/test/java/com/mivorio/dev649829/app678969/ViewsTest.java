/*
 * Unit tests for the app's custom views and helpers, each built by hand inside a bare activity
 * rather than inflated from a layout. Attributes come from Robolectric's attribute-set builder, so
 * each test sets exactly the attributes it names. Sizes are fed in through measure specs, layout
 * calls or density qualifiers, and the expected pixel results are traced from those inputs.
 */
package com.mivorio.dev649829.app678969;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private AspectRatioImageView measuredImage(AttributeSet attrs, int width, int height) {
        FrameLayout ancestor = new FrameLayout(activity);
        // The id lets a ratioView attribute of "@id/recycler" find this ancestor.
        ancestor.setId(R.id.recycler);
        // The ancestor is never measured or laid out, so its 400 px width is available only
        // through these LayoutParams; the limited case below expects half of it.
        ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 1000));
        AspectRatioImageView image = new AspectRatioImageView(activity, attrs);
        // A 600 by 400 bitmap gives the 3:2 shape every case below keeps, whatever density scaling
        // applies to its intrinsic size.
        image.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        ancestor.addView(image);
        // AT_MOST specs are upper limits, so the view may come out smaller in one dimension to
        // keep the drawable's ratio.
        image.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        return image;
    }

    @Test
    public void aspectRatioImageKeepsTheDrawablesShapeWithinItsLimits() {
        AspectRatioImageView both = measuredImage(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.keepRatio, "width|height").build(), 300, 300);
        // The width limit binds: 300 wide gives 300 × 400 / 600 = 200 high, which stays within the
        // 300 height limit.
        assertEquals(300, both.getMeasuredWidth());
        assertEquals(200, both.getMeasuredHeight());

        AspectRatioImageView width = measuredImage(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.keepRatio, "width").build(), 300, 300);
        assertEquals(300, width.getMeasuredWidth());
        assertEquals(200, width.getMeasuredHeight());

        AspectRatioImageView height = measuredImage(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.keepRatio, "height").build(), 300, 100);
        // The 100 px height limit binds: 100 × 600 / 400 = 150 wide.
        assertEquals(150, height.getMeasuredWidth());
        assertEquals(100, height.getMeasuredHeight());

        // Half the ancestor's 400 px narrows the limit to 200.
        AspectRatioImageView limited = measuredImage(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.keepRatio, "width|height")
                .addAttribute(R.attr.ratioView, "@id/recycler")
                .addAttribute(R.attr.widthRatio, "0.5").build(), 300, 300);
        assertEquals(200, limited.getMeasuredWidth());
        // 200 × 400 / 600 = 133.33, expected as 133, so the height is truncated rather than
        // rounded.
        assertEquals(133, limited.getMeasuredHeight());
    }

    @Test
    public void slidingPanelShowsAtTheBottomAndHidesWithOrWithoutItsAnimation() {
        RelativeLayout parent = new RelativeLayout(activity);
        // The 100 ms duration given here is checked on the hide animation below.
        SlidingPanel panel = new SlidingPanel(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.slideDuration, "100").build());
        // Starting GONE makes the first show observable.
        panel.setVisibility(View.GONE);
        panel.addView(new View(activity), new FrameLayout.LayoutParams(50, 50));
        parent.addView(panel);
        activity.setContentView(parent);

        // A false second argument is expected to apply the change at once, with no animation.
        panel.setPanelVisible(true, false);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Inside a RelativeLayout the panel's params are RelativeLayout.LayoutParams, and showing
        // it is expected to pin it to the parent's bottom.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        ShadowLooper.idleMainLooper();

        panel.setPanelVisible(false, true);
        // While the hide animation runs, the panel stays VISIBLE; it becomes GONE only after the
        // looper is advanced past the 100 ms duration.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(100, panel.getAnimation().getDuration());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, panel.getVisibility());

        panel.setPanelVisible(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // An immediate hide right after an animated show must leave the panel GONE at once, so the
        // non-animated call wins over the animation still pending.
        panel.setPanelVisible(false, false);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void tintableImageTintsForItsDrawableState() {
        TintableImageView image = new TintableImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tint, "@android:color/primary_text_light").build());
        // Both colors come from the same ColorStateList: one for a state set with state_enabled,
        // one for a set without it, which is what the disabled view reports.
        int enabled = activity.getResources().getColorStateList(android.R.color.primary_text_light)
                .getColorForState(new int[]{android.R.attr.state_enabled}, 0);
        int disabled = activity.getResources().getColorStateList(android.R.color.primary_text_light)
                .getColorForState(new int[]{-android.R.attr.state_enabled}, 0);
        // The tint is expected to follow the drawable state, so the filter is read after a refresh
        // and again after setEnabled changes that state.
        image.refreshDrawableState();
        assertEquals(new PorterDuffColorFilter(enabled, PorterDuff.Mode.SRC_IN), image.getColorFilter());
        image.setEnabled(false);
        assertEquals(new PorterDuffColorFilter(disabled, PorterDuff.Mode.SRC_IN), image.getColorFilter());

        TintableImageView plain = new TintableImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tint, "#ff0000").build());
        // A plain color needs no state refresh: the filter is expected straight after
        // construction.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), plain.getColorFilter());
    }

    private static int spanCountAt(int recyclerWidth) {
        RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
        // layout() gives the RecyclerView a width without measuring it, and onAttachedToWindow is
        // called by hand because the view is never attached to a window.
        recycler.layout(0, 0, recyclerWidth, 100);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(recycler.getContext(), 3);
        manager.onAttachedToWindow(recycler);
        return manager.getSpanCount();
    }

    @Test
    public void gridKeepsItsColumnsOnAPhone() {
        // Under the default phone configuration, the count passed in stays 3 even at 1600 px.
        assertEquals(3, spanCountAt(1600));
    }

    @Test
    @Config(qualifiers = "w1200dp-h800dp-xlarge-mdpi")
    public void gridOnATabletTakesTheCountNearestTheIdealCellWidth() {
        // At mdpi one dp is one px, and both expectations give 400 px cells: 1600 / 4 and 1200 /
        // 3.
        assertEquals(4, spanCountAt(1600));
        assertEquals(3, spanCountAt(1200));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void spacingGivesEachItemTwoDpAllRound() {
        RecyclerView parent = new RecyclerView(activity);
        Rect offsets = new Rect();
        new SpacingDecoration(activity).getItemOffsets(offsets, new View(activity), parent, new RecyclerView.State());
        assertEquals(new Rect(3, 3, 3, 3), offsets);
        // The decoration is also expected to pad the parent by 3 px. An edge then gets 3 + 3 = 6
        // px, the same as the gap between two neighbouring items' offsets.
        assertEquals(3, parent.getPaddingLeft());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuIconTinterTintsOnlyAnItemWithAnIcon() {
        Menu menu = new PopupMenu(activity, null).getMenu();
        MenuItem withIcon = menu.add("icon").setIcon(new ColorDrawable(Color.WHITE));
        MenuItem withoutIcon = menu.add("text");
        MenuIconTinter.tintMenuIcon(withIcon, Color.BLUE);
        // An item without an icon and a null item must both be accepted without throwing.
        MenuIconTinter.tintMenuIcon(withoutIcon, Color.BLUE);
        MenuIconTinter.tintMenuIcon(null, Color.BLUE);

        Drawable icon = withIcon.getIcon();
        Bitmap drawn = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 4, 4);
        icon.draw(new Canvas(drawn));
        // The white icon is expected to read back as pure blue in its middle, so the tint replaces
        // the color rather than blending with it.
        assertEquals(Color.BLUE, drawn.getPixel(1, 1));
        assertNull(withoutIcon.getIcon());
    }
}
