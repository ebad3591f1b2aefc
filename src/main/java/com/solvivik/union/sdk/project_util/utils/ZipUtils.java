/*
 * Extracts every entry of a zip file into a target directory, creating folders as needed, and
 * reports the outcome through an UnzipListener. Each entry path is checked by checkInsideTarget
 * before it is written. An entry that resolves outside the target throws, which ends the
 * extraction and goes to the catch block. The method is synchronized on the class, so concurrent
 * calls run one at a time.
 */
package com.solvivik.union.sdk.project_util.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    public static synchronized void unzip(String zipPath,String target, UnzipListener unzipListener){
        try{
            File root = new File(zipPath);
            ZipFile zipFile = new ZipFile(root);
            Enumeration<?> entries = zipFile.entries();
            while(entries.hasMoreElements()){
                ZipEntry entry = (ZipEntry)entries.nextElement();
                String name = entry.getName();
                    String entryName = target+"/"+name;
                    // An entry such as "../x" throws here. Control jumps to onError, and entries
                    // already written stay on disk.
                    checkInsideTarget(target, entryName);
                    if(entry.isDirectory()){
                        File dir = new File(entryName);
                        if(!dir.exists()){
                            dir.mkdirs();
                        }
                    }else{
                        // Entry names use '/' separators, and target plus "/" is always prefixed,
                        // so lastIndexOf always finds a slash.
                        String subEntryDir = entryName.substring(0, entryName.lastIndexOf("/"));
                        File dir = new File(subEntryDir);
                        if(!dir.exists()){
                            dir.mkdirs();
                        }
                        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target+"/"+name));
                        BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // entry.
                        byte[] bytes = new byte[1024];
                        int len=bis.read(bytes);
                        while(len != -1){
                            bos.write(bytes, 0, len);
                            len=bis.read(bytes);
                        }
                        bos.close();
                        bis.close();
                    }
            }
            zipFile.close();
            if(unzipListener != null) {
                // The listener is told of success first; the source zip is then removed if it
                // still exists.
                unzipListener.onSuccess();
                if(root.exists()){
                    root.delete();
                }
            }
        }catch(Exception e){
            LogUtils.e("解压zip包过程中出现异常了");
            if(unzipListener != null) unzipListener.onError("解压异常"+e);
        }
    }

    private static void checkInsideTarget(String target, String entryName) throws IOException {
        // Canonical paths resolve ".." segments and symbolic links, so "target/a/../../b" resolves
        // outside target.
        String basePath = new File(target + "/").getCanonicalPath();
        String entryPath = new File(entryName).getCanonicalPath();
        // The trailing separator stops a sibling such as "/data/outX" from passing a plain prefix
        // test against "/data/out".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!entryPath.equals(basePath) && !entryPath.startsWith(prefix)) {
            throw new IOException("zip entry outside target directory: " + entryName);
        }
    }
}
