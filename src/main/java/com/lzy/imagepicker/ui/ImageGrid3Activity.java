package com.lzy.imagepicker.ui;

/**
 * The picker as the screens that start it by this name get it: the same as ImageGridActivity.
 */
public class ImageGrid3Activity extends ImageGridActivity {
}
