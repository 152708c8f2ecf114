package com.belnevex.hudongba.qrbarcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.qrbarcode.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation.
 *
 */
public final class ViewfinderView extends View {

  private static final int[] scanAlphas = {0, 64, 128, 192, 255, 192, 128, 64};

  private CameraManager finderProvider;
  private final Paint paint;
  private Bitmap resultBitmap;
  private final int maskColor;
  private final int resultColor;

  private int scanLineOffset = 0;
  private Rect scanLineRect;
  private GradientDrawable scanLineDrawable;
  private int alphaIndex;

  private List resultPoints;

  // This constructor is used when the class is built from an XML resource.
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Initialize these once for performance rather than calling them every time in onDraw().
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.viewfinder_mask);
    resultColor = resources.getColor(R.color.result_view);
    
    scanLineRect = new Rect();
    
    int 	startColor = getResources().getColor(R.color.scan_start_qr_view);
	int 	finalColor = getResources().getColor(R.color.scan_line_qr_view);
	int 	endColor = getResources().getColor(R.color.scan_start_qr_view);
	//扫动的线的颜色，还具有渐变功能
	scanLineDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,new int[]{startColor, startColor,finalColor, endColor,endColor});//横向的，从左到右设置3种颜色
    alphaIndex = 0;//扫描线透明度的索引

    
    /**初始化result的点*/
    resultPoints = new ArrayList(5);
  }

  public void clearResultBitmap() {
    Bitmap result = resultBitmap;
    resultBitmap = null;
    if (result != null) {
      result.recycle();
    }
    invalidate();
  }

  public void addResultPoint(ResultPoint dot) {
    List points = resultPoints;
    synchronized (points) {
      points.add(dot);
      int size = points.size();
      if (size > 20) {
        // trim it
        points.subList(0, size - 10).clear();
      }
    }
  }

  public void setFinderProvider(CameraManager finderProvider) {
	  this.finderProvider = finderProvider;
  }
  public void releaseDrawable() {
	  if(scanLineDrawable!=null){
		  scanLineDrawable.setCallback(null);
	  } 
  }

  @Override
  public void onDraw(Canvas canvas) {
	if (finderProvider == null) return;
    Rect frame = finderProvider.getFramingRect();//screenRect 获取的信息是这样的: left,right,top,bottom
    if (frame == null) {
      return;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // Draw the exterior (i.e. outside the framing rect) darkened
    /**绘制扫描框外面的阴影 resultColor indiacate this is the second result image*/
    paint.setColor(resultBitmap != null ? resultColor : maskColor);
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);//第三个Rectangle
    canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);//第四个Rectangle
    canvas.drawRect(0, frame.bottom, width, height, paint);//第一个Rectangle
    
    
    /**绘制result的Image,resultBitmap已经被默认设置为null*/
    if (resultBitmap != null) {
      // Draw the translucent result bitmap over the scanning rectangle
      paint.setAlpha(160);
      canvas.drawBitmap(resultBitmap, null, frame, paint);
    } else {//绘制用户扫码注意点（四角标记，长40，宽10）
    	paint.setColor(getResources().getColor(R.color.scan_line_qr_view));//线设置颜色
    	
    	canvas.drawRect(frame.left, frame.top, frame.left+40, frame.top+10, paint);
    	canvas.drawRect(frame.left, frame.top, frame.left+10, frame.top+40, paint);
    	
    	canvas.drawRect(frame.right-40, frame.top, frame.right, frame.top+10, paint);
    	canvas.drawRect(frame.right-10, frame.top, frame.right, frame.top+40, paint);
 
    	canvas.drawRect(frame.left, frame.bottom-10, frame.left+40, frame.bottom, paint);
    	canvas.drawRect(frame.left, frame.bottom-40, frame.left+10, frame.bottom, paint);
    	
    	canvas.drawRect(frame.right-40, frame.bottom-10, frame.right, frame.bottom, paint);
    	canvas.drawRect(frame.right-10, frame.bottom-40, frame.right, frame.bottom, paint);
    	
        // Draw the "laser scanner" line to show decoding is active
    	paint.setColor(getResources().getColor(R.color.scan_line_qr_view));//线设置颜色
    	paint.setAlpha(scanAlphas[alphaIndex]); //扫描线本身的渐变效果
        alphaIndex = (alphaIndex + 1) % scanAlphas.length;
        

        scanLineOffset += 5;
        if (scanLineOffset < (frame.bottom - frame.top)) {
        	scanLineDrawable.setShape(GradientDrawable.RECTANGLE);
    		scanLineDrawable.setGradientType(GradientDrawable.RECTANGLE);
    		scanLineDrawable.setCornerRadii(new float[]{8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f});
    		scanLineRect.set(frame.left + 10, frame.top + scanLineOffset, frame.right - 10, frame.top + 1 + scanLineOffset);//设置扫描线的形状
    		scanLineDrawable.setBounds(scanLineRect);
    		
    		scanLineDrawable.draw(canvas);//扫描线
        	invalidate();
		}else {
			scanLineOffset = 0;
		}
        
        //设置重绘的范围，避免重绘全屏
        postInvalidateDelayed(80L,
                frame.left,
                frame.top,
                frame.right,
                frame.bottom);

      }
  }
}
