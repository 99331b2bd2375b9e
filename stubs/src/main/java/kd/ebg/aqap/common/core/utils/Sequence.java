// Stand-in for the gateway host's API.
package kd.ebg.aqap.common.core.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() << 20);

    /** A new 16-character upper-case hex value on every call. */
    public static String gen16Sequence() {
        return String.format("%016X", NEXT.incrementAndGet());
    }
}
