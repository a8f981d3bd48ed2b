package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.Anchor;
import com.seltadex.gamelib.Color2;
import com.seltadex.gamelib.GLText;
import com.seltadex.gamelib.SpriteBatch;
import com.seltadex.gamelib.geometry.Scale2D;
import com.seltadex.gamelib.geometry.Vector2;

/**
 * TextMeshBuilder builds a text message and draws it through GLText.
 * 
 * It uses Anchor to place the origin at one of several locations within the text's bounding box.
 */
public final class TextMeshBuilder implements Drawable2 {
	
	private static final char[] DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' } ;

	/**
	 * Holds the message as int code points. Only the first length entries are in use.
	 */
	private int[] buffer  = new int[32];
	private int length = 0;
	
	
	private Anchor alignment = Anchor.CENTER_CENTER;
	private final GLText font;
	private final Scale2D size = new Scale2D();
	private final Scale2D scale = new Scale2D();
	private final Color2 tint = Color2.of(1,1,1,1);
	private final Vector2 outlineOffset = new Vector2();
	private final Vector2 drawPosition = new Vector2();
	/**
	 * Sixteen chars hold any int: up to 10 digits plus a sign.
	 */
	private char[] numberBuffer = new char[16];
	private final Color2 drawTint = new Color2();

	private final SpriteBatch target;
	
	/**
	 * Grows to twice the required size once the required total reaches the array size. For
	 * example, length 30 plus 5 needs 35 and allocates 70.
	 */
	private void ensureCapacity(int delta) {
		delta += length;
		if (buffer.length > delta) return;
		int[] tmp = new int[delta * 2];
		System.arraycopy(buffer, 0, tmp, 0, length);
		buffer = tmp;
	}

	/**
	 * Appends a single character to the text; this method does not widen the character's value prior to insertion
	 * @param c The character code		 
	 * @return Returns the current TextBuilder instance for call chaining
	 */
	public TextMeshBuilder appendChar(char c) {
		// Stores the 16-bit value as is, so a surrogate pair takes two entries.
		ensureCapacity(1);
		buffer[length++] = c;
		return this;
	}
	
	/**
	 * Sets the text scale using an absolute line height in world units
	 * @param heightInWorldUnits the line height in world units
	 * @return Returns the current TextBuilder instance for call chaining
	 */
	public TextMeshBuilder setLineHeight(float heightInWorldUnits) {
		// If font.getLineHeight() returns 32, a height of 2 gives a uniform scale of 0.0625.
		this.size.setUniform(heightInWorldUnits / font.getLineHeight());
		return this;
	}
	
	/**
	 * Sets the current outline offset
	 */
	public TextMeshBuilder setOutlineOffset(float x, float y) {
		outlineOffset.set(x, y);
		return this;
	}
	
	/**
	 * Clears the current message and sets it to a single string id
	 * @param value The string id to use as the current text
	 * @return Returns the current TextBuilder instance for call chaining
	 */
	public TextMeshBuilder setStringId(int value) {
		clear();
		// The value is stored as one code point, not as digits. Use setPlainNumber for digits.
		appendStringId(value);
		return this;
	}
	
	/**
	 * Appends a numeric value to the message using ASCII text representation
	 * @param value The value to append
	 * @param sign <code>true</code> to include a '+' sign at the start of the numeric representation when applicable
	 * @return Returns the current TextBuilder instance for call chaining
	 */
	public TextMeshBuilder appendNumber(int value, boolean sign) {
		boolean negative = value < 0;
		long tmp = Math.abs((long) value);
		int pos = numberBuffer.length;
		// Digits are written right to left from the end of numberBuffer. The do-while makes 0
		// produce "0". For -42, the digits go at positions 14 and 15, '-' goes at 13, and 3 chars
		// are appended.
		do {
			numberBuffer[--pos] = DIGITS[(int)(tmp % 10)];
			tmp /= 10;
		} while (tmp > 0);
		if (negative) {
			numberBuffer[--pos] = '-';
		} else if (value != 0 && sign) {
			numberBuffer[--pos] = '+';
		}

		return appendChars(numberBuffer, pos, numberBuffer.length - pos);
	}
	
	/**
	 * Appends a numeric value to the message using ASCII text representation, without a '+' sign
	 * @param number The value to append
	 * @return Returns the current TextBuilder instance for call chaining
	 */
	public TextMeshBuilder appendPlainNumber(int number) {
		return appendNumber(number, false);
	}

