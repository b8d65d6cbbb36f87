package com.lib.jiabao_w.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The money rounding and the real-name check that the weighing and withdrawal screens rest on. */
public class RulesTest {

    @Test
    public void moneyRoundsHalfUpOnTheDecimalValue() {
        // 2.345 and 1.005 are stored as doubles just below their decimal value, so rounding the
        // double as is would give 2.34 and 1.00.
        assertEquals(2.35, ArithUtil.round(2.345, 2), 0);
        assertEquals(1.01, ArithUtil.round(1.005, 2), 0);
        assertEquals(13.0, ArithUtil.round(12.5, 0), 0);
    }

    @Test
    public void aRealNameIsTwoToTwentyChineseCharactersWithDotsOnlyBetweenParts() {
        assertTrue(IDCardUtil.checkName("张三"));
        assertTrue(IDCardUtil.checkName("阿依·买买提"));
        assertFalse(IDCardUtil.checkName("张"));
        assertFalse(IDCardUtil.checkName("·张三"));
        assertFalse(IDCardUtil.checkName("Zhang San"));
        assertFalse(IDCardUtil.checkName(null));
    }
}
