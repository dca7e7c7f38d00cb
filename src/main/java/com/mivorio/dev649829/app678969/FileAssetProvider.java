package com.mivorio.dev649829.app678969;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The FileAssetProvider class is a <code>ContentProvider</code> that serves files
 * from the assets folder.
 */
public class FileAssetProvider extends ContentProvider {

    /**
     * Set in onCreate and used by every open and query.
     */
    private AssetManager assetManager;

    /**
     * Helper method for creating consistent error messages
     *
     * @param uri {@link Uri} The uri that could not be opened
     * @return {@link String}
     */
    private static String buildErrorMessage(Uri uri) {
        // Relies on MivorioApplication.onCreate having stored the resources; the URI is formatted
        // into the message.
        return MivorioApplication.getAppResources().getString(R.string.unable_to_open_file, uri);
    }

    /**
     * The asset name is the URI's path without its leading slash; null when there is no path.
     */
    private static String assetNameOf(Uri uri) {
        return TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
    }

    /**
     * @param uri           {@link Uri}
     * @param selection     <code>Default Null</code>
     * @param selectionArgs <code>Default Null</code>
     * @return <code>Default 0</code>
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is ever deleted; insert and update likewise change nothing.
        return 0;
    }

    /**
     * @param uri {@link Uri}
     * @return <code>Default image/jpeg</code>
     */
    @Override
    public String getType(Uri uri) {
        // Every asset is reported as JPEG whatever its name.
        return "image/jpeg";
    }

    /**
     * @param uri    {@link Uri}
     * @param values <code>Default Null</code>
     * @return <code>Default Null</code>
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Obtain the <code>AssetManager</code> from the <code>Context</code>
     *
     * @return <code>Default true</code>
     */
    @Override
    public boolean onCreate() {
        // Only fetches the AssetManager; no asset is checked here.
        assetManager = getContext().getAssets();
        return true;
    }

    /**
     * @param uri  {@link Uri} The uri of the asset
     * @param mode <code>Default Null</code>
     * @return {@link AssetFileDescriptor}
     * @throws FileNotFoundException Raised when the asset could not be found
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // the asset name is the path without its leading slash
        final String assetName = assetNameOf(uri);

        // if we failed to get the path, throw an exception
        if (assetName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        // return the file descriptor of the asset
        AssetFileDescriptor assetFileDescriptor;
        try {
            // openFd works only for assets stored uncompressed in the APK; that failure and a
            // missing asset both become FileNotFoundException.
            assetFileDescriptor = assetManager.openFd(assetName);
        } catch (IOException ex) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        // The caller owns the returned descriptor and must close it.
        return assetFileDescriptor;
    }

    /**
     * @param uri  {@link Uri}
     * @param mode <code>Default Null</code>
     * @return <code>Default Null</code>
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    /**
     * @param uri      {@link Uri} The uri of the asset
     * @param mimeType {@link String} <code>Default Null</code>
     * @param opts     {@link Bundle} <code>Default Null</code>
     * @return {@link AssetFileDescriptor}
     * @throws FileNotFoundException Raised when the asset could not be found
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts)
            throws FileNotFoundException {
        // the asset name is the path without its leading slash
        final String assetName = assetNameOf(uri);

        if (assetName == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        // return the file descriptor of the asset
        AssetFileDescriptor assetFileDescriptor;
        try {
            // Same lookup as openAssetFile; mimeType and opts are not consulted.
            assetFileDescriptor = assetManager.openFd(assetName);
        } catch (IOException ex) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }

        return assetFileDescriptor;
    }

    /**
     * @param uri           {@link Uri} The uri of the asset
     * @param projection    <code>Default Null</code>
     * @param selection     {@link String} <code>Default Null</code>
     * @param selectionArgs <code>Default Null</code>
     * @param sortOrder     {@link String} <code>Default Null</code>
     * @return {@link MatrixCursor}
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // the asset name is the path without its leading slash
        final String assetName = assetNameOf(uri);

        // attempt to open the file descriptor for the asset, tracking its length so we set
        // the SIZE column correctly
        long fileSize = 0;
        if (assetName != null) {
            try {
                // Opened only to read the length and then closed; any IOException leaves the size
                // at 0.
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetName);
                if (assetFileDescriptor != null) {
                    fileSize = assetFileDescriptor.getLength();
                    assetFileDescriptor.close();
                }
            } catch (IOException ex) {
            }
        }

        String[] columnNames;
        // A size of 0 is read as unknown, so the SIZE column is left out; an empty asset is
        // treated the same way.
        if (fileSize == 0) {
            columnNames = new String[]{MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA};
        } else {
            columnNames = new String[]{MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA};
        }

        // build the cursor for the caller
        MatrixCursor matrixCursor = new MatrixCursor(columnNames);
        if (fileSize == 0) {
            // DATA holds the last path segment, not a file system path. Example: a path
            // "/images/a.jpg" gives "a.jpg" for both name and data.
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()});
        } else {
            matrixCursor.addRow(new Object[]{uri.getLastPathSegment(),
                    fileSize,
                    "image/jpeg",
                    uri.getLastPathSegment()});
        }

        return matrixCursor;
    }

    /**
     * @param uri           {@link Uri}
     * @param values        {@link ContentValues} <code>Default Null</code>
     * @param selection     {@link String} <code>Default Null</code>
     * @param selectionArgs <code>Default Null</code>
     * @return <code>Default 0</code>
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
