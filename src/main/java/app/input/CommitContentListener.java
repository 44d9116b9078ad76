package app.input;

import android.os.Bundle;

import compat.ContentCommitRequest;

/**
 * Listener for content a keyboard commits; see ContentCommitRequest.
 */
public interface CommitContentListener {
    // Returns true when the content was handled.
    boolean onCommitContent(ContentCommitRequest request, int flags, Bundle opts);
}
