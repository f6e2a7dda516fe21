package common.base.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the downloaded update package is kept (external storage, covered by the file provider's
 * external-path).
 */
public class FileUtils {

    public static File getApkFile() {
        return new File(Environment.getExternalStorageDirectory(), "xinjuchuxing.apk");
    }
}
