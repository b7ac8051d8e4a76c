/*
 * Shows one saved scan record, a HistoryWord passed as the serializable extra "historyword", with
 * title, text, remark, time and image, read-only at first. The edit menu item switches between
 * edit and save mode by its own title, and saving goes through HelpUtils.updateWords with the
 * record time as key. The favourite item calls HelpUtils.collectionWords with the same key and
 * changes its icon and isCollection only when that call succeeds. The copy and share buttons act
 * on the current result text.
 */
package com.quatevo.qnmpsb.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevo.qnmpsb.R;
import com.quatevo.qnmpsb.base.App;
import com.quatevo.qnmpsb.bean.HistoryWord;
import com.quatevo.qnmpsb.util.HelpUtils;
import com.quatevo.qnmpsb.util.ImageUtils;
import com.quatevo.qnmpsb.util.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 历史、收藏记录详情界面
 */
public class HistroyInfoActivity extends Activity implements View.OnClickListener {
	/** 标题EditText */
	@ViewInject(R.id.et_title)
	private EditText et_title;

	/** 扫描结果EditText */
	@ViewInject(R.id.et_result)
	private EditText et_result;

	/** 备注EditText */
	@ViewInject(R.id.et_remark)
	private EditText et_remark;

	/** 扫描时间 */
	@ViewInject(R.id.tv_time)
	private TextView tv_time;

	/** 扫描图片 */
	@ViewInject(R.id.iv_iamge)
	private ImageView iv_iamge;

	/**
	 * Its time value is the key for both the update and favourite calls.
	 */
	private HistoryWord data = null;

	/** ActionBar 菜单 */
	private Menu menu;

	/**
	 * Set from the record in initData and read by onCreateOptionsMenu to pick the first icon;
	 * flipped only after a successful favourite call.
	 */
	public boolean isCollection = false; // 是否收藏标记

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_histroy_info);
		ViewUtils.inject(this);
		// The image loader gets a default configuration before initData asks ImageUtils to show
		// the record image.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		App.initActionBar(this, getString(R.string.history_info_titile));
		// The activity must be started with extras. A missing "historyword" leaves data null, the
		// fields stay empty, and editing and favouriting do nothing.
		data = (HistoryWord) this.getIntent().getExtras().getSerializable("historyword");
		initData();
		// Fields start read-only; the edit menu item unlocks them.
		setEnable(false);
	}

	private void initData() {

		if (data != null) {
			et_title.setText(data.getName());
			et_result.setText(data.getWord());
			et_remark.setText(data.getRemark());
			tv_time.setText(data.getTime());
			String url = data.getCropperImage();
			ImageUtils.displayImage(this, iv_iamge, url);
			// Any value other than 1 counts as not favourited.
			if (data.getCollection() == 1)
				isCollection = true;
			else
				isCollection = false;
		}
	}

	/**
	 * Only the three text fields change state; the time label and image always stay as they are.
	 */
	private void setEnable(boolean isEnable) {
		et_title.setEnabled(isEnable);
		et_result.setEnabled(isEnable);
		et_remark.setEnabled(isEnable);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		// 修改
		case R.id.edit:
			if (data == null)
				break;
			// A title equal to the save text means editing is on; menu was stored by
			// onCreateOptionsMenu.
			if (menu.findItem(R.id.edit).getTitle().equals(this.getString(R.string.menu_save_text))) {

				// Title and result are trimmed but the remark is not; if saving fails, the title
				// stays on save and the fields stay editable so the user can retry.
				boolean isSave = HelpUtils.updateWords(this, et_title.getText().toString().trim(), et_result.getText().toString().trim(),
						data.getTime(), et_remark.getText().toString());
				if (isSave) {
					menu.findItem(R.id.edit).setTitle(R.string.menu_edit_text);
					setEnable(false);
					App.ToastShow(this, "保存成功");
				}
			} else {
				// Enters edit mode and opens the keyboard on the result field.
				menu.findItem(R.id.edit).setTitle(R.string.menu_save_text);
				setEnable(true);
				HelpUtils.showKeyboard(et_result, this);
			}
			break;
		// 收藏
		case R.id.collection:
			if (data == null)
				break;
			if (!isCollection) {
				// This local variable hides the field of the same name; the field changes through
				// this.isCollection only on success.
				boolean isCollection = HelpUtils.collectionWords(this, data.getTime(), 1);
				if (isCollection) {
					menu.findItem(R.id.collection).setIcon(R.drawable.menu_collectioned);
					this.isCollection = true;
					App.ToastShow(this, "收藏成功");
				}
			} else {
				boolean isCollection = HelpUtils.collectionWords(this, data.getTime(), 0);
				if (isCollection) {
					menu.findItem(R.id.collection).setIcon(R.drawable.menu_no_collection);
					this.isCollection = false;
					App.ToastShow(this, "已取消收藏");
				}
			}
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.result_menu, menu);
		this.menu = menu;
		// initData already ran in onCreate, so isCollection reflects the record when the icon is
		// chosen.
		if (isCollection)
			menu.findItem(R.id.collection).setIcon(R.drawable.menu_collectioned);
		else
			menu.findItem(R.id.collection).setIcon(R.drawable.menu_no_collection);
		return super.onCreateOptionsMenu(menu);
	}

	@OnClick({ R.id.tv_copy, R.id.tv_share })
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_copy:
			// An empty result shows a toast and copies nothing.
			if (StringUtil.isEmpty(et_result.getText().toString())) {
				App.ToastShow(this, "未获取到扫描结果");
				return;
			}
			HelpUtils.Copy(this, et_result.getText().toString());
			App.ToastShow(this, "已复制到剪切板");
			break;
		case R.id.tv_share:
			// An empty title falls back to the app name as the share title.
			String title = StringUtil.isEmpty(et_title.getText().toString()) ? this.getString(R.string.app_name) : et_title.getText().toString();
			HelpUtils.ShareToFriend(this,title,et_result.getText().toString());

			break;

		default:
			break;
		}
	}
}
