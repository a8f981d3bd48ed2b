/*
 * Wraps a TextMeshBuilder it creates from a font and sprite batch, forwarding line height, outline
 * offset, alignment, tint and size and returning itself for chaining. getBuilder exposes that same
 * inner builder and its text methods.
 */
package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.Anchor;
import com.seltadex.gamelib.Color2;
import com.seltadex.gamelib.GLText;
import com.seltadex.gamelib.SpriteBatch;

/**
 * TextBuilder is a fluent wrapper that configures a TextMeshBuilder.
 */
public final class TextBuilder {
	private final TextMeshBuilder builder;

	public TextBuilder(GLText font, SpriteBatch spriteBatch) {
		this.builder = new TextMeshBuilder(font, spriteBatch);
	}
	
	public TextMeshBuilder getBuilder() {
		return builder;
	}

	/**
	 * The inner builder divides by the font's line height, so 32 world units on a 16-unit font
	 * give scale 2.
	 */
	public TextBuilder setLineHeight(float lineHeightInWorldUnits) {
		builder.setLineHeight(lineHeightInWorldUnits);
		return this;
	}

	public TextBuilder setOutlineOffset(float x, float y) {
		builder.setOutlineOffset(x, y);
		return this;
	}

	public TextBuilder setAlignment(Anchor alignment) {
		builder.setAlignment(alignment);
		return this;
	}

	public TextBuilder setTint(Color2 tint) {
		builder.setTint(tint);
		return this;
	}

	public TextBuilder setSize(float value) {
		builder.setSize(value);
		return this;
	}
	
}
