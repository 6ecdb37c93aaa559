// Stand-in for Play services' GoogleSignIn (needs Google Play services): reads the account from the sign-in result intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static final String EXTRA_ID_TOKEN = "idToken";
    /** Status code of a cancelled sign-in. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** The result intent the account chooser returns for the chosen account's id token. */
    public static Intent resultFor(String idToken) {
        return new Intent().putExtra(EXTRA_ID_TOKEN, idToken);
    }

    /** A null intent or one without a token is a cancel: getResult then throws ApiException 12501. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        return new Task<GoogleSignInAccount>() {
            @Override
            public <X extends Throwable> GoogleSignInAccount getResult(Class<X> exceptionType) throws X {
                if (idToken == null) throw exceptionType.cast(new ApiException(SIGN_IN_CANCELLED));
                return new GoogleSignInAccount(idToken);
            }
        };
    }
}
