package app.menuview;

/** Stand-in for appcompat's ActionMenuView.OnMenuItemClickListener: a marker. */
public interface MenuItemClickListener {
}
