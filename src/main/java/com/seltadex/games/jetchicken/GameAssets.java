/*
 * Keeps the game's shared textures, sprite regions, frame arrays, animations, colour palette and
 * sound effects in static fields that other code reads directly. loadTextures creates every
 * Texture from the skin folder or the shared sheets, cuts fixed pixel rectangles into regions, and
 * finishes with applyColorScheme. reloadTextures, reloadPlayerTextures and refreshSchemeTextures
 * upload new pixels into those same Texture objects, so loadTextures must have run first. Sounds
 * follow a separate lazy cycle keyed on soundPool being null. The three create*Sequence helpers
 * build ActorGroup animations for UI elements.
 */
package com.seltadex.games.jetchicken;

import android.app.Activity;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.seltadex.gamelib.Animation;
import com.seltadex.gamelib.Color2;
import com.seltadex.gamelib.GameFragment;
import com.seltadex.gamelib.SoundEffect;
import com.seltadex.gamelib.SoundManager;
import com.seltadex.gamelib.Texture;
import com.seltadex.gamelib.GLBitmap;
import com.seltadex.gamelib.TextureHolder;
import com.seltadex.gamelib.TextureRegion;
import com.seltadex.gamelib.animation.ActorGroup;
import com.seltadex.gamelib.animation.Drawable2;
import com.seltadex.gamelib.animation.GroupBuilder;
import com.seltadex.gamelib.animation.InterpolatedKeyframeBuilder;
import com.seltadex.gamelib.animation.MotionTrackBuilder;
import com.seltadex.gamelib.animation.ColorTweenBuilder;
import com.seltadex.gamelib.animation.ScaleTimelineBuilder;
import com.seltadex.gamelib.animation.SingleTweenBuilder;
import com.seltadex.gamelib.animation.TimelineBuilder;
import com.seltadex.gamelib.animation.VectorTweenBuilder;
import com.seltadex.gamelib.controls.PushButton;

import javax.microedition.khronos.opengles.GL10;

final class GameAssets
{
	/**
	 * Skin number seen at the last load; refreshSchemeTextures compares Settings against it to
	 * decide whether any upload is needed.
	 */
	private static int colorScheme;
	
	public static Texture titleTexture;
	/**
	 * Seventeen 192x192 tiles plus a banner and backdrop, all cut from titleTexture by
	 * loadTextures.
	 */
	public static TextureRegion titlePart1, titlePart2, titlePart3, titlePart4,
		titlePart5, titlePart6, titlePart7, titlePart8, titlePart9,
		titlePart10, titlePart11, titlePart12, titlePart13,
		titlePart14, titlePart15, titlePart16, titlePart17,
		titleBanner, titleBackdrop;
	public static Animation titleAnimation;
	
	public static Texture gameTexture;
	/**
	 * Each region is a fixed rectangle of gameTexture, so a new game_spritesheet.png must keep the
	 * same layout.
	 */
	public static TextureRegion chuteSprite, medkitIcon, bodySprite, flyingBodySprite,
		bombSprite, leftFeatherSprite, rightFeatherSprite, pauseButtonSprite, replayButtonSprite,
		dragonFireLeft, dragonFireRight, bigCloudSpritePlain, flapIcon, shieldIcon, 
		collisionIcon, bigBirdSprite, projectileIcon, shotSprite;
	public static Animation ufoAnimation, flyAnimation;
	/**
	 * smallIcons holds three regions and every other array holds two, each pair being two
	 * animation frames or a flipped copy of them.
	 */
	public static TextureRegion[] chickenFrames, chickenFramesFlipped,
		enemyFrames, enemyFramesFlipped, bossFrames, bossFramesFlipped,
		flyingFrames, flyingFramesFlipped, dragonRightFrames, dragonLeftFrames,
		smallIcons;

	public static TextureRegion chickenIdleSprite, ufoSprite, closeButtonSprite;
	
	public static Texture menuTexture;
	public static TextureRegion menuSprite1, menuSprite2, menuSprite3, menuSprite4,
		menuSprite5, menuSprite6, menuSprite7, menuBanner;
	
