/*
 * Carries out Google sign-in as a login context. login builds sign-in options that ask for email
 * and an ID token, using the client id from the SDK params. It then stores the caller's callback,
 * installs a result listener and starts the sign-in intent. The listener goes on the
 * SignInActivity when that is the caller, and on CWSDK otherwise; either way it turns the result
 * into a UserResult or a LoginError with type 6. logout reuses the client from the last login, or
 * builds one from the SDK context, and reports once sign-out completes.
 */
package com.cw.sdk.user.impl

import android.app.Activity
import android.content.Intent
import com.cw.sdk.ActivityCallbackAdapter
import com.cw.sdk.CWSDK
import com.cw.sdk.IActivityCallback
import com.cw.sdk.R
import com.cw.sdk.ui.LoginError
import com.cw.sdk.ui.SignInActivity
import com.cw.sdk.ui.UserResult
import com.cw.sdk.user.ILoginActivityCallback
import com.cw.sdk.user.ILoginCallback
import com.cw.sdk.user.ILoginContext
import com.cw.sdk.user.ILogoutCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

class GoogleAccountLoginContext : ILoginContext {
    /**
     * Both listeners ignore results with any other code, so this value must match the one passed
     * to startActivityForResult below.
     */
    private val requestCode: Int = 1020
    private var activityCallback: IActivityCallback? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null
    private var loginActivityCallback: ILoginActivityCallback? = null
    // The one instance is shared: the result goes to the latest caller.
    private var loginCallback: ILoginCallback? = null


    /**
     * The vararg obj values are not read.
     */
    override fun login(callback: ILoginCallback, activity: Activity, vararg obj: Any) {
        val param = CWSDK.getInstance().getSDKParams()
        val webClientId = param.getString("google_account_client_id")
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                .requestIdToken(webClientId).build()
        // Listeners read this field only when a result arrives, so a later login call redirects
        // the outcome of any pending sign-in to the newer callback.
        loginCallback = callback

        if (activity is SignInActivity) {
            // The listener is created only once per instance and is reused by every later login.
            if (null == this.loginActivityCallback) {
                this.loginActivityCallback = object : ILoginActivityCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        // Results that belong to other requests pass through untouched.
                        if (this@GoogleAccountLoginContext.requestCode != requestCode) return
                        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                        try {
                            // getResult throws ApiException when sign-in failed or was cancelled,
                            // which sends control to the catch block and a LoginError.
                            val result = task.getResult(ApiException::class.java)
                            // The success result uses the display name as both openid and
                            // userName, and the email as loginName.
                            val email = result?.email;
                            // Signed in successfully.
                            loginCallback?.success(
                                UserResult(
                                    6,
                                    openid = result?.displayName,
                                    userName = result?.displayName,
                                    loginName = email,
                                )
                            )
                        } catch (e: ApiException) {
                            e.printStackTrace()
                            // The ApiException status code indicates the detailed failure reason.
                            // Please refer to the GoogleSignInStatusCodes class reference for more information.
                            loginCallback?.failed(
                                LoginError(
                                    LoginError.Code_Exception,
                                    e.message,
                                    6
                                )
                            )
                        }

                    }
                }
            }
            // The activity gets the listener again on each login call, even when the listener
            // object is reused.
            activity.registerActivityCallback(this.loginActivityCallback)
        } else {
            if (null == this.activityCallback) {
                // Same handling as the SignInActivity listener, routed through the SDK's activity
                // callback instead.
                this.activityCallback = object : ActivityCallbackAdapter() {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (this@GoogleAccountLoginContext.requestCode != requestCode) return
                        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                        try {
                            val result = task.getResult(ApiException::class.java)
                            val email = result?.email;
                            // Signed in successfully.
                            loginCallback?.success(
                                UserResult(
                                    6,
                                    openid = result?.displayName,
                                    userName = result?.displayName,
                                    loginName = email,
                                )
                            )
                        } catch (e: ApiException) {
                            e.printStackTrace()
                            // The ApiException status code indicates the detailed failure reason.
                            // Please refer to the GoogleSignInStatusCodes class reference for more information.
                            loginCallback?.failed(
                                LoginError(
                                    LoginError.Code_Exception,
                                    e.message,
                                    6
                                )
                            )
                        }
                    }
                }
                // The callback is handed to CWSDK only when the listener is first created; later
                // logins through other activities rely on that earlier setting.
                CWSDK.getInstance().setActivityCallback(this.activityCallback)
            }
        }
        // A fresh client is made on each login with the calling activity and kept for logout.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
        // Launched only after the listener is in place, so the result has somewhere to go.
        activity.startActivityForResult(mGoogleSignInClient?.getSignInIntent(), requestCode)
    }


    override fun logout(callback: ILogoutCallback) {
        // When no login has run in this instance, logout builds a client with the same options
        // from the SDK's context.
        if (null == mGoogleSignInClient) {
            println("mGoogleSignInClient is null ,now to create")
            val param = CWSDK.getInstance().getSDKParams()
            val webClientId = param.getString("google_account_client_id")
            val gso =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                    .requestIdToken(webClientId).build()
            mGoogleSignInClient = GoogleSignIn.getClient(CWSDK.getInstance().getContext(), gso)
        }

        mGoogleSignInClient?.apply {
            // addOnCompleteListener runs whether sign-out succeeded or failed, so callback.logout
            // is called in both cases.
            signOut()?.addOnCompleteListener {
                callback.logout()
            }
        }
    }

    override fun getName(): String {
        return "Google Account"
    }

    /**
     * This type value is also the one passed into UserResult and LoginError above.
     */
    override fun getLoginType(): Int {
        return 6
    }

    /**
     * Normal and login backgrounds share the google drawable, and both pressed states share
     * google_l.
     */
    override fun getNormalBgRes(): Int {
        return R.drawable.google
    }

    override fun getSelectBgRes(): Int {
        return R.drawable.gg_select;
    }

    override fun getPressBgRes(): Int {
        return R.drawable.google_l;
    }

    override fun getLoginBg(): Int {
        return R.drawable.google;
    }

    override fun getLoginBgPress(): Int {
        return R.drawable.google_l;
    }
}
