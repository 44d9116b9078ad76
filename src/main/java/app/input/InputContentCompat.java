/*
 * Access to content committed by a keyboard: content and link URIs, description, platform info
 * object and permission request.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentCompat {
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object getInputContentInfo();

    void requestPermission();
}
