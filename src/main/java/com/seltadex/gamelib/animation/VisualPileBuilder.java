/*
 * Fluent builder for a VisualPile: the base constructor creates the pile, add forwards visuals to
 * addAll, and build resets the pile, making it active.
 */
package com.seltadex.gamelib.animation;

public final class VisualPileBuilder extends VisualBuilder {

	public VisualPileBuilder add(Visual... visuals) {
		((VisualPile)visual).addAll(visuals);
		return self3();
	}
	
	protected VisualPile createVisual() {
		return new VisualPile();
	}

	@Override
	protected VisualPileBuilder self() {
		return self3();
	}
	
	protected VisualPileBuilder self3() {
		return this;
	}

	@Override
	protected AbstractVisual createVisual2() {
		return createVisual();
	}

};
