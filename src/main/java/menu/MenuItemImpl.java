package menu;

import android.view.MenuItem;

/** An item of a MenuBuilder; only passed along here, never built. */
public abstract class MenuItemImpl implements MenuItem {}
