/*
 * File helpers: recursive delete, image download with a local cache under
 * AppConfig.appFilesDir/image, file name and extension parsing, copying, creating a file together
 * with its parent folders, and reading a text file. saveImage and saveFile first check the SD card
 * and the URL, then hand the download to HttpRequests with SaveImageCallback or
 * DownloadFileCallback. Those callbacks report back through a ToastHandler or ToastDialogHandler,
 * using message code 12 for failure and 13 for success.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import app.api.service.request.HttpRequests;

import com.belnevex.hudongba.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtils2 {

	// 递归删除一个文件类型
	public static void deleteRecursive(File fileOrDirectory) throws IOException {
		// Children are removed first because File.delete does not remove a non-empty directory.
		if (fileOrDirectory.exists()) {
			if (fileOrDirectory.isDirectory()) {
				File[] children = fileOrDirectory.listFiles();
				for (int i = 0; i < children.length; i++) {
					deleteRecursive(children[i]);
				}
			}
			if (fileOrDirectory.isFile()) {
				fileOrDirectory.delete();
			}
			fileOrDirectory.delete();
		}
	}

	// 递归删除一个文件
	public static boolean deleteRecursive(String srcFilePath) {
		// Same recursion, but working from path strings; the final delete runs whether or not the
		// path existed.
		File file = new File(srcFilePath);
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				for (int i = 0; i < children.length; i++) {
					deleteRecursive(children[i].getPath());
				}
			}
			if (file.isFile()) {
				file.delete();
			}
		}
		file.delete();
		return false;
	}

	/**
	 * A non-empty file named picName counts as already downloaded, and its path is returned
	 * without any network access. Otherwise the file is created and the URL is streamed into it in
	 * 1 KB chunks. A non-200 response returns "". The zero-length file it leaves behind fails the
	 * length check next time, so the download is retried then.
	 */
	public static String getCachedImage(String imgUrl, String picName) throws Exception {
		String path = AppConfig.appFilesDir + "/image/";
		File f = new File(path, picName);
		if (f.exists() && f.length() > 0) {
			return f.getAbsolutePath();
		}

		createFileIfAbsent(f);
		URL url = new URL(imgUrl);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setConnectTimeout(7000);
		if (con.getResponseCode() == 200) {
			InputStream is = con.getInputStream();
			boolean done = false;
			try {
				RandomAccessFile fos = new RandomAccessFile(f, "rw");
				try {
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer, 0, 1024)) != -1) {
						fos.write(buffer, 0, len);
					}
				} finally {
					fos.close();
				}
				done = true;
			} finally {
				// done is still false only if reading or writing threw, so the partial file is
				// removed before the exception propagates; this stops a half-written image from
				// passing the cache check later.
				if (!done) {
					f.delete();
				}
				try {
					is.close();
				} finally {
					con.disconnect();
				}
			}
			return f.getAbsolutePath();
		}
		return "";
	}

	/**
	 * 下载图片到应用目录（已下载过的直接用），返回本地路径，失败返回空串
	 */
	public static String downloadImage(String imgUrl, String picName) {
		// Any failure in getCachedImage, network errors included, is logged and turned into "".
		try {
			return getCachedImage(imgUrl, picName);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 判断SD是否可用
	 * 
	 * @return <b>true</b> SD卡可用， </br> <b>false</b> SD卡不可用
	 */
	public static boolean isSdCardMounted() {
		boolean status;
		String sd = Environment.getExternalStorageState();
		if (sd.equals(Environment.MEDIA_MOUNTED)) {
			status = true;
		} else {
			status = false;
		}
		return status;
	}

	// 获取文件后缀
	public static String getFileExtension(String fileName) {
		String ext = "";
		// Takes the text after the last dot. For example, "a.tar.gz" gives "gz", while "name." and
		// "name" give "", because the dot must exist and must not be the last character.
		if (null != fileName && fileName.length() > 0) {
			int i = fileName.lastIndexOf('.');
			if (i > -1 && i < fileName.length() - 1) {
				ext = fileName.substring(i + 1);
			}
		}
		return ext;
	}

	/**
	 * 获取文件名
	 */
	public static String getFileName(String fullName) {
		// Strips the directory and the last extension, so "/sdcard/pic/a.b.jpg" gives "a.b", and a
		// name with no dot gives "". If the last slash comes after the last dot, as in
		// "/x.y/file", substring throws and the current time in milliseconds is returned as text.
		String fileName = "";
		try {
			if (null != fullName && fullName.length() > 0) {
				int start = fullName.lastIndexOf('.');
				int end = fullName.lastIndexOf('/');
				if (start > -1 && start < fullName.length() - 1) {
					fileName = fullName.substring(end + 1, start);
				}
			}
		} catch (Exception e) {
			fileName = "" + System.currentTimeMillis();
		}
		return fileName;
	}

	/**
	 * 文件复制
	 * 
	 * @param srcFile
	 *            源文件
	 * @param dstFile
	 *            目标文件
	 */
	// 复制文件
	public static boolean copyFile(File srcFile, File dstFile) {
		try {
			// When the destination is missing, its parent directory is taken from the canonical
			// path and created first, because createNewFile throws without it.
			if (!dstFile.exists()) {
				String canonicalPath = dstFile.getCanonicalPath();
				if (canonicalPath.lastIndexOf(File.separator) >= 0) {
					File file = new File(canonicalPath.substring(0, canonicalPath.lastIndexOf(File.separator)));
					if (!file.exists()) {
						file.mkdirs();
					}
				}
				dstFile.createNewFile();
			}
			InputStream is = new FileInputStream(srcFile);
			try {
				OutputStream os = new FileOutputStream(dstFile);
				try {
					int length = 0;
					byte buffer[] = new byte[8192];
					// Copies in 8 KB blocks. The output is closed before the input by the nested
					// finally blocks, and any exception makes the method return false.
					while ((length = is.read(buffer)) > 0) {
						os.write(buffer, 0, length);
					}
				} finally {
					os.close();
				}
			} finally {
				is.close();
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * 创建文件
	 */
	public static boolean createFileIfAbsent(File file) {
		// Returns true only when the file did not exist and creating it raised no exception. An
		// existing file or a caught exception gives false.
		try {
			if (!file.exists()) {
				String canonicalPath = file.getCanonicalPath();
				if (canonicalPath.lastIndexOf(File.separator) >= 0) {
					File parent = new File(canonicalPath.substring(0, canonicalPath.lastIndexOf(File.separator)));
					if (!parent.exists()) {
						parent.mkdirs();
					}
				}
				file.createNewFile();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// 刷新通知媒体
	public static void scanMediaFile(Context context, String path) {
		if (!HudongbaUtils.isNullOrEmpty(path)) {// 刷新相册
			// Asks the media scanner to index the path so the saved file shows up in the gallery;
			// the completion callback does nothing.
			MediaScannerConnection.scanFile(context, new String[] { path }, null, (path1, uri) -> FileUtils2.onScanCompleted(path1, uri));
		}
	}

	public static void saveImage(Context context, String imageUrl, String fileName) {
		// The handler binds to the calling thread's Looper, so this must run on a thread that has
		// one. The download callback later posts 12 or 13 to it.
		final Handler handler = new ToastHandler(context);
		// 保存到本地sdcard上
		if (FileUtils2.isSdCardMounted() == false) {
			Message msg = handler.obtainMessage(12);
			msg.obj = context.getString(R.string.sdcard_save_fail);
			handler.sendMessage(msg);
			return;
		}
		if (StringHelper.isBlankOrNull(imageUrl)) {
			Message msg = handler.obtainMessage(12);
			msg.obj = "图片保存失败，请重新保存";
			handler.sendMessage(msg);
			return;
		}

		// The file lands at AppConfig.appRootDir plus fileName, the same path SaveImageCallback
		// scans on success.
		HttpRequests.downloadFile(imageUrl, AppConfig.appRootDir, fileName, new SaveImageCallback(context, fileName, handler));
	}

	public static void saveFile(Context context, String fileUrl, String fileName) {
		// Differs from saveImage in how success (13) is shown: ToastDialogHandler uses a
		// one-button dialog.
		final Handler handler = new ToastDialogHandler(context);
		// 保存到本地sdcard上
		if (FileUtils2.isSdCardMounted() == false) {
			Message msg = handler.obtainMessage(12);
			msg.obj = context.getString(R.string.sdcard_save_fail);
			handler.sendMessage(msg);
			return;
		}
		if (StringHelper.isBlankOrNull(fileUrl)) {
			Message msg = handler.obtainMessage(12);
			msg.obj = context.getString(R.string.send_error_later);
			handler.sendMessage(msg);
			return;
		}

		HttpRequests.downloadFile(fileUrl, AppConfig.appRootDir, fileName, new DownloadFileCallback(context, handler, fileName));
	}

	// 文件是否存在
	public static boolean isFileExists(String str) {
		// Blank or null paths count as missing without touching the file system.
		if (StringHelper.isBlankOrNull(str)) {
			return false;
		} else {
			File f = new File(str);
			return f.exists();
		}
	}

	/* 读取文件所有内容，以字符串形式返回 */
	public static String readFileToString(String filePath) {
		StringBuilder builder = new StringBuilder();
		File f = new File(filePath);
		// Lines are appended without separators, so "a\nb" reads back as "ab". A directory gives
		// "". A missing file or a read error gives whatever was read before it, which may be "".
		if (f.isDirectory()) {
			return builder.toString();
		}

		InputStream in;
		try {
			in = new FileInputStream(f);
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(isr);
			String s = null;
			while ((s = br.readLine()) != null) {
				builder.append(s);
			}
			in.close();
		} catch (IOException e) {
		}

		return builder.toString();
	}

	private static void onScanCompleted(String path, Uri uri) {
	}
}
