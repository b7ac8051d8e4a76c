/*
 * Lets a subclass activity obtain an image file path from the camera, the system content picker,
 * or SelectPictureActivity, and hands it to the subclass's handleTakePicture. A subclass either
 * calls showPopupMenu, or registers itself as a dialog's click listener, where item 0 takes a
 * photo and item 1 picks from the gallery. onActivityResult uses the request code to tell the
 * three sources apart and turns each result into a file path. For the camera, takeCamera first
 * inserts an empty media entry for the camera to write into. That Uri is kept across recreation
 * and deleted again if the capture does not succeed.
 */
package com.quatevo.qnmpsb.frg;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.quatevo.qnmpsb.R;
import com.quatevo.qnmpsb.base.App;
import com.quatevo.qnmpsb.ui.SelectPictureActivity;
import com.quatevo.qnmpsb.util.Utility;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

public abstract class FrgBasePicture extends Activity implements DialogInterface.OnClickListener {

	/**
	 * Request codes that onActivityResult uses to tell the camera, gallery and picker results
	 * apart.
	 */
	public static final int CAMERA_RESULT = 1001;
	public static final int PIC_RESULT = 1002;
	public static final int REQUEST_SELECT_PICTURE = 1003;
	/**
	 * Set by takeCamera. The camera writes into it, and it is read back on CAMERA_RESULT. It is kept
	 * in the saved state, since the activity may be recreated while the camera runs.
	 */
	private Uri imageFileUri = null;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("imageFileUri", imageFileUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		imageFileUri = savedInstanceState.getParcelable("imageFileUri");
	}

	/**
	 * Asks SelectPictureActivity for a cropped picture. Its path comes back as
	 * REQUEST_SELECT_PICTURE in the "selected_picture_path" extra.
	 */
	protected void showPopupMenu() {

		 Intent intent = new Intent(this, SelectPictureActivity.class);
		 intent.putExtra("need_crop", true);
		 startActivityForResult(intent, REQUEST_SELECT_PICTURE);



	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		String mFilePath;
		File mFile;
		// Cancelled or failed results are ignored, but a cancelled camera's empty media entry is removed.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case CAMERA_RESULT:
				// Resolves the Uri that takeCamera inserted and handed to the camera as its
				// output.
				mFilePath = Utility.getPicPathFromUri(imageFileUri,this);
				mFile = new File(mFilePath);
				if (mFile.exists()) {
					handleTakePicture(mFilePath);
				} else {
					App.ToastShow(this, R.string.cant_found_select_image);
				}
				break;

				// 从相册中心选择图片
				case PIC_RESULT:
					Uri selectedUri = intent.getData();
					mFilePath = Utility.getPicPathFromUri(selectedUri,this);
					mFile = new File(mFilePath);
				if (mFile.exists()) {
					handleTakePicture(mFilePath);
				} else {
					App.ToastShow(this, R.string.cant_found_select_image);
				}
					break;
				case REQUEST_SELECT_PICTURE:
					if (intent != null) {
						// The path is passed on without an existence check. It is null when the
						// extra is absent.
						String imgPath = intent.getStringExtra("selected_picture_path");
						handleTakePicture(imgPath);
					}
					break;
			}

		} else if (requestCode == CAMERA_RESULT && imageFileUri != null) {
			getContentResolver().delete(imageFileUri, null, null);
		}
	}

	/**
	 * Receives the resolved image path. For the camera and gallery sources the file is known to
	 * exist, but for the picker source the path is unchecked.
	 */
	public abstract void handleTakePicture(String filePath);

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				takeCamera();
				break;
			case 1:
				selectPic();
				break;
		}
	}

	// 从相机获取图片
	protected void takeCamera() {
		try {
			imageFileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		} catch (Exception e) {
			imageFileUri = null;
			LogUtils.e("TakeCamera Error !", e);
		}

		if (imageFileUri != null) {
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			i.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
			if (Utility.isIntentSafe(this, i)) {
				startActivityForResult(i, CAMERA_RESULT);
			} else {
				App.ToastShow(this, R.string.dont_have_camera_app);
			}
		} else {
			App.ToastShow(this, R.string.cant_insert_album);
		}
	}

	// 从相册中选择图片
	private void selectPic() {
		try {
			Intent choosePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
			choosePictureIntent.setType("image/*");
			startActivityForResult(choosePictureIntent, PIC_RESULT);
		} catch (Exception e) {
			e.printStackTrace();
			App.ToastShow(this, R.string.cant_select_album);
		}
	}
}
