package cc.mc.lib.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic in decimal, so 12.5 + 7.3 gives 19.8 and not 19.799999999999997.
 */
public class BigDecimalUtils {

	public static double mul(double value, int count) {
		return new BigDecimal(Double.toString(value)).multiply(new BigDecimal(count)).doubleValue();
	}

	public static double sum(double a, double b) {
		return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
	}

	/**
	 * The value without exponent and trailing zeros, e.g. 1.0E7 gives "10000000" and 2.50 gives "2.5".
	 */
	public static String plain(double value) {
		BigDecimal decimal = new BigDecimal(Double.toString(value)).stripTrailingZeros();
		if (decimal.scale() < 0) {
			decimal = decimal.setScale(0);
		}
		return decimal.toPlainString();
	}
}
