package com.velvivia.os.linux.procfs;

import java.math.BigInteger;

/**
 * The system-wide CPU times from the "cpu" line of /proc/stat, in clock ticks.
 */
public class CpuStat {
    public final BigInteger user;
    public final BigInteger nice;
    public final BigInteger system;
    public final BigInteger idle;
    public final BigInteger iowait;
    public final BigInteger irq;
    public final BigInteger softirq;

    CpuStat(BigInteger[] values) {
        this.user = values[0];
        this.nice = values[1];
        this.system = values[2];
        this.idle = values[3];
        this.iowait = values[4];
        this.irq = values[5];
        this.softirq = values[6];
    }

    /**
     * Reads the first line, "cpu  user nice system idle iowait irq softirq ...". Columns an old
     * kernel does not write count as 0.
     */
    static CpuStat parse(String stat) {
        for (String line : stat.split("\n")) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length > 4 && "cpu".equals(fields[0])) {
                BigInteger[] values = new BigInteger[7];
                for (int i = 0; i < values.length; i++) {
                    values[i] = i + 1 < fields.length ? new BigInteger(fields[i + 1]) : BigInteger.ZERO;
                }
                return new CpuStat(values);
            }
        }
        throw new IllegalArgumentException("no cpu line in stat");
    }
}