	public static Texture playerIconTexture, playerNameTexture;
	
	public static Texture backgroundTexture;
	public static TextureRegion backgroundSprite;
	
	/**
	 * Assigned only in applyColorScheme; a skin number other than 1 or 2 leaves them unchanged, or
	 * null if no scheme was ever applied.
	 */
	public static Color2 colorTint, colorShadow, colorBlack,
		colorHighlight, colorAccent, colorOutline, colorLight,
		trailShownColor, trailHiddenColor;
	
	/**
	 * A non-null soundPool marks the effects as loaded; loadSounds and releaseSounds both branch
	 * on it.
	 */
	public static SoundManager soundPool;
	public static SoundEffect ufoSound, ufoShootSound, dragonFireSound,
			jetpackSound, chickenHitSound, bombSound, medkitSound;

	/**
	 * Adds the drawables and two tracks: a 0.25s decelerating keyframe starting at (0, 1.0), and a
	 * scale timeline that holds 0.1 for 0.2s and then takes a 0.5s relative overshoot tween.
	 */
	static ActorGroup createFadeInSequence(Drawable2 ... buttons) {
		return new GroupBuilder()
			.add(buttons)
			.add(new TimelineBuilder()
				.addKeyframe(new InterpolatedKeyframeBuilder()
					.setStart(0f, 1.0f).setDuration(0.25f)
					.setInterpolator(new DecelerateInterpolator(2.0f)).build())
				.build())
			.add(new ScaleTimelineBuilder()
				.addKeyframe(new SingleTweenBuilder().setDuration(0.2f).setStartValue(0.1f).build())
				.addKeyframe(new VectorTweenBuilder().setDuration(0.5f).setRelative(true).setInterpolator(new OvershootInterpolator(2.0f)).build())
				.build())
			.build();
	}
	
	/**
	 * Unlike the fade sequences, alpha is tweened from 0 over 0.3s, and scale runs one 0.7s bounce
	 * tween starting at (1, 0.5).
	 */
	static ActorGroup createBounceSequence(Drawable2 ... items) {
		return new GroupBuilder()
			.add(items)
			.add(new MotionTrackBuilder()
				.addSegment(new ColorTweenBuilder().setDuration(0.3f).setStartAlpha(0f).setInterpolator(new DecelerateInterpolator(2.0f)).build())
				.build())
			.add(new ScaleTimelineBuilder()
				.addKeyframe(new VectorTweenBuilder().setDuration(0.7f).setInterpolator(new BounceInterpolator()).setStartValue(1f, 0.5f).build())
				.build())
			.build();
	}

	/**
	 * Mirrors createFadeInSequence with the keyframe starting at (0, -1.0) and a 0.45s overshoot
	 * instead of 0.5s, and it accepts only PushButton arguments.
	 */
	static ActorGroup createFadeOutSequence(PushButton ... buttons) {
		return new GroupBuilder()
			.add(buttons)
			.add(new TimelineBuilder()
				.addKeyframe(new InterpolatedKeyframeBuilder()
					.setStart(0f, -1.0f).setDuration(0.25f)
					.setInterpolator(new DecelerateInterpolator(2.0f)).build())
				.build())
			.add(new ScaleTimelineBuilder()
				.addKeyframe(new SingleTweenBuilder().setDuration(0.2f).setStartValue(0.1f).build())
				.addKeyframe(new VectorTweenBuilder().setDuration(0.45f).setRelative(true).setInterpolator(new OvershootInterpolator(2.0f)).build())
				.build())
			.build();
	}
	
	/**
	 * These four sheets are drawn whole, so their regions are built with the single-argument
	 * TextureRegion constructor.
	 */
	public static Texture cloudBackTexture;
	public static TextureRegion cloudBackSprite;
	public static Texture cloudFrontTexture;
	public static TextureRegion cloudFrontSprite;
	public static Texture fingers1Texture;
	public static TextureRegion fingers1Sprite;
	public static Texture fingers2Texture;
	public static TextureRegion fingers2Sprite;
	
