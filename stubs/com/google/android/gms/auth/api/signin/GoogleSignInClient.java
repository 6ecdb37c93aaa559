// Stand-in for Play services' GoogleSignInClient (needs Google Play services): gives the sign-in intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    /** No Google account chooser answers this; whoever plays it returns GoogleSignIn.resultFor(idToken). */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
