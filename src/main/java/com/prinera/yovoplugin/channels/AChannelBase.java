package com.prinera.yovoplugin.channels;

import android.os.Message;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.enums.EWwwCommand;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.BlockingQueue;
import java.util.zip.GZIPInputStream;

/** Base class for upload data from web 
 * 
 * @param m_authToken String - API code for WWW
 * 
 * m_thread: Thread - channel for multithreading
 * m_isRun: boolean - threading is running now?
 * ml_queue: BlockingQueue[ChannelMessage] - message queue into the channel
 * m_sleepMiliSecund: Long - time, sleep
 * m_channelMessage: ChannelMessage - front queue message
 */
public class AChannelBase
{
	/**
	 * The token is shared by every channel and appended unchanged to the end of each request URL.
	 */
	public static void SetAuthToken(String value){m_authToken = value;}
	
	private static String m_authToken = "";        		// API-cod  for IT interaction
	
	protected Thread m_thread = null;					// Topic channels
	protected boolean m_isRun = false;					// Command stream output or not
	protected BlockingQueue<ChannelMessage> ml_queue = null;	// Queued set of data in the channel.
	protected ChannelMessage m_channelMessage = null;	// Read queue element
	protected Long m_sleepMiliSecund = 80L;				// Thread breaks, milliseconds
	protected String m_messageError = "";				// Error message
	protected int m_messageCode = -1;					// Type of error class

	/** POST request to the server, the result is sent to the channel handler
	 * 
	 * @param String url - download link 
	 * @param boolean isApi - flag of the API 
	 * @param EWwwCommand command - Command, to run to receive data
	 * @param String postParams - Transmitted data, url-encoded form string
	 */
	protected void LoadData(String url, boolean isApi, EWwwCommand command, String postParams)
	{
		// Getting Packet from server in text format JSON.
		StringBuilder json = new StringBuilder();
		
		// Reset the error code.
		m_messageCode = -1;
		
		String link = url;
        // The request URL is built as url, then "api/" when isApi is set, then the command string,
        // then the token.
        if (isApi) link = link + "api/";
        
        HttpURLConnection connection = null;
	    OutputStream os = null;
		PrintWriter writer = null;
		BufferedReader reader = null;
		
		try
        {	
			// Prepared as EWwwComand + authorization token
			if(command != EWwwCommand._EMPTY)  link = link +  EWwwCommand.GetString(command);
			
        	link = link + m_authToken; 
        	
        	URL urlObj = new URL(link);
         	connection = (HttpURLConnection) urlObj.openConnection();

            connection.setDoOutput(true);
            // The connect and read timeouts are 8000 ms each, so a stalled server ends as an
            // IOException after about 8 s per phase.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            // Redirects are not followed; a 3xx response body is read as is.
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", "Java client");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("Accept-Encoding", "");
            
            // Opening the output stream connects, so the connect() call below has no further
            // effect.
            os = connection.getOutputStream();
            writer = new PrintWriter(new OutputStreamWriter(os, Charset.forName("UTF-8")));

            writer.append(postParams);
            writer.flush();
            writer.close();

            os.close();
            
            connection.connect();
         	
         	
            if (connection.getRequestProperty("Accept-Encoding").equals("gzip"))
    		{
            	json.append(ParseGZIP(connection.getInputStream()));
    		}
            else
            {
            	// The body is decoded with the platform default charset, not the UTF-8 used for
            	// the request body.
            	reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            	String line = null;
            	while ((line = reader.readLine()) != null) {
            	 // Every line gets "\n" appended, so a non-empty result always ends with a
            	 // newline.
            	 json.append(line + "\n");
            	} 
    		}
            
        } catch (ProtocolException e){
        	m_messageError = "URL=" + link + " <2> " + e.getMessage();
        	PrineRa.PrintLog("AChannelBase", "LoadData", "401: " + e.getMessage());
			PrineRa.CrashError("AChannelBase", "LoadData", "401", e.getMessage());
        } catch (MalformedURLException e){
        	m_messageError = "URL=" + link + " <3> " + e.getMessage();
        	PrineRa.PrintLog("AChannelBase", "LoadData", "402: " + e.getMessage());
			PrineRa.CrashError("AChannelBase", "LoadData", "402", e.getMessage());
        } catch (IOException e){
        	m_messageError = "URL=" + link + " <4> " + e.getMessage();
        	PrineRa.CrashError("AChannelBase", "LoadData", "403", e.getMessage());
		} finally {

			try {
			    if (os != null) os.close();
			} catch (IOException e) {
				PrineRa.CrashError("AChannelBase", "LoadData", "404", e.getMessage());
			}
			
			if (writer != null)
			{
				writer.flush();
				writer.close();
			}
			
			try {
			    if (reader != null) reader.close();
			} catch (IOException e) {
				PrineRa.CrashError("AChannelBase", "LoadData", "406", e.getMessage());
			}
			
			if (connection != null) connection.disconnect();

			// This runs in finally, so exactly one reply goes to the handler per call, even when
			// an exception escapes the try.
			if (m_messageError.isEmpty()) SendHandlerDone(json.toString());
			else SendHandleError(getClass().getName() + "_5524525: URL=" + link + " <55> " + m_messageError);
		}
	}
	
	/** Send error
	 * @param error
	 */
	protected void SendHandleError(String error)
	{
		// m_channelMessage must be non-null here; the run loop sets it before calling LoadData.
		m_channelMessage.m_errorMessage = error;
		// LoadData resets this to -1, and the shown code never changes it afterwards.
		m_channelMessage.m_codeMessage = m_messageCode;
		
		Send();
	}
	
	/** For correct loading data
	 * @param jsonCol
	 */
	private void SendHandlerDone(String jsonCol)
	{
		m_channelMessage.m_errorMessage = "";
		m_channelMessage.m_json = jsonCol;
		
		Send();
	}
	
	/**  Handle class channel to load data
	 */
	protected void Send()
	{
    	Message msg = new Message();
    	msg.what = m_channelMessage.m_handlerCode;
    	msg.obj = m_channelMessage;
    	// The message is delivered on the thread of the Channels handler, which then owns the
    	// ChannelMessage.
    	msg.setTarget(Channels._get().m_handler);
    	msg.sendToTarget();
		
    	// Clearing this lets the run loop take the next queued message, so a channel handles one
    	// message at a time; the next message starts with no error.
    	m_channelMessage = null;
    	m_messageError = "";
	}

	/** Parsed gzip
	 * @param in - InputStream it
	 * @return - String parsed
	 */
	private static String ParseGZIP(InputStream in)
	{
		// PrintWriter.println adds the platform line separator after each line.
		StringWriter writer = new StringWriter(); 
		PrintWriter out = new PrintWriter(writer);
		
		try {
		Reader decoder = new InputStreamReader(new GZIPInputStream(in));
		BufferedReader reader = new BufferedReader(decoder);
		String line = null;
		
		while ((line = reader.readLine()) != null) {
		out.println(line);
		}
		} catch (Exception e) {
			PrineRa.PrintLog("AChannelBase", "ParseGZIP", "407: " + e.getMessage());
			PrineRa.CrashError("AChannelBase", "ParseGZIP", "407", e.getMessage());
			// Any decoding failure yields "", which the caller passes on as a successful empty
			// result.
			return "";
		}
		
		return writer.toString();
	}
	}
