/*
 * Lists the entry names directly inside a directory, creating the directory and any missing
 * parents first.
 */
package com.jieli.audio.base;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JL_Dir {


    /**
     * Returns an empty list when the path cannot be created, is a plain file, or has no entries.
     * Names include subdirectories as well as files, in the order listFiles gives, which is not
     * guaranteed.
     */
    public static List<String> getDirList(String path) {

        List<String> listReturn = new ArrayList<String>();

        File dirApp = new File(path);
        if (!dirApp.exists()) {
            if (!dirApp.mkdirs()) {
                return listReturn;
            }
        }
        if (!dirApp.isDirectory()) {
            return listReturn;
        }
        File[] dirList = dirApp.listFiles();
        if (dirList == null || dirList.length == 0) {
            return listReturn;
        }
        List<String> list = new ArrayList<String>();
        for (File aDirList : dirList) {
            list.add(aDirList.getName());
        }
        listReturn = list;

        return listReturn;
    }
}
