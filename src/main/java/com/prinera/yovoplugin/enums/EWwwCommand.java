package com.prinera.yovoplugin.enums;

/** Server API command: GetString is the path part between "api/" and the token
 */
public enum EWwwCommand
{
	_EMPTY,
	_GET_BLOCK;

	public static String GetString(EWwwCommand pe_wwwCommand)
	{
		switch (pe_wwwCommand)
		{
		case _GET_BLOCK: return "getblock/";
		default: return "";
		}
	}
}
