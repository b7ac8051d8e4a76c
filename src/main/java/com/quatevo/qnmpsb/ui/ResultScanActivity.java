/*
 * Shows the result of scanning a business card: it runs OCR on a photo in a background thread,
 * turns the returned JSON into editable label and value rows, stores them as a history record, and
 * can write the values into the device contacts. onCreate takes one of two paths: with a
 * "historyword" extra it reloads a saved record's JSON and flags; otherwise startScan reads
 * "imagePath" and starts decoding. The decoding thread puts its text in sResult and posts a
 * message to mHandler, which on the UI thread stamps mTime and calls getListByJson to build the
 * adapter and save the record. mList holds the parsed rows, mySql the JSON text of the latest
 * rows, and mTime the key used by every later database update, favourite toggle and
 * saved-to-contacts flag. Saving edits or a contact reads each list child's EditText, rebuilds
 * mySql through CreatSQLContent and updates the row keyed by mTime.
 */
package com.quatevo.qnmpsb.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevo.qnmpsb.R;
import com.quatevo.qnmpsb.base.App;
import com.quatevo.qnmpsb.bean.HistoryWord;
import com.quatevo.qnmpsb.bean.RectWord;
import com.quatevo.qnmpsb.frg.FrgBasePicture;
import com.quatevo.qnmpsb.util.BusinessCardOCR;
import com.quatevo.qnmpsb.util.HelpUtils;
import com.quatevo.qnmpsb.util.ImageUtils;
import com.quatevo.qnmpsb.util.StringUtil;
import com.quatevo.qnmpsb.widget.MyScrollListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加名片界面
 *
 */

