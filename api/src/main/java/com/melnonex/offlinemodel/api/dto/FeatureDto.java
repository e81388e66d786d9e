/*
 * Holds one request's raw inputs: ids, categories and timestamps as strings, rates as Double, and
 * ranks and counts as Long. Any field may be left null. FeatureParse.getFeatureMap reads the whole
 * object into a string map. Even a null field still gets its key in that map, holding a null
 * value, as the test for spm checks.
 */
package com.melnonex.offlinemodel.api.dto;

import lombok.Data;

/**
 * One request, as FeatureParse reads it into the feature map of a model.
 */
@Data
public class FeatureDto {

    /**
     * Timestamps are expected in the yyyy-MM-dd HH:mm:ss form of DateStyle; any other form parses
     * to nothing, and the time features built from it come out null.
     */
    private String currentGmtCreateTime;
    private String userLastGmtCreateTime;
    private String userActivityLastGmtCreateTime;
    private String spm;
    private String uid;
    private String bxmId;
    private String settleType;
    private String mediaId;
    private String mediaClassId;
    private String mediaChildClassId;
    private String providerId;
    private String mediaSysType;
    private String positionId;
    private String positionEntrance;
    private String activityId;
    private String activityType;
    private String isVenue;
    private String isAutomaticActivity;
    private String launchControl;
    private String ip;
    private String appos;
    private String osType;
    private String browser;
    private String deviceType;
    private String deviceBrand;
    private String ispDomain;
    private String hw;
    private String province;
    private String city;
    private String userDayLastActivityId;
    private String preId;
    private String ticketTag1;
    private String ticketTag2;
    private String ticketTag3;
    private String advertiserId;
    private String accountType;
    private String agentId;
    private String assetId;
    private String sourceType;
    private String userDayLastPreId;
    private String userLastTicketTag1;
    private String userLastTicketTag2;
    private String userLastTicketTag3;

    /**
     * FeatureParse.getCtrIntervelLevel turns such a rate into a level from 0 for 0.0 up to 33 for
     * 1.0; null, or anything above 1, gives -1.
     */
    private Double mediaStatCtr;
    private Double positionStatCtr;
    private Double activityStatCtr;
    private Double providerStatCtr;
    private Double ticketStatCtr;
    private Double ticketMediaStatCtr;
    private Double ticketPositionStatCtr;
    private Double ticketActivityStatCtr;
    private Double ticketProviderStatCtr;

    private Long userCurrentActivityBxmIdRank;
    private Long userDayBxmIdRank;
    private Long userDayTicketRepeatRank;
    private Long userDayActivityBxmIdRank;
    private Long userBxmIdRank;
    private Long userActivityBxmIdRank;
    /**
     * FeatureParse.getChargeStatus reads a count of null or 0 as 0, and a count of 1 as 1.
     */
    private Long lastChargeNums;
    private Long activityLastChargeNums;
}
