/*
 * Loads a full-screen interstitial ad and launches YInterstitialView to show it. OnLoadAdUnitDone
 * parses the JSON into mc_blockInfo and always requests the icon first. OnLoadImageDone then
 * requests the screen image and, once that arrives, reports OnLoaded. Show stores this unit, its
 * listener, the block and the rule ID in YInterstitialView through the static SetParent before
 * starting the activity. Closed, which Show's error branch also calls, tells the listener OnClosed
 * and then OnDestroy.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.content.Intent;
import android.graphics.Bitmap;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EAdUnitType;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;
import com.prinera.yovoplugin.yovoImplementations.view.IOnView;
import com.prinera.yovoplugin.yovoImplementations.view.YInterstitialView;

public class YInterstitial extends YAdUnitType implements IOnView
{

	public static int m_timeToClose=0;
	/**
	 * This field is static, so it holds the network of whichever interstitial instance called Show
	 * last. Show assigns it before starting the activity.
	 */
	public static EAdNetworkType me_adNetworkYovoActive;


	public YInterstitial(EAdNetworkType pe_adNetworkYovo)
	{
		super(pe_adNetworkYovo, EAdUnitType.GetIndex(EAdUnitType._INTERSTITIAL));
	}

	public void AddListner(IOnExampleAdUnit pi_onExampleAdUnit)
	{
		mi_onExampleAdUnit = pi_onExampleAdUnit;
	}

	@Override
	public void OnLoadAdUnitError(String pString_error)
	{
		OnCrossData();
		mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), "88887667: "+pString_error);
	}

	@Override
	public void OnLoadAdUnitDone(String pString_json)
	{
		if (pString_json.isEmpty())
		{
			mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR),"YInterstitial-OnIQuratorResult");
			PrineRa.CrashError(getClass().getName(),"OnLoadAdUnitDone","401","_json = null");
			return;
		}
		if (!mc_blockInfo.ParseJson(me_adNetworkYovo,pString_json).isEmpty())
		{
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR),mc_blockInfo+" __88988");
			PrineRa.CrashError(getClass().getName(),"OnLoadAdUnitDone","402",mc_blockInfo.GetError());
			return;
		}
		// Unlike the banner and reward units, there is no branch for an empty icon URL. The icon
		// is always requested, and the screen only after the icon arrives.
		Channels._get().LoadResourse(this,501,mc_blockInfo.GetUrlIcon(),EAdUnitTypeMode._ICON,me_adNetworkYovo);
	}

	@Override
	public void OnLoadImageDone(EAdUnitTypeMode pe_adUnitTypeMode,Bitmap pBitmap)
	{
		if (pe_adUnitTypeMode==EAdUnitTypeMode._ICON)
		{
			mc_blockInfo.SetBitmapIcon(pBitmap);
			Channels._get().LoadResourse(this,501,mc_blockInfo.GetUrlScreen(),EAdUnitTypeMode._SCREEN,me_adNetworkYovo);
		}
		else if (pe_adUnitTypeMode==EAdUnitTypeMode._SCREEN)
		{
			mc_blockInfo.SetBitmapScreen(pBitmap);
			OnCrossData();
			mi_onExampleAdUnit.OnLoaded();
			m_isLadtLoadFailed=false;
		}
	}

	@Override
	public void OnLoadImageError(EAdUnitTypeMode pe_adUnitTypeMode,String pString_error,int pint_code)
	{
		// With a count of 1, the first failure schedules one retry and the second reports
		// OnFailedToLoad with the caller's code and marks the last load as failed.
		if (m_tryLoaderCount > 0)
		{
			m_tryLoaderCount--;
			CreateTimerWaitLoader();
		}
		else
		{
			m_isLadtLoadFailed=true;
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(pint_code,"_878744100666: " + pString_error);
			PrineRa.CrashError(getClass().getName(), "OnLoadImageError _code = "+pint_code, "403",pe_adUnitTypeMode+": LAST: error = "+pString_error);
		}
	}

	@Override
	protected void CreateTimerWaitLoader()
	{
		super.CreateTimerWaitLoader();
	}

	@Override
	public void Show(int pint_ruleID)
	{
		if (mc_blockInfo.GetError().isEmpty())
		{
			// SetParent runs before startActivity so that the view's static parent data is already
			// set when the activity is launched. OnShowing is sent before the launch.
			YInterstitialView.SetParent(this,mi_onExampleAdUnit,mc_blockInfo,pint_ruleID);
			me_adNetworkYovoActive=me_adNetworkYovo;
			mi_onExampleAdUnit.OnShowing();
			PrineRa.GetA().startActivity(new Intent(PrineRa.GetA(), YInterstitialView.class));
		}
		else
		{
			PrineRa.CrashError(getClass().getName(), "Show", "404","");
			// A block with a parse error is closed at once, so the listener still receives
			// OnClosed and OnDestroy.
			Closed();
		}
	}

	@Override
	public void Closed()
	{
		// OnClosed is delivered before OnDestroy.
		mi_onExampleAdUnit.OnClosed();
		mi_onExampleAdUnit.OnDestroy();
	}

}
