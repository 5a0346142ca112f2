/*
 * Runs property animations on Android views through ObjectAnimator and AnimatorSet, and the
 * methods that take a Command run it in onAnimationEnd. animFromViewToView flies a temporary
 * overlay from one view's on-screen spot and size to another's, and builds that flight from the
 * getAnim helpers, which return animators that have not been started. showAnim and hideAnim share
 * two static fields, so each call cancels the latest animator of the other, whatever view that
 * animator was on. The remaining methods start one-off fades, pulses, scales and slides right
 * away, with fixed durations or durations the caller gives.
 */
package cn.almevik.uilib.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import cn.almevik.javasupport.utils.Command;
import cn.almevik.uilib.R;

public class AnimationUtils {

    /**
     * Latest animators from showAnim and hideAnim. They are shared by every view, so a call for
     * one view cancels the pending opposite animation on any other view.
     */
    private static ObjectAnimator showAnim;
    private static ObjectAnimator hideAnim;

    /**
     * Both views must be laid out with a nonzero size, because their widths and heights divide the
     * scale ratios. animView must have no parent yet, since it is added to the decor view.
     * viewFrom is hidden on start and is never shown again here.
     */
    public static void animFromViewToView(Activity activity, View animView, View viewFrom, View viewTo) {

        // A set still running from an earlier call on viewFrom is cancelled first. Its cancel
        // handler removes that earlier overlay, and its end handler then shows that call's target.
        AnimatorSet current = (AnimatorSet) viewFrom.getTag(R.id.current_animator);
        if(current != null)
            current.cancel();

        // Window coordinates are used because the overlay is placed inside the window's decor
        // view.
        final int[] firstLocation = new int[2];
        // 获取当前按钮的位置
        viewFrom.getLocationInWindow(firstLocation);

        final int[] firstLocationStar = new int[2];
        // 获取目标按钮的位置
        viewTo.getLocationInWindow(firstLocationStar);

        // The overlay goes into the decor view, above the activity's content. AutoSizeManager is
        // then given viewFrom's measured size and window position for it.
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        //添加到主布局
        decorView.addView(animView);

        //全局适配当前按钮尺寸
        AutoSizeManager.get().resetSize(animView, viewFrom.getMeasuredWidth(), viewFrom.getMeasuredHeight());
        //调整到当前按钮位置
        AutoSizeManager.get().resetMargin(animView, firstLocation[0], firstLocation[1], 0, 0);

        // Scaling pivots on the view's centre by default, so shrinking from viewFrom's width to
        // viewTo's moves the visible left edge inward by half the width difference. Subtracting
        // that half puts the edge on viewTo. Example: start x 100 and width 200, target x 500 and
        // width 100, gives 500-100-(200-100)/2 = 350, and the edge ends at 100+50+350 = 500.
        // Integer division drops odd halves.
        ValueAnimator translateXAnim = getAnimTranslateX(animView,0,
                firstLocationStar[0] - firstLocation[0] -(viewFrom.getWidth()-viewTo.getWidth()) / 2 ,0,500);
        ValueAnimator translateYAnim = getAnimTranslateY(animView,0,
                firstLocationStar[1] - firstLocation[1] - (viewFrom.getHeight()-viewTo.getHeight()) / 2,0,500);
        // Target-to-source size ratios. The 1.0f factor makes the division floating point, so
        // 100/200 gives 0.5 rather than 0.
        ValueAnimator scaleXAnim = getAnimScaleX(animView,1, viewTo.getWidth()*1.0f/viewFrom.getWidth(),0,500);
        ValueAnimator scaleYAnim = getAnimScaleY(animView,1, viewTo.getHeight()*1.0f/viewFrom.getHeight(),0,500);

        AnimatorSet animatorSet = new AnimatorSet();
        // All four animators run together for 500 ms with no delay.
        animatorSet.play(translateXAnim).with(translateYAnim).with(scaleXAnim).with(scaleYAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both real views are hidden while the overlay moves, so only the overlay is seen.
                viewFrom.setVisibility(View.INVISIBLE);
                viewTo.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only viewTo is shown again; viewFrom stays invisible. This also runs after a
                // cancel, because onAnimationEnd follows onAnimationCancel.
                viewTo.setVisibility(View.VISIBLE);
                decorView.removeView(animView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Removes the overlay early. The second removeView that follows from
                // onAnimationEnd finds no such child and does nothing.
                decorView.removeView(animView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
        // The set is tagged on both views, but the next call reads only its own viewFrom's tag. So
        // a later call whose viewFrom was this call's viewTo also cancels this set.
        viewFrom.setTag(R.id.current_animator,animatorSet);
        viewTo.setTag(R.id.current_animator,animatorSet);
    }


    /**
     * Cancelling hideAnim before setting VISIBLE matters: the cancel also fires hideAnim's
     * onAnimationEnd, which sets GONE, so the VISIBLE set afterwards wins.
     */
    public static void showAnim(View view) {
        if(hideAnim != null)
            hideAnim.cancel();
        view.setVisibility(View.VISIBLE);
        // Fades in over 1000 ms. The 1-to-1 scale values put back any enlargement left by
        // hideAnim.
        showAnim = ObjectAnimator.ofPropertyValuesHolder(view
                , PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
                , PropertyValuesHolder.ofFloat("scaleX", 1f, 1f)
                , PropertyValuesHolder.ofFloat("scaleY", 1f, 1f)
        ).setDuration(1000);
        showAnim.start();
    }

    public static void hideAnim(View view) {
        if(showAnim != null)
            showAnim.cancel();
        // Fades out while growing from 0.85 to 1.5 times the size, slowing down, over 1000 ms.
        hideAnim = ObjectAnimator.ofPropertyValuesHolder(view
                , PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                , PropertyValuesHolder.ofFloat("scaleX", 0.85f, 1.5f)
                , PropertyValuesHolder.ofFloat("scaleY", 0.85f, 1.5f)
        ).setDuration(1000);
        hideAnim.setInterpolator(new DecelerateInterpolator());
        hideAnim.start();
        // The listener is added after start, but onAnimationEnd still reaches it because the
        // animation ends on a later frame.
        hideAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE, unlike INVISIBLE, frees the view's layout space. This also runs when
                // showAnim cancels this animator.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Pulses to 1.5 times the size, down to 0.7 and back to 1 over 800 ms. The four values are
     * spaced evenly in time, about 267 ms per step, and the deceleration is applied across the
     * whole run.
     */
    public static void numAnim(View view) {
        //动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.5f, 0.7f, 1);
        scaleX1.setDuration(800);
        //设置动画插值器，减速插值器
        scaleX1.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.5f, 0.7f, 1);
        scaleY1.setDuration(800);
        scaleY1.setInterpolator(new DecelerateInterpolator());

        animatorSet.play(scaleX1).with(scaleY1);
        animatorSet.start();
    }

    /**
     * Dips opacity to half and back over 400 ms, reaching the low point at the halfway fraction.
     */
    public static void animClick(View view) {
        //动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0.5f, 1);
        alpha.setDuration(400);
        //设置动画插值器，减速插值器
        alpha.setInterpolator(new DecelerateInterpolator());

        animatorSet.play(alpha);
        animatorSet.start();
    }

    /**
     * Slides the target down from one status-bar height above its place to translationY 0, then
     * runs command. The alpha and scaleX animators go from 1 to 1, so they only hold those values
     * at 1 for the 400 ms. animator1 sets no interpolator, so it uses the ValueAnimator default,
     * accelerate-decelerate.
     */
    public static void animSearchBarAppear(View target, int defaultStatusBarHeight, Command command) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 1f, 1f);
        alpha.setDuration(400);
        alpha.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(target, "translationY", defaultStatusBarHeight * -1, 0);
        animator1.setDuration(400);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, "scaleX", 1f, 1f);
        animator2.setDuration(400);
        animator2.setInterpolator(new DecelerateInterpolator());

        //动画集合
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.play(alpha).with(animator1).with(animator2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs on cancel, because onAnimationEnd follows onAnimationCancel. A null
                // command is skipped.
                if(command != null)
                    command.execute();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Mirror of animSearchBarAppear: moves from 0 up to minus the height, for example from 0 to
     * -72 for a height of 72. The bar stays shifted until another animation moves it.
     */
    public static void animSearchBarDisappear(View target, int defaultStatusBarHeight, Command command) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 1f, 1f);
        alpha.setDuration(400);
        alpha.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(target, "translationY", 0, defaultStatusBarHeight * -1);
        animator1.setDuration(400);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, "scaleX", 1f, 1f);
        animator2.setDuration(400);
        animator2.setInterpolator(new DecelerateInterpolator());


