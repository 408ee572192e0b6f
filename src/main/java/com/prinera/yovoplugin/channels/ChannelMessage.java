package com.prinera.yovoplugin.channels;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.enums.EWwwCommand;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YAdUnitType;

/** One request into a channel, and its result on the way back to the unit that asked
 */
public class ChannelMessage
{
	public YAdUnitType mc_adUnit;						// Unit that gets the result
	public int m_handlerCode;							// 601 block, 501 image, 502 video
	public String m_urlDomin;							// Address to load
	public EAdUnitTypeMode me_adUnitTypeMode;			// Part of the block being loaded
	public int m_adNetworkType;						// Network index, numbers the video file
	public boolean m_isApi = false;					// URL gets "api/"
	public EWwwCommand me_WwwComand = EWwwCommand._EMPTY;
	public String m_postParams = "";					// url-encoded form
	public Bitmap m_bitmap = null;
	public String m_json = "";
	public String m_errorMessage = "";				// Empty when the load succeeded
	public int m_codeMessage = -1;

	public ChannelMessage(YAdUnitType pc_adUnit, int pint_handlerCode, String pString_url, EAdUnitTypeMode pe_adUnitTypeMode, int pint_adNetworkType)
	{
		mc_adUnit = pc_adUnit;
		m_handlerCode = pint_handlerCode;
		m_urlDomin = pString_url;
		me_adUnitTypeMode = pe_adUnitTypeMode;
		m_adNetworkType = pint_adNetworkType;
	}
}
