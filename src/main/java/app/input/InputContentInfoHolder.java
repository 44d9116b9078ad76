/*
 * Adapts the platform InputContentInfo to the InputContentCompat interface by forwarding each call
 * to the held instance. One constructor builds a new info from a content URI, a description and a
 * link URI; the other casts an existing object.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoHolder implements InputContentCompat {

    public final InputContentInfo info;

    public InputContentInfoHolder(Uri contentUri, ClipDescription description, Uri linkUri) {

        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    @Override
    public final void requestPermission() {
        this.info.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return this.info.getLinkUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return this.info.getDescription();
    }

    /**
     * Hands back the platform object as Object, and the Object constructor accepts this form back.
     */
    @Override
    public final Object getInputContentInfo() {
        return this.info;
    }

    @Override
    public final Uri getContentUri() {
        return this.info.getContentUri();
    }

    /**
     * The cast throws ClassCastException for any other type; null passes, but later forwarded
     * calls then throw NullPointerException.
     */
    public InputContentInfoHolder(Object inputContentInfo) {
        this.info = (InputContentInfo) inputContentInfo;
    }

}
