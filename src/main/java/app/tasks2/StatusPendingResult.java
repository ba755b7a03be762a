/*
 * A pending result built around a fixed Status; when the base class asks for a failed result, the
 * stored status is returned and the argument is ignored.
 */
package app.tasks2;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
    public final Status status;

    public StatusPendingResult(Status status) {
        super(null);
        this.status = status;
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    public final Result createFailedResult(Status status) {
        return this.status;
    }
}
