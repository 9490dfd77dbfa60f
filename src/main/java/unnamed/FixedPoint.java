package unnamed;

/**
 * Fixed-point arithmetic on plain ints with PRECISION fractional bits. All constants are static
 * and shared, so changing the precision changes the meaning of every stored fixed-point value.
 */
public abstract class FixedPoint {
	
	private static int PRECISION = 0;
	private static int FRACTION_MASK = 0;
	
	/**
	 * The multiple that a radian value is multiplied by to get degrees.
	 */
	private static int RAD_TO_DEG = 0;
	
	/**
	 * The multiple that a degrees value is multiplied by to get radians.
	 */
	private static int DEG_TO_RAD = 0;

	/**
	 * The number of decimal digits required by this precision.
	 */
	private static int DECIMAL_DIGITS = 0;

	/**
	 * The scale needed to convert fractional values to decimal.
	 */
	private static int DECIMAL_SCALE = 0;

	/**
	 * The value one in fixed-point integer format.
	 */
	public static int ONE = 0;

	/**
	 * The value one-half in fixed-point integer format.
	 */
	public static int HALF = 0;

	/**
	 * The value two in fixed-point integer format.
	 */
	public static int TWO = 0;
	
	/**
	 * Euler's number e.
	 */
	public static int E = 0;

	/**
	 * Pi, the ratio of a circle's circumference to its diameter.
	 */
	public static int PI = 0;

	/**
	 * 0.5 * PI.
	 */
	public static int HALF_PI = 0;

	/**
	 * 2 * PI. The ratio of a circle's circumference to its radius.
	 */
	public static int TWO_PI = 0;

	/**
	 * Series constants with 31 fractional bits, rescaled to the current
	 * precision by setPrecision.
	 */
	private static final int seriesA[] = new int[] {
		16342350,
		356589659,
	};
	private static int scaledSeriesA[] = new int[seriesA.length];
	
	/**
	 * Series constants with 30 fractional bits, rescaled to the current
	 * precision by setPrecision.
	 */
	private static final int seriesB[] = new int[] {
		-20110432,
		79737141,
		227756102,
		1686557206,
	};
	private static int scaledSeriesB[] = new int[seriesB.length];
	
	/**
	 * Natural log of 2.
	 */
	private static int LN2 = 0;

	/**
	 * Base-2 logarithm of e.
	 */
	private static int LOG2_E = 0;

	/**
	 * Series constants with 31 fractional bits, rescaled to the current
	 * precision by setPrecision.
	 */
	private static final int seriesC[] = new int[] {
		1431655765,
		858993459,
		613566760,
		477218077,
		390489238,
		328862160,
		317788895,
	};
	private static int scaledSeriesC[] = new int[seriesC.length];
	
	/**
	 * Series constants with 31 fractional bits, rescaled to the current
	 * precision by setPrecision.
	 */
	private static final int seriesD[] = new int[] {
		357913941,
		-5965232,
		142029,
		-3550,
		88,
	};
	private static int scaledSeriesD[] = new int[seriesD.length];

	private static int UPPER_A = 65;	
	static {
		// Default precision
		setPrecision(12);
	}
	
