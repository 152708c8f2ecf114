/*
 * Downloads an APK named after the version string passed in, shows progress and completion
 * notifications, and opens the package installer. onStartCommand reuses an existing file whose
 * embedded version matches the request. Otherwise startDownload passes an ongoing notification and
 * a DownloadCallback to HttpRequests.downloadFileWithProgress. showDownloadCompleteNotification
 * needs apkFile set, and continues only if hasOwnSignature finds this app's package name and
 * signatures in the archive; otherwise it deletes the file.
 */
package com.belnevex.hudongba.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.api.service.request.HttpRequests;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.File;
import java.util.Arrays;

/**
 * 下载服务
 */
public class DownLoadService extends Service {
	private final String tickerText = "互动吧下载中…";

	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	private final int codeFour = 4;

	/**
	 * Id for the completion notification, so a later completion replaces the earlier one.
	 */
	private final int notificationId = 10527;
	/**
	 * fileName is the version string from the starting intent; the field filePath is the full path
	 * built from it on external storage.
	 */
	private String fileName, filePath;

	NotificationManager notificationManager;

	File apkFile;

	@SuppressLint("HandlerLeak")
	Handler handler = new DownloadHandler(DownLoadService.this);
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Fetched on every start because createChannel and the completion notification both read
		// this field.
		notificationManager = (NotificationManager)getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		if (intent != null) {
			String DownLoadURL = intent.getStringExtra("DownLoadURL");
			fileName = intent.getStringExtra("fileName");
			// Dots are stripped from the version, so fileName "5.2.1" gives <external
			// storage>/file/hudongba521.apk.
			filePath = Environment.getExternalStorageDirectory() + "/file/" + "hudongba" + fileName.replaceAll("\\.", "")+".apk";
			if (FileUtils2.isSdCardMounted()) {
				try {
					// If no file exists or it cannot be parsed, info is null and reading
					// versionName throws; the catch below then starts a download.
					PackageInfo info = getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
					String versionName = info.versionName;
					//比较要安装的版本和之前下载的版本一致才安装
					if (fileName.equals(versionName)){
						apkFile = new File(filePath);
						showDownloadCompleteNotification();
					} else {
						startDownload(DownLoadURL, startId);
					}
				}catch (Exception e){
					startDownload(DownLoadURL, startId);
				}
			} else {
				HudongbaUtils.showToastByResId(DownLoadService.this,
						R.string.sdcard_fail, Toast.LENGTH_SHORT);
			}
		}
		// START_NOT_STICKY keeps the system from recreating the service with a null intent after
		// killing it, and the null check above makes an intent-less start do nothing.
		return Service.START_NOT_STICKY;
	}

	private void startDownload(String DownLoadURL, final int startId) {
		final Notification.Builder builder = new Notification.Builder(DownLoadService.this);
		builder.setAutoCancel(true).setTicker(tickerText)// 设置在status
				.setSmallIcon(R.drawable.app_my_about_logo)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
				.setWhen(System.currentTimeMillis()).setOngoing(true);
		if (Build.VERSION.SDK_INT >= 26) {
			createChannel("DOWNLOAD_NOTIFY_ID");
			builder.setChannelId("DOWNLOAD_NOTIFY_ID");
		}
		// FLAG_NO_CLEAR overwrites the builder's flags so the progress notification cannot be
		// swiped away, and the custom layout replaces the standard content view.
		Notification n = builder.getNotification();
		n.flags = Notification.FLAG_NO_CLEAR;
		n.contentView = new RemoteViews(getApplication().getPackageName(), R.layout.layout_downloading_notify_item);
		PendingIntent pi = PendingIntent.getActivity(DownLoadService.this, 0, new Intent(
				DownLoadService.this, TabMainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		n.contentIntent = pi;

		String path = Environment.getExternalStorageDirectory() + "/file/";
		// Recomputes the same file name as onStartCommand, so the download lands where the version
		// check looks on the next start.
		String filePath = "hudongba" + fileName.replaceAll("\\.", "")+".apk";
		HttpRequests.downloadFileWithProgress(DownLoadURL, path,	filePath,
				new DownloadCallback(DownLoadService.this,n));
	}

	/**
	 * Creates a low-importance channel inside a group. It is repeated before each notification,
	 * and the platform keeps an existing channel's importance when the same id is created again.
	 */
	@RequiresApi(26)
	public void createChannel(String id) {
		//设置渠道组
		NotificationChannelGroup second = new NotificationChannelGroup("group_second", "DOWNLOAD_NOTIFY_NAME");
		notificationManager.createNotificationChannelGroup(second);
		int importance = NotificationManager.IMPORTANCE_LOW;//不重要的通知，无提示音
		NotificationChannel channel = new NotificationChannel(id, "DOWNLOAD_NOTIFY_NAME", importance);
		channel.setLightColor(Color.GREEN);
		channel.setGroup("group_second");
		channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
		notificationManager.createNotificationChannel(channel);
	}

	/**
	 * Rejects an archive that fails to parse, has no signatures, or declares another package.
	 * Otherwise Arrays.equals needs both signature arrays to match in length, order and content.
	 */
	private boolean hasOwnSignature(File file) throws PackageManager.NameNotFoundException {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		return Arrays.equals(archive.signatures, own.signatures);
	}

	final void showDownloadCompleteNotification() {
		try {
			// A null or foreign file ends here without any notification, and a foreign file is
			// deleted so the version check cannot reuse it later.
			if (apkFile == null || !hasOwnSignature(apkFile)) {
				if (apkFile != null) {
					apkFile.delete();
				}
				return;
			}

			String string = getString(R.string.hudongba_download_complete);
			Notification.Builder builder = new Notification.Builder(DownLoadService.this);
			builder.setAutoCancel(true).setTicker(string)// 设置在status
					.setSmallIcon(R.drawable.app_my_about_logo)
					.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
					.setWhen(System.currentTimeMillis()).setOngoing(true);
			if (Build.VERSION.SDK_INT >= 26) {
				createChannel("DOWNLOAD_NOTIFY_ID");
				builder.setChannelId("DOWNLOAD_NOTIFY_ID");
			}
			Notification n = builder.getNotification();
			n.flags = Notification.FLAG_AUTO_CANCEL;

			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (Build.VERSION.SDK_INT >= 24) {
				Uri apkUri = FileProvider.getUriForFile(DownLoadService.this, "com.belnevex.hudongba.fileprovider", apkFile);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//7.0以上
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			}else{
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			RemoteViews remoteViews = new RemoteViews(getApplication().getPackageName(), R.layout.layout_downloaded_notify_item);
			n.contentView = remoteViews;
			PendingIntent pi = PendingIntent.getActivity(DownLoadService.this,
					0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			n.contentIntent = pi;

			notificationManager.notify(notificationId, n);

			// The installer is also launched at once through the application context, which works
			// because the intent carries NEW_TASK in both branches.
			MainApplication.appContext.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
