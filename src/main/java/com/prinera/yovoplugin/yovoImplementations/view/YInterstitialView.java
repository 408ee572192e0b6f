/*
 * Runs the interstitial as its own Android activity. SetParent stores the parent and block in
 * static fields before the activity is started, because a started activity cannot take them as
 * arguments, and onCreate builds the screen from them. ShowEndScreen stacks the screen image, the
 * optional icon at the top-left and a hidden close button at the top-right. The button appears
 * after a delay, and a click finishes the activity and calls the parent's Closed.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;

/** Full-screen interstitial: the block's screen and icon, and a close button that appears after
 * YInterstitial.m_timeToClose seconds. The data comes through SetParent before the start.
 */
public class YInterstitialView extends Activity
{
	private static IOnView mi_onView = null;
	private static BlockInfo mc_blockInfo = null;

	/**
	 * Must run before the activity is created: onCreate reads these statics, and a null block
	 * would make ShowEndScreen throw.
	 */
	public static void SetParent(IOnView pi_onView, IOnExampleAdUnit pi_onExampleAdUnit, BlockInfo pc_blockInfo, int pint_ruleID)
	{
		mi_onView = pi_onView;
		mc_blockInfo = pc_blockInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ShowContent();
	}

	protected void ShowContent()
	{
		ShowEndScreen(mi_onView, mc_blockInfo, YInterstitial.m_timeToClose);
	}

	/** Screen, icon and close button; closing finishes the activity and tells the parent
	 */
	protected void ShowEndScreen(final IOnView pi_onView, BlockInfo pc_blockInfo, int pint_secondsToClose)
	{
		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		layout.addView(YBannerView.CreateImage(this, pc_blockInfo.GetBitmapScreen()), new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		if (pc_blockInfo.GetBitmapIcon() != null) layout.addView(YBannerView.CreateImage(this, pc_blockInfo.GetBitmapIcon()),
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
		final Button close = new Button(this);
		close.setText("Close");
		close.setVisibility(View.INVISIBLE);
		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
				pi_onView.Closed();
			}
		});
		layout.addView(close, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		// The delay is in seconds: with m_timeToClose at 2 the button shows after 2000 ms, and
		// with 0 it shows on the next pass of the main looper.
		close.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				close.setVisibility(View.VISIBLE);
			}
		}, pint_secondsToClose * 1000L);
		setContentView(layout);
	}
}
