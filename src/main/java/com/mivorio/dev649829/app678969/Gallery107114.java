/*
 * Shows a grid of photo thumbnails read from bundled assets, opens a detail activity when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes
 * square thumbnails from the display and wires the RecyclerView to ThumbnailAdapter, whose holders
 * build the context menu with the adapter position as item id and the action as group id.
 * onContextItemSelected routes group 1 through the storage-permission check to setWallpaper and
 * turns group 3 into a share chooser. setWallpaper either streams the asset straight to
 * WallpaperManager or copies it into a public Pictures folder, finds or inserts its MediaStore row
 * and launches an ATTACH_DATA chooser. The wallpaperSetPending flag, set by setWallpaperFromAsset
 * and cleared by WallpaperReceiver, decides whether a success toast is shown.
 */
package com.mivorio.dev649829.app678969;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery107114 extends MivorioActivity
{
	/**
	 * Static, so shared by every instance; it is used only by checkLicense, with the argument
	 * "none".
	 */
	private static MivorioActivity.ActivityHelper appHelper = new MivorioActivity.ActivityHelper();
	/**
	 * -1 means not yet resolved; onCreate replaces it with this activity's index from
	 * ActivityUtils.
	 */
	int configId = -1;
	/**
	 * Set to 2 before the permission flow; the rationale dialog passes it to requestPermissions,
	 * and onRequestPermissionsResult handles code 2.
	 */
	int requestCode;
	private int pendingIndex = -1;
	/**
	 * Evaluated once per instance as the negation of PremiumChecker.check(); it gates the
	 * wallpaper menu item, the group 1 handler and setWallpaper itself.
	 */
	private boolean canSetWallpaper = !PremiumChecker.check();
	private boolean canShare = true;
	/**
	 * Set to true only in setWallpaperFromAsset, so the receiver toasts only for wallpaper changes
	 * started through that path.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Computed in onCreate; each ThumbnailHolder uses it as both width and height of its image.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 0 selects a linear list, 1 a grid with SpacingDecoration; any other value falls back to a
	 * linear list.
	 */
	private int layoutMode = 1;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	ThumbnailAdapter adapter;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered for the whole activity lifetime and unregistered in onDestroy.
		registerReceiver(wallpaperReceiver, filter);

		if (configId == -1)
		{
			configId = ActivityUtils.indexOfActivity(this);
		}

		initActivity();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// A thumbnail is a third of the shorter screen side. In landscape 1920x1080: h=640,
			// v=360, so 360; 1920/360 gives 5 columns with a remainder, so columns become 6 and
			// the size 1920/6=320. In portrait 1080x1920 the size is 360 and 3 columns divide
			// evenly.
			int hThumbSize = display.getWidth() / 3;
			int vThumbSize = display.getHeight() / 3;
			thumbnailSize = Math.min(hThumbSize, vThumbSize);

			columnCount = display.getWidth() / thumbnailSize;
			// The floating-point comparison detects a remainder; rounding the column count up and
			// then shrinking thumbnailSize makes the columns span the width.
			if (columnCount < (((double) display.getWidth()) / ((double) thumbnailSize)))
				columnCount++;
			thumbnailSize = display.getWidth() / columnCount;

			// The item count comes from a fixed resource array, so content never resizes the list.
			recyclerView.setHasFixedSize(true);

			switch (layoutMode)
			{
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}

			recyclerView.setLayoutManager(layoutManager);
			adapter = new ThumbnailAdapter(this);

			// Spacing is only added in grid mode.
			if (layoutMode == 1)
				recyclerView.addItemDecoration(new SpacingDecoration(this));

			recyclerView.setAdapter(adapter);
		}

		AdManager.loadAds(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The item id is the adapter position set in onCreateContextMenu; -1
		// (RecyclerView.NO_POSITION) goes to the superclass.
		int id = item.getItemId();
		if (id != -1)
		{
			// Group ids match onCreateContextMenu: 1 is wallpaper, 3 is share; group 2 is consumed
			// with no action.
			switch (item.getGroupId())
			{
				case 1:
					// Set Wallpaper (SET AS)
					if (canSetWallpaper)
					{
						// Remember the position for when the permission result arrives
						requestCode = 2;
						// Kept in a field because the permission result arrives later in
						// onRequestPermissionsResult.
						selectedPosition = id;

						// Writing the image requires the external storage permission
						if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
							// We don't have permission, so we need to request it

							// Explain why the permission is needed before asking again
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								String message = this.getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener permissionDeniedClickListener = new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										switch (which)
										{
											case DialogInterface.BUTTON_POSITIVE:
												// Uses the requestCode field, which is 2 here, so
												// the result lands in case 2.
												ActivityCompat.requestPermissions(Gallery107114.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
												break;
											case DialogInterface.BUTTON_NEGATIVE:
												break;
										}
									}
								};

								new AlertDialog.Builder(this)
										.setMessage(message)
										.setPositiveButton(android.R.string.ok, permissionDeniedClickListener)
										.setNegativeButton(android.R.string.cancel, permissionDeniedClickListener)
										.create()
										.show();
							}
							else
							{
								ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
							}
						}
						else
							setWallpaper(selectedPosition);
					}
					break;
				case 2:
					break;
				case 3:
					// Share Photo
					if (canShare)
					{
						Intent sharePhotoIntent = new Intent(Intent.ACTION_SEND);
						sharePhotoIntent.setType("image/jpeg");
						// Share paths come from Gallery107114_photo_files; an empty entry gives no
						// intent and nothing is started.
						String imagePath = getPhotoAssetPath(id);
						if (imagePath != "")
						{
							// For an entry "a.jpg" the stream URI is the provider authority
							// followed by Gallery107114/gallery_678969_649829_107114/a.jpg.
							sharePhotoIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev649829.app678969.provider.FileAssetProvider/" + imagePath));
							sharePhotoIntent = Intent.createChooser(sharePhotoIntent, getString(R.string.share_using));
						}
						else
							sharePhotoIntent = null;
						if (sharePhotoIntent != null)
						{
							startActivity(sharePhotoIntent);
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}
		}
		else
			return super.onContextItemSelected(item);
		// Handled groups consume the event so no other handler sees it.
		return true;
	}

	/**
	 * Position carried from the context menu to the asynchronous permission result.
	 */
	private int selectedPosition;

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected final boolean shouldShowBanner()
	{
		return false;
	}

	@Override
	public final String[] getActivityClassNames()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle()
	{
		return getString(R.string.Gallery107114_activity_title);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected final boolean checkLicense()
	{
		return appHelper.check(this, "none");
	}

	@Override
	protected final void setContentLayout()
	{
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Only code 2 is handled here; other codes go to the superclass.
		switch (requestCode)
		{
			case 2:
				{
					// If request is cancelled, the result arrays are empty.
					if (grantResults.length > 0
							&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
					{
						// If the permission is denied or the request cancelled, nothing happens
						// and no message is shown.
						setWallpaper(selectedPosition);
					}
					return;
				}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	private final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// The broadcast fires for any wallpaper change; the flag limits the toast to changes
			// this activity started through setWallpaperFromAsset.
			if (wallpaperSetPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	public final class ThumbnailAdapter extends RecyclerView.Adapter
	{
		private Context context;
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;

		/**
		 * Thumbnails come from this array, while share and wallpaper use
		 * Gallery107114_photo_files; both are indexed by the same position, so their entries must
		 * line up.
		 */
		int photoIndexArrayId = R.array.Gallery107114_photo_index_files;

		Resources resources = Gallery107114.this.getResources();
		/**
		 * Read once when the adapter is constructed; getItemCount returns its length.
		 */
		String[] photoFiles = resources.getStringArray(photoIndexArrayId);


		public ThumbnailAdapter(Context ctx)
		{
			context = ctx;
			inflater = LayoutInflater.from(ctx);
			imageLoader = ImageLoader.getInstance(ctx);
		}

		@Override
		public final int getItemCount()
		{
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
			if (thumbHolder != null)
			{
				if (thumbHolder.thumbnail != null)
				{
					// The asset path is the gallery folder plus the file name at this position.
					String imagePath = "Gallery107114/gallery_678969_649829_107114/" + photoFiles[position];

					ImageViewBitmapCallback imageViewCallback = new ImageViewBitmapCallback(thumbHolder.thumbnail, imagePath);
					// When loadImage returns a drawable at once it is shown and the tag cleared;
					// otherwise the tag stays set to this path while imageViewCallback, built for
					// the same view and path, receives the result.
					thumbHolder.thumbnail.setTag(imagePath);
					BitmapDrawable drawable = imageLoader.loadImage(imagePath, imageViewCallback);
					if (drawable != null)
					{
						thumbHolder.thumbnail.setImageDrawable(drawable);
						thumbHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
		{
			// attachToRoot is false because RecyclerView attaches item views itself.
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
			return new ThumbnailHolder(view);
		}

		public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;

			public ThumbnailHolder(View view)
			{
				super(view);
				view.setOnClickListener(this);
				// The menu listener is attached only if at least one action is enabled, so
				// otherwise a long press opens no menu.
				if (canSetWallpaper || canShare)
					view.setOnCreateContextMenuListener(this);

				this.thumbnail = view.findViewById(R.id.thumbnail);
				if (this.thumbnail != null)
				{
					// Makes each thumbnail a square of the size computed in onCreate.
					this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View view)
			{
				// Show appropriate photo
				int position = this.getAdapterPosition();

				try
				{
					// The detail activity is looked up by name at run time; if it is absent, the
					// tap does nothing.
					Class<?> objClass = Class.forName("com.mivorio.dev649829.app678969.Gallery107114_Content");

					Intent intent = new Intent(Gallery107114.this, objClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The detail activity gets the tapped position under "index_position";
					// CLEAR_TOP reuses an existing instance on the back stack.
					intent.putExtra("index_position", position);
					ActivityLauncher.launch(Gallery107114.this, intent);
				}
				catch (ClassNotFoundException e)
				{
					return;
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
			{
				// The position becomes the menu item id that onContextItemSelected reads back.
				int id = this.getAdapterPosition();
				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

				if (canSetWallpaper)
					contextMenu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
				if (canShare)
					contextMenu.add(3, id, 0, R.string.photo_context_menu_share);
			}
		}
	}

	private Uri createWallpaperUri(int position, boolean asWallpaper)
	{
		Uri createdUri = null;

		String imagePath = getPhotoAssetPath(position);
		if (imagePath != "")
		{
			Uri uri = Uri.parse(imagePath);
			if (uri != null)
			{
				File tempImage;
				String filename = uri.getLastPathSegment();
				// The extension keeps its dot, e.g. "sunset.jpg" gives ".jpg".
				String fileExtension = (filename.substring(filename.lastIndexOf(".")));

				// As wallpaper the base name becomes "wallpaper" with the original extension, so
				// copies accumulate as wallpaper.jpg, wallpaper1.jpg and so on; otherwise the
				// asset's own name is kept.
				if (asWallpaper)
				{
					if (filename != null && !"".equals(filename))
					{
						fileExtension = (filename.substring(filename.lastIndexOf(".")));
						filename = "wallpaper";
					}
					else
					{
						filename = "wallpaper";
						fileExtension = ".jpg";
					}
				}
				else
				{
					if (filename == null || "".equals(filename))
					{
						filename = "image";
						fileExtension = ".jpg";
					}
				}

				File directory;
				// FROYO and later ask the platform for the public Pictures directory; older builds
				// compose the same location by hand, and both use the same subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Doll Wallpaper");
				else
					directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Doll Wallpaper");
				if (!directory.exists())
				{
					directory.mkdirs();
				}

				// Get full path
				String path = directory.getAbsolutePath();
				if (path != null)
					path = buildUniqueFileUri(path, filename, fileExtension);

				if (path != null)
					createdUri = Uri.parse(path);
				if (createdUri != null)
					tempImage = new File(createdUri.getPath());
				else
					tempImage = null;

				if (tempImage != null)
				{
					try
					{
						// Copy the asset file to our temp file
						copyAssetToFile(getResources().getAssets().openFd(imagePath), tempImage);

						// Asks the media scanner to index the new file so gallery apps can see it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, createdUri));
					}
					catch (IOException e)
					{
						e.printStackTrace();
						// A failed copy leaves no partial file and gives no URI.
						tempImage.delete();
						createdUri = null;
					}
				}
			}
		}

		return createdUri;
	}

	/**
	 * Returns "" for an empty array entry; callers treat that as no photo at this position.
	 */
	private String getPhotoAssetPath(int position)
	{
		String[] photoFiles = getResources().getStringArray(R.array.Gallery107114_photo_files);
		String assetPath = !"".equals(photoFiles[position]) ? "Gallery107114/gallery_678969_649829_107114/" + photoFiles[position] : "";

		return assetPath;
	}

	/**
	 * Probes names until one is free: if wallpaper.jpg exists, wallpaper1.jpg is tried, then
	 * wallpaper2.jpg. The name is not reserved; the file is created later by copyAssetToFile.
	 */
	private static String buildUniqueFileUri(String foldername, String filename, String fileExtension)
	{
		File file;
		String returnPath;

		int filecount = 0;
		String fullName = filename + fileExtension;
		file = new File(foldername, fullName);

		while (file.exists())
		{
			filecount++;
			fullName = filename + filecount + fileExtension;
			file = new File(foldername, fullName);
		}

		returnPath = "file://" + foldername + File.separator + fullName;

		return returnPath;
	}

	/**
	 * Copies in 8 KB chunks; errors are logged and rethrown so createWallpaperUri can delete the
	 * file and return null.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File file) throws IOException
	{
		int read;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		byte[] buffer = new byte[8192];
		try
		{
			inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(file));
			while ((read = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, read);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Feeds the asset stream straight to WallpaperManager; the success toast then comes from
	 * WallpaperReceiver.
	 */
	private void setWallpaperFromAsset(String assetPath)
	{
		InputStream inputStream;
		try
		{
			// Set before setStream so the WALLPAPER_CHANGED broadcast it triggers finds the flag;
			// it is reset if opening or setting the stream fails.
			wallpaperSetPending = true;

			inputStream = getResources().getAssets().open(assetPath);
			WallpaperManager wm = WallpaperManager.getInstance(this);
			try
			{
				wm.setStream(inputStream);
			}
			finally
			{
				// Closes the asset stream whether or not setStream succeeds.
				inputStream.close();
			}
		}
		catch (IOException e)
		{
			wallpaperSetPending = false;

			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Does nothing when wallpaper setting is disabled. Before GINGERBREAD without WallpaperHelper
	 * support, it streams the asset directly; otherwise it copies the file, registers it with
	 * MediaStore and offers a Set As chooser.
	 */
	private void setWallpaper(int position)
	{
		if (!canSetWallpaper)
			return;

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isSupported())
		{
			// Android 2.2 and below requires an asset file input stream to set the wallpaper
			String assetPath = getPhotoAssetPath(position);
			if (assetPath != "")
			{
				setWallpaperFromAsset(assetPath);
			}
		}
		else
		{
			String assetPath = getPhotoAssetPath(position);
			if (assetPath != "")
			{
				// canSetWallpaper is true past the early return, so the copy is named as a
				// wallpaper.
				Uri createdUri = createWallpaperUri(position, canSetWallpaper);
				if (createdUri == null)
				{
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
				Uri mediaUri = null;

				File imageFile = new File(createdUri.getPath());
				String filePath = imageFile.getAbsolutePath();

				ContentResolver cr = getContentResolver();
				// Looks for an existing MediaStore row whose DATA equals the file path, so a known
				// file is reused rather than inserted again.
				Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
						new String[]{filePath}, null);
				if (cursor != null && cursor.moveToFirst())
				{
					int id = cursor.getInt(cursor
							.getColumnIndex(MediaStore.MediaColumns._ID));
					// Builds the content URI from the row id; id 42 gives EXTERNAL_CONTENT_URI
					// followed by /42.
					mediaUri = Uri.withAppendedPath(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
				}
				else if (imageFile.exists())
				{
					ContentValues values = new ContentValues();

					values.put(MediaStore.Images.Media.DATA, filePath);

					// Only a file that actually exists on disk gets a new MediaStore row.
					mediaUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
				// Closed after both branches, whether or not a row was found.
				if (cursor != null)
					cursor.close();

				// With no media URI nothing is shown to the user.
				if (mediaUri != null)
				{
					// Create the Set As chooser, and specify flag to open it in a new task
					Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					attachIntent.setDataAndType(mediaUri, "image/*");
					attachIntent.putExtra("mimeType", "image/*");

					Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chooser run in its own task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					try
					{
						startActivity(chooserIntent);
					}
					catch (ActivityNotFoundException e)
					{
						// When no activity can take the chooser, the external helper is opened if
						// installed; otherwise the wallpaper is set straight from the asset
						// stream.
						boolean hasExternalWallpaperHelper = WallpaperHelper.isInstalled();
						if (hasExternalWallpaperHelper)
						{
							// Use the external wallpaper helper
							WallpaperHelper.open(this);
						}
						else
						{
							// No chooser available: set the wallpaper directly from the asset stream
							try
							{
								setWallpaperFromAsset(assetPath);
							}
							catch (NullPointerException e3)
							{
							}
						}
					}
				}
			}
		}
	}
}