	/**
	 * Sets the number of fractional bits and recomputes the derived
	 * constants. Values outside 0..30 are ignored.
	 * 
	 * @param precision
	 */
	public static void setPrecision(int precision) {

		// An ignored value leaves every constant at the previous precision, so values created
		// earlier keep their meaning.
		if (precision > 30 || precision < 0) {
			return;
		}

		// PRECISION must be set first, because toFixed and divide read it further down.
		PRECISION = precision;

		// At precision 12, ONE is 4096, HALF 2048 and TWO 8192, and PI, held with 29 fractional
		// bits, becomes 12867.
		ONE = 1 << precision;
		HALF = (ONE >> 1);
		TWO = (ONE << 1);

		// Precompute pi values
		PI = (precision <= 29) ? (1686629713 >> (29 - precision))
				: (1686629713 << (precision - 29));

		HALF_PI = PI >> 1;
		TWO_PI = PI << 1;

		// Precompute e values
		E = (precision <= 29) ? (1459366444 >> (29 - precision))
				: (1459366444 >> (precision - 29));

		// Rescale series constants
		for (int i = 0; i < seriesA.length; i++) {
			// Each table is shifted by its own fractional-bit count: 31 here, and 30 for seriesB
			// and the log constants.
			scaledSeriesA[i] = 
				(precision <= 31) ? (seriesA[i] >> (31 - precision)) :
					(seriesA[i] << (precision - 31));
		}

		for (int i = 0; i < seriesB.length; i++) {
			scaledSeriesB[i] = 
								(precision <= 30) ? (seriesB[i] >> (30 - precision)) :
									(seriesB[i] << (precision - 30));
		}

		// Precompute ln(2) and log2(e)
		LN2 = (precision <= 30) ? (744261117 >> (30 - precision))
				: (744261117 << (precision - 30));
		LOG2_E = (precision <= 30) ? (1549082004 >> (30 - precision))
				: (1549082004 << (precision - 30));

		// Rescale series constants
		for (int i = 0; i < seriesC.length; i++) {
			scaledSeriesC[i] = 
								(precision <= 31) ? (seriesC[i] >> (31 - precision))
									: (seriesC[i] << (precision - 31));
		}

		for (int i = 0; i < seriesD.length; i++) {
			scaledSeriesD[i] = 
								(precision <= 31) ? seriesD[i] >> (31 - precision)
									: seriesD[i] << (precision - 31);
		}

		// Keeps the low PRECISION bits, so it is 4095 at precision 12.
		FRACTION_MASK = ONE - 1;

		// Precompute Rad and Deg multiples
		DEG_TO_RAD = divide(PI, (toFixed(180)));
		RAD_TO_DEG = divide(toFixed(180), (PI));

		DECIMAL_SCALE = 1;
		DECIMAL_DIGITS = 0;

		// Counts the decimal digits of ONE and sets DECIMAL_SCALE to ten to that count. ONE of
		// 4096 gives 4 digits and a scale of 10000.
		for (int i = ONE; i != 0; i /= 10) {
			DECIMAL_SCALE *= 10;
			DECIMAL_DIGITS++;
		}
	}

	/**
	 * @param intValue
	 *            32-bit signed integer.
	 * @return the appropriate fixed-point representation of the specified
	 *         32-bit signed integer
	 */
	public static int toFixed(int intValue) {
		// Shifts the magnitude and then restores the sign. Values beyond the integer range of the
		// precision wrap silently.
		return ((intValue) < 0 ? (-((-(intValue)) << PRECISION))
				: ((intValue) << PRECISION));
	}

	/**
	 * @param string a rational number represented by a decimal number.
	 * @return the fixed-point representation of the specified rational value.
	 */
	public static int parse(String string) {
		// Accepts an optional leading '-', then digits and an optional '.' fraction. An empty
		// string throws on charAt(0). Fraction digits beyond DECIMAL_DIGITS are dropped, not
		// rounded.
		int wholeValue = 0;
		String decimalValue = null;
		int decimalInt = 0;
		boolean negative = false;

		if (string.charAt(0) == '-') {
			negative = true;
			string = string.substring(1);
		}

		int dot = string.indexOf('.');

		if (dot < 0) {
			wholeValue = Integer.parseInt(string);
		} else if (dot == 0) {
			wholeValue = 0;
			decimalValue = string.substring(1);
		} else if (dot == string.length() - 1) {
			// A trailing dot, as in "3.", parses as the whole number alone.
			wholeValue = Integer.parseInt(string.substring(0, dot));
		} else {
			wholeValue = Integer.parseInt(string.substring(0, dot));
			decimalValue = string.substring(dot + 1);
		}

		if (decimalValue != null) {
			if (decimalValue.length() > DECIMAL_DIGITS) {
				decimalValue = decimalValue.substring(0, DECIMAL_DIGITS);
			}

			if (decimalValue.length() > 0) {
				decimalInt = Integer.parseInt(decimalValue);
				// Pads the fraction to DECIMAL_DIGITS so it can be divided by DECIMAL_SCALE. At
				// precision 12, "1.5" gives 5000, and (5000 << 12) / 10000 = 2048; adding 4096 for
				// the whole part gives 6144.
				int zeros = DECIMAL_DIGITS - decimalValue.length();

				for (; zeros > 0; zeros--) {
					decimalInt *= 10;
				}
			}
		}

		int number = (wholeValue << PRECISION)
		+ (int) (((long) decimalInt << PRECISION) / DECIMAL_SCALE);

		return (negative? -number : number);
	}

	/**
	 * Truncates and returns the integer portion of the specified
	 * fixed-point number.
	 * 
	 * @param fixedPoint A fixed point number.
	 * @return the integer portion of the number.
	 */
	public static int toInt(int fixedPoint) {
		// Truncates the magnitude toward zero, so -1.5 yields -1, not -2.
		return (fixedPoint < 0 ? -(-fixedPoint >> PRECISION)
				: fixedPoint >> PRECISION);
	}

