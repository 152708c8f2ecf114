/*
 * Runs ViewWidthAnimator's loop on message 18: once the current target is reached it takes the
 * next queued target and step, then calls updateWidth and reposts itself after 1 ms. When the
 * queue is exhausted it clears running, first hiding the bar if its width has reached totalWidth.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WidthAnimatorHandler extends Handler {
    final ViewWidthAnimator owner;

    WidthAnimatorHandler(ViewWidthAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //宽度动画消息
        if (msg.what == 18) {
            //如果已达到当前目标宽度
            if (owner.currentWidth >= owner.currentTarget) {
                //如果到了最后的目标
                if (owner.targetValues.size() == owner.nextIndex) {
                    if (owner.currentWidth >= owner.totalWidth) {//如果已达到总宽度
                        owner.bar.setVisibility(View.GONE);
                    }
                    //设置是否在running中的状态为false
                    owner.running = false;
                    // Returning without reposting stops the loop until setProgress posts 18 again.
                    return;
                }
                //切换到下一个进度
                owner.currentTarget = owner.targetValues.get(owner.nextIndex);
                //切换成下一个进度动画的步长
                owner.currentStep = owner.stepValues.get(owner.nextIndex);
                //下一个index+1
                owner.nextIndex++;
            }
            //通过新的进度条进度进行更新状态。
            owner.updateWidth(owner.currentStep, owner.bar.getLayoutParams().width);
            //进行1ms延时.
            owner.handler.sendEmptyMessageDelayed(18, 1);
        }
    }
}
