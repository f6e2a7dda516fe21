/*
 * Turns a picker's result Intent into a file path. File Uris give their path directly, and
 * document Uris are resolved by their provider's authority. Every other Uri is asked for the media
 * store's DATA column through queryData. A null result means no path could be found.
 */
package com.garsanex.dependencieslib.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File path of a picture picked from the gallery or a document picker.
 */
public class ImageUtils {

    /** The path of the picture whose Uri the picker's result Intent carries, or null. */
    public static String getPath(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        return getPath(context, data.getData());
    }

    /**
     * Order matters: a file Uri is handled first, and a document Uri from any other authority
     * falls through to the general query at the end.
     */
    private static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42": the picture with _id 42 in the media store.
                String[] parts = documentId.split(":");
                return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{parts[parts.length - 1]});
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // The downloads document id must be a plain number such as 17; a non-numeric
                    // id ends in null instead of an exception.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return queryData(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg": a path on the primary external storage.
                String[] parts = documentId.split(":", 2);
                if ("primary".equalsIgnoreCase(parts[0]) && parts.length == 2) {
                    return android.os.Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
                return null;
            }
        }
        return queryData(context, uri, null, null);
    }

    /**
     * Reads the DATA column of the first matching row only. It returns null when the provider
     * gives no cursor or no rows, and getColumnIndexOrThrow throws if the column is missing.
     */
    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
