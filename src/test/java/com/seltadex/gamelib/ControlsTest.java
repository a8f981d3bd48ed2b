/*
 * Feeds hand-made TouchEvents to push, toggle and radio buttons and to a slider, which all share
 * one SpriteBatch. heard records what their listeners report, and the batch's texture coordinates
 * show which region each draw used. Each test gets new fields, so quad indexes count from that
 * test's own first draw.
 */
package com.seltadex.gamelib;

import com.seltadex.gamelib.controls.PushButton;
import com.seltadex.gamelib.controls.RadioGroup;
import com.seltadex.gamelib.controls.Slider;
import com.seltadex.gamelib.controls.SliderListener;
import com.seltadex.gamelib.controls.ToggleButton;
import com.seltadex.gamelib.geometry.Scale2D;
import com.seltadex.gamelib.geometry.Vector2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.seltadex.gamelib.CapturingGL.floats;
import static org.junit.Assert.*;

/** Controls answer touches and tell their listeners. */
public class ControlsTest {
	private final TextureRegion off = new TextureRegion(64, 64, 0, 0, 32, 32);
	private final TextureRegion on = new TextureRegion(64, 64, 32, 0, 32, 32);
	private final SpriteBatch batch = new SpriteBatch(8);
	private final List<Object> heard = new ArrayList<Object>();

	private static TouchEvent at(TouchAction type, float x, float y) {
		TouchEvent event = new TouchEvent();
		event.set(x, y, 1, type, 0, 0);
		return event;
	}

	/** The u1 of each quad drawn so far: 0 for off, 0.5 for on. */
	private float u(int quad) {
		// Each quad has 8 texture floats, so quad n starts at index 8n.
		return floats(batch.texCoordBuffer, 8 * quad, 1)[0];
	}

	@Test
	public void pushButtonPressesOnDownAndUpInsideWhereItIsDrawn() {
		PushButton button = new PushButton(batch, 1, 5, 5, 2, off, on).addListener(heard::add);
		assertTrue(button.handleTouch(at(TouchAction.DOWN, 5, 5)));
		button.draw();
		// The button is 2 wide around (5, 5), so (5.9, 4.1) is still inside; it fires on this UP.
		assertTrue(button.handleTouch(at(TouchAction.UP, 5.9f, 4.1f)));
		button.draw();
		assertEquals(Arrays.asList(button), heard);
		// Drawn while pressed it shows the on region; drawn after release it shows the off one.
		assertEquals(0.5f, u(0), 0);
		assertEquals(0, u(1), 0);

		// Drawn by its group 10 to the right, it answers there.
		button.draw(new Vector2(10, 0), new Scale2D(1, 1), Color2.of(1, 1, 1, 1), 0);
		// After the offset draw, the old spot no longer answers.
		assertFalse(button.handleTouch(at(TouchAction.DOWN, 5, 5)));
		button.handleTouch(at(TouchAction.DOWN, 15, 5));
		button.handleTouch(at(TouchAction.UP, 15, 5));
		assertEquals(2, heard.size());
	}

	@Test
	public void pushButtonReleasedOutsideOrPressedOutsideDoesNotPress() {
		PushButton button = new PushButton(batch, 1, 5, 5, 2, off, on).addListener(heard::add);
		button.handleTouch(at(TouchAction.DOWN, 5, 5));
		// A release at x 7 is past the right edge at 6, so nothing fires.
		assertFalse(button.handleTouch(at(TouchAction.UP, 7, 5)));
		button.handleTouch(at(TouchAction.UP, 5, 5));
		// A press at x 3 starts outside, so the release inside that follows fires nothing.
		button.handleTouch(at(TouchAction.DOWN, 3, 5));
		button.handleTouch(at(TouchAction.UP, 5, 5));
		assertFalse(button.handleTouch(null));
		assertTrue(heard.isEmpty());
	}

