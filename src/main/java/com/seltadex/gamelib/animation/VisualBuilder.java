package com.seltadex.gamelib.animation;

/**
 * VisualBuilder is the base builder for AbstractVisual builders.
 */
public abstract class VisualBuilder {

	/**
	 * The builder returned by the fluent setters
	 */
	protected VisualBuilder self;
	
	/**
	 * The Visual object to be built
	 */
	protected AbstractVisual visual;

	public VisualBuilder translate(float x, float y) {
		visual.translate(x, y);
		// Returns self typed as VisualBuilder. Subclass-specific calls after this need the
		// subclass type.
		return self;
	}

	public VisualBuilder setColorPath(MotionTrack path) {
		visual.setColorPath(path);
		return self;
	}
	
	public VisualBuilder setPositionPath(Timeline path) {
		visual.setPositionPath(path);
		return self;
	}
	
	public VisualBuilder setScalePath(ScaleTimeline path) {
		visual.setScalePath(path);
		return self;
	}
	
	public VisualBuilder() {
		// createVisual2 and self run before subclass field initializers, so overrides must not
		// rely on subclass fields.
		visual = createVisual2();
		self = self();
	}

	/**
	 * Returns the builder instance returned by the fluent setters
	 */
	protected abstract VisualBuilder self();
	
	/**
	 * Creates the visual to be configured
	 */
	protected abstract AbstractVisual createVisual2();

	public AbstractVisual build() {
		// Resets so the visual starts at time 0. Every call returns the same instance.
		visual.reset();
		return visual;
	}

}
