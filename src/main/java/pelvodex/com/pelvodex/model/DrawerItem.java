/*
 * Holds three values that the constructor sets and the getters return; there is no setter, though
 * the package-private fields can still be written by code in the same package.
 */
package pelvodex.com.pelvodex.model;

/**
 * One row of the home screen's drawer: its title, the key that the click handler matches and its
 * icon.
 */
public class DrawerItem
{
    String title;
    String key;
    int icon;

    public DrawerItem(String title, String key, int icon) {
        this.title = title;
        this.key = key;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public int getIcon() {
        return icon;
    }
}
