package com.solvivik.union.sdk.project_util.hotfix;

import java.io.File;
import java.util.Comparator;

public class FileTimeComparator implements Comparator {
    final DexLoader dexLoader;

    public FileTimeComparator(DexLoader dexLoader) {
        this.dexLoader = dexLoader;
    }

    public int compareLastModified(File f1, File f2) {
        long i = f1.lastModified() - f2.lastModified();
        if (i > 0) {
            return (1);
        } else if (i == 0L) {
            return (0);
        } else {
            return (-1);
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareLastModified((File) o1, (File) o2);
    }
}
