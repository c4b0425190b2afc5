/*
 * Translates English UI text into the selected language using semicolon-separated CSV files,
 * cached per locale after the first load. init must run first, since it creates the maps and
 * listener list used by setLocale and addLocalizationListener. setLocale loads the file for a new
 * non-English locale, saves the choice to Storage, notifies listeners with the translated locale
 * name and updates Game.isLanguageEnglish. getLocalizedText then uses the forward map, passes
 * already-translated text through via the reverse map, and falls back to matching text with
 * numbers replaced by a placeholder.
 */
package com.taltavik.localization;

import com.taltavik.debug.Debug;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Storage;
import com.taltavik.platform.StringFileReader;

public class LocalizationManager {

    public static DictionaryKeyValue<String,String> missingFonts = new DictionaryKeyValue<String ,String>();

    /**
     * Specify Localization Files here with prefix locale/
     */
    public enum locale {
        english,
        portuguese,
        spanish,
        french,
        germany,
        italy,
        indonesian,
        russian,
        viatnam
    };

    /**
     * Forward map of the current locale; its translated values are uppercased when read.
     */
    private static DictionaryKeyValue<String, String> localizedStrings;
    /**
     * Reverse map of the current locale: uppercased translation to lowercased English.
     */
    private static DictionaryKeyValue<String,String> ultaDKV;
    private static StringFileReader reader;

    /**
     * Per-locale cache of forward maps, recreated by init; translationToEnglishMapping holds the
     * matching reverse maps.
     */
    private static DictionaryKeyValue<locale, DictionaryKeyValue<String, String>> englishToTranslationMapping;

    private static DictionaryKeyValue<locale, DictionaryKeyValue<String, String>> translationToEnglishMapping = new DictionaryKeyValue<locale, DictionaryKeyValue<String, String>>();

    public static DictionaryKeyValue<String,String> spineConstantsVsWords = new DictionaryKeyValue<String ,String>();

    private static ArrayList<LocalizationListener> listeners;

    public static locale currentLocale = locale.english;

    /**
     * Filled with "0" to "999", each mapped to itself, only by init(locale). After plain init it
     * has no entries.
     */
    private static DictionaryKeyValue<String,String> numberMapping;

    public static String getNumberString(String number)
    {
        return numberMapping.get(number);
    }



    /**
     * Unlike init(locale), this neither fills numberMapping nor sets a locale.
     */
    public static void init() {

        localizedStrings = new DictionaryKeyValue<String, String>();
        ultaDKV = new DictionaryKeyValue<String ,String>();
        englishToTranslationMapping = new DictionaryKeyValue<LocalizationManager.locale, DictionaryKeyValue<String, String>>();
        listeners = new ArrayList<LocalizationListener>();
        languageStrings = new ArrayList<String>();
        fillLanguageStrings();
        numberMapping = new DictionaryKeyValue<String, String>();
    }

    /**
     * currentLocale is static, so passing the locale already current skips loading, saving and
     * notifying. setLocale still updates the English flag.
     */
    public static void init(locale new_locale) {

        localizedStrings = new DictionaryKeyValue<String, String>();
        ultaDKV = new DictionaryKeyValue<String ,String>();
        englishToTranslationMapping = new DictionaryKeyValue<LocalizationManager.locale, DictionaryKeyValue<String, String>>();
        listeners = new ArrayList<LocalizationListener>();
        languageStrings = new ArrayList<String>();
        fillLanguageStrings();
        numberMapping = new DictionaryKeyValue<String, String>();
        fillNumberMapping();
        setLocale(new_locale);
    }

    private static void fillNumberMapping()
    {
        for(int i=0;i<1000;i++)
        {
            numberMapping.put(""+i,""+i);
        }
    }

    /**
     * Display names of languages. readLines maps each one to itself so they pass through
     * translation unchanged.
     */
    private static void fillLanguageStrings() {
        languageStrings.addElement("ENGLISH");
        languageStrings.addElement("PORTUGU\u00caS");
        languageStrings.addElement("ESPA\u00d1OL");
        languageStrings.addElement("\u0420\u0423\u0421\u0421\u041a\u0418\u0419");
        languageStrings.addElement("FRAN\u00c7AIS");
        languageStrings.addElement("DEUTSCHE");
    }

    public static ArrayList<String> languageStrings ;


    public static void addLocalizationListener(LocalizationListener l) {
        listeners.addElement(l);
    }

    /**
     * English never reaches this, because loadTranslatedStrings returns before opening a file for
     * it. openFileReader appends ".csv".
     */
    private static  String getTranslationFilePath(locale lang) {
        switch (lang) {
            case french:
                return "locale/France";
            case spanish:
              return "locale/Spanish";
            case portuguese:
                return "locale/Portuguese";
            case germany:
                return "locale/Germany";
            case italy:
                return "locale/Italy";
            case indonesian:
                return "locale/Indonesian";
            case russian:
                return "locale/Russian";
            case viatnam:
                return "locale/Vietnamese";
            default:
                return "locale/French";
        }
    }

