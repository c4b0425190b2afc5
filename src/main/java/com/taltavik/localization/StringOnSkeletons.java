/*
 * Maps each child entry's name to an AnimationWord built from that entry, and loads the word's
 * font while building.
 */
package com.taltavik.localization;

import com.badlogic.gdx.utils.JsonValue;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.DictionaryKeyValue;

public class StringOnSkeletons {
    public DictionaryKeyValue<String, AnimationWord> attachmentVersusAnimationWord = new DictionaryKeyValue<String, AnimationWord>();

    public StringOnSkeletons(JsonValue value) {
        for (int i = 0; i < value.size; i++) {
            String key = value.get(i).name;
            AnimationWord animationWord = new AnimationWord(value.get(i));
            animationWord.loadGameFont();
            // Under English, words flagged considerOnlyForNonEnglish are left out of the map,
            // although loadGameFont has already run for them.
            if (Game.isLanguageEnglish && animationWord.considerOnlyForNonEnglish) continue;
            attachmentVersusAnimationWord.put(key, animationWord);
        }
    }
}
