package app.priority;

/** Stand-in for the datatransport Priority (transport-runtime is not used). */
public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
