/*
 * Multipart upload body that shrinks large images before sending. writeTo downsamples the file
 * with compressImage and measures the result as a quality-100 JPEG. Under 300 KB it streams the
 * original file unchanged; otherwise it sends a re-encoded JPEG whose quality drops as the
 * measured size grows.
 */
package com.aldanor.app.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

public class ImageCompressProgressedFile extends TypedFile {
	private static final int BUFFER_SIZE = 1024 * 4;
	long totalSize = 0;

	public ImageCompressProgressedFile(String mimeType, File file) {
		super(mimeType, file);
	}

	/** Unknown until writeTo has compressed the image, so the body is sent without a fixed length. */
	@Override
	public long length() {
		return -1;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		long total = 0;
		int read;
		Bitmap bitmap = compressImage(file().getAbsolutePath());
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Whole KB, rounded down by integer division.
		int fileSize = baos.toByteArray().length / 1024;
		if (fileSize < 300) {
			FileInputStream in = new FileInputStream(file());
			try {
				while ((read = in.read(buffer)) != -1) {
					total += read;
					out.write(buffer, 0, read);
				}
			} finally {
				in.close();
			}
		} else {
			int options = 90;
			int maxSize = 300;
			if (maxSize < fileSize) {
				// Quality is the 300 KB target's share of the measured size, e.g. 600 KB gives 50
				// and 1500 KB gives 20, which is raised to 30. At exactly 300 KB the default 90 is
				// kept.
				options = (int) ((maxSize / (float) fileSize) * 100);
				Log.d("图片压缩", "压缩比例::" + options);
				if (options < 30) {
					options = 30;
				}

			}
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			try {
				while ((read = isBm.read(buffer)) != -1) {
					total += read;
					out.write(buffer, 0, read);
				}
			} finally {
				isBm.close();
			}
		}
	}

	/**
	 * Decodes with a sample size of one plus each full 5 million pixels, then re-encodes. A
	 * 12,000,000-pixel image gets sample size 3 and quality 50, i.e. 100 / (3 - 1). Anything under
	 * 10 million pixels keeps quality 100.
	 */
	public static Bitmap compressImage(String filePath) throws IOException, OutOfMemoryError {
		Bitmap tempBitmap = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			// 首先取得Bitmap的大小
			final BitmapFactory.Options options = new BitmapFactory.Options();

			// 这里设置为true，以避免在输出时在分配内存。
			options.inJustDecodeBounds = true;
			// Bounds-only pass that fills outWidth and outHeight without allocating pixels.
			options.inSampleSize = 1;
			tempBitmap = BitmapFactory.decodeFile(filePath, options);

			// 每超过500万像素，采样率加一
			int bitmapPX = options.outWidth * options.outHeight;
			int limit = 5000000;
			int bitmapInSize = (bitmapPX / limit) + 1;
			int compressScale = 100;
			if (bitmapInSize > 1) {
				compressScale = (int) (1f / (bitmapInSize - 1) * 100f);
			}

			// 得到图片
			final BitmapFactory.Options options1 = new BitmapFactory.Options();
			options1.inJustDecodeBounds = false;
			options1.inSampleSize = bitmapInSize;

			tempBitmap = BitmapFactory.decodeFile(filePath, options1);
			tempBitmap.compress(Bitmap.CompressFormat.JPEG, compressScale, baos);

			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

			final BitmapFactory.Options option2s = new BitmapFactory.Options();
			option2s.inJustDecodeBounds = false;
			option2s.inSampleSize = bitmapInSize;

			// Decodes the re-encoded bytes again, with the same sample size, to produce the
			// returned bitmap.
			tempBitmap = BitmapFactory.decodeStream(isBm, null, option2s);

			baos.close();
		} catch (Exception e) {
			// Other exceptions are only printed, and the method returns whatever tempBitmap last
			// held, possibly null from the bounds pass.
			e.printStackTrace();
			baos.close();
		} catch (OutOfMemoryError e1) {
			// Out-of-memory is passed on to the caller instead.
			throw e1;
		} finally {
			baos.close();
		}

		return tempBitmap;
	}
}
