package com.prinera.yovoplugin.channels;

import com.prinera.yovoplugin.PrineRa;

import java.util.concurrent.BlockingQueue;

/**
 * @param mc_this - singleton channel
 */
public class ChannelVideo extends AChannel implements Runnable 
{
	private static ChannelVideo mc_this = null;
	
	/** Init
	 */
	public static void Init(BlockingQueue<ChannelMessage> queue){
        // Only the first call creates the channel; later calls ignore their queue.
        if(mc_this == null) {
        	mc_this = new ChannelVideo();
			mc_this.ml_queue = queue;
			mc_this.m_isRun = true;
	     	// The queue and the run flag are set before start(), so the new thread sees them and an
	     	// early AppQuit is not undone.
	     	mc_this.m_thread.start();
        	}
	}
	
	/** Stop thread
	 */
	public static void AppQuit(){
		// Init must have run first; mc_this is null until then.
		mc_this.m_isRun = false;
		mc_this.m_thread.interrupt();
	}
	
	/** CTOR - Creator
	 */
	private ChannelVideo(){
		// Prepared for stream
		m_thread = new Thread(this);
		m_thread.setDaemon(true);
      	// This is one below normal priority, so image loading is favoured over video.
      	m_thread.setPriority(Thread.NORM_PRIORITY  - 1);
	}
	
	/** Thtead start
	 */
	@Override
	public void run() {
		while(m_isRun)
		{
		// The if guards only the try; a pending message blocks taking the next one.
		if(m_channelMessage == null)
		try {
			if(!ml_queue.isEmpty())
			{
			m_channelMessage = ml_queue.take();
			switch (m_channelMessage.m_handlerCode)
			{
			case 502: LoadVideo(m_channelMessage.m_adNetworkType); break;
			default: break;
			}
		    }
			else 
			{	
        	Thread.currentThread().sleep(m_sleepMiliSecund);
			}
		}
		catch (Exception e){
			e.printStackTrace();
			PrineRa.CrashError(getClass().getName(), "run", "401", e.getMessage());
		}
	
		try{
			// This sleep follows every pass, so an idle channel polls about every 160 ms.
			if(Thread.currentThread() != null)Thread.currentThread().sleep(m_sleepMiliSecund);
		}
		catch (InterruptedException e){
			PrineRa.CrashError(getClass().getName(), "run", "402", e.getMessage());
		}
	}
	}
}
