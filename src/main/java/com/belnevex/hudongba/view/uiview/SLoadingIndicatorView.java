/*
 * Draws a loading indicator whose shapes come from an attached controller, using one fill paint
 * coloured from the XML attribute. Only style 4 creates a controller (a four-dot one), then
 * measures the view, starts the animation and brings the view to the front. Every onDraw hands the
 * canvas and paint to that controller, so with any other style nothing is drawn beyond the View's
 * own background. The view is 45 dp square unless the parent fixes or caps its size.
 */
package com.belnevex.hudongba.view.uiview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belnevex.hudongba.R;

public class SLoadingIndicatorView extends View {
    
    private static final String TAG = SLoadingIndicatorView.class.getSimpleName();
    
    public static final int STYLE_0 = 0;
    public static final int STYLE_1 = 1;
    public static final int STYLE_2 = 2;
    public static final int STYLE_3 = 3;
    public static final int STYLE_4 = 4;
    
    /**
     * Default size of the view
     */
    public static final int DEFAULT_SIZE_DP = 45;
    
    /**
     * The paint used to draw the animation
     */
    Paint mPaint;
    /**
     * Type of the current indicator type
     */
    int indicatorType;
    /**
     * Colour used to draw the shapes.
     * By default White.
     */
    int indicatorColor;
    /**
     * Quick return of the indicator controller
     */
    BaseIndicatorController controller;
    
    public SLoadingIndicatorView(Context context) {
        super(context);
        init(null, 0);
    }
    
    public SLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }
    
    public SLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }
    
    @TargetApi(21)
    public SLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }
    
    /**
     * Init the attributes and set all the global variables
     *
     * @param attrs
     * @param defStyle
     */
    private void init(AttributeSet attrs, int defStyle) {

        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.SLoadingIndicatorView);

        // Indices 0 and 1 are positions in the SLoadingIndicatorView styleable array; the type
        // defaults to STYLE_0 and the colour to opaque white.
        indicatorType = typedArray.getInt(0, STYLE_0);
        indicatorColor = typedArray.getColor(1, 0xffffffff);

        // Both values are already copied into fields, so the TypedArray can be returned to the
        // pool here.
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setColor(indicatorColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        // Runs last because it switches on indicatorType, which is only known after the attributes
        // are read.
        initController();
    }
    
    /**
     * Guards start() so the controller's animation is set up at most once; no shown code sets it
     * back to false.
     */
    private boolean started = false;

    private void initController() {
        // Styles 0 to 3 and any unknown value fall through to the default and leave controller
        // null.
        switch (indicatorType) {
            case STYLE_0:
            case STYLE_1:
            case STYLE_2:
            case STYLE_3:
            default:
                break;
            case STYLE_4:
                final int size = 4;
                int[] sc = new int[size];
                // UNSPECIFIED specs make measureSize keep the default, so the measured size
                // becomes 45 dp in pixels on both sides.
                measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                for (int i = 0; i < size; i++) {
                    sc[i] = 0;
                }
                controller = new FourDotIndicatorController(sc);
                // start() reads controller, so it must follow the assignment; it runs before
                // setTarget below, so initAnimation is called before the controller is given this
                // view.
                start();
                bringToFront();
                break;

        }
        // Null for every style except STYLE_4.
        if (controller != null) {
            controller.setTarget(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides share the 45 dp default, e.g. 135 px at density 3.
        int w = measureSize(dpToPx(DEFAULT_SIZE_DP), widthMeasureSpec);
        int h = measureSize(dpToPx(DEFAULT_SIZE_DP), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    /**
     * Forwards the status to the controller, which only STYLE_4 creates.
     */
    public void setAnimStatus(BaseIndicatorController.AnimStatus animStatus) {
        controller.setAnimationStatus(animStatus);
    }

    void drawIndicator(Canvas canvas) {
        if (controller != null) {
            controller.draw(canvas, mPaint);
        }
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the default by the limit (default 135 with
     * limit 100 gives 100), and UNSPECIFIED keeps the default.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    public void start() {
        if (!started) {
            started = true;
            controller.initAnimation();
        }
    }
    
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // The cast applies to the product, so a fractional density is kept when multiplying.
        // At density 2.75, 45 dp gives (int) 123.75 = 123 px.
        return (int) (density * dp);
    }
}
