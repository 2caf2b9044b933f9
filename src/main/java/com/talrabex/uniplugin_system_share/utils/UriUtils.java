/*
 * Turns a URI from an incoming intent into a local file path. Content URIs are looked up through
 * the content resolver's DATA column. When the provider lacks that column, the stream is copied
 * into the external cache directory under the DISPLAY_NAME and the path of that copy is returned.
 * Any other scheme just uses the URI path as an absolute file path, and failures end as null
 * rather than exceptions.
 */
package com.talrabex.uniplugin_system_share.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

    /**
     * 获取uri路径指向的文件在本地存储中的文件路径
     * @param data uri路径
     * @return 返回获取uri路径指向的存储后的本地存储文件路径
     */
    public static String getFileFromUri(Context context,Uri data) {
        String filePath = null;
        // Null input returns null, which the caller reports as code 1.
        if (data==null){
            return filePath;
        }
        switch (data.getScheme()) {
            case ContentResolver.SCHEME_CONTENT:
                filePath = getFilePathFromContentUri(context,data);
                break;
            case ContentResolver.SCHEME_FILE:
                filePath = new File(data.getPath()).getAbsolutePath();
                break;
            // Schemes other than content and file are also read as a plain path, e.g. a URI with
            // path /sdcard/a.pdf gives "/sdcard/a.pdf".
            default:
                filePath = new File(data.getPath()).getAbsolutePath();
                break;
        }
        return filePath;
    }

    private static String getFilePathFromContentUri(Context context,Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String filePath = null;
        String[] filePathColumn = { MediaStore.MediaColumns.DATA,MediaStore.MediaColumns.DISPLAY_NAME };
        ContentResolver contentResolver = context.getContentResolver();
        // Only the first row is read, and an empty or null cursor leaves the result null.
        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // getColumnIndex returns -1 when the provider does not offer DATA, which triggers
                // the stream copy, while a DATA column holding null still yields null.
                if (columnIndex > -1) {
                    filePath = cursor.getString(columnIndex);
                } else {
                    String fileName = cursor.getString(cursor.getColumnIndex(filePathColumn[1]));
                    filePath = getPathFromInputStreamUri(context,contentUri, fileName);
                }
            }
            cursor.close();
        }
        return filePath;
    }

    /**
     * 通过数据流获取该流文件在本地的存储位置
     */
    private static String getPathFromInputStreamUri(Context context, Uri uri, String fileName) {
        InputStream inputStream = null;
        String authority = uri.getAuthority();
        String filePath = null;
        // Without an authority no copy is made, and any error while opening or copying is
        // swallowed, leaving null.
        if (authority != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                File file = createTemporalFileFrom(context, inputStream,fileName);
                filePath = file.getPath();
            } catch (Exception e) {
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                }
            }
        }
        return filePath;
    }

    /**
     * 创建临时文件
     */
    private static File createTemporalFileFrom(Context context, InputStream inputStream,String fileName) throws IOException {
        File targetFile = null;
        if (inputStream != null) {
            int read;
            byte[] buffer = new byte[8 * 1024];
            // 只取文件名部分，防止显示名中的路径跳出缓存目录
            targetFile = new File(context.getExternalCacheDir(), new File(fileName).getName());
            // An earlier copy with the same name is replaced, so repeated shares of one name reuse
            // a single cache file.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            OutputStream outputStream = new FileOutputStream(targetFile);
            try {
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
            } catch (IOException e) {
                // A copy that fails partway is closed and removed before the failure is passed on.
                try {
                    outputStream.close();
                } finally {
                    targetFile.delete();
                }
                throw e;
            }
            // A failure on this final close is only printed, and the path of the copied file is
            // still returned.
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return targetFile;
    }
}
