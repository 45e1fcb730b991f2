/*
 * Member-centre screen that shows the stored user name, phone, email and avatar and opens
 * account-related activities. It also lets the user replace the avatar through a chain of activity
 * results. The popup starts either the camera or the album picker, and either result goes to the
 * system crop intent. The cropped result is shown in headIv and uploaded with the stored uid.
 * mPhotoSavaPath and mPhotoSaveUri carry the target file between these steps. Logout clears the
 * stored login and returns to LoginActivity.
 */
package com.obtero.hulienet.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.client.ActivityShareActivity;
import com.obtero.hulienet.client.LoginActivity;
import com.obtero.hulienet.client.MyApplyActivity;
import com.obtero.hulienet.client.MyCollectActivity;
import com.obtero.hulienet.client.MyForbiddonActivity;
import com.obtero.hulienet.client.WebViewActivitys;
import com.obtero.hulienet.json.PhotoResult;
import com.obtero.hulienet.util.Constant;
import com.obtero.hulienet.util.DisplayImageOptionsUtil;
import com.obtero.hulienet.util.FileUtil;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.InfoSharePreferenceUtil;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.util.URLManager;
import com.obtero.hulienet.widget.SelectPhotoPopWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.utils.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used for showing the cropped image; initView builds its own EXACTLY_STRETCHED options for
     * the stored avatar.
     */
    private DisplayImageOptions options = DisplayImageOptionsUtil
            .getDisplayImageOptions(R.drawable.icon_head,
                    ImageScaleType.EXACTLY);
    /**
     * Crop output width and height in pixels; with aspect 1:1 the result is 150 by 150.
     */
    private static final int BITMAP_WIDTH = 150;
    /**
     * Request codes that onActivityResult dispatches on, so the three must stay distinct.
     */
    public static final int REQID_CAMARA = 9527;
    public static final int REQID_ALBUM = 9528;
    public static final int REQID_CROPPHOTO = 9529;
    private String mPhotoName;
    private SelectPhotoPopWindow mPopWindow;
    /**
     * File URI that the camera writes to and the crop is also told to write to. It is set by the
     * popup callbacks and is null until one of them runs.
     */
    private Uri mPhotoSaveUri;
    /**
     * Static, so the camera target path stays set across fragment instances within the process;
     * the saved instance state keeps it across a new process. The camera and crop results read it
     * back.
     */
    private static String mPhotoSavaPath;
    private Bitmap photo;
    private ImageView headIv;
    private TextView nameText,mobileText,emailText;
    /**
     * Read once in onCreateView from stored preferences; sent with every avatar upload.
     */
    private String uid;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Restored before anything else, because after the process is recreated the pending camera
        // or crop result reads this path.
        if (savedInstanceState != null) {
            mPhotoSavaPath = savedInstanceState.getString("photo_path");
        }
        View view = inflater.inflate(R.layout.my_info_fragment, null);
        uid = InfoSharePreferenceUtil.getproperty("uid");
        initView(view);
        return view;

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() == null) {
            return;
        }
        if (menuVisible) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    /**
     * initTitle must come first because it assigns ibLeft. Hiding that button removes the action
     * that would finish the host activity.
     */
    public void initView(View view) {
        initTitle("会员中心", view);
        ibLeft.setVisibility(View.GONE);
        view.findViewById(R.id.rel_my_apply).setOnClickListener(this);
        view.findViewById(R.id.rel_my_activity).setOnClickListener(this);
        view.findViewById(R.id.rel_my_collect).setOnClickListener(this);
        view.findViewById(R.id.rel_forbiddon).setOnClickListener(this);
        view.findViewById(R.id.rel_logout).setOnClickListener(this);
        view.findViewById(R.id.rel_buy_vip).setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        mobileText = (TextView) view.findViewById(R.id.tv_phone);
        emailText = (TextView) view.findViewById(R.id.tv_email);
        headIv = (ImageView) view.findViewById(R.id.iv_head);
        headIv.setOnClickListener(this);
        nameText.setText(InfoSharePreferenceUtil.getproperty("userName"));
        mobileText.setText(InfoSharePreferenceUtil.getproperty("mobile"));
        emailText.setText(InfoSharePreferenceUtil.getproperty("email"));

        DisplayImageOptions options = DisplayImageOptionsUtil.getDisplayImageOptions(
                        R.drawable.icon_head,
                        ImageScaleType.EXACTLY_STRETCHED);
        ImageLoader.getInstance().displayImage(
                InfoSharePreferenceUtil.getproperty("photo_img"),
                headIv, options);
    }

    /**
     * Every listed id except the head and logout sets intent, which is started after the switch.
     * The head and logout cases return early.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_head:
                showSelectPhotoDialog();
                return;
            case R.id.rel_my_apply:
                intent = new Intent(getActivity(), MyApplyActivity.class);
                break;
            case R.id.rel_my_collect:
                intent = new Intent(getActivity(), MyCollectActivity.class);
                break;
            case R.id.rel_my_activity:
                intent = new Intent(getActivity(), ActivityShareActivity.class);
                break;
            case R.id.rel_forbiddon:
                intent = new Intent(getActivity(), MyForbiddonActivity.class);
                break;
            case R.id.rel_buy_vip:
                intent = new Intent(getActivity(), WebViewActivitys.class);
                intent.putExtra("type",2);
                intent.putExtra("url",URLManager.BUY_VIP_URL);
                intent.putExtra("title","个人会员购买");
                break;
            case R.id.rel_logout:
                // Stored login data is cleared before LoginActivity starts, and finish() removes
                // this screen so that Back does not return to it.
                InfoSharePreferenceUtil.clearLoginInfo();
                intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                return;
        }
        getActivity().startActivity(intent);
    }

    /**
     * The popup is created once and reused. It is anchored to R.id.root in the host activity's
     * layout, so that layout must contain that id.
     */
    public void showSelectPhotoDialog() {

        if (mPopWindow == null) {
            mPopWindow = new SelectPhotoPopWindow(getActivity(), listener);
        }
        mPopWindow.showAtLocation((View) getActivity()
                .findViewById(R.id.root), Gravity.CENTER, 0, 0);
    }

    private SelectPhotoPopWindow.SelectPhotoBtnClickListener listener = new SelectPhotoPopWindow.SelectPhotoBtnClickListener() {

        @Override
        public void onCamaraClick() {
            // A timestamp-based name under the upload directory, whose parent folders are created
            // if they are missing. Through EXTRA_OUTPUT, the camera writes the full image to this
            // file instead of returning it in the result.
            mPhotoName = StringUtil.getFileNameByTimestamp();
            mPhotoSavaPath = Constant.IMG_UPLOAD_SAVE_PATH + mPhotoName
                    + ".jpg";
            File pathF = new File(Constant.IMG_UPLOAD_SAVE_PATH);
            if (!pathF.exists()) {
                pathF.mkdirs();
            }
            mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavaPath));
            Intent intentCamera = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
            startActivityForResult(intentCamera, REQID_CAMARA);
        }

        @Override
        public void onAlbumClick() {
            // The crop of the picked image is written to a new file of its own.
            mPhotoSavaPath = Constant.IMG_UPLOAD_SAVE_PATH + StringUtil.getFileNameByTimestamp() + ".jpg";
            new File(Constant.IMG_UPLOAD_SAVE_PATH).mkdirs();
            mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavaPath));
            // The picker returns the chosen image's URI in the result data, which REQID_ALBUM
            // passes on to the crop.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQID_ALBUM);
        }
    };

    /**
     * Requests a square 150-pixel JPEG crop with the bitmap returned in the "data" extra. If no
     * activity can handle the crop action, startActivityForResult throws; the exception is caught
     * and a toast tells the user that cropping is not supported.
     */
    private void startCropPhoto(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // The crop also writes its output to the file of mPhotoSaveUri, which the crop result
            // can fall back on.
            if (null != mPhotoSaveUri) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoSaveUri);
            }
            intent.putExtra("crop", "true");// 允许裁剪
            intent.putExtra("aspectX", 1);// 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", BITMAP_WIDTH);// 裁剪后输出图片的尺寸大小
            intent.putExtra("outputY", BITMAP_WIDTH);
            intent.putExtra("scale", true);// 去黑边
            intent.putExtra("noFaceDetection", true);// 去除面部识别
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("return-data", true);
            startActivityForResult(intent, REQID_CROPPHOTO);
        } catch (Exception e) {
            e.printStackTrace();
            // no crop app
            Toast.makeText(getActivity(), "手机不支持裁剪功能", Toast.LENGTH_SHORT)
                    .show();

        }
    }

    /**
     * resultCode is not checked. The camera step goes on only if the target file exists, and the
     * album step only if data is non-null. For the crop, the returned bitmap is preferred, saved
     * through FileUtil.bitmapSave, with the file at mPhotoSavaPath as the fallback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File file;
        switch (requestCode) {
            case REQID_CAMARA:
                file = new File(mPhotoSavaPath);
                if (file.exists()) {
                    startCropPhoto(Uri.fromFile(file));
                }
                break;
            case REQID_ALBUM:
                if (data != null) {
                    startCropPhoto(data.getData());
                }
                break;
            case REQID_CROPPHOTO:
                if (data != null) {
                    if (data.getExtras() != null) {
                        photo = data.getExtras().getParcelable("data");
                        if (photo != null) {
                            file = FileUtil.bitmapSave(photo);
                        } else {
                            file = new File(mPhotoSavaPath);
                        }
                        ImageLoader.getInstance().displayImage(
                                "file://" + file.getAbsolutePath(),
                                headIv, options);
                        uploadPhoto(file);
                    }
                }
                break;
        }
    }

    /**
     * Sends uid and the image file as "avatars". On code 101 the server's photo URL is stored, so
     * the next initView shows it. A failure is shown; the local image stays on screen.
     */
    public void uploadPhoto(File file) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("uid",uid);

        map.put("avatars", file);

        HttpUtil.post(URLManager.UPLOAD_PHOTO_URL, map,
                new HttpResponseCallback() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    protected void onSuccess(String result) {
                        super.onSuccess(result);
                        PhotoResult data = new PhotoResult(result);
                        if(data.mReturnCode==101){
                            InfoSharePreferenceUtil.setproperty("photo_img",data.photo);
                        }else if(getActivity()!=null){
                            Toast.makeText(getActivity(), data.mDesc, Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    protected void onFaile() {
                        super.onFaile();
                        if(getActivity()!=null)
                            Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreateView, so a result that arrives after recreation still
        // finds its file.
        outState.putString("photo_path", mPhotoSavaPath);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy","onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("onDestroyView","onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("onDetach","onDetach");
    }
}
