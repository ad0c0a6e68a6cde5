/*
 * Wraps one file or directory and reports its total byte size as readable text. toString resets a
 * running total held in the instance, walks the tree depth-first adding each regular file's
 * length, and formats the sum with formatSize. formatSize is static and can also be called
 * directly on any byte count.
 */
package com.calravo.consultant.utils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Sums file sizes under a path recursively; each toString measures the path afresh.
 */
public class FileSize {
    private long totalSize;
    private File file;

    public FileSize(File file) {
        this.file = file;
    }

    /**
     * The reset is needed because the total is a field; without it, every further toString would
     * add the whole tree again on top of the previous sum.
     */
    private void calculateSize() throws RuntimeException, IOException {
        this.totalSize = 0L;
        addFileSize(this.file);
    }

    private void addFileSize(File file) {
        // A null or missing path adds nothing. A directory whose listing returns null, such as one
        // that cannot be read, adds zero rather than failing.
        if ((file != null) && (file.exists())) {
            if (file.isFile()) {
                this.totalSize += file.length();
            } else {
                File[] childFiles = file.listFiles();
                if ((childFiles != null) && (childFiles.length != 0)) {
                    for (File f : childFiles) {
                        addFileSize(f);
                    }
                }
            }
        }
    }

    @Override
    public String toString() throws RuntimeException {
        String fileSizeString = "";
        try {
            calculateSize();
            fileSizeString = formatSize(this.totalSize);
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown unchecked because toString cannot declare a checked exception.
            throw new RuntimeException(e.getMessage());
        } catch (RuntimeException ignored) {
            // 计算失败时返回空字符串
        }
        return fileSizeString;
    }

    /**
     * Units are powers of 1024. B, KB and MB use integer division and so truncate, e.g. 1536 gives
     * "1KB" and 1048575 gives "1023KB". GB and TB keep two decimals.
     */
    public static String formatSize(long size) {
        String sizeStr = null;
        if ((size >= 0L) && (size < 1024L)) {
            sizeStr = size + "B";
        } else if ((size >= 1024L) && (size < 1048576L)) {
            sizeStr = size / 1024L + "KB";
        } else if ((size >= 1048576L) && (size < 1073741824L)) {
            sizeStr = size / 1048576L + "MB";
        } else if ((size >= 1073741824L) && (size < 1099511627776L)) {
            BigDecimal b = new BigDecimal(Double.valueOf("" + size).toString());
            BigDecimal c = new BigDecimal(Double.valueOf("1073741824").toString());
            // Rounded half up to two decimals, e.g. 1610612736 bytes gives "1.50GB".
            sizeStr = b.divide(c, 2, RoundingMode.HALF_UP).toString() + "GB";
        } else {
            // Sizes of 1024 GB and above land here, e.g. 1649267441664 bytes gives "1.50TB".
            BigDecimal b = new BigDecimal(Double.valueOf("" + size).toString());
            BigDecimal c = new BigDecimal(Double.valueOf("1099511627776").toString());
            sizeStr = b.divide(c, 2, RoundingMode.HALF_UP).toString() + "TB";
        }
        return sizeStr;
    }
}
