/*
 * Holds one navigation drawer row: its icon, its title, and an activity string whose prefix tells
 * whether it opens an activity or a fragment.
 */
package py.org.fundacionparaguaya.fupapptransacional.pojo;

import android.graphics.drawable.Drawable;

/**
 * An entry of the navigation drawer.
 */
public class DrawerItem {

    private Drawable icon;
    private String title;
    /**
     * "A|ClassName", "F|FragmentName" or "".
     */
    private String activity;

    public DrawerItem(Drawable icon, String title, String activity) {
        this.icon = icon;
        this.title = title;
        this.activity = activity;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getActivity() {
        return activity;
    }
}
