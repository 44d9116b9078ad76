package compat;

import app.input.InputContentInfoHolder;

// The content a keyboard commits, as offered to CommitContentListener.
public final class ContentCommitRequest {
    public final InputContentInfoHolder info;

    /**
     * kind is accepted but not stored; only info is kept.
     */
    public ContentCommitRequest(int kind, InputContentInfoHolder info) {
        this.info = info;
    }
}
