/*
 * Turns the result of an ID card read into calls on a JLReaderListener. readResult passes a
 * successful read on as a CardInfo and turns each failure code into a Chinese notice for
 * onJLReadFail. A successful read also shows a long toast after the listener is called.
 */
package com.quatator.usedcar.check.devicemanger.jldevice;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.check.devicemanger.bean.CardInfo;

public class JLReaderTaskListener implements IDCardReadTask.ReaderTaskListener {
    /**
     * Set once in the constructor; readResult calls it without a null check, so it must not be
     * null.
     */
    private JLReaderListener jlReaderListener;

    public JLReaderTaskListener(JLReaderListener jlReaderListener) {
        this.jlReaderListener = jlReaderListener;
    }

    @Override
    public void readResult(BTCardReader.Info info, int nReadResult) {
        // A CardInfo is forwarded only when info is present and the result is 0; a null info with
        // result 0 is reported through onJLReadFail below.
        if (info != null && nReadResult == 0) {
            // The reader's Info is wrapped in CardInfo only here, where info is non-null and the
            // code is 0.
            CardInfo cardInfo = new CardInfo(info);
            // The method does not return after this call, so a success still runs the checks below
            // and ends in the success toast.
            jlReaderListener.onJLReadSuccess(cardInfo);
        }

        // Starts empty, and exactly one message is appended, so the listener or toast gets that
        // message alone.
        String notice = "";

        ContextUtils.getSharedContext().getResources();
        // Codes 1, 2, 6, 8, 10, 12 and 13 have their own notice; any other non-zero code reaches
        // onJLReadFail with a generic notice.
        if (nReadResult != 0) {
            // For example, a code of 2 sends the disconnected-or-abnormal device message to
            // onJLReadFail.
            switch (nReadResult) {
                case 1:
                    notice += "请放置身份证";
                    jlReaderListener.onJLReadFail(notice);
                    break;
                case 2:
                    notice += "设备连接断开了或者异常";
                    jlReaderListener.onJLReadFail(notice);
                    break;
                case 6:
                    notice += "设备没有准备好";
                    jlReaderListener.onJLReadFail(notice);
                    break;
                case 8:
                    notice += "找卡错误";
                    jlReaderListener.onJLReadFail(notice);
                    break;
                case 10:
                    notice += "打开设备失败，请重新选择正确的设备";
                    jlReaderListener.onJLReadFail(notice);
                    break;
                case 12:
                    notice += "选卡失败";
                    jlReaderListener.onJLReadFail(notice);
                    break;
                case 13:
                    notice += "读卡失败";
                    jlReaderListener.onJLReadFail(notice);
                    break;
                // An unlisted code, such as 3, gets the same read-failed text as code 13.
                default:
                    notice += "读卡失败";
                    jlReaderListener.onJLReadFail(notice);
                    break;
            }
        } else if (info == null) {
            jlReaderListener.onJLReadFail(notice += "读卡失败");
        } else ToastUtil.showLongToast(notice += "读卡成功");

    }

    /**
     * Callbacks that receive the outcome of a read; readResult calls onJLReadSuccess and
     * onJLReadFail.
     */
    public interface JLReaderListener {


        void onJLProgress(String info);

        void onJLReadSuccess(CardInfo cardInfo);

        void onJLReadFail(String info);

    }
}
