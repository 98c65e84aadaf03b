// Stand-in for androidx.viewbinding (not served from Maven Central): only what the app's bindings use.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
