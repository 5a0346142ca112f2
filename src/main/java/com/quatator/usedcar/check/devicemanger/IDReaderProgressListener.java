/*
 * Callback contract shared by both readers: a progress text, a parsed CardInfo on success, or a
 * failure message.
 */
package com.quatator.usedcar.check.devicemanger;

import com.quatator.usedcar.check.devicemanger.bean.CardInfo;

public interface IDReaderProgressListener
{
     void onProgress(String message);

     void onReadSuccess(CardInfo cardInfo);

     void onReadFail(String message);
}
