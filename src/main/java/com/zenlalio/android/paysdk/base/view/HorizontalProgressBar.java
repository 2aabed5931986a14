package com.zenlalio.android.paysdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal bar that shows a download's progress.
 */
public class HorizontalProgressBar extends ProgressBar {
	public HorizontalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
