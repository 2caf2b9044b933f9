/*
 * Exercises SystemShareModule.getOpenedOrSharedFile under Robolectric. Each case builds a plain
 * Activity with a chosen intent, binds a fresh module to it, and reads the single answer the
 * module hands to its callback. An answer is a JSONObject whose data key holds a ShareDataBean and
 * whose onState key names a lifecycle step. Sharer, registered under the authority sharer, plays
 * another app, so a content URI can give either a path reported by the provider or a copy in the
 * external cache. The cases cover file and content URIs, failure codes, onlyOnce, an early call
 * and a stop.
 */
package com.talrabex.uniplugin_system_share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.MediaColumns;

import com.alibaba.fastjson.JSONObject;
import com.talrabex.uniplugin_system_share.bean.ShareDataBean;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SystemShareModuleTest {

    /** Stands for another app that shares a file: paths under /data give a DATA column. */
    public static class Sharer extends ContentProvider {
        /**
         * The field is static so a test can choose the file before the provider opens it, and each
         * test that uses it sets it anew.
         */
        static File file;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // A path under /data answers a DATA column of /sdcard/a.pdf; any other path answers
            // only a DISPLAY_NAME of ../up.txt, whose copy is expected at up.txt directly in the
            // external cache.
            boolean data = uri.getPath().startsWith("/data");
            MatrixCursor cursor = new MatrixCursor(data ? new String[] {MediaColumns.DATA} : new String[] {MediaColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {data ? "/sdcard/a.pdf" : "../up.txt"});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every URI opens the same file read-only, whatever the mode asked for.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private ActivityController<Activity> page;
    private SystemShareModule module;

    /**
     * The page is created before the module exists; with create false, onActivityCreate is skipped
     * so a test can make an early call or prepare the resolver first.
     */
    private void open(Intent intent, boolean create) {
        page = Robolectric.buildActivity(Activity.class, intent).create();
        module = new SystemShareModule();
        module.mWXSDKInstance = new WXSDKInstance(page.get());
        if (create) {
            module.onActivityCreate();
        }
    }

    private JSONObject call(String options) {
        // The one-element array lets the lambda store the answer, which is read right after the
        // call, so this relies on the module calling back before it returns; otherwise the result
        // is null.
        JSONObject[] answer = new JSONObject[1];
        module.getOpenedOrSharedFile(JSONObject.parseObject(options), data -> answer[0] = (JSONObject) data);
        return answer[0];
    }

    private ShareDataBean share(String action, String type, Uri uri) {
        open(new Intent(action).setType(type).putExtra(Intent.EXTRA_STREAM, uri), true);
        // The value is cast straight to ShareDataBean, so the module must put the bean object
        // itself, not its JSON form, into the answer.
        return (ShareDataBean) call("{}").get("data");
    }

    @Test
    public void sharedFileUriGivesItsPath() {
        // The file need not exist: its absolute path comes back unchanged from the file URI.
        File file = new File("/tmp/report.pdf");
        ShareDataBean data = share(Intent.ACTION_SEND, "application/pdf", Uri.fromFile(file));
        assertEquals(0, data.getCode());
        assertEquals("分享成功", data.getMessage());
        assertEquals(file.getAbsolutePath(), data.getPath());
    }

    @Test
    public void contentUriGivesProviderPathOrCopyInCache() throws Exception {
        Robolectric.setupContentProvider(Sharer.class, "sharer");
        Sharer.file = File.createTempFile("shared", ".txt");
        byte[] bytes = "shared bytes".getBytes("UTF-8");
        Files.write(Sharer.file.toPath(), bytes);
        // The /data URI makes Sharer report a DATA column, and that reported path is what is
        // expected back.
        open(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://sharer/data/1"), "application/pdf"), true);
        ShareDataBean data = (ShareDataBean) call("{}").get("data");
        assertEquals("打开成功", data.getMessage());
        assertEquals("/sdcard/a.pdf", data.getPath());

        // The /stream URI gives only a display name, so a copy under that name in the external
        // cache is expected, equal to Sharer.file byte for byte.
        data = share(Intent.ACTION_SEND, "text/plain", Uri.parse("content://sharer/stream/2"));
        File copy = new File(page.get().getExternalCacheDir(), "up.txt");
        assertEquals(copy.getPath(), data.getPath());
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));

        // A stream that fails partway leaves no partial copy behind.
        copy.delete();
        Uri cut = Uri.parse("content://sharer/stream/3");
        // onActivityCreate is skipped so the failing stream is registered before the call itself
        // reads the intent, as in the early-call case below.
        open(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, cut), false);
        // The stream hands out one byte, then throws on the next read.
        shadowOf(page.get().getContentResolver()).registerInputStream(cut, new InputStream() {
            boolean sent;
            @Override public int read() throws IOException {
                if (sent) throw new IOException("cut");
                sent = true;
                return 'x';
            }
        });
        // The broken copy gives code 1, and the partly written file must be gone.
        assertEquals(1, ((ShareDataBean) call("{}").get("data")).getCode());
        assertFalse(copy.exists());
    }

    @Test
    public void noUsablePathGivesCode1AndOtherIntentsCode2() {
        // A VIEW intent with a type but no data has no path to give, so it answers code 1.
        ShareDataBean data = share(Intent.ACTION_VIEW, "application/pdf", null);
        assertEquals(1, data.getCode());
        assertEquals("没有获取到可用的文件路径,私有文件不可通过此方式打开或分享,请从私有文件所属APP调用本应用打开文件", data.getMessage());
        Uri file = Uri.parse("file:///tmp/a.txt");
        // A SEND without a type counts as an unhandled intent, code 2, even though it carries a
        // file URI; MAIN does likewise.
        assertEquals(2, share(Intent.ACTION_SEND, null, file).getCode());
        assertEquals(2, share(Intent.ACTION_MAIN, "text/plain", file).getCode());
    }

    /**
     * The first call must give code 0; after a pause and a resume, the code of the second call
     * shows whether the same file was delivered again.
     */
    private int deliverTwice(String options) {
        open(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///tmp/a.txt"), "text/plain"), true);
        assertEquals(0, ((ShareDataBean) call(options).get("data")).getCode());
        page.pause();
        module.onActivityPause();
        page.resume();
        module.onActivityResume();
        return ((ShareDataBean) call(options).get("data")).getCode();
    }

    @Test
    public void onlyOnceDeliversAFileOnce() {
        // With onlyOnce the repeat gives 2, and without it the same file comes again with 0.
        assertEquals(2, deliverTwice("{\"onlyOnce\":true}"));
        assertEquals(0, deliverTwice("{}"));
    }

    @Test
    public void stopDropsDataAndEarlyCallReadsIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///tmp/a.txt"), "text/plain");
        open(intent, false);
        // No onActivityCreate has run, yet the answer holds a bean with code 0 and onState
        // onActivityCreateMock, so the call reads the intent itself.
        JSONObject answer = call("{}");
        assertEquals("onActivityCreateMock", answer.get("onState"));
        assertEquals(0, ((ShareDataBean) answer.get("data")).getCode());

        // After a stop, the answer's data is null rather than a bean with an error code.
        module.onActivityStop();
        answer = call("{}");
        assertEquals("onActivityStop", answer.get("onState"));
        assertNull(answer.get("data"));
    }
}
