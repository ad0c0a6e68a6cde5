/*
 * Unpacks a zip archive entry by entry into a target directory, creating folders as needed. Each
 * entry's path is resolved canonically and compared against the target root before anything is
 * written. Both streams are closed in finally blocks, even when an entry fails.
 */
package com.calravo.core.utils.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.io.FileInputStream;

public class ZipUtils {

    /** Extracts every entry of the zip file into destDir, keeping the archive's folders. */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        // The trailing separator keeps a sibling such as "/data/out2" from passing the startsWith
        // check for "/data/out".
        String destRoot = dest.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dest, entry.getName());
                // An entry that resolves outside destRoot, through "..", stops the whole
                // extraction with IOException; files already written remain.
                if (!target.getCanonicalPath().startsWith(destRoot)) {
                    throw new IOException("zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    mkdirs(target);
                    continue;
                }
                // The parent is created here because an archive may list a file before, or
                // without, its folder entry.
                mkdirs(target.getParentFile());
                OutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // file gets only its own bytes.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            // Closing the ZipInputStream also closes the FileInputStream it wraps.
            in.close();
        }
    }

    private static void mkdirs(File dir) throws IOException {
        // An existing directory passes; otherwise a failed mkdirs is an error.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir.getAbsolutePath());
        }
    }
}
