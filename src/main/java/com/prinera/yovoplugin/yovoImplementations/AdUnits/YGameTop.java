/*
 * Loads a game-top ad unit whose JSON is parsed by ParseJsonGameTop and whose only asset is the
 * icon. OnLoadAdUnitDone validates and parses the response and requests the icon through Channels.
 * OnLoadImageDone then stores the icon and reports OnLoaded to the listener from AddListener.
 * Failed image loads are retried through the inherited timer while m_tryLoaderCount is positive,
 * then reported. Show passes the parsed block and the inherited m_ruleID field to the YGameTopView
 * singleton.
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
import com.prinera.yovoplugin.yovoImplementations.view.YGameTopView;

public class YGameTop extends YAdUnitType
{

	public YGameTop(EAdNetworkType pe_adNetworkYovo)
	{
		super(pe_adNetworkYovo, EAdUnitType.GetIndex(EAdUnitType._GAME_TOP));
	}

	public void AddListener(IOnExampleAdUnit pi_onExampleAdUnit)
	{
		mi_onExampleAdUnit = pi_onExampleAdUnit;
	}

	@Override
	public void OnLoadAdUnitError(String pString_error)
	{
		OnCrossData();
		mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), "88885555544: "+pString_error);
	}

	@Override
	public void OnLoadAdUnitDone(String pString_json)
	{
		if (pString_json.isEmpty())
		{
			mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR),"34672346824: YGameTOP-OnIQuratorResult");
			PrineRa.CrashError(getClass().getName(),"OnLoadAdUnitDone","401","_json = null");
			return;
		}
		if (!mc_blockInfo.ParseJsonGameTop(pString_json).isEmpty())
		{
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR),mc_blockInfo+" __882277");
			PrineRa.CrashError(getClass().getName(),"OnLoadAdUnitDone","402",mc_blockInfo.GetError());
			return;
		}
		// The icon is requested even when its URL is empty, and no screen image is ever fetched
		// for this unit.
		Channels._get().LoadResourse(this,501,mc_blockInfo.GetUrlIcon(),EAdUnitTypeMode._ICON,me_adNetworkYovo);
	}

	@Override
	public void OnLoadImageDone(EAdUnitTypeMode pe_adUnitTypeMode,Bitmap pBitmap)
	{
		// Every mode is treated as the icon, since the icon is the only resource this class
		// requests.
		mc_blockInfo.SetBitmapIcon(pBitmap);
		OnCrossData();
		mi_onExampleAdUnit.OnLoaded();
		m_isLadtLoadFailed=false;
	}

	@Override
	public void OnLoadImageError(EAdUnitTypeMode pe_adUnitTypeMode,String pString_error,int pint_code)
	{
		// Each failure decrements m_tryLoaderCount and schedules another try. Only a failure that
		// arrives at zero marks the last load as failed and notifies the listener.
		if (m_tryLoaderCount > 0)
		{
			m_tryLoaderCount--;
			CreateTimerWaitLoader();
		}
		else
		{
			m_isLadtLoadFailed=true;
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(pint_code,"_878744100555: " + pString_error);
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
		// The view is shown only if parsing stored no error; otherwise the call just logs code
		// 404.
		if (mc_blockInfo.GetError().isEmpty())
		{
			YGameTopView._get().Show(mi_onExampleAdUnit, mc_blockInfo,m_ruleID);
		}
		else
		{
			PrineRa.CrashError(getClass().getName(), "Show", "404","");
		}
	}

	@Override
	public void Hide()
	{
		YGameTopView._get().Hide();
	}

	public void SetGravity()
	{
	}

}
