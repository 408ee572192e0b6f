package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.enums.EWwwCommand;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;

/** Base of the ad units: loads the unit's block through Channels, whose handler calls back here
 * 
 * @param m_tryLoaderCount - retries left after an image or video error in the current load
 */
public abstract class YAdUnitType
{
	protected static final int TRY_LOADER_COUNT = 2;			// Retries of one load
	protected static final long WAIT_LOADER_MILISECUND = 1000L;	// Wait before a retry

	protected IOnExampleAdUnit mi_onExampleAdUnit = null;
	protected BlockInfo mc_blockInfo = new BlockInfo();
	protected EAdNetworkType me_adNetworkYovo;
	protected int m_adUnitType;
	protected boolean m_isLadtLoadFailed = false;
	protected int m_tryLoaderCount = TRY_LOADER_COUNT;
	protected int m_ruleID = 0;

	public YAdUnitType(EAdNetworkType pe_adNetworkYovo, int pint_adUnitType)
	{
		me_adNetworkYovo = pe_adNetworkYovo;
		m_adUnitType = pint_adUnitType;
	}

	/** Block request for this unit type and rule, answered in OnLoadAdUnitDone or OnLoadAdUnitError
	 */
	public void Load(int pint_ruleID)
	{
		m_ruleID = pint_ruleID;
		Channels._get().LoadData(this, 601, BlockInfo.m_domenUrlImage, true, EWwwCommand._GET_BLOCK,
				"type=" + m_adUnitType + "&rule=" + m_ruleID);
	}

	public abstract void OnLoadAdUnitDone(String pString_json);

	public abstract void OnLoadAdUnitError(String pString_error);

	public abstract void OnLoadImageDone(EAdUnitTypeMode pe_adUnitTypeMode, Bitmap pBitmap);

	public abstract void OnLoadImageError(EAdUnitTypeMode pe_adUnitTypeMode, String pString_error, int pint_code);

	public abstract void Show(int pint_ruleID);

	public void Hide()
	{
	}

	/** After a short wait, the same rule is loaded again
	 */
	protected void CreateTimerWaitLoader()
	{
		Channels._get().m_handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				Load(m_ruleID);
			}
		}, WAIT_LOADER_MILISECUND);
	}

	/** A load is finished: the next one gets all its retries
	 */
	protected void OnCrossData()
	{
		m_tryLoaderCount = TRY_LOADER_COUNT;
	}
}
