/*
 * ScoreScreen is the screen shown after a run. It replays the recorded flight trail scaled to fit
 * the view, reveals its points and event markers as time passes, and animates the score and
 * best-score text. It also draws lines for other leaderboard players at the height their score
 * maps to, then fades the trail and cycles through any unlocked achievements. update advances the
 * shared elapsed clock and handles input; render reads that clock and alpha to decide what to
 * draw. onShow sets the GL state, the horizontal scale and the fonts, then calls reset, which the
 * replay button also uses to restart the timeline.
 */
package com.seltadex.games.jetchicken;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.seltadex.gamelib.Anchor;
import com.seltadex.gamelib.Color2;
import com.seltadex.gamelib.GLText;
import com.seltadex.gamelib.GLTextBuilder;
import com.seltadex.gamelib.GameFragment;
import com.seltadex.gamelib.PlayerAvatar;
import com.seltadex.gamelib.LineBatch;
import com.seltadex.gamelib.FlatQuadBatch;
import com.seltadex.gamelib.TouchEvent;
import com.seltadex.gamelib.SpriteBatch;
import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.TouchInput;
import com.seltadex.gamelib.controls.PushButton;
import com.seltadex.gamelib.controls.PushButtonListener;
import com.seltadex.gamelib.animation.ActorGroup;
import com.seltadex.gamelib.animation.ColorTweenBuilder;
import com.seltadex.gamelib.animation.GroupBuilder;
import com.seltadex.gamelib.animation.HoldKeyframeBuilder;
import com.seltadex.gamelib.animation.InterpolatedKeyframeBuilder;
import com.seltadex.gamelib.animation.MotionTrackBuilder;
import com.seltadex.gamelib.animation.ScaleTimelineBuilder;
import com.seltadex.gamelib.animation.SingleTweenBuilder;
import com.seltadex.gamelib.animation.TextBuilder;
import com.seltadex.gamelib.animation.TextMeshBuilder;
import com.seltadex.gamelib.animation.TimelineBuilder;
import com.seltadex.gamelib.animation.VectorTweenBuilder;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

final class ScoreScreen extends com.seltadex.gamelib.Screen implements PushButtonListener {
	//shared
	final TouchInput input = TouchInput.getInstance();
	final Settings settings = Settings.getInstance();
	final Achievements achievements = Achievements.getInstance();
	JetChickenA activity;

	//trail
	private final FlightRecord flightRecord =
			FlightRecord.getInstance();
	/**
	 * The trail fields are read once when the screen object is built; reset does not refresh them.
	 */
	private final ArrayList trail = flightRecord.getTrail();
	private final int trailCount = trail.size();
	private final float maxHeight = flightRecord.getMaxHeight();
	/**
	 * Maps the run's maximum height to 8 units. A max height of 16 gives 0.5; a run that never
	 * left the ground keeps 8.
	 */
	private final float yScale = maxHeight > 0f ? 8f / maxHeight : 8f;
	private final float originX = flightRecord.getCenterX();
	private final float trailLength =
			flightRecord.getLength();
	/**
	 * Trails longer than 7 are compressed, and the reveal in render speeds up to match: a length
	 * of 14 gives 0.5, so at elapsed 2 every point with time below 4 is shown.
	 */
	private final float lengthScale = trailLength > 7f ? 7f / trailLength : 1f;
	/**
	 * xScale stays 0 until onShow sets it.
	 */
	private float xScale;
	private final LineBatch lineBatch;
	private final FlatQuadBatch quadBatch;
	private final SpriteBatch spriteBatch;

	//ui
	final SpriteBatcher labelBatch = new SpriteBatcher(17);
	final SpriteBatch iconBatch = new SpriteBatch(17);
	final SpriteBatch textBatch = new SpriteBatch(42);
	private final PushButton backButton;
	private final PushButton replayButton;
	private final ActorGroup buttonGroup;

