/*
 * Turns gallery and camera picture Uris into file paths, creates the file a camera shot is written
 * to, asks the media scanner to index it, and decodes a downsampled Bitmap from a path. Document
 * Uris go through getPathFromDocumentUri, which falls back to getPathFromUri for other Uris; both
 * reach queryData, which reads the media _data column.
 */
package com.peltebex.halowarehouse.main;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相册、相机图片的路径与缩放
 */
public class ImageUtils {

    /**
     * 在公共图片目录新建一个空的 JPEG_yyyyMMdd_HHmmss_*.jpg 文件，供相机写入
     */
    public static File createTempImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile adds a random part before the suffix, so two shots taken in the same
        // second still get distinct names.
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * 文档 Uri（API 19 起相册可能返回）转文件路径；不是文档 Uri 时按普通 Uri 处理
     */
    public static String getPathFromDocumentUri(Context context, Uri uri) {
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            return getPathFromUri(context, uri);
        }
        String docId = DocumentsContract.getDocumentId(uri);
        // The id is split on ':'; the last piece is the path below primary storage, and split[1]
        // is the media row id.
        String[] split = docId.split(":");
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // primary:DCIM/a.jpg
            return Environment.getExternalStorageDirectory() + "/" + split[split.length - 1];
        } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            // image:123
            return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
        }
        // Document ids from any other provider are not handled, so callers get null.
        return null;
    }

    /**
     * file: 直接取路径，content: 查询媒体库的 _data 列
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return queryData(context, uri, null, null);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Only the DATA column is requested; selection and arguments stay null when the Uri
            // already points at one row.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            // Runs in finally, so the cursor is closed even when getColumnIndexOrThrow throws
            // because the column is missing.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 通知媒体库扫描新拍的照片，使其出现在相册中
     */
    public static void notifyGallery(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * 按目标宽高取 2 的幂采样读取图片，避免按原图大小解码；宽高为 0 时不缩放。读不出时为 null
     */
    public static Bitmap createScaledBitmap(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size into outWidth and outHeight, without decoding any
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            // Doubles while the next halving still covers the target. For a 4000x3000 file and a
            // 1000x700 target: at 1 the halved size is 2000x1500, so 2; at 2 it is 1000x750, so 4;
            // at 4 it is 500x375, too small, so 4 is used. If the file cannot be read, outWidth is
            // -1 and the loop never runs.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
