/*
 * Screen with three rows: one opens the activity details page, one opens the order list, and one
 * shows a share dialog. initView builds the share text and target link once, both from the stored
 * "code" preference. shareToPlatform then sends them by id to one of five platforms through the
 * shared ShareUtil controller. initView must call ShareUtil.initShareController before any share,
 * and onActivityResult passes single-sign-on results back to that controller's handler.
 */
package com.obtero.hulienet.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.util.InfoSharePreferenceUtil;
import com.obtero.hulienet.util.ShareUtil;
import com.obtero.hulienet.util.URLManager;
import com.obtero.hulienet.util.Util;
import com.obtero.hulienet.widget.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ActivityShareActivity extends BaseActivity implements View.OnClickListener {

    private View activityDetails, myOrder, shareToFriends;
    private ShareDialog dialog;
    private String contentString, targetUrl;
    /**
     * Positive-button handler for the confirm dialog in call; it passes a fixed number to
     * Util.call with this activity.
     */
    private DialogInterface.OnClickListener queryClick = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Util.call(ActivityShareActivity.this, "0000-00000000");
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_activity);
        initView();
    }

    /**
     * Asks for confirmation first; only the positive button dials, and the null cancel listener
     * makes the negative button just close the dialog.
     */
    public void call(View view) {
        createQueryDialog("确定拨打活动咨询电话吗?", queryClick, null);
    }

    public void initView() {
        initTitle("活动分享");
        ibRight.setImageResource(R.drawable.icon_submit);
        activityDetails = findViewById(R.id.rel_activity_details);
        myOrder = findViewById(R.id.rel_my_order);
        shareToFriends = findViewById(R.id.rel_share_to_friend);
        activityDetails.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        shareToFriends.setOnClickListener(this);
        // The same share code is placed both in the message text and at the end of DOWNLOAD_URL,
        // so the text and the link always carry one code.
        String code = InfoSharePreferenceUtil.getproperty("code");
        contentString = "互猎网钜惠送礼啦！凡下载“互猎招聘”手机APP（注：填入分享码" + code
                + "）就送星巴克马克杯。注册成功分享链接更能获得积分兑换好礼！";
        targetUrl = URLManager.DOWNLOAD_URL + code;
        // Must happen before shareToPlatform, since every branch of it uses ShareUtil.mController.
        ShareUtil.initShareController(this);
    }

    /**
     * Maps id 0 to WEIXIN_CIRCLE, 1 to WEIXIN, 2 to QQ, 3 to SINA and 4 to QZONE; any other id
     * does nothing. Each branch sets fresh content on the shared controller and then calls
     * directShare, so the media must be set before the share call. Only the WEIXIN_CIRCLE content
     * also gets a title, which is the full message.
     */
    public void shareToPlatform(int id) {
        switch (id) {
            case 0:
                CircleShareContent circleShareContent = new CircleShareContent();
                circleShareContent.setShareContent(contentString);
                circleShareContent.setTitle(contentString);
                circleShareContent.setShareImage(new UMImage(this, R.drawable.ic_launcher));
                circleShareContent.setTargetUrl(targetUrl);
                ShareUtil.mController.setShareMedia(circleShareContent);
                ShareUtil.directShare(this, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 1:
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.setShareContent(contentString);
                weixinContent.setShareImage(new UMImage(this, R.drawable.ic_launcher));
                weixinContent.setTargetUrl(targetUrl);
                ShareUtil.mController.setShareMedia(weixinContent);
                ShareUtil.directShare(this, SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.setShareContent(contentString);
                qqShareContent.setShareImage(new UMImage(this, R.drawable.ic_launcher));
                qqShareContent.setTargetUrl(targetUrl);
                ShareUtil.mController.setShareMedia(qqShareContent);
                ShareUtil.directShare(this, SHARE_MEDIA.QQ);
                break;
            case 3:
                SinaShareContent sinaShareContent = new SinaShareContent();
                // 新浪微博不支持跳转链接，将下载链接附在正文后
                String sinaContent = contentString + "下载链接:" + targetUrl;
                sinaShareContent.setShareContent(sinaContent);
                sinaShareContent.setShareImage(new UMImage(this, R.drawable.ic_launcher));
                ShareUtil.mController.setShareMedia(sinaShareContent);
                ShareUtil.directShare(this, SHARE_MEDIA.SINA);
                break;
            case 4:
                QZoneShareContent qZoneShareContent = new QZoneShareContent();
                qZoneShareContent.setShareContent(contentString);
                qZoneShareContent.setShareImage(new UMImage(this, R.drawable.ic_launcher));
                qZoneShareContent.setTargetUrl(targetUrl);
                ShareUtil.mController.setShareMedia(qZoneShareContent);
                ShareUtil.directShare(this, SHARE_MEDIA.QZONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_activity_details:
                // The page URL, the title and type 1 go to WebViewActivitys as extras.
                Intent intent = new Intent(this, WebViewActivitys.class);
                intent.putExtra("url", URLManager.ACTIVITY_URL);
                intent.putExtra("title", "活动详情");
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rel_my_order:
                Intent orderIntent = new Intent(this, MyOrderActivity.class);
                startActivity(orderIntent);
                break;
            case R.id.rel_share_to_friend:
                // The share dialog is created on the first tap and reused after that.
                if (dialog == null) {
                    dialog = new ShareDialog(this);
                }
                dialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 处理SSO授权回调 */
        UMSsoHandler ssoHandler = ShareUtil.mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
