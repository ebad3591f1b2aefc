/*
 * Orders files by last-modified time, oldest first, for DexLoader.loadDexFiles.
 */
package com.solvivik.union.sdk.project_util.hotfix;

import java.io.File;
import java.util.Comparator;

public class FileTimeComparator implements Comparator<File> {
    final DexLoader dexLoader;

    public FileTimeComparator(DexLoader dexLoader) {
        this.dexLoader = dexLoader;
    }

    public int compareLastModified(File f1, File f2) {
        // Only the sign of the long difference is returned, since casting it to int could overflow
        // and flip the order.
        long diff = f1.lastModified() - f2.lastModified();
        if (diff > 0) {
            return 1;
        } else if (diff == 0L) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public int compare(File f1, File f2) {
        return compareLastModified(f1, f2);
    }
}
