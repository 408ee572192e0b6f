/*
 * Shows a game-top block as one icon image pinned to the top of the game's window, using
 * YBannerView's ShowView and Hide with its own singleton, so its mc_view is kept apart from the
 * banner's.
 */
package com.prinera.yovoplugin.yovoImplementations.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

/** Game top: the block's icon on the top of the game's window
 * 
 * @param mc_this - singleton
 */
public class YGameTopView extends YBannerView
{
	private static YGameTopView mc_this = null;

	public static YGameTopView _get()
	{
		if (mc_this == null) mc_this = new YGameTopView();
		return mc_this;
	}

	public void Show(IOnExampleAdUnit pi_onExampleAdUnit, BlockInfo pc_blockInfo, int pint_ruleID)
	{
		ShowView(pi_onExampleAdUnit, pc_blockInfo, Gravity.TOP);
	}

	@Override
	protected View CreateView(Context pc_context, BlockInfo pc_blockInfo)
	{
		// Only the icon is shown, so ShowView adds this ImageView directly instead of the banner's
		// icon-and-screen row.
		return CreateImage(pc_context, pc_blockInfo.GetBitmapIcon());
	}
}