	//scores
	final ArrayList players =
			LeaderboardPlayers.getInstance().getPlayers();
	private final ActorGroup scoreGroup;
	private final ActorGroup recordGroup;
	private final TextMeshBuilder medalLabel;
	private final TextMeshBuilder achievementLabel;
	private final ActorGroup medalAnimation;
	private float elapsed;
	boolean showing = true;
	/**
	 * -1 means no achievement is on display.
	 */
	int currentStep = -1;
	private final GLText scoreFont;
	private final GLText achievementFont;
	final ScrollingLayer badge;
	private float alpha = 1f;
	/**
	 * steps may be null; hasSteps guards every use.
	 */
	private final Achievement[] steps;
	boolean hasSteps;

	final float baseY;

	public ScoreScreen(GameFragment owner) {
		super(owner);
		this.activity = (JetChickenA) owner.getActivity();

		achievementFont = new GLTextBuilder(activity, "fonts/calibri.ttf")
				.withSize(64f)
				.withStrings(new int[] { R.string.new_achievements})
				.withAscii()
				.build();

		scoreFont = new GLTextBuilder(activity, "fonts/calibri_bold.ttf")
				.withAlphaOnly(false)
				.withSize(128f)
				.withColors(GameAssets.colorOutline, GameAssets.colorLight)
				.withStrokeWidth(3f)
				.withShadow(1.0f, 2f, 2f, Color2.fromFloats(0f, 0f, 0f, 0.5f))
				.withDigits()
				.withChars(new char[]{ ' ' })
				.withStrings(
						R.string.score,
						R.string.new_record,
						R.string.best_score
				).build();

		badge = new ScrollingLayer(this, 1.0f, GameAssets.cloudBackTexture);
		steps = achievements.getUnlocked();

		int currentScore = settings.progress.getValue();
		int highScore = settings.topScores.getValue();
		// The score's height uses the same mapping as the leaderboard lines, score × 0.6 × yScale:
		// a score of 20 with a max height of 16 gives 20 × 0.6 × 0.5 = 6.
		baseY = yScale * currentScore * 0.6f;

		lineBatch = new LineBatch(17);
		// The trail draws one quad per segment, which is trailCount - 1, so the batch always has
		// spare room.
		quadBatch = new FlatQuadBatch(trailCount + 10);
		spriteBatch = new SpriteBatch(flightRecord.getMarkerCount() + 10);

		backButton = new PushButton(textBatch, 1, 0f, 0f, 1f, GameAssets.closeButtonSprite, GameAssets.closeButtonSprite);
		backButton.addListener(this);
		replayButton = new PushButton(textBatch, 2, 0f, 0f, 1f, GameAssets.replayButtonSprite, GameAssets.replayButtonSprite);
		replayButton.addListener(this);
		buttonGroup = GameAssets.createFadeOutSequence(backButton, replayButton);

		// The achievement carousel only runs when the activity reports no connection and unlocked
		// achievements exist. In that case the score and record text slide to different heights to
		// leave room for it.
		hasSteps = !((JetChickenA) getOwner().activity).isConnected() && steps != null;
		float ySrc = hasSteps ? -2.5f : -3.5f;
		float yDst = hasSteps ? 5.5f : 4.5f;

		// The score text fades in over 0.3 s and bounces in scale over 0.7 s, then holds for 6.3
		// s. Its position holds for 7 s, so both timelines reach the 7 s mark together (0.7 + 6.3
		// = 7). After that, the text shrinks and slides by ySrc over 3 s.
		scoreGroup = new GroupBuilder()
				.translate(0f, 10f)
				.add(new TextBuilder(scoreFont, textBatch)
						.setSize(0.8f)
						.setAlignment(Anchor.CENTER_TOP)
						.getBuilder()
						.appendStringId(R.string.score)
						.appendChar(' ')
						.appendPlainNumber(currentScore)
				)
				.add(
						new MotionTrackBuilder()
								.addSegment(new ColorTweenBuilder()
										.setDuration(0.3f)
										.setStartAlpha(0.0f)
										.setInterpolator(new DecelerateInterpolator(2.0f))
										.build()
								)
								.build()
				)
				.add(
						new ScaleTimelineBuilder()
								.add(new VectorTweenBuilder()
										.setDuration(0.7f)
										.setInterpolator(new BounceInterpolator())
										.setStartValue(1f, 0.5f)
										.build()
								)
								.add(new SingleTweenBuilder()
										.setRelative(true)
										.setDuration(6.3f)
										.build()
								)
								.add(new VectorTweenBuilder()
										.setDuration(1.5f)
										.setInterpolator(new AccelerateDecelerateInterpolator())
										.setEndScale(0.3f)
										.build()
								)
								.add(new VectorTweenBuilder()
										.setDuration(1.5f)
										.setInterpolator(new AccelerateDecelerateInterpolator())
										.setRelative(true)
										.setEndScale(1.3f)
										.build()
								)
								.build()
				)
				.add(
						new TimelineBuilder()
								.addKeyframe(new HoldKeyframeBuilder()
										.setValue(0.0f, -0.5f)
										.setDuration(7f)
										.build()
								)
								.addKeyframe(new InterpolatedKeyframeBuilder()
										.setDuration(3f)
										.setRelative(true)
										.setEnd(0f, ySrc)
										.setInterpolator(new AccelerateDecelerateInterpolator())
										.build()
								)
								.build()
				)
				.build();

		TextMeshBuilder recordText = new TextBuilder(scoreFont, textBatch)
				.setSize(0.8f)
				.setAlignment(Anchor.CENTER_TOP)
				.getBuilder()
				.setAlignment(Anchor.CENTER_TOP);

		// The new-record text only shows for a positive score equal to the best; with a score of 0
		// and a best of 0 it shows the best score 0 instead.
		if (currentScore == highScore && highScore > 0) {
			recordText.appendStringId(R.string.new_record);
		}
		else {
			recordText.appendStringId(R.string.best_score).appendChar(' ').appendPlainNumber(highScore);
		}

		// The record text holds for 7 s like the score text, then shrinks and moves by yDst over
		// the same 3 s.
		recordGroup = new GroupBuilder()
				.add(recordText)
				.add(
						new ScaleTimelineBuilder()
								.add(new SingleTweenBuilder()
										.setDuration(7f)
										.build()
								)
								.add(new VectorTweenBuilder()
										.setDuration(1.5f)
										.setInterpolator(new AccelerateDecelerateInterpolator())
										.setEndScale(0.3f)
										.build()
								)
								.add(new VectorTweenBuilder()
										.setDuration(1.5f)
										.setInterpolator(new AccelerateDecelerateInterpolator())
										.setRelative(true)
										.setEndScale(1.3f)
										.build()
								)
								.build()
				)
				.add(new TimelineBuilder()
						.addKeyframe(new HoldKeyframeBuilder().setDuration(7.0f).build())
						.addKeyframe(new InterpolatedKeyframeBuilder()
								.setDuration(3f)
								.setRelative(true)
								.setEnd(0f, yDst)
								.setInterpolator(new AccelerateDecelerateInterpolator())
								.build()
						)
						.build())
				.build();

		medalLabel = new TextBuilder(achievementFont, textBatch)
				.setTint(GameAssets.colorTint)
				.setSize(0.5f)
				.getBuilder();

		achievementLabel = new TextBuilder(achievementFont, textBatch)
				.setTint(GameAssets.colorTint)
				.setSize(0.6f)
				.getBuilder()
				.appendStringId(R.string.new_achievements);

		medalAnimation = GameAssets.createFadeInSequence(medalLabel);
	}

