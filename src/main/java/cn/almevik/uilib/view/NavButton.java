/*
 * A composite tab button: init inflates a cached navigation-button layout, adds it to fill this
 * frame and keeps references to its image, background, title, badge and image-frame children. The
 * getters expose those children. setText and setImage pass text and image resources straight to
 * them. Size and margin changes go through AutoSizeManager and apply to the frame that wraps the
 * image, not to the image view itself.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.androidsupport.cache.ViewCacheManager;
import cn.almevik.uilib.R;
import cn.almevik.uilib.utils.AutoSizeManager;

public class NavButton extends FrameLayout {

	SmartImageView mIvImage;
	TextView mTvTitle;
	BadgeView m_badgeNum;
	FrameLayout m_flImage;
	ImageView m_ivTabBg;

	public NavButton(Context context) {
		super(context);
		init();
	}

	public NavButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Both constructors call this. The findViewById lookups work only after addView, because the
	 * children live inside the inflated root, not directly in this frame.
	 */
	private void init() {
		View vRoot = (View) ViewCacheManager.get().
				getCachedViewByInflatingIfNotExistAndRebuildOne(R.layout.uilib_navigation_button);
		addView(vRoot, new LayoutParams(LayoutParams.MATCH_PARENT
				, LayoutParams.MATCH_PARENT));
		mIvImage = (SmartImageView) findViewById(R.id.ivTabImage);
		m_ivTabBg = (ImageView) findViewById(R.id.ivTabBg);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		m_badgeNum = (BadgeView) findViewById(R.id.badgeNum);
		m_flImage = (FrameLayout) findViewById(R.id.flImage);
	}
	
	public SmartImageView getImageView() {
		return mIvImage;
	}
	
	public TextView getTextView() {
		return mTvTitle;
	}
	
	public BadgeView getBadgeNumView() {
		return m_badgeNum;
	}
	
	public ImageView getIconBgView() {
		return m_ivTabBg;
	}
	public void setText(String text) {
		getTextView().setText(text);
	}
	
	public void setImage(int res) {
		getImageView().setImageResource(res);
	}
	
	public void setImage(int res, int DefaultWidth, int DefaultHeight) {
		setImage(res);
		setImageSize(DefaultWidth, DefaultHeight);
	}
	
	/**
	 * Resizes m_flImage, the wrapping frame, rather than mIvImage. setImage(res, w, h) sets the
	 * resource first and then applies this size.
	 */
	public void setImageSize(int DefaultWidth, int DefaultHeight) {
		AutoSizeManager.get().resetSize(m_flImage, DefaultWidth, DefaultHeight);
	}

	public void setImageMargin(int left, int top, int right, int bottom) {
		AutoSizeManager.get().resetMargin(m_flImage, left, top, right, bottom);
	}
	
}
