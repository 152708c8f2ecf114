/*
 * Callback receiving the position of an image that was clicked.
 */
package com.belnevex.hudongba.activity.chat.netease.controler;

public interface IImageOnclickCallback {

    void imageOnclick(int position);

}
