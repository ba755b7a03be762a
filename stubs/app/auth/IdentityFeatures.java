package app.auth;

import info.TaskInfo;

/** Stand-in for the Play services Identity API feature list (library internals): no features are known here. */
public final class IdentityFeatures {
    public static final TaskInfo[] ALL = new TaskInfo[0];
}
