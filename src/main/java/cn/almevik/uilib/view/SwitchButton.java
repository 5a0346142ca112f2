/*
 * Draws a two-state toggle from three images in an inner RelativeLayout: a closed background, an
 * open background whose width grows over it, and a square handle on top. Size, handle margin,
 * start state and the three drawables come from XML attributes. Taps go through a GestureDetector
 * and drags through onTouchEvent. Both end in toggleState, which moves the handle to one end, sets
 * the width of the open background and notifies the listener when the state changes. During a
 * drag, only the handle's leftMargin and the open background's width change.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.almevik.uilib.R;

public class SwitchButton extends FrameLayout {
	private GestureDetector mGestureDetector;
	/** 控件 */
	private RelativeLayout.LayoutParams mSwitchButtonHandLP; // 游标
	private RelativeLayout.LayoutParams mOpenBgLP; // 打开状态背景
	private RelativeLayout.LayoutParams mCloseBgLP; // 关闭状态背景
	private ImageView mSwitchButtonHand; // 游标
	private ImageView mOpenBg; // 打开状态背景
	private ImageView mCloseBg; // 关闭状态背景
	private int mSwitchButtonWidth; // 宽
	private int mSwitchButtonHeight; // 高
	private boolean isScrollOpen = true; // 是否可通过滑动打开
	private boolean isonSingleTapUp = false; // 是否曾经单击过
	private boolean mIsOpen; // 是否是打开装填
	private int mHandMargin; // 游标距离上下左右边距，正值是往里缩，负值是放大
	/** 资源ID：必须配置 **/
	private int mSwitchButtonHandImgID; // 游标背景
	private int mOpenBgImgID; // 打开状态背景
	private int mCloseBgID; // 关闭状态背景
	/** 接口 */
	private OnSwitchButtonChangedListener mOnSwitchButtonChangedListener;
	private View root;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Defaults when attributes are absent: 50dp wide, 25dp high, no handle margin, closed,
		// dragging allowed.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SwitchButton);

		mSwitchButtonWidth = (int) a.getDimension(
				R.styleable.SwitchButton_button_width, ScreenUtils.dip2px(50));
		mSwitchButtonHeight = (int) a.getDimension(
				R.styleable.SwitchButton_button_height, ScreenUtils.dip2px(25));
		isScrollOpen = a.getBoolean(R.styleable.SwitchButton_isScrollOpen,
				isScrollOpen);
		mIsOpen = a.getBoolean(R.styleable.SwitchButton_isOpen, false);
		mHandMargin = (int) a.getDimension(
				R.styleable.SwitchButton_hand_margin, ScreenUtils.dip2px(0));
		mSwitchButtonHandImgID = a.getResourceId(
				R.styleable.SwitchButton_hand_bg, -1);
		mOpenBgImgID = a.getResourceId(R.styleable.SwitchButton_open_bg, -1);
		mCloseBgID = a.getResourceId(R.styleable.SwitchButton_close_bg, -1);

		a.recycle();

		// All three drawables are required; an attribute that is not set leaves -1, and
		// construction fails.
		if (mSwitchButtonHandImgID == -1 || mOpenBgImgID == -1
				|| mCloseBgID == -1) {
			throw new RuntimeException("三张图片必须都设置");
		}

		initView();
	}

	private void initView() {
		RelativeLayout outSB = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams outSBlp = new RelativeLayout.LayoutParams(mSwitchButtonWidth,
				mSwitchButtonHeight);
		outSB.setLayoutParams(outSBlp);
		// 游标
		mSwitchButtonHand = new ImageView(getContext());
		// 游标布局
		mSwitchButtonHandLP = new RelativeLayout.LayoutParams(
				mSwitchButtonHeight - mHandMargin * 2, mSwitchButtonHeight - mHandMargin * 2);
		// The handle is a square whose side is the height minus twice the margin, inset by the
		// margin on each side. With width 100, height 50 and margin 4 px, it is 42 px wide, sits
		// at leftMargin 4 when closed and at 54 when open, so its right edge stops at 96.
		mSwitchButtonHandLP.setMargins(mHandMargin, mHandMargin, mHandMargin,
				mHandMargin);
		mSwitchButtonHand.setLayoutParams(mSwitchButtonHandLP);
		mSwitchButtonHand.setBackgroundResource(mSwitchButtonHandImgID);

		// 打开状态背景
		mOpenBg = new ImageView(getContext());
		// 打开状态背景布局
		mOpenBgLP = new RelativeLayout.LayoutParams(0, mSwitchButtonHeight);
		// The open background starts with zero width and is widened by drags and by toggleState.
		mOpenBg.setLayoutParams(mOpenBgLP);
		mOpenBg.setBackgroundResource(mOpenBgImgID);

		// 关闭状态背景
		mCloseBg = new ImageView(getContext());
		// 关闭状态背景布局
		mCloseBgLP = new RelativeLayout.LayoutParams(mSwitchButtonWidth,
				mSwitchButtonHeight);
		mCloseBg.setLayoutParams(mCloseBgLP);
		mCloseBg.setBackgroundResource(mCloseBgID);

		// The order of addition sets the drawing order: the closed background is at the bottom,
		// the open background covers it, and the handle is on top.
		outSB.addView(mCloseBg);
		outSB.addView(mOpenBg);
		outSB.addView(mSwitchButtonHand);

		addView(outSB);

		mGestureDetector = new GestureDetector(getContext(),
				new MyGestureDetector());

		// mIsOpen already equals the argument, so this call only places the handle and fires no
		// listener.
		toggleState(mIsOpen);
	}

	public void setmIsOpen(boolean isOpen) {
		// mIsOpen is assigned before toggleState runs, so its change check finds no change and the
		// listener is not notified.
		this.mIsOpen = isOpen;
		toggleState(isOpen);
	}

	public boolean ismIsOpen() {
		return mIsOpen;
	}

	/** 滑动事件 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector runs first, so a tap has already moved the handle when the ACTION_UP snap
		// below reads leftMargin. With 100/50/4, the open position 54 is at least 25, so the
		// tapped state is kept.
		mGestureDetector.onTouchEvent(event);
		if (isScrollOpen) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int) event.getX();
				downY = (int) event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = (int) event.getX();
				moveY = (int) event.getY();
				// The new position is clamped between the closed position mHandMargin and the open
				// position width - height + margin, which is 4 to 54 in the example.
				if (mSwitchButtonHandLP.leftMargin + (moveX - downX) < mHandMargin) {
					mSwitchButtonHandLP.leftMargin = mHandMargin;
				} else if (mSwitchButtonHandLP.leftMargin + (moveX - downX) >= (mSwitchButtonWidth
						- mSwitchButtonHeight + mHandMargin)) {
					mSwitchButtonHandLP.leftMargin = (mSwitchButtonWidth
							- mSwitchButtonHeight + mHandMargin);
				} else {
					mSwitchButtonHandLP.leftMargin += (moveX - downX);
				}
				mSwitchButtonHand.setLayoutParams(mSwitchButtonHandLP);
				// Stretches the open background to the handle's right edge plus the margin; a
				// leftMargin of 30 gives 30 + 50 - 4 = 76 px.
				mOpenBgLP.width = mSwitchButtonHandLP.leftMargin
						+ mSwitchButtonHeight - mHandMargin;
				mOpenBg.setLayoutParams(mOpenBgLP);
				// Resetting the reference point makes each move add only the distance since the
				// previous event.
				downX = moveX;
				downY = moveY;
				break;
			case MotionEvent.ACTION_UP:
				// 如果中线往右偏移，打开整体，否则恢复关闭状态
				if (mSwitchButtonHandLP.leftMargin >= (mSwitchButtonWidth - mSwitchButtonHeight) / 2) {
					toggleState(true);
				} else {
					toggleState(false);
				}
				break;
			}
		}

		// Returning true keeps MOVE and UP events coming to this view, even when dragging is off.
		return true;
	}

	private int downX;
	private int downY;
	private int moveX;
	private int moveY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Asks ancestors not to intercept touches, so that a scrolling parent does not take over a
		// drag on the switch.
		this.requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 切换状态
	 */
	public void toggleState(boolean isOpen) {
		// The listener fires only when the requested state differs from the current one.
		if (this.mIsOpen != isOpen) {
			// 回调监听
			if (mOnSwitchButtonChangedListener != null) {
				mOnSwitchButtonChangedListener.onSwitchButtonChanged(isOpen);
			}
		}

		mIsOpen = isOpen;
		if (isOpen == true) {
			mSwitchButtonHandLP.leftMargin = mSwitchButtonWidth
					- mSwitchButtonHeight + mHandMargin;
			mOpenBgLP.width = mSwitchButtonWidth;
			mSwitchButtonHand.setLayoutParams(mSwitchButtonHandLP);
			mOpenBg.setLayoutParams(mOpenBgLP);
		} else {
			mSwitchButtonHandLP.leftMargin = mHandMargin;
			mOpenBgLP.width = 0;
			mSwitchButtonHand.setLayoutParams(mSwitchButtonHandLP);
			mOpenBg.setLayoutParams(mOpenBgLP);
		}
	}

	/**
	 * 监听器的注册
	 * 
	 * @param mOnSwitchButtonChangedListener
	 */
	public void setmOnSwitchButtonChangedListener(
			OnSwitchButtonChangedListener mOnSwitchButtonChangedListener) {
		this.mOnSwitchButtonChangedListener = mOnSwitchButtonChangedListener;
	}

	/** 单击手势监听 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Sets the flag that onSingleTapConfirmed checks, so a tap handled here is not toggled
			// again there.
			isonSingleTapUp = true;
			toggleState(!mIsOpen);
			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// The toggle here runs only while onSingleTapUp has not set the flag.
			if (!isonSingleTapUp) {
				isonSingleTapUp = false;
				toggleState(!mIsOpen);
			}
			return super.onSingleTapConfirmed(e);
		}
	}

	/**
	 * 状态改变接口：当SwitchButton的state改变的时候监听
	 */
	public interface OnSwitchButtonChangedListener {
		public void onSwitchButtonChanged(boolean isOpen);
	}
}
