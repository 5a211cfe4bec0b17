/*
 * Entry point to a procfs tree, shared as one lazily created instance rooted at "/proc/".
 * listProcesses keeps the entries whose names are all digits and wraps each one as a Proc at
 * basePath + pid + "/". getCpuStat parses the top-level stat file.
 */
package com.velvivia.os.linux.procfs;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Procfs {
    private static volatile Procfs instance;

    private static final FilenameFilter pidFilter = new FilenameFilter() {
        // Only names made entirely of digits pass, so "1234" is accepted and "self" is rejected.
        private Pattern pidPattern = Pattern.compile("^[0-9]+$");

        @Override
        public boolean accept(File dir, String filename) {
            return pidPattern.matcher(filename).matches();
        }
    };

    private final String basePath;

    /**
     * basePath must end with "/", because entry names and "stat" are appended to it directly.
     */
    Procfs(String basePath) {
        this.basePath = basePath;
    }

    public List<Proc> listProcesses() throws IOException {
        List<File> files = FileUtils.listFiles(basePath, pidFilter);
        List<Proc> procs = new ArrayList<>(files.size());
        for (File file : files) {
            procs.add(createProc(file));
        }
        return procs;
    }

    private Proc createProc(File file) {
        // The filter has already limited the name to digits, so it is parsed as the pid, and the
        // trailing "/" lets Proc append file names directly.
        return new Proc(basePath + file.getName() + "/", Integer.parseInt(file.getName()));
    }

    public CpuStat getCpuStat() throws IOException {
        String statStr = FileUtils.readFile(basePath + "stat");
        return CpuStat.parse(statStr);
    }

    public static Procfs getInstance() {
        // Double-checked locking: the volatile field lets other threads see a fully constructed
        // instance, and the second check inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (Procfs.class) {
                if (instance == null) {
                    instance = new Procfs("/proc/");
                }
            }
        }
        return instance;
    }
}
