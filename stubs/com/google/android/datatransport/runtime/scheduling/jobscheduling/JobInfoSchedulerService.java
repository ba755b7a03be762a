package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Stand-in for the datatransport upload job service (transport-runtime is not used): no uploader
 * is wired here, so a started job has nothing to run. c is read only to load the class.
 */
public class JobInfoSchedulerService extends JobService {
    public static int c;

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
