/*
 * Checks AuthResult and PayResult against hand-built maps shaped like the Alipay SDK's result:
 * resultStatus is kept as given. For AuthResult, result_code is taken from the &-separated
 * key="value" pairs in "result", with its quotes stripped only when the constructor's flag is
 * true.
 */
package com.lib.jiabao_w.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsing of the Alipay SDK's result map that the pay and bind screens test against "9000"/"200". */
@RunWith(RobolectricTestRunner.class)
public class AlipayResultTest {

    @Test
    public void anAuthResultTakesItsCodeFromTheResultPairsWithoutQuotes() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "success=\"true\"&result_code=\"200\"&auth_code=\"A1\"&alipay_open_id=\"O1\"");
        AuthResult result = new AuthResult(raw, true);
        assertEquals("9000", result.getResultStatus());
        assertEquals("200", result.getResultCode());
        // With the flag false, the same map keeps the quotes, so 200 comes back as "200" in
        // quotes.
        assertEquals("\"200\"", new AuthResult(raw, false).getResultCode());
    }

    @Test
    public void aPayResultKeepsStatusAndResult() {
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "6001");
        raw.put("result", "");
        PayResult result = new PayResult(raw);
        assertEquals("6001", result.getResultStatus());
        assertEquals("", result.getResult());
        // A null map gives a null result code rather than an exception.
        assertNull(new AuthResult(null, true).getResultCode());
    }
}
