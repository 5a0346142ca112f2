/*
 * Static helpers for local files: creating parent folders, writing strings, bytes or streams,
 * reading files or streams fully into memory, deleting files and directory trees, measuring size,
 * zipping and unzipping, and computing an MD5 hex digest. Most write and read methods report
 * failure by returning false or null after printing the stack trace, while zip creation wraps
 * failures in RuntimeException. The String-path overloads check for null and delegate to the File
 * or InputStream overloads. upZipFile reuses checkOrCreateFolder and the stream-writing overload
 * for each entry. That overload closes the input stream it is given, so callers hand over
 * ownership.
 */
package cn.almevik.javasupport.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 文件操作公共类
 */
public class FileUtils {

    /**
     * 检查路径所在的目录是否存在，必要时创建目录
     *
     * @param path 路径，取最后一个'/'之前的部分作为目录
     */
    public static void checkOrCreateFolder(String path) {

        // The path must contain '/'; with none, lastIndexOf returns -1 and substring throws. For
        // "/sdcard/a/b.txt" this creates "/sdcard/a" and any missing ancestors, but not the file
        // itself.
        String folderPath = path.substring(0, path.lastIndexOf("/"));
        File file = new File(folderPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param path 完整路径
     * @return true 存在, false 不存在
     */
    public static boolean checkExist(String path) {
        if (path == null) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * 向文件中写字符串
     *
     * @param path    路径
     * @param content 内容
     * @param isAppend 是否是追加方式写入文件
     * @return true 创建成功, false 创建失败
     */
    public static boolean writeToFile(String path, String content, boolean isAppend) {
        if (path == null || content == null) {
            return false;
        }
        PrintWriter pw = null;
        try {
            // FileWriter uses the platform default charset, and isAppend=false truncates the file;
            // println adds a line separator after the content.
            pw = new PrintWriter(new FileWriter(path, isAppend));
            pw.println(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the PrintWriter also closes the FileWriter beneath it, on success and on
            // failure alike.
            CloseableUtils.close(pw);
        }
        return false;
    }

    /**
     * 向文件中写字节数组
     *
     * @param path  路径
     * @param data  数据
     * @param isAppend 是否是追加方式写入文件
     * @return true 创建成功, false 创建失败
     */
    public static boolean writeToFile(String path, byte[] data, boolean isAppend) {
        if (path == null || data == null) {
            return false;
        }

        return writeToFile(new File(path), data, isAppend);
    }

    /**
     * 向文件中写字节数组
     *
     * @param file  路径
     * @param data  数据
     * @param isAppend 是否是追加方式写入文件
     * @return true 创建成功, false 创建失败
     */
    public static boolean writeToFile(File file, byte[] data, boolean isAppend) {
        if (file == null || data == null) {
            return false;
        }

        // getAbsoluteFile is needed because a relative File such as new File("a.bin") has no
        // parent, so getParentFile alone would return null. If the folders cannot be made, the
        // FileOutputStream constructor fails and false is returned.
        file.getAbsoluteFile().getParentFile().mkdirs();

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, isAppend);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtils.close(out);
        }
        return false;
    }

    /**
     * 向文件中写入二进制流数据
     *
     * @param path 要写入二进制数据的文件名
     * @param is 二进制数据的输入流
     * @param isAppend 是否是追加方式写入文件
     * @return true 向文件写入数据成功, false 写入数据失败
     */
    public static boolean writeToFile(String path, InputStream is, boolean isAppend) {
        if (path == null || is == null) {
            return false;
        }

        return writeToFile(new File(path), is, isAppend);
    }

    /**
     * 向文件中写入二进制流数据
     *
     * @param file 要写入二进制数据的文件名
     * @param is 二进制数据的输入流
     * @param isAppend 是否是追加方式写入文件
     * @return true 向文件写入数据成功, false 写入数据失败
     */
    public static boolean writeToFile(File file, InputStream is, boolean isAppend) {
        if (file == null || is == null) {
            return false;
        }

        // Missing parent folders are created the same way as in the byte-array overload.
        file.getAbsoluteFile().getParentFile().mkdirs();

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, isAppend);
            byte[] buffer = new byte[1024];
            int count = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream; for example, a
            // 2500-byte stream is written as 1024, 1024 and 452 bytes.
            while ((count = is.read(buffer)) > -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseableUtils.close(out);
            // The input stream is closed here too, so the caller must not reuse it; upZipFile
            // relies on this to close each entry stream. On the early null return above, nothing
            // is closed.
            CloseableUtils.close(is);
        }
        return false;
    }

    /**
     * 从二进制流中将数据读出成String
     *
     * @param filePath 数据文件名
     * @param isClose unused: the stream opened here is always closed after reading
     * @return 从数据流中读到的数据，String格式，若文件不存在则返回null
     */
    public static String readFromStreamToString(String filePath, boolean isClose) {
        try {
            // There is no existence check here: a missing file raises FileNotFoundException, which
            // is caught below and gives null. Bytes are decoded with the platform default charset.
            byte[] data = readFromStream(new FileInputStream(filePath), true);
            return data == null ? null : new String(data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从二进制流中将数据读出
     *
     * @param filePath 数据文件名
     * @param isClose unused: the stream opened here is always closed after reading
     * @return 从数据流中读到的数据
     */
    public static byte[] readFromStream(String filePath, boolean isClose) {
        // A missing file returns null up front instead of going through FileNotFoundException.
        if (filePath == null || !FileUtils.checkExist(filePath)) {
            return null;
        }

        try {
            return readFromStream(new FileInputStream(filePath), true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从二进制流中将数据读出
     *
     * @param inStream 数据流
     * @param isClose  响应读完数据结束后是否关闭数据流
     * @return 从数据流中读到的数据
     */
    public static byte[] readFromStream(InputStream inStream, boolean isClose) {
        if (inStream == null) {
            return null;
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            // Reads in 32 KB chunks into an in-memory buffer, so the whole content must fit in
            // memory.
            byte[] byteBuffer = new byte[32768];
            int i = -1;
            while ((i = inStream.read(byteBuffer)) > 0) {
                out.write(byteBuffer, 0, i);
                out.flush();
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The input is closed only when isClose is set; otherwise the caller still owns it. On
            // IOException the bytes read so far are dropped and null is returned.
            if (isClose) {
                CloseableUtils.close(inStream);
            }
            CloseableUtils.close(out);
        }
        return null;
    }

    /**
     * 删除文件
     *
     * @param path 文件路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(String path) {
        boolean result = false;
        if (path != null) {
            try {
                // File.delete returns false for a missing file or a non-empty directory, and any
                // exception is swallowed, also giving false.
                result = new File(path).delete();
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static boolean deleteDir(String dirPath) {
        File file = new File(dirPath);
        boolean isDeleteSuccess = false;
        if (file.isDirectory()) {
            // Children are deleted depth first because File.delete cannot remove a non-empty
            // directory.
            for (File each : file.listFiles()) {
                isDeleteSuccess = deleteDir(each.getAbsolutePath());
            }
            // Each child result is overwritten here, but if any child survived, the directory is
            // still non-empty and this delete returns false.
            isDeleteSuccess = file.delete();
        } else {
            isDeleteSuccess = file.delete();
        }
        return isDeleteSuccess;
    }

    /**
     * 获取文件大小
     *
     * @param path 文件路径
     * @return 返回文件大小，如果不存在返回-1
     */
    public static long getFileSize(String path) {
        long size = -1;
        try {
            // Splits the path at the last '/' and rebuilds the File from directory and name. A
            // path with no '/' makes the directory substring throw, and so does a null path; both
            // are caught and give -1, as a missing file does.
            String name = path.substring(path.lastIndexOf("/") + 1, path.length());
            String dir = path.substring(0, path.lastIndexOf("/"));
            File file = new File(dir, name);
            if (file.exists()) {
                size = file.length();
            }

        } catch (Exception e) {

        }
        return size;
    }


    /**
     * 压缩指定的目录或文件,并输出支持
     *
     * @param toPath    将压缩后的文件输出到哪里
     * @param srcPaths  需要压缩到文件,目录
     */
    public static void compressToZip(String toPath, String... srcPaths) {
        ZipOutputStream out = null;
        try {

            // Creates the folder that will hold the archive, so toPath must contain '/'.
            checkOrCreateFolder(toPath);
            FileOutputStream fos = new FileOutputStream(toPath);
            CheckedOutputStream cos = new CheckedOutputStream(fos, new CRC32());
            out = new ZipOutputStream(cos);
            for (int i = 0; i < srcPaths.length; i++) {
                // Every source starts with an empty base name, so top-level files and directory
                // contents alike are stored at the archive root.
                compress(new File(srcPaths[i]), out, "");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Closing the ZipOutputStream finishes the archive and closes the streams it wraps.
            CloseableUtils.close(out);
        }
    }

    /**
     * A missing path is not a directory, so it goes to compressFile, which skips it.
     */
    private static void compress(File file, ZipOutputStream out, String basedir) {
        /* 判断是目录还是文件 */
        if (file.isDirectory()) {
            compressDirectory(file, out, basedir);
        } else {
            compressFile(file, out, basedir);
        }
    }

    /**
     * 压缩一个目录
     */
    private static void compressDirectory(File dir, ZipOutputStream out, String basedir) {
        if (!dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();
        // Recurses into each child with the same basedir; an empty directory adds no entry.
        for (int i = 0; i < files.length; i++) {
			/* 递归 */
            compress(files[i], out, basedir);
        }
    }

    /**
     * 压缩一个文件
     */
    private static void compressFile(File file, ZipOutputStream out, String basedir) {
        if (!file.exists()) {
            return;
        }
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            // Because basedir never grows, dir/sub/x.txt is stored as "x.txt". Two sources with
            // the same file name make putNextEntry throw a ZipException, which is rethrown below
            // as RuntimeException.
            ZipEntry entry = new ZipEntry(basedir + file.getName());
            out.putNextEntry(entry);
            int count;
            byte data[] = new byte[1024];
            // Copies the file into the current entry 1024 bytes at a time; the next putNextEntry
            // or the final close ends the entry.
            while ((count = bis.read(data, 0, 1024)) != -1) {
                out.write(data, 0, count);
            }
            bis.close();

        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            CloseableUtils.close(bis);
        }
    }

    /**
     * 解压Zip到指定目录
     * @param zipPath zip文件路径
     * @param descDir 解压目标目录
     */
    @SuppressWarnings("rawtypes")
    public static boolean upZipFile(String zipPath, String descDir) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            // An empty child name leaves this equal to descDir, the root that every entry must
            // resolve inside.
            File baseDir = new File(descDir, "");
            for (Enumeration entries = zipFile.entries(); entries.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String zipEntryName = entry.getName();

                // Entries whose resolved location falls outside descDir, such as "../x.txt", are
                // skipped without error.
                if (!isInsideDir(baseDir, new File(descDir, zipEntryName))) {
                    continue;
                }

                if (entry.isDirectory()) {
                    // 创建目录
                    new File(descDir, entry.getName()).mkdirs();
                    continue;
                }

                File file = new File(descDir, zipEntryName);
                // The absolute path guarantees a '/' before the file name, so the entry's parent
                // folders get created.
                FileUtils.checkOrCreateFolder(file.getAbsolutePath());
                // 创建文件
                file.createNewFile();
                // 写入文件
                writeToFile(file, zipFile.getInputStream(entry), false);
            }

            // True means the entries were walked without an IOException escaping; the per-entry
            // results of createNewFile and writeToFile do not affect it.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. With base "/data/out",
     * "/data/out/a/b" passes, "/data/x" fails, and "/data/outer" fails because the prefix carries
     * a trailing separator. getCanonicalPath can throw IOException, which makes upZipFile return
     * false.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    /**
     * 获取文件MD5值
     * @param path 文件路径
     * @return 十六进制MD5字符串
     */
    public static String getFileHash(String path) {
        // Starts empty, so a failed checksum, such as a missing file or a read error, yields ""
        // instead of throwing.
        byte[] b = new byte[0];
        try {
            b = createChecksum(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = "";

        for (int i=0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits, and substring(1) drops the leading '1',
            // leaving two zero-padded digits per byte. For example, 0x0a becomes "10a" then "0a",
            // and 0xff becomes "1ff" then "ff". A 16-byte MD5 digest gives 32 characters.
            result +=
                    Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
        }
        return result;
    }

    private static byte[] createChecksum(String filename) throws Exception {
        InputStream fis =  new FileInputStream(filename);

        byte[] buffer = new byte[1024];
        MessageDigest complete = MessageDigest.getInstance("MD5");
        int numRead;

        // The do-while keeps reading until read returns -1, and only positive counts feed the
        // digest.
        do {
            numRead = fis.read(buffer);
            if (numRead > 0) {
                complete.update(buffer, 0, numRead);
            }
        } while (numRead != -1);

        fis.close();
        return complete.digest();
    }
}
