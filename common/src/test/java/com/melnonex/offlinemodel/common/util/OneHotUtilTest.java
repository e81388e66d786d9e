/*
 * Fixes the OneHotUtil layout: the array has size + 1 slots, and index i sets slot i + 1. Slot 0
 * takes any index outside 0 to size - 1.
 */
package com.melnonex.offlinemodel.common.util;

import org.junit.Test;

import static org.junit.Assert.*;

public class OneHotUtilTest {

    @Test
    public void idxIsShiftedPastTheDefaultSlot() {
        // Index 2 with size 4 sets slot 3 of five.
        assertArrayEquals(new int[]{0, 0, 0, 1, 0}, OneHotUtil.getOneHotInt(2, 4));
        assertArrayEquals(new double[]{0, 0, 0, 1, 0}, OneHotUtil.getOneHotDouble(2, 4), 0);
    }

    @Test
    public void negativeIdxOrIdxOfSizeOrMoreSetsTheDefaultSlot() {
        assertArrayEquals(new int[]{1, 0, 0, 0, 0}, OneHotUtil.getOneHotInt(-1, 4));
        assertArrayEquals(new int[]{1, 0, 0, 0, 0}, OneHotUtil.getOneHotInt(4, 4));
        assertArrayEquals(new int[]{1, 0, 0, 0, 0}, OneHotUtil.getOneHotInt(5, 4));
        assertArrayEquals(new double[]{1, 0, 0, 0, 0}, OneHotUtil.getOneHotDouble(-1, 4), 0);
        assertArrayEquals(new double[]{1, 0, 0, 0, 0}, OneHotUtil.getOneHotDouble(4, 4), 0);
        assertArrayEquals(new double[]{1, 0, 0, 0, 0}, OneHotUtil.getOneHotDouble(5, 4), 0);
    }

    @Test
    public void sizeBelowOneGivesNull() {
        // A size of 0 gives null rather than an array holding only the default slot.
        assertNull(OneHotUtil.getOneHotInt(0, 0));
        assertNull(OneHotUtil.getOneHotDouble(0, 0));
    }
}
