/*
 * Shows a name badge in two layouts, horizontal and vertical, filled from intent extras (attendee
 * name, fee name and a QR code image URL), and lets the user switch between them. Printing first
 * asks for external-storage write permission. If it is granted, an IO-thread job makes a bitmap
 * the size of the visible card and emits it to PrintBosomCardSubscriber on the main thread. The
 * job then scales it to 650x432 or 432x650 and writes it as a PNG under the app root directory.
 * The written path is kept per layout in horizontalImagePath or verticalImagePath, and printImage
 * hands a decoded image file to the Android print framework.
 */
package com.belnevex.hudongba.activity.scan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.v4.print.PrintHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.permission.PermissionRequester;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.trello.rxlifecycle.android.ActivityEvent;
import app.api.config.HashUtil;

import java.io.File;
import java.io.FileOutputStream;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 打印胸卡
 */
public class PrintBosomCardActivity extends BaseAbsActivity {


    private View horizontalCard;
    private View verticalCard;
    private Button changeButton;
    private String qrCodeUrl;
    private String feeName;
    private String joinName;
    /**
     * Holds the running card job so onDestroy can stop it.
     */
    Subscription subscription;
    /**
     * Set by captureCard on the IO thread just before the PNG is written, so it holds a path even
     * if the write then fails.
     */
    String horizontalImagePath;
    String verticalImagePath;

    @Override
    protected void handleIntent(Intent intent) {
        // Any missing extra stays null, and the matching TextViews then show nothing.
        feeName = intent.getStringExtra("feeName");
        qrCodeUrl = intent.getStringExtra("qrCodeUrl");
        joinName = intent.getStringExtra("joinName");
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initTitleBar("", "打印胸卡", "");
        horizontalCard = getViewById(R.id.cv_horizontal);
        verticalCard = getViewById(R.id.cv_vertical);
        changeButton = (Button) getViewById(R.id.btn_change);

        ImageView horizontalQrcodeImageView = (ImageView) getViewById(R.id.ivh_qrcode);
        ImageView verticalQrcodeImageView = (ImageView) getViewById(R.id.iv_qrcode);

        // One uncached download feeds both QR ImageViews, so the two layouts always show the same
        // code.
        GlideLoader.loadIntoUncachedTarget(this, qrCodeUrl, new PrintBosomCardImageTarget(this, horizontalQrcodeImageView, verticalQrcodeImageView));


        TextView horizontalNameTextView = (TextView) getViewById(R.id.tvh_name);
        TextView verticalNameTextView = (TextView) getViewById(R.id.tv_name);
        // Both layouts get the same texts, so switching layouts changes only the look.
        horizontalNameTextView.setText(joinName);
        verticalNameTextView.setText(joinName);

        TextView horizontalFeeNameTextView = (TextView) getViewById(R.id.tvh_fee_name);
        TextView verticalFeeNameTextView = (TextView) getViewById(R.id.tv_fee_name);
        horizontalFeeNameTextView.setText(feeName);
        verticalFeeNameTextView.setText(feeName);
    }

    @Override
    protected void initListener() {
        // Both buttons share this activity as listener; onClick tells them apart by view id.
        changeButton.setOnClickListener(this);
        getViewById(R.id.btn_print_bosom_card).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change:
                // The visible card is the only record of the current layout, and the button label
                // names the layout the next tap switches to.
                if (horizontalCard.getVisibility() == View.VISIBLE) {
                    changeButton.setText("切换至横版样式");
                    horizontalCard.setVisibility(View.GONE);
                    verticalCard.setVisibility(View.VISIBLE);
                } else {
                    horizontalCard.setVisibility(View.VISIBLE);
                    verticalCard.setVisibility(View.GONE);
                    changeButton.setText("切换至竖版样式");
                }
                break;
            case R.id.btn_print_bosom_card:
                final PrintBosomCardActivity activity = this;
                // The grant result comes back asynchronously and is handed to onPermissionResult.
                PermissionRequester.with(this)
                        .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                        .subscribe(aBoolean -> {
                            activity.onPermissionResult(aBoolean);
                        });

                break;

            default:
                break;
        }
    }

    private void onPermissionResult(Boolean granted) {
        if (granted) {
            // The visible card picks the layout code that captureCard expects: 1 for horizontal, 2
            // for vertical.
            if (horizontalCard.getVisibility() == View.VISIBLE) {
                generateCard(horizontalCard, 1);
            } else {
                generateCard(verticalCard, 2);
            }
        } else {
            showToast("读取文件权限被禁用\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限", 1);
        }
    }

    private void generateCard(final View view,  final int type) {
        showUploadLoading(false, "胸卡生成中");
        // produceCard runs on an IO thread and its results arrive on the main thread.
        // bindUntilEvent ends the stream when the activity is destroyed.
        subscription = Observable.create((Observable.OnSubscribe<Bitmap>) sub -> {
            produceCard(view, type, sub);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new PrintBosomCardSubscriber(this, type, view));

    }

    private void produceCard(View view, int type, Subscriber<? super Bitmap> sub){
        captureCard(sub, view, type);
    }

    /**
     * 保存卡片到本地
     *
     * @param type       类型  1：横版    2：竖版
     */
    private void captureCard(Subscriber<? super Bitmap> subscriber, View cardView, int type) {
        try {
            // Uses the view's current size. A zero width or height makes createBitmap throw
            // IllegalArgumentException, which the catch below turns into onError.
            Bitmap mBitmap = Bitmap.createBitmap(cardView.getWidth(), cardView.getHeight(), Bitmap.Config.ARGB_8888);
            // The subscriber gets this unscaled bitmap first, and the 500 ms pause runs on the IO
            // thread before the scaled copy is made.
            subscriber.onNext(mBitmap);
            Thread.sleep(500);
            // Type 1 gives 650 wide by 432 high; type 2 swaps them to 432 by 650.
            mBitmap = scaleBitmap(mBitmap, type == 1 ? 650 : 432, type == 1 ? 432 : 650);

            String cardDir = AppConfig.appRootDir + "/hudongba/胸卡";
            File dir = new File(cardDir);
            // The same fee, name, URL and layout always hash to the same file name, so printing
            // the same badge again overwrites one file.
            String info = feeName + joinName + qrCodeUrl + (type == 1 ? "horizontal" : "vertical");
            String cardImagePath = cardDir + "/" + HashUtil.hash(info) + ".png";

            if (type == 1) {
                horizontalImagePath = cardImagePath;
            } else {
                verticalImagePath = cardImagePath;
            }

            File file = new File(cardImagePath).getAbsoluteFile();
            FileUtils2.createFileIfAbsent(file);
            FileOutputStream fos = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Completion is signalled only after the PNG is flushed and closed; any exception on
            // the way goes to onError instead.
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Scales width and height independently to the exact target size, so the aspect ratio is not
     * kept. For example, 1300x864 scaled to 650x432 uses factors 0.5 and 0.5, while 1000x500 uses
     * 0.65 and 0.864.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_print_bosom_card;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bindUntilEvent already ends the stream on DESTROY; this unsubscribes directly if it is
        // still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 使用系统的方式打印图片
     */
    void printImage(String mImagePath) {
        PrintHelper photoPrinter = new PrintHelper(PrintBosomCardActivity.this);
        // Fit mode shrinks or grows the image so the whole of it fits on the page.
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        // decodeFile returns null when the path cannot be read or decoded.
        Bitmap myBitmap = BitmapFactory.decodeFile(mImagePath);
        photoPrinter.printBitmap("droids.jpg - test print", myBitmap);
    }

}
