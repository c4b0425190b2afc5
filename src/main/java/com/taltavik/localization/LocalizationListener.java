package com.taltavik.localization;

/**
 * Registered through LocalizationManager.addLocalizationListener.
 */
public interface LocalizationListener {

    /**
     *
     * @param new_locale One of the enums in the locale enum
     * @param locale_string The name of the locale in current language
     */
    public void onLocaleChanged(LocalizationManager.locale new_locale, String locale_string);

}
