// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.util;

import android.content.Context;
import java.io.File;

/** Folders for the chat's images, voice, video and files, under the app's files folder once init ran. */
public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();
    private File base = new File(System.getProperty("java.io.tmpdir"), "hyphenate");

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        base = new File(context.getFilesDir(), "hyphenate");
    }

    private File dir(String name) {
        File f = new File(base, name);
        f.mkdirs();
        return f;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }

}
