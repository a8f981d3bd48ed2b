/*
 * Fluent builder for an ActorGroup: the base constructor creates the group via createVisual2, each
 * add overload forwards either drawables to the group or a path to the matching base setter, and
 * build resets and returns the group. Each path setter throws if that path was already set.
 */
package com.seltadex.gamelib.animation;

public final class GroupBuilder extends VisualBuilder {

	protected ActorGroup createVisual() {
		return new ActorGroup();
	}

	public GroupBuilder add(Drawable2 drawable) {
		((ActorGroup)visual).addChild(drawable);
		return self2();
	}

	public GroupBuilder add(Drawable2... drawables) {
		((ActorGroup)visual).addChildren(drawables);
		return self2();
	}

	public GroupBuilder add(Timeline path) {
		setPositionPath(path);
		return self2();
	}

	public GroupBuilder add(ScaleTimeline path) {
		setScalePath(path);
		return self2();
	}

	public GroupBuilder add(MotionTrack path) {
		setColorPath(path);
		return self2();
	}

	@Override
	public GroupBuilder translate(float x, float y) {
		super.translate(x, y);
		return self2();
	}

	@Override
	public ActorGroup build() {
		return (ActorGroup) super.build();
	}

	@Override
	protected GroupBuilder self() {
		return self2();
	}
	
	protected GroupBuilder self2() {
		return this;
	}

	@Override
	protected AbstractVisual createVisual2() {
		return createVisual();
	}
};
