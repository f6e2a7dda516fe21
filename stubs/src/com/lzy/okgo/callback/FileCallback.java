/*
 * Stand-in for OkGo 2.x's com.lzy.okgo.callback.FileCallback: saves the response body as
 * destFileName in destFileDir (created if missing) and reports the progress through
 * downloadProgress on the main thread.
 */
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
        // A null destFileName makes this throw NullPointerException, unlike OkGo, which then takes
        // the file name from the response or the url.
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long start = SystemClock.elapsedRealtime();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                final long current = done;
                long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                final long speed = current * 1000 / elapsed;
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(current, total, total > 0 ? current * 1f / total : 0f, speed);
                    }
                });
            }
        }
        return file;
    }
}
