package com.datastax.studio.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeNormalizerUtilTest {

    @Test
    public void writeTimesInAnyUnitBecomeMicroseconds() {
        long micros = 1_700_000_000_123_456L;
        assertEquals(micros, TimeNormalizerUtil.toMicros(micros));
        assertEquals(1_700_000_000_123_000L, TimeNormalizerUtil.toMicros(1_700_000_000_123L));
        assertEquals(1_700_000_000_000_000L, TimeNormalizerUtil.toMicros(1_700_000_000L));
        assertEquals(micros, TimeNormalizerUtil.toMicros(micros * 1000 + 789));
    }
}
