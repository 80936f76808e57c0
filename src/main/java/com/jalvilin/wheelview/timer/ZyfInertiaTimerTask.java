/*
 * Timer task that animates a fling on a ZyfWheelView, one step per run. Each run moves
 * totalScrollY by a hundredth of the current velocity and, when the wheel does not loop, clamps it
 * to the item range. It then slows the velocity by 20 toward zero and posts message 1000 to the
 * view's handler. Once the speed is 20 or less, it cancels the future task and posts message 2000
 * instead.
 */
package com.jalvilin.wheelview.timer;

import com.jalvilin.wheelview.view.ZyfWheelView;

import java.util.TimerTask;

/**
 * 执行滑翔的任务
 */
public final class ZyfInertiaTimerTask extends TimerTask {

    //自定义滚轮视图的实例
    private final ZyfWheelView mWheelView;

    //初始的 Y 轴速度
    private final float mFirstVelocityY;

    //当前的 Y 轴速度
    private float mCurrentVelocityY;

    public ZyfInertiaTimerTask(ZyfWheelView wheelView, float initialVelocityY) {

        this.mWheelView = wheelView;
        this.mFirstVelocityY = initialVelocityY;
        // Integer.MAX_VALUE marks that the first run has not yet taken the initial velocity.
        this.mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        //还没有开始滚动
        if (mCurrentVelocityY == Integer.MAX_VALUE) {

            //如果速度超过 2000，就将速度限定在 -2000 到 2000 之间
            if (Math.abs(mFirstVelocityY) > 2000F) {

                // Example: a fling at -3500 starts at -2000. That gives 20-pixel steps that shrink
                // by one pixel every five runs.
                mCurrentVelocityY = mFirstVelocityY > 0.0F ? 2000F : -2000F;
            }
            else
            {
                //速度没有超过 2000。使用初始速度进行滚动
                mCurrentVelocityY = mFirstVelocityY;
            }
        }

        //速度已足够小，则取消未来任务
        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {

            mWheelView.cancelFuture();

            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        //距离变化范围
        int distance = (int) (mCurrentVelocityY / 100F);

        //设置滚动总距离
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - distance);

        //如果不是环形
        if (!mWheelView.isLoop()) {

            float itemHeight = mWheelView.getItemHeight();

            //得到滚动的上下边界
            float top = -mWheelView.getInitPosition() * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;

            //超出最大滚动边缘
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {

                // Within a quarter item of the edge, the edge becomes the position this run
                // started from, so the clamp below can pull the wheel back there.
                top = mWheelView.getTotalScrollY() + distance;
            }
            else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {//低于最大滚动边缘

                bottom = mWheelView.getTotalScrollY() + distance;
            }

            if (mWheelView.getTotalScrollY() <= top) {

                // The bounce speed of 40 becomes 20 after the decrement below, so the next run
                // ends the glide.
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);

            } else if (mWheelView.getTotalScrollY() >= bottom) {

                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }

        //速度减速
        if (mCurrentVelocityY < 0.0F) {

            mCurrentVelocityY = mCurrentVelocityY + 20F;
        }
        else
        {
            mCurrentVelocityY = mCurrentVelocityY - 20F;
        }

        //通知视图重绘
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