	/**
	 * Sets the alignment used for the drawable's bounds
	 * @param alignment the alignment to use for rendering
	 * @return Returns the current TextBuilder instance for call chaining
	 */
	public TextMeshBuilder setAlignment(Anchor alignment) {
		this.alignment = alignment;
		return this;
	}
	
	/**
	 * Sets the current message color for rendering
	 * @param tint Color2 object to use as the message color
	 * @return Returns the current TextBuilder instance for call chaining
	 */	public TextMeshBuilder setTint(Color2 tint) {
		this.tint.set(tint);
		return this;
	}
	
	/**
	 * Clears the current message and sets it to a new textual value
	 * @param text the text to use
	 * @return Returns the current TextBuilder instance for call chaining
	 */
	public TextMeshBuilder setText(String text) {
		clear();
		appendText(text);
		return this;
	}

	/**
	 * Sets the current message and sets it to a new numeric value, with an optional sign included for non-zero values
	 * @param value The value to use
	 * @param sign <code>true</code> if a '+' sign should be prepended to the numeric representation when applicable
	 * @return Returns the current TextBuilder instance for call chaining
	 */
	public TextMeshBuilder setSignedNumber(int value, boolean sign) {
		clear();
		appendNumber(value, sign);
		return this;
	}

	/**
	 * Sets the current message and sets it to a new numeric value
	 * @param number The value to use
	 * @return Returns the current TextBuilder instance for call chaining
	 */
	public TextMeshBuilder setPlainNumber(int number) {
		return setSignedNumber(number, false);
	}

	/**
	 * Appends a string id to the message as one entry, beside the code points of plain characters
	 * @param stringId the string resource id to insert
	 * @return Returns the current TextBuilder instance for call chaining
	 */
	public TextMeshBuilder appendStringId(int stringId) {
		ensureCapacity(1);
		buffer[length++] = stringId;
		return this;
	}

	/**
	 * Appends a set of characters to the end of the current message
	 * @param value Array of characters to be copied to the end of the message
	 * @param offset The offset in the source array to begin copying at
	 * @param count The number of characters to copy from the value array
	 * @return Returns the current TextBuilder instance for call chaining
	 */
	public TextMeshBuilder appendChars(char[] value, int offset, int count) {
		// Capacity is ensured first, so the copy loop cannot run past buffer.
		ensureCapacity(count);
		final int end = offset + count;
		for (int i = offset; i < end; i++) {
			buffer[length++] = value[i];
		}
		return this;
	}

	/**
	 * Clears the current message, resetting it's length to zero
	 */
	public void clear() {
		// The array keeps its size. Capacity never shrinks.
		length = 0;
	}

	/**
	 * Appends an ASCII text message to the current message
	 * @param text the text to append
	 * @return Returns the current TextBuilder instance for call chaining
	 */
	public TextMeshBuilder appendText(String text) {
		// Each UTF-16 char becomes one entry, with no code point decoding.
		final int len = text.length();
		ensureCapacity(len);
		for (int i = 0; i < len; i++) {
			buffer[length++] = text.charAt(i);
		}
		return this;
	}

	/**
	 * Draws the current message using the builder's configuration combined with the parent's position, scale and tint
	 */
	@Override
	public void draw(Vector2 origin, Scale2D scale, Color2 tint, float delta) {
		// The builder tint is multiplied by the parent tint, the size by the parent scale, and the
		// outline offset is added to the origin. drawTint and drawPosition serve as per-draw
		// scratch values.
		drawTint.set(this.tint).multiply(tint);
		this.scale.set(size).scale(scale);
		drawPosition.set(outlineOffset).add(origin);
		font.draw(buffer, length, drawPosition, alignment, this.scale, drawTint, target);		
	}

	@Override
	public void attach(ActorGroup parent) {
		// TextBuilder does not require parental interventions
	}
	
	TextMeshBuilder(GLText font, SpriteBatch spriteBatch) {
		this.font = font;
		this.target = spriteBatch;
	}

	/**
	 * Sets the scale factor directly, unlike setLineHeight, which divides by the font's line
	 * height. Both write size, so the last call wins.
	 */
	public TextMeshBuilder setSize(float scale) {
		this.size.setUniform(scale);
		return this;
	}

	/**
	 * Draws the current message at the outline offset shifted by (x, y), using the base size and tint
	 */
	public TextMeshBuilder drawAt(float x, float y) {
		// Draws immediately with the base size and tint, ignoring parent scale and tint. The
		// offset is not kept for later draws.
		drawPosition.set(outlineOffset).add(x, y);
		font.draw(buffer, length, drawPosition, alignment, size, tint, target);		
		return this;		
	}

}
