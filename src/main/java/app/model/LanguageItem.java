package app.model;

/**
 * One language of the picker. Stored as JSON under KEY_LANG_FROM or KEY_LANG_TO.
 */
public class LanguageItem {
    public String name;
    public String localeTag;
    public String code;
    public boolean enabled;
    public boolean selected;
}
