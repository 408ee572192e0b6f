package com.prinera.yovoplugin.core;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.enums.EAdNetworkType;

import org.json.JSONException;
import org.json.JSONObject;

/** One ad block: the files that the server's reply names, and their loaded images
 * 
 * @param m_domenUrlImage - ad server base URL; the named files are fetched relative to it
 * The reply is one JSON object: {"icon":"icon.png","screen":"screen.png","video":"video.mp4"}
 */
public class BlockInfo
{
	public static String m_domenUrlImage = "";

	private String m_error = "";			// Error text of the last parse, "" when it succeeded
	private String m_icon = "";
	private String m_screen = "";
	private String m_video = "";
	private Bitmap m_bitmapIcon = null;
	private Bitmap m_bitmapScreen = null;

	/** Block of a banner, interstitial or reward: the screen is needed
	 * @return "" or the error text
	 */
	public String ParseJson(EAdNetworkType pe_adNetworkType, String pString_json)
	{
		return Parse(pString_json, "screen");
	}

	/** Block of a game top: the icon is needed
	 * @return "" or the error text
	 */
	public String ParseJsonGameTop(String pString_json)
	{
		return Parse(pString_json, "icon");
	}

	private String Parse(String pString_json, String pString_needed)
	{
		m_bitmapIcon = null;
		m_bitmapScreen = null;
		try
		{
			JSONObject json = new JSONObject(pString_json);
			m_icon = json.optString("icon");
			m_screen = json.optString("screen");
			m_video = json.optString("video");
			m_error = json.optString(pString_needed).isEmpty() ? "block has no " + pString_needed : "";
		}
		catch (JSONException e)
		{
			m_error = "bad block json: " + e.getMessage();
		}
		return m_error;
	}

	public String GetError() {return m_error;}

	public String GetUrlIcon() {return GetUrl(m_icon);}

	public String GetUrlScreen() {return GetUrl(m_screen);}

	public String GetUrlVideo() {return GetUrl(m_video);}

	private static String GetUrl(String pString_file)
	{
		return pString_file.isEmpty() ? "" : m_domenUrlImage + pString_file;
	}

	public void SetBitmapIcon(Bitmap pBitmap) {m_bitmapIcon = pBitmap;}

	public void SetBitmapScreen(Bitmap pBitmap) {m_bitmapScreen = pBitmap;}

	public Bitmap GetBitmapIcon() {return m_bitmapIcon;}

	public Bitmap GetBitmapScreen() {return m_bitmapScreen;}
}
