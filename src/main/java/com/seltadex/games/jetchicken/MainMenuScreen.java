/*
 * Builds every menu control once in the constructor. Each frame, update drains TouchInput: the
 * back key finishes the activity, and any other event is mapped to world units and passed to every
 * control. render then draws title-sheet sprites through titleBatch and the rest through
 * menuBatch. The control callbacks write into the shared Settings or ask the activity to start a
 * run, show the games-service pages, or change sign-in and fullscreen. onShow copies Settings back
 * into the controls, so they show what is stored.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.GameFragment;
import com.seltadex.gamelib.PlayMode;
import com.seltadex.gamelib.TouchEvent;
import com.seltadex.gamelib.SpriteBatch;
import com.seltadex.gamelib.TouchAction;
import com.seltadex.gamelib.TouchInput;
import com.seltadex.gamelib.animation.ActorGroup;
import com.seltadex.gamelib.controls.PushButton;
import com.seltadex.gamelib.controls.PushButtonListener;
import com.seltadex.gamelib.controls.RadioGroup;
import com.seltadex.gamelib.controls.RadioListener;
import com.seltadex.gamelib.controls.Slider;
import com.seltadex.gamelib.controls.SliderListener;
import com.seltadex.gamelib.controls.ToggleButton;
import com.seltadex.gamelib.controls.ToggleListener;

import javax.microedition.khronos.opengles.GL10;

/**
 * The first screen: title, Play, leaderboard and achievements buttons, the settings controls and
 * Back, which closes the game. The camera shows 10 units of height, from 0 to 10, centred on x 0.
 */
