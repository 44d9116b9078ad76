/*
 * A single static, app-wide deque of visited URLs, pushed newest-first.
 */
package app.web;

import java.util.ArrayDeque;

public abstract class UrlHistory {

    public static final ArrayDeque<String> urls = new ArrayDeque<>();

}
