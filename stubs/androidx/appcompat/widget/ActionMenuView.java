package androidx.appcompat.widget;

import app.contacts.sync2.SagaClient;

/** Stand-in for appcompat's ActionMenuView (appcompat is not on the class path): its item-click listener and menu builder callback. */
public class ActionMenuView {
    public OnMenuItemClickListener onMenuItemClickListener;
    public SagaClient menuBuilderCallback;

    /** ActionMenuView.OnMenuItemClickListener: a marker. */
    public interface OnMenuItemClickListener {
    }
}
