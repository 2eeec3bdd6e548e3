package com.cw.sdk.ui

import java.io.Serializable

/**
 * The account a login returns. SignInActivity saves it as JSON (Gson) and hands it back to the
 * game in the result intent; CoolWinGameSDK adds version and applicationID before sending it to
 * the server for verification.
 */
class UserResult(
    val loginType: Int,
    val openid: String?,
    val userName: String?,
    val loginName: String?
) : Serializable {
    var version: String? = null
    var applicationID: String? = null
}
