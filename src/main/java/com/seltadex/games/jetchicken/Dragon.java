/*
 * Dragon is a flying obstacle that registers itself with the shared obstacle list and the physics
 * world between start and stop. It is placed by respawn at the left or right edge of a rectangle.
 * Its secondary collision shape is the flame shape for the side it enters from. Each update it may
 * fire a flame projectile at an airborne player who is in range and roughly ahead of it. It then
 * picks the frame that draw renders: a fixed fire frame just after an attack, otherwise the
 * looping wing animation for its direction.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.Animation;
import com.seltadex.gamelib.PlayMode;
import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.TextureRegion;
import com.seltadex.gamelib.TrackedPool;
import com.seltadex.gamelib.collision.Collidable;
import com.seltadex.gamelib.collision.Lifecycle;
import com.seltadex.gamelib.geometry.CompoundShape;
import com.seltadex.gamelib.geometry.PhysicsWorld;
import com.seltadex.gamelib.geometry.Rect2;
import com.seltadex.gamelib.geometry.Vector2;
import com.seltadex.gamelib.geometry.Vectors;

import java.util.ArrayList;
import java.util.Random;

final class Dragon extends GameEntity implements Lifecycle {
	final Animation rightAnim = new Animation(0.2f, GameAssets.dragonRightFrames);
	final Animation leftAnim = new Animation(0.2f, GameAssets.dragonLeftFrames);
	TextureRegion frame;
	/**
	 * The left and right flame shapes have the same parts, with the middle value of each part
	 * negated, so each mirrors the other.
	 */
	private final CompoundShape leftFlame = new CompoundShape();
	private final CompoundShape rightFlame = new CompoundShape();
	final Vector2 offset = new Vector2();
	float animTime = 0;
	float attackTimer = 0;
	final Random random;
	final Chicken player;
	final TrackedPool bulletPool;
	final ArrayList obstacles;
	final PhysicsWorld registry;

	public Dragon(GameScreen parent) {
		super(parent);
		this.random = parent.getOwner().getRandom();
		this.player = parent.getPlayer();
		this.bulletPool = parent.bulletPool;
		this.obstacles = parent.obstacles;
		this.registry = parent.getPhysicsWorld();

		leftFlame.addPart(0.375f, 30f, 0.75f);
		leftFlame.addPart(0.29999998f, 60f, 0.425f);
		leftFlame.addPart(0.29999998f, 0f, 0f);
		leftFlame.addPart(0.25f, -120f, 0.425f);
		leftFlame.addPart(0.125f, -135f, 0.75f);
		leftFlame.addPart(0.125f, -140f, 1.125f);

		rightFlame.addPart(0.375f, -30f, 0.75f);
		rightFlame.addPart(0.29999998f, -60f, 0.425f);
		rightFlame.addPart(0.29999998f, 0f, 0f);
		rightFlame.addPart(0.25f, 120f, 0.425f);
		rightFlame.addPart(0.125f, 135f, 0.75f);
		rightFlame.addPart(0.125f, 140f, 1.125f);
	}

	@Override
	public Vector2 computeForce(float alpha) {
		// Dragons feel no force: the inherited acceleration vector is zeroed and returned.
		return acceleration.set(0f, 0f);
	}

	@Override
	protected Collidable createPrimaryShape() {
		return new Rect2(0.0f, 0.0f, 2.5f, 2.5f).setPosition(
				position.x,
				position.y);
	}

	@Override
	protected Collidable createSecondaryShape() {
		// No secondary shape is built here; respawn assigns one of the two flame shapes instead.
		return null;
	}

	@Override
	public void start() {
		animTime = 0;
		// start and stop are a pair: start adds the dragon to both the obstacle list and the
		// physics world, and stop removes it from both.
		obstacles.add(this);
		registry.addBody(this);
	}

	@Override
	public void spawn(float v, float v1, float v2, float v3) {
		super.spawn(v, v1, v2, v3);
		// The frame period is inversely proportional to the current speed, so faster dragons flap
		// faster: a speed of 2 gives a period of 0.2 s.
		leftAnim.setPeriod(0.4f / velocity.length());
		rightAnim.setPeriod(0.4f / velocity.length());
	}

	@Override
	public void draw(SpriteBatcher batch) {
		batch.addRotatedSprite(position.x,
				position.y,
				2.5f, 2.5f,
				heading, frame
		);
	}

	@Override
	public void respawn(Rect2 rect) {
		// deltaRotation lies in [-2, 2) and deltaMovement in [0.5, 1.5); the y position is uniform
		// over the rectangle's height.
		final float deltaRotation = 4f * (random.nextFloat() - 0.5f);
		final float deltaMovement = 0.5f + random.nextFloat() * 1f;

		if (random.nextBoolean()) {
			// A dragon entering from the right edge gets the right flame shape and a negated
			// movement value.
			secondaryShape = rightFlame;
			spawn(rect.right(), random.nextFloat() * rect.height + rect.y,
					-deltaMovement, deltaRotation);
		} else {
			secondaryShape = leftFlame;
			spawn(rect.x, random.nextFloat() * rect.height + rect.y,
					deltaMovement, deltaRotation);
		}
	}

	@Override
	public void stop() {
		obstacles.remove(this);
		registry.removeBody(this);
	}

	@Override
	public boolean update(float delta) {
		// An attack needs an airborne player and at least 0.7 s since the last shot.
		if (!player.grounded && attackTimer > 0.7f) {
			float distance = Vectors.distanceSquared(player.position, position);

			// The squared-distance bounds 4 and 25 mean the player must be between 2 and 5 units
			// away.
			if (distance > 4f && distance < 25f) {
				offset.set(player.position).subtract(position);
				float degrees = Vectors.angleBetween(velocity, offset);

				// The player must lie within 20 degrees either side of the flight direction.
				if (degrees > -20f && degrees < 20f) {
					Projectile flame =
							(Projectile) bulletPool.obtain();
					flame.fire(
							HitSource.FROM_DRAGON,
							0.875f, 0f,
							position, velocity
					);
					GameAssets.dragonFireSound.play();
					attackTimer = 0;
				}
			}
		}

		// For the first 0.2 s after an attack the fixed fire frame replaces the animation.
		if (attackTimer < 0.2f) {
			frame = velocity.x > 0f ? GameAssets.dragonFireRight : GameAssets.dragonFireLeft;
		} else {
			Animation anim = velocity.x > 0f ? rightAnim : leftAnim;
			frame = anim.frameAt(animTime, PlayMode.LOOP);
		}
		attackTimer += delta;
		animTime += delta;

		return false;
	}
}
