package com.prinera.yovoplugin.exampleNetworks;

/** Listener that the game hands to an ad unit through AddListener/AddListner
 */
public interface IOnExampleAdUnit
{
	void OnLoaded();

	void OnFailedToLoad(int pint_code, String pString_error);

	void OnShowing();

	void OnClosed();

	void OnDestroy();

	void OnRewarded();
}
