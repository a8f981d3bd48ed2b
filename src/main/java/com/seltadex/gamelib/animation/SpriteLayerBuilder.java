package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.SpriteBatch;
import com.seltadex.gamelib.TextureRegion;

/// <summary>
/// High-level builder for creating SpriteLayer objects.
/// </summary>
public final class SpriteLayerBuilder
{
    /**
     * Created in the constructor. Every setter changes this same instance, which getLayer returns.
     */
    final SpriteLayer layer;

    public SpriteLayerBuilder(TextureRegion sprite, SpriteBatch spriteBatch) {
        layer = new SpriteLayer(sprite, spriteBatch);
    }

    public SpriteLayer getLayer() {
        return layer;
    }

    /**
     * Forwards to SpriteLayer.setScale, which divides the height by the sprite height.
     */
    public SpriteLayerBuilder setScale(float height) {
        layer.setScale(height);
        return this;
    }

    public SpriteLayerBuilder setPosition(float x, float y) {
        layer.setPosition(x, y);
        return this;
    }
}