final class MainMenuScreen extends com.seltadex.gamelib.Screen implements PushButtonListener,
		ToggleListener, SliderListener, RadioListener {
	final TouchInput input = TouchInput.getInstance();
	final Settings settings = Settings.getInstance();
	final JetChickenA activity;

	/**
	 * Each batch draws with one texture, which render sets: controls built on titleBatch use
	 * title-sheet sprites, and those built on menuBatch use menu-sheet sprites.
	 */
	final SpriteBatch titleBatch = new SpriteBatch(12);
	final SpriteBatch menuBatch = new SpriteBatch(12);
	private final PushButton playButton;
	private final PushButton leaderboardButton;
	private final PushButton achievementsButton;
	private final PushButton backButton;
	private final ActorGroup buttonGroup;
	private final ToggleButton signInToggle;
	private final ToggleButton fullscreenToggle;
	private final Slider musicSlider;
	private final Slider soundSlider;
	private final RadioGroup skinGroup;
	/**
	 * Clock for the looping title animation; update advances it and render reads it.
	 */
	private float stateTime;

	public MainMenuScreen(GameFragment owner) {
		super(owner);
		// The cast requires the hosting activity to be a JetChickenA, whose scheduling and
		// UI-thread methods the callbacks use.
		this.activity = (JetChickenA) owner.getActivity();
		renderer.setPosition(0f, 5f);

		// Ids 1 to 4 are the cases in onPress, 5 and 6 in onRelease.
		playButton = new PushButton(titleBatch, 1, -1.6f, 5.6f, 1.4f, GameAssets.titlePart1, GameAssets.titlePart3)
				.addListener(this);
		leaderboardButton = new PushButton(titleBatch, 2, 0f, 5.6f, 1.4f, GameAssets.titlePart2, GameAssets.titlePart4)
				.addListener(this);
		achievementsButton = new PushButton(titleBatch, 3, 1.6f, 5.6f, 1.4f, GameAssets.titlePart5, GameAssets.titlePart7)
				.addListener(this);
		backButton = new PushButton(menuBatch, 4, 0f, 0f, 1f, GameAssets.menuSprite6, GameAssets.menuSprite7)
				.addListener(this);
		// Groups the three title buttons so that render updates them together each frame and
		// onShow resets them.
		buttonGroup = GameAssets.createBounceSequence(playButton, leaderboardButton, achievementsButton);

		// The ids 5 and 6 let onRelease tell the two sliders apart; any id other than 5 is stored
		// as the sound volume.
		musicSlider = new Slider(menuBatch, 5, 0f, 4.2f, 0.5f, GameAssets.menuBanner, GameAssets.menuSprite1);
		musicSlider.addListener(this);
		soundSlider = new Slider(menuBatch, 6, 0f, 3.3f, 0.5f, GameAssets.menuBanner, GameAssets.menuSprite1);
		soundSlider.addListener(this);

		// Option indices 1 and 2 are the values that onSelect writes into Settings.skin.
		skinGroup = new RadioGroup(menuBatch, 7, GameAssets.menuSprite2, GameAssets.menuSprite3);
		skinGroup.addOption(1, -0.6f, 2.2f, 0.9f);
		skinGroup.addOption(2, 0.6f, 2.2f, 0.9f);
		skinGroup.addListener(this);

		// The sign-in toggle uses title-sheet sprites, so it goes in titleBatch, while the
		// fullscreen toggle uses menuBatch.
		signInToggle = new ToggleButton(titleBatch, 8, -0.8f, 1f, 1f, GameAssets.titlePart9, GameAssets.titlePart16);
		signInToggle.addListener(this);
		fullscreenToggle = new ToggleButton(menuBatch, 9, 0.8f, 1f, 1f, GameAssets.menuSprite4, GameAssets.menuSprite5);
		fullscreenToggle.addListener(this);
	}

	@Override
	public void resize(float delta) {
		// The height stays at 10 and the width scales with the factor, e.g. 1.6 gives a view 16
		// wide by 10 high.
		setScale(10f * delta, 10f);
		// Back sits in the bottom left corner, wherever the new width puts it.
		backButton.setPosition(renderer.getLeft() + 0.8f, renderer.getBottom() + 0.8f);
	}

	@Override
	public void render(float delta, GL10 gl10) {
		super.render(delta, gl10);

		titleBatch.setTexture(GameAssets.titleTexture);
		titleBatch.addAtScaled(-2f, 7.2f, 2.5f, GameAssets.titleBanner);
		titleBatch.addAtScaled(1f, 6.4f, 1.2f, GameAssets.titleAnimation.frameAt(stateTime, PlayMode.LOOP));
		buttonGroup.update(0f, 0f, delta);
		signInToggle.draw();
		// Draws everything queued on the title texture before menuBatch switches to the menu
		// sheet.
		titleBatch.drawCurrent();

		menuBatch.setTexture(GameAssets.menuTexture);
		musicSlider.draw();
		soundSlider.draw();
		skinGroup.draw();
		fullscreenToggle.draw();
		backButton.draw();
		menuBatch.drawCurrent();
	}

	@Override
	public void onPress(PushButton pushButton) {
		// An id without a case is ignored.
		switch (pushButton.getLayer()) {
			case 1:
				owner.setScreen(new GameScreen(owner));
				break;
			case 2:
				// The leaderboard and achievements pages are posted to the activity's handler
				// thread instead of being opened from this render thread.
				activity.scheduleShowLeaderboard();
				break;
			case 3:
				activity.scheduleShowAchievements();
				break;
			case 4:
				// The on-screen Back button and the system back key in update both finish through
				// a FinishRunner on the UI thread.
				activity.runOnUiThread(new FinishRunner(this));
				break;
		}
	}

	@Override
	public void onToggle(ToggleButton button, boolean toggled) {
		// Any toggle other than sign-in is treated as the fullscreen toggle.
		if (button == signInToggle) {
			settings.signInWish = toggled;
			// The wish is stored before scheduling, so the update that runs later already finds
			// the new value in Settings.
			activity.scheduleUpdateSignInState();
		} else {
			// The window flags may only change on the UI thread.
			settings.fullscreen = toggled;
			activity.runOnUiThread(activity::applyFullscreen);
		}
	}

	@Override
	public void onRelease(int controlID, float value) {
		// Volumes are saved only when a slider is released; onDrag ignores the values in between.
		if (controlID == 5) {
			settings.musicVolume = value;
		} else {
			settings.soundVolume = value;
		}
	}

	@Override
	public void onDrag(int controlID, float value) {
	}

	/**
	 * The next GameScreen loads the chosen skin through GameAssets.refreshSchemeTextures.
	 */
	@Override
	public void onSelect(RadioGroup group, int index) {
		settings.skin = index;
	}

	@Override
	public void update(float v) {
		stateTime += v;

		TouchEvent event;

		while ((event = input.poll()) != null) {
			if (TouchAction.BACK_BUTTON == event.type) {
				activity.runOnUiThread(new FinishRunner(this));
				// Stops draining once Back is seen, which leaves any later events in the queue.
				break;
			}

			// Converts the normalized 0..1 coordinates into menu world units before any hit
			// testing.
			event = renderer.toWorldEvent(event);
			// Every control is offered every event, and their return values are ignored.
			playButton.handleTouch(event);
			leaderboardButton.handleTouch(event);
			achievementsButton.handleTouch(event);
			backButton.handleTouch(event);
			signInToggle.handleTouch(event);
			fullscreenToggle.handleTouch(event);
			musicSlider.handleTouch(event);
			soundSlider.handleTouch(event);
			skinGroup.handleTouch(event);
		}
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onShow() {
		activity.trackScreen("MainMenuScreen");
		GL10 gl = owner.getGL();
		// Reapplies the current scale, which also moves Back to the corner for the present width.
		resize(getOwner().getScale());
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Sliders follow MOVE events.
		input.reset().setMoveEnabled(true);
		buttonGroup.reset();

		// Shows the settings as they are now; the sign-in wish may have changed since.
		signInToggle.setToggled(settings.signInWish);
		fullscreenToggle.setToggled(settings.fullscreen);
		musicSlider.setValue(settings.musicVolume);
		soundSlider.setValue(settings.soundVolume);
		// Reads the skin through getSkin, while onSelect writes the skin field directly.
		skinGroup.setSelectedIndex(settings.getSkin());
	}

	@Override
	public void dispose() {
	}
}
