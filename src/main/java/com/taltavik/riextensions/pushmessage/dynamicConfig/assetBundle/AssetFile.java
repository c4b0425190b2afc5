/*
 * Describes one downloadable asset from its JSON entry and decides whether it is already present
 * on disk. A caller builds it from JSON, then calls validateFile, which resolves the storage
 * directory and target file under AssetDownloadManager.rootDir. validateFile marks the asset
 * downloaded if a matching archive, an extracted copy or an asset shipped with the app is found.
 * uncompressFile later extracts archives into the directory validateFile chose, so it only works
 * after validateFile. The isDownloaded and isUncompressed flags are public state that the owning
 * package reads to decide the package's overall status.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.assetBundle;

import android.content.Context;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.utilities.Debug;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class AssetFile {
    public String url, signature , assetPath , fileName;
    public String uncompressChecksum, storagePath;
    public File file, targetZipDir;
    public int version;
    /**
     * A non-archive entry never needs extraction, so loading sets isUncompressed to true for it up
     * front; archives start false until extraction or a matching extracted copy is found.
     */
    public boolean isDownloaded =false, uncompress ,isUncompressed = false;
    /**
     * Defaults to 1 rather than 0, so an entry without "size" still adds 1 to its package's total
     * size.
     */
    public long fileSize = 1;
    private JSONObject assetFileJson;
    public static String finalPath;

    public AssetFile(JSONObject assetFileJson) {

        this.assetFileJson = assetFileJson;

        loadAssetFiles();
    }

    /**
     * Each field is set only when its key is present; any JSON error stops parsing and leaves the
     * remaining fields at their defaults.
     */
    private void loadAssetFiles() {

        try {
            if (this.assetFileJson != null) {
                if (this.assetFileJson.has("url")) {
                    url = assetFileJson.getString("url");
                }
                if (this.assetFileJson.has("version")) {
                    version = assetFileJson.getInt("version");
                }
                if (this.assetFileJson.has("storagePath")) {
                    storagePath = assetFileJson.getString("storagePath");
                }
                // A non-empty "uncompress" value marks the asset as an archive and is the expected
                // checksum of its extracted contents. An empty value means the asset is a plain
                // file that is already in its final form.
                if (this.assetFileJson.has("uncompress")) {
                    uncompressChecksum = assetFileJson.getString("uncompress");
                    if(uncompressChecksum!=null && !uncompressChecksum.equalsIgnoreCase("")){
                        uncompress = true;
                    }else {
                        uncompress = false;
                        isUncompressed = true;
                    }
                }
                if (this.assetFileJson.has("signature")) {
                    signature = assetFileJson.getString("signature");
                }
                if (this.assetFileJson.has("size")) {
                    fileSize = assetFileJson.getLong("size");
                }
                if (this.assetFileJson.has(("assetPath"))) {
                    assetPath = assetFileJson.getString("assetPath");
                    if(assetPath!=null) {
                        // Keeps only the last path segment, so "a/b/c.png" gives "c.png"; with no
                        // slash, lastIndexOf returns -1 and the whole string is kept.
                        fileName = assetPath.substring(assetPath.lastIndexOf("/") + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires url and storagePath to be set, since both are used to build paths. The three checks
     * below are independent, so any one of them can mark the asset downloaded.
     */
    public void validateFile() {
        File baseDir = new File(AssetDownloadManager.rootDir, "");
        File storageDir = new File(AssetDownloadManager.rootDir, storagePath);
        // This local name comes from the URL and names the downloaded file. The field fileName,
        // which comes from assetPath, is used for the bundled-assets lookup below.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        // Rejects a storagePath such as "../x" that would resolve outside rootDir, and a URL name
        // that would escape the storage directory.
        if (!isWithin(baseDir, storageDir) || !isWithin(storageDir, new File(storageDir, fileName))) {
            throw new IllegalArgumentException("Invalid storage path: " + storagePath);
        }
        file = storageDir;
        if (!file.exists()) {
            file.mkdirs();
        }
        if (uncompress) {
            targetZipDir = file;
        }

        file = new File(file, fileName);
        // For archives, an extracted copy at assetPath that exists and matches counts as
        // downloaded and uncompressed, even though the archive is deleted after extraction.
        if (uncompress && !assetPath.equals("")) {
            File uncompressedRealFile = new File( AssetDownloadManager.rootDir, assetPath);
            if (uncompressedRealFile.exists() && isWithin(baseDir, uncompressedRealFile) && verifyUncompressedChecksum(uncompressedRealFile)) {
                isUncompressed = true;
                onDownloadComplete();
            }
        }
        if (file.exists() && verifyChecksum()) {
            onDownloadComplete();
        }
        try {
            //if file has been shipped with game in assets folder
            if (!storagePath.equals("") && Arrays.asList(((Context) ExtensionManager.context).getAssets().list(storagePath)).contains(this.fileName)) {
                onDownloadComplete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the file through MD5 in 16 KB chunks and compares the hex digest, ignoring case,
     * with signature. A missing signature accepts any file; a read error returns false.
     */
    public boolean verifyChecksum() {
        if (signature == null || signature.equals("")) {
            return true;
        }
        if (file != null) {
            MessageDigest md = null;
            FileInputStream in = null;
            try {
                byte[] dataBytes = new byte[16384];
                md = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                int bytesRead = 0;
                while ((bytesRead = in.read(dataBytes)) > 0) {
                    md.update(dataBytes, 0, bytesRead);
                }
                byte[] mdbytes = md.digest();

                BigInteger checksum = new BigInteger(1, mdbytes);
                String md5 = checksum.toString(16);
                // BigInteger drops leading zeros, so a digest starting with byte 0x0a prints as 31
                // hex characters; this pads it back to 32 to match the expected form.
                while (md5.length() < 32) {
                    md5 = "0" + md5;
                }
                return md5.equalsIgnoreCase(signature);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException Error) {
                        Error.printStackTrace();
                    }
                }
            }
        } else {
            return false;
        }
    }

    public boolean verifyChecksum(String newSignature) {
        return newSignature.equalsIgnoreCase(signature);

    }

    /**
     * Compares canonical paths, so ".." and symlinks are resolved first. The separator is appended
     * to the prefix so that "/root/ab" is not treated as inside "/root/a".
     */
    private static boolean isWithin(File base, File child) {
        try {
            String basePath = base.getCanonicalPath();
            String childPath = child.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return childPath.equals(basePath) || childPath.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds one digest for a whole extracted tree. It gathers each file's MD5 hex, joins them,
     * sorts the characters so directory listing order does not matter, and then takes the MD5 of
     * that string.
     */
    public boolean verifyUncompressedChecksum(File file) {
        if (assetPath.equals("") || uncompressChecksum.equals("")) {
            return true;
        }
        if (file != null) {
            try {
                ArrayList<String> list = new ArrayList<>();
                listFilesForFolder(file,list);
                String checksumString = "";
                for (String checksum : list) {
                    checksumString += checksum;
                }

                char[] c = checksumString.toCharArray();
                Arrays.sort(c);
                checksumString = new String(c);

                MessageDigest md = null;
                md = MessageDigest.getInstance("MD5");
               byte[] mdbytes = md.digest(checksumString.getBytes());


                BigInteger checksumReceived = new BigInteger(1, mdbytes);
                String computedChecksum = checksumReceived.toString(16);
                while (computedChecksum.length() < 32) {
                    computedChecksum = "0" + computedChecksum;
                }
                return computedChecksum.equalsIgnoreCase(uncompressChecksum);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * A plain file has listFiles() return null, so it is hashed directly. This lets
     * verifyUncompressedChecksum take either a single file or a directory.
     */
    public void listFilesForFolder(File folder,ArrayList<String> list) {
        if (folder!=null && folder.exists() && folder.listFiles()!=null) {
            for (final File fileEntry : folder.listFiles()) {
                if (fileEntry.isDirectory()) {
                    listFilesForFolder(fileEntry , list);
                } else {
                    createChecksum(fileEntry , list);
                }
            }
        }else {
            createChecksum(folder,list);
        }
    }

    /**
     * Appends a 32-character MD5 hex string for the file. If the file cannot be read, nothing is
     * appended and the error is only printed.
     */
    public void createChecksum(File file ,ArrayList<String> list ){

        MessageDigest md = null;
        FileInputStream in = null;
        try {
            md = MessageDigest.getInstance("MD5");

            byte[] dataBytes = new byte[1024];

            in = new FileInputStream(file);

            int nread = 0;
            while ((nread = in.read(dataBytes)) > 0) {
                md.update(dataBytes, 0, nread);
            }
            byte[] mdbytes = md.digest();

            BigInteger checksum = new BigInteger(1, mdbytes);
            String md5 = checksum .toString(16);
            while (md5.length() < 32) {
                md5 = "0" + md5;
            }
            list.add(md5);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(in!=null) {
                try {
                    in.close();
                } catch (IOException Error) {
                    Error.printStackTrace();
                }
            }
        }
    }

    /**
     * Non-archives report success at once. Archives are read from file and extracted into
     * targetZipDir, which only validateFile sets.
     */
    public boolean uncompressFile() {
        boolean success = true;
        if (!uncompress){
            return true;
        }
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(this.file)));

            byte[] buffer = new byte[1024];
            ZipEntry ze;

            // now iterate through each item in the stream. The get next
            // entry call will return a ZipEntry for each file in the stream
            while ((ze = zis.getNextEntry()) != null) {
                // write each entry below the target directory under its entry name
                File Path = new File(targetZipDir, ze.getName());
                // refuse entries that would resolve outside the target directory
                String targetPath = targetZipDir.getCanonicalPath();
                String entryPath = Path.getCanonicalPath();
                // Any entry that resolves outside targetZipDir aborts extraction with false. Files
                // already written stay, and the archive is neither deleted nor marked
                // uncompressed.
                if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator)) {
                    return false;
                }
                // A directory entry is created itself; for a file entry, its parent is created so
                // that nested paths can be written.
                File d = ze.isDirectory() ? Path : Path.getParentFile();
                if (!d.isDirectory() && !d.mkdirs()) {
                    // if we return here, we fail.
                    return false;
                }
                if (!ze.isDirectory()) {
                    FileOutputStream out = new FileOutputStream(Path);
                    try {
                        int len;
                        while ((len = zis.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                }
            }
            // Only reached after every entry is written; the archive is then removed, because
            // validateFile can recognise the extracted copy instead.
            isUncompressed = true;
            // delete file after uncompressing is done.
            file.delete();
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        } finally {
            if (zis != null) {
                try {
                    zis.closeEntry();
                    zis.close();
                    zis = null;
                } catch (Throwable t){
                    t.printStackTrace();
                }
            }

        }
        return success;
    }


    /**
     * Marks the asset downloaded, then strips every "_temp" from the full path and renames the
     * file, so "dir/a_temp.zip" becomes "dir/a.zip". If the rename fails, file keeps its old path
     * but isDownloaded stays true.
     */
    public void onDownloadComplete() {
        isDownloaded = true;
        if ( file.getName().contains("_temp")){
            File decryptedFile = new File( file.getPath().replace("_temp",""));
            boolean res = file.renameTo(decryptedFile);
            if(res){
                this.file = decryptedFile;
            }
        }
    }



    private void d(String message) {
        Debug.print("<<AssetFile>> " + message);
    }

}
