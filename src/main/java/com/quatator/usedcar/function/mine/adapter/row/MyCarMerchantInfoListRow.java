/*
 * Shows a middleman record in a swipe row: name, phone, ID number, end date, app-open status,
 * cooperation status, a photo and a dial button. The photo is looked up in a local cache directory
 * by its id. When it is missing, it is fetched through ApiManager, written to disk on a background
 * pool and set on the UI thread. addContentView stores the row holder in the base holder's
 * frameLayout tag for getView. setSwipeMenu builds a right-side delete item whose width depends on
 * the isSwipe flag.
 */
package com.quatator.usedcar.function.mine.adapter.row;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.uilib.swipe_menu_row.SwipeListRow;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenu;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuCreator;
import cn.almevik.uilib.swipe_menu_row.swipe.SwipeMenuItem;
import cn.almevik.uilib.view.ScreenUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.DownPhotoRequest;
import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.function.mine.bean.MyCarMerchantInfo;

import java.io.File;
import java.io.InputStream;

public class MyCarMerchantInfoListRow extends SwipeListRow<MyCarMerchantInfo> {
    private Context context;
    /**
     * Given by the constructor; when false, the delete item gets zero width, so it is still added
     * but takes no space.
     */
    private boolean isSwipe;

    public MyCarMerchantInfoListRow(Context context, MyCarMerchantInfo data,boolean isSwipe, int position) {
        super(context, data, position);
        this.context = context;
        this.isSwipe = isSwipe;
    }

    @Override
    public View addContentView(SwipeListRow.ViewHolder holder) {
        View contentView = getInflater().inflate(R.layout.item_my_car_merchant, null);

        ViewHolder myViewHolder = new ViewHolder(contentView);
        myViewHolder.root = contentView;

        myViewHolder.tvName = holder.getView(contentView, R.id.tv_name);
        myViewHolder.tvPhone = holder.getView(contentView, R.id.tv_phone);
        myViewHolder.tvIDCard = holder.getView(contentView, R.id.tv_idCard);
        myViewHolder.tvIsRemoteAuditing = holder.getView(contentView, R.id.tv_isRemoteAuditing);
        myViewHolder.tvStatus = holder.getView(contentView, R.id.tv_status);
        myViewHolder.photo = holder.getView(contentView, R.id.me_photo);
        myViewHolder.tvEnddate = holder.getView(contentView, R.id.tv_enddate);

        myViewHolder.imCall = holder.getView(contentView, R.id.im_call);


        holder.frameLayout.setTag(myViewHolder);
        return contentView;
    }

