/*
 * Shows images full screen in a ViewPager whose pages are zoomable PhotoViews, with the title bar
 * naming the current image. Paths and names arrive as parallel string lists in the intent, plus an
 * optional start index that defaults to 0. initView registers the page-change listener before
 * jumping to the start page, so the title follows that jump.
 */
package com.quatator.usedcar.function.car.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.mvpbase.BaseView;

import com.bumptech.glide.Glide;
import com.quatator.usedcar.R;
import com.quatator.usedcar.common.activity.CenterTitleMVPBaseActivity;
import com.quatator.usedcar.common.imageloader.loader.ImageLoader;
import com.quatator.usedcar.common.model.GetBaseModelImpl;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 缩放的方式展示图片
 */
public class ZoomImageActivity extends CenterTitleMVPBaseActivity<BaseView, GetBaseModelImpl> {
    /**
     * 要展示的图片(一般详情图都为多张)
     */
    private ImageView[] mImageViews;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private ArrayList<String> photoNames = new ArrayList<>();
    private int index;

    /**
     * 启动本页面
     */
    public static void startActivity(Context context, ArrayList<String> photoPaths, ArrayList<String> photoNames) {
        Intent intent = new Intent(context, ZoomImageActivity.class);
        intent.putStringArrayListExtra("photoPaths", photoPaths);
        intent.putStringArrayListExtra("photoNames", photoNames);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ArrayList<String> photoPaths, ArrayList<String> photoNames, int index) {
        Intent intent = new Intent(context, ZoomImageActivity.class);
        intent.putStringArrayListExtra("photoPaths", photoPaths);
        intent.putStringArrayListExtra("photoNames", photoNames);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * 获取intent数据
     */
    private void initIntentExtra() {
        // Both lists are used unchecked: photoNames needs at least one entry for the initial title
        // and as many entries as photoPaths, since the title lookup uses the page position.
        photoPaths = getIntent().getStringArrayListExtra("photoPaths");
        photoNames = getIntent().getStringArrayListExtra("photoNames");
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image_layout);
        //获取intent数据
        initIntentExtra();
        //初始化view
        initView();
        mImageViews = new ImageView[photoPaths.size()];
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //默认显示第一个名称
        setTitle(photoNames.get(0));
        ViewPager mViewPager = findViewById(R.id.id_viewpager);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // The inflated FrameLayout returned by instantiateItem is itself the page key, so
                // an identity comparison is enough.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return photoPaths.size();
            }

            @Override
            public Object instantiateItem(ViewGroup view, final int i) {
                String path = photoPaths.get(i);
                FrameLayout inflate = (FrameLayout) LayoutInflater.from(ZoomImageActivity.this).inflate(R.layout.layout_img_browse, null);
                PhotoView imgPlan = inflate.findViewById(R.id.img_plan);
                // Empties Glide's photo cache directory before every page load, so an image
                // fetched earlier is not served from that disk cache.
                FileUtils.deleteDir(Glide.getPhotoCacheDir(getThisActivity()).getAbsolutePath());
                ImageLoader.with(getThisActivity()).
                        load(path).
                        scale(2).
                        placeHolder(R.drawable.shape_empty_round_white).
                        into(imgPlan);

                // The adapter must attach the page itself; destroyItem removes this same view when
                // the pager drops the page.
                view.addView(inflate);
                return inflate;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the title on the name at the same position as the shown image.
                setTitle(photoNames.get(i));

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // An index above the list size skips the jump and leaves the first page; for example index
        // 5 with three images stays on image 0.
        if (index <= photoPaths.size()) {
            mViewPager.setCurrentItem(index);
        }
    }
}
