/*
 * Loads bitmaps from a Uri, shrinks them toward a requested size and turns them upright using the
 * EXIF orientation tag. compressBitmap first decodes only the bounds and reads the rotation with
 * getPictureDegree. It then fills in any missing target side with safeReqSize, picks a sample size
 * and decodes for real. Finally scaleBitmap scales and rotates the result in one Matrix pass.
 * Every read goes through the SDK application's content resolver and falls back to a real file
 * path when no stream can be opened.
 */
package io.fennemex.oversea.distribute.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import io.fennemex.oversea.distribute.FennemexSdk;
import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.PhotoUriHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CropViewUtil{

	private CropViewUtil() {
	}

	/**
	 * Returns null, after printing the stack trace, when the resolver cannot open the Uri;
	 * decodeFile and getPictureDegree treat null as a cue to fall back or give up.
	 */
	private static InputStream getInputStream(Uri uri) {
		InputStream inputStream = null;
		Context context = FennemexSdk.getInstance().getApplication();
		try {
			inputStream = context.getContentResolver().openInputStream(uri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return inputStream;
	}


	/**
	 * With options.inJustDecodeBounds set, this returns null but fills options.outWidth and
	 * outHeight; null options decode at full size. The opened stream is closed here after
	 * decoding.
	 */
	private static Bitmap decodeFile(Uri uri, BitmapFactory.Options options) {
		Bitmap bitmap;
		InputStream inputStream = getInputStream(uri);
		if (inputStream != null) {
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			bitmap = BitmapFactory.decodeFile(
					PhotoUriHelper.getRealPathFromUri(FennemexSdk.getInstance().getApplication(), uri), options);
		}
		return bitmap;
	}



	/**
	 * Wraps a file path as a Uri and delegates to the Uri overload.
	 */
	@Deprecated
	public static Bitmap compressBitmap(String filePath, int reqWidth, int reqHeight) {
		Uri uri=PhotoUriHelper.getFileUriCompat(FennemexSdk.getInstance().getApplication(), filePath);
		return compressBitmap(uri, reqWidth, reqHeight);
	}

	public static Bitmap decode(Uri uri) {
		return decodeFile(uri, null);
	}

	/**
	 * 根据目标宽高和原图宽高动态计算压缩率, 内部使用{@link BitmapFactory.Options#inSampleSize}, 因此不能保证结果是精确的
	 * @return 目标比率的bitmap
	 */
	public static Bitmap compressBitmap(Uri uri, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// If the bounds cannot be read, outWidth and outHeight stay non-positive and safeReqSize
		// throws IllegalArgumentException.
		decodeFile(uri, options);
		final int origHeight = options.outHeight;
		final int origWidth = options.outWidth;
		int degree = getPictureDegree(uri);
		int[] safeSize = safeReqSize(origWidth, origHeight, reqWidth, reqHeight);
		reqWidth = safeSize[0];
		reqHeight = safeSize[1];
		if (is90And270(degree)) {
			// 旋转90/270度时交换目标宽高
			int diff = reqHeight - reqWidth;
			// Swaps without a temporary: for 300x200, diff is -100, reqHeight becomes 300 and
			// reqWidth becomes 200.
			reqHeight -= diff;
			reqWidth = diff + reqHeight;
		}
		//计算出实际宽高和目标宽高的比率
		int inSampleSize = 1;
		// Example: a 4000x3000 image with a 1000x1000 target gives ratios 3 and 4, so inSampleSize
		// is 4 and the decode is about 1000x750. Because the ratios are floored, scaleBitmap trims
		// whatever still exceeds the target.
		if (origHeight > reqHeight || origWidth > reqWidth) {
			final int heightRatio = (int) Math.floor((float) origHeight / (float) reqHeight);
			final int widthRatio = (int) Math.floor((float) origWidth / (float) reqWidth);
			inSampleSize = Math.max(heightRatio, widthRatio);

		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		Bitmap origBmp = decodeFile(uri, options);
		return scaleBitmap(origBmp, reqWidth, reqHeight, degree);
	}

	/**
	 * 追加一个安全正确的目标宽高, 当<code>req <= 0</code>时返回表示, 表示按照bitmapWidth或bmpHeight
	 * 来进行等比缩放
	 */
	private static int[] safeReqSize(int bmpWidth, int bmpHeight, int reqWidth, int reqHeight) {
		if (bmpWidth <= 0 || bmpHeight <= 0) {
			throw new IllegalArgumentException("bmpWidth and bmpHeight must greater than zero");
		}
		if (reqWidth > 0 && reqHeight > 0) {
			return new int[]{reqWidth, reqHeight};
		} else {
			if (reqWidth <= 0 && reqHeight <= 0) {
				return new int[]{bmpWidth, bmpHeight};
			} else {
				float ratio = bmpWidth * 1.0f / bmpHeight;
				if (reqWidth <= 0) {
					reqWidth = (int) (reqHeight * ratio);
				} else {
					reqHeight = (int) (reqWidth / ratio);
				}
				return new int[]{reqWidth, reqHeight};
			}
		}
	}

	/**
	 * Scales uniformly by the smaller side ratio so the result fits inside the target box with its
	 * aspect ratio kept; a bitmap smaller than the target is enlarged. Example: 1000x500 into
	 * 300x300 gives min(0.3, 0.6) = 0.3 and 300x150 before rotation.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight, int rotate) {
		final int origWidth = bitmap.getWidth();
		final int origHeight = bitmap.getHeight();
		int[] safeSize = safeReqSize(origWidth, origHeight, reqWidth, reqHeight);
		reqWidth = safeSize[0];
		reqHeight = safeSize[1];
		float scaleRatio = Math.min(1.0f * reqWidth / origWidth, 1.0f * reqHeight / origHeight);
		Matrix matrix = new Matrix();
		matrix.setScale(scaleRatio, scaleRatio);
		// The scale is uniform, so doing the rotation first leaves the size unchanged. The target
		// sides must therefore be in the unrotated frame, which compressBitmap ensures by swapping
		// them.
		matrix.preRotate(rotate);
		LogUtil.d("cropViewUtil", "orig bmp scale " + scaleRatio);
		return Bitmap.createBitmap(bitmap, 0, 0, origWidth, origHeight, matrix, true);
	}


	private static String getFilePath(Uri uri) {
		String filePath = PhotoUriHelper.getRealPathFromUri(FennemexSdk.getInstance().getApplication(), uri);
		return filePath;
	}

	/**
	 * 读取图片的旋转角度
	 * 解决图片上传后的旋转角度问题
	 */
	public static int getPictureDegree(Uri uri) {
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				InputStream inputStream=getInputStream(uri);
				if (inputStream==null) {
					return 0;
				}
				try {
					exifInterface=new ExifInterface(inputStream);
				} finally {
					inputStream.close();
				}

			} else {
				exifInterface=new ExifInterface(getFilePath(uri));
			}
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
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
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;

	}

	/**
	 * True for 90 and for positive multiples of 270; compressBitmap uses it to decide whether to
	 * swap the target sides.
	 */
	private static boolean is90And270(int degree) {
		return degree > 0 && (degree == 90 || degree % 270 == 0);
	}
}
