package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.Anchor;
import com.seltadex.gamelib.Color2;
import com.seltadex.gamelib.SpriteBatch;
import com.seltadex.gamelib.TextureRegion;
import com.seltadex.gamelib.geometry.Scale2D;
import com.seltadex.gamelib.geometry.Size2D;
import com.seltadex.gamelib.geometry.Vector2;

/// <summary>
/// A single animation layer (static sprite)
/// </summary>
public class SpriteLayer implements Drawable2
{
    private TextureRegion sprite;
    private SpriteBatch spriteBatch;
    private Anchor anchor = Anchor.CENTER_CENTER;
    /**
     * These are reused on every draw instead of creating new objects. size holds the region's
     * width and height.
     */
    private final Size2D size = new Size2D();
    private final Size2D scaledSize = new Size2D();
    private final Scale2D scale = new Scale2D(1.0f, 1.0f);
    private final Scale2D combinedScale = new Scale2D();

    private final Color2 tint = Color2.of(1.0f, 1.0f, 1.0f, 1.0f);
    private final Color2 tintTarget = new Color2();

    private final Vector2 position = new Vector2(0.0f, 0.0f);
    private final Vector2 origin = new Vector2();
    private final Vector2 target = new Vector2();

    public SpriteLayer(TextureRegion sprite, SpriteBatch spriteBatch) {
        this.sprite = sprite;
        this.size.set(sprite.width, sprite.height);
        this.spriteBatch = spriteBatch;
    }

    /**
     * The height is divided by the sprite height: a 64-high sprite with height 32 gets scale 0.5.
     * A zero height gives an infinite or NaN scale.
     */
    public SpriteLayer setScale(final float height) {
        scale.setUniform(height / size.height);
        return this;
    }

    public SpriteLayer setPosition(float x, float y) {
        position.set(x, y);
        return this;
    }

    @Override
    public void attach(ActorGroup group) {}

    @Override
    public void draw(Vector2 parentPosition, Scale2D parentScale, Color2 parentColor, float delta) {
        origin.set(position).add(parentPosition);
        tintTarget.set(tint).multiply(parentColor);
        // combinedScale becomes own scale times parent scale. It is scratch space, not a position.
        scaledSize.setScaled(size, combinedScale.set(scale).scale(parentScale));
        anchor.computeOffset(scaledSize, target);
        spriteBatch.addOffset(origin, target, scaledSize, tintTarget, sprite);
    }
}
