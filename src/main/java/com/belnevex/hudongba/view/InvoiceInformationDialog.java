/*
 * Shows invoice, address and email text from CopywriterConfig and lets the user save that panel as
 * an image. Tapping the save area shows a loading dialog, paints the panel white and runs
 * saveInvoiceBitmap on an io thread. That method creates a bitmap the size of saveView, hands it
 * to InvoiceSaveSubscriber on the main thread and waits for the main thread. It then writes the
 * bitmap to a file, tries to compress it into a second file and asks the media scanner to index
 * whichever path it kept. The dialog is dismissed right after the save starts, while the
 * background work goes on.
 */
package com.belnevex.hudongba.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceInformationDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be an Activity, because saveInvoiceImage casts it to show the loading dialog.
     */
    Context context;

    /**
     * Set on the io thread to the compressed file when compression succeeds, otherwise to the
     * uncompressed one.
     */
    private String imagePath;

    /**
     * The panel whose on-screen size sets the bitmap's dimensions.
     */
    View saveView;

    /**
     * Set each time saveInvoiceImage starts a save.
     */
    Subscription subscription;

    public InvoiceInformationDialog(Context context) {
        super(context, R.style.UpdateDialog);
        initView(context);
    }

    private void initView(Context context) {

        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invoice_information, null);

        TextView invoiceMsg = (TextView) view.findViewById(R.id.tv_invoice_msg);
        invoiceMsg.setText(HudongbaUtils.toHalfWidth(CopywriterConfig.getCopywriter(CopywriterConfig.companyInvoiceMsg)));

        TextView addressMsg = (TextView) view.findViewById(R.id.tv_address_msg);
        addressMsg.setText(HudongbaUtils.toHalfWidth(CopywriterConfig.getCopywriter(CopywriterConfig.companyAddressMsg)));

        TextView emailMsg = (TextView) view.findViewById(R.id.tv_email_msg);
        saveView = view.findViewById(R.id.layout_save_view);
        emailMsg.setText(HudongbaUtils.toHalfWidth(CopywriterConfig.getCopywriter(CopywriterConfig.companyAddressEmail)));
        view.findViewById(R.id.layout_save).setOnClickListener(this);
        // The close icon dismisses without saving.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> closeDialog(v));

        setContentView(view);
    }

    private void closeDialog(View _v) {
        dismiss();
    }


    @Override
    public void onClick(View v) {
        // The save runs on after this dismissal, since its work is on another thread.
        saveInvoiceImage();
        dismiss();
    }


    private void saveInvoiceImage() {
        DialogUtils.showLoading((Activity) context, false);

        saveView.setBackgroundColor(context.getResources().getColor(R.color.white));

        // Observable.create runs saveInvoiceBitmap on Schedulers.io(), and observeOn delivers each
        // onNext, onCompleted or onError to InvoiceSaveSubscriber on the main thread.
        subscription = Observable.create(subscriber -> {
            saveInvoiceBitmap(subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new InvoiceSaveSubscriber(this));
    }

    private void saveInvoiceBitmap(Subscriber<? super Bitmap> subscriber) {
        try {

            // saveView must already be laid out: a zero width or height makes createBitmap throw
            // IllegalArgumentException, which the catch reports through onError.
            Bitmap cachebmp = Bitmap.createBitmap(saveView.getWidth(), saveView.getHeight(), Bitmap.Config.ARGB_8888);

            // The bitmap reaches the subscriber before it is written. Waiting for the main thread
            // to handle that hand-off separates it from the compress below, which reads the same bitmap.
            subscriber.onNext(cachebmp);

            // The countDown is posted to the main looper after the onNext delivery that observeOn
            // has already queued there, so await returns once that delivery has run.
            CountDownLatch drawn = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(drawn::countDown);
            // Blocks this io thread; an interruption throws InterruptedException, which reaches
            // onError.
            drawn.await();

            String qrcode_path = AppConfig.appFilesDir + "/exampleapp/二维码"; //二维码图片保存路径
            File dir = new File(qrcode_path);

            String path = qrcode_path + "/示例开票信息.jpg";
            File file = new File(path).getAbsoluteFile();

            // If the directory cannot be made, opening the FileOutputStream throws
            // FileNotFoundException, which is reported through onError.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);

            // The quality value of 100 has no effect for PNG, which is lossless.
            cachebmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

            File compressedFile = new File(AppConfig.appRootDir + "/开票信息/invoice.jpg");
            FileUtils2.createFileIfAbsent(compressedFile);
            // Either way imagePath holds a file that exists before the media scan is asked for.
            if (ImageUtils.compressFile(new File(path), compressedFile)) {
                imagePath = compressedFile.getAbsolutePath();
            } else {
                imagePath = path;
            }

            //发送系统广播刷新图库
            FileUtils2.scanMediaFile(context, imagePath);

            // Signalled only after the scan request, so the subscriber hears of success once the
            // file is written.
            subscriber.onCompleted();

        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

}
