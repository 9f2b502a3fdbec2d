/*
 * A resolution policy that fits a fixed width-to-height ratio inside the measured view and stores
 * in scaleX and scaleY the share of each side that fit uses. The callback still receives the full
 * measured size; applying the scales is left to callers.
 */
package com.zalnoza.lastcard;

import android.view.View;

import org.andengine.engine.options.resolutionpolicy.BaseResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class CustomRatioResolutionPolicy extends BaseResolutionPolicy {
 
	private final float mRatio;
	public float scaleX, scaleY;
 
	public CustomRatioResolutionPolicy(final float pRatio) {
		scaleX = 1f;
		scaleY = 1f;
		this.mRatio = pRatio;
	}
 
	/**
	 * The ratio is width over height, so 16 and 9 give about 1.78.
	 */
	public CustomRatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		scaleX = 1f;
		scaleY = 1f;
		this.mRatio = pWidthRatio / pHeightRatio;
	}
 
	@Override
	public void onMeasure(final IResolutionPolicy.Callback pResolutionPolicyCallback, final int pWidthMeasureSpec, final int pHeightMeasureSpec) {
		BaseResolutionPolicy.throwOnNotMeasureSpecEXACTLY(pWidthMeasureSpec, pHeightMeasureSpec);
 
		final int specWidth = View.MeasureSpec.getSize(pWidthMeasureSpec);
		final int specHeight = View.MeasureSpec.getSize(pHeightMeasureSpec);
		
		final float desiredRatio = this.mRatio;
		final float realRatio = (float)specWidth / (float)specHeight;
		
		int measuredWidth;
		int measuredHeight;
 
		// A view narrower than the ratio keeps its width and shrinks its height: a 480x800 view at
		// ratio 1.6 gives 480x300, so scaleX is 1.0 and scaleY 0.375.
		if(realRatio < desiredRatio) {
			measuredWidth = specWidth;
			measuredHeight = Math.round(specWidth / desiredRatio);
		} else {
			measuredHeight = specHeight;
			measuredWidth = Math.round(specHeight * desiredRatio);
		}
 
		Utils.log("Measured: " + measuredWidth + " -> " + measuredHeight);
		Utils.log("Real: " + specWidth + " -> " + specHeight);
		
		this.scaleX = (float)measuredWidth / (float)specWidth;
		this.scaleY = (float)measuredHeight / (float)specHeight;
		
		
		Utils.log("Scale: " + scaleX + " -> " + scaleY);
		
		pResolutionPolicyCallback.onResolutionChanged(specWidth, specHeight);
	}
	
}
