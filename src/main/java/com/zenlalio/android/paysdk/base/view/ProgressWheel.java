package com.zenlalio.android.paysdk.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner shown while the SDK waits.
 */
public class ProgressWheel extends ProgressBar {
	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
