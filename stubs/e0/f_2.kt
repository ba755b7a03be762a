// Thin stand-in under the obfuscated name e0.f_2: hands on to androidx.credentials.CredentialManager.getCredential.
package e0

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse

object f_2 {
    suspend fun c(context: Context, request: GetCredentialRequest): GetCredentialResponse =
        CredentialManager.create(context).getCredential(context, request)
}
