/*
 * Ranks processes by the CPU time they used between two ProcStat snapshots. sortByCpuUsage indexes
 * the older snapshot by pid and then delegates to sortByCpuUsageWithMap. That method sorts a copy
 * of the newer list with a comparator that computes each process's utime+stime delta once and
 * memoizes it for the rest of the sort.
 */
package com.velvivia.os.linux.procfs;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProcUtils {
    private ProcUtils() {}

    public static List<ProcStat> sortByCpuUsage(List<ProcStat> oldProcs, List<ProcStat> newProcs) {
        Map<Integer, ProcStat> statMap = new HashMap<>();
        for (ProcStat stat : oldProcs) {
            // If a pid appears twice, the later entry replaces the earlier one.
            statMap.put(stat.pid, stat);
        }
        return sortByCpuUsageWithMap(statMap, newProcs);
    }

    public static List<ProcStat> sortByCpuUsageWithMap(
            final Map<Integer, ProcStat> map, List<ProcStat> procs) {
        // Sorting a copy leaves the caller's list unchanged.
        ArrayList<ProcStat> result = new ArrayList<>(procs);
        // Sorts in descending order of CPU time used since the snapshot in map
        Collections.sort(result, new Comparator<ProcStat>() {
            // The cache lets each delta be computed once per sort instead of on every comparison.
            private Map<ProcStat, BigInteger> cache = new HashMap<>();

            @Override
            public int compare(ProcStat p1, ProcStat p2) {
                BigInteger t1 = computeCpuTime(p1);
                BigInteger t2 = computeCpuTime(p2);
                // The operands are reversed to give descending order: deltas of 5 and 12 put the
                // 12 first.
                return t2.compareTo(t1);
            }

            private BigInteger computeCpuTime(ProcStat proc) {
                BigInteger time = cache.get(proc);
                if (time == null) {
                    time = proc.utime.add(proc.stime);
                    ProcStat oldProc = map.get(proc.pid);
                    // A process missing from the old snapshot keeps its full cumulative time; new
                    // 100+50 minus old 80+40 gives 30, and without an old entry it stays 150.
                    if (oldProc != null) {
                        time = time.subtract(oldProc.utime.add(oldProc.stime));
                    }
                    cache.put(proc, time);
                }
                return time;
            }
        });
        return result;
    }
}