	/**
	 * A second call does nothing until releaseSounds has nulled soundPool; after that the same
	 * seven files load again.
	 */
	public static void loadSounds()
	{
		if (soundPool == null) {
			soundPool = new SoundManager(App.getContext(), 8);
			jetpackSound = soundPool.load("sounds/jetpack.ogg");
			chickenHitSound = soundPool.load("sounds/chicken_hit.ogg");
			ufoSound = soundPool.load("sounds/ufo.ogg");
			ufoShootSound = soundPool.load("sounds/ufoshoot.ogg");
			dragonFireSound = soundPool.load("sounds/dragon.ogg");
			bombSound = soundPool.load("sounds/bomb.ogg");
			medkitSound = soundPool.load("sounds/medkit.ogg");
		}
	}
	
	/**
	 * Synchronized on the class, like reloadTextures, reloadPlayerTextures and
	 * refreshSchemeTextures, so these never interleave. loadSounds and releaseSounds are not
	 * synchronized. Each texture is loaded through fragment.getGL().
	 */
	public synchronized static void loadTextures(GameFragment fragment)
	{
		// Recorded here so a later refreshSchemeTextures call for the same skin skips its uploads.
		colorScheme = Settings.getInstance().getSkin();
		// Used as a folder prefix, so every skin folder must contain fingers1, fingers2,
		// clouds_back, clouds_front and game_spritesheet images.
		String skin = Settings.getInstance().getSkinName();
		
		/*The Backdrop*/
		cloudBackTexture = new TextureHolder(
				fragment.activity,
				skin + "/clouds_back.png").getTexture().load(fragment.getGL());
		cloudBackSprite = new TextureRegion(cloudBackTexture);
		cloudFrontTexture = new TextureHolder(
				fragment.activity,
				skin + "/clouds_front.png").getTexture().load(fragment.getGL());
		cloudFrontSprite = new TextureRegion(cloudFrontTexture);

		fingers1Texture = new TextureHolder(
				fragment.activity,
				skin + "/fingers1.png").getTexture().load(fragment.getGL());
		fingers1Sprite= new TextureRegion(fingers1Texture);
		fingers2Texture = new TextureHolder(
				fragment.activity,
				skin + "/fingers2.png").getTexture().load(fragment.getGL());
		fingers2Sprite = new TextureRegion(fingers2Texture);
		
		gameTexture = new TextureHolder(
				fragment.activity,
				skin + "/game_spritesheet.png").getTexture().load(fragment.getGL());
		// Rectangles are x, y, width, height in sheet pixels; chuteSprite, for example, spans x
		// 160–224 and y 0–96.
		chuteSprite = new TextureRegion(gameTexture, 160f, 0f, 64f, 96f);
		medkitIcon = new TextureRegion(gameTexture, 224f, 64f, 64f, 64f);
		bodySprite = new TextureRegion(gameTexture, 224f, 0f, 64f, 64f);
		flyingBodySprite = new TextureRegion(gameTexture, 0f, 0f, 64f, 64f);
		bombSprite = new TextureRegion(gameTexture, 288f, 0f, 64f, 64f);
		leftFeatherSprite = new TextureRegion(gameTexture, 352f, 0f, 32f, 64f);
		rightFeatherSprite = new TextureRegion(gameTexture, 384f, 0f, 32f, 64f);

		smallIcons = new TextureRegion[] {
			new TextureRegion(gameTexture, 64f, 0f, 32f, 32f),
			new TextureRegion(gameTexture, 96f, 0f, 32f, 32f),
			new TextureRegion(gameTexture, 128f, 0f, 32f, 32f)
		};
		
		chickenFrames = new TextureRegion[] {
			new TextureRegion(gameTexture, 0f, 64f, 64f, 64f),
			new TextureRegion(gameTexture, 64f, 64f, 64f, 64f)
		};
		// Cut from the same rectangles as chickenFrames but as separate regions, so flipping them
		// leaves the unflipped frames untouched.
		chickenFramesFlipped = new TextureRegion[] {
			new TextureRegion(gameTexture, 0f, 64f, 64f, 64f).flip(false, true),
			new TextureRegion(gameTexture, 64f, 64f, 64f, 64f).flip(false, true)
		};
		enemyFrames = new TextureRegion[] {
			new TextureRegion(gameTexture, 0f, 128f, 64f, 64f),
			new TextureRegion(gameTexture, 64f, 128f, 64f, 64f)
		};
		enemyFramesFlipped = new TextureRegion[] {
			new TextureRegion(gameTexture, 0f, 128f, 64f, 64f).flip(false, true),
			new TextureRegion(gameTexture, 64f, 128f, 64f, 64f).flip(false, true)
		};
		bossFrames = new TextureRegion[] {
			new TextureRegion(gameTexture, 128f, 128f, 64f, 64f),
			new TextureRegion(gameTexture, 192f, 128f, 64f, 64f)
		};
		bossFramesFlipped = new TextureRegion[] {
			new TextureRegion(gameTexture, 128f, 128f, 64f, 64f).flip(false, true),
			new TextureRegion(gameTexture, 192f, 128f, 64f, 64f).flip(false, true)
		};
		flyingFrames = new TextureRegion[] {
			new TextureRegion(gameTexture, 0f, 192f, 64f, 64f),
			new TextureRegion(gameTexture, 64f, 192f, 64f, 64f)
		};
		// This set flips with (true, false), while the chicken, enemy and boss sets use (false,
		// true).
		flyingFramesFlipped = new TextureRegion[] {
			new TextureRegion(gameTexture, 0f, 192f, 64f, 64f)
				.flip(true, false),
			new TextureRegion(gameTexture, 64f, 192f, 64f, 64f)
				.flip(true, false)
		};
		
		// Even the right-facing dragon frames are flipped with (true, false). The left-facing set
		// also sets the second flag.
		dragonRightFrames = new TextureRegion[] {
			new TextureRegion(gameTexture, 512f, 0f, 256f, 256f).flip(true, false),
			new TextureRegion(gameTexture, 512f, 256f, 256f, 256f).flip(true, false)
		};
		dragonLeftFrames = new TextureRegion[] {
			new TextureRegion(gameTexture, 512f, 0f, 256f, 256f).flip(true, true),
			new TextureRegion(gameTexture, 512f, 256f, 256f, 256f).flip(true, true)
		};

		// dragonFireLeft, dragonFireRight and bigCloudSpritePlain share one 256x256 rectangle and
		// differ only in flip flags; each is its own region, so each flip affects only that
		// region.
		dragonFireLeft = new TextureRegion(gameTexture, 768f, 256f, 256f, 256f).flip(true, true);
		dragonFireRight = new TextureRegion(gameTexture, 768f, 256f, 256f, 256f).flip(true, false);
		bigCloudSpritePlain = new TextureRegion(gameTexture, 768f, 256f, 256f, 256f);
		flapIcon = new TextureRegion(gameTexture, 192f, 256f, 64f, 64f);
		shieldIcon = new TextureRegion(gameTexture, 192f, 320f, 64f, 64f);
		bigBirdSprite = new TextureRegion(gameTexture, 256f, 256f, 256f, 256f);
		projectileIcon = new TextureRegion(gameTexture, 416f, 0f, 64f, 64f);
		shotSprite = new TextureRegion(gameTexture, 128f, 320f, 64f, 64f);
		
		// Three 64x64 frames side by side in row y 256.
		TextureRegion walker1 = new TextureRegion(gameTexture, 0f, 256f, 64f, 64f);
		TextureRegion walker2 = new TextureRegion(gameTexture, 64f, 256f, 64f, 64f);
		TextureRegion walker3 = new TextureRegion(gameTexture, 128f, 256f, 64f, 64f);
		// collisionIcon is the same region object as the third walker frame, not a copy.
		collisionIcon = walker3;
		// Nine entries play walker1 to walker3 and back through walker2, twice, ending on walker1.
		flyAnimation = new Animation(0.1f, walker1, walker2, walker3,
				walker2, walker1, walker2, walker3, walker2, walker1);
		ufoSprite = new TextureRegion(gameTexture, 0f, 320f, 64f, 64f);
		
		// Two 64x32 frames stacked at y 384 and y 416 in the first column.
		ufoAnimation = new Animation(0.1f,
				new TextureRegion(gameTexture, 0f, 384f, 64f, 32f),
				new TextureRegion(gameTexture, 0f, 416f, 64f, 32f));

		chickenIdleSprite = new TextureRegion(gameTexture, 64f, 320f, 64f, 64f);
		closeButtonSprite = new TextureRegion(gameTexture, 288f, 64f, 96f, 96f);
		pauseButtonSprite = new TextureRegion(gameTexture, 384f, 64f, 96f, 96f);
		replayButtonSprite = new TextureRegion(gameTexture, 288f, 160f, 96f, 96f);

		// Title, menu and background sheets load from paths with no skin prefix, so every skin
		// shares them.
		titleTexture = new TextureHolder(
				fragment.activity,
				"title_spritesheet.png").getTexture().load(fragment.getGL());
		titlePart1 = new TextureRegion(titleTexture, 0f, 0f, 192f, 192f);
		titlePart2 = new TextureRegion(titleTexture, 192f, 0f, 192f, 192f);
		titlePart3 = new TextureRegion(titleTexture, 0f, 192f, 192f, 192f);
		titlePart4 = new TextureRegion(titleTexture, 192f, 192f, 192f, 192f);
		titlePart5 = new TextureRegion(titleTexture, 384f, 0f, 192f, 192f);
		titlePart6 = new TextureRegion(titleTexture, 576f, 0f, 192f, 192f);
		titlePart7 = new TextureRegion(titleTexture, 384f, 192f, 192f, 192f);
		titlePart8 = new TextureRegion(titleTexture, 576f, 192f, 192f, 192f);
		titlePart9 = new TextureRegion(titleTexture, 0f, 384f, 192f, 192f);
		titlePart10 = new TextureRegion(titleTexture, 192f, 384f, 192f, 192f);
		titlePart11 = new TextureRegion(titleTexture, 0f, 576f, 192f, 192f);
		titlePart12 = new TextureRegion(titleTexture, 192f, 576f, 192f, 192f);
		titlePart13 = new TextureRegion(titleTexture, 0f, 768f, 192f, 192f);
		titlePart14 = new TextureRegion(titleTexture, 768f, 0f, 192f, 192f);
		titlePart15 = new TextureRegion(titleTexture, 768f, 192f, 192f, 192f);
		titlePart16 = new TextureRegion(titleTexture, 768f, 640f, 192f, 192f);
		titlePart17 = new TextureRegion(titleTexture, 768f, 832f, 192f, 192f);
		// At y 1280 with height 640, the banner needs a sheet at least 1920 pixels tall.
		titleBanner = new TextureRegion(titleTexture, 0f, 1280f, 1024f, 640f);
		titleBackdrop = new TextureRegion(titleTexture, 192f, 768f, 512f, 512f);

		
		titleAnimation = new Animation(0.1f,
				new TextureRegion(titleTexture, 640f, 384f, 256f, 256f),
				new TextureRegion(titleTexture, 384f, 384f, 256f, 256f));

		menuTexture = new TextureHolder(
				fragment.activity,
				"menu_spritesheet.png").getTexture().load(fragment.getGL());
		menuSprite1 = new TextureRegion(menuTexture, 0f, 0f, 192f, 192f);
		menuSprite2 = new TextureRegion(menuTexture, 192f, 0f, 192f, 192f);
		menuSprite3 = new TextureRegion(menuTexture, 384f, 0f, 192f, 192f);
		menuSprite4 = new TextureRegion(menuTexture, 576f, 0f, 192f, 192f);
		// The 128-pixel banner row sits between the sprite row at y 0 and the row at y 320.
		menuBanner = new TextureRegion(menuTexture, 0f, 192f, 896f, 128f);
		menuSprite5 = new TextureRegion(menuTexture, 768f, 0f, 192f, 192f);
		menuSprite6 = new TextureRegion(menuTexture, 0f, 320f, 192f, 192f);
		menuSprite7 = new TextureRegion(menuTexture, 192f, 320f, 192f, 192f);

		
		backgroundTexture = new TextureHolder(fragment.activity, "background.png").getTexture().load(fragment.getGL());
		backgroundSprite = new TextureRegion(backgroundTexture);
		
		// Pixels come from atlases built by LeaderboardPlayers rather than from asset files, so
		// their content depends on the player list at load time.
		playerIconTexture = new TextureHolder(LeaderboardPlayers.getInstance().buildIconAtlas()).getTexture()
				.load(fragment.getGL());

		playerNameTexture = new TextureHolder(LeaderboardPlayers.getInstance().buildNameAtlas()).getTexture()
				.load(fragment.getGL());
		
		// Runs last so the palette matches the skin just loaded; it reads Settings again instead
		// of using colorScheme.
		applyColorScheme();
	}
	
