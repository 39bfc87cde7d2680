/*
 * Stores the source and target language choices, plus on/off flags, in SharedPreferences named
 * after the app package. getLanguage builds a default LanguageItem from LanguageData. A saved JSON
 * value under the same key replaces that default completely. saveLanguage writes the JSON that
 * getLanguage reads back.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.LanguageItem;

import com.google.gson.Gson;

import java.util.Locale;

public class LanguagePrefs {
    public static LanguageItem getLanguage(Context context, String key) {
        LanguageItem l = new LanguageItem();
        l.enabled = true;
        String lang = "";
        // Any key other than KEY_LANG_FROM, such as KEY_LANG_TO, takes the target-language default
        // path.
        if (key.equals("KEY_LANG_FROM")) {
            l.name = LanguageData.displayNames[LanguageData.englishIndex];
            l.localeTag = LanguageData.localeTags[LanguageData.englishIndex];
            lang = LanguageData.languageCodes[LanguageData.englishIndex];
        } else {
            // Spanish is the fallback; the device language replaces it when it is available
            l.name = LanguageData.displayNames[LanguageData.spanishIndex];
            l.localeTag = LanguageData.localeTags[LanguageData.spanishIndex];
            lang = LanguageData.languageCodes[LanguageData.spanishIndex];
            String deviceLang = Locale.getDefault().getLanguage();
            // For a device set to "fr", the loop takes the first entry whose code is "fr". For a
            // device set to "en", Spanish stays the default.
            if (!deviceLang.equals("en"))
                for (int i = 0 ; i < LanguageData.displayNames.length ; i++)
                    if (deviceLang.equals(LanguageData.languageCodes[i])) {
                        l.name = LanguageData.displayNames[i];
                        l.localeTag = LanguageData.localeTags[i];
                        lang = LanguageData.languageCodes[i];
                        break;
                    }
        }
        l.code = lang;
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // With no saved value the JSON is empty. Gson returns null for empty input, so the default
        // is kept.
        String json = prefs.getString(key, "");
        LanguageItem langFromPrefs = null;
        try {
            langFromPrefs = new Gson().fromJson(json, LanguageItem.class);
        }
        catch (Exception e) { }
        if(langFromPrefs != null)
            l = langFromPrefs;
        return l;
    }

    public static void saveLanguage(Context context, String key, LanguageItem language) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        editor.putString(key, gson.toJson(language));
        // commit writes synchronously, so a getLanguage call right after this sees the new value.
        editor.commit();
    }

    public static boolean isEnabled(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A key that has never been set counts as enabled.
        boolean enabled = prefs.getBoolean(key, true);
        return enabled;
    }


    public static void setEnabled(Context context, String key, boolean enabled) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, enabled);
        editor.commit();
    }
}
