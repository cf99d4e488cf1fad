package com.meldelin.plugin_core.plugin_update;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands a downloaded file to another app, such as the package installer, as a content:// Uri:
 * Android 7+ refuses file:// Uris that leave the app. The Uri's path is the file's path under the
 * cache folder. The provider is not exported, so others read only what the app grants them.
 */
public class UpdateFileProvider extends ContentProvider {
    /**
     * The authority is the package name plus this suffix, for example com.example.game.zw_update.
     * The manifest declaration must use the same authority.
     */
    private static final String AUTHORITY_SUFFIX = ".zw_update";

    public static Uri getUri(Context context, String cachePath) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(context.getPackageName() + AUTHORITY_SUFFIX).path(cachePath).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Always opened read only, whatever mode is asked. The path resolves under the cache
        // folder: /a/b.apk becomes cacheDir/a/b.apk.
        return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every Uri reports the APK type, which is what the installer checks for.
        return "application/vnd.android.package-archive";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only openFile serves data. Queries and writes are no-ops.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
