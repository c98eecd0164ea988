package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding's ViewBinding (not served by any registry here): the type every
 * generated binding class implements.
 */
public interface ViewBinding {

    View getRoot();
}
