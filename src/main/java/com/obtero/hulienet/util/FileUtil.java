package com.obtero.hulienet.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {

	/** Writes the bitmap as a JPEG under Constant.IMG_UPLOAD_SAVE_PATH and returns the file. */
	public static File bitmapSave(Bitmap bitmap) {
		File dir = new File(Constant.IMG_UPLOAD_SAVE_PATH);
		dir.mkdirs();
		File file = new File(dir, StringUtil.getFileNameByTimestamp() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}
}
