// Stands in for the Umeng social SDK's share image (com.umeng.socialize.media.UMImage).
// The stand-in share hands on text only, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, int resId) {
	}
}
