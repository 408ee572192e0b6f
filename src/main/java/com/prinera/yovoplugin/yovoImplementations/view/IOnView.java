package com.prinera.yovoplugin.yovoImplementations.view;

/** Parent of a full-screen view, told when the view is closed
 */
public interface IOnView
{
	void Closed();
}