	private void reset() {
		// A run whose max height is below 1 starts the clock at 8, skipping the reveal and going
		// straight to the fade that begins at 8.5.
		elapsed = maxHeight < 1f ? 8f : 0;
		// alpha must be restored because update lowers it during the fade.
		alpha = 1f;
		showing = true;
		currentStep = -1;

		scoreGroup.reset();
		recordGroup.reset();
		buttonGroup.reset();
	}

	@Override
	public void resize(float delta) {
		setScale(10f * delta, 10f);
	}

	@Override
	public void render(float delta, GL10 gl10) {
		super.render(delta, gl10);
		badge.draw(gl10);

		float right = renderer.getRight();
		float top = renderer.getTop();
		float bottom = renderer.getBottom();
		float left = renderer.getLeft();

		textBatch.setTexture(scoreFont.texture);
		scoreGroup.update(0.0f, 0.0f, delta);
		recordGroup.update(0.0f, 0.0f, delta);
		textBatch.drawCurrent();

		// currentStep leaves -1 only after update has picked an achievement.
		if (currentStep > -1) {
			textBatch.setTexture(achievementFont.texture);
			achievementLabel.drawAt(0f, bottom + 3.2f);
			medalAnimation.update(0f, bottom + 2.3f, delta);
			textBatch.drawCurrent();
		}

		TrailPoint prev;
		TrailPoint next;
		boolean headPending = true;
		float nextY;
		float nextX;
		float prevY;
		float prevX;
		spriteBatch.setTexture(GameAssets.gameTexture).setAlpha(alpha);
		lineBatch.reset().setAlpha(alpha);
		quadBatch.reset().setAlpha(alpha);

		// At least two points are needed to form a segment.
		if (trailCount > 1) {
			prev = (TrailPoint) trail.get(0);
			prevX = xScale * (prev.x - originX);
			prevY = yScale * prev.y;

			for (int i = 1; i < trailCount; ++i) {
				next = (TrailPoint) trail.get(i);
				nextX = xScale * (next.x - originX);
				nextY = yScale * next.y;

				// points are revealed over time as the replay advances
				boolean showMarker = next.time < elapsed / lengthScale;

				if (showMarker) {
					switch(next.type) {
						case PROJECTILE:
							spriteBatch.addCenteredScaled(nextX, nextY, 0.3f, GameAssets.projectileIcon);
							break;
						case BOMB:
							spriteBatch.addCenteredScaled(nextX, nextY, 0.3f, GameAssets.bombSprite);
							break;
						case MEDKIT:
							spriteBatch.addCenteredScaled(nextX, nextY, 0.3f, GameAssets.medkitIcon);
							break;
						case GAMOVER:
							spriteBatch.addCenteredScaled(nextX, nextY + 0.2f, 0.5f, GameAssets.chuteSprite);
							break;
						case UFO:
							spriteBatch.addCenteredScaled(nextX, nextY, 0.3f, GameAssets.ufoSprite);
							break;
						case COLLISION:
							spriteBatch.addCenteredScaled(nextX, nextY, 0.3f, GameAssets.collisionIcon);
							break;
					}
				}
				else if (headPending) {
					headPending = false;
					spriteBatch.addCenteredScaled(prevX, prevY,
							0.3f, GameAssets.flyingBodySprite);
				}

				// Each segment is a vertical-edged quad 0.04 wide, colored by whether its end
				// point has been revealed.
				quadBatch.setColor(showMarker ? GameAssets.trailShownColor : GameAssets.trailHiddenColor)
						.setAlpha(alpha)
						.addQuad(
								prevX - 0.02f, prevY,
								prevX + 0.02f, prevY,
								nextX + 0.02f, nextY,
								nextX - 0.02f, nextY
						);

				prevX = nextX;
				prevY = nextY;
			}

			// line at the height of this run's score
			lineBatch.setColor(GameAssets.colorBlack)
					.setAlpha(alpha)
					.addLine(  left,
							baseY,
							right, baseY
					);
		}

		// Leaderboard lines are drawn only until elapsed passes 10, when update clears showing.
		if (showing) {
			int max = players.size();

			if (max > 0) {
				labelBatch.reset();
				iconBatch.reset();

				for (int i = 0; i < max; i++) {
					PlayerAvatar marker =
							(PlayerAvatar) players.get(i);

					if (!marker.isLocal) {
						// Other players map to the same scale as baseY: score × 0.6 × yScale.
						final float y = marker.score * 0.6f;
						final float yD = yScale * y;

						//only draw visible markers
						if (yD > bottom - 1f && yD < top + 1f) {
							lineBatch.setColor(GameAssets.colorShadow).addLine(left, yD, right, yD);

							if (marker.nameRegion != null) {
								labelBatch.addAtScaled(
										right - 0.3f - 0.05f,
										yD + 0.05f,
										0.3f,
										marker.nameRegion
								);
							}

							if (marker.region != null) {
								iconBatch.setColor(
										marker.isLocal ? GameAssets.colorBlack : GameAssets.colorShadow
								).addAtScaled(
										left + 0.05f,
										yD,
										0.35f,
										marker.region
								);
							}
						}
					}
				}

				labelBatch.drawWithTexture(GameAssets.playerNameTexture, gl10);
				iconBatch.drawTexture(GameAssets.playerIconTexture);
			}
		}

		// Quads, lines and sprites are drawn in that order, with the buttons last, after the trail
		// and markers.
		quadBatch.draw(gl10);
		lineBatch.draw(gl10);
		spriteBatch.drawCurrent();

		textBatch.setTexture(GameAssets.gameTexture);
		buttonGroup.update(0f, 0f, delta);
		textBatch.drawCurrent();
	}

