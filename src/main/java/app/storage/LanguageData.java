/*
 * Builds three static lists of locales once, when the class is first used, from the locales the
 * runtime reports. It also records the positions of US English and Spanish in the code list, for
 * use as default choices. LanguagePrefs reads the arrays by shared index.
 */
package app.storage;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageData {
    /**
     * Both index fields stay 0 unless a matching locale is found. They are assigned as a side
     * effect of listLanguageCodes.
     */
    public static int englishIndex;
    public static int spanishIndex;
    /**
     * Entries are English display names, for example "English (United States)". Locales with no
     * display country are skipped.
     */
    public static String[] displayNames;
    /**
     * Entries are language-country tags such as "en-US", kept only when the country code is
     * non-empty.
     */
    public static String[] localeTags;
    public static String[] languageCodes;

    static {
        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0 ; i < locales.length ; i++)
            if (!locales[i].getDisplayCountry().equals(""))
                list.add(locales[i].getDisplayName(Locale.ENGLISH));
        displayNames = list.toArray(new String[list.size()]);
        localeTags = listLocaleTags();
        // Must run after the arrays it indexes are built, because this call is what sets
        // englishIndex and spanishIndex.
        languageCodes = listLanguageCodes();
    }

    public static String[] listLocaleTags() {
        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0 ; i < locales.length ; i++)
            if (!locales[i].getCountry().equals(""))
                list.add(locales[i].getLanguage() + "-" + locales[i].getCountry());
        return list.toArray(new String[list.size()]);
    }


    public static String[] listLanguageCodes() {
        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0 ; i < locales.length ; i++) {
            if (!locales[i].getDisplayCountry().equals("")) {
                list.add(locales[i].getLanguage());
                if (locales[i].getLanguage().equals("en")
                        && locales[i].getCountry().equals("US"))
                    englishIndex = list.size() - 1;
                // This has no country check, so a later Spanish locale overwrites an earlier one
                // and spanishIndex ends at the last match.
                if(locales[i].getLanguage().equals("es"))
                    spanishIndex = list.size() - 1;
            }
        }
        return list.toArray(new String[list.size()]);
    }
}
