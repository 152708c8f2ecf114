/*
 * Previews an attachment from a file name and URL. The two static entry points check the name's
 * suffix and either show a "format not supported" dialog or start this activity, passing the name
 * and URL as extras. On creation, loadContent hides one of two views. Text files are downloaded
 * through HttpRequests with a FilePreviewCallback, while images are handed to GlideLoader.
 * readFileText and detectCharset decode a local text file by inspecting its first two bytes.
 */
package com.belnevex.hudongba.activity.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import app.api.service.request.HttpRequests;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 文件预览
 */
public class FilePreviewActivity extends BaseActivity {

	private ScrollView textScrollView;
	TextView textContent;
	private ImageView imageView;

	/**
	 * fileName must not be null, since it is lowercased before the suffix check.
	 */
	public static void startPreview(Context context,String fileName,String url){
		String suffix = fileName.toLowerCase();
		// Only image and .txt names reach the preview screen. The check ignores case, as
		// loadContent lowercases the name.
		if (!suffix.endsWith(".jpg") && !suffix.endsWith(".jpeg")&&!suffix.endsWith(".gif")&&!suffix.endsWith(".png")&&!suffix.endsWith(".bmp")&&!suffix.endsWith(".txt")){
			DialogUtils.showNoTitleOneButtonDialog(context, "该文件格式不支持预览，建议在电脑端eventsite.example查看", "我知道了", 17, null);
		}else{
			context.startActivity(new Intent(context, FilePreviewActivity.class).putExtra("fileName", fileName).putExtra("url", url));
		}
	}

	/**
	 * Unlike startPreview, this check is case-sensitive and accepts only image suffixes, so
	 * "a.JPG" and "a.txt" both get the dialog.
	 */
	public static void startPreviewForExport(Context context,String fileName,String url){
		String suffix = fileName;
		if (!suffix.endsWith(".jpg") && !suffix.endsWith(".jpeg")&&!suffix.endsWith(".gif")&&!suffix.endsWith(".png")&&!suffix.endsWith(".bmp")){
			DialogHelper.showDefineDialog(context, "提示",
					"该文件格式不支持预览，建议导出数据\n进行查看", "", "我知道了", new DefaultClickListener());
		}else{
			context.startActivity(new Intent(context, FilePreviewActivity.class).putExtra("fileName", fileName).putExtra("url", url));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_file);
		initViews();
		loadContent();
		startAnimLeftIn();
	}

	private void loadContent() {
		// Both extras are expected to be present. The name is lowercased so that "NOTE.TXT" takes
		// the text branch.
		String filename = getIntent().getStringExtra("fileName").toLowerCase();
		String url = getIntent().getStringExtra("url");

		if (filename.endsWith(".txt")) {
			imageView.setVisibility(View.GONE);
			// The image view is hidden, and the downloaded text is shown in the scroll view
			// instead.
			HttpRequests.downloadFile(url, null, null, new FilePreviewCallback(this));
		}else {
			textScrollView.setVisibility(View.GONE);
			// A GIF is sent to loadBitmap, and every other image type goes to loadImage.
			if (filename.endsWith(".gif")) {
				GlideLoader.loadBitmap(this, url, imageView);
			}else {
				GlideLoader.loadImage(this, url, imageView);
			}
		}
	}

	private void initViews() {
		initTitleBar("", "附件预览", "");

		textScrollView = (ScrollView) findViewById(R.id.slv_txt_content);
		textContent = (TextView) findViewById(R.id.tv_text_content);
		imageView = (ImageView) findViewById(R.id.image);
	}

	public String readFileText(File folder){
		StringBuilder content=new StringBuilder();
		InputStreamReader isr = null;
		BufferedReader reader = null;
		try {
			// The charset is determined by opening the file separately, before the reader is
			// created, so the BOM decides how the text is decoded.
			String charSet = detectCharset(folder.getAbsolutePath());
			isr = new InputStreamReader(new FileInputStream(folder), charSet);
			reader = new BufferedReader(isr);
			String str="";
			// readLine strips line terminators, so each line is followed by a line break. If
			// any exception occurs, whatever was read so far is returned, or an empty string if
			// the file could not be opened.
			while((str=reader.readLine())!=null){
				content.append(str).append('\n');
			}
			reader.close();
			isr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content.toString();
	}

	/**判断文本编码*/
	public static String detectCharset(String filePath) throws Exception {
		// Files without one of the three recognised leading byte pairs are read as GBK.
		String charset = "GBK";
		BufferedInputStream bin = new BufferedInputStream(
				new FileInputStream(filePath));
		// The first two bytes are combined into one number. For example, EF BB gives
		// (0xEF<<8)+0xBB = 0xEFBB, which selects UTF-8. An empty file reads -1 twice, giving -257,
		// which falls through to GBK.
		int p = (bin.read() << 8) + bin.read();
		switch (p) {
		case 0xfffe:
			charset = "Unicode";
			break;
		case 0xfeff:
			charset = "UTF-16BE";
			break;
		case 0xefbb:
			charset = "UTF-8";
			break;
		default:
			charset = "GBK";
		}
		bin.close();
		return charset;
	}

	@Override
	public void onBackPressed() {
		// The back key is routed through leftClick instead of the default finish.
		leftClick ();
	}
}
