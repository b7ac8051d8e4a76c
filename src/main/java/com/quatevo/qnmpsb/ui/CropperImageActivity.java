/*
 * Loads the image named by the IMAGE_PATH extra into a crop view, and either crop button saves the
 * cropped area, grayscale if that option is on, as a JPEG in the download directory. It then opens
 * ResultScanActivity with the file path and an IS_BD flag telling local from cloud recognition,
 * and closes itself. Whether the cloud button shows and is enabled depends on App.isShowAd, the
 * version check, the remote open value and MainActivity.hasGotToken. The grayscale checkbox stores
 * its state through App, and the click handler reads it back from there.
 */
package com.quatevo.qnmpsb.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.edmodo.cropper.CropImageView;
import com.quatevo.qnmpsb.R;
import com.quatevo.qnmpsb.base.App;
import com.quatevo.qnmpsb.base.BaseActivity;
import com.quatevo.qnmpsb.util.HelpUtils;
import com.quatevo.qnmpsb.util.ImageUtils;
import com.quatevo.qnmpsb.util.ScreenUtils;
import com.quatevo.qnmpsb.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

/**
 * 图片截取界面
 */
public class CropperImageActivity extends BaseActivity {

	/**
	 * Guideline mode passed to setGuidelines for the crop grid.
	 */
	private static final int ON_TOUCH = 1;

	public static final String IS_BD = "is_bd";

	/**
	 * Static copy of the last chosen recognition mode, set alongside the IS_BD extra on each crop
	 * click.
	 */
	public static boolean is_bd = false;

	public static final String IMAGE_PATH = "imagePath"; // 图片路径

	public final static int RESULT_CODE_IMG_URI = 10000; // 图片路径请求码

	/** 用于图片截取的控件 */
	@ViewInject(R.id.civ_image)
	private CropImageView cropImageView;
	/** 提交云端 */
	@ViewInject(R.id.btn_bd_crop)
	private Button btn_bd_crop;

	/** 灰度优化勾选框 */
	@ViewInject(R.id.cb_huidu)
	private CheckBox cb_huidu;

	/**
	 * Screen width and height are passed to decodeFile as the target size when the image is
	 * loaded.
	 */
	private int screenWidth;

	private int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_cropper);
		ViewUtils.inject(this);
		screenWidth = ScreenUtils.getScreenWidth(this);
		screenHeight = ScreenUtils.getScreenHeight(this);

		String path = getIntent().getStringExtra(IMAGE_PATH);
		Bitmap bitmap = null;
		// An invalid path or a failed decode leaves the crop view without an image.
		if (StringUtil.isValid(path)) {
			bitmap = ImageUtils.decodeFile(path, screenWidth, screenHeight);
			if (bitmap != null) {
				cropImageView.setImageBitmap(bitmap);
			}
		}
		// 设置剪现区域的网格虚线
		cropImageView.setGuidelines(ON_TOUCH);
		App.initActionBar(this, "截图");

		cb_huidu.setChecked(App.getHuiduImg(this));
		cb_huidu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				App.setHuiduImg(CropperImageActivity.this, isChecked);
			}
		});

		// Cloud button rules: with isShowAd off it is hidden; on a supported version, open "1"
		// with a token enables it, "2" with a token shows it disabled with the remind text, and
		// "0" or no token hides it; on an unsupported version it is shown disabled only if a token
		// exists.
		if (App.isShowAd){
			if (isSupportVersion(this)) {
				String isopen = App.getOpenparm(this);
				if (!isopen.equals("0") && MainActivity.hasGotToken) {
					if (isopen.equals("1")) {
						btn_bd_crop.setVisibility(View.VISIBLE);
						btn_bd_crop.setEnabled(true);
						if (!App.isShowAd) {
							btn_bd_crop.setText("云端识别" + "\r\n" + "精准度高");
						}
					} else if (isopen.equals("2")) {
						btn_bd_crop.setVisibility(View.VISIBLE);
						String text = App.getBDRemind(this);
						// Each ':' in the remind text becomes a line break, e.g. "a:b" shows as
						// two lines "a" and "b".
						btn_bd_crop.setText(text.replace(":", "\r\n"));
						btn_bd_crop.setEnabled(false);
					}
				} else {
					btn_bd_crop.setVisibility(View.GONE);
				}
			} else {
				if (MainActivity.hasGotToken) {
					btn_bd_crop.setVisibility(View.VISIBLE);
					btn_bd_crop.setText("云端识别" + "\r\n" + "当前版本不支持");
					btn_bd_crop.setEnabled(false);
				}else {
					btn_bd_crop.setVisibility(View.GONE);
				}
			}
		}else {
			btn_bd_crop.setVisibility(View.GONE);
		}
	}

	/**
	 * 版本检查，检查失败时视为支持
	 * 
	 * @param ctx
	 * @return
	 */
	private boolean isSupportVersion(Context ctx) {
		// Supported means the stored version string contains the current versionName as a
		// substring, e.g. "1.0,1.1" accepts "1.1"; any exception counts as supported.
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			String currenVersion = info.versionName;
			String SupportVersion = App.getSupportVersion(ctx);
			if (SupportVersion.contains(currenVersion)) {
				return true;
			}
		} catch (Exception e) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;

		default:
			break;
		}
		// Home finishes the screen, and every item is still passed on to the superclass.
		return super.onOptionsItemSelected(item);
	}

	// 截取
	@OnClick({ R.id.btn_crop, R.id.btn_bd_crop })
	public void onClick(View view) {

		// 图片本地保存路径
		String picPath = App.getDownloadDir() + File.separator + System.currentTimeMillis() + ".jpg";
		// 获取截取图片
		Bitmap mBitmap = cropImageView.getCroppedImage();
		// Grayscale is applied before the width is read and the file written, so the saved JPEG is
		// the gray version.
		if (App.getHuiduImg(this)) mBitmap = HelpUtils.bitmap2Gray(mBitmap);
		// 获取图片宽度
		int bmpw = mBitmap.getWidth();
		// 保存图片
		ImageUtils.writeToFile(picPath, mBitmap, ResultScanActivity.DEFAULT_QUALITY);

		// 压缩图片
		ImageUtils.compressImage1(picPath, picPath, bmpw, bmpw, ResultScanActivity.DEFAULT_QUALITY);
		// The JPEG is named by the current milliseconds, written first, then compressed in place
		// with the crop width as both size bounds.
		Intent it = new Intent(this, ResultScanActivity.class);
		switch (view.getId()) {
		// 本地识别
		case R.id.btn_crop:
			is_bd = false;
			it.putExtra(IS_BD, false);
			it.putExtra(IMAGE_PATH, picPath);  						//传递图片路径
			this.startActivity(it);
			// Finishing here removes the crop screen, so going back from the result skips it.
			this.finish();
			break;
		// 百度识别
		case R.id.btn_bd_crop:
			is_bd = true;
			it.putExtra(IS_BD, true);
			it.putExtra(IMAGE_PATH, picPath);  						//传递图片路径
			this.startActivity(it);
			this.finish();
			break;
		default:
			break;
		}
	}
}