	@Test
	public void pushButtonDisabledIgnoresTouchesAndShowsItsDisabledLookUntilEnabled() {
		TextureRegion grey = new TextureRegion(64, 64, 16, 0, 32, 32);
		PushButton button = new PushButton(batch, 1, 5, 5, 2, off, on, grey).addListener(heard::add);
		button.setEnabled(false);
		button.handleTouch(at(TouchAction.DOWN, 5, 5));
		// While the button is disabled, the press and release do nothing.
		assertFalse(button.handleTouch(at(TouchAction.UP, 5, 5)));
		button.draw();
		button.setEnabled(true);
		button.handleTouch(at(TouchAction.DOWN, 5, 5));
		assertTrue(button.handleTouch(at(TouchAction.UP, 5, 5)));
		button.draw();
		assertEquals(Arrays.asList(button), heard);
		// The disabled region starts at x 16 of 64: u 0.25.
		assertEquals(0.25f, u(0), 0);
		assertEquals(0, u(1), 0);
	}

	@Test
	public void toggleRadioAndSliderTellTheirListeners() {
		ToggleButton toggle = new ToggleButton(batch, 1, 0, 0, 2, off, on);
		toggle.addListener((button, toggled) -> heard.add(toggled));
		// The toggle does nothing on DOWN and flips on each UP inside it, even with no DOWN first.
		assertFalse(toggle.handleTouch(at(TouchAction.DOWN, 0, 0)));
		assertTrue(toggle.handleTouch(at(TouchAction.UP, 0.5f, 0.5f)));
		toggle.draw();
		assertFalse(toggle.handleTouch(at(TouchAction.UP, 3, 0)));
		toggle.handleTouch(at(TouchAction.UP, 0, 0));
		assertEquals(Arrays.asList(true, false), heard);
		assertEquals(0.5f, u(0), 0);

		heard.clear();
		RadioGroup radio = new RadioGroup(batch, 2, off, on);
		radio.addOption(1, 0, 0, 1);
		radio.addOption(2, 2, 0, 1);
		radio.addListener((group, index) -> heard.add(index));
		// The radio selects on DOWN: x 2.2 falls in the option centred at 2, which is reported as
		// 2.
		assertTrue(radio.handleTouch(at(TouchAction.DOWN, 2.2f, 0)));
		assertFalse(radio.handleTouch(at(TouchAction.UP, 0, 0)));
		assertFalse(radio.handleTouch(at(TouchAction.DOWN, 5, 0)));
		radio.draw();
		assertEquals(Arrays.asList(2), heard);
		// Quad 0 is the toggle; quads 1 and 2 are the options, with the second now on.
		assertEquals(0, u(1), 0);
		assertEquals(0.5f, u(2), 0);

		heard.clear();
		// A 64x16 track 1 high is 4 wide: x 0..4 around (2, 0.5).
		Slider slider = new Slider(batch, 3, 2, 0.5f, 1, new TextureRegion(64, 64, 0, 0, 64, 16), on);
		slider.addListener(new SliderListener() {
			public void onRelease(int id, float value) { heard.add("release " + id + " " + value); }
			public void onDrag(int id, float value) { heard.add("drag " + id + " " + value); }
		});
		// A move without a prior press is ignored.
		assertFalse(slider.handleTouch(at(TouchAction.MOVE, 1, 0.5f)));
		assertTrue(slider.handleTouch(at(TouchAction.DOWN, 1, 0.5f)));
		// The value is x over the 4-wide track, so x 3 gives 0.75 even with y far off the track. x
		// 9 is clamped to 1.0, and the press itself reports nothing.
		slider.handleTouch(at(TouchAction.MOVE, 3, 7));
		slider.handleTouch(at(TouchAction.MOVE, 9, 7));
		assertFalse(slider.handleTouch(at(TouchAction.UP, 9, 7)));
		assertEquals(Arrays.asList("drag 3 0.75", "drag 3 1.0", "release 3 1.0"), heard);
		batch.reset();
		slider.draw();
		float[] knob = floats(batch.vertexBuffer, 8, 8);
		// Quad 1 is the knob, centred at x 4, the track's right end for value 1.
		assertEquals(4, (knob[0] + knob[2]) / 2, 1e-6f);
	}
}
