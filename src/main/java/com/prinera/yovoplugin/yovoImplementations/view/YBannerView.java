package com.prinera.yovoplugin.yovoImplementations.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

/** Banner on the bottom of the game's window: the block's icon, when it has one, and its screen
 * 
 * @param mc_this - singleton
 * @param mc_view - view on the window, null while hidden
 */
public class YBannerView
{
	private static YBannerView mc_this = null;
	private View mc_view = null;

	public static YBannerView _get()
	{
		if (mc_this == null) mc_this = new YBannerView();
		return mc_this;
	}

	public void Show(IOnExampleAdUnit pi_onExampleAdUnit, BlockInfo pc_blockInfo)
	{
		ShowView(pi_onExampleAdUnit, pc_blockInfo, Gravity.BOTTOM);
	}

	/** Puts CreateView's view on the game's window, on the UI thread, in place of the one shown
	 */
	protected void ShowView(final IOnExampleAdUnit pi_onExampleAdUnit, final BlockInfo pc_blockInfo, final int pint_gravity)
	{
		final Activity activity = PrineRa.GetA();
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Hide();
				mc_view = CreateView(activity, pc_blockInfo);
				activity.addContentView(mc_view, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, pint_gravity));
				pi_onExampleAdUnit.OnShowing();
			}
		});
	}

	protected View CreateView(Context pc_context, BlockInfo pc_blockInfo)
	{
		LinearLayout layout = new LinearLayout(pc_context);
		layout.setGravity(Gravity.CENTER);
		if (pc_blockInfo.GetBitmapIcon() != null) layout.addView(CreateImage(pc_context, pc_blockInfo.GetBitmapIcon()));
		layout.addView(CreateImage(pc_context, pc_blockInfo.GetBitmapScreen()));
		return layout;
	}

	static ImageView CreateImage(Context pc_context, Bitmap pBitmap)
	{
		ImageView image = new ImageView(pc_context);
		image.setAdjustViewBounds(true);
		image.setImageBitmap(pBitmap);
		return image;
	}

	public void Hide()
	{
		PrineRa.GetA().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (mc_view != null && mc_view.getParent() != null) ((ViewGroup) mc_view.getParent()).removeView(mc_view);
				mc_view = null;
			}
		});
	}
}
