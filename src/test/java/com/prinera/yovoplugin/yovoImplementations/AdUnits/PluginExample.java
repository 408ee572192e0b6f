/*
 * Drives a banner, a game top, an interstitial and a reward unit in turn through load, show and
 * dismissal, printing each listener callback and the loaded bitmap sizes. Record and LoadUnit
 * override base hooks and call the base first, so its own handling still runs before the printing.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.yovoImplementations.view.YInterstitialView;
import com.prinera.yovoplugin.yovoImplementations.view.YRewardView;

import org.junit.Test;

/** The host's part, no test: AdUnitTestBase starts the stand-in server on stubs/ad, builds a plain
 * Activity and calls PrineRa.Init with the server's URL and a token; here the game loads and shows
 * each unit, with a listener that prints every callback.
 * Run: mvn -B test -Dtest=PluginExample */
public class PluginExample extends AdUnitTestBase
{
	@Override
	protected void Record(String pString_event)
	{
		super.Record(pString_event);
		System.out.println("  callback: " + pString_event);
	}

	@Override
	protected String LoadUnit(YAdUnitType pc_unit)
	{
		String result = super.LoadUnit(pc_unit);
		// The unit's block info is read after loading; Size prints "none" for a missing bitmap,
		// otherwise width by height, e.g. "64x32".
		System.out.println("  icon " + Size(pc_unit.mc_blockInfo.GetBitmapIcon()) + ", screen " + Size(pc_unit.mc_blockInfo.GetBitmapScreen()));
		return result;
	}

	private static String Size(Bitmap pBitmap)
	{
		return pBitmap == null ? "none" : pBitmap.getWidth() + "x" + pBitmap.getHeight();
	}

	@Test
	public void Run()
	{
		System.out.println("YBanner");
		YBanner banner = new YBanner(EAdNetworkType._YOVO);
		banner.AddListener(mi_listener);
		LoadUnit(banner);
		banner.Show(1);
		// Idling the main looper runs work the Show posted before Hide is called.
		shadowOf(Looper.getMainLooper()).idle();
		banner.Hide();

		System.out.println("YGameTop");
		YGameTop gameTop = new YGameTop(EAdNetworkType._YOVO);
		gameTop.AddListener(mi_listener);
		LoadUnit(gameTop);
		gameTop.Show(1);
		shadowOf(Looper.getMainLooper()).idle();
		gameTop.Hide();

		System.out.println("YInterstitial");
		YInterstitial interstitial = new YInterstitial(EAdNetworkType._YOVO);
		interstitial.AddListner(mi_listener);
		LoadUnit(interstitial);
		interstitial.Show(1);
		// The interstitial shows in its own started view, so the test clicks that view's close
		// button to dismiss it.
		CloseButton(StartedView(YInterstitialView.class)).performClick();

		System.out.println("YReward");
		YReward reward = new YReward(EAdNetworkType._YOVO);
		reward.AddListner(mi_listener);
		LoadUnit(reward);
		reward.Show(1);
		YRewardView rewardView = StartedView(YRewardView.class);
		// The video is taken as the first child of the content frame.
		VideoView video = (VideoView) ((ViewGroup) rewardView.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("  playing " + shadowOf(video).getVideoPath());
		// Calling the completion listener directly with a null player marks playback as finished
		// before the close click.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		CloseButton(rewardView).performClick();

		System.out.println("Saw: " + ml_events);
	}
}
