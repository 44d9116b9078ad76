package menu;

/** A menu opened from an item of its parent; its root is the parent's root. */
public class SubMenuBuilder extends MenuBuilder {
    private final MenuBuilder parent;

    public SubMenuBuilder(MenuBuilder parent) {
        this.parent = parent;
    }

    @Override
    public MenuBuilder getRootMenu() {
        // Recurses up the parents; the chain ends at the first plain MenuBuilder.
        return parent.getRootMenu();
    }
}
