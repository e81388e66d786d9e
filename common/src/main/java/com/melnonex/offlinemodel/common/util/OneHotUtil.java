package com.melnonex.offlinemodel.common.util;

public class OneHotUtil {

    /**
     * Slot 0 is the default position and idx is shifted by one. With idx 2 and size 4 the result
     * is [0,0,0,1,0]. A negative idx, or idx of size or more, sets slot 0.
     */
    public static int[] getOneHotInt(int idx, int size) {
        int[] oneHotLabel = null;
        if (size < 1) {
            oneHotLabel = null;
        } else {
            oneHotLabel = new int[size + 1];
            if (idx >= 0 && idx < size) {
                oneHotLabel[idx + 1] = 1;
            } else {
                oneHotLabel[0] = 1;//过小和过大的值，默认填缺省位置
            }
        }
        return oneHotLabel;
    }



    /**
     * Same layout and rules as getOneHotInt, but with double values.
     */
    public static double[] getOneHotDouble(int idx, int size) {
        double[] oneHotLabel = null;
        if (size < 1) {
            oneHotLabel = null;
        } else {
            oneHotLabel = new double[size + 1];
            if (idx >= 0 && idx < size) {
                oneHotLabel[idx + 1] = 1;
            } else {
                oneHotLabel[0] = 1;//过小和过大的值，默认填缺省位置
            }
        }
        return oneHotLabel;
    }

}
