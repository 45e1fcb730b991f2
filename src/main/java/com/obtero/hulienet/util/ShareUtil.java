package com.obtero.hulienet.util;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Holds the Umeng share controller. Callers put their content on mController, then share it
 * straight to one platform with directShare.
 */
public class ShareUtil {
	public static UMSocialService mController;

	public static void initShareController(Activity activity) {
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	}

	/** Shares the content last set on mController to the platform, with no share board. */
	public static void directShare(Activity activity, SHARE_MEDIA media) {
		mController.directShare(activity, media, null);
	}
}
