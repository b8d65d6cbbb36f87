/*
 * Checks the money rounding and real-name rules the weighing and withdrawal screens depend on, and
 * how a warehouse detail's goods list is built from a parsed response.
 */
package com.lib.jiabao_w.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.com.zenvifen.httpclient.network.model.WarehouseStatisticsDetailResponse;
import com.google.gson.Gson;
import com.lib.jiabao_w.modules.home.warehouse.WarehouseDetailBO;

/**
 * The money rounding and the real-name check that the weighing and withdrawal screens rest on, and
 * the warehouse detail's goods list.
 */
public class RulesTest {

    @Test
    public void moneyRoundsHalfUpOnTheDecimalValue() {
        assertEquals(2.35, ArithUtil.round(2.345, 2), 0);
        // The double nearest 1.005 lies just below it, so expecting 1.01 requires rounding on the
        // decimal value, not the binary one.
        assertEquals(1.01, ArithUtil.round(1.005, 2), 0);
        // Expecting 13 rather than 12 shows halves round up, not to even.
        assertEquals(13.0, ArithUtil.round(12.5, 0), 0);
    }

    @Test
    public void aRealNameIsTwoToTwentyChineseCharactersWithDotsOnlyBetweenParts() {
        assertTrue(IDCardUtil.checkName("张三"));
        assertTrue(IDCardUtil.checkName("阿依·买买提"));
        assertFalse(IDCardUtil.checkName("张"));
        // A dot may only join parts, never lead.
        assertFalse(IDCardUtil.checkName("·张三"));
        assertFalse(IDCardUtil.checkName("Zhang San"));
        // Null must give false rather than throw.
        assertFalse(IDCardUtil.checkName(null));
    }

    @Test
    public void aWarehouseCategoryWithoutDetailsListsOnlyItsHeader() {
        WarehouseStatisticsDetailResponse response = new Gson().fromJson(
                "{\"code\":0,\"data\":{\"list\":[{\"first_name\":\"废纸\",\"total_money\":\"1.00\"}]}}",
                WarehouseStatisticsDetailResponse.class);
        // One category carrying no detail entries still yields one goods entry.
        assertEquals(1, new WarehouseDetailBO(response).getGoodsList().size());
    }
}
