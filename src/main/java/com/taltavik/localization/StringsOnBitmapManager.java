/*
 * Parses the two label JSON files at launch into static maps keyed by each top-level entry's name,
 * and holds the font cache those labels share. Bitmap labels get no font here; each needs
 * loadGameFont before drawing. Skeleton words load theirs while being built.
 */
package com.taltavik.localization;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.platform.DictionaryKeyValue;

public class StringsOnBitmapManager {
    public static DictionaryKeyValue<String, StringOnBitmap[]> stringOnBitmapDKV = new DictionaryKeyValue<String, StringOnBitmap[]>();
    public static DictionaryKeyValue<String, StringOnSkeletons> stringOnSkeleton = new DictionaryKeyValue<String, StringOnSkeletons>();
    public static DictionaryKeyValue<String, GameFont> gameFontManger = new DictionaryKeyValue<>();

    public static void onGameLaunch() {

        JsonValue jsonValue = new JsonReader().parse(Gdx.files.internal("jsonFiles/stringsOnBitmap.json"));
        for (int i = 0; i < jsonValue.size; i++) {
            // One label per child of the top-level entry, kept in the JSON's order.
            StringOnBitmap[] st = new StringOnBitmap[jsonValue.get(i).size];
            for (int j = 0; j < st.length; j++) {
                // Any child whose name contains "TB" anywhere becomes a text box, and that entry
                // then needs a "width" key.
                if (jsonValue.get(i).get(j).name.contains("TB")) {
                    st[j] = new TextBoxOnBitmap(jsonValue.get(i).get(j));
                } else {
                    st[j] = new StringOnBitmap(jsonValue.get(i).get(j));
                }
            }

            stringOnBitmapDKV.put(jsonValue.get(i).name, st);

        }

        JsonValue jsonValue2 = new JsonReader().parse(Gdx.files.internal("jsonFiles/stringsOnSkeleton.json"));
        for (int i = 0; i < jsonValue2.size; i++) {
            StringOnSkeletons stringOnSkeletons = new StringOnSkeletons(jsonValue2.get(i));
            stringOnSkeleton.put(jsonValue2.get(i).name, stringOnSkeletons);
        }
    }
}
