package com.velvivia.os.linux.procfs;

import java.math.BigInteger;

/**
 * The CPU times of one process, from /proc/[pid]/stat.
 */
public class ProcStat {
    public final int pid;
    /**
     * Time spent in user mode, in clock ticks.
     */
    public final BigInteger utime;
    /**
     * Time spent in kernel mode, in clock ticks.
     */
    public final BigInteger stime;

    ProcStat(int pid, BigInteger utime, BigInteger stime) {
        this.pid = pid;
        this.utime = utime;
        this.stime = stime;
    }

    /**
     * The line reads "pid (comm) state ppid ...", utime and stime being fields 14 and 15. The
     * command name may itself hold spaces and parentheses, so the fields after it are counted from
     * the last ')'.
     */
    static ProcStat parse(String stat) {
        String text = stat.trim();
        int open = text.indexOf('(');
        int close = text.lastIndexOf(')');
        if (open < 0 || close < open) {
            throw new IllegalArgumentException("malformed stat: " + stat);
        }
        int pid = Integer.parseInt(text.substring(0, open).trim());
        String[] fields = text.substring(close + 1).trim().split("\\s+");
        // fields[0] is field 3 (state), so field n is fields[n - 3].
        if (fields.length < 13) {
            throw new IllegalArgumentException("malformed stat: " + stat);
        }
        return new ProcStat(pid, new BigInteger(fields[11]), new BigInteger(fields[12]));
    }
}
