package com.seltadex.appcore;

import android.util.SparseArray;

/**
 * Turns an int into text that carries its own check, and separately stores a value as one bit per
 * byte.
 */
public final class IdCodec {

	// Specifications for the encoding A character set
	private static final char[] ALPHABET_A = new char[] { 'G', 'H', '0', 'C', 'V',
		'B', 'N', 'J', 'K', '5', 'Q', 'W', 'E', 'R', 'T', 'Y', 'U', '9',
		'8', '7', 'I', 'O', 'P', 'A', 'S', 'D', 'L', 'Z', 'X', 'F' };
	// Character to value mapping for character set A
	private static final SparseArray REVERSE_A =
		new SparseArray(ALPHABET_A.length);

	// Specifications for the encoding B character set
	private static final char[] ALPHABET_B = new char[] { 'N', 'T', '7', '6', '5',
		'B', 'R', 'V', 'E', 'C', 'W', 'X', 'Q', 'L', 'O', 'P', '0', '9' };
	// Checksum delimiter
	private static final char CHECKSUM_DELIMITER = 'M';
	// Character to value mapping for character set B
	private static final SparseArray REVERSE_B =
		new SparseArray(ALPHABET_B.length);

	static {
		// The char code is the key and the index is the digit value. Neither alphabet contains
		// 'M', so the delimiter is never read as a digit.
		for (int letterIndex=0; letterIndex < ALPHABET_A.length; letterIndex++) {
			REVERSE_A.put(ALPHABET_A[letterIndex], letterIndex);
		}
		for (int letterIndex=0; letterIndex < ALPHABET_B.length; letterIndex++) {
			REVERSE_B.put(ALPHABET_B[letterIndex], letterIndex);
		}        		
	}

	/**
	 * Decodes an encoded identifier.
	 * @param encoded {@link String} with the identifier encoded.
	 * @return {@code int} with the decoded value.
	 */
	public static int decode(String encoded) {
		// Null input and a failed check both give 0, which cannot be told apart from an encoded 0.
		int value = 0;
		int checkValue = 0;
		Integer charValue;
		int charIndex;

		// Process second encoding (checksum)
		if (encoded != null) {
			// Convert to a char array
			char[] letters = encoded.toCharArray();

			// Start processing from end of encoded string until reaching
			//  delimiter or beginning of string's the first encoding
			for (charIndex = letters.length - 1; charIndex >= 0; charIndex--) {
				if (CHECKSUM_DELIMITER == letters[charIndex]) {
					break;
				}
				charValue = (Integer)REVERSE_B.get(letters[charIndex]);
				if (charValue != null) {
					// Digits were written least significant first, so reading backwards meets the
					// most significant first. Characters outside the alphabet are skipped.
					checkValue = ALPHABET_B.length*checkValue + charValue;
				}
			}

			// Skip delimiter for next encoding
			if (charIndex >= 0 && CHECKSUM_DELIMITER == letters[charIndex]) {
				--charIndex;
			}

			// Process remaining characters of first encoding
			for (; charIndex >= 0; charIndex--) {
				charValue = (Integer)REVERSE_A.get(letters[charIndex]);
				if (charValue != null) {
					value = ALPHABET_A.length*value + charValue;
				}
			}
			
			// Compare values
			if (value != checkValue) {
				value = 0;
			}
		}
		return value;
	}

	/**
	 * Encodes a numeric ID.
	 * @param value {@code int} to encode
	 * @return {@link String} with the encoded value, followed by the delimiter and its checksum encoding.
	 */
	public static String encode(int value) {
		// For example, 45 is 15 + 1*30, giving "YH", then the delimiter, then 9 + 2*18, giving
		// "C7": "YHMC7". A negative value gives a negative index and throws.
		int dividend = value;
		StringBuilder text = new StringBuilder();
		do {
			text.append(ALPHABET_A[dividend%ALPHABET_A.length]);
			dividend = dividend/ALPHABET_A.length;
		} while (dividend > 0);
		text.append(CHECKSUM_DELIMITER);
		dividend = value;
		do {
			text.append(ALPHABET_B[dividend%ALPHABET_B.length]);
			dividend = dividend/ALPHABET_B.length;
		} while (dividend > 0);
		
		return text.toString();
	}

	/**
	 * Array of bits to encode. Only {@code bits.length} bits will be used.
	 */
	private final byte[] bits;

	/**
	 * Constructor for the object.
	 * @param size	Integer with the number of bits used for the value.
	 */
	public IdCodec(int size) {
		bits = new byte[size];
	}

    /**
     * Constructor for the object.
     * @param size	Integer with the number of bits used for the value.
     * @param value Initial value to encode.
     */
    public IdCodec(int size, int value) {
        this(size);
        setValue(value);
    }

	/**
	 * Gets the value of the object from the array of bits.
	 * @return	Integer with the decoded value.
	 */
	public synchronized int getValue() {
		int value = 0;

		for (int bitIndex=0; bitIndex < bits.length; bitIndex++) {
			// Bit i lives in bits[i], lowest first, and only the low size bits survive. With size
			// 4, setValue(19) reads back as 3.
			value |= (bits[bitIndex]&1) << bitIndex ;
		}
		return value;
	}

	/**
	 * Sets the value of the object into the array of bits.
	 * @param value	Integer with the new value.
	 */
	public synchronized void setValue(int value) {
		for (int bitIndex=0; bitIndex < bits.length; bitIndex++) {
			bits[bitIndex] = (byte) ((value >> bitIndex)&1);
		}
	}

	public synchronized void copyFrom(IdCodec from) {
		// Sizes must match. Only this object's lock is held during the copy.
		if (from.bits.length != bits.length) {
			throw new IllegalArgumentException("Different sizes of mBits arrays");
		}
		for (int bitIndex=0; bitIndex < bits.length; bitIndex++) {
			bits[bitIndex] = from.bits[bitIndex];
		}
	}

	public void setFromString(String value) {
		// A string that fails the check sets the value to 0.
		setValue(decode(value));
	}

	public String toEncodedString() {
		return encode(getValue());
	}

	/**
	 * Wraps modulo 2^size. With size 4, 15 plus 1 gives 0.
	 */
	public synchronized void increment(int count) {
		setValue(getValue()+count);
	}
}
