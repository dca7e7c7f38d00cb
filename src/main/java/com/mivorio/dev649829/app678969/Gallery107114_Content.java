/*
 * Shows a gallery's bundled asset images in a swipeable pager and lets the user share the current
 * image or set it as wallpaper. Each page is a PhotoViewerFragment built by PhotoPagerAdapter from
 * three parallel string arrays of files, titles and captions, and getPhotoPath maps a position to
 * the asset path used by the share and wallpaper code. Setting a wallpaper goes from a menu to
 * requestStoragePermission, then possibly through onRequestPermissionsResult, to setAsWallpaper.
 * setAsWallpaper copies the asset to shared storage and offers the system "set as" chooser, or
 * writes straight to WallpaperManager. The captionsOn flag is shared by the adapter, the
 * page-change callbacks and saved state, and wallpaperPending links the direct wallpaper write to
 * the receiver's success toast.
 */
package com.mivorio.dev649829.app678969;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery107114_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one helper is shared by every instance of this activity; here only checkLicense
     * uses it.
     */
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    int selectedIndex = -1;

    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;
    /**
     * Wallpaper actions are offered only when PremiumChecker reports no premium status; this is
     * evaluated once, when the activity object is constructed.
     */
    private boolean canSetWallpaper = !PremiumChecker.isPremium();
    private boolean canShare = true;
    /**
     * Starting caption state when no saved state exists; when false, onCreateOptionsMenu also
     * removes the captions toggle.
     */
    private boolean captionsByDefault = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before the direct WallpaperManager write so that WallpaperChangeReceiver shows its
     * success toast for that change; it is cleared on failure or after the toast.
     */
    private boolean wallpaperPending = false;
    private boolean captionsOn = captionsByDefault;
    /**
     * Passed into every fragment by getItem, so it must be set in onCreate before the pager builds
     * any page.
     */
    private AdRequestHelper adHelper = null;

    private Uri createWallpaperUri(int index, boolean asWallpaper) {
        Uri wallpaperUri = null;

        String assetPath = getPhotoPath(index);
        if (assetPath != "") {
            Uri src = Uri.parse(assetPath);
            if (src != null) {
                String name = src.getLastPathSegment();
                // The extension keeps its leading dot: "flower.png" gives ".png".
                String extension = name.substring(name.lastIndexOf("."));

                // With asWallpaper, the base name becomes "wallpaper" and only the extension is
                // kept, giving wallpaper.png, wallpaper1.png, and so on. Otherwise the asset's own
                // name is reused.
                if (asWallpaper) {
                    if (name != null && !"".equals(name)) {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (name == null || "".equals(name)) {
                        name = "image";
                        extension = ".jpg";
                    }
                }

                File pictures = null;
                // Below API 8 there is no public-directory call, so the same Pictures path is
                // built from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Doll Wallpaper");
                } else {
                    pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Doll Wallpaper");
                }
                // mkdirs also creates any missing parent folders.
                if (!pictures.exists()) {
                    pictures.mkdirs();
                }
                String dir = pictures.getAbsolutePath();
                String wallPaperUrl = null;
                if (dir != null) {
                    wallPaperUrl = uniqueFileUrl(dir, name, extension);
                }
                if (wallPaperUrl != null) {
                    wallpaperUri = Uri.parse(wallPaperUrl);
                }
                File wallpaper = null;
                if (wallpaperUri != null) {
                    wallpaper = new File(wallpaperUri.getPath());
                }
                if (wallpaper != null) {
                    AssetFileDescriptor descriptor = null;
                    try {
                        // openFd works only for assets stored uncompressed in the package; a
                        // compressed asset throws IOException and takes the cleanup path below.
                        descriptor = getResources().getAssets().openFd(assetPath);
                        copyAsset(descriptor, wallpaper);
                        // Lets MediaStore learn about the new file; setAsWallpaper still queries
                        // for the row itself and inserts one if none is found.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // A failed copy leaves no partial file and gives no URI.
                        wallpaper.delete();
                        wallpaperUri = null;
                    }
                }
            }
        }

        return wallpaperUri;
    }

    private static String uniqueFileUrl(String dir, String baseName, String extension) {
        int i = 0;
        String fileName = baseName + extension;
        File file = new File(dir, fileName);
        while (file.exists()) {
            ++i;
            fileName = baseName + i + extension;
            file = new File(dir, fileName);
        }
        return "file://" + dir + File.separator + fileName;
    }

    /**
     * instantiateItem returns the adapter's existing fragment for index, or builds one through
     * getItem, and the fragment's caption and zoom-hint display is then updated. Indexes outside
     * 0..count-1, such as -1, are ignored.
     */
    private void updateFragment(int index, boolean captionsOn, boolean zoomHintEnabled) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
            if (fragment != null) {
                fragment.showCaption(captionsOn, zoomHintEnabled);
            }
        }
    }

    /**
     * Streams the asset into file in 8 KB chunks, overwriting any existing content. IOExceptions
     * are logged and rethrown so that createWallpaperUri can delete the file, and the finally
     * block closes the input stream before the output stream.
     */
    private static void copyAsset(AssetFileDescriptor descriptor, File file) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            byte[] buffer = new byte[8192];

            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));

            while (true) {
                int size = in.read(buffer);
                // read returns -1 only at end of stream.
                if (size == -1) {
                    break;
                }

                out.write(buffer, 0, size);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Builds a chooser that sends the image at index as image/jpeg through the app's
     * FileAssetProvider content URI, whose path is the asset path. Returns null when sharing is
     * off or the index has no asset path, so callers check for null before calling startActivity.
     */
    private Intent createShareIntent(int index) {
        Intent chooserIntent = null;

        if (canShare) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            String path = getPhotoPath(index);
            if (path != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev649829.app678969.provider.FileAssetProvider/" + path));
            } else {
                shareIntent = null;
            }

            if (shareIntent != null) {
                chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return chooserIntent;
    }

    /**
     * Maps a pager position to its asset path under the gallery's asset folder: entry "a.jpg"
     * gives "Gallery107114/gallery_678969_649829_107114/a.jpg". Positions outside the file array
     * give an empty string.
     */
    private String getPhotoPath(int selectedItem) {
        String path = "";
        Resources resources = getResources();
        String[] files = resources.getStringArray(R.array.Gallery107114_photo_files);
        if (selectedItem >= 0 && selectedItem < files.length && files[selectedItem] != "") {
            path = "Gallery107114/gallery_678969_649829_107114" + '/' + files[selectedItem];
        }

        return path;
    }

    /**
     * First tries the system "set as" chooser with a media-store URI. If that route is not taken,
     * the copy fails, or no activity accepts the chooser and WallpaperHelper cannot handle it, the
     * asset is written straight to WallpaperManager. Does nothing when wallpaper actions are
     * disabled.
     */
    private void setAsWallpaper(int position) {
        if (canSetWallpaper) {
            boolean handled = false;

            // The chooser route is taken on API 9 and up, or on earlier versions when
            // WallpaperHelper.useChooser allows it.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperHelper.useChooser())) {
                Uri uri = null;

                String assetPath = getPhotoPath(position);
                // canSetWallpaper is true inside this block, so the copy is always named after
                // "wallpaper".
                Uri fileUri = assetPath != "" ? createWallpaperUri(position, canSetWallpaper) : null;
                // Without a copy the direct fallback below sets the wallpaper.
                handled = fileUri != null;
                if (fileUri != null) {

                    File wallpaper = new File(fileUri.getPath());
                    String filePath = wallpaper.getAbsolutePath();

                    ContentResolver resolver = getContentResolver();
                    // Looks for an existing MediaStore row whose DATA column holds this file's
                    // path, so a file the scanner has already indexed is reused instead of
                    // inserted a second time.
                    Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filePath}, null);
                    if (cursor != null && cursor.moveToFirst()){
                        int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                        int id = cursor.getInt(idIndex);
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (wallpaper.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    // If no content URI was obtained, handled stays true, so neither the chooser
                    // nor the direct fallback runs.
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");

                        String title = getString(R.string.set_as_chooser_title);
                        Intent chooserIntent = Intent.createChooser(intent, title);
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException ex) {
                            // When no activity accepts the chooser, WallpaperHelper is tried next;
                            // the direct fallback below runs only if it cannot handle the request.
                            if (WallpaperHelper.canHandle()) {
                                WallpaperHelper.handle(this);
                            } else {
                                handled = false;
                            }
                        }
                    }
                }
            }

            // Fall back to setting the wallpaper directly from the asset
            if (!handled) {
                try {
                    String photoPath = getPhotoPath(position);
                    if (photoPath != "") {
                        try {
                            // Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast
                            // caused by this write finds it true and shows the success toast.
                            wallpaperPending = true;
                            InputStream is = getResources().getAssets().open(photoPath);
                            try {
                                WallpaperManager.getInstance(this).setStream(is);
                            } finally {
                                // The asset stream is closed whether or not setStream succeeds.
                                is.close();
                            }
                        } catch (IOException ex) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (NullPointerException ex) {
                }
            }
        }
    }

    /**
     * Request code for the storage permission; it must match case 2 in onRequestPermissionsResult,
     * which resumes setAsWallpaper.
     */
    private  int permissionRequestCode;

    /**
     * Makes sure WRITE_EXTERNAL_STORAGE is granted before setAsWallpaper writes into shared
     * Pictures storage. If it is already granted, the wallpaper is set for the current page at
     * once. Otherwise the permission is requested, with an explanation dialog first when the
     * system says a rationale is due, and the result arrives in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery107114_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // Cancel only dismisses the dialog; no wallpaper is set.
                                break;
                        }
                    }
                };
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create().show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe both the page being left and the next page can be on screen, so both get
        // the current caption state, with no zoom hint.
        updateFragment(position, captionsOn, false);
        updateFragment(position + 1, captionsOn, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    protected final boolean shouldShowBanner() {
        return true;
    }

    @Override
    public final void onPageSelected(int position) {
        pager.activeChild = null;

        updateFragment(position, captionsOn, false);
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery107114_activity_title);
    }

    @Override
    protected final boolean checkLicense() {
        return activityHelper.check(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The group ids match onCreateContextMenu: 1 is wallpaper and 3 is share, while group 2 is
        // consumed with no action.
        boolean handled = true;
        int position = pager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        requestStoragePermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (canShare) {
                        Intent intent = createShareIntent(position);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
            }

        } else {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();

        // The captions flag is read before the adapter is created so that the first pages are
        // built with the saved value; a missing key gives true.
        if (savedInstanceState != null) {
            captionsOn = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsOn = captionsByDefault;
        }

        adHelper = AdRequestHelper.getInstance(this);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the whole life of the activity and unregistered in onDestroy.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // Converts 16 dp to pixels; for example, at a display density of 2.0 this gives 32 px
        // between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            // -1 means the extra is absent, and then the pager keeps its first page.
            int selectedIndex = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                selectedIndex = extras.getInt("index_position", -1);
            }
            if (selectedIndex != -1) {
                // false jumps to the page without a scroll animation.
                pager.setCurrentItem(selectedIndex, false);
            }
        }

        AdManager.setupAd(this, findViewById(R.id.contentAdLayout), AdConfig.AdPlacement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Items are told apart only by group id, since every item id is 0.
        if (canSetWallpaper) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Starts from the XML menu, removes entries for disabled features, then adds a share action
     * that is always shown in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsByDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (canShare) {
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case R.id.set_as_wallpaper: {

                    requestStoragePermission();

                break;
            }

            case R.id.captions: {
                // Toggles captions on every live page. The current page also shows the zoom hint,
                // and the other pages are reached through the adapter's weak references, which
                // skips fragments that have been destroyed or collected.
                captionsOn = !captionsOn;
                int currentItem = pager.getCurrentItem();
                updateFragment(currentItem, captionsOn, true);
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    WeakReference<Fragment> ref = pagerAdapter.fragmentsByPosition.get(i);
                    PhotoViewerFragment fragment = (PhotoViewerFragment) (ref != null ? ref.get() : null);
                    if (i != currentItem && fragment != null) {
                        fragment.showCaption(captionsOn, false);
                    }
                }
                break;
            }

            case R.id.share: {
                Intent intent = createShareIntent(pager.getCurrentItem());
                startActivity(intent);
                break;
            }

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        // Runs after onCreate has already read the same key, so this restores the same value
        // again.
        if (state != null) {
            captionsOn = state.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // Saved under the "CaptionState" key that onCreate and onRestoreInstanceState read
            // back.
            outState.putBoolean("CaptionState", captionsOn);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Any wallpaper change seen while wallpaperPending is set shows the toast, including a change
     * made by another app; clearing the flag keeps the toast to one per write.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Builds one PhotoViewerFragment per entry of the photo file array and keeps weak references
     * to them by position, so the captions toggle can reach live fragments without keeping
     * destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by pager position; a reference is cleared when its page is destroyed and replaced
         * when the page is instantiated again.
         */
        Map<Integer, WeakReference<Fragment>> fragmentsByPosition = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            WeakReference<Fragment> ref = fragmentsByPosition.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final int getCount() {
            // getItem indexes the titles and captions arrays by the same position, so both need at
            // least this many entries.
            return getResources().getStringArray(R.array.Gallery107114_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = null;

            Resources resources = getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Gallery107114_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery107114_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery107114_photo_captions);
                if (files != null && titles != null && captions != null) {
                    String assetFolder = "Gallery107114/gallery_678969_649829_107114";
                    // Each fragment gets the caption state current when it is created; later
                    // toggles reach it through showCaption.
                    fragment = PhotoViewerFragment.newInstance(assetFolder + '/' + files[position], titles[position], captions[position], captionsOn, adHelper);
                }
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);

            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;

                // Any older reference for this position is cleared before it is replaced.
                WeakReference<Fragment> ref = fragmentsByPosition.get(position);
                if (ref != null) {
                    ref.clear();
                }

                fragmentsByPosition.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }
    }

}
