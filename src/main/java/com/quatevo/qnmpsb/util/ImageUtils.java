package com.quatevo.qnmpsb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class ImageUtils {

	/** Shows a local picture through the image loader, which the screen has initialised. */
	public static void displayImage(Context context, ImageView imageView, String path) {
		ImageLoader.getInstance().displayImage(path == null ? null : "file://" + path, imageView);
	}

	/** Decodes a picture scaled down by a power of two until it fits the bounds; null when it can't. */
	public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
				|| options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** Saves the bitmap as a jpg of the given quality. */
	public static boolean writeToFile(String path, Bitmap bitmap, int quality) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Writes the source picture, fitted to the bounds, as a jpg at dest. */
	public static boolean compressImage1(String source, String dest, int maxWidth, int maxHeight, int quality) {
		Bitmap bitmap = decodeFile(source, maxWidth, maxHeight);
		return bitmap != null && writeToFile(dest, bitmap, quality);
	}
}
