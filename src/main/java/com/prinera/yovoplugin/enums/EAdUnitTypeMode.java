package com.prinera.yovoplugin.enums;

/** Which part of a block a channel message loads
 */
public enum EAdUnitTypeMode
{
	_ICON,
	_SCREEN,
	_IMAGE_ONLY,
	_VIDEO
}
