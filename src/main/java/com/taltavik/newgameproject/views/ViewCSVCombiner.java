/*
 * Gathers every file under Configs/ into one text file, then reads it back into a table of
 * key-value tables, one per source path, and prints each. The constructor runs the whole sequence.
 * It empties CombinedCSV.csv, then walks the folders with getCSVPath, which appends each file
 * through fillCombinedCSV and records its path in csvPaths. Finally fillCombinedTable parses the
 * output and printCSVs prints it. Each block is framed by a start marker line, a Path line and an
 * end marker line, and the parser depends on that layout.
 */
package com.taltavik.newgameproject.views;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.DeallocateStatic;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.Constants;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.LoadResources;

import java.io.IOException;

public class ViewCSVCombiner extends GameView {
    boolean blockDeallocation = false;


    /**
     * Paths in the order their files were appended; printCSVs uses them as keys into
     * combinedTable.
     */
    private ArrayList<String> csvPaths;
    private String combinedCSVPath;
    /**
     * The outer key is the path from a block's Path line; each inner table maps the first field of
     * a row to its second.
     */
    private DictionaryKeyValue<String, DictionaryKeyValue<String, String>> combinedTable;
    private FileHandle combinedCSV;

    public void _deallocateClass() {
        if (blockDeallocation)
            return;
        blockDeallocation = true;

        if (csvPaths != null) {
            csvPaths.removeAllElements();
        }
        csvPaths = null;

        combinedCSV = null;
        combinedTable = null;

        blockDeallocation = false;


    }

    public ViewCSVCombiner() {
        ID = Constants.VIEW_CSV_COMBINER;

        csvPaths = new ArrayList<String>();
        combinedCSVPath = "CombinedCSV.csv";
        combinedTable = new DictionaryKeyValue<>();

        combinedCSV = new FileHandle(combinedCSVPath);
        // Writing an empty string without append truncates output left from an earlier run, since
        // every later write appends.
        combinedCSV.writeString("", false);


        getPathsAndFillCombinedCSV("Configs/");

        fillCombinedTable();

        printCSVs();

    }

    private void getPathsAndFillCombinedCSV(String path) {
        getCSVPath(path);

    }


    private void printCSVs() {

        for (int i = 0; i < csvPaths.size(); i++) {
            String path = csvPaths.elementAt(i);
            // The printed name runs from after the last slash to the first dot, so
            // Configs/Enemies/boss.csv prints as boss.
            Debug.print(path.substring(path.lastIndexOf('/') + 1, path.indexOf('.')) + " ->" + loadCSVFile(path));
        }

    }

    private void fillCombinedTable() {

        String combinedCSVString = null;
        try {
            combinedCSVString = LoadResources.loadFileAsString(combinedCSVPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        combinedCSVString = combinedCSVString.replace("\r", "");
        combinedCSVString = combinedCSVString.trim();
        String[] lines = Utility.splitCustom(combinedCSVString, "\n");

        for (int i = 0; i < lines.length; i++) {
            if (lines[i].contains("=====###=====")) {
                // The line after a start marker is the Path line, and its second ;-separated field
                // becomes the key: Path;Configs/a.csv gives Configs/a.csv.
                String path = Utility.split(lines[++i], ";")[1];
                DictionaryKeyValue<String, String> indTable = new DictionaryKeyValue<>();
                i++;
                // Reads rows until a line containing the end marker, so each start marker needs a
                // matching end marker; the outer loop's increment then steps past it.
                while (!lines[i].contains("=====***=====")) {
                    if (!lines[i].startsWith("//")) {
                        String[] keyValuePair = Utility.split(lines[i], ";");
                        // A row needs at least two fields and a non-empty first one; fields after
                        // the second are ignored.
                        if (keyValuePair.length > 1 && !keyValuePair[0].equals("")) {
                            String key = keyValuePair[0];
                            String value = keyValuePair[1];
                            if (value.contains("//")) {
                                // Text from // on is cut and the rest is trimmed, so the row
                                // speed;12 // fast stores speed as 12.
                                value = Utility.split(value, "//")[0].trim();
                            }
                            indTable.put(key, value);
                        }

                    }
                    i++;

                }

                combinedTable.put(path, indTable);
            }

        }

    }

    private void getCSVPath(String path) {
        FileHandle file = new FileHandle(path);
        if (file.isDirectory()) {
            String[] files = LoadResources.getFileList(path);
            for (int i = 0; i < files.length; i++) {
                // A name with a dot is taken as a file and joined as is; other names get a
                // trailing slash so deeper names join correctly, for example Configs/ plus Enemies
                // gives Configs/Enemies/ and then Configs/Enemies/boss.csv.
                if (files[i].contains("."))
                    files[i] = path + files[i];
                else
                    files[i] = path + files[i] + "/";
                getCSVPath(files[i]);
            }
        } else {
            // Any entry that is not a directory is appended, whatever its extension, and its path
            // is recorded in the same order.
            fillCombinedCSV(file);
            csvPaths.addElement(path);
        }

    }

    private void fillCombinedCSV(FileHandle fh) {

        combinedCSV.writeString("=====###=====\n", true);//the start of an individual Table
        String type = "Path";
        combinedCSV.writeString(type + ";" + fh.path() + "\n", true);
        // The added newline keeps the end marker on its own line when the file's text has no
        // trailing newline.
        combinedCSV.writeString(fh.readString() + "\n", true);//writes the content of the CSV file
        combinedCSV.writeString("=====***=====\n", true);//the end of an individual Table

    }


    private DictionaryKeyValue<String, String> loadCSVFile(String path) {
        DictionaryKeyValue<String, String> table = combinedTable.get(path);

        return table;


    }

    public static void _deallocateStatic() {

    }

    @Override
    public void update() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void keyPressed(int keyCode, int modifiers) {

    }

    @Override
    public void keyReleased(int keyCode, int modifiers) {

    }

    @Override
    public void keyRepeated(int keyCode, int modifiers) {

    }

    @Override
    public void pointerPressed(int x, int y, int pointer) {

    }

    @Override
    public void pointerDragged(int x, int y, int pointer) {

    }

    @Override
    public void pointerReleased(int x, int y, int pointer) {

    }

    @Override
    public void handleSwipe(int swipeDirection, int pointerCount) {

    }

    @Override
    public void userSelectionReceived(int value, int id, String[] tokens) {

    }

    @Override
    public void userInputReceived(int value, String id) {

    }

    @Override
    public void paint(PolygonSpriteBatch g, float gameTime) {

    }

    @Override
    public void paintGUI(PolygonSpriteBatch g) {

    }

    @Override
    public void paint3D(ModelBatch modelBatch) {

    }

    @Override
    public void onBackKey() {

    }

    @Override
    public void deallocate() {
        _deallocateClass();
        DeallocateStatic._deallocateAllStatics();
    }
}
