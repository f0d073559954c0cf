/*
 * with starts a chain in which each setter stores a value and returns the same composer. playOn
 * then builds a new Animator from the Animators value, applies the stored duration and the
 * optional end callback, and starts it.
 */
package com.elvinix.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * 用法：AnimatorUtils.with(Animators.SlideInUp).duration(500).onEnd(callback).playOn(view);
 */
public class AnimatorUtils {

    /**
     * 动画回调
     */
    public interface AnimatorCallback {
        void call(Animator animator);
    }

    public static AnimationComposer with(Animators animators) {
        return new AnimationComposer(animators);
    }

    public static final class AnimationComposer {

        private final Animators animators;
        /**
         * Used when duration is never called: 1000 ms.
         */
        private long duration = 1000;
        private AnimatorCallback endCallback;

        private AnimationComposer(Animators animators) {
            this.animators = animators;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Keeps a single callback; a second call replaces the first.
         */
        public AnimationComposer onEnd(AnimatorCallback callback) {
            this.endCallback = callback;
            return this;
        }

        /**
         * 在目标 View 上开始播放
         */
        public void playOn(View target) {
            Animator animator = animators.create(target);
            animator.setDuration(duration);
            // Without a callback no listener is added, so nothing here reacts to the end of the
            // animation.
            if (endCallback != null) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        endCallback.call(animation);
                    }
                });
            }
            animator.start();
        }
    }
}
