package com.lzy.imagepicker;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.util.ArrayList;

/**
 * The shared settings of the image picker screens and the pictures picked in them. The screens
 * answer with RESULT_CODE_ITEMS and the picked items under EXTRA_RESULT_ITEMS; the preview answers
 * with RESULT_CODE_BACK and the items left under EXTRA_IMAGE_ITEMS.
 */
public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    /** Boolean extra of the grid screens: take a photo with the camera instead of picking. */
    public static final String EXTRA_TAKE = "TAKE";

    private static volatile ImagePicker instance;

    private ImageLoader imageLoader;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int selectLimit = 9;
    private boolean multiMode = true;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean saveRectangle;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private int outPutX = 800;
    private int outPutY = 800;
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** Whether several pictures may be picked at once. */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    /** Whether the camera is offered beside the pictures. */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** Whether a single picked picture goes through the crop screen. */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCrop() {
        return crop;
    }

    /** Whether a crop is saved as the full rectangle. */
    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    /** Width of the crop frame, in pixels. */
    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    /** Height of the crop frame, in pixels. */
    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    /** Width of the saved crop, in pixels. */
    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutX() {
        return outPutX;
    }

    /** Height of the saved crop, in pixels. */
    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    /** Clears the picked pictures. */
    public void clearSelectedImages() {
        selectedImages.clear();
    }

    /** Adds the item to the picked pictures, or removes it when isAdd is false. */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            if (!selectedImages.contains(item)) {
                selectedImages.add(item);
            }
        } else {
            selectedImages.remove(item);
        }
    }
}