    @Override
    public SwipeMenuCreator setSwipeMenu() {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                int height = ScreenUtils.dip2px(130);
                // The height is 130 after dip2px. The width is 70 after dip2px when swiping is
                // enabled and 0 otherwise.
                int width = 0;
                if (isSwipe) {
                   width = ScreenUtils.dip2px(70);
                }else {
                    width = ScreenUtils.dip2px(0);
                }

                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeListRow<MyCarMerchantInfo>.ViewHolder holder = (SwipeListRow.ViewHolder) convertView.getTag();
        holder.setMyPosition(position);
        final ViewHolder rowViewHolder = (ViewHolder) holder.frameLayout.getTag();
        final MyCarMerchantInfo info = getData();

        // 获取ID
        int photoId = info.getMiddleMan().getRegPhoto().getId();
        // 获取本地图片
        File photoFile=new File(getPhotoPath(photoId+""));
        // Cached photos are named by id under getUserPhotoPicPath(), so id 42 maps to that
        // directory plus "42.jpg"; only the file's existence is checked here.
        if(photoFile.exists()) {
            // 加载本地图片
            Uri uri=Uri.fromFile(new File(getPhotoPath(photoId+"")));
            rowViewHolder.photo.setImageURI(uri);
        }else {
            // The download is asynchronous, so getView returns before the photo arrives and the
            // image is set later on this same holder.
            downPhoto(rowViewHolder,photoId+"");
        }


        rowViewHolder.tvName.setText(info.getMiddleMan().getName());
        rowViewHolder.tvPhone.setText(info.getMiddleMan().getPhone());
        rowViewHolder.tvIDCard.setText(info.getMiddleMan().getCertCode());
        rowViewHolder.tvEnddate.setText("备案有效截止日期："+info.getDateTime());
        // Only the exact string "0" shows the not-opened text in red; any other value, null
        // included, shows opened in black.
        if ("0".equals(info.getIsApp())) {
            rowViewHolder.tvIsRemoteAuditing.setText("未开通");
            rowViewHolder.tvIsRemoteAuditing.setTextColor(Color.RED);
        }else {
            rowViewHolder.tvIsRemoteAuditing.setText("开通");
            rowViewHolder.tvIsRemoteAuditing.setTextColor(Color.BLACK);
        }
        // Only "01" and "02" set the status text and color; any other value leaves tvStatus with
        // its earlier text and color.
        if ("01".equals(info.getStatus())) {
            rowViewHolder.tvStatus.setText("合作中");
            rowViewHolder.tvStatus.setTextColor(Color.BLACK);
        }else if ("02".equals(info.getStatus())) {
            rowViewHolder.tvStatus.setText("未合作");
            rowViewHolder.tvStatus.setTextColor(Color.RED);
        }

        // The listener captures info, so it dials the phone of the record bound last.
        rowViewHolder.imCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.getMiddleMan().getPhone()));
                context.startActivity(intent);
            }
        });

        // The base getView finishes the swipe-row setup on the bound convertView.
        return super.getView(position, convertView, parent);
    }

    /**
     * Created in addContentView and reached in getView through the base holder's frameLayout tag.
     */
    private class ViewHolder extends SwipeListRow.ViewHolder {

        private TextView tvName;
        private TextView tvPhone;
        private TextView tvIDCard;
        private TextView tvIsRemoteAuditing;
        private TextView tvStatus;
        private RoundedImageView photo;
        private TextView tvEnddate;
        private ImageButton imCall;

        public ViewHolder(View convertView) {
            super(convertView);
        }
    }

    //下载基本信息头像
    public void downPhoto(final ViewHolder viewHolder,final String id) {
        // onDownload receives the response stream; the progress and execute callbacks do nothing
        // here.
        ApiManager.get().downPhoto(new DownPhotoRequest(id), new DownloadHttpCallback() {
            @Override
            public void onDownload(final InputStream inputStream) {
                // Writing the file runs on the shared thread pool so that disk I/O stays off the
                // UI thread, and each view update is posted back through UIThread.run.
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.writeToFile(getPhotoPath(id), inputStream, false);

                        File photoFile = new File(getPhotoPath(id));
                        // A file that is missing or empty after the write falls back to the
                        // default photo, so a failed download never shows a blank image from a
                        // zero-byte file.
                        if (photoFile.exists() && photoFile.length() > 0) {
                            // 加载本地图片
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Builds the same path as getPhotoPath(id), the file just
                                    // written.
                                    Uri uri = Uri.fromFile(new File(AppCacheManager.get().getUserPhotoPicPath()+id+".jpg"));
                                    viewHolder.photo.setImageURI(uri);
                                }
                            });
                        } else {
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    // Shown when nothing usable was written to getPhotoPath(id).
                                    viewHolder.photo.setImageDrawable(context.getResources().getDrawable(R.drawable.img_default_photo));
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onDownloadProgress(long current, long total, boolean finish) {

            }

            @Override
            public void execute(ResponseData entityResponse) {
            }
        });
    }

    /**
     * The one naming rule for cached photos, cache directory plus name plus ".jpg"; getView's
     * lookup and the write in downPhoto both go through it.
     */
    public String getPhotoPath(String name) {
        return AppCacheManager.get().getUserPhotoPicPath() + name + ".jpg";
    }
}
