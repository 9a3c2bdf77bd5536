/*
 * Copies one named file from the app's packaged assets into a directory on disk and reports the
 * outcome as a JL_Error code. The asset must appear in the top-level asset listing. Its bytes go
 * first to a .tmp file beside the target. That file is renamed to the final name only after the
 * copy runs without an exception.
 */
package com.jieli.audio.base;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class JL_Assets {

    private Context mContext;
    /**
     * Reassigned from the context on every copy call.
     */
    private AssetManager mAssetManager;

    public JL_Assets(Context context) {
        mContext = context;
    }

    /**
     * Returns ERR_NOINIT without a context and ERR_NOTEXIST when filePrefix is not an exact
     * top-level asset name. Returns ERR_INIT when the directory, the temp-file removal or the
     * final rename fails, ERR_FAILED when reading or writing throws, and ERR_SUCCESS otherwise.
     * destDir is made with mkdir, so its parent must already exist.
     */
    public int copyFileToDest(String filePrefix, String destDir) {

        if (mContext == null) {
            return JL_Error.ERR_NOINIT;
        }
        int ret = JL_Error.ERR_SUCCESS;
        FileOutputStream out = null;
        InputStream in = null;

        // find file
        boolean isFileFinded = false;
        mAssetManager = mContext.getAssets();
        try {
            // An exception from the listing is only printed; isFileFinded stays false, so the call
            // ends as ERR_NOTEXIST.
            String[] fileList = mAssetManager.list("");
            if (fileList == null) {
                return JL_Error.ERR_NOTEXIST;
            } else {
                for (String aFileList : fileList) {
                    if (aFileList.equals(filePrefix)) {
                        isFileFinded = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isFileFinded) {
            return JL_Error.ERR_NOTEXIST;
        }

        // create dest dir
        File fDestDir = new File(destDir);
        if (!fDestDir.exists()) {
            if (!fDestDir.mkdir())
                return JL_Error.ERR_INIT;
        }

        // delete tmp file first
        boolean isFailed = false;
        // The output below opens in append mode, so a .tmp left by an earlier failed copy must be
        // removed first, or its bytes would come before the new ones.
        File fDestFileTmp = new File(destDir + "/" + filePrefix + ".tmp");
        if (fDestFileTmp.exists()) {
            if (!fDestFileTmp.delete())
                return JL_Error.ERR_INIT;
        }

        // copy file
        byte[] buff = new byte[1024];
        try {
            in = mAssetManager.open(filePrefix);
            out = new FileOutputStream(fDestFileTmp, true);
            int read;
            // read returns -1 at the end of the asset, which ends the loop; the 1024-byte buffer
            // means each pass copies at most 1024 bytes.
            do {
                read = in.read(buff);
                if (read > 0) {
                    out.write(buff, 0, read);
                }
            } while (read > 0);
        } catch (Exception e) {
            e.printStackTrace();
            isFailed = true;
            ret = JL_Error.ERR_FAILED;
        }

        if (!isFailed) {
            try {
                if (!fDestFileTmp.renameTo(new File(destDir + "/" + filePrefix))) {
                    ret = JL_Error.ERR_INIT;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // close file
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }
}
