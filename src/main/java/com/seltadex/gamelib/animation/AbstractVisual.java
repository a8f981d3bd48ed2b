package com.seltadex.gamelib.animation;

import com.seltadex.gamelib.Anchor;
import com.seltadex.gamelib.Color2;
import com.seltadex.gamelib.geometry.Scale2D;
import com.seltadex.gamelib.geometry.Vector2;
import java.util.Random;

/**
 * AbstractVisual is the base of a drawn screen element, with duration tracking and
 * position, color, scale and visibility paths.
 */
public abstract class AbstractVisual implements Visual {	
	/**
	 * Notified when the visual stops being active
	 */
	protected VisualParent parent;

	/**
	 * Time elapsed since the visual was reset or started
	 */
	protected float elapsed;
	
	/**
	 * Source of the time scale applied to the elapsed time
	 */
	protected FloatSource timeScaleSource;
	
	/**
	 * Current dt as given to #update
	 */
	protected float delta;

	/**
	 * The Visual set through #setParent
	 */
	protected Visual container;
	
	/**
	 * Raised to the longest path through the setters, and overwritten by start.
	 */
	private float duration;	

	/* When set, reset() starts the visual with a random duration */

	private Random random;
	
	/**
	 * reset picks a duration in [randomMin, randomMin + randomRange). A minimum of 1 and a range
	 * of 2 give [1, 3).
	 */
	private float randomRange;
	private float randomMin;
	
	// Position path (no extra movement if unset)
	private Timeline positionPath = null;

	// Color data (defaults to no color change if no path is set)
	private MotionTrack colorPath = null;

	private ScaleTimeline scalePath = null;

	private BooleanTrack visibilityPath = null;

	private final Vector2 translateBase = new Vector2();
	private final Vector2 translation = new Vector2();
	
	private final Color2 baseColor = Color2.of(1, 1, 1, 1);
	private final Color2 color = new Color2(baseColor);
	
	private final Scale2D baseScale = new Scale2D(1, 1);
	private final Scale2D scale = new Scale2D(baseScale);
	
	private boolean started = false;
	private boolean shown = true;

	protected AbstractVisual() {}

	/**
	 * Multiplies elapsed time before paths are sampled. It is read from timeScaleSource only at reset
	 * or start.
	 */
	float timeScale = 1;
	protected Anchor anchor = Anchor.CENTER_CENTER;
	
	/**
	 * Called when the visual stops being active
	 */
	protected void notifyParent() {
		if (parent != null) parent.onChange(this);
	}

	@Override
	public void reset() {
		if (random != null) {
			// start restarts every path with the new duration instead of only rewinding it.
			start(random.nextFloat() * randomRange + randomMin);
		} else {
			elapsed = 0;
			started = true;
			if (timeScaleSource != null) {
				timeScale = timeScaleSource.getValue();
			}
			// Paths rewind but keep their existing time scales.
			if (positionPath != null) positionPath.reset();
			if (colorPath != null) colorPath.rewind();
			if (scalePath != null) scalePath.reset();
			if (visibilityPath != null) visibilityPath.reset();
		}
	}

	/**
	 * Restarts the visual with the given duration, restarting all paths with it
	 * 
	 * @param duration The duration of the visual
	 */
	public void start(float duration) {
		elapsed = 0;
		started = true;
		this.duration = duration;

		if (timeScaleSource != null) timeScale = this.timeScaleSource.getValue();
		
		if (positionPath != null) positionPath.restart(duration);
		if (colorPath != null) colorPath.restart(duration);
		if (scalePath != null) scalePath.restart(duration);
		if (visibilityPath != null) visibilityPath.restart(duration);		
	}

	@Override
	public void update(float x, float y, float delta) {
		// Scaled time used to sample the paths
		float time = elapsed * timeScale;
		
		// started is cleared before notifying, so the parent is told once per start.
		if (started && !isActive(time, delta)) {
			started = false;
			notifyParent();
		}
		
		// Drawing continues after the visual stops while shown is true.
		if (started || shown) {
			if (visibilityPath == null || visibilityPath.getValueAt(time)) {
				
				// Rebuilt from the base each frame, so path colors never accumulate.
				color.set(baseColor);
				if (colorPath != null) color.multiply(colorPath.getColorAt(time));
				
				// Translation is the base plus the caller's offset plus the path sample.
				translation.set(translateBase).add(x, y);
				if (positionPath != null) translation.add(positionPath.sample(time));
				
				scale.set(baseScale);
				if (scalePath != null) scale.scale(scalePath.sample(time));
				
				// Stored before draw because ActorGroup and VisualPile pass delta on to their
				// children.
				this.delta = delta;
				draw(translation, scale, color);
			}
		}

		// Advanced after drawing, so the first frame after a reset samples time 0.
		elapsed += delta;
	}

	protected abstract void draw(Vector2 translation, Scale2D scale2d, Color2 color);
	
	/**
	 * The default activity test for the visual: is the scaled time within the visual's duration
	 * 
	 * @param gameTime The scaled elapsed time
	 * @param delta The time since the last update
	 * @return Whether or not the visual is still active
	 */
	protected boolean isActive(float gameTime, float delta) {
		// Inclusive: a time equal to the duration is still active.
		return gameTime <= duration;
	}

	public final void setColorPath(MotionTrack motionTrack) {
		// Each path can be set only once. A second call throws.
		if (colorPath != null) throw new Error("CPath is already set");
		colorPath = motionTrack;
		// The duration only grows to cover the path and is never lowered here.
		duration = Math.max(duration, motionTrack.getTotalLength());
	}
	
	@Override
	public void setParent(Visual parent) {
		// The argument goes into container. notifyParent reads the separate parent field.
		container = parent;
	}
	
	@Override
	public void setTimeScaleSource(FloatSource timeScaleSource) {
		this.timeScaleSource = timeScaleSource;
	}

	/**
	 * Sets the motion path for this visual; defaults to no motion if not set
	 * 
	 * @param motionPath
	 */
	public final void setPositionPath(Timeline motionPath) {
		if (this.positionPath != null) throw new Error("PPath is already set");
		this.positionPath = motionPath;
		duration = Math.max(duration, motionPath.getDuration());
	}
	
	public final void setScalePath(ScaleTimeline scalePath) {
		if (this.scalePath != null) throw new Error("SPath is already set");
		this.scalePath = scalePath;
		this.duration = Math.max(duration, scalePath.getDuration());
	}

	/**
	 * Sets the base translation of the visual
	 * @param x horizontal shift, in graphics coordinates
	 * @param y vertical shift, in graphics coordinates
	 */
	public final void translate(float x, float y) {
		// Sets the base and the current translation. The next update rebuilds translation from the
		// base.
		translation.set(translateBase.set(x, y));
	}
}
