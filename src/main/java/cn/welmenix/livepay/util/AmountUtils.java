/*
 * Converts a yuan amount string to fen by moving the decimal point two places right and rounding
 * half up to a whole number, so "0.125" becomes "13".
 */
package cn.welmenix.livepay.util;

import java.math.BigDecimal;

public class AmountUtils {

	/**
	 * 元转分："12.34" -> "1234"，"12" -> "1200"
	 */
	public static String changeY2F(String amount) {
		return new BigDecimal(amount).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
