/*
 * Wraps an input connection so that rich content committed by a keyboard is first offered to a
 * listener, and reaches the wrapped connection only if the listener declines it. The content info
 * is packed into a ContentCommitRequest only when it is non-null and the device runs API 25 or
 * later; otherwise the listener gets null.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import compat.ContentCommitRequest;

public final class ContentInputConnection extends InputConnectionWrapper {

    public final CommitContentListener listener;

    public ContentInputConnection(InputConnection target, CommitContentListener listener) {
        // Passing false makes the wrapper immutable, so the target cannot be swapped later with
        // setTarget.
        super(target, false);
        this.listener = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ContentCommitRequest request = null;
        if (
                        inputContentInfo != null
                        &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
        ) {
            request = new ContentCommitRequest(
                    11,
                    new InputContentInfoHolder(inputContentInfo)
            );
        }

        // Short-circuit evaluation means that when the listener returns true, the wrapped
        // connection never sees the content.
        return this.listener.onCommitContent(request, flags, opts)
                ||
                super.commitContent(inputContentInfo, flags, opts);
    }

}