	@Override
	public void onPress(PushButton pushButton) {
		// The layer ids match the ones given to the buttons in the constructor: 1 is back, 2 is
		// replay.
		switch (pushButton.getLayer()) {
			case 1:
				this.activity.showInterstitial();
				this.activity.sendEvent(new com.google.android.gms.a.g()
						.a("Button").b("BtnX").a());
				this.owner.setScreen(new MainMenuScreen(this.owner));
				break;
			case 2:
				this.activity.sendEvent(new com.google.android.gms.a.g()
						.a("Button").b("BtnReplay").a());
				// Replay restarts the text and trail animation without leaving the screen.
				reset();
				break;
		}
	}

	@Override
	public void update(float v) {
		this.elapsed += v;

		TouchEvent event;

		// Every queued event is drained each frame. A back press switches screens but the loop
		// still keeps draining.
		do {
			event = input.poll();

			if (event == null) break;

			switch (event.type) {
				case BACK_BUTTON:
					this.activity.showInterstitial();
					this.owner.setScreen(new MainMenuScreen(this.owner));
					break;
				default:
					// Touches are turned into world coordinates before the buttons test them.
					event = renderer.toWorldEvent(event);
					this.backButton.handleTouch(event);
					this.replayButton.handleTouch(event);
					break;
			}
		} while(true);

		this.badge.update(v);

		// fade out the markers, then cycle through the unlocked achievements
		if (elapsed > 8.5 && elapsed < 10.5)
			alpha -= v / 2f;

		if (elapsed > 10f)
			showing = false;

		if (elapsed > 10f && hasSteps) {
			// The int cast truncates toward zero, so step 0 covers elapsed 10 to 13 (at 10.2, -0.8
			// / 2 = -0.4 becomes 0). After that, each step lasts 2 s and wraps around the
			// achievement list.
			int newStep = (int) ((elapsed - 11f) / 2f)
					% steps.length;

			if (currentStep != newStep) {
				currentStep = newStep;
				// The label text and its fade-in only restart when the step changes, not every
				// frame.
				medalLabel.setText(activity.getString(steps[newStep].title));
				medalAnimation.reset();
			}
		}
	}

