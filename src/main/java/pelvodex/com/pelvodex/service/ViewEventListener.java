/*
 * Callback reporting a view, its position index and whether it is selected.
 */
package pelvodex.com.pelvodex.service;

import android.view.View;

public interface ViewEventListener {
    void onViewEvent(View view, int position, boolean isSelected);
}
