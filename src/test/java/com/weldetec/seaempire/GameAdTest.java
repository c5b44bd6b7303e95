package com.weldetec.seaempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/**
 * Job 8, the ad area and the banner tip. The ad is the stand-in of stubs/, whose every request
 * fails. The test plays the control loop itself (step).
 */
@RunWith(RobolectricTestRunner.class)
public class GameAdTest extends Play {

	/** A clicked ad stops ads for the rest of the process, which here holds every later test. */
	@After
	public void allowAdsAgain() throws Exception {
		Field f = SeaEmpire.class.getDeclaredField("clickedAd");
		f.setAccessible(true);
		f.set(null, false);
	}

	@Test
	public void theFailedAdLeavesTheOwnBannerWhoseClickOpensItsUrlAndNoAdIsTriedAgain() throws Exception {
		launchStepped();
		openMap(3, 0);
		assertEquals(1, l.adView.getChildCount());
		Button banner = (Button) l.adView.getChildAt(0);
		assertEquals(R.drawable.banner_rz, shadowOf(banner.getBackground()).getCreatedFromResId());
		banner.performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.weldetec.seaempire3", opened());
		assertEquals(0, l.adView.getChildCount());
		openMap(3, 0);
		assertEquals(0, l.adView.getChildCount());
	}

	@Test
	public void theBannerTipShowsOnceAndIsRemembered() throws Exception {
		prefs().edit().putInt("campaign1_best_time", 50).commit(); // the campaign opens on map 2
		launchStepped();
		openMap(5, 0);
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.tips_headline), shadowOf(tip).getTitle());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(prefs().getBoolean("adInfoShowed", false));
		ShadowAlertDialog.reset();
		launchStepped(); // the next start of the app
		openMap(5, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
