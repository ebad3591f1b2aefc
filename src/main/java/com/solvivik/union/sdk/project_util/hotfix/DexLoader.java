/*
 * Loads patch dex files into the app's own class loader by rewriting BaseDexClassLoader's
 * pathList.dexElements array through reflection. New patches wait in a per-version newdex
 * directory; installPendingDex moves them into the odex directory, and loadDexFiles takes every
 * .dex file there, oldest first by modification time, builds a BaseDexClassLoader for each and
 * prepends its elements to the app's array before writing it back. Since class lookup walks that
 * array from the front, the newest patch's classes are found before earlier patches and the app's
 * own.
 */
package com.solvivik.union.sdk.project_util.hotfix;

import android.content.Context;
import android.content.pm.PackageInfo;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 加载热更dex
 */
public class DexLoader {
    private String tag = "FixDex";
    private Context context;
    private File odexDir;
    private File newDexDir;

    /**
     * 按应用版本确定dex文件的存放目录
     */
    public DexLoader(Context context) {
        this.context = context;
        try {
            // 获取包信息
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Directories are keyed by versionCode followed by versionName, so 12 and "1.2" give
            // "121.2" and patches from one app version are not loaded by another. If the package
            // lookup throws, the unversioned base directories are used instead.
            odexDir = new File(context.getDir("odex", Context.MODE_PRIVATE), pi.versionCode + pi.versionName);
            newDexDir = new File(context.getDir("newdex", Context.MODE_PRIVATE), pi.versionCode + pi.versionName);
        } catch (Exception e) {
            odexDir = context.getDir("odex", Context.MODE_PRIVATE);
            newDexDir = context.getDir("newdex", Context.MODE_PRIVATE);
            e.printStackTrace();
        }
    }

    /**
     * 获取DexElements数据
     */
    private Object getDexElements(ClassLoader loader) throws IllegalAccessException, NoSuchFieldException {
        // Reads the loader's pathList field, then that object's dexElements array; setDexElements
        // makes the same two hops to write it back.
        Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
        pathListField.setAccessible(true);
        Object pathList = pathListField.get(loader);
        Field dexElementsField = pathList.getClass().getDeclaredField("dexElements");
        dexElementsField.setAccessible(true);
        return dexElementsField.get(pathList);
    }

    /**
     * obj2合并到obj1后面
     */
    private static Object combineArrays(Object obj1, Object obj2) {

        //用Class类 获取数组的真实类型
        Class<?> componentType = obj1.getClass().getComponentType();
        //获取两个数组的长度
        int length1 = Array.getLength(obj1);
        int length2 = Array.getLength(obj2);
        //获取两个数组的总长度
        int totalLength = length1 + length2;
        //根据新组长度和类型 构造一个新的数组
        Object result = Array.newInstance(componentType, totalLength);

        //遍历两个数组，把值放到新数组中去
        for (int i = 0; i < totalLength; i++) {
            // The result takes obj1's component type and holds obj1's items then obj2's: lengths 2
            // and 3 give 5 slots, indices 0 and 1 from obj1 and 2 to 4 from obj2[i - 2].
            if (i < length1) {
                Array.set(result, i, Array.get(obj1, i));
            } else {
                Array.set(result, i, Array.get(obj2, i - length1));
            }
        }
        return result;
    }

    /**
     * 复制/覆盖
     */
    public static void copyFile(File source, File target) throws IOException {

        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            // Any existing target is replaced, and the source is transferred from position zero
            // for its full size in one transferTo call.
            if (target.exists()) {
                target.delete();
            }
            target.createNewFile();
            inChannel = new FileInputStream(source).getChannel();
            outChannel = new FileOutputStream(target).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * 设置DexElements
     */
    private void setDexElements(ClassLoader loader, Object value) throws IllegalAccessException, NoSuchFieldException {
        Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
        pathListField.setAccessible(true);
        Object pathList = pathListField.get(loader);
        Field dexElementsField = pathList.getClass().getDeclaredField("dexElements");
        dexElementsField.setAccessible(true);
        dexElementsField.set(pathList, value);

    }

    /**
     * 修复dex
     */
    private void injectDexFiles(List<File> fixDexFiles) throws IllegalAccessException, NoSuchFieldException {

        // 获取加载apk的ClassLoader
        ClassLoader applicationClassLoader = context.getClassLoader();

        // 获取应用ClassLoader的dexElements值
        Object applicationDexElements = getDexElements(applicationClassLoader);

        // dex优化后的输出目录
        File optimizeDirectory = new File(odexDir, "odex");
        // Optimized output goes to an odex subfolder of odexDir; loadDexFiles passes over it
        // because its name has no .dex suffix.
        if (!optimizeDirectory.exists()) {
            optimizeDirectory.mkdirs();
        }

        // 循环将dex文件一个个按顺序合并
        for (File file : fixDexFiles) {

            // 获得要修复的类的加载器，通过BaseDexClassLoader来加载dex文件
            ClassLoader fixDexClassLoader = new BaseDexClassLoader(
                    file.getAbsolutePath(),  // dex文件路径
                    optimizeDirectory,       // 解压路径
                    null,
                    applicationClassLoader
            );

            // 获得fixDexClassLoader的dexElements值
            Object fixDexClassLoaderDexElements = getDexElements(fixDexClassLoader);
            // 将fixDexClassLoaderDexElements合并到applicationDexElements前面，值存放到applicationDexElements
            applicationDexElements = combineArrays(fixDexClassLoaderDexElements, applicationDexElements);
        }

        // 将合并过后的applicationDexElements设置到应用ClassLoader中
        setDexElements(applicationClassLoader, applicationDexElements);
    }

    /**
     * 检查并修复
     */
    public void installPendingDex() throws IOException, IllegalAccessException, NoSuchFieldException {

        if (!newDexDir.exists()) {
            newDexDir.mkdirs();
        }
        if (!odexDir.exists()) {
            odexDir.mkdirs();
        }

        // 查找dex文件
        File[] dexFiles = newDexDir.listFiles();

        // Each pending file is copied into odexDir under the same name and then deleted, so
        // hasPendingDex is false on the next start.
        for (File dexFile : dexFiles) {

            // 将dex复制到odex目录下
            File saveFile = new File(odexDir, dexFile.getName());
            copyFile(dexFile, saveFile);
            //删除newdex目录下文件
            dexFile.delete();

        }

        // 加载odex目录下的dex文件
        loadDexFiles();
    }

    /**
     * 检查是否有新的dex文件待修复
     */
    public boolean hasPendingDex() {

        if (!newDexDir.exists()) {
            newDexDir.mkdirs();
        }
        File[] pendingDexFiles = newDexDir.listFiles();

        // Any entry counts, not only .dex files; installPendingDex moves all of them, but only
        // .dex names are later loaded.
        return pendingDexFiles.length >= 1;
    }

    /**
     * 加载dex文件
     */
    public void loadDexFiles() throws IllegalAccessException, NoSuchFieldException {

        if (!odexDir.exists()) {
            odexDir.mkdirs();
        }

        // 遍历所有的修复dex，按修改时间排序
        File[] dexFiles = odexDir.listFiles();
        if (dexFiles != null) {
            List<File> fixDexFiles = new ArrayList<>();
            for (File dexFile : dexFiles) {
                if (dexFile.getName().endsWith(".dex")) {
                    fixDexFiles.add(dexFile);
                }
            }
            // Oldest first matters because each file is prepended in turn, leaving the newest at
            // the front of dexElements.
            Collections.sort(fixDexFiles, new FileTimeComparator(this));
            injectDexFiles(fixDexFiles);
        }
    }
}
