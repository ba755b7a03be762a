package app.saga.fragment;

import app.tasks2.StatusCallback;
import listener.ConnectionFailureListener;

/** Stand-in for the Play services connection callbacks plus failure listener (obfuscated app.saga.fragment.n_2). */
public interface n_2 extends StatusCallback, ConnectionFailureListener {
}
