// Stand-in for the host gateway framework: 18-character sequences, the time in milliseconds and a
// counter, unique per call.
package kd.ebg.aqap.common.core.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class Sequence {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    public static String gen18Sequence() {
        return String.format("%013d%05d", System.currentTimeMillis(), COUNTER.incrementAndGet() % 100000);
    }
}
