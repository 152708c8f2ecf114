/*
 * Shows the about screen with version text, a statement link, and contact buttons for mail,
 * website, WeChat, an authorize button and phone. onClick acts directly for back, statement, mail
 * and phone. For the website, WeChat and authorize buttons it instead posts msgRefresh,
 * msgAfterCopy or msgRetry to the handler. The WeChat button first copies a string to the
 * clipboard and posts its message 200 ms later. Both back paths leave through
 * finishWithTransition, the reverse of the slide-in set in onCreate.
 */
package com.belnevex.hudongba.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.NetworkUtils;

/**
 * Silences lint's warning about Handler subclasses holding the activity; the handler field below
 * is built with this activity.
 */
@SuppressLint("HandlerLeak")
public class AboutActivity extends BaseActivity implements OnClickListener{
	private TextView versionText;
	private TextView statementText;
	/**
	 * Message codes that onClick posts to handler: msgRefresh for the website button, msgAfterCopy
	 * for WeChat, msgRetry for the authorize button.
	 */
	private final int msgRefresh = 2002;
	protected final int msgAfterCopy = 2000;
	protected final int msgRetry = 2001;
	
	/**
	 * Builds the text as the localized label, " v" and the version name from NetworkUtils.
	 * versionText must already be set by initViews, which is why onCreate calls this second.
	 */
	private void showVersion(){
		versionText.setText(getString(R.string.version_name) + " v" + NetworkUtils.getVersionName(this));
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Sets up the shared top bar: title, visible back area, back label, and a hidden right
		// button because this screen has no action there.
		TextView centerText = (TextView) findViewById(R.id.tv_topbar_center_title);
		centerText.setText(R.string.about);
		
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_topbar_left);
		backLayout.setVisibility(View.VISIBLE);
		
		TextView leftText = (TextView) findViewById(R.id.tv_topbar_left_title);
		leftText.setText(R.string.back);
		
		((Button)findViewById(R.id.bt_topbar_right_button)).setVisibility(View.GONE);
		
		versionText = (TextView) findViewById(R.id.version_text);
		
		//联系我们
		findViewById(R.id.mail_feedback_btn).setOnClickListener(this);//邮箱
		findViewById(R.id.company_website_btn).setOnClickListener(this);//官网
		findViewById(R.id.wechat_btn).setOnClickListener(this);//微信
		findViewById(R.id.authorize_btn).setOnClickListener(this);
		findViewById(R.id.call_phone_btn).setOnClickListener(this);//电话
		
		// The statement text doubles as a link; its click opens StatementActivity in onClick.
		statementText = (TextView) findViewById(R.id.about_statement);
		backLayout.setOnClickListener(this);
		statementText.setOnClickListener(this);
	}
	
	final void openWebsite(){
		// Builds an ACTION_VIEW intent for the URL in R.string.url_contact and lets the system
		// pick an app to show it.
		Intent intent = new Intent();        
        intent.setAction("android.intent.action.VIEW");    
        Uri content_url = Uri.parse(getString(R.string.url_contact));   
        intent.setData(content_url);
        startActivity(intent);
	}
	final void openWebsiteAlt(){
		// Same as openWebsite, but with the URL from R.string.url_contact2.
		Intent intent = new Intent();        
        intent.setAction("android.intent.action.VIEW");    
        Uri content_url = Uri.parse(getString(R.string.url_contact2));   
        intent.setData(content_url);
        startActivity(intent);
	}

	final void openWeChat(){
		// Targets WeChat's launcher activity by explicit component. If the app is absent,
		// startActivity throws and the catch turns that into the no_wechat toast.
		Intent intent = new Intent();
		
		try {
			ComponentName cn =	new ComponentName("com.tencent.mm",
			"com.tencent.mm.ui.LauncherUI");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Starts WeChat in its own task instead of on top of this activity's back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cn);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			showToast(R.string.no_wechat, Toast.LENGTH_SHORT);
		}
		
	}
	
	private void sendFeedbackEmail() {
		Intent data = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the targets to mail apps, and the recipient is the
		// feedback address from resources.
		data.setType("message/rfc822");
		data.putExtra(Intent.EXTRA_EMAIL, new String[]{ getString(R.string.feedback_mail)});
		// A chooser titled hint_select_mail always asks the user, instead of silently using a
		// default mail app.
		startActivity(Intent.createChooser(data, getString(R.string.hint_select_mail)));
	}
	
	private void finishWithTransition() {
		// overridePendingTransition must follow finish so that the stay/push_position_out pair
		// applies to this exit.
		this.finish();
		overridePendingTransition(R.anim.stay,
				R.anim.push_position_out);
	}

	/**
	 * 复制到剪贴板并提示
	 */
	public void initSessionAndShare(){
		// Puts the R.string.phone text on the clipboard through the older
		// android.text.ClipboardManager, then shows the copied toast. onClick calls it for the
		// WeChat button before posting msgAfterCopy.
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
		cmb.setText(getString(R.string.phone));
		showToast(R.string.copied, Toast.LENGTH_SHORT);
	}
	
	/**
	 * Created with this activity when the instance is built, so it exists before onCreate; it
	 * receives the three message codes above.
	 */
	private Handler handler = new AboutHandler(this);

	/**
	 * view 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ll_topbar_left:
			finishWithTransition();
			break;
		case R.id.about_statement:
			// Statement page: the target activity gets the page URL and a localized title as the
			// url and title extras.
			Intent intent = new Intent(this,StatementActivity.class);
			
			// The statement page is loaded from ApiConfig.wwwRealm plus "/app/duty".
			intent.putExtra("url", ApiConfig.wwwRealm + "/app/duty");
			intent.putExtra("title", getString(R.string.statement));
			startActivity(intent);
			break;
		case R.id.mail_feedback_btn:
			//发送邮件
			sendFeedbackEmail();
			break;
		case R.id.company_website_btn:
			// The website button does not open a URL here; it only posts msgRefresh to the
			// handler.
			handler.sendEmptyMessage(msgRefresh);
			break;
		case R.id.wechat_btn:
			initSessionAndShare();
			// Posted 200 ms later rather than at once, after the clipboard copy and toast have
			// already run.
			handler.sendEmptyMessageDelayed(msgAfterCopy, 200L);
			break;
		case R.id.authorize_btn:
			handler.sendEmptyMessage(msgRetry);
			break;
		case R.id.call_phone_btn:
			// ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			// is needed and the user still has to press call.
			Uri uri = Uri.parse("tel:4000000000");
			startActivity(new Intent(Intent.ACTION_DIAL, uri));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// initViews must run before showVersion, because showVersion writes to versionText.
		initViews();
		showVersion();
		// Slides in with push_position_in while the previous screen holds; finishWithTransition
		// plays the matching exit.
		overridePendingTransition(R.anim.push_position_in,R.anim.hold);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back runs the animated finish; the event is still passed to super.onKeyDown afterwards.
		case KeyEvent.KEYCODE_BACK:
			finishWithTransition();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
