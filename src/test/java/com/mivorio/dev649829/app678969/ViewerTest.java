/*
 * Checks the photo viewer Gallery107114_Content, which is opened at the position given by the
 * index_position extra. The tests check the page shown and its texts, that the captions toggle
 * reaches every page the pager adapter holds and is restored on recreation, and that the options
 * menu depends on PremiumChecker. The helpers reach into the viewer's package-visible pager and
 * pagerAdapter fields, so only pages the adapter currently holds can be inspected.
 */
package com.mivorio.dev649829.app678969;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    private static ActivityController<Gallery107114_Content> open(int position) {
        // The extra's key must match the one the viewer reads, or it opens at its default
        // position.
        Intent intent = new Intent().putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery107114_Content.class, intent).setup();
    }

    private static View page(Gallery107114_Content viewer, int position) {
        // Only positions the adapter has created have an entry, so asking for a page that was
        // never made fails with a NullPointerException rather than an assertion.
        return viewer.pagerAdapter.fragmentsByPosition.get(position).get().getView();
    }

    private static int panelVisibility(Gallery107114_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void viewerOpensAtTheGivenPhotoWithItsTitleAndCaption() throws InterruptedException {
        Gallery107114_Content viewer = open(1).get();
        assertEquals(1, viewer.pager.getCurrentItem());

        View page = page(viewer, 1);
        assertEquals("Blue square", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A blue square on a light grey ground.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, panelVisibility(viewer, 1));

        PhotoView photo = (PhotoView) page.findViewById(R.id.photo);
        // Polls for up to about five seconds. If no drawable arrives, the next assertion throws a
        // NullPointerException rather than a readable failure.
        for (int tries = 0; tries < 500 && photo.getDrawable() == null; tries++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Checks the decoded width, so a placeholder or a resized drawable fails as well as a
        // missing one.
        assertEquals(480, photo.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void captionsToggleHidesEveryHeldPageAndSurvivesRecreation() {
        ActivityController<Gallery107114_Content> controller = open(0);
        Gallery107114_Content viewer = controller.get();
        // clickMenuItem returns whether the activity handled the item, so a missing or ignored
        // captions item fails here.
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.captions));
        assertEquals(viewer.getString(R.string.zoom_hint), ShadowToast.getTextOfLatestToast());
        // Advances the main looper's clock by one second, letting any posted or animated hide
        // finish before visibility is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, panelVisibility(viewer, 0));
        assertEquals(View.GONE, panelVisibility(viewer, 1));

        // Page 2 is made only after recreation, from the restored state.
        viewer = controller.recreate().get();
        // With smooth scrolling off, the switch is immediate; idling the looper then lets the
        // adapter create and bind page 2.
        viewer.pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, panelVisibility(viewer, 2));
        assertEquals(View.GONE, panelVisibility(viewer, 1));
    }

    private static Menu optionsMenu(Gallery107114_Content viewer) {
        // A PopupMenu with no anchor only serves as a source of an empty Menu. The viewer's
        // onCreateOptionsMenu fills it directly, without an action bar.
        Menu menu = new PopupMenu(viewer, null).getMenu();
        viewer.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void wallpaperIsOfferedOnlyWhileNotPremium() {
        Menu menu = optionsMenu(open(0).get());
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.share));

        // The premium flag is static and outlives this test, so the finally block resets it even
        // if opening the viewer throws.
        PremiumChecker.setPremium(true);
        try {
            menu = optionsMenu(open(0).get());
        } finally {
            PremiumChecker.setPremium(false);
        }
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share));
    }
}
