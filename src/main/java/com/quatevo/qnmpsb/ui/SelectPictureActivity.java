package com.quatevo.qnmpsb.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quatevo.qnmpsb.R;
import com.quatevo.qnmpsb.frg.FrgBasePicture;

/**
 * 选择图片: camera or gallery. With "need_crop" the picture goes on to the crop screen, else it is
 * handed back as "selected_picture_path".
 */
public class SelectPictureActivity extends FrgBasePicture {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Item 0 is the camera and 1 the gallery, the order FrgBasePicture.onClick expects.
		new AlertDialog.Builder(this).setTitle(R.string.frgsacn_choice_image)
				.setItems(new String[]{getString(R.string.take_camera), getString(R.string.select_pic)}, this)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		finish();
	}

	@Override
	public void handleTakePicture(String filePath) {
		ResultScanActivity.setOriginalImage(filePath);
		if (getIntent().getBooleanExtra("need_crop", false)) {
			Intent intent = new Intent(this, CropperImageActivity.class);
			intent.putExtra(CropperImageActivity.IMAGE_PATH, filePath);
			startActivity(intent);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("selected_picture_path", filePath));
		}
	}
}
