/*
 * Plays the video at path in a JZVideoPlayer and sends the stored cookies plus fixed headers with
 * the request. rightText is optional. When given, it labels a right button that passes the
 * recording and preview classes to finishActivityByClass, and the left button deletes the file
 * before going back. Back goes first to the player, and all videos are released on pause.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.activity.BaseActivity;
import cn.almevik.uilib.mvpbase.BaseView;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.cache.manager.SPCookieManager;
import com.quatator.usedcar.common.model.GetBaseModelImpl;

import java.util.LinkedHashMap;

import okhttp3.Cookie;

/**
 * 视频预览
 */

public class PreviewVideoActivity extends AppMVPBaseActivity<BaseView, GetBaseModelImpl> {

    private JZVideoPlayer videoPlayer;
    private String path;
    private String rightText;
    public static final int RESULT_CODE = 400;

    public static void startActivity(Context context, String path, String rightText) {
        Intent intent = new Intent(context, PreviewVideoActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("rightText", rightText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video_activity);
        getIntentData();
        initNavigation();
        initView();
    }

    private void getIntentData() {
        path = getIntent().getStringExtra("path");
        rightText = getIntent().getStringExtra("rightText");
    }

    private void initView() {
        //设置横屏
        JZVideoPlayer.FULLSCREEN_ORIENTATION = 0;
        videoPlayer = findView(R.id.video_player);
        JZMediaSystem jzMediaSystem = new JZMediaSystem();

        // The three slots, filled in order below, are passed together to setUp.
        jzMediaSystem.dataSourceObjects = new Object[3];

        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("URL_KEY_DEFAULT",path);
        jzMediaSystem.dataSourceObjects[0] = map;

        jzMediaSystem.dataSourceObjects[1] = false;

        LinkedHashMap<String, String> headerMaps = new LinkedHashMap<>();
        // Sends the stored cookies with the video request.
        StringBuilder cookieHeader = new StringBuilder();
        // Each item is cast to okhttp Cookie and joined as name=value pairs, so cookies a=1 and
        // b=2 give "a=1; b=2". With no cookies the header value is empty.
        for (Object item : SPCookieManager.get().getCookies()) {
            Cookie cookie = (Cookie) item;
            if (cookieHeader.length() > 0) cookieHeader.append("; ");
            cookieHeader.append(cookie.name()).append('=').append(cookie.value());
        }
        headerMaps.put("Cookie", cookieHeader.toString());
        headerMaps.put("Content-Type", "video/mp4");
        headerMaps.put("Accept-Ranges","bytes");
        headerMaps.put("Status", "206");
        headerMaps.put("Cache-control", "no-cache");

        jzMediaSystem.dataSourceObjects[2] = headerMaps;
        videoPlayer.setUp(jzMediaSystem.dataSourceObjects, 0,0);


    }

    private void initNavigation() {
        setTitle("视频预览");
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With rightText set, leaving by the left button deletes the file at path. The
                // right button's path keeps the file.
                if (StringUtils.notStrictNullOrEmpty(rightText))
                    FileUtils.deleteFile(path); //删除无用视频
                onBackPressed();
            }
        });
        if (StringUtils.notStrictNullOrEmpty(rightText)) {
            getRightButton().setText(rightText);
            getRightButton().getTextView().setTextColor(getResources().getColor(R.color.text_black));
            getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.finishActivityByClass(RecordVideoActivity.class, PreviewVideoActivity.class);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles Back itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases playback whenever the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
