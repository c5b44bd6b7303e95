/*
 * Plays the main menu on Robolectric as a player would. Each of the first three buttons must open
 * its screen, and back must return to the main menu. The fourth button and the menu's second child
 * must each start a view intent for a web page while the menu stays the current view. The fifth
 * button or the back key must finish the activity. Each test's activity is torn down afterwards.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.weldetec.gameframeworkseaempire.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuMainTest extends Play {

	@After
	public void stop() {
		controller.pause().stop().destroy();
	}

	@Test
	public void eachButtonLeadsToItsScreenOrPage() throws Exception {
		launch();
		LayoutMenuMain menu = mainMenu();
		Class<?>[] screens = {LayoutMenuSingleMaps.class, LayoutMenuRandomMaps.class, LayoutCampaign.class};
		// Buttons 0 to 2 match screens by index. After back, the menu is fetched again, because
		// the view now current may be a new instance and the next click must reach it.
		for (int i = 0; i < 3; i++) {
			button(menu, i).performClick();
			until(screens[i]);
			back();
			menu = until(LayoutMenuMain.class);
		}
		button(menu, 3).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=WeldeTec", opened());
		assertSame(menu, Device.currentView(game));
		controller.pause().resume(); // the store page covered the game, and the player comes back
		// The website link is the menu's second child, outside the button column that button reads
		// from.
		menu.getChildAt(1).performClick();
		assertEquals("https://www.weldetec.com", opened());
		assertSame(menu, Device.currentView(game));
		controller.pause().resume();
		button(menu, 4).performClick();
		waitFor(game::isFinishing);
	}

	@Test
	public void backKeyEndsTheGame() throws Exception {
		launch();
		mainMenu();
		back();
		waitFor(game::isFinishing);
	}
}
