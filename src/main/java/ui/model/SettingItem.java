/*
 * Plain mutable holder for one settings row: an icon resource id, a title and an enabled flag.
 */
package ui.model;

public class SettingItem {
    public int iconRes;
    public String title;
    public boolean enabled;

    public SettingItem(int iconRes, String title, boolean enabled) {
        this.iconRes = iconRes;
        this.title = title;
        this.enabled = enabled;
    }
}
