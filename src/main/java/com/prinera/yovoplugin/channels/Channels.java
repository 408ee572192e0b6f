package com.prinera.yovoplugin.channels;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitTypeMode;
import com.prinera.yovoplugin.enums.EWwwCommand;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YAdUnitType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/** Queues of the image and video channels, and the handler that brings their results back to the
 * units on the main thread
 * 
 * @param mc_this - singleton
 */
public class Channels
{
	private static Channels mc_this = null;

	public final BlockingQueue<ChannelMessage> ml_queueImage = new LinkedBlockingQueue<ChannelMessage>();
	public final BlockingQueue<ChannelMessage> ml_queueVideo = new LinkedBlockingQueue<ChannelMessage>();

	/** Main-thread handler: a finished message goes back to the unit that asked for it
	 */
	public final Handler m_handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			ChannelMessage message = (ChannelMessage) msg.obj;
			boolean isDone = message.m_errorMessage.isEmpty();
			if (msg.what == 601)
			{
				if (isDone) message.mc_adUnit.OnLoadAdUnitDone(message.m_json);
				else message.mc_adUnit.OnLoadAdUnitError(message.m_errorMessage);
			}
			else if (isDone) message.mc_adUnit.OnLoadImageDone(message.me_adUnitTypeMode, message.m_bitmap);
			else message.mc_adUnit.OnLoadImageError(message.me_adUnitTypeMode, message.m_errorMessage, message.m_codeMessage);
		}
	};

	public static synchronized Channels _get()
	{
		if (mc_this == null) mc_this = new Channels();
		return mc_this;
	}

	/** Block request (JSON) on the image channel
	 */
	public void LoadData(YAdUnitType pc_adUnit, int pint_code, String pString_url, boolean pIsApi, EWwwCommand pe_wwwCommand, String pString_postParams)
	{
		ChannelMessage message = new ChannelMessage(pc_adUnit, pint_code, pString_url, null, -1);
		message.m_isApi = pIsApi;
		message.me_WwwComand = pe_wwwCommand;
		message.m_postParams = pString_postParams;
		ml_queueImage.add(message);
	}

	/** Image on the image channel
	 */
	public void LoadResourse(YAdUnitType pc_adUnit, int pint_code, String pString_url, EAdUnitTypeMode pe_adUnitTypeMode, EAdNetworkType pe_adNetworkType)
	{
		ml_queueImage.add(new ChannelMessage(pc_adUnit, pint_code, pString_url, pe_adUnitTypeMode, EAdNetworkType.GetIndex(pe_adNetworkType)));
	}

	/** Video file on the video channel, numbered by the network's index
	 */
	public void LoadVideo(YAdUnitType pc_adUnit, int pint_code, String pString_url, EAdUnitTypeMode pe_adUnitTypeMode, EAdNetworkType pe_adNetworkType)
	{
		ml_queueVideo.add(new ChannelMessage(pc_adUnit, pint_code, pString_url, pe_adUnitTypeMode, EAdNetworkType.GetIndex(pe_adNetworkType)));
	}
}
