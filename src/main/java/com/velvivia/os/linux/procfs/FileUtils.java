/*
 * Static helpers for the procfs classes. listFiles lists the entries of a directory that pass a
 * name filter, and readFile reads a whole file into a String.
 */
package com.velvivia.os.linux.procfs;

import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class FileUtils {
    private FileUtils() {}

    public static List<File> listFiles(String path, FilenameFilter filter) throws IOException {
        File file = new File(path);
        // A path that does not exist also fails this check, so it throws rather than returning an
        // empty list.
        if (!file.isDirectory()) {
            throw new IOException(path + " is not directory");
        }

        List<File> files;
        String[] names = file.list(filter);
        // File.list returns null on an I/O error, and that case is treated as an empty directory.
        if (names == null) {
            files = new ArrayList<>(0);
        } else {
            files = new ArrayList<>(names.length);
            for (String name : names) {
                // Each File holds only the bare entry name, not the parent path, so callers must
                // use getName and rebuild the full path themselves, as Procfs.createProc does.
                files.add(new File(name));
            }
        }
        return files;
    }

    public static String readFile(String filePath) throws IOException {
        return readFile(new File(filePath));
    }

    public static String readFile(File file) throws IOException {
        FileReader reader = null;
        try {
            // FileReader decodes the file with the platform default charset.
            reader = new FileReader(file);

            char[] buffer = new char[128];
            int n;
            StringBuilder builder = new StringBuilder();

            // Reads in 128-character chunks until read returns -1 at end of file.
            while ((n = reader.read(buffer, 0, buffer.length)) > 0) {
                builder.append(buffer, 0, n);
            }

            return builder.toString();
        } finally {
            // reader is still null when the FileReader constructor threw, so there is nothing to
            // close.
            if (reader != null) {
                reader.close();
            }
        }
    }
}
