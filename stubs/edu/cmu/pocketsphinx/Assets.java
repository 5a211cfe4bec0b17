// Stand-in for pocketsphinx-android (not served by any registry): copies the app's recognizer
// assets (those listed in the asset "assets.lst", if there is one) to a folder on disk.
package edu.cmu.pocketsphinx;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class Assets {

    private final AssetManager assetManager;
    private final File syncDir;

    public Assets(Context context) throws IOException {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        this.assetManager = context.getAssets();
        this.syncDir = new File(base, "sync");
    }

    /** Copies the listed assets into the folder and returns it; no list, no copy. */
    public File syncAssets() throws IOException {
        if (!syncDir.isDirectory() && !syncDir.mkdirs()) {
            throw new IOException("Cannot create " + syncDir);
        }
        InputStream list;
        try {
            list = assetManager.open("assets.lst");
        } catch (FileNotFoundException e) {
            return syncDir;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(list, "UTF-8"))) {
            String name;
            while ((name = reader.readLine()) != null) {
                name = name.trim();
                if (name.isEmpty()) continue;
                File target = new File(syncDir, name);
                target.getParentFile().mkdirs();
                try (InputStream in = assetManager.open(name); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        return syncDir;
    }
}
