package com.dalreno.made.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the labels and drawable that a pull-to-refresh loading layout shows in each of its
 * states.
 */
public interface ILoadingLayout {

	/**
	 * Set the label to display when the UI is currently refreshing.
	 */
	public void setRefreshingLabel(CharSequence label);

	/**
	 * Set the label to display when the user has released the Pull-to-Refresh.
	 */
	public void setReleaseLabel(CharSequence label);

	/**
	 * Set the label to display to inform the user they can Pull to Refresh.
	 */
	public void setPullLabel(CharSequence label);

	/**
	 * Set the Drawable which will be used to display when the UI is currently
	 * refreshing
	 */
	public void setLoadingDrawable(Drawable drawable);

	public void setTextTypeface(Typeface tf);

	public void setLastUpdatedLabel(CharSequence label);

}
