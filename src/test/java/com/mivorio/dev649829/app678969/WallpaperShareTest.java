/*
 * Exercises the wallpaper and share paths from both the viewer and the grid's long-press menu.
 * Setting a wallpaper is expected to copy the photo's asset into a folder under the public
 * Pictures directory, register the copy with MediaStore and offer it in an attach-data chooser.
 * The tests also cover the storage permission flow and the fallback to WallpaperManager when no
 * chooser resolves or no copy can be written. Sharing streams the asset through the app's
 * FileAssetProvider. LegacyMediaStore is installed before each test and records every inserted
 * path, which the tests read back.
 */
package com.mivorio.dev649829.app678969;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {
    /**
     * The asset behind position 1, the second photo, which the viewer and the grid's second cell
     * both show.
     */
    private static final String PHOTO_2 = "Gallery107114/gallery_678969_649829_107114/photo_2.jpg";
    /**
     * Shared URIs are this base followed by the asset path, as the share test checks.
     */
    private static final String PROVIDER = "content://com.mivorio.dev649829.app678969.provider.FileAssetProvider/";

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * The platform's MediaStore as apps with legacy storage see it, which the app's target SDK
     * gives: rows keep the file path they are inserted with. Robolectric's own refuses that path.
     */
    public static final class LegacyMediaStore extends ContentProvider {
        /**
         * Paths in insertion order; a row's id is its index plus one.
         */
        final List<String> paths = new ArrayList<>();

        /**
         * Only insert and query are used by the code under test; the other operations answer with
         * fixed values.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Keeps the DATA column as given, so the test can compare it with the copy's absolute
            // path.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // Ids start at 1, so the first copy gets .../1 and the second .../2, as the tests
            // expect.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            // Ignores the selection text and matches only its first argument against the stored
            // paths. It answers with the same id insert gave, or with no row for an unknown path.
            if (paths.contains(args[0])) {
                cursor.addRow(new Object[]{paths.indexOf(args[0]) + 1});
            }
            return cursor;
        }
    }

    private LegacyMediaStore mediaStore;

    @Before
    public void setUp() {
        // Registered under MediaStore's authority, so the app's resolver calls reach this
        // instance. Making a new one before each test leaves paths empty at the start of every
        // test.
        mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private Gallery107114_Content viewer(int position) {
        Intent intent = new Intent().putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery107114_Content.class, intent).setup().get();
    }

    /** Long-presses the view and picks the context menu's item at that position. */
    private static void pickContextItem(View view, int item) {
        // performLongClick returns whether the press was handled, and the menu is then expected as
        // an AlertDialog whose list rows match the menu items with no title row.
        assertTrue(view.performLongClick());
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(item), item, items.getItemIdAtPosition(item));
    }

    /** Touches the middle of the viewer's window, on the photo, until the long-press time has passed. */
    private static void holdOnPhoto(Gallery107114_Content viewer) {
        View window = viewer.getWindow().getDecorView();
        // The window's middle is taken to lie on the photo.
        float x = window.getWidth() / 2f, y = window.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling for twice the long-press timeout runs the pending long-press callback while the
        // touch is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
        // The up event ends the gesture, and the following idle runs anything it posts.
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static File wallpaperFile(String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Doll Wallpaper"), name);
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersItsMediaUri() throws IOException {
        // Granting up front lets the copy happen without a permission request.
        shadowOf(application).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Gallery107114_Content viewer = viewer(1);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));

        File copy = wallpaperFile("wallpaper.jpg");
        // The copy must match the asset byte for byte.
        assertArrayEquals(read(application.getAssets().open(PHOTO_2)), read(new FileInputStream(copy)));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // Id 1 is the first row LegacyMediaStore handed out, so the chooser carries the copy just
        // registered.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), attach.getData());
        assertEquals(Collections.singletonList(copy.getAbsolutePath()), mediaStore.paths);

        // The grid's long-press menu: the next copy takes the next free name.
        Gallery107114 gallery = Robolectric.buildActivity(Gallery107114.class).setup().get();
        RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recycler);
        // Child 1 is the second cell, and item 0 of its menu sets the wallpaper. wallpaper.jpg
        // already exists from the viewer's copy, so the next copy is expected as wallpaper1.jpg
        // with media id 2.
        pickContextItem(grid.getChildAt(1), 0);
        assertTrue(wallpaperFile("wallpaper1.jpg").exists());
        attach = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), attach.getData());
    }

    @Test
    public void storagePermissionIsAskedAgainAfterTheRationale() {
        Gallery107114_Content viewer = viewer(0);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        // Without the permission, the click is expected to request it with request code 2 and
        // write nothing yet.
        ShadowActivity.PermissionsRequest request = shadowOf(viewer).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertFalse(wallpaperFile("wallpaper.jpg").exists());

        // With a rationale due, the click shows an appcompat dialog first, and its positive button
        // must make a new request with the same code.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertTrue(shadowOf(viewer).getLastRequestedPermission() != request);

        // Delivering a granted result for code 2 is expected to carry out the copy that was
        // waiting for it.
        viewer.onRequestPermissionsResult(2, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(wallpaperFile("wallpaper.jpg").exists());
    }

    @Test
    public void withNoChooserTheWallpaperIsSetAndItsChangeShowsTheToast() {
        shadowOf(application).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With activity checking on, a start with no matching activity throws, which is the case
        // where the viewer sets the wallpaper itself through WallpaperManager.
        shadowOf(application).checkActivities(true);
        Gallery107114_Content viewer = viewer(0);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        // Robolectric's WallpaperManager keeps the bitmap it was given, so a non-null bitmap shows
        // the wallpaper was set directly.
        assertNotNull(shadowOf(WallpaperManager.getInstance(application)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(viewer.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // A later change made elsewhere shows nothing.
        application.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        // The toast count stays at one: only the change the app itself triggered is announced, and
        // the second broadcast shows nothing.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void whenTheCopyFailsTheViewerSetsTheWallpaperDirectlyAndTheGridSaysSo() throws IOException {
        shadowOf(application).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // A file where the copies' folder should be: no copy can be written.
        File folder = wallpaperFile("");
        folder.getParentFile().mkdirs();
        // mkdirs creates only Pictures, so createNewFile can then put an ordinary file at the
        // folder's path.
        assertTrue(folder.createNewFile());

        Gallery107114_Content viewer = viewer(0);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
        assertNotNull(shadowOf(WallpaperManager.getInstance(application)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // No copy was made, so nothing may be registered with MediaStore.
        assertTrue(mediaStore.paths.isEmpty());

        Gallery107114 gallery = Robolectric.buildActivity(Gallery107114.class).setup().get();
        pickContextItem(((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(1), 0);
        // Unlike the viewer, the grid is expected to report the failure with a toast.
        assertEquals(gallery.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
        assertTrue(mediaStore.paths.isEmpty());
    }

    @Test
    public void sharedPhotoStreamsItsAssetThroughTheProvider() throws IOException {
        Gallery107114_Content viewer = viewer(1);
        assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
        // The share intent comes wrapped in a chooser under EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PROVIDER + PHOTO_2, stream.toString());
        // Reading through the content resolver goes through the provider and must give the asset's
        // exact bytes.
        assertArrayEquals(read(application.getAssets().open(PHOTO_2)), read(application.getContentResolver().openInputStream(stream)));

        // The viewer's and the grid's context menus share the photo in view or pressed.
        holdOnPhoto(viewer);
        ListView items = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // A touch opens the menu as a popup, which lists its title first.
        items.performItemClick(items.getChildAt(2), 2, items.getItemIdAtPosition(2));
        send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
        Gallery107114 gallery = Robolectric.buildActivity(Gallery107114.class).setup().get();
        pickContextItem(((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(1), 1);
        send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void providerDescribesAnAssetAndNamesAMissingOne() throws IOException {
        // A null projection is expected to yield all four columns, in the order checked next.
        Cursor cursor = application.getContentResolver().query(Uri.parse(PROVIDER + PHOTO_2), null, null, null, null);
        assertArrayEquals(new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}, cursor.getColumnNames());
        assertTrue(cursor.moveToFirst());
        assertEquals("photo_2.jpg", cursor.getString(0));
        assertEquals(application.getAssets().openFd(PHOTO_2).getLength(), cursor.getLong(1));
        assertEquals("image/jpeg", cursor.getString(2));
        assertEquals("image/jpeg", application.getContentResolver().getType(Uri.parse(PROVIDER + PHOTO_2)));

        Uri missing = Uri.parse(PROVIDER + "Gallery107114/none.jpg");
        cursor = application.getContentResolver().query(missing, null, null, null, null);
        // For an asset that does not exist the query still answers, but with three columns rather
        // than four.
        assertEquals(3, cursor.getColumnCount());
        try {
            // Both ways of opening the missing asset must throw FileNotFoundException with the
            // same message naming the URI.
            application.getContentResolver().openAssetFileDescriptor(missing, "r");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        try {
            application.getContentResolver().openTypedAssetFileDescriptor(missing, "image/*", null);
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
    }
}
