package androidx.appcompat.widget;

import app.contacts.sync2.SagaClient;
import app.menuview.MenuItemClickListener;

/** Stand-in for appcompat's ActionMenuView (appcompat is not on the class path): its item-click listener B and menu callback w. */
public class ActionMenuView {
    public MenuItemClickListener B;
    public SagaClient w;
}
