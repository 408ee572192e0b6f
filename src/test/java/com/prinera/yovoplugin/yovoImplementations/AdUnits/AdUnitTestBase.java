/*
 * Shared setup for the ad-unit tests. Each test gets a fresh copy of stubs/ad in a temporary
 * folder, served by a local HTTP server on a free port, and the plug-in started on a Robolectric
 * activity against that server. Loads go through LoadUnit, which returns the first callback
 * recorded after the request. Full-screen tests build the activity that the game started with
 * StartedView.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import yovostub.AdServerStub;

/** A game's activity with the plug-in started against the stand-in server, which serves a copy of
 * stubs/ad; the listener records every callback in ml_events */
@RunWith(RobolectricTestRunner.class)
public abstract class AdUnitTestBase
{
	@Rule
	public TemporaryFolder m_temp = new TemporaryFolder();

	protected File m_folder;
	protected HttpServer m_server;
	protected Activity m_activity;
	protected final List<String> ml_events = new ArrayList<String>();

	protected final IOnExampleAdUnit mi_listener = new IOnExampleAdUnit()
	{
		public void OnLoaded() {Record("OnLoaded");}
		public void OnFailedToLoad(int pint_code, String pString_error) {Record("OnFailedToLoad " + pint_code + " " + pString_error);}
		public void OnShowing() {Record("OnShowing");}
		public void OnClosed() {Record("OnClosed");}
		public void OnDestroy() {Record("OnDestroy");}
		public void OnRewarded() {Record("OnRewarded");}
	};

	protected void Record(String pString_event)
	{
		ml_events.add(pString_event);
	}

	@Before
	public void SetUp() throws Exception
	{
		m_folder = m_temp.newFolder("ad");
		// Working on a copy lets a test delete or relink files without touching stubs/ad.
		for (File file : new File("stubs/ad").listFiles()) Files.copy(file.toPath(), new File(m_folder, file.getName()).toPath());
		// Port 0 asks for any free port; the real port is read back below to build the base URL.
		m_server = AdServerStub.Start(0, m_folder);
		m_activity = Robolectric.buildActivity(Activity.class).setup().get();
		PrineRa.Init(m_activity, "http://127.0.0.1:" + m_server.getAddress().getPort() + "/", "token");
	}

	@After
	public void TearDown()
	{
		m_server.stop(0);
	}

	/** Loads the unit and returns how the load ended: "OnLoaded" or "OnFailedToLoad ..." */
	protected String LoadUnit(YAdUnitType pc_unit)
	{
		// The first event after count is this load's result: with one earlier "OnLoaded", count is
		// 1 and the answer is ml_events.get(1).
		final int count = ml_events.size();
		pc_unit.Load(7);
		WaitUntil(() -> ml_events.size() > count);
		return ml_events.get(count);
	}

	/** Runs the main looper, where the channels' results arrive, until the condition holds */
	protected static void WaitUntil(BooleanSupplier pc_condition)
	{
		long end = System.currentTimeMillis() + 30000;
		while (!pc_condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each 100 ms step of the paused looper clock runs delayed posts such as the 1000 ms
			// retry timer, while the sleep gives the channel threads real time; the loop fails
			// after 30 s.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {Thread.sleep(10);} catch (InterruptedException e) {throw new RuntimeException(e);}
		}
	}

	/** The full-screen view that the game's activity was asked to start */
	protected <T extends Activity> T StartedView(Class<T> pc_class)
	{
		// Builds the activity from the intent the game's activity started, so its onCreate lays
		// out the content.
		return Robolectric.buildActivity(pc_class, shadowOf(m_activity).getNextStartedActivity()).setup().get();
	}

	protected static Button CloseButton(Activity pc_view)
	{
		ViewGroup layout = (ViewGroup) ((ViewGroup) pc_view.findViewById(android.R.id.content)).getChildAt(0);
		// The full-screen layout is the content's first child, and its close button is added last.
		return (Button) layout.getChildAt(layout.getChildCount() - 1);
	}
}
