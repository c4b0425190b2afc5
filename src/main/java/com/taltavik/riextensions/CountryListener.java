/*
 * Callback that GDPR's background country lookup invokes once the lookup has finished.
 */
package com.taltavik.riextensions;

interface CountryListener {
    void onCountrySet();
}
