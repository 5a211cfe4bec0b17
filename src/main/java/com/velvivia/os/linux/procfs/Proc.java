/*
 * Represents one process directory under procfs, identified by its pid. Each accessor reads its
 * file again on every call, with no caching.
 */
package com.velvivia.os.linux.procfs;

import java.io.IOException;

public class Proc {
    public final int pid;
    private final String basePath;

    /**
     * basePath must end with "/", since file names are appended to it directly.
     */
    Proc(String basePath, int pid) {
        this.basePath = basePath;
        this.pid = pid;
    }

    public String getCmdline() throws IOException {
        return FileUtils.readFile(basePath + "cmdline");
    }

    public ProcStat getStat() throws IOException {
        String statStr = FileUtils.readFile(basePath + "stat");
        return ProcStat.parse(statStr);
    }

    @Override
    public String toString() {
        return String.format("pid=%d\n", pid);
    }
}
