/*
 * Flattens one FeatureDto into string features keyed by plain names ("time", "spm", "uid",
 * "bxmId", "settleType") and "fNNNN" codes. The static part holds media, position, activity,
 * device, hour and weekday values, CTR levels, rank levels, charge flags and bucketed order
 * intervals. The dynamic part holds ticket and advertiser fields, ticket CTR levels and tag-change
 * flags. getFeatureMap runs static and then dynamic into one new HashMap, and the two key sets do
 * not overlap. Raw numbers are first reduced by the helpers below to small levels or bucket
 * indexes, then turned into strings.
 */
package com.melnonex.offlinemodel.common.support;

import com.melnonex.offlinemodel.api.dto.FeatureDto;
import com.melnonex.offlinemodel.common.enums.DateStyle;
import com.melnonex.offlinemodel.common.util.DateUtil;
import com.melnonex.offlinemodel.common.util.MyStringUtil2;

import java.util.HashMap;
import java.util.Map;

public class FeatureParse {

    /**
     * Bounds in minutes for f6017: one to five, ten, an hour, 720 (12 hours), 1440 (a day) and
     * 10080 (a week); bucket() maps an interval onto 0 to 11 against them, so editing this array
     * changes the f6017 encoding.
     */
    public static int[] orderGmtIntervelBucket = new int[]{1, 2, 3, 4, 5, 10, 60, 12 * 60, 24 * 60, 7 * 24 * 60};
    /**
     * Same bounds as above but a separate array, read only for f6018, so changing it leaves f6017
     * alone.
     */
    public static int[] orderActGmtIntervelBucket = new int[]{1, 2, 3, 4, 5, 10, 60, 12 * 60, 24 * 60, 7 * 24 * 60};