        //动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alpha).with(animator1).with(animator2);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(command != null)
                    command.execute();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Fade-in with no callback. The view is not made visible here, so it must already be VISIBLE
     * to be seen.
     */
    public static void animSearchButtonBgAppear(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        alpha.setDuration(400);
        alpha.setInterpolator(new DecelerateInterpolator());

        //动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alpha);
        animatorSet.start();
    }

    /**
     * Ends at alpha 0 without changing visibility, so the view still takes touches unless command
     * hides it.
     */
    public static void animSearchButtonBgDisappear(View target, Command command) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        alpha.setDuration(400);
        alpha.setInterpolator(new DecelerateInterpolator());

        //动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alpha);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(command != null)
                    command.execute();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }



    /**
     * Scales both axes between the given factors with the same duration and deceleration. For
     * example, 1 to 0 shrinks the view to nothing, and command runs once both animators end.
     */
    public static void animScale(View view, float from, float to, int duration, Command command) {
        //动画集合
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", from,  to);
        scaleX1.setDuration(duration);
        //设置动画插值器，减速插值器
        scaleX1.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", from,  to);
        scaleY1.setDuration(duration);
        scaleY1.setInterpolator(new DecelerateInterpolator());

        animatorSet.play(scaleX1).with(scaleY1);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(command != null)
                    command.execute();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * The getAnim builders return animators that have not been started, for the caller to start or
     * combine in an AnimatorSet. startDelay and duration are in milliseconds.
     */
    public static ValueAnimator getAnimScaleX(View view, float from, float to, long startDelay, long duration) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", from,  to);
        scaleX.setDuration(duration);
        scaleX.setStartDelay(startDelay);
        scaleX.setInterpolator(new DecelerateInterpolator());
        return scaleX;
    }

    public static ValueAnimator getAnimScaleY(View view, float from, float to, long startDelay, long duration) {
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", from,  to);
        scaleY.setDuration(duration);
        scaleY.setStartDelay(startDelay);
        scaleY.setInterpolator(new DecelerateInterpolator());
        return scaleY;
    }

    /**
     * Offsets are whole pixels, widened to float for the animator.
     */
    public static ValueAnimator getAnimTranslateX(View view, int from, int to, long startDelay, long duration) {
        ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "translationX", from,  to);
        translateX.setDuration(duration);
        translateX.setStartDelay(startDelay);
        translateX.setInterpolator(new DecelerateInterpolator());
        return translateX;
    }

    public static ValueAnimator getAnimTranslateY(View view, int from, int to, long startDelay, long duration) {
        ObjectAnimator translateY = ObjectAnimator.ofFloat(view, "translationY", from,  to);
        translateY.setDuration(duration);
        translateY.setStartDelay(startDelay);
        translateY.setInterpolator(new DecelerateInterpolator());
        return translateY;
    }

    /**
     * A null interpolator falls back to deceleration, and one interpolator instance serves both
     * axes. from and to must not be null. listener gets the set's callbacks rather than those of
     * the single animators.
     */
    public static void animTranslate(View view, Point from, Point to, int duration, Interpolator interpolator, Animator.AnimatorListener listener) {
        if(interpolator == null)
            interpolator = new DecelerateInterpolator();
        ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "translationX", from.x,  to.x);
        translateX.setDuration(duration);
        //设置动画插值器，减速插值器
        translateX.setInterpolator(interpolator);

        ObjectAnimator translateY = ObjectAnimator.ofFloat(view, "translationY", from.y,  to.y);
        translateY.setDuration(duration);
        translateY.setInterpolator(interpolator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateX).with(translateY);
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    /**
     * Horizontal slide only; translationY is left as it is.
     */
    public static void animTranslateX(View view, int from, int to, int duration, Command command) {
        ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "translationX", from,  to);
        translateX.setDuration(duration);
        translateX.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateX);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(command != null)
                    command.execute();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * from and to are ints, so only whole alpha values such as 0 and 1 can be passed.
     */
    public static void animAlpha(View view, int from, int to, int duration, Command command) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", from,  to);
        alpha.setDuration(duration);
        alpha.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alpha);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(command != null)
                    command.execute();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
}