	/**
	 * @param b A fixed point number.
	 * @return the String representation of the specified fixed point number.
	 */
	public static String toString(int b) {
		// Always prints DECIMAL_DIGITS fraction digits, padded with leading zeros, so 6144 at
		// precision 12 prints "1.5000".
		boolean negative = false;

		if (b < 0) {
			negative = true;
			b = -b;
		}

		int fractionPortion = b & FRACTION_MASK;
		int wholePortion = b >> PRECISION;

		String fractionString = String.valueOf((long) fractionPortion * DECIMAL_SCALE
				>> PRECISION);

		int zerosToAdd = DECIMAL_DIGITS - fractionString.length();

		for (; zerosToAdd > 0; zerosToAdd--) {
			fractionString = "0" + fractionString;
		}

		if ((negative) && (wholePortion != 0)) {
			wholePortion = -wholePortion;
		}

		// A zero whole part cannot carry the sign, so it is written out for it.
		return ((negative) && (wholePortion == 0) ? "-" : "") + wholePortion + "." + fractionString;
	}

	/**
	 * Rounds a fixed-point value towards positive infinity.
	 * 
	 * @param a A fixed-point number.
	 * @return Math.ceil(a);
	 */
	public static int ceil(int a) {
		// For negatives, clearing the fraction bits of the magnitude and restoring the sign rounds
		// toward zero, which is upward: -1.5 becomes -1.
		boolean neg = false;

		if (a < 0) {
			a = -a;
			neg = true;

			if ((a & FRACTION_MASK) == 0) {
				return (neg == true ? -a : a);
			} else {
				if (neg == true) {
					return -(a & ~FRACTION_MASK);
				} else {
					return (a & ~FRACTION_MASK) + ONE;
				}
			}
		} else {
			if ((a & FRACTION_MASK) == 0) {
				return a;
			} else {
				return (a & ~FRACTION_MASK) + ONE;
			}
		}

	}

	/**
	 * Rounds a fixed-point value towards negative infinity: Math.floor(a).
	 */
	public static int floor(int a) {
		// Two's complement makes clearing the fraction bits round down for either sign.
		return a & ~FRACTION_MASK;
	}

	/**
	 * a * b where a and b are fixed point numbers.
	 * 
	 * <pre>
	 *   result = (a * b) / ( 1 << PRECISION )
	 * </pre>
	 * 
	 * @param a
	 *            A fixed-point number.
	 * @param b
	 *            A fixed-point number.
	 * @return an int (!) representing the fixed-point product of a and b.
	 */
	public static int multiply(int a, int b) {
		// The product is formed in 64 bits so it cannot overflow before the shift. Only the
		// shifted result is narrowed to int.
		return (int) ((long) a * (long) b >> PRECISION);
	}

	/**
	 * a / b where a and b are fixed point numbers.
	 * <p>
	 * Division by zero returns -Integer.MAX_VALUE or Integer.MAX_VALUE
	 * depending on the sign of a.
	 */
	public static int divide(int a, int b) {

		// a is tested first, so 0 divided by 0 returns 0.
		if (a == 0) {
			return 0;
		} else if (b == 0) {
			return a < 0 ? -Integer.MAX_VALUE : Integer.MAX_VALUE;
		}

		boolean aNeg = false;
		boolean bNeg = false;

		if (a < 0) {
			aNeg = true;
			a = -a;
		}

		if (b < 0) {
			bNeg = true;
			b = -b;
		}

		// Shifts a left until its top bit sits at bit 30 and drops b's trailing zero bits, keeping
		// as many quotient bits as possible. prec is the shift still owed. At precision 12, for
		// ONE / TWO, a becomes 1 << 30, b becomes 1, prec is -19 and the result is 2048, which is
		// HALF.
		int aPrec = 0;
		int bPrec = 0;

		while ((a & (1 << (30 - aPrec))) == 0)
			aPrec++;

		while ((b & (1 << bPrec)) == 0)
			bPrec++;

		int prec = PRECISION - (aPrec + bPrec);

		b >>= bPrec;
		a <<= aPrec;

		int result = a / b;

		if (prec > 0)
			result = result << prec;
		else
			result = result >> -prec;

		// The division ran on magnitudes, so the sign is restored here.
		if (bNeg ^ aNeg)
			result = -result;

		return result;
	}

}
