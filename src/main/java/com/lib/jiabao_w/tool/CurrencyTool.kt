/*
 * Converts amounts between fen and yuan strings with BigDecimal, using the rate from getRate,
 * which is always 100. Each converter returns "0" for a null amount except changeY2F, which
 * returns null. changeF2y and changeUnit return non-numeric text unchanged after logging it.
 */
package com.lib.jiabao_w.tool

import android.util.Log

import com.lib.jiabao_w.MainApplication
import com.zhehe.common.util.SpEditor

import java.math.BigDecimal
import java.util.regex.Matcher
import java.util.regex.Pattern

class CurrencyTool {

    companion object {
        private const val CURRENCY_FEN_REGEX = "\\-?[0-9]+"

        private fun getAllUtil(): String {
            return "元"
        }

        /**
         *
         * 将分为单位的转换为元 （除以汇率）
         *
         * @param amount
         * @param isUnit 是否按汇率截断小数位
         * @return
         */

        fun changeF2y(amount: String?, isUnit: Boolean = true): String {
            // For example, "1234" becomes "12.34", and "1235.9" becomes "12.35" because of
            // ROUND_DOWN.
            var amountString = amount
            if (amountString == null) {
                amountString = "0"
            } else {
                if (!isNumeric(amountString)) {
                    Log.e("元", "金额格式有误$amountString")
                    return amountString
                }
                val textFont = getRate()
                // Dividing by 100 always terminates, so the exact divide needs no rounding mode
                // and does not throw.
                val format0 = BigDecimal.valueOf(amountString.toDouble())
                    .divide(BigDecimal(textFont.toInt()))
                //默认保留2位（2只表示100的2次）
                amountString = if (isUnit) {
                    // With the rate at 100, the scale is 2 decimals. ROUND_DOWN truncates toward
                    // zero, so "-1.239" becomes "-1.23".
                    BigDecimal(format0.toString()).setScale(if (textFont == "100") 2 else 0, BigDecimal.ROUND_DOWN)
                        .toString()
                } else {
                    format0.toString()
                }
            }
            return amountString
        }

        // 读取存储的汇率，但当前固定使用100
        private fun getRate(): String {
            // The stored rate is loaded, but its value is not used.
            SpEditor
                .getInstance(MainApplication.mContext)
                .loadStringInfo("rate")
            return "100"
        }


        fun isNumeric(str: String?): Boolean {
            // Allows an optional sign, digits, and an optional fraction with at least one digit,
            // so "12." and ".5" do not match.
            val pattern: Pattern = Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$")
            val isNum: Matcher = pattern.matcher(str)
            return isNum.matches()
        }

        /**
         *
         * 按当前单位截断金额的小数位
         *
         */
        fun changeUnit(amount: String?): String {
            var amountString = amount
            if (amountString == null) {
                amountString = "0"
            } else {
                if (!isNumeric(amountString)) {
                    Log.e("元", "金额格式有误$amountString")
                    return amountString
                }
                //默认保留2位（2只表示100的2次）
                val textFont = getRate()
                // The BigDecimal(String) constructor keeps the exact digits. For example, "3.999"
                // becomes "3.99".
                amountString = BigDecimal(amountString).setScale(if (textFont == "100") 2 else 0, BigDecimal.ROUND_DOWN)
                    .toString()
            }
            return amountString
        }

        /**
         *
         *  从 元 单位 转换 为  运行单位显示
         *
         */
        fun changeText(textFont: String = "100"): String {
            val rate = getRate()
            // The division is done in double and then truncated to an integer. The default "100"
            // gives "1", and "250" gives "2".
            return BigDecimal((textFont.toDouble() / rate.toDouble())
                .toString())
                .setScale(0,BigDecimal.ROUND_DOWN)
                .toString()
        }

        val unitRate:String
            get() {
                return "1"
            }

        /**
         *
         * 将元为单位的转换为 分 （乘100）
         *
         */

        fun changeY2F(amount: String?): String? {
            val textFont = getRate()
            return if (amount != null) {
                val format0 = BigDecimal.valueOf(amount.toDouble())
                    .multiply(BigDecimal(textFont.toInt()))
                    .toString()
                format0
            } else {
                null
            }
        }
    }
}
