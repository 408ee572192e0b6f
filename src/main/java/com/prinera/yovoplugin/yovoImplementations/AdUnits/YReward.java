/*
 * Loads a rewarded ad in up to three chained requests and shows it in YRewardView.
 * OnLoadAdUnitDone parses the JSON, then requests the icon, or the screen image directly when
 * there is no icon URL. OnLoadImageDone moves from icon to screen to video by the mode each result
 * carries, and only the video result reports OnLoaded. Image failures are retried through the
 * inherited timer while m_tryLoaderCount stays positive. Show registers this unit, the listener,
 * the block, the network and the rule ID with YRewardView before starting its activity. Closed
 * sends OnClosed, then OnDestroy.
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
import com.prinera.yovoplugin.yovoImplementations.view.YRewardView;

public class YReward extends YAdUnitType implements IOnView
{


	public YReward(EAdNetworkType pe_adNetworkYovo)
	{
		super(pe_adNetworkYovo, EAdUnitType.GetIndex(EAdUnitType._REWARD));
	}

	public void AddListner(IOnExampleAdUnit pi_onExampleAdUnit)
	{
		mi_onExampleAdUnit = pi_onExampleAdUnit;
	}


	@Override
	public void OnLoadAdUnitError(String pString_error)
	{
		OnCrossData();
		mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR), "8888999991: "+pString_error);
	}

	@Override
	public void OnLoadAdUnitDone(String pString_json)
	{
		if (pString_json.isEmpty())
		{
			mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR),"YReward-OnIQuratorResult");
			PrineRa.CrashError(getClass().getName(),"OnLoadAdUnitDone","401","_json = null");
			return;
		}
		if (!mc_blockInfo.ParseJson(me_adNetworkYovo,pString_json).isEmpty())
		{
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR),mc_blockInfo+"YReward-OnIQuratorResult __88933");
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
			// The fallback mode here is _SCREEN rather than the banner's _IMAGE_ONLY, so the video
			// request still follows once the screen image arrives.
			Channels._get().LoadResourse(this,501,mc_blockInfo.GetUrlScreen(),EAdUnitTypeMode._SCREEN,me_adNetworkYovo);
		}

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
			// The video goes through LoadVideo instead of LoadResourse, with 502 in place of 501.
			// It carries mode _VIDEO, so its completion lands in the next branch.
			Channels._get().LoadVideo(this,502,mc_blockInfo.GetUrlVideo(),EAdUnitTypeMode._VIDEO,me_adNetworkYovo);
		}
		else if (pe_adUnitTypeMode==EAdUnitTypeMode._VIDEO)
		{
			// No bitmap is stored for the video result; reaching this branch only completes the
			// load.
			OnCrossData();
			mi_onExampleAdUnit.OnLoaded();
			m_isLadtLoadFailed=false;
		}
		else
		{
			// Any other mode is reported to the listener as a load failure with a fixed code and
			// message.
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(4344443,"not avilade key video");
		}
	}

	@Override
	public void OnLoadImageError(EAdUnitTypeMode pe_adUnitTypeMode,String pString_error,int pint_code)
	{
		// A count of 2 gives three attempts at the current step. On the third failure the unit
		// marks itself as failed and reports the caller's code.
		if (m_tryLoaderCount > 0)
		{
			m_tryLoaderCount--;
			CreateTimerWaitLoader();
		}
		else
		{
			m_isLadtLoadFailed=true;
			OnCrossData();
			mi_onExampleAdUnit.OnFailedToLoad(pint_code,"_878744100777: " + pString_error);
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
			YRewardView.SetParent(this,mi_onExampleAdUnit,mc_blockInfo,me_adNetworkYovo,pint_ruleID);
			// Here the activity starts before OnShowing is sent, the reverse of the interstitial's
			// order.
			PrineRa.GetA().startActivity(new Intent(PrineRa.GetA(), YRewardView.class));
			mi_onExampleAdUnit.OnShowing();
		}
		else
		{
			PrineRa.CrashError(getClass().getName(), "Show", "404","mc_blockInfo.GetError().isEmpty = empty");
			// Closing on a parse error still delivers OnClosed and OnDestroy to the listener.
			Closed();
		}
	}

	@Override
	public void Closed()
	{
		mi_onExampleAdUnit.OnClosed();
		mi_onExampleAdUnit.OnDestroy();
	}


}