	@Override
	public void onPause() {
		achievementFont.release();
		scoreFont.release();
	}

	@Override
	public void onShow() {
		activity.trackScreen("GameOverScreen");
		GL10 gl = owner.getGL();
		setScale(getOwner().getScale() * 10f, 10f);
		// Alpha blending lets the batches' alpha values fade the trail and markers.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		input.setMoveEnabled(false).setTrackAllPointers(false);
		renderer.setPosition(0f, 5f);
		reset();

		float duration = flightRecord.getDuration();
		// Guards against dividing by a near-zero duration. With aspect 1.5 and duration 30, xScale
		// is 0.35.
		float safeDuration = duration < 0.01 ? 1f : duration;
		// xScale fits the whole run duration into the same 7 units used for the trail length.
		xScale = 7f * getOwner().getScale() / safeDuration;

		if (hasSteps) {
			// The achievement font is only uploaded when hasSteps is set, which is also the only
			// case where render draws it, since currentStep leaves -1 only then.
			achievementFont.upload(getOwner().getGL());
		}
		scoreFont.upload(getOwner().getGL());

		float right = renderer.getRight();
		float bottom = renderer.getBottom();
		float left = renderer.getLeft();
		// The buttons are placed after the scale and renderer position are set, so the view edges
		// are current.
		backButton.setPosition(left + 0.8f, bottom + 0.8f);
		replayButton.setPosition(right - 0.8f, bottom + 0.8f);
	}

	@Override
	public void dispose() {
		achievementFont.release();
		scoreFont.release();
	}
}
