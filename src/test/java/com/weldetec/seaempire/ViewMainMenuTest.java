/*
 * Tests ViewMainMenu outside the activity. menu() subclasses it so that its objects include a
 * sound checkbox and a play button, configures it from view_start, gives it a renderer and draws
 * it once. cycles runs its action step, and logoBrightness renders one frame into a proxy GL10 to
 * read the first colour set. The tests check that the checkbox follows setSoundsEnabled, and that
 * the status moves from 1 to 7 as the view fades in, waits for a button and fades out.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.gameframeworkseaempire.GlObjectButton;
import com.weldetec.gameframeworkseaempire.GlObjectCheckBox;
import com.weldetec.gameframeworkseaempire.GlViewRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class ViewMainMenuTest extends Play {

	/**
	 * Held as fields so that the tests can check the same objects the overridden initGlObjects
	 * adds to the view; JUnit builds a new instance for each test.
	 */
	private final GlObjectCheckBox soundBox = new GlObjectCheckBox();
	private final GlObjectButton playButton = new GlObjectButton();

	/**
	 * A main menu as a caller would build it: the splash's logo (object 0) from view_start, and
	 * its own checkbox and button, on a 480x800 surface (240 pixels per unit, centre 240,400).
	 */
	private ViewMainMenu menu() {
		ViewMainMenu v = new ViewMainMenu(RuntimeEnvironment.getApplication()) {
			@Override
			public void initGlObjects() {
				soundBox.setButtonId(2);
				soundBox.setUsedBitmaps(new int[] {0, 0});
				soundBox.setDimensions2D(0.3f, 0.3f);
				// At 240 pixels per unit around centre y 400, posY -0.9 lies at 400 + 0.9 * 240 =
				// 616, the y the checkbox is touched at.
				soundBox.setPosY(-0.9f);
				playButton.setButtonId(1);
				playButton.setUsedBitmaps(new int[] {0});
				playButton.setDimensions2D(0.8f, 0.3f);
				// posY -0.5 lies at 400 + 0.5 * 240 = 520, where the play button is touched.
				playButton.setPosY(-0.5f);
				glObjects.add(soundBox);
				glObjects.add(playButton);
			}
		};
		v.setXmlIdConfig(R.xml.view_start);
		v.setRenderer(new GlViewRenderer());
		Device.draw(v);
		return v;
	}

	private static void cycles(ViewMainMenu v, int n) {
		for (int i = 0; i < n; i++) {
			v.doAllActions(0);
		}
	}

	/** The brightness the logo is drawn with: the red of the frame's first glColor4f. */
	private static float logoBrightness(ViewMainMenu v) {
		// Starts below zero so that only the first glColor4f call of the frame is recorded.
		float[] red = {-1};
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					if (method.getName().equals("glColor4f") && red[0] < 0) {
						red[0] = (Float) args[0];
					}
					// Methods returning boolean or int get false or 0, since a null from the
					// handler cannot be unboxed to those types.
					Class<?> t = method.getReturnType();
					return t == boolean.class ? Boolean.FALSE : t == int.class ? 0 : null;
				});
		v.getRenderer().onDrawFrame(gl);
		return red[0];
	}

	@Test
	public void itsCheckboxesMirrorTheSoundSetting() {
		ViewMainMenu v = menu();
		v.setSoundsEnabled(true);
		assertTrue(soundBox.isChecked());
		v.setSoundsEnabled(false);
		assertFalse(soundBox.isChecked());
	}

	@Test
	public void itFadesInAndAfterAButtonIsReleasedFadesOutThroughTheStatusCycle() {
		ViewMainMenu v = menu();
		v.setViewStatus(1);
		cycles(v, 10);
		assertEquals(0.4f, logoBrightness(v), 1e-6f);
		cycles(v, 15);
		assertEquals(2, v.getViewStatus());
		cycles(v, 1);
		assertEquals(3, v.getViewStatus());

		touch(v, 240, 616); // the checkbox toggles but does not end the menu
		cycles(v, 1);
		assertEquals(3, v.getViewStatus());
		// No test thread was stopped here, so Play's touch runs no loop pass; the move to status 4
		// comes from the release itself.
		touch(v, 240, 520);
		assertEquals(4, v.getViewStatus());
		// Eleven cycles after the release give status 5 with the logo at 0.6 on the way out;
		// fifteen more reach 6, and one more reaches 7.
		cycles(v, 11);
		assertEquals(5, v.getViewStatus());
		assertEquals(0.6f, logoBrightness(v), 1e-6f);
		cycles(v, 15);
		assertEquals(6, v.getViewStatus());
		cycles(v, 1);
		assertEquals(7, v.getViewStatus());
	}
}
