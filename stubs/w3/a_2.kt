// Thin stand-in under the obfuscated name w3.a_2 (a Sign in with Google option): a real
// GetCustomCredentialOption of the googleid SIWG type, with the app's option bundle.
package w3

import androidx.credentials.GetCustomCredentialOption
import app.support.AppUtils
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

class a_2(serverClientId: String, nonce: String) : GetCustomCredentialOption(
    GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_SIWG_CREDENTIAL,
    AppUtils.buildSignInBundle(serverClientId, nonce),
    AppUtils.buildSignInBundle(serverClientId, nonce),
    false,
)
