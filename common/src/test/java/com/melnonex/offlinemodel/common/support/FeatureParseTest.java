/*
 * Pins the behaviour of FeatureParse. getFeatureMap holds both the keys that
 * generateFeatureMapStatic fills, such as f2001, and those that generateFeatureMapDynamic fills,
 * such as f1001. Each part can also fill a caller's map alone. The other tests fix the small
 * helpers that turn times, rates, ranks and equalities into discrete levels, including what they
 * return for null, unparsable or out-of-range input.
 */
package com.melnonex.offlinemodel.common.support;

import com.melnonex.offlinemodel.api.dto.FeatureDto;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;

public class FeatureParseTest {

    /**
     * Shared input: the current time is 7 minutes after the user's last create time and 67 minutes
     * after the activity's. The activity matches the day's last one, and the two ticket tags
     * differ.
     */
    private static FeatureDto filledDto() {
        FeatureDto dto = new FeatureDto();
        dto.setCurrentGmtCreateTime("2026-12-15 10:07:00");//a Tuesday
        dto.setUserLastGmtCreateTime("2026-12-15 10:00:00");
        dto.setUserActivityLastGmtCreateTime("2026-12-15 09:00:00");
        dto.setMediaId("m1");
        dto.setIp("10.2.3.4");
        dto.setMediaStatCtr(0.05);
        dto.setUserDayBxmIdRank(9L);
        dto.setUserBxmIdRank(12L);
        dto.setActivityId("a1");
        dto.setUserDayLastActivityId("a1");
        dto.setLastChargeNums(2L);
        dto.setPreId("p1");
        dto.setTicketTag1("t1");
        dto.setUserLastTicketTag1("t2");
        return dto;
    }

    @Test
    public void getFeatureMapFillsStaticAndDynamicKeys() {
        Map<String, String> map = FeatureParse.getFeatureMap(filledDto());
        assertEquals("m1", map.get("f2001"));
        assertEquals("10", map.get("f4003"));
        assertEquals("10", map.get("f4017"));
        assertEquals("2", map.get("f4018"));
        assertEquals("2", map.get("f5002"));
        assertEquals("-1", map.get("f5003"));
        assertEquals("-1", map.get("f6002"));
        assertEquals("12", map.get("f6005"));
        // The expected 1, 1 and 0 agree with the statuses in changeAndChargeStatus: equal activity
        // ids, a charge count of 2, and an unset activity charge count.
        assertEquals("1", map.get("f6007"));
        assertEquals("1", map.get("f6015"));
        assertEquals("0", map.get("f6016"));
        assertEquals("6", map.get("f6017"));
        assertEquals("8", map.get("f6018"));
        assertEquals("p1", map.get("f1001"));
        assertEquals("0", map.get("f6012"));
        assertTrue(map.containsKey("spm"));
        // A field left null still gets its key, mapped to null, so containsKey and get tell a
        // present but empty feature apart from an absent one.
        assertNull(map.get("spm"));
    }

    @Test
    public void staticAndDynamicPartsFillOnlyTheirOwnKeys() {
        Map<String, String> staticMap = new HashMap<String, String>();
        assertTrue(FeatureParse.generateFeatureMapStatic(filledDto(), staticMap));
        assertEquals("m1", staticMap.get("f2001"));
        assertFalse(staticMap.containsKey("f1001"));

        Map<String, String> dynamicMap = new HashMap<String, String>();
        assertTrue(FeatureParse.generateFeatureMapDynamic(filledDto(), dynamicMap));
        assertEquals("p1", dynamicMap.get("f1001"));
        assertFalse(dynamicMap.containsKey("f2001"));

        // With a null dto, each part returns false.
        assertFalse(FeatureParse.generateFeatureMapStatic(null, staticMap));
        assertFalse(FeatureParse.generateFeatureMapDynamic(null, dynamicMap));
    }

    @Test
    public void nullDtoGivesEmptyMap() {
        // A null dto yields an empty map, not null.
        assertTrue(FeatureParse.getFeatureMap(null).isEmpty());
    }

    @Test
    public void unparsableCreateTimeGivesNullTimeFeatures() {
        FeatureDto dto = filledDto();
        // Hour 25 fails the strict parse, so the features taken from the current time change,
        // while request attributes such as f2001 keep their values.
        dto.setCurrentGmtCreateTime("2026-12-15 25:07:00");
        Map<String, String> map = FeatureParse.getFeatureMap(dto);
        assertNull(map.get("f4017"));
        assertNull(map.get("f4018"));
        // f6017 falls to 0, the same value that bucket returns for a null input.
        assertEquals("0", map.get("f6017"));
        assertEquals("m1", map.get("f2001"));
    }

