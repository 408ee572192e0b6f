package com.prinera.yovoplugin.enums;

/** Ad network a unit is created for; its index numbers the unit's video file
 */
public enum EAdNetworkType
{
	_YOVO;

	public static int GetIndex(EAdNetworkType pe_adNetworkType)
	{
		return pe_adNetworkType.ordinal();
	}
}
