package com.prinera.yovoplugin.enums;

/** Kind of ad unit, sent to the server with each block request
 */
public enum EAdUnitType
{
	_BANNER,
	_INTERSTITIAL,
	_REWARD,
	_GAME_TOP;

	public static int GetIndex(EAdUnitType pe_adUnitType)
	{
		return pe_adUnitType.ordinal();
	}
}