    @Test
    public void ctrLevel() {
        assertEquals(Long.valueOf(-1), FeatureParse.getCtrIntervelLevel(null));
        // Rates map onto levels 0 to 33 between 0.0 and 1.0; null and anything above 1 give -1.
        assertEquals(Long.valueOf(0), FeatureParse.getCtrIntervelLevel(0.0));
        assertEquals(Long.valueOf(33), FeatureParse.getCtrIntervelLevel(1.0));
        assertEquals(Long.valueOf(-1), FeatureParse.getCtrIntervelLevel(1.01));
    }

    @Test
    public void bucket() {
        int[] bounds = FeatureParse.orderGmtIntervelBucket;
        // Bucket 0 means no value or no bounds. Otherwise a negative value lands in 1, 10 minutes
        // in 6, and 10080 in 10, the largest value still there; 10081 goes one past, into 11.
        assertEquals(Long.valueOf(0), FeatureParse.bucket(null, bounds));
        assertEquals(Long.valueOf(0), FeatureParse.bucket(5L, new int[0]));
        assertEquals(Long.valueOf(1), FeatureParse.bucket(-3L, bounds));
        assertEquals(Long.valueOf(6), FeatureParse.bucket(10L, bounds));
        assertEquals(Long.valueOf(10), FeatureParse.bucket(10080L, bounds));
        assertEquals(Long.valueOf(11), FeatureParse.bucket(10081L, bounds));
    }

    @Test
    public void orderGmtIntervelLevel() {
        String last = "2026-12-15 10:00:00";
        // The level rises with the minutes since the last order: 5 gives 1, 6 gives 2, 45 gives 4,
        // and 61 already gives 99. A time without seconds does not parse and gives -1, while
        // getOrderGmtIntervel itself returns null for a null time.
        assertEquals(Long.valueOf(1), FeatureParse.getOrderGmtIntervelLevel("2026-12-15 10:05:00", last));
        assertEquals(Long.valueOf(2), FeatureParse.getOrderGmtIntervelLevel("2026-12-15 10:06:00", last));
        assertEquals(Long.valueOf(4), FeatureParse.getOrderGmtIntervelLevel("2026-12-15 10:45:00", last));
        assertEquals(Long.valueOf(99), FeatureParse.getOrderGmtIntervelLevel("2026-12-15 11:01:00", last));
        assertEquals(Long.valueOf(-1), FeatureParse.getOrderGmtIntervelLevel("2026-12-15 10:05", last));
        assertNull(FeatureParse.getOrderGmtIntervel(null, last));
    }

    @Test
    public void rankCaps() {
        // getRankLevel keeps ranks up to 16 and getDayRankLevel up to 8; larger ranks become -1,
        // and null stays null.
        assertEquals(Long.valueOf(16), FeatureParse.getRankLevel(16L));
        assertEquals(Long.valueOf(-1), FeatureParse.getRankLevel(17L));
        assertNull(FeatureParse.getRankLevel(null));
        assertEquals(Long.valueOf(8), FeatureParse.getDayRankLevel(8L));
        assertEquals(Long.valueOf(-1), FeatureParse.getDayRankLevel(9L));
        assertNull(FeatureParse.getDayRankLevel(null));
    }

    @Test
    public void changeAndChargeStatus() {
        // Two nulls count as unequal and give 0; a charge count of null or 0 gives 0, and 1 gives
        // 1.
        assertEquals(Long.valueOf(1), FeatureParse.getLastTagChangeStatus("t", "t"));
        assertEquals(Long.valueOf(0), FeatureParse.getLastTagChangeStatus("t", "u"));
        assertEquals(Long.valueOf(0), FeatureParse.getLastTagChangeStatus(null, null));
        assertEquals(Long.valueOf(1), FeatureParse.getActivityChangeStatus("a", "a"));
        assertEquals(Long.valueOf(0), FeatureParse.getActivityChangeStatus("a", null));
        assertEquals(Long.valueOf(0), FeatureParse.getChargeStatus(null));
        assertEquals(Long.valueOf(0), FeatureParse.getChargeStatus(0L));
        assertEquals(Long.valueOf(1), FeatureParse.getChargeStatus(1L));
    }
}