	/**
	 * Nulls every effect with the pool so none keeps a handle into the released manager; a second
	 * call finds soundPool null and does nothing.
	 */
	public static void releaseSounds()
	{
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
			jetpackSound = chickenHitSound = ufoSound = 
				ufoShootSound = dragonFireSound = bombSound = medkitSound = null;
		}
	}
	
	/**
	 * Uploads the sheets again into the Texture objects that loadTextures created, so the
	 * TextureRegion, frame array and Animation fields, and every screen holding a texture, stay
	 * attached.
	 */
	public synchronized static void reloadTextures(GameFragment fragment)
	{
		String skin = Settings.getInstance().getSkinName();

		// Updated so a later refreshSchemeTextures call with an unchanged skin does nothing.
		colorScheme = Settings.getInstance().getSkin();

		// Each call dereferences a field set by loadTextures, so calling this first throws
		// NullPointerException.
		fingers1Texture.loadGlBitmap(fragment.getGL(), GLBitmap.load(
				fragment.activity,
				skin + "/fingers1.png"));
		fingers2Texture.loadGlBitmap(fragment.getGL(), GLBitmap.load(
				fragment.activity,
				skin + "/fingers2.png"));
		
		cloudBackTexture.loadGlBitmap(fragment.getGL(), GLBitmap.load(
				fragment.activity,
				skin + "/clouds_back.png"));
		cloudFrontTexture.loadGlBitmap(fragment.getGL(), GLBitmap.load(
				fragment.activity,
				skin + "/clouds_front.png"));
		
		gameTexture.loadGlBitmap(fragment.getGL(), GLBitmap.load(
				fragment.activity,
				skin + "/game_spritesheet.png"));

		titleTexture.loadGlBitmap(fragment.getGL(), GLBitmap.load(
				fragment.activity,
				"title_spritesheet.png"));

		menuTexture.loadGlBitmap(fragment.getGL(), GLBitmap.load(
				fragment.activity,
				"menu_spritesheet.png"));
		
		backgroundTexture.loadGlBitmap(fragment.getGL(), GLBitmap.load(
				fragment.activity,
				"background.png"));
		
		// Unlike reloadPlayerTextures, this rebuilds both atlases without checking whether the
		// player list is empty.
		playerIconTexture.loadBitmap(fragment.getGL(),
				LeaderboardPlayers.getInstance().buildIconAtlas());

		playerNameTexture.loadBitmap(fragment.getGL(),
				LeaderboardPlayers.getInstance().buildNameAtlas());
		
		applyColorScheme();
	}
	
	private static void applyColorScheme()
	{
		// Switches on the current setting, not on colorScheme, so the palette follows Settings
		// even when this runs by itself.
		switch (Settings.getInstance().getSkin()) {
		case 1:
			colorShadow = Color2.fromBytes(200,20,20,20);
			colorBlack = Color2.fromFloats(0f, 0f, 0f, 1f);
			colorHighlight = Color2.fromFloats(0.5f, 1f, 0.5f, 0.9f);
			colorAccent = Color2.fromFloats(1f, 0.3f, 0.1f, 1f);
			colorOutline = Color2.fromFloats(0f, 0f, 0f, 1f);
			colorLight = Color2.fromFloats(1.0f, 1.0f, 1.0f, 1f);
			trailShownColor = Color2.fromFloats(0f, 0f, 0f, 1f);
			trailHiddenColor = Color2.fromFloats(0.5f, 0.5f, 0.5f, 1.0f);
			colorTint = Color2.fromFloats(0.4f, 0.4f, 0.8f, 1f);
			break;
		// In this scheme colorBlack and colorOutline are white and colorLight is fully
		// transparent, so these names do not describe the values.
		case 2:
			colorShadow = Color2.fromBytes(200, 200,200,200);
			colorBlack = Color2.fromFloats(1f, 1f, 1f, 1f);
			colorHighlight = Color2.fromFloats(1.0f, 1.0f, 0.0f, 0.5f);
			colorAccent = Color2.fromFloats(1f, 0.3f, 0.1f, 1f);
			colorOutline = Color2.fromFloats(1f, 1f, 1f, 1f);
			colorLight = Color2.fromFloats(0f, 0f, 0f, 0f);
			trailShownColor = Color2.fromFloats(1f, 1f, 1f, 1f);
			trailHiddenColor = Color2.fromFloats(0.5f, 0.5f, 0.5f, 1.0f);
			colorTint = Color2.fromFloats(0.8f, 0.8f, 0.4f, 1f);
			break;
		}
	}
	
	/**
	 * Reloads into the existing Texture objects instead of replacing the fields. A texture that
	 * was never loaded is skipped. When the provider has no players, the texture already loaded is
	 * left as is.
	 */
	public synchronized static void reloadPlayerTextures(GameFragment fragment)
	{
		// The two textures are checked separately, so a null icon texture does not stop the name
		// texture from reloading.
		if (playerIconTexture != null) {
			LeaderboardPlayers provider = LeaderboardPlayers.getInstance();
			// An empty provider skips the upload, which keeps the last atlas on screen.
			if (!provider.isEmpty()) {
				playerIconTexture.loadBitmap(fragment.getGL(),
						provider.buildIconAtlas());
			}
		}
		if (playerNameTexture != null) {
			LeaderboardPlayers provider = LeaderboardPlayers.getInstance();
			if (!provider.isEmpty()) {
				playerNameTexture.loadBitmap(fragment.getGL(),
						provider.buildNameAtlas());
			}
		}		
	}
	
	public synchronized static void refreshSchemeTextures(GameFragment fragment)
	{
		// Example: colorScheme is 1 and Settings now returns 2, so the five skin textures and the
		// palette reload; if Settings still returns 1, nothing happens.
		if (Settings.getInstance().getSkin() != colorScheme) {
			colorScheme = Settings.getInstance().getSkin();
			
			// Fetched once and reused for the five uploads below.
			GL10        gl = fragment.getGL();
			Activity    activity = fragment.activity;
			
			String skin = Settings.getInstance().getSkinName();
			// Only the skin-prefixed textures are refreshed. Title, menu, background and player
			// textures load from the same path for every skin.
			fingers1Texture.loadGlBitmap(gl, GLBitmap.load(activity, skin + "/fingers1.png"));
			fingers2Texture.loadGlBitmap(gl, GLBitmap.load(activity, skin + "/fingers2.png"));
			
			gameTexture.loadGlBitmap(gl, GLBitmap.load(activity, skin + "/game_spritesheet.png"));

			cloudBackTexture.loadGlBitmap(gl, GLBitmap.load(activity, skin + "/clouds_back.png"));
			cloudFrontTexture.loadGlBitmap(gl, GLBitmap.load(activity, skin + "/clouds_front.png"));
			
			applyColorScheme();
		}
	}
}
