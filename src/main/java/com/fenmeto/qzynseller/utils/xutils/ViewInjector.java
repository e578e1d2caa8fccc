/*
 * Declares view-injection entry points for an activity, a handler with its view, a fragment being
 * inflated, and a bare view.
 */
package com.fenmeto.qzynseller.utils.xutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface ViewInjector {

	public void inject(Activity activity);

	public void inject(Object handler, View view);

	/**
	 * Returns the view built from the inflater and container.
	 */
	public View inject(Object fragment, LayoutInflater inflater, ViewGroup container);

	public void inject(View view);

}
