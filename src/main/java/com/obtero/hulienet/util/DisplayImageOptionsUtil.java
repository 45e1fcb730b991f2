package com.obtero.hulienet.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DisplayImageOptionsUtil {

	/** The drawable shows while loading, for an empty address and on failure. */
	public static DisplayImageOptions getDisplayImageOptions(int drawableId, ImageScaleType type) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(drawableId)
				.showImageForEmptyUri(drawableId)
				.showImageOnFail(drawableId)
				.imageScaleType(type)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
