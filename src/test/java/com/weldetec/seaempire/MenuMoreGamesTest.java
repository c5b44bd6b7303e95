/*
 * Sets the stored start count so that the launch shows the more-games screen after the splash. It
 * checks that the close control sits inside the pergamen layout's padding once laid out. It then
 * clicks four banners; each must start a view intent for an app details page ending in its entry
 * of apps, with the screen staying current. Closing leads to the main menu.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.weldetec.gameframeworkseaempire.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuMoreGamesTest extends Play {

	@Test
	public void eachBannerOpensItsStorePageAndCloseReturnsToTheMainMenu() throws Exception {
		// MenuStartBookkeepingTest shows that a launch from 2 counts the third start, and that
		// start is the one followed by the more-games screen.
		prefs().edit().putInt("gameStartCount", 2).commit();
		launch();
		skipSplash();
		LayoutMoreGames more = until(LayoutMoreGames.class);
		LinearLayout pergamen = (LinearLayout) more.getChildAt(0);
		View close = pergamen.getChildAt(3);
		// The bounds below mean nothing before layout, so the test waits until the close control
		// has a height.
		waitFor(() -> close.getHeight() > 0);
		assertTrue(close.getTop() >= pergamen.getPaddingTop() && close.getBottom() <= pergamen.getHeight() - pergamen.getPaddingBottom());
		LinearLayout banners = (LinearLayout) ((ScrollView) pergamen.getChildAt(2)).getChildAt(0);
		String[] apps = {"rz", "seaempire3", "sc", "sewl"};
		for (int i = 0; i < 4; i++) {
			banners.getChildAt(i).performClick();
			assertEquals("https://play.google.com/store/apps/details?id=com.weldetec." + apps[i], opened());
			assertSame(more, Device.currentView(game));
			controller.pause().resume(); // back from the store
		}
		close.performClick();
		until(LayoutMenuMain.class);
		controller.pause().stop().destroy();
	}
}
