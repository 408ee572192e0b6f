/*
 * Drives a banner ad unit from a JSON description to a displayable view. OnLoadAdUnitDone parses
 * the JSON into the inherited mc_blockInfo and requests the icon or the screen image through
 * Channels. Each finished image comes back in OnLoadImageDone, which either requests the next
 * image or reports OnLoaded to the listener set by AddListener. Image failures are retried through
 * the inherited timer until m_tryLoaderCount runs out. AddListener must be called before loading,
 * because every failure path and the final success path call mi_onExampleAdUnit. Show hands the
 * parsed block to the YBannerView singleton only when parsing left no error.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.enums.EAdUnitType;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;
import com.prinera.yovoplugin.yovoImplementations.view.YBannerView;

public class YBanner extends YAdUnitType
{


	public YBanner(EAdNetworkType pe_adNetworkYovo)
	{
		super(pe_adNetworkYovo, EAdUnitType.GetIndex(EAdUnitType._BANNER));
	}

	public void AddListener(IOnExampleAdUnit pi_onExampleAdUnit)
	{
		mi_onExampleAdUnit = pi_onExampleAdUnit;
	}

	@Override
	public void OnLoadAdUnitError(String pString_error)
	{
		OnCrossData();
		mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), "88882222211: "+pString_error);
	}

	@Override
	public void OnLoadAdUnitDone(String pString_json)
	{
		// An empty response fails at once and, unlike the parse failure below, does not call
		// OnCrossData first.
		if (pString_json.isEmpty())
		{
			mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR),"YBanner-OnIQuratorResult");
			PrineRa.CrashError(getClass().getName(),"OnLoadAdUnitDone","401","_json = null");
			return;
		}
		// ParseJson returns an error string, and any non-empty result counts as a failure; the
		// listener message is built from mc_blockInfo's string form.
		if (!mc_blockInfo.ParseJson(me_adNetworkYovo,pString_json).isEmpty())
		{
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR),mc_blockInfo+" __88977");
			PrineRa.CrashError(getClass().getName(),"OnLoadAdUnitDone","402",mc_blockInfo.GetError());
			return;
		}
		// если есть иконка то грузим иконку а потом скрин, нет иконки грузим сразу скрин
		if (!mc_blockInfo.GetUrlIcon().isEmpty())
		{
			Channels._get().LoadResourse(this,501,mc_blockInfo.GetUrlIcon(),EAdUnitTypeMode._ICON,me_adNetworkYovo);
		}
		else
		{
			// Without an icon, the screen is requested as _IMAGE_ONLY, so OnLoadImageDone finishes
			// after this single image instead of requesting another.
			Channels._get().LoadResourse(this,501,mc_blockInfo.GetUrlScreen(),EAdUnitTypeMode._IMAGE_ONLY,me_adNetworkYovo);
		}
	}

	@Override
	public void OnLoadImageDone(EAdUnitTypeMode pe_adUnitTypeMode,Bitmap pBitmap)
	{
		// Modes other than _ICON, _SCREEN and _IMAGE_ONLY fall through both branches and are
		// ignored.
		if (pe_adUnitTypeMode==EAdUnitTypeMode._ICON)
		{
			mc_blockInfo.SetBitmapIcon(pBitmap);
			Channels._get().LoadResourse(this,501,mc_blockInfo.GetUrlScreen(),EAdUnitTypeMode._SCREEN,me_adNetworkYovo);
		}
		else if (pe_adUnitTypeMode==EAdUnitTypeMode._SCREEN || pe_adUnitTypeMode==EAdUnitTypeMode._IMAGE_ONLY)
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
		// Each failure spends one retry. With a count of 2, the first two failures schedule a
		// retry and the third reports OnFailedToLoad with the caller's code.
		if (m_tryLoaderCount > 0)
		{
			m_tryLoaderCount--;
			CreateTimerWaitLoader();
		}
		else
		{
			m_isLadtLoadFailed=true;
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(pint_code,"_878744100444: " + pString_error);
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
		// A parse error left in mc_blockInfo blocks showing, and the call only logs code 404. The
		// pint_ruleID argument is not read here.
		if (mc_blockInfo.GetError().isEmpty())
		{
			YBannerView._get().Show(mi_onExampleAdUnit, mc_blockInfo);
		}
		else
		{
			PrineRa.CrashError(getClass().getName(), "Show", "404","");
		}
	}

	@Override
	public void Hide()
	{
		YBannerView._get().Hide();
	}

	public void SetGravity()
	{
	}

}
