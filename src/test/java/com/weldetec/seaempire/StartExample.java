/*
 * Launches the game under Robolectric, registering media before setup. It runs the device for up
 * to 20 s until the main menu shows, then prints the menu's class name. It then prints every text
 * found by a depth-first walk of its view tree, and tears the activity down.
 */
package com.weldetec.seaempire;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (README): launches the game on Robolectric, lets the splash end and prints
 * what the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		ActivityController<SeaEmpire> c = Robolectric.buildActivity(SeaEmpire.class);
		Device.registerMedia(c.get());
		SeaEmpire game = c.setup().get();
		View menu = Device.runUntil(game, LayoutMenuMain.class, 20000);
		System.out.println("The game shows: " + menu.getClass().getSimpleName());
		print(menu);
		c.pause().stop().destroy();
	}

	/**
	 * Only text views print, which includes buttons' labels; a text view's subtree is not walked
	 * further, and other leaf views print nothing.
	 */
	private static void print(View v) {
		if (v instanceof TextView) {
			System.out.println("  [" + ((TextView) v).getText() + "]");
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
