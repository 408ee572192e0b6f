/*
 * Plays the reward video in place of the interstitial's screen. The inherited onCreate calls this
 * ShowContent, which reads this class's own statics filled by its SetParent. When the video
 * completes, the player is rewarded and the same parent and block go to the inherited
 * ShowEndScreen.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.channels.AChannel;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

/** Full-screen reward: plays the video that AChannel.LoadVideo saved for the network; when it
 * completes, the player is rewarded and the end screen with its close button follows.
 */
public class YRewardView extends YInterstitialView
{
	private static IOnView mi_onView = null;
	private static IOnExampleAdUnit mi_onExampleAdUnit = null;
	private static BlockInfo mc_blockInfo = null;
	private static EAdNetworkType me_adNetworkType = null;

	public static void SetParent(IOnView pi_onView, IOnExampleAdUnit pi_onExampleAdUnit, BlockInfo pc_blockInfo, EAdNetworkType pe_adNetworkType, int pint_ruleID)
	{
		mi_onView = pi_onView;
		mi_onExampleAdUnit = pi_onExampleAdUnit;
		mc_blockInfo = pc_blockInfo;
		me_adNetworkType = pe_adNetworkType;
	}

	@Override
	protected void ShowContent()
	{
		VideoView video = new VideoView(this);
		// For _YOVO the index is 0, so the path is the files folder, then m_yovoPath, then "0".
		video.setVideoPath(PrineRa.GetA().getFilesDir() + AChannel.m_yovoPath + EAdNetworkType.GetIndex(me_adNetworkType));
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				mi_onExampleAdUnit.OnRewarded();
				// Zero seconds, so the close button appears as soon as the main looper runs.
				ShowEndScreen(mi_onView, mc_blockInfo, 0);
			}
		});
		setContentView(video);
		video.start();
	}
}
