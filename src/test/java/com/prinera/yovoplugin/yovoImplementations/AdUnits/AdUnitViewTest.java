/*
 * Shows loaded units and checks where their views land. Banner and game top are added to the game
 * activity's content frame and removed by Hide, while interstitial and reward start their own
 * activities, which the tests build from the started intent. Each test checks the exact order of
 * listener events, and the last one shows that units whose load failed add no view and start no
 * activity.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.prinera.yovoplugin.channels.AChannel;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.yovoImplementations.view.YInterstitialView;
import com.prinera.yovoplugin.yovoImplementations.view.YRewardView;

import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** Showing loaded units on the game's activity and in their full-screen views */
public class AdUnitViewTest extends AdUnitTestBase
{
	private static final EAdNetworkType YOVO = EAdNetworkType._YOVO;

	private ViewGroup Content()
	{
		return m_activity.findViewById(android.R.id.content);
	}

	private static void Idle()
	{
		// Runs everything already queued on the main looper, such as ShowView's runOnUiThread
		// work, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Object Shown(View pc_view)
	{
		// assertSame against this bitmap checks that the view shows the unit's own loaded object.
		return ((BitmapDrawable) ((ImageView) pc_view).getDrawable()).getBitmap();
	}

	@Test
	public void BannerShowsItsImagesAtTheBottomAndHides()
	{
		YBanner banner = new YBanner(YOVO);
		banner.AddListener(mi_listener);
		assertEquals("OnLoaded", LoadUnit(banner));
		int before = Content().getChildCount();
		banner.Show(7);
		Idle();
		// addContentView appends, so the new view sits at the old child count.
		ViewGroup shown = (ViewGroup) Content().getChildAt(before);
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) shown.getLayoutParams()).gravity);
		// CreateView adds the icon before the screen, so they are children 0 and 1.
		assertSame(banner.mc_blockInfo.GetBitmapIcon(), Shown(shown.getChildAt(0)));
		assertSame(banner.mc_blockInfo.GetBitmapScreen(), Shown(shown.getChildAt(1)));
		assertEquals(Arrays.asList("OnLoaded", "OnShowing"), ml_events);
		banner.Hide();
		Idle();
		assertEquals(before, Content().getChildCount());
	}

	@Test
	public void GameTopShowsItsIconAtTheTopAndHides()
	{
		YGameTop gameTop = new YGameTop(YOVO);
		gameTop.AddListener(mi_listener);
		assertEquals("OnLoaded", LoadUnit(gameTop));
		int before = Content().getChildCount();
		gameTop.Show(7);
		Idle();
		View shown = Content().getChildAt(before);
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) shown.getLayoutParams()).gravity);
		assertSame(gameTop.mc_blockInfo.GetBitmapIcon(), Shown(shown));
		assertEquals("OnShowing", ml_events.get(1));
		gameTop.Hide();
		Idle();
		assertEquals(before, Content().getChildCount());
	}

	@Test
	public void InterstitialShowsItsViewAndClosesAfterTimeToClose()
	{
		YInterstitial interstitial = new YInterstitial(YOVO);
		interstitial.AddListner(mi_listener);
		assertEquals("OnLoaded", LoadUnit(interstitial));
		// m_timeToClose is static, so the finally block sets it back to 0 for the other tests.
		YInterstitial.m_timeToClose = 2;
		try
		{
			interstitial.Show(7);
			assertEquals("OnShowing", ml_events.get(1));
			YInterstitialView view = StartedView(YInterstitialView.class);
			Button close = CloseButton(view);
			assertEquals(View.INVISIBLE, close.getVisibility());
			// Two seconds of looper time run the 2000 ms post that shows the button.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(View.VISIBLE, close.getVisibility());
			assertEquals("Close", close.getText().toString());
			close.performClick();
			assertTrue(view.isFinishing());
			assertEquals(Arrays.asList("OnLoaded", "OnShowing", "OnClosed", "OnDestroy"), ml_events);
		}
		finally
		{
			YInterstitial.m_timeToClose = 0;
		}
	}

	@Test
	public void RewardPlaysTheDownloadedVideoThenRewardsAndCloses()
	{
		YReward reward = new YReward(YOVO);
		reward.AddListner(mi_listener);
		assertEquals("OnLoaded", LoadUnit(reward));
		reward.Show(7);
		YRewardView view = StartedView(YRewardView.class);
		VideoView video = (VideoView) ((ViewGroup) view.findViewById(android.R.id.content)).getChildAt(0);
		String path = m_activity.getFilesDir() + AChannel.m_yovoPath + EAdNetworkType.GetIndex(YOVO);
		assertEquals(path, shadowOf(video).getVideoPath());
		assertTrue(new File(path).length() > 0);
		// Robolectric plays no video, so the completion listener is called by hand; it does not
		// use its MediaPlayer argument, so null is passed.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		// Runs the end screen's zero-second post that shows the close button.
		Idle();
		CloseButton(view).performClick();
		assertTrue(view.isFinishing());
		assertEquals(Arrays.asList("OnLoaded", "OnShowing", "OnRewarded", "OnClosed", "OnDestroy"), ml_events);
	}

	@Test
	public void UnitsWhoseBlockFailedShowNothing()
	{
		// With the folder empty, the block request itself fails for both units.
		for (File file : m_folder.listFiles()) file.delete();
		YBanner banner = new YBanner(YOVO);
		banner.AddListener(mi_listener);
		assertTrue(LoadUnit(banner).startsWith("OnFailedToLoad"));
		int before = Content().getChildCount();
		banner.Show(7);
		Idle();
		assertEquals(before, Content().getChildCount());
		YReward reward = new YReward(YOVO);
		reward.AddListner(mi_listener);
		assertTrue(LoadUnit(reward).startsWith("OnFailedToLoad"));
		reward.Show(7);
		assertNull(shadowOf(m_activity).getNextStartedActivity());
		// Events 0 and 1 are the two failures, so the banner's Show recorded nothing, and the
		// failed reward's Show reports OnClosed then OnDestroy without starting a view.
		assertEquals(Arrays.asList("OnClosed", "OnDestroy"), ml_events.subList(2, 4));
	}
}
