package app.tasks;

/** Stand-in for the Play services OnFailureListener (library internals). */
public interface FailureListener {
    void onFailure(Exception e);
}
