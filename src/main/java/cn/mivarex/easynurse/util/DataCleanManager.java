package cn.mivarex.easynurse.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears cached files.
 */
public class DataCleanManager {

	/**
	 * Deletes the files under the external cache directory when external storage is mounted.
	 */
	public static void cleanExternalCache(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteFiles(context.getExternalCacheDir());
		}
	}

	private static void deleteFiles(File directory) {
		// Null covers a cache directory that does not exist.
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		for (File item : directory.listFiles()) {
			if (item.isDirectory()) {
				// Subdirectories are emptied first, since delete fails on a directory that still
				// has entries.
				deleteFiles(item);
			}
			item.delete();
		}
	}
}
