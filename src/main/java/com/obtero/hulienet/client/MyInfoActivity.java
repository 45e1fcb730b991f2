/*
 * Edits a resume's personal details: initView reads a ResumeInfo from the "resume_info" extra and,
 * when its type is 2, fills the views from it. Taps on rows open editor or picker screens, and
 * their answers come back through onActivityResult or onNewIntent, each writing both info and the
 * matching TextView. A new avatar goes from onCamaraClick or onAlbumClick to startCropPhoto, then
 * to the crop result and uploadPhoto; these steps share mPhotoSavaPath and mPhotoSaveUri.
 * submitInfo checks the required fields in order, posts the whole record and, on success, hands
 * the edited info back to the caller with result code 5.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.json.PhotoResult;
import com.obtero.hulienet.model.ResumeInfo;
import com.obtero.hulienet.util.Constant;
import com.obtero.hulienet.util.DisplayImageOptionsUtil;
import com.obtero.hulienet.util.FileUtil;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.util.URLManager;
import com.obtero.hulienet.widget.SelectPhotoPopWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.simonvt.numberpicker.datatime.picker.DateTimeDialogUtils;
import net.simonvt.numberpicker.datatime.picker.DateTimePicker;
import net.simonvt.numberpicker.datatime.picker.DateTimePickerDialog;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
   public static final int REQID_CAMARA = 9527;
   public static final int REQID_ALBUM = 9528;
   public static final int REQID_CROPPHOTO = 9529;
   /**
    * Static, so a running process keeps it across new instances of this activity; the saved
    * instance state keeps it across a new process. It is set on camera or album click and read
    * again after the camera and crop results.
    */
   private static String mPhotoSavaPath;// 头像存储路径和文件名
   private SelectPhotoPopWindow mPopWindow;
   /**
    * Shared by every editor and picker started from onClick; their results are told apart by the
    * "type" extra they return, and 11 matches no case of the photo switch in onActivityResult.
    */
   private int requestCode = 11;
   private TextView tvName, tvPhone, tvEmail, tvBirthday, tvExperience,
	       tvEducation, tvCity;
   private View relEmail, relBirthday, relExperience, relEducation, relCity;
   private ImageView headIcon;
   /**
    * Bitmap returned inline by the crop screen, kept only so onDestroy can recycle it.
    */
   private Bitmap photo;
   private RadioButton radioMan, radioWomen;
   private String mPhotoName;
   /**
    * Set together with mPhotoSavaPath on each camera or album click, but held only by this
    * instance and not written to the saved state.
    */
   private Uri mPhotoSaveUri;
   /**
    * The crop is asked for BITMAP_WIDTH by BITMAP_WIDTH pixels at aspect 1:1, so a 150 x 150
    * square.
    */
   private static final int BITMAP_WIDTH = 150;
   /**
    * The record being edited; every field change is written here first, and submitInfo and
    * uploadPhoto read it, so it must be non-null from initView on.
    */
   private ResumeInfo info;

   /**
    * Used for both avatar loads: the server URL in initData and the local file after cropping.
    */
   private DisplayImageOptions options = DisplayImageOptionsUtil
	       .getDisplayImageOptions(R.drawable.icon_head,
		           ImageScaleType.EXACTLY);

   /** 点击确定拍照或者相册要处理的事件 */
   private SelectPhotoPopWindow.SelectPhotoBtnClickListener listener = new SelectPhotoPopWindow.SelectPhotoBtnClickListener() {
	   @Override
	   public void onCamaraClick() {
		  // The file name comes from StringUtil.getFileNameByTimestamp plus ".jpg"; the camera is
		  // told to write the full picture there, and onActivityResult opens it again from
		  // mPhotoSavaPath.
		  mPhotoName = StringUtil.getFileNameByTimestamp();
		  mPhotoSavaPath = Constant.IMG_UPLOAD_SAVE_PATH + mPhotoName
			          + ".jpg";
		  File pathF = new File(Constant.IMG_UPLOAD_SAVE_PATH);
		  // The folder is created before the camera is asked to write into it.
		  if (!pathF.exists()) {
			 pathF.mkdirs();
		  }
		  // startCropPhoto also passes this Uri as the crop "output".
		  mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavaPath));
		  Intent intentCamera = new Intent(
			          MediaStore.ACTION_IMAGE_CAPTURE);
		  intentCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
			          mPhotoSaveUri);
		  startActivityForResult(intentCamera, REQID_CAMARA);
	   }

	   @Override
	   public void onAlbumClick() {
		  // The crop of the picked image is written to a new file of its own.
		  mPhotoSavaPath = Constant.IMG_UPLOAD_SAVE_PATH + StringUtil.getFileNameByTimestamp() + ".jpg";
		  // mkdirs simply returns false when the folder already exists, so no exists check is
		  // needed here.
		  new File(Constant.IMG_UPLOAD_SAVE_PATH).mkdirs();
		  mPhotoSaveUri = Uri.fromFile(new File(mPhotoSavaPath));
		  // ACTION_PICK on the external images table lets the user choose one image, whose Uri
		  // comes back as data.getData() under REQID_ALBUM.
		  Intent intent = new Intent(Intent.ACTION_PICK);
		  intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		  startActivityForResult(intent, REQID_ALBUM);
	   }
   };

   @Override
   protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  if (savedInstanceState != null) {
		  mPhotoSavaPath = savedInstanceState.getString("photo_path");
	  }
	  setContentView(R.layout.my_info_activity);
	  initView();
   }

   public void initView() {
	   initTitle("个人信息");

	   // info is dereferenced a few lines below, so the caller must supply this extra.
	   info = (ResumeInfo) getIntent().getSerializableExtra("resume_info");
      // ibRight and initTitle come from BaseActivity; here the right button becomes the submit
      // button.
      ibRight.setImageResource(R.drawable.icon_submit);
      ibRight.setVisibility(View.VISIBLE);

      relEmail = findViewById(R.id.rel_email);
	  tvName = (TextView) findViewById(R.id.tv_name);
	  tvPhone = (TextView) findViewById(R.id.tv_phone);
	  tvEmail = (TextView) findViewById(R.id.tv_email);
	  // Name and phone take clicks on the text itself; the other fields take them on their whole
	  // row.
	  tvName.setOnClickListener(this);
	  tvPhone.setOnClickListener(this);
	  relEmail.setOnClickListener(this);

	  relBirthday = findViewById(R.id.rel_birthday);
	  relBirthday.setOnClickListener(this);
	  tvBirthday = (TextView) findViewById(R.id.tv_birthday);

	  relExperience = findViewById(R.id.rel_experience);
	  relExperience.setOnClickListener(this);
	  tvExperience = (TextView) findViewById(R.id.tv_experience);

	  relEducation = findViewById(R.id.rel_education);
	  relEducation.setOnClickListener(this);
      tvEducation = (TextView) findViewById(R.id.tv_education);

      relCity = findViewById(R.id.rel_city);
      relCity.setOnClickListener(this);
      tvCity = (TextView) findViewById(R.id.tv_city);

      headIcon = (ImageView) findViewById(R.id.iv_head);
      headIcon.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View view) {
		     showSelectPhotoDialog();
	      }
      });

      ibRight.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View view) {
		     submitInfo();
	      }
      });

      radioMan = (RadioButton) findViewById(R.id.radio_man);
      radioWomen = (RadioButton) findViewById(R.id.radio_women);

      // Type 2 fills the form from the passed record; with other types the views start empty while
      // info is still edited and submitted.
      if (info.getType() == 2) {
	     initData();
      }
   }

   @Override
   public void onConfigurationChanged(Configuration config) {
	   super.onConfigurationChanged(config);
   }

   public void initData() {
	   tvName.setText(info.getFullname());
      tvEmail.setText(info.getEmail());
      tvPhone.setText(info.getTelephone());
      tvCity.setText(info.getResidence_cn());
      tvEducation.setText(info.getEducation_cn());
      tvBirthday.setText(info.getBirthdate());
      tvExperience.setText(info.getExperience_cn());

      // Sex "1" checks the man button and any other value checks the woman button; getSex() must
      // not return null, since equals is called on it.
      if (info.getSex().equals("1")) {
	     radioMan.setChecked(true);
		  radioWomen.setChecked(false);
      } else {
	     radioWomen.setChecked(true);
		  radioMan.setChecked(false);
      }
      ImageLoader.getInstance().displayImage(info.getPhoto_img(),
		          headIcon, options);
   }

   /**
	 * 提交个人信息
	 */
   public void submitInfo() {

	  // The checks run in a fixed order and only the first failure is shown; nothing is sent until
	  // all pass. Education is checked by its id, the other fields by their text.
	  if (StringUtil.isNullOrEmpty(info.getFullname())) {
		  Toast.makeText(MyInfoActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
      } else if (StringUtil.isNullOrEmpty(info.getTelephone())) {
		  Toast.makeText(MyInfoActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
      } else if (StringUtil.isNullOrEmpty(info.getEmail())) {
		  Toast.makeText(MyInfoActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
      } else if (StringUtil.isNullOrEmpty(info.getBirthdate())) {
		  Toast.makeText(MyInfoActivity.this, "请选择出生日期", Toast.LENGTH_SHORT).show();
      } else if (StringUtil.isNullOrEmpty(info.getExperience_cn())) {
		  Toast.makeText(MyInfoActivity.this, "请选择工作经验", Toast.LENGTH_SHORT).show();
      } else if (StringUtil.isNullOrEmpty(info.getResidence_cn())) {
		  Toast.makeText(MyInfoActivity.this, "请选择居住城市", Toast.LENGTH_SHORT).show();
      } else if (StringUtil.isNullOrEmpty(info.getEducation())) {
		  Toast.makeText(MyInfoActivity.this, "请选择学历", Toast.LENGTH_SHORT).show();
      } else {
	     // The sex pair is taken from the radio buttons only at submit time: "1" with 男 or "2"
	     // with 女.
	     if (radioMan.isChecked()) {
		     info.setSex_cn("男");
		     info.setSex("1");
	     } else {
		    info.setSex_cn("女");
		    info.setSex("2");
	     }
         // uid comes from BaseActivity; experience, residence and education are each sent both as
         // display text (_cn) and as id.
         Map<String, Object> map = new HashMap<String, Object>();
          map.put("uid", uid);
         map.put("id", info.getId());
         map.put("fullname", info.getFullname());
         map.put("telephone", info.getTelephone());
         map.put("email", info.getEmail());

         map.put("sex_cn", info.getSex_cn());
         map.put("sex", info.getSex());
         map.put("birthdate", info.getBirthdate());
         map.put("experience_cn", info.getExperience_cn());
         map.put("experience", info.getExperience());
         map.put("residence_cn", info.getResidence_cn());
         map.put("residence", info.getResidence());
         map.put("education_cn", info.getEducation_cn());
         map.put("education", info.getEducation());

	     HttpUtil.post(URLManager.RESUME_INFO_URL, map,
		            new HttpResponseCallback() {

			           @Override
			           protected void onStart() {
				           super.onStart();
				            // Dialog 0 stays up while the request runs and is closed in both
				            // onSuccess and onFaile.
				            showDialog(0);
			           }

			           @Override
			           protected void onSuccess(String result) {
				           super.onSuccess(result);
				           dismissDialog(0);
				           IsSucessResult data = new IsSucessResult(result);
				           // Success needs both return code 101 and isSucess; any other answer
				           // shows mDesc and keeps the screen open.
				           if (data.mReturnCode == 101) {
					          if (data.isSucess) {
						          Toast.makeText(MyInfoActivity.this, "提交成功",
							               Toast.LENGTH_SHORT).show();
						          // The caller gets the edited info back in its own launch intent,
						          // with result code 5.
						          Intent intent = getIntent();
						          intent.putExtra("resume_info", info);
						          setResult(5, intent);
						          finish();
					       }else{
						      Toast.makeText(MyInfoActivity.this,data.mDesc, Toast.LENGTH_SHORT).show();
					       }
				       }else{
					      Toast.makeText(MyInfoActivity.this,data.mDesc, Toast.LENGTH_SHORT).show();
				       }
			       }

			       @Override
			       protected void onFaile() {
				       super.onFaile();
				       dismissDialog(0);
			       }
		       });
	   }

	 }

   @Override
   protected void onNewIntent(Intent intent) {
	  super.onNewIntent(intent);
	   // Reads a city choice from a new intent: for example pName "A", content "B", pId "3" and id
	   // "12" give the text "A/B" and the residence "3.12".
	   String name = intent.getStringExtra("pName") + "/"
	           + intent.getStringExtra("content");
	   info.setResidence_cn(name);
	   info.setResidence(intent.getStringExtra("pId") + "."
		           + intent.getStringExtra("id"));

      tvCity.setText(name);

   }

   @Override
   public void onClick(View v) {
	  // A new Intent is built for each click; the "type" numbers sent here (1 name, 2 phone, 3
	  // email, 4 experience, 6 education) are the ones onActivityResult switches on.
	  Intent intent = new Intent();
	  switch (v.getId()) {
		  case R.id.tv_name:
		      intent.setClass(MyInfoActivity.this, EditTextActivity.class);
		      intent.putExtra("type", 1);
			  intent.putExtra("content",
				          info.getFullname());
		      startActivityForResult(intent, requestCode);
		      break;
		  case R.id.tv_phone:
			  intent.setClass(MyInfoActivity.this, EditTextActivity.class);
		      intent.putExtra("type", 2);
		      intent.putExtra("content", info.getTelephone());
		      startActivityForResult(intent, requestCode);
		      break;
		  case R.id.rel_email:
		      intent.setClass(MyInfoActivity.this, EditTextActivity.class);
		      intent.putExtra("type", 3);
		      intent.putExtra("content", info.getEmail());
			  startActivityForResult(intent, requestCode);
			  break;
		  case R.id.rel_birthday:
			  // The birthday is picked in a dialog on this screen, so no activity is started.
			  initDateDialog();
			  break;
		  case R.id.rel_experience:
			  intent.setClass(MyInfoActivity.this, SelectListActivity.class);
			  intent.putExtra("type", 4);
			  startActivityForResult(intent, requestCode);
			  break;
		  case R.id.rel_city:
		      intent.setClass(MyInfoActivity.this, SelectProvinceActivity.class);
			  // Started without a result, so nothing comes back through onActivityResult; the city
			  // fields are read in onNewIntent.
			  intent.putExtra("type", 7);
		      startActivity(intent);
			  break;
		  case R.id.rel_education:
			  intent.setClass(MyInfoActivity.this, SelectListActivity.class);
			  intent.putExtra("type", 6);
			  startActivityForResult(intent, requestCode);
			  break;
	   }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	   // Field answers are applied by their returned type whatever the request code; a missing
	   // type reads as 0 and matches no case.
	   if (data != null) {
	     int type = data.getIntExtra("type", 0);
		   String content = data.getStringExtra("content");
		   String id = data.getStringExtra("id");
		   switch (type) {
		       case 1:
			      info.setFullname(content);
			      tvName.setText(content);
			      break;
				  case 2:
				     info.setTelephone(content);
		           tvPhone.setText(content);
		           break;
			       case 3:
				        info.setEmail(content);
				        tvEmail.setText(content);
					    break;
		          case 4:// 工作经验
			         info.setExperience_cn(content);
			         // List pickers return both the label (content) and its id, and both are
			         // stored.
			         info.setExperience(id);
					 tvExperience.setText(content);
					 break;
			      case 6:
				      info.setEducation_cn(content);
				      info.setEducation(id);
				      tvEducation.setText(content);
					  break;
			 }

	   }
	   // This switch runs for every result, cancelled ones too, and acts only on the three photo
	   // request codes.
	   File file;
	   switch (requestCode) {
		   case REQID_CAMARA:// 拍照
		      // Whether the shot succeeded is judged by whether the file now exists, not by
		      // resultCode.
		      File f = new File(mPhotoSavaPath);
		      if (f.exists()) {
			     startCropPhoto(Uri.fromFile(f));
		      }
		      break;
		  case REQID_ALBUM:// 从相册选择
		     // An album pick hands back the image's Uri, which is cropped into mPhotoSaveUri.
		     if (data != null)
			    startCropPhoto(data.getData());
		     break;
	     case REQID_CROPPHOTO:// 调用系统的裁剪
			     if (data != null) {
				    if (data.getExtras() != null) {
				     // Because return-data is set, the crop may return the bitmap under "data",
				     // which FileUtil.bitmapSave stores; otherwise the crop output file at
				     // mPhotoSavaPath is used.
				     photo = data.getExtras().getParcelable("data");
				     if (photo != null) {
					     file = FileUtil.bitmapSave(photo);
				     } else {
					     file = new File(mPhotoSavaPath);
				     }
				     // The new avatar is shown from the local file at once, before the upload
				     // answers.
				     ImageLoader.getInstance().displayImage(
					                "file://" + file.getAbsolutePath(), headIcon,
					                options);
				     uploadPhoto(file);
			    }
			 }
			 break;
	   }
   }

   /** 上传拍照图像 */
   public void uploadPhoto(File file) {

	  Map<String, Object> map = new HashMap<String, Object>();
	   map.put("uid", uid);
	   // rid is the resume id; the File object itself is put in the map for HttpUtil.post.
	   map.put("rid", info.getId());
	   map.put("photo_img", file);
	   // Unlike submitInfo, no progress dialog is shown; only a failure or a refusal is reported.
	   HttpUtil.post(URLManager.RESUME_PHOTO_URL, map, new HttpResponseCallback() {

	     @Override
	     protected void onStart() {
		        super.onStart();
		    }

		    @Override
		    protected void onSuccess(String result) {
			   super.onSuccess(result);
			    PhotoResult data = new PhotoResult(result);
			    if (data.mReturnCode == 101) {
				    // The stored photo changes only on return code 101; a refusal is shown.
				    info.setPhoto_img(data.photo);
			    } else {
				    Toast.makeText(MyInfoActivity.this, data.mDesc, Toast.LENGTH_SHORT).show();
			    }
		    }

		    @Override
		    protected void onFaile() {
			   super.onFaile();
			   Toast.makeText(MyInfoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();

		   }
	   });
   }

   /** 选择出生年月 */
   public void initDateDialog() {
	   DateTimeDialogUtils.show(this, new OnTimeSetListener(), "选择出生年月");
   }

   public class OnTimeSetListener implements
	           DateTimePickerDialog.OnDateTimeSetListener {

	   @Override
	   public void onTimeSet(DateTimePicker dateTimePicker, int year, int month,
		           int dayOfMonth, int hour, int minute, int seconds) {
		  // Only the year and month are kept, joined without padding and with the month as the
		  // picker passes it; for example year 1990 and month 5 give "1990-5".
		  String content = year + "-" + month;
		  tvBirthday.setText(content);
		  info.setBirthdate(content);
	   }
   };

   /** 显示选择照片对话框 */
   public void showSelectPhotoDialog() {
	   // The pop-up is built once and reused; its buttons call the listener's onCamaraClick or
	   // onAlbumClick.
	   if (mPopWindow == null) {
		  mPopWindow = new SelectPhotoPopWindow(this, listener);
	   }
	   mPopWindow
		          .showAtLocation((View) findViewById(R.id.root), Gravity.CENTER, 0, 0);
   }

   /** 调用系统的裁剪功能 **/
   private void startCropPhoto(Uri uri) {
	  try {
		  // No activity may handle this action; then startActivityForResult throws and the toast
		  // says the phone cannot crop.
		  Intent intent = new Intent("com.android.camera.action.CROP");
		  intent.setDataAndType(uri, "image/*");
		  // Asks for a square crop scaled to BITMAP_WIDTH, written as JPEG to mPhotoSaveUri and
		  // also returned inline because return-data is true.
		  intent.putExtra("output", mPhotoSaveUri);
		  intent.putExtra("crop", "true");
		  intent.putExtra("aspectX", 1);
		  intent.putExtra("aspectY", 1);
		  intent.putExtra("outputX", BITMAP_WIDTH);
		  intent.putExtra("outputY", BITMAP_WIDTH);
		  intent.putExtra("scale", true);
		  intent.putExtra("noFaceDetection", true);
		  intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		  intent.putExtra("return-data", true);
		  startActivityForResult(intent, REQID_CROPPHOTO);
	   } catch (Exception e) {
		  e.printStackTrace();
		  Toast.makeText(MyInfoActivity.this, "手机不支持裁剪功能", Toast.LENGTH_SHORT)
			          .show();
	   }
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
	  super.onSaveInstanceState(outState);
	  outState.putString("photo_path", mPhotoSavaPath);
   }

   @Override
   protected void onDestroy() {
	  super.onDestroy();
	   // Only the crop bitmap is recycled; the avatar view is loaded from the file path, not from
	   // this bitmap.
	   if (photo != null) {
	     photo.recycle();
	     photo = null;
	  }
   }

}
