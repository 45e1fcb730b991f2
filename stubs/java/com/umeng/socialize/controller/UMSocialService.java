// Stands in for the Umeng social SDK's share controller (com.umeng.socialize.controller.UMSocialService).
// There is no Umeng here: a direct share hands the content's text and link to Android's own
// ACTION_SEND (through the chooser), started from the given screen, whatever the platform.
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
	private BaseShareContent shareMedia;
	private SocializeConfig config = new SocializeConfig();

	public void setShareMedia(BaseShareContent shareMedia) {
		this.shareMedia = shareMedia;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/**
	 * EXTRA_TEXT is the text, then the link when one was set (Sina's text already holds it).
	 */
	public void directShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		String text = shareMedia.getShareContent();
		if (shareMedia.getTargetUrl() != null) {
			text = text + " " + shareMedia.getTargetUrl();
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(send, "分享到"));
	}

	/** The SDK reports the share's outcome through this; nothing here reports back. */
	public interface SnsPostListener {
	}
}
