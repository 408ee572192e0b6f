/*
 * Loads each unit type against the local server and checks the bitmaps and video file that end up
 * in the unit. It then covers the failure paths: unreachable or wrong server addresses, unreadable
 * media, and block replies that BlockInfo rejects. Several tests reuse one unit after a failure to
 * show that the next load still works.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.channels.AChannel;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.enums.EAdNetworkType;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

/** Loading a block and its media from the stand-in server */
public class AdUnitLoadTest extends AdUnitTestBase
{
	private static final EAdNetworkType YOVO = EAdNetworkType._YOVO;

	@Test
	public void BannerLoadsIconAndScreen()
	{
		YBanner banner = new YBanner(YOVO);
		banner.AddListener(mi_listener);
		assertEquals("OnLoaded", LoadUnit(banner));
		assertEquals(64, banner.mc_blockInfo.GetBitmapIcon().getWidth());
		assertEquals(320, banner.mc_blockInfo.GetBitmapScreen().getWidth());
	}

	@Test
	public void BannerWithoutIconLoadsScreenAlone()
	{
		// The icon can no longer be fetched, yet the banner still loads with a null icon;
		// ParseJson needs only the screen.
		new File(m_folder, "icon.png").delete();
		YBanner banner = new YBanner(YOVO);
		banner.AddListener(mi_listener);
		assertEquals("OnLoaded", LoadUnit(banner));
		assertNull(banner.mc_blockInfo.GetBitmapIcon());
		assertEquals(180, banner.mc_blockInfo.GetBitmapScreen().getHeight());
	}

	@Test
	public void GameTopLoadsIcon()
	{
		YGameTop gameTop = new YGameTop(YOVO);
		gameTop.AddListener(mi_listener);
		assertEquals("OnLoaded", LoadUnit(gameTop));
		assertEquals(64, gameTop.mc_blockInfo.GetBitmapIcon().getHeight());
	}

	@Test
	public void InterstitialLoadsIconAndScreen()
	{
		YInterstitial interstitial = new YInterstitial(YOVO);
		interstitial.AddListner(mi_listener);
		assertEquals("OnLoaded", LoadUnit(interstitial));
		assertEquals(64, interstitial.mc_blockInfo.GetBitmapIcon().getWidth());
		assertEquals(320, interstitial.mc_blockInfo.GetBitmapScreen().getWidth());
	}

	@Test
	public void RewardLoadsImagesAndVideoFileAfterAFailedVideo() throws Exception
	{
		File served = new File(m_folder, "video.mp4"), kept = new File(m_folder, "kept.mp4");
		served.renameTo(kept);
		// A dangling symbolic link keeps the name video.mp4 while every read of it fails, so the
		// first load ends in OnFailedToLoad.
		Files.createSymbolicLink(served.toPath(), new File(m_folder, "gone.mp4").toPath());
		YReward reward = new YReward(YOVO);
		reward.AddListner(mi_listener);
		assertTrue(LoadUnit(reward).startsWith("OnFailedToLoad"));
		served.delete();
		// With the real file back, the same unit loads again, and the saved copy must match the
		// served bytes.
		kept.renameTo(served);
		assertEquals("OnLoaded", LoadUnit(reward));
		assertEquals(320, reward.mc_blockInfo.GetBitmapScreen().getWidth());
		File video = new File(m_activity.getFilesDir() + AChannel.m_yovoPath + EAdNetworkType.GetIndex(YOVO));
		assertArrayEquals(Files.readAllBytes(new File(m_folder, "video.mp4").toPath()), Files.readAllBytes(video.toPath()));
	}

	@Test
	public void FailedBlockRequestsEndInOnFailedToLoadAndTheNextLoadSucceeds() throws Exception
	{
		String url = "http://127.0.0.1:" + m_server.getAddress().getPort() + "/";
		int closedPort;
		// Binding port 0 and then closing the socket leaves a port with nothing listening, so the
		// first request cannot connect.
		try (ServerSocket socket = new ServerSocket(0)) {closedPort = socket.getLocalPort();}
		YBanner banner = new YBanner(YOVO);
		banner.AddListener(mi_listener);
		PrineRa.Init(m_activity, "http://127.0.0.1:" + closedPort + "/", "token");
		assertTrue(LoadUnit(banner).startsWith("OnFailedToLoad"));
		// The server answers here, but nothing is served under this path.
		PrineRa.Init(m_activity, url + "nothere/", "token");
		assertTrue(LoadUnit(banner).startsWith("OnFailedToLoad"));
		// Init rewrites BlockInfo.m_domenUrlImage, so the same banner now loads from the right
		// address.
		PrineRa.Init(m_activity, url, "token");
		assertEquals("OnLoaded", LoadUnit(banner));
	}

	@Test
	public void ParseRejectsBadJsonAndABlockWithoutItsImage()
	{
		BlockInfo block = new BlockInfo();
		// The screen alone satisfies ParseJson, and the absent icon gives an empty URL rather than
		// the bare base URL.
		assertEquals("", block.ParseJson(YOVO, "{\"screen\":\"screen.png\"}\n"));
		assertEquals("", block.GetUrlIcon());
		// Truncated JSON fails in the parser, while an icon-only block fails ParseJson for lack of
		// a screen.
		assertFalse(block.ParseJson(YOVO, "{\"screen\":").isEmpty());
		assertFalse(block.ParseJson(YOVO, "{\"icon\":\"icon.png\"}").isEmpty());
		// ParseJsonGameTop needs only the icon, so it returns "" and GetError keeps that; the icon
		// URL is then the base plus "icon.png".
		assertEquals(block.ParseJsonGameTop("{\"icon\":\"icon.png\"}"), block.GetError());
		assertEquals(BlockInfo.m_domenUrlImage + "icon.png", block.GetUrlIcon());
		assertFalse(block.ParseJsonGameTop("{\"screen\":\"screen.png\"}").isEmpty());
		assertFalse(block.ParseJsonGameTop("<html>").isEmpty());
		assertFalse(block.GetError().isEmpty());
	}

	@Test
	public void MissingImageIsRetriedThenFails() throws Exception
	{
		File screen = new File(m_folder, "screen.png");
		screen.delete();
		Files.createSymbolicLink(screen.toPath(), new File(m_folder, "gone.png").toPath());
		YInterstitial interstitial = new YInterstitial(YOVO);
		interstitial.AddListner(mi_listener);
		String result = LoadUnit(interstitial);
		// _ERROR_CODE_NETWORK_ERROR has index 1, so the event begins "OnFailedToLoad 1".
		assertTrue(result, result.startsWith("OnFailedToLoad " + EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_CODE_NETWORK_ERROR)));
		long reads = ShadowLog.getLogs().stream().filter(log -> log.msg.contains("_IMAGES_LOAD_READ: status = false")).count();
		// One first attempt plus TRY_LOADER_COUNT retries: 1 + 2 = 3 failed reads.
		assertEquals(YAdUnitType.TRY_LOADER_COUNT + 1, reads);
		// Only the final failure reaches the listener, and the counter is back at 2 for the next
		// load.
		assertEquals(1, ml_events.size());
		assertEquals(YAdUnitType.TRY_LOADER_COUNT, interstitial.m_tryLoaderCount);
	}
}
