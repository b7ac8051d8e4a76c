/*
 * Static helpers for the app: the external storage root and folder creation, grayscale bitmaps,
 * share-sheet, clipboard and soft-keyboard calls, updates to HistoryWord rows, and splitting text
 * into lines to match an array of reference lines. Each of the three database helpers selects rows
 * by the TIME column, writes only the columns it names and returns false when the update throws
 * DbException.
 */
package com.quatevo.qnmpsb.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quatevo.qnmpsb.base.App;
import com.quatevo.qnmpsb.bean.HistoryWord;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

public class HelpUtils {

	/**
	 * 获取SD卡路径; null when no card is mounted
	 */
	public static String getSDPath() {
		// Stays null unless the storage state is exactly MEDIA_MOUNTED, so a read-only card also
		// gives null.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		return sdDir == null ? null : sdDir.toString();
	}

	/**
	 * 用于创建文件夹
	 */
	public static boolean CreatePath(String path) {
		File file = new File(path);
		// Returns true when the path already exists or mkdirs ran without throwing; the boolean
		// that mkdirs returns is not checked.
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取灰度图片
	 */
	public static Bitmap bitmap2Gray(Bitmap bmSrc) {
		int width, height;
		height = bmSrc.getHeight();
		width = bmSrc.getWidth();

		// RGB_565 has no alpha channel, so transparent areas of the source end up opaque in the
		// result.
		Bitmap bmpGray = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas c = new Canvas(bmpGray);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 makes the color matrix map each pixel to a gray level, and the filter is
		// applied while drawing the source onto the new bitmap at its origin.
		cm.setSaturation(0); // 设置饱和度
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(bmSrc, 0, 0, paint);

		return bmpGray;
	}

	/**
	 * 分享到朋友
	 */
	public static void ShareToFriend(Context context,String title,String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The subject is fixed; the title argument is used only as the chooser's heading.
		intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, title));
	}

	/**
	 * 修改说说
	 * 
	 * @param name
	 *            块的名字
	 * @param words
	 *            说说
	 * @param time
	 *            时间
	 */
	public static boolean updateWords(Context mContext, String name,
			String words, String time, String remark) {
		// A fresh bean carrying only the fields to write; the column list in the update limits the
		// write to NAME, WORDS and REMARK, so the other columns keep their stored values.
		HistoryWord data = new HistoryWord();
		data.setName(name);
		data.setWord(words);
		data.setRemark(remark);
		boolean isOk = true;
		try {
			App.getDataBase(mContext).update(
					data,
					WhereBuilder.b(HistoryWord.TIME, "=", time),
					HistoryWord.NAME, HistoryWord.WORDS, HistoryWord.REMARK);
			LogUtils.d("修改成功");
		} catch (DbException e) {
			LogUtils.d("修改失败");
			isOk = false;
			e.printStackTrace();
		}
		return isOk;
	}

	/**
	 * 收藏
	 */
	public static boolean collectionWords(Context mContext, String time,
			int collection) {
		boolean isOk = true;
		HistoryWord data = new HistoryWord();
		data.setCollection(collection);
		try {
			App.getDataBase(mContext).update(data,
					WhereBuilder.b(HistoryWord.TIME, "=", time),
					HistoryWord.COLLECTION);
			LogUtils.d("修改成功");
		} catch (DbException e) {
			LogUtils.d("修改失败");
			isOk = false;
			e.printStackTrace();
		}
		return isOk;
	}

	/**
	 * 是否保存
	 */
	public static boolean isSaveWords(Context mContext, String time,
			int issave) {
		boolean isOk = true;
		HistoryWord data = new HistoryWord();
		data.setIssave(issave);
		try {
			App.getDataBase(mContext).update(data,
					WhereBuilder.b(HistoryWord.TIME, "=", time),
					HistoryWord.ISSAVE);
			LogUtils.d("修改成功");
		} catch (DbException e) {
			LogUtils.d("修改失败");
			isOk = false;
			e.printStackTrace();
		}
		return isOk;
	}

	/**
	 * 复制
	 */
	@SuppressWarnings("deprecation")
	public static void Copy(Context context, String text) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Uses the deprecated text-only setText of android.content.ClipboardManager rather than a
		// ClipData.
		cmb.setText(text);
	}

	/**
	 * 强制弹出软键盘
	 */
	public static void showKeyboard(EditText editText, Context mCtx) {
		InputMethodManager inputMethodManager = (InputMethodManager) mCtx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 means no special request such as SHOW_IMPLICIT or SHOW_FORCED.
		inputMethodManager.showSoftInput(editText, 0);
	}

	/**
	 * 根据数组来分行
	 */
	public static String GetTextLineByArray(String wholeText, String[] textLine) {
		// Returns null for null or empty text or for a null or empty line array.
		if (wholeText == null || wholeText.equals("") || textLine == null
				|| textLine.length == 0)
			return null;

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < textLine.length; i++) {

			// Spaces in the reference line are not counted. Example: text "abcdefghij" with lines
			// {"ab c", "defgh"}: line one gives 3 and takes "abc" plus a line break, line two
			// gives 5, so 6 characters "defghi" are taken and the result is "abc\r\ndefghi"; the
			// leftover "j" is dropped.
			int mLength = textLine[i].replace(" ", "").length();

			// 如果是短行 就换行比较短的行 长行不变
			int currentLength = mLength <= 4 ? mLength : mLength + 1;

			// 没有超过总行数
			if (mLength + 1 <= wholeText.length()) {

				// Safe from range errors because currentLength is never more than mLength + 1,
				// which was just checked against the remaining length.
				String item = wholeText.substring(0, currentLength);
				if (i != textLine.length - 1) {
					sb.append(item + "\r\n");
				} else {
					sb.append(item);
				}

				wholeText = wholeText.substring(currentLength,
						wholeText.length());

			} else if (wholeText.length() > 0) {
				// The rest goes on a line of its own, once.
				sb.append("\r\n" + wholeText);
				// Emptying the text makes every later row skip both branches, so the remainder is
				// written only once.
				wholeText = "";
			}

		}
		return sb.toString();
	}

}