    /**
     * Cached maps are reused. On a miss the file is read into fresh maps, which are cached only if
     * reading finishes without an exception. If reading fails, the partly filled maps stay current
     * and the file is read again on the next switch.
     */
    private static void loadTranslatedStrings(locale new_locale) {

        if (new_locale == locale.english) {
            return;
        }
        localizedStrings = englishToTranslationMapping.get(new_locale);
        ultaDKV = translationToEnglishMapping.get(new_locale);

        if (localizedStrings == null) {
            localizedStrings = new DictionaryKeyValue<String, String>();
            ultaDKV = new DictionaryKeyValue<String, String>();
            openFileReader(new_locale);
            try {
                readLines();
                englishToTranslationMapping.put(new_locale, localizedStrings);
                translationToEnglishMapping.put(new_locale, ultaDKV);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            closeFileReader();
        }
    }

    private static void readLines() throws Exception {
        while (true) {
            // the delimiter used is a semi-colon
            String line = reader.readLine();
            if (line == null) {
                break;
            } else {
                // Only lines with exactly one semicolon are used. For example, "play;jouer" stores
                // play -> JOUER and JOUER -> play. Keys are trimmed but keep their case, and lines
                // like "play;" split into one part and are skipped.
                String[] arr = line.split(";");
                if (arr.length == 2) {
                     arr[1] = arr[1].toUpperCase();
                    localizedStrings.put(arr[0].trim(), arr[1].trim());

                    ultaDKV.put(arr[1].trim(),arr[0].trim().toLowerCase());

                }
            }
        }

        //Language names map to themselves
        for (int i = 0; i < languageStrings.size();i++)
        {
            String temp = languageStrings.elementAt(i);
            localizedStrings.put(temp, temp);
        }
    }


    private static void openFileReader(locale new_locale) {
        try {
            String lang_file_path = getTranslationFilePath(new_locale) + ".csv";
            String encoding = getEncodingForLocale(new_locale);
            reader = new StringFileReader(lang_file_path, encoding);
        } catch (Exception ex) {
            Debug.print("Locale file not found");
            ex.printStackTrace();
        }

    }

    /**
     * Every locale is read as UTF-8.
     */
    private static String getEncodingForLocale(locale new_locale)
    {
        String encoding_type = "UTF-8";

        return encoding_type;
    }

    private static void closeFileReader() {
        try {
            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The English flag is updated on every call, even when the locale is unchanged.
     */
    public static void setLocale(locale new_locale) {
        changeLocale(new_locale);
        currentLocale = new_locale;
        if (getCurrentLocale() == locale.english) {
            Game.isLanguageEnglish = true;
        } else {
            Game.isLanguageEnglish = false;
        }
    }

    private static void changeLocale(locale new_locale) {
        if (currentLocale == new_locale) {
            return;
        }
        // The new maps are loaded and currentLocale is set before listeners run, so the locale
        // name passed to them is already translated.
        loadTranslatedStrings(new_locale);
        Storage.saveData("setLocale",new_locale.toString());
        currentLocale = new_locale;
        for (int i = 0; i < listeners.size(); i++) {
            listeners.elementAt(i).onLocaleChanged(new_locale, getLocalizedText(new_locale.toString()));
        }
    }

    /**
     * English returns the input unchanged. Text found in the reverse map is already translated and
     * is returned as is. Otherwise a forward hit is returned, and a miss falls back to number
     * matching.
     */
    public static String getLocalizedText(String englishText) {
        if(currentLocale == locale.english) {
            return englishText;
        }
        String trans = localizedStrings.get(englishText);

        if(ultaDKV.containsKey(englishText)){
            // found translated word in english text
            return englishText;
        }


        if (trans == null) {
            return checkIfItHasNumberAndChangeString(englishText);
        }
        return localizedStrings.get(englishText);
    }

    /**
     * Example: "level 12 of 3" collects "12,3". Each number in turn replaces its first occurrence
     * with TEMP, giving "level TEMP of TEMP", which is lowercased to "level temp of temp" for the
     * lookup. The CSV key must therefore be lowercase and use "temp". Because translations are
     * uppercased, the found value holds "TEMP", which is replaced back with 12 and then 3, in
     * order.
     */
    private static String checkIfItHasNumberAndChangeString(String englishText)
    {
        //first check if it has a number
        //if yes than replace the number with the placeholder 'TEMP'
        //and look the result up
        String numberString = "";
        boolean addcom = false;
        // Each run of consecutive digits forms one number; a comma goes before every run after the
        // first.
        for(int k=0;k<englishText.length();k++)
        {
            if(Character.isDigit(englishText.charAt(k)))
            {
                if(addcom==false&&!numberString.equals(""))
                {
                    numberString+=",";
                }
                numberString+=englishText.charAt(k);
                addcom = true;
            }else
            {
                addcom = false;
            }
        }

        if(numberString.equals(""))
            {
                return englishText;
            }else
            {
                String[] arrNumber =  numberString.split(",");
                String tempString = englishText;
                for(int i=0;i<arrNumber.length;i++)
                {
                    tempString= tempString.replaceFirst(arrNumber[i],"TEMP");
                }

                tempString = localizedStrings.get(tempString.toLowerCase());
                // With no matching template, the original text is returned untranslated.
                if(tempString==null)
                {
                    tempString = englishText;
                    return tempString;
                }else
                {
                    for(int i=0;i<arrNumber.length;i++)
                    {
                        tempString= tempString.replaceFirst("TEMP",arrNumber[i]);
                    }
                }

                return tempString;

            }


    }

    public static locale getCurrentLocale() {
        return currentLocale;
    }

    /**
     * Returns the live forward map of the current locale itself.
     */
    public static DictionaryKeyValue getCurrentMapping() {
        return localizedStrings;
    }
}