public class ResultScanActivity extends FrgBasePicture implements View.OnClickListener,
		MainActivity.UpdataSacnHistory {
	/**
	 * Message what codes posted by the decoding thread to mHandler: 2004 when the OCR call
	 * returned non-empty text, 2002 when it returned null or an empty string.
	 */
	private static final int BD_DECODING_PROCESS_FINISH = 2004;
	private static final int DECODING_PROCESS_FAILED = 2002;
	public static String[] strLanguage = new String[70];
	public static final int DEFAULT_QUALITY = 100;// 默认保存图片大小质量
	/**
	 * Replaced each time rows are parsed, either from a fresh scan or from a stored record, and
	 * set as the adapter of my_listview.
	 */
	MyAdapater myAdapater;
	public static final String SAVE_INSTANCE_IMAGE_PATH = "save_instance_image_path";

	// 列表界面
	@ViewInject(R.id.iv_iamge)
	private ImageView iv_iamge;
	/**
	 * Holds one row per parsed field; the save paths read row i's et_content from child i, so
	 * child order has to match mList order.
	 */
	@ViewInject(R.id.my_listview)
	private MyScrollListView my_listview;
	@ViewInject(R.id.tv_nodata)
	private TextView tv_nodata;
	/**
	 * Shown instead of ll_result when the scan fails or the JSON msg is not ok; tapping it opens
	 * the picture menu through onClick.
	 */
	@ViewInject(R.id.ll_nodata)
	private LinearLayout ll_nodata;
	@ViewInject(R.id.ll_result)
	private LinearLayout ll_result;
	@ViewInject(R.id.scrollview)
	private ScrollView mScrollView;
	/**
	 * Hidden while decoding runs and after a failure; disabled with the saved text once a contact
	 * was written, or when a reloaded record has issave equal to 1.
	 */
	@ViewInject(R.id.btn_addtxl)
	private Button btn_addtxl;
	@ViewInject(R.id.tv_add)
	private TextView tv_add;

	public String tempImagePathDir;
	/**
	 * Image being shown and decoded; it is also stored as the record's cropped image, decoded
	 * again for the contact photo, and checked for null by the favourite and save actions.
	 */
	private String mCurrentPhotoPath; 
	/**
	 * Formatted time of the scan, kept to the second; it is the record key for updateWord,
	 * HelpUtils.collectionWords and HelpUtils.isSaveWords. For a reloaded record it comes from the
	 * stored HistoryWord instead.
	 */
	private String mTime;

	public Bitmap mThumbnail;// 缩略图

	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Produces mTime in mHandler's finish case; with second precision the key carries no
	 * milliseconds.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static int[] mwholeWordRect;// 文字的坐标
	public static int[] mwholeTextLineRect;
	public static String[] mwholeWord;
	public static String[] mwholeTextLine;
	/**
	 * Record passed in through the historyword extra; it stays null on the fresh-scan path.
	 */
	private HistoryWord data;
	public int mSelectedItem;// 添加扩展语言操作

	public int mOpenSetLangFlg;// 从设置界面进入标志
	public static int mStaticSelectedItem;// 选中语言
	/**
	 * Kept from onCreateOptionsMenu so the favourite icon can be swapped after a toggle without
	 * rebuilding the menu.
	 */
	private Menu menu;
	private boolean is_bd;
	public boolean isCollection = false;// 默认未收藏
	/**
	 * Static, so one value is shared by every instance of this screen; saveHistoryWord copies
	 * whatever value is set at the moment it runs.
	 */
	private static String OriginalImage;// 源图片

	InputMethodManager imm;
	/**
	 * Built in initDialog before startScan can run, because startDecodingThread calls show on it.
	 */
	ProgressDialog mypDialog;
	boolean isCamera = false;
	/**
	 * Written by the decoding thread and read by mHandler only after that thread has posted its
	 * finish message.
	 */
	String sResult;
	/**
	 * Rows rebuilt from the on-screen edits; each save path replaces it with a new list.
	 */
	ArrayList<HashMap<String, String>> uList;

	public static String getOriginalImage() {
		return OriginalImage;
	}

	public static void setOriginalImage(String originalImage) {
		OriginalImage = originalImage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frg_item);
		mStaticSelectedItem = 0;// 设置识别语言
		mOpenSetLangFlg = 0;
		mSelectedItem = 1;
		// Fills the @ViewInject fields; it has to run before the visibility calls below, which
		// would hit null views otherwise.
		ViewUtils.inject(this);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		ll_result.setVisibility(View.VISIBLE);
		ll_nodata.setVisibility(View.GONE);
		mScrollView.setVisibility(View.VISIBLE);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 管理软件输入
		initDialog();
		initActionBar("扫描结果");
		Bundle extrasBundle = getIntent().getExtras();
		// History path: the record already holds the parsed rows, so no OCR runs and nothing new
		// is saved.
		if (extrasBundle != null && extrasBundle.containsKey("historyword")) {
			data = (HistoryWord) extrasBundle.getSerializable("historyword");
			// mySql is set to the stored JSON so the contact button works without a new scan;
			// getHistoryData then fills mList and the adapter from the same text.
			mySql = data.getWord();
			getHistoryData(data.getWord());
			mCurrentPhotoPath = data.getCropperImage();
			mTime = data.getTime();
			// Stored flag 1 means favourite; onCreateOptionsMenu uses this to pick the icon.
			isCollection = data.getCollection() == 1;
			ImageUtils.displayImage(this, iv_iamge, mCurrentPhotoPath);
			// 是否已经保存了
			int save = data.getIssave();
			// A stored issave of 1 means a contact was already written from this record, so the
			// button is disabled with the saved label.
			if (save == 1) {
				btn_addtxl.setText("已保存到通讯录");
				btn_addtxl.setEnabled(false);
			} else {
				btn_addtxl.setEnabled(true);
			}
		} else {
			btn_addtxl.setEnabled(true);
			// Fresh scan: the image path and flags come from the intent and decoding starts at
			// once.
			startScan();
		}
	}

	/**
	 * Home-as-up is handled in onOptionsItemSelected, where it finishes the activity.
	 */
	private void initActionBar(String titleString) {
		ActionBar actionBar = this.getActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(titleString);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.result_menu, menu);
		this.menu = menu;
		// The menu resource's default icon stands for not-favourite; only a favourite record swaps
		// it here.
		if (isCollection)
			menu.findItem(R.id.collection).setIcon(R.drawable.menu_collectioned);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.collection:
			// Icon and flag change only when the database call reports success, so a failed toggle
			// leaves both as they were.
			if (!isCollection) {
				if (collectionHistory()) {
					menu.findItem(R.id.collection).setIcon(
							R.drawable.menu_collectioned);
					isCollection = true;
				} ;
			} else {
				if (cancelCollection()) {
					menu.findItem(R.id.collection).setIcon(
							R.drawable.menu_no_collection);
					isCollection=false;
				};
			}
			break;
		case R.id.edit:
			// The edit item writes the current field edits back into the record keyed by mTime.
			saveHistory();// 保存修改
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initDialog() {
		mypDialog = new ProgressDialog(this);
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setProgressDrawable(getResources().getDrawable(
				R.drawable.progressbar));
		mypDialog.setMessage("正在很努力的识别...");
		mypDialog.setIndeterminate(false);
		// Back can cancel the spinner but an outside touch can't; cancelling only hides the
		// dialog, and the decoding thread still posts its message to mHandler later.
		mypDialog.setCancelable(true);
		mypDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isCollection = false;// 默认未收藏
	}

	/**
	 * 开始扫描
	 */
	private void startScan() {
		Intent rightIntent = getIntent();// 获取传递过来的值
		// An empty or missing path shows a toast and never starts decoding, leaving the result
		// views visible but with no rows.
		mCurrentPhotoPath = rightIntent.getExtras().getString("imagePath");
		is_bd = rightIntent.getExtras().getBoolean("is_bd");
		if (mCurrentPhotoPath != null && !mCurrentPhotoPath.equals("")) {
			// 照片显示刷新
			ImageUtils.displayImage(this, iv_iamge, mCurrentPhotoPath);
			if (isCamera) {
				Intent intent = new Intent();
				intent.putExtra("selected_picture_path",
						mCurrentPhotoPath);
				this.setResult(Activity.RESULT_OK, intent);
				isCamera = false;
			}
			// 去检测照片是否存在
			if (mCurrentPhotoPath != null) {
				File fl = new File(mCurrentPhotoPath);
				// Decoding starts only when the file exists on disk; otherwise a toast is shown
				// and mList stays null.
				if (fl.exists()) {// 照片已经保存则识别
					mypDialog.show();
					startDecodingThread();
				} else {
					Toast.makeText(this, "扫面文件不存在", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "扫面文件不存在", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "图片路径错误", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void handleTakePicture(String picPath) {
		// Takes a new picture path and decodes it; unlike startScan it does not check that the
		// file exists first.
		this.mCurrentPhotoPath = picPath;
		// 照片显示刷新
		ImageUtils.displayImage(this, iv_iamge, mCurrentPhotoPath);
		if (isCamera) {
			Intent intent = new Intent();
			intent.putExtra("selected_picture_path",
					mCurrentPhotoPath);
			this.setResult(Activity.RESULT_OK, intent);
			isCamera = false;
		}
		if (mCurrentPhotoPath != null) {
			mypDialog.show();
			startDecodingThread();
		}
	}

	/*************************************** 界面广告 ************************************************/
	InterstitialAD iad;

	private InterstitialAD getIAD() {
		if (this.iad == null) {
			this.iad = new InterstitialAD(this, "YOUR_APP_ID",
					"YOUR_POS_ID");
		}
		return this.iad;
	}

	private void showAD() {
		getIAD().setADListener(new AbstractInterstitialADListener() {
			@Override
			public void onADReceive() {
				Log.i("AD_DEMO", "onADReceive");
				iad.show();
			}

			@Override
			public void onNoAD(AdError error) {
				Log.i("AD_DEMO",
						"LoadInterstitialAd Fail:" + error.getErrorMsg());
			}
		});
		iad.loadAD();
	}

	/**********************
	 * 图片旋转
	 **************/
	public int readPicDegree(String path) {
		// Maps the EXIF orientation tag to a clockwise angle: ORIENTATION_ROTATE_90 gives 90,
		// ROTATE_180 gives 180, ROTATE_270 gives 270. A missing tag, an unreadable file, or any
		// other value such as a flipped orientation gives 0.
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exif != null) {
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		}
		return degree;
	}

	/**
	 * 旋转图片
	 * 
	 * @param angle
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		// 图片旋转矩阵
		Matrix matrix = new Matrix();
		// createBitmap applies the matrix and shifts the result so the whole image fits, so a
		// 400x300 bitmap rotated by 90 comes back as 300x400; the true flag filters the resampled
		// pixels.
		matrix.postRotate(angle);
		// 得到旋转后的图片
		return Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/*********************** OCR识别名片 ************************/
	public void startDecodingThread() {
		mypDialog.show();
		// The contact button stays hidden until mHandler's finish case shows it again.
		btn_addtxl.setVisibility(View.GONE);
		final Thread decodingThread = new Thread(new Runnable() {
			public void run() {
				// Runs off the UI thread because the OCR call blocks; the result goes back only
				// through mHandler, and no view is touched here.
				sResult = BusinessCardOCR.ShibieCardOCR(mCurrentPhotoPath);
				if (sResult == null || sResult.equals("")) {
					Message decodingFinishMessage = mHandler.obtainMessage(
							DECODING_PROCESS_FAILED, 2, 0);
					mHandler.sendMessage(decodingFinishMessage);
				} else {
					Message decodingFinishMessage = mHandler.obtainMessage(
							BD_DECODING_PROCESS_FINISH, 1, 0);
					mHandler.sendMessage(decodingFinishMessage);
				}
			}
		});
		decodingThread.setName("decodingThread");
		decodingThread.start();
	}

	// *************************** json解析 ****************
	private ArrayList<HashMap<String, String>> mList;
	String company, mobile_number, email, qq, describe, name;

	/**
	 * Expects an object with msg and data.item_list, each item holding item and itemstring. Any
	 * msg other than ok, or a missing key, switches to the no-data view. When ispass is true the
	 * rows are also saved as a new history record keyed by mTime.
	 */
	private void getListByJson(String json, boolean ispass) {
		try {
			JSONObject jobj = new JSONObject(json);
			boolean isSuccess = jobj.getString("msg").equals("ok");
			if (isSuccess) {
				mList = new ArrayList<HashMap<String, String>>();
				JSONArray itemList = jobj.getJSONObject("data").getJSONArray(
						"item_list");
				for (int i = 0; i < itemList.length(); i++) {
					JSONObject item = itemList.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", item.getString("item"));
					map.put("content", item.getString("itemstring"));
					mList.add(map);
				}
				// A new adapter is made around the new list rather than notifying the old one.
				this.myAdapater = new MyAdapater(this, mList);
				my_listview.setAdapter(myAdapater);
				CreatSQLContent(mList, ispass, false);
			} else {
				ll_result.setVisibility(View.GONE);
				ll_nodata.setVisibility(View.VISIBLE);
				btn_addtxl.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ll_result.setVisibility(View.GONE);
			ll_nodata.setVisibility(View.VISIBLE);
			btn_addtxl.setVisibility(View.GONE);
		}
	}

	/**
	 * JSON array text of the current rows, in the format CreatSQLContent writes; null or empty
	 * blocks the contact button.
	 */
	String mySql;

	/**
	 * Parses a bare stored array, not the wrapped OCR response; a parse error leaves mList with
	 * the rows read so far and no new adapter set.
	 */
	private void getHistoryData(String json) {
		if (json != null && !json.equals("")) {
			mList = new ArrayList<HashMap<String, String>>();
			try {
				JSONArray itemList = new JSONArray(json);
				for (int i = 0; i < itemList.length(); i++) {
					JSONObject item = itemList.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", item.getString("item"));
					map.put("content", item.getString("itemstring"));
					mList.add(map);
				}
				this.myAdapater = new MyAdapater(this, mList);
				my_listview.setAdapter(myAdapater);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 生成字符串
	 * 
	 * @param mList
	 * @param isSave
	 * @param isUpdate
	 */
	private void CreatSQLContent(ArrayList<HashMap<String, String>> mList, boolean isSave,
			boolean isUpdate) {
		// Builds the JSON array text that is stored as the record's word field and later read back
		// by getHistoryData and getContentByTitle. An empty or null list returns at once, so mySql
		// keeps its earlier value. For example, two rows {name=姓名, content=A} and {name=手机,
		// content=1} give [{"item":"姓名","itemstring":"A"},{"item":"手机","itemstring":"1"}].
		if (mList == null || mList.size() == 0) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (int j = 0; j < mList.size(); j++) {
			HashMap<String, String> map = mList.get(j);
			sb.append("{");
			// JSONObject.quote escapes quotes and backslashes, so edited text that contains a
			// quote still gives valid JSON for getHistoryData and getContentByTitle.
			sb.append("\"item\":" + JSONObject.quote(map.get("name").toString()) + ",");
			sb.append("\"itemstring\":" + JSONObject.quote(map.get("content").toString()));
			sb.append("},");
		}
		String sql = sb.toString();
		// 去除，
		if (sql.length() > 1) {
			sql = sql.substring(0, sql.length() - 1);
		}
		sql = sql + "]";
		mySql = sql;
		// 保存到数据库
		if (isSave)
			saveHistoryWord("", sql, mTime);
		if (isUpdate)
			updateWord(sql, mTime);
	}

	@Override
	@OnClick({ R.id.tv_share, R.id.iv_iamge, R.id.tv_add, R.id.btn_addtxl,
			R.id.ll_nodata })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share:
			HelpUtils.ShareToFriend(this, getString(R.string.app_name),
					getString(R.string.app_share));
			break;
		case R.id.iv_iamge:
		case R.id.ll_nodata:
		case R.id.tv_add:
			showPopupMenu();
			break;
		case R.id.btn_addtxl:// 保存到通讯录
			// Nothing to save until rows were parsed or loaded into mySql.
			if (mySql == null || mySql.equals("")) {
				App.ToastShow(this, "数据为空");
				return;
			}
			// On API 23 and later the save goes through checkAndRequestPermission, which may ask
			// the user first; the inline steps below run only on older versions, where permissions
			// are granted at install.
			if (Build.VERSION.SDK_INT >= 23) {
				checkAndRequestPermission();
				return;
			}
			// decodeFile returns null when the file can't be decoded, and addContact then skips
			// the photo.
			Bitmap mTxBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
			uList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < mList.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				// Only rows that have a child view are read; values come from the EditText, so
				// user edits replace the OCR text.
				if (i < my_listview.getChildCount()) {
					LinearLayout li = (LinearLayout) my_listview.getChildAt(i);
					EditText et = (EditText) li.findViewById(R.id.et_content);
					map.put("name", mList.get(i).get("name"));
					map.put("content", et.getText().toString());
					uList.add(map);
				}
			}
			// 刷新sql
			CreatSQLContent(uList, false, true);
			getContentByTitle(mySql);
			boolean isAdd = addContact(this, name, mobile_number, email,
					company, qq, describe, mTxBitmap);
			if (isAdd) {
				App.ToastShow(this, "已保存到通讯录");
				btn_addtxl.setText("已保存到通讯录");
				btn_addtxl.setEnabled(false);
				// Marks the record as saved, so reloading it later shows the disabled button.
				HelpUtils.isSaveWords(this, mTime, 1);
			}
			break;
		}
	}

	/**
	 * 保存联系人
	 */
	@TargetApi(23)
	private void checkAndRequestPermission() {
		List<String> lackedPermission = new ArrayList<String>();
		// Both contact permissions are checked; only the missing ones are requested below.
		if (!(checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.WRITE_CONTACTS);
		}
		if (!(checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.READ_CONTACTS);
		}
		// 权限都已经有了，直接保存联系人
		if (lackedPermission.size() == 0) {
			// Same steps as the pre-23 branch of onClick: rebuild rows from edits, update the
			// record, extract fields, then write the contact.
			Bitmap mTxBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
			uList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < mList.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				if (i < my_listview.getChildCount()) {
					LinearLayout li = (LinearLayout) my_listview.getChildAt(i);
					EditText et = (EditText) li.findViewById(R.id.et_content);
					map.put("name", mList.get(i).get("name"));
					map.put("content", et.getText().toString());
					uList.add(map);
				}
			}
			// 刷新sql
			CreatSQLContent(uList, false, true);
			getContentByTitle(mySql);
			boolean isAdd = addContact(this, name, mobile_number, email,
					company, qq, describe, mTxBitmap);
			if (isAdd) {
				App.ToastShow(this, "已保存到通讯录");
				btn_addtxl.setText("已保存到通讯录");
				btn_addtxl.setEnabled(false);
				HelpUtils.isSaveWords(this, mTime, 1);
			}
		} else {
			// 请求权限方法
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			// Request code 1024 is matched in onRequestPermissionsResult, which repeats the save
			// once every permission is granted.
			requestPermissions(requestPermissions, 1024);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A dismissed dialog gives empty results, which hasAllPermissionsGranted treats as
		// refusal, so the toast is shown instead.
		if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
			Bitmap mTxBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
			uList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < mList.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				if (i < my_listview.getChildCount()) {
					LinearLayout li = (LinearLayout) my_listview
							.getChildAt(i);
					EditText et = (EditText) li
							.findViewById(R.id.et_content);
					map.put("name", mList.get(i).get("name"));
					map.put("content", et.getText().toString());
					uList.add(map);
				}
			}
			// 刷新sql
			CreatSQLContent(uList, false, true);
			getContentByTitle(mySql);
			boolean isAdd = addContact(this, name, mobile_number, email,
					company, qq, describe, mTxBitmap);
			if (isAdd) {
				App.ToastShow(this, "已保存到通讯录");
				btn_addtxl.setText("已保存到通讯录");
				btn_addtxl.setEnabled(false);
				HelpUtils.isSaveWords(this, mTime, 1);
			}
		} else {
			Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Returns false for an empty results array, which means the request was dismissed.
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return grantResults.length > 0;
	}

	// 根据标题获取联系人
	private void getContentByTitle(String json) {
		// Maps the labels 姓名, 手机, 邮箱, QQ, 地址, 公司 and 电话 to the contact fields. The fields are
		// instance state and are not cleared first, so a label missing from this array keeps any
		// value from an earlier call.
		if (json == null || json.equals("")) {
			return;
		}
		JSONArray itemList;
		try {
			itemList = new JSONArray(json);
			for (int i = 0; i < itemList.length(); i++) {
				JSONObject item = itemList.getJSONObject(i);
				if (item.getString("item").equals("姓名")) {
					name = item.getString("itemstring");
				}
				if (item.getString("item").equals("手机")) {
					mobile_number = item.getString("itemstring");
				}
				if (item.getString("item").equals("邮箱")) {
					email = item.getString("itemstring");
				}
				if (item.getString("item").equals("QQ")) {
					qq = item.getString("itemstring");
				}
				if (item.getString("item").equals("地址")) {
					describe = item.getString("itemstring");
				}
				if (item.getString("item").equals("公司")) {
					company = item.getString("itemstring");
				}
				// 电话 fills mobile_number only while it is empty. For [手机=1, 电话=2] the number stays
				// 1; for [电话=2, 手机=1] 电话 first sets 2 and 手机 then overwrites it with 1.
				if (item.getString("item").equals("电话")) {
					if (StringUtil.isEmpty(mobile_number)) {
						mobile_number = item.getString("itemstring");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存到数据库
	 * 
	 * @param name
	 * @param words
	 * @param time
	 */
	private void saveHistoryWord(String name, String words, String time) {
		// New record with favourite and saved flags at 0; the only caller passes an empty name.
		HistoryWord data = new HistoryWord();
		data.setCropperImage(mCurrentPhotoPath);// 裁剪后的图片
		data.setOriginalImage(getOriginalImage());// 原图
		data.setName(name);
		data.setWord(words);
		data.setTime(time);
		data.setCollection(0);
		data.setIssave(0);
		try {
			// A database failure is only logged; the caller gets no signal.
			App.getDataBase(this).saveOrUpdate(data);
			LogUtils.i("保存成功");
		} catch (DbException e) {
			LogUtils.i("保存失败");
			e.printStackTrace();
		}
	}

	/**
	 * 更新数据库
	 * 
	 * @param words
	 * @param time
	 */
	private void updateWord(String words, String time) {
		HistoryWord data = new HistoryWord();
		data.setWord(words);
		try {
			// Only the word column is written, and it goes to every row whose time equals the
			// given time string, kept to the second. Other columns of the row are left unchanged.
			App.getDataBase(this).update(data,
					WhereBuilder.b(HistoryWord.TIME, "=", time),
					HistoryWord.WORDS);
			LogUtils.i("保存成功");
		} catch (DbException e) {
			LogUtils.i("保存失败");
			e.printStackTrace();
		}
	}

	/**
	 * 解析Json
	 */
	private ArrayList<RectWord> AnalyticalJson(String jsonData) {
		if (jsonData == null) {
			return null;
		}
		try {
			ArrayList<RectWord> list = new ArrayList<RectWord>();
			JSONObject jobj = new JSONObject(jsonData);
			JSONArray itemList = jobj.getJSONArray("retData");
			for (int i = 0; i < itemList.length(); i++) {
				JSONObject item = itemList.getJSONObject(i);
				JSONObject sub = item.getJSONObject("rect");
				RectWord data = new RectWord();
				data.setLeft(sub.getInt("left"));
				data.setHeight(sub.getInt("height"));
				data.setTop(sub.getInt("top"));
				data.setWidth(sub.getInt("width"));
				data.setWord(item.getString("word"));
				list.add(data);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean collectionHistory() {
		if (mCurrentPhotoPath == null) {
			App.ToastShow(this, "请先选择照片");
			return false;
		}
		if (HelpUtils.collectionWords(this, mTime, 1)) {
			App.ToastShow(this, "收藏成功");
			return true;
		} else {
			App.ToastShow(this, "收藏失败");
			return false;
		}
	}

	@Override
	public boolean cancelCollection() {
		if (mCurrentPhotoPath == null) {
			App.ToastShow(this, "请先选择照片");
			return false;
		}
		if (HelpUtils.collectionWords(this, mTime, 0)) {
			App.ToastShow(this, "已取消收藏");
			return true;
		} else {
			App.ToastShow(this, "取消收藏失败");
			return false;
		}
	}

	@Override
	public boolean editHistory() {
		if (mCurrentPhotoPath == null) {
			App.ToastShow(this, "请先选择照片");
			return false;
		}
		return true;
	}

	@Override
	public boolean saveHistory() {
		if (mCurrentPhotoPath == null) {
			App.ToastShow(this, "请先选择照片");
			return false;
		}
		// No fields while the scan runs or after it failed.
		if (mList == null) {
			App.ToastShow(this, "数据为空");
			return false;
		}
		// Rebuilds the rows from the edits and writes them with isUpdate, so only the word column
		// of the mTime record changes.
		uList = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < mList.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			if (i < my_listview.getChildCount()) {
				LinearLayout li = (LinearLayout) my_listview.getChildAt(i);
				EditText et = (EditText) li.findViewById(R.id.et_content);
				map.put("name", mList.get(i).get("name"));
				map.put("content", et.getText().toString());
				uList.add(map);
			}
		}
		// 保存数据
		CreatSQLContent(uList, false, true);
		// The toast is shown whatever the database result, since updateWord only logs failures.
		App.ToastShow(this, "保存成功");
		// Hides the soft keyboard, using the button's window token because the focused EditText
		// may vary.
		imm.hideSoftInputFromWindow(btn_addtxl.getWindowToken(), 0);
		return true;
	}

	/***** 自动保存到本地 ******/
	public static boolean addContact(Context context, String name,
			String mobile_number, String email, String company, String qq,
			String describe, Bitmap sourceBitmap) {
		// Creates an empty raw contact first; its id links every data row inserted after it. Each
		// field is inserted only when non-null and non-empty. Any exception, including a null Uri
		// from the first insert, makes the method return false, while rows inserted before the
		// failure stay in place.
		try {
			ContentValues values = new ContentValues();
			Uri rawContactUri = context.getContentResolver().insert(
					RawContacts.CONTENT_URI, values);
			long rawContactId = ContentUris.parseId(rawContactUri);
			if (name != null && !name.equals("")) {
				values.clear();
				values.put(StructuredName.RAW_CONTACT_ID, rawContactId);
				values.put(StructuredName.MIMETYPE,
						StructuredName.CONTENT_ITEM_TYPE);
				// The whole recognised name goes into the given-name column; no family-name split
				// is made.
				values.put(StructuredName.GIVEN_NAME, name);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}
			if (mobile_number != null && !mobile_number.equals("")) {
				values.clear();
				values.put(Phone.RAW_CONTACT_ID, rawContactId);
				values.put(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, mobile_number);
				// The phone is always stored with the mobile type, even when it came from the 电话
				// fallback.
				values.put(Phone.TYPE, Phone.TYPE_MOBILE);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}
			if (email != null && !email.equals("")) {
				values.clear();
				values.put(
						ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
						rawContactId);
				values.put(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Email.ADDRESS,
						email);
				// Email and company are both stored with the work type.
				values.put(ContactsContract.CommonDataKinds.Email.TYPE,
						ContactsContract.CommonDataKinds.Email.TYPE_WORK);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}
			if (company != null && !company.equals("")) {
				values.clear();
				values.put(Organization.RAW_CONTACT_ID, rawContactId);
				values.put(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
				values.put(Organization.COMPANY, company);
				values.put(Organization.TYPE, Organization.TYPE_WORK);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}
			if (qq != null && !qq.equals("")) {
				values.clear();
				values.put(
						ContactsContract.CommonDataKinds.Im.RAW_CONTACT_ID,
						rawContactId);
				values.put(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
				// The value goes into the IM data column with the platform's matching protocol
				// constant.
				values.put(ContactsContract.CommonDataKinds.Im.DATA, qq);
				values.put(ContactsContract.CommonDataKinds.Im.PROTOCOL,
						ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}
			if (describe != null && !describe.equals("")) {
				values.clear();
				values.put(
						ContactsContract.CommonDataKinds.StructuredPostal.RAW_CONTACT_ID,
						rawContactId);
				values.put(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
				// The full address text is stored as the street only; city and postcode stay
				// empty.
				values.put(
						ContactsContract.CommonDataKinds.StructuredPostal.STREET,
						describe);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}
			// 向联系人URI添加头像
			if (sourceBitmap != null) {
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument has no effect on the output.
				sourceBitmap.compress(Bitmap.CompressFormat.PNG, DEFAULT_QUALITY, os);
				byte[] avatar = os.toByteArray();
				values.clear();
				values.put(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID,
						rawContactId);
				values.put(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
				values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, avatar);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Created during construction on the main thread, so it is bound to the main looper and
	 * handleMessage runs where views can be changed.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DECODING_PROCESS_FAILED:
				if (mypDialog != null && mypDialog.isShowing()) {
					mypDialog.dismiss();
				}
				// Failure case: result rows and the contact button are hidden and the no-data view
				// is shown; mList and mySql are left as they were.
				ll_result.setVisibility(View.GONE);
				ll_nodata.setVisibility(View.VISIBLE);
				btn_addtxl.setVisibility(View.GONE);
				break;
			case BD_DECODING_PROCESS_FINISH:
				if (mypDialog != null && mypDialog.isShowing()) {
					mypDialog.dismiss();
				}
				mScrollView.setVisibility(View.VISIBLE);
				ll_result.setVisibility(View.VISIBLE);
				ll_nodata.setVisibility(View.GONE);
				btn_addtxl.setVisibility(View.VISIBLE);
				// mTime must be set before getListByJson, because that call saves the new history
				// row with mTime as its key.
				mTime = sdf.format(new Date());
				// json解析
				getListByJson(sResult, true);
				break;
			}
		}
	};

	/**
	 * Shows one label and an editable value per row; it keeps its own reference to the list passed
	 * in.
	 */
	private class MyAdapater extends BaseAdapter {
		Context mCtx;
		ArrayList<HashMap<String, String>> mList;

		MyAdapater(Context ctx, ArrayList<HashMap<String, String>> aList) {
			this.mCtx = ctx;
			this.mList = aList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder vHolder = null;

			// Inflates and caches the views only for a new row; a recycled row reuses its
			// ViewHolder from the tag.
			if (convertView == null) {
				vHolder = new ViewHolder();
				convertView = LayoutInflater.from(mCtx).inflate(
						R.layout.adapater_mysrcolllv, null);
				vHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				vHolder.et_content = (EditText) convertView
						.findViewById(R.id.et_content);
				vHolder.view = convertView.findViewById(R.id.view);
				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}
			// Rows 1 and 4 show the extra view; every other position hides it, which has to be
			// reset on reuse because a recycled view may come from row 1 or 4.
			if (position == 1 || position == 4) {
				vHolder.view.setVisibility(View.VISIBLE);
			} else {
				vHolder.view.setVisibility(View.GONE);
			}
			vHolder.tv_name.setText(mList.get(position).get("name"));
			// The value is set from the list on each bind, overwriting whatever the recycled
			// EditText held.
			vHolder.et_content.setText(mList.get(position).get("content"));
			return convertView;
		}

		/**
		 * Caches the row's views in the tag so findViewById runs only when a row is inflated.
		 */
		class ViewHolder {
			public View view;
			public EditText et_content;
			public TextView tv_name;
		}
	}

}
