/*
 * Persists the send-car form as JSON in a file chosen by the page model through
 * getSendCarInfoJsonFile(). Both save overloads serialize and write on a pool thread and return at
 * once. One reports to saveResult and the other to a callback supplied by the caller. Reading and
 * deleting run synchronously on the caller's thread.
 */
package com.quatator.usedcar.cache.manager;

import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.JSONUtils;

import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SendCarInfo;

/**
 * 整个送车流程中所涉及到的送车信息的缓存管理。
 */

public class SendCarInfoManager {
    private static final class SendCarInfoManagerHolder {
        private static final SendCarInfoManager INSTANCE = new SendCarInfoManager();
    }

    private SendCarInfoManager() {
    }

    public static SendCarInfoManager get() {
        return SendCarInfoManagerHolder.INSTANCE;
    }

    /**
     * 送车信息保存到本地的结果，在UI线程处理（当前不做任何处理）
     * true：保存成功
     * false：保存失败
     */
    private void saveResult(boolean result) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 在子线程中将送车信息转为json存储到当前页面数据（{@link GetBaseModel}）对应的本地文件
     */
    public void saveSendCarInfoToJson(SendCarInfo sendCarInfo, GetBaseModel getBaseModel) {
        // The anonymous Runnable captures sendCarInfo by reference, so changes the caller makes to
        // that object before the task runs end up in the written JSON.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String info = JSONUtils.jsonToString(sendCarInfo);
                    FileUtils.writeToFile(getBaseModel.getSendCarInfoJsonFile(), info, false);
                    saveResult(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    saveResult(false);
                }
            }
        });
    }

    /**
     * 在子线程中将送车信息转为json存储到本地文件
     *
     * @param callback 保存之后的回调
     *                 |--execute(true)表示保存成功
     *                 |--execute(false)表示保存失败
     */
    public void saveSendCarInfoToJson(SendCarInfo sendCarInfo, GetBaseModel getBaseModel, Callback<Boolean> callback) {
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String info = JSONUtils.jsonToString(sendCarInfo);
                    FileUtils.writeToFile(getBaseModel.getSendCarInfoJsonFile(), info, false);
                    // Called from the pool thread, not the UI thread, so a callback that updates
                    // views must switch threads itself.
                    callback.execute(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, whether from the JSON conversion or the file write, is
                    // reported as false.
                    callback.execute(false);
                }
            }
        });
    }

    /**
     * 删除本地的送车信息json文件
     */
    public void removeSendCarInfo(GetBaseModel baseModel) {
        // Runs immediately, so a save still queued on the pool can write the file again after this
        // delete.
        FileUtils.deleteFile(baseModel.getSendCarInfoJsonFile());
    }

    /**
     * 获取本地送车信息，文件内容不存在时返回null
     */
    public SendCarInfo getSendCarInfo(GetBaseModel getBaseModel) {
        try {
            // The file is read once to check for null content and again to parse it; a parse error
            // or an unreadable file is logged and yields null.
            if (FileUtils.readFromStreamToString(getBaseModel.getSendCarInfoJsonFile(), true) == null) {
                return null;
            } else {
                return JSONUtils.parseObject(FileUtils.readFromStreamToString(getBaseModel.getSendCarInfoJsonFile(), true), SendCarInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
