/*
 * Submits the collected seller information to the server and prepares the seller picture directory
 * for packaging. The two submit methods build the same request and share view callbacks, differing
 * only in the ApiManager endpoint they call. md5Sign deletes PDFs and writes an MD5 digest file
 * beside each file with a single extension. checkAndZip hands the picture directory and a zip path
 * derived from the submission to FileUtils.compressToZip.
 */
package com.quatator.usedcar.function.sellerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.utils.FileUtils;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.SubmitSellerInfoRequest;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.VerifySellerInfoPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class VerifySellerInfoModel extends GetBaseModel<VerifySellerInfoPresenter.View> implements VerifySellerInfoPresenter.Model {


    /**
     * 提交综合信息
     */
    @Override
    public void submitSellerInfo(SubmitSellerInfo submitSellerInfo, String brokerId, String brokerName) {
        ApiManager.get().submitSellerInfo(new SubmitSellerInfoRequest(submitSellerInfo, brokerId, brokerName), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {

                if (mView != null) {
                    if (httpData.isOperationSuccessful()) {
                        mView.submitSellerInfoSuccess(httpData);
                    } else {
                        mView.submitSellerInfoFail(httpData);
                    }
                }
            }
        });
    }


    @Override
    public void submitSellerInfoWeixin(SubmitSellerInfo submitSellerInfo, String brokerId, String brokerName) {
        // Only the endpoint differs from submitSellerInfo; the outcome lands on the same view
        // methods, so the view handles both alike.
        ApiManager.get().submitSellerInfoWeixin(new SubmitSellerInfoRequest(submitSellerInfo, brokerId, brokerName), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {

                if (mView != null) {
                    if (httpData.isOperationSuccessful()) {
                        mView.submitSellerInfoSuccess(httpData);
                    } else {
                        mView.submitSellerInfoFail(httpData);
                    }
                }
            }
        });
    }


    @Override
    public void checkAndZip(SubmitSellerInfo submitSellerInfo) {
        // Both paths come from the base model, and the zip path depends on the submission.
        String filePathString = getSellerTempZipFilePath(submitSellerInfo);
        String dirPathString = getSellerPictureDir();
        FileUtils.compressToZip(filePathString, dirPathString);
    }

    @Override
    public void md5Sign(String pictureDir) {
        File dir = new File(pictureDir);
        // A missing path or a regular file does nothing.
        if (dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                // Any name containing ".pdf" is deleted and skipped, so PDFs get no digest.
                if (file.getName().contains(".pdf")) {
                    file.delete();
                    continue;
                }
                // Names containing "_MD5" are skipped so digest files from earlier runs are not
                // hashed in turn.
                if (!file.getName().contains("_MD5")) {
                    String fileName = file.getName();
                    String suffix[] = fileName.split("\\.");
                    // For example, "front.jpg" splits into two parts and is hashed, while
                    // "front.v2.jpg" (three parts) or "front" (one part) is skipped.
                    if (suffix.length == 2) {  //仅处理只有一个扩展名的文件
                        // An unreadable file yields an empty digest, which is still written out.
                        String md5Name = md5(file);
                        String baseName = suffix[0];
                        // The digest goes to the base name plus "_MD5.txt", for example
                        // front_MD5.txt, replacing any earlier file of that name.
                        File md5File = new File(pictureDir, baseName + "_MD5.txt");
                        writeMd5File(md5File, md5Name);
                    }
                }
            }
        }
    }

    /**
     * Writes the hex string as bytes. I/O errors are printed and swallowed, and the stream is
     * closed in finally.
     */
    private void writeMd5File(File file, String md5) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(md5.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the lowercase hex MD5 of the file's contents, or an empty string if the file is null
     * or not a regular file, or if reading fails.
     */
    private static String md5(File file) {
        String value = "";
        if (file == null || !file.isFile() || !file.exists()) {
            return value;
        }
        FileInputStream in = null;
        // Reads in 8 KB chunks so large photos are never loaded whole.
        byte buffer[] = new byte[8192];
        int len;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            for (byte b : bytes) {
                // Masking with 0xFF maps the signed byte to 0..255, so byte -1 becomes "ff"
                // instead of "ffffffff".
                String str = Integer.toHexString(b & 0xFF);
                // Pads single digits so each byte takes two characters: 0x0A gives "a", then "0a".
                // The 16 digest bytes yield 32 characters.
                if (str.length() == 1) {
                    str = '0' + str;
                }
                value += str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }
}
