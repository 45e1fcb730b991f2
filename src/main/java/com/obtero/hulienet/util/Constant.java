package com.obtero.hulienet.util;

import android.os.Environment;

public class Constant {
	/** Directory for camera captures and cropped avatars; ends with a separator. */
	public static final String IMG_UPLOAD_SAVE_PATH = Environment.getExternalStorageDirectory().getPath()
			+ "/hulienet/upload/";
}
