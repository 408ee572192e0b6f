package com.prinera.yovoplugin.enums;

/** Reason of a failed load, handed to IOnExampleAdUnit.OnFailedToLoad as its index
 */
public enum EAdUnitLoadFailed
{
	_ERROR,
	_ERROR_CODE_NETWORK_ERROR;

	public static int GetIndex(EAdUnitLoadFailed pe_adUnitLoadFailed)
	{
		return pe_adUnitLoadFailed.ordinal();
	}
}