    /**
     * Returns true only when cf is non-null and every put completes; a null cf returns false and
     * leaves retMap unchanged.
     */
    public static boolean generateFeatureMapStatic(FeatureDto cf, Map<String, String> retMap) {
        boolean ret = false;
        try {
            if (cf != null) {
                retMap.put("time", cf.getCurrentGmtCreateTime());
                retMap.put("spm", cf.getSpm());
                retMap.put("uid", cf.getUid());
                retMap.put("bxmId", cf.getBxmId());
                retMap.put("settleType", cf.getSettleType());
                retMap.put("f2001", cf.getMediaId());
                retMap.put("f2002", cf.getMediaClassId());
                retMap.put("f2003", cf.getMediaChildClassId());
                retMap.put("f2004", cf.getProviderId());
                retMap.put("f2005", cf.getMediaSysType());
                retMap.put("f2006", cf.getPositionId());
                retMap.put("f2007", cf.getPositionEntrance());
                retMap.put("f3001", cf.getActivityId());
                retMap.put("f3002", cf.getActivityType());
                retMap.put("f3003", cf.getIsVenue());
                retMap.put("f3004", cf.getIsAutomaticActivity());
                retMap.put("f3005", cf.getLaunchControl());
                retMap.put("f4003", getIpPre(cf.getIp()));
                retMap.put("f4004", cf.getAppos());
                retMap.put("f4005", cf.getOsType());
                retMap.put("f4007", cf.getBrowser());
                retMap.put("f4008", cf.getDeviceType());
                retMap.put("f4009", cf.getDeviceBrand());
                retMap.put("f4012", cf.getIspDomain());
                retMap.put("f4013", cf.getHw());
                retMap.put("f4015", cf.getProvince());
                retMap.put("f4016", cf.getCity());
                Integer hour = DateUtil.getHour(cf.getCurrentGmtCreateTime(), DateStyle.YYYY_MM_DD_HH_MM_SS);
                retMap.put("f4017", MyStringUtil2.Integer2String(hour));
                Integer weekDay = DateUtil.getWeekNumber(cf.getCurrentGmtCreateTime(), DateStyle.YYYY_MM_DD_HH_MM_SS);
                retMap.put("f4018", MyStringUtil2.Integer2String(weekDay));

                // Each CTR becomes a level from round(ctr * 100 / 3); null or above 1 gives -1.
                retMap.put("f5002", MyStringUtil2.Long2String(getCtrIntervelLevel(cf.getMediaStatCtr())));
                retMap.put("f5003", MyStringUtil2.Long2String(getCtrIntervelLevel(cf.getPositionStatCtr())));
                retMap.put("f5004", MyStringUtil2.Long2String(getCtrIntervelLevel(cf.getActivityStatCtr())));
                retMap.put("f5008", MyStringUtil2.Long2String(getCtrIntervelLevel(cf.getProviderStatCtr())));

                // Day ranks above 8 collapse to -1 and null stays null; the historical ranks below
                // use the wider cap of 16.
                retMap.put("f6001", MyStringUtil2.Long2String(getDayRankLevel(cf.getUserCurrentActivityBxmIdRank())));//account bxm_id ranked result in current_activity_id
                retMap.put("f6002", MyStringUtil2.Long2String(getDayRankLevel(cf.getUserDayBxmIdRank())));//用户当天的券的排名
                retMap.put("f6003", MyStringUtil2.Long2String(getDayRankLevel(cf.getUserDayTicketRepeatRank())));//用户当天的券应用次数的排名
                retMap.put("f6004", MyStringUtil2.Long2String(getDayRankLevel(cf.getUserDayActivityBxmIdRank())));//用户当天在当前活动的券的排名
                retMap.put("f6005", MyStringUtil2.Long2String(getRankLevel(cf.getUserBxmIdRank())));//用户历史上累计的券的排名
                retMap.put("f6006", MyStringUtil2.Long2String(getRankLevel(cf.getUserActivityBxmIdRank())));//用户历史累计在当前活动的券的排名

                Long activityIdChangeStatus = getLastTagChangeStatus(cf.getActivityId(), cf.getUserDayLastActivityId());
                retMap.put("f6007", MyStringUtil2.Long2String(activityIdChangeStatus));//当前活动是否与用户当天上一次的活动相同（0：不同或没有上一次， 1：相同）
                // 1 when the last charge count is at least 1, otherwise 0, null included.
                Long lastChargeStatus = getChargeStatus(cf.getLastChargeNums());
                retMap.put("f6015", MyStringUtil2.Long2String(lastChargeStatus));
                Long lastActivityChargeStatus = getChargeStatus(cf.getActivityLastChargeNums());
                retMap.put("f6016", MyStringUtil2.Long2String(lastActivityChargeStatus));



                // A gap of 45 minutes meets bound 60 at index 6 and becomes bucket 7; when
                // DateUtil gives no interval the value is null and the bucket is 0.
                Long ticketGmtIntervel = getOrderGmtIntervel(cf.getCurrentGmtCreateTime(), cf.getUserLastGmtCreateTime());
                retMap.put("f6017", MyStringUtil2.Long2String(bucket(ticketGmtIntervel, orderGmtIntervelBucket)));
                Long activityTicketGmtIntervel = getOrderGmtIntervel(cf.getCurrentGmtCreateTime(), cf.getUserActivityLastGmtCreateTime());
                retMap.put("f6018", MyStringUtil2.Long2String(bucket(activityTicketGmtIntervel, orderActGmtIntervelBucket)));
                ret = true;


            }
        } catch (Exception e) {
            // On failure ret stays false, but the entries put before the failing line remain in
            // retMap.
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Passes cf as both DTO arguments of the overload below.
     */
    public static boolean generateFeatureMapDynamic(FeatureDto cf, Map<String, String> retMap) {
        boolean ret = false;
        try {
            if (cf != null) {
                // The inner call catches its own exceptions, so this returns true whenever cf is
                // non-null, even if the inner fill stopped partway.
                generateFeatureMapDynamic(cf, cf, retMap);
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Every value put here is read from cf.
     */
    public static boolean generateFeatureMapDynamic(FeatureDto cf, FeatureDto staticCf, Map<String, String> retMap) {
        boolean ret = false;
        try {
            if (cf != null) {
                retMap.put("f1001", cf.getPreId());
                retMap.put("f1002", cf.getTicketTag1());
                retMap.put("f1003", cf.getTicketTag2());
                retMap.put("f1004", cf.getTicketTag3());
                retMap.put("f1005", cf.getAdvertiserId());
                retMap.put("f1006", cf.getAccountType());
                retMap.put("f1007", cf.getAgentId());
                retMap.put("f1008", cf.getAssetId());
                retMap.put("f1009", cf.getSourceType());
                retMap.put("f5001", MyStringUtil2.Long2String(getCtrIntervelLevel(cf.getTicketStatCtr())));
                retMap.put("f5005", MyStringUtil2.Long2String(getCtrIntervelLevel(cf.getTicketMediaStatCtr())));
                retMap.put("f5006", MyStringUtil2.Long2String(getCtrIntervelLevel(cf.getTicketPositionStatCtr())));
                retMap.put("f5007", MyStringUtil2.Long2String(getCtrIntervelLevel(cf.getTicketActivityStatCtr())));
                retMap.put("f5009", MyStringUtil2.Long2String(getCtrIntervelLevel(cf.getTicketProviderStatCtr())));

                // Same rule as the other change flags: 1 only when both ids are present and equal.
                Long preIdChangeStatus = getLastTagChangeStatus(cf.getPreId(), cf.getUserDayLastPreId());
                retMap.put("f6008", MyStringUtil2.Long2String(preIdChangeStatus));//当前券所属pre是否与用户当天上一次的pre相同（0：不同或没有上一次， 1：相同）

                Long ticketTag1ChangeStatus = getLastTagChangeStatus(cf.getTicketTag1(), cf.getUserLastTicketTag1());
                retMap.put("f6012", MyStringUtil2.Long2String(ticketTag1ChangeStatus));//当前券的ticket_tag1是否与上一次的相同（0：不同或没有上一次， 1：相同）
                Long ticketTag2ChangeStatus = getLastTagChangeStatus(cf.getTicketTag2(), cf.getUserLastTicketTag2());
                retMap.put("f6013", MyStringUtil2.Long2String(ticketTag2ChangeStatus));//当前券的ticket_tag2是否与上一次的相同（0：不同或没有上一次， 1：相同）
                Long ticketTag3ChangeStatus = getLastTagChangeStatus(cf.getTicketTag3(), cf.getUserLastTicketTag3());
                retMap.put("f6014", MyStringUtil2.Long2String(ticketTag3ChangeStatus));//当前券的ticket_tag3是否与上一次的相同（0：不同或没有上一次， 1：相同）
                ret = true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Always returns a map, empty when cf is null; a failure in either step keeps whatever entries
     * were put before it.
     */
    public static Map<String, String> getFeatureMap(FeatureDto cf) {
        Map<String, String> retMap = new HashMap<String, String>();
        try {
            generateFeatureMapStatic(cf, retMap);
            generateFeatureMapDynamic(cf, retMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retMap;
    }

    /**
     * Coarse interval level: up to 5 minutes is 1, up to 10 is 2, up to 30 is 3, up to 60 is 4,
     * beyond that 99, and no interval is -1; 25 minutes gives 3.
     */
    public static Long getOrderGmtIntervelLevel(String date, String otherDate) {
        Long ret = null;
        Integer minutes = DateUtil.getIntervalMinutes(date, otherDate, DateStyle.YYYY_MM_DD_HH_MM_SS, DateStyle.YYYY_MM_DD_HH_MM_SS);
        if (minutes == null) {
            ret = -1L;
        } else {
            if (minutes <= 5) {
                ret = 1L;
            } else if (minutes <= 10) {
                ret = 2L;
            } else if (minutes <= 30) {
                ret = 3L;
            } else if (minutes <= 60) {
                ret = 4L;
            } else {
                ret = 99L;
            }
        }
        return ret;
    }


    /**
     * Ranks up to 16 pass through unchanged, zero and negatives included; 20 gives -1, and null
     * stays null.
     */
    public static Long getRankLevel(Long rank) {
        Long ret = null;
        if (rank == null) {
            ret = null;
        } else if (rank <= 16) {
            ret = rank;
        } else {
            ret = -1L;
        }
        return ret;
    }

    /**
     * Same as getRankLevel with a cap of 8, so 9 gives -1.
     */
    public static Long getDayRankLevel(Long rank) {
        Long ret = null;
        if (rank == null) {
            ret = null;
        } else if (rank <= 8) {
            ret = rank;
        } else {
            ret = -1L;
        }
        return ret;
    }

    /**
     * Never returns null; any missing or zero-or-less count is 0.
     */
    public static Long getChargeStatus(Long chargeNums) {
        Long ret = null;
        if (chargeNums != null && chargeNums >= 1) {
            ret = 1L;
        } else {
            ret = 0L;
        }
        return ret;
    }



    /**
     * The dot is escaped because split takes a regex; an ip with no dot is returned whole.
     */
    public static String getIpPre(String ip) {
        String ret = null;
        if (ip != null) {
            ret = ip.split("\\.")[0];
        }
        return ret;
    }


    /**
     * Same comparison as getLastTagChangeStatus: a missing id counts as different.
     */
    public static Long getActivityChangeStatus(String operatingActivityId, String lastOperatingActivityId) {
        Long ret = null;
        if (operatingActivityId == null || lastOperatingActivityId == null) {
            ret = 0L;
        } else {
            if (operatingActivityId.equals(lastOperatingActivityId)) {
                ret = 1L;
            } else {
                ret = 0L;
            }
        }
        return ret;
    }



    /**
     * Widens the minute count to Long, keeping its sign; null when DateUtil returns null.
     */
    public static Long getOrderGmtIntervel(String date, String otherDate) {
        Long ret = null;
        Integer minutes = DateUtil.getIntervalMinutes(date, otherDate, DateStyle.YYYY_MM_DD_HH_MM_SS, DateStyle.YYYY_MM_DD_HH_MM_SS);
        if (minutes != null) {
            ret = (long) minutes;
        }
        return ret;
    }

    /**
     * Returns the 1-based position of the first bound not below value, assuming bounds ascend so
     * the first hit is the tightest. With the ten-bound arrays, 3 gives 3 and 20000 gives 11. A
     * null value, a null list or an empty list gives 0, which no real bucket uses.
     */
    public static Long bucket(Long value, int[] bucketList) {
        long ret = 0;
        if (value != null && bucketList != null && bucketList.length > 0) {
            ret = bucketList.length + 1;//一般情况下，超出所有bucket值，即最大分桶
            for (int i = 0; i < bucketList.length; i++) {
                int bound = bucketList[i];
                if (value <= bound) {
                    ret = i + 1;
                    break;
                }
            }
        }
        return ret;
    }


    /**
     * CTRs from 0 to 1 map to levels 0 to 33, with 1.0 giving round(33.33) = 33. NaN fails the
     * test below and gives -1. A negative CTR passes the test and gives a negative level, so -0.3
     * gives -10.
     */
    public static Long getCtrIntervelLevel(Double ctr) {
        Long ret = null;
        if (ctr == null) {
            ret = -1L;
        } else if (ctr <= 1) {
            // Each level spans three percentage points: 0.05 gives 5 / 3 = 1.67, which rounds to
            // 2.
            ret = Math.round(ctr * 100 / 3);
        } else {
            ret = -1L;
        }
        return ret;
    }


    /**
     * Uses String.equals, so only identical non-null texts give 1; a missing current or last value
     * gives 0, the same as a mismatch.
     */
    public static Long getLastTagChangeStatus(String matchTagNums, String lastMatchTagNums) {
        Long ret = null;
        if (matchTagNums == null || lastMatchTagNums == null) {
            ret = 0L;
        } else {
            if (matchTagNums.equals(lastMatchTagNums)) {
                ret = 1L;
            } else {
                ret = 0L;
            }
        }
        return ret;
    }

}
