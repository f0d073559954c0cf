/*
 * Enum of ready-made property animations. Each constant overrides create to build a new Animator
 * bound to the given view, and leaves duration, interpolator and start to the caller. The two
 * slide constants read the parent's size and the view's position at the moment create runs, so
 * they need a laid-out view whose parent is a View. The two rotations use fixed absolute angles
 * and form a pair.
 */
package com.elvinix.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 属性动画效果，由 AnimatorUtils.with(...) 播放在目标 View 上
 */
public enum Animators {

    /**
     * 从父布局底部向上滑入并淡入
     */
    SlideInUp {
        @Override
        Animator create(View target) {
            View parent = (View) target.getParent();
            // The start offset puts the view just below the parent's bottom edge, then eases back
            // to 0: parent height 1000 and top 300 give 700.
            float distance = parent.getHeight() - target.getTop();
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(target, "translationY", distance, 0),
                    ObjectAnimator.ofFloat(target, "alpha", 0, 1));
            return set;
        }
    },

    /**
     * 向右滑出父布局并淡出
     */
    SlideOutRight {
        @Override
        Animator create(View target) {
            View parent = (View) target.getParent();
            // The end offset moves the view's left edge to the parent's right edge: parent width
            // 720 and left 100 give 620.
            float distance = parent.getWidth() - target.getLeft();
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                    ObjectAnimator.ofFloat(target, "translationX", 0, distance));
            return set;
        }
    },

    /**
     * 缩放并左右摇摆，提醒用户注意
     */
    TadaAnimator {
        @Override
        Animator create(View target) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(target, "scaleX", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
                    ObjectAnimator.ofFloat(target, "scaleY", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
                    ObjectAnimator.ofFloat(target, "rotation", 0, -3, -3, 3, -3, 3, -3, 3, -3, 0));
            return set;
        }
    },

    /**
     * 顺时针旋转半圈（箭头由下转上）
     */
    RotateClockWiseAnimator {
        @Override
        Animator create(View target) {
            return ObjectAnimator.ofFloat(target, "rotation", 0, 180);
        }
    },

    /**
     * 逆时针旋转半圈（箭头由上转回下）
     */
    RotateCounterClockWiseAnimator {
        @Override
        Animator create(View target) {
            return ObjectAnimator.ofFloat(target, "rotation", 180, 0);
        }
    };

    abstract Animator create(View target);
}
