package com.taltavik.newgameproject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder into one zip for the asset bundles. Entries are named by their path inside the
 * folder, with '/' separators, which is what AssetsBundleManager.unzip puts back under its target.
 */
public class ZipUtils {

    private final String sourceFolder;
    private final String outputZip;

    public ZipUtils(String sourceFolder, String outputZip) {
        this.sourceFolder = sourceFolder;
        this.outputZip = outputZip;
    }

    /**
     * A file is left out of the bundles when its path contains an entry of
     * AssetsBundleManager.excludeList.
     */
    public static boolean shouldExcludeFile(String path) {
        path = path.replace('\\', '/');
        for (String excluded : AssetsBundleManager.excludeList) {
            if (path.contains(excluded.replace('\\', '/'))) {
                return true;
            }
        }
        return false;
    }

    public void generate() throws Exception {
        File root = new File(sourceFolder);
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(outputZip));
        try {
            addFiles(root, root, zos);
        } finally {
            zos.close();
        }
    }

    private void addFiles(File root, File folder, ZipOutputStream zos) throws Exception {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        byte[] buffer = new byte[8192];
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(root, file, zos);
                continue;
            }
            String entryName = root.toURI().relativize(file.toURI()).getPath();
            zos.putNextEntry(new ZipEntry(entryName));
            InputStream in = new FileInputStream(file);
            try {
                int len;
                while ((len = in.read(buffer)) > 0) {
                    zos.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            zos.closeEntry();
        }
    }
}
