package com.prinera.yovoplugin;

import android.app.Activity;
import android.util.Log;

import com.prinera.yovoplugin.channels.AChannel;
import com.prinera.yovoplugin.channels.AChannelBase;
import com.prinera.yovoplugin.channels.ChannelImage;
import com.prinera.yovoplugin.channels.ChannelVideo;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.core.BlockInfo;

/** Start of the plug-in, called by the game, and its log
 * 
 * @param mc_activity - the game's Activity that the ads are shown on
 */
public class PrineRa
{
	private static final String TAG = "PrineRa";
	private static volatile Activity mc_activity = null;

	/** Start: keeps the activity and the ad server, then starts the channels
	 * 
	 * @param activity - the game's Activity
	 * @param domenUrl - base URL of the ad server, ending in "/"
	 * @param authToken - API token, appended to each block request
	 */
	public static void Init(Activity activity, String domenUrl, String authToken)
	{
		mc_activity = activity;
		AChannelBase.SetAuthToken(authToken);
		BlockInfo.m_domenUrlImage = domenUrl;
		AChannel.CreateFolder(activity);
		ChannelImage.Init(Channels._get().ml_queueImage);
		ChannelVideo.Init(Channels._get().ml_queueVideo);
	}

	public static Activity GetA()
	{
		return mc_activity;
	}

	public static void CrashError(String pString_class, String pString_method, String pString_code, String pString_message)
	{
		Log.e(TAG, pString_class + "." + pString_method + " " + pString_code + ": " + pString_message);
	}

	public static void CrashWarn(String pString_class, String pString_method, String pString_code, String pString_message)
	{
		Log.w(TAG, pString_class + "." + pString_method + " " + pString_code + ": " + pString_message);
	}

	public static void PrintLog(String pString_class, String pString_method, String pString_message)
	{
		Log.d(TAG, pString_class + "." + pString_method + ": " + pString_message);
	}
}
