package com.quatator.usedcar.util;

import cn.almevik.javasupport.utils.FileUtils;

import java.io.File;

/**
 * Writes name_MD5.txt beside photos, holding the photo's lowercase hex MD5, for markets that
 * check uploads. Same rules as the seller upload: PDFs are removed, files already named _MD5 and
 * names with more than one dot are left alone.
 */
public class PhotoMd5Sign {

    /**
     * path may be one photo or a folder of them.
     */
    public static void md5Sign(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                signFile(child);
            }
        } else if (file.isFile()) {
            signFile(file);
        }
    }

    private static void signFile(File file) {
        String fileName = file.getName();
        if (fileName.contains(".pdf")) {
            file.delete();
            return;
        }
        if (fileName.contains("_MD5")) {
            return;
        }
        String[] suffix = fileName.split("\\.");
        if (suffix.length == 2) {
            File md5File = new File(file.getParentFile(), suffix[0] + "_MD5.txt");
            FileUtils.writeToFile(md5File.getAbsolutePath(), FileUtils.getFileHash(file.getAbsolutePath()), false);
        }
    }
}
