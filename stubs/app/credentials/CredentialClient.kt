// Thin stand-in under the name app.credentials.CredentialClient: hands on to
// androidx.credentials.CredentialManager.clearCredentialState.
package app.credentials

import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager

class CredentialClient {
    lateinit var context: Context

    suspend fun clearState(request: ClearCredentialStateRequest) {
        CredentialManager.create(context).clearCredentialState(request)
    }
}
