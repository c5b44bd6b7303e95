/*
 * Draws the splash and idles the UI thread until the main menu shows or 20 s pass, recording the
 * splash's status as it changes. It checks that statuses 1, 3, 5 and 7 appeared in that order. It
 * then checks that the menu's column holds five buttons whose texts come from the listed string
 * resources.
 */
package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.weldetec.gameframeworkseaempire.Device;
import com.weldetec.gameframeworkseaempire.GlViewFadingClickable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Play {

	@Test
	public void splashRunsItsCycleThenTheMainMenuShowsItsFiveButtons() throws Exception {
		launch();
		GlViewFadingClickable splash = (GlViewFadingClickable) Device.currentView(game);
		List<Integer> seen = new ArrayList<Integer>();
		long end = System.currentTimeMillis() + 20000;
		while (!(Device.currentView(game) instanceof LayoutMenuMain) && System.currentTimeMillis() < end) {
			int s = splash.getViewStatus();
			// A status is added only when it differs from the last one recorded, so seen holds the
			// sequence of changes; indexOf below finds each status's first appearance.
			if (seen.isEmpty() || seen.get(seen.size() - 1) != s) {
				seen.add(s);
			}
			Device.draw(splash);
			ShadowLooper.idleMainLooper();
			Thread.sleep(5);
		}
		// A missing status gives -1 and breaks the chain: if 7 never showed, indexOf(5) < -1
		// fails. Together with indexOf(1) >= 0, all four statuses must be present.
		assertTrue(seen.toString(), seen.indexOf(1) < seen.indexOf(3) && seen.indexOf(3) < seen.indexOf(5) && seen.indexOf(5) < seen.indexOf(7) && seen.indexOf(1) >= 0);
		View menu = Device.currentView(game);
		assertTrue(menu instanceof LayoutMenuMain);
		LinearLayout buttons = (LinearLayout) ((LayoutMenuMain) menu).getChildAt(0);
		String[] texts = {"main_menu_play_map", "main_menu_random_map", "main_menu_play_campaign", "main_menu_more_games", "main_menu_exit"};
		assertEquals(5, buttons.getChildCount());
		for (int i = 0; i < 5; i++) {
			int id = game.getResources().getIdentifier(texts[i], "string", game.getPackageName());
			assertEquals(game.getString(id), ((Button) buttons.getChildAt(i)).getText().toString());
		}
		controller.pause().stop().destroy();
	}
}
