/*
 * showTypes fills typeLayout with one row per entry in loginTypes and runs again whenever the
 * marked index changes. Tapping an unmarked bindable row starts that type's login. On success a
 * worker thread posts the result, with the current user and device, to the bind URL. A state of 1
 * then moves currentIndex to that type and redraws the rows on the main thread. Guest rows, rows
 * without a login context and the marked row have no click handler.
 */
package com.cw.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cw.sdk.CWSDK;
import com.cw.sdk.CoolWinGameSDK;
import com.cw.sdk.R;
import com.cw.sdk.log.Log;
import com.cw.sdk.ui.LoginError;
import com.cw.sdk.ui.UserResult;
import com.cw.sdk.user.ILoginCallback;
import com.cw.sdk.user.ILoginContext;
import com.cw.sdk.user.LoginContextCreatorUtils;
import com.cw.sdk.util.ContextUtils;
import com.cw.sdk.utils.CWHttpUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account center: one row per login type, the current one shown with its selected background.
 * Tapping another type signs in with it and binds that account to the current user.
 */
public class BindDialog extends Dialog {
    /**
     * Also cast to Activity for each login, so it must be an Activity or bind throws
     * ClassCastException.
     */
    private final Context context;
    private final List<Integer> loginTypes;
    /**
     * Set from indexOf after a bind, so it becomes -1 when the bound type is not in loginTypes,
     * and -1 matches no row.
     */
    private int currentIndex;
    private final LinearLayout typeLayout;

    /**
     * @param currentIndex the current login type's index in loginTypes; -1 marks none
     */
    public BindDialog(Context context, String msg, List<Integer> loginTypes, int currentIndex) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.loginTypes = loginTypes;
        this.currentIndex = currentIndex;
        setContentView(R.layout.dialog_bind);
        ((TextView) findViewById(R.id.text_bind_msg)).setText(msg);
        typeLayout = findViewById(R.id.layout_bind_types);
        findViewById(R.id.btn_bind_close).setOnClickListener(v -> dismiss());
        // Must come after the typeLayout lookup, since it fills that layout.
        showTypes();
    }

    private void showTypes() {
        // Clearing first stops a redraw after a bind from adding a second set of rows.
        typeLayout.removeAllViews();
        for (int i = 0; i < loginTypes.size(); i++) {
            int type = loginTypes.get(i);
            // Guest (9) and types without a login context cannot be bound to: plain rows.
            ILoginContext loginContext = type == 9 ? null : LoginContextCreatorUtils.getContextInstance(type);
            TextView row;
            if (loginContext == null) {
                row = new TextView(context);
                // Other context-less types show their number through the cw_bind_type format; for
                // example, type 5 fills its placeholder with 5.
                row.setText(type == 9 ? context.getString(R.string.cw_bind_guest) : context.getString(R.string.cw_bind_type, type));
                if (i == currentIndex) {
                    row.setTypeface(Typeface.DEFAULT_BOLD);
                }
            } else {
                row = new Button(context);
                row.setText(loginContext.getName());
                if (i == currentIndex) {
                    row.setBackgroundResource(loginContext.getSelectBgRes());
                } else {
                    row.setBackground(ContextUtils.getStateListBgDrawable(context, loginContext.getNormalBgRes(), loginContext.getPressBgRes()));
                    row.setOnClickListener(v -> bind(loginContext));
                }
            }
            // 48 dp in pixels: at density 2.0 a row is 96 px high, with a top margin of 96 / 6 =
            // 16 px.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (48 * context.getResources().getDisplayMetrics().density));
            lp.topMargin = lp.height / 6;
            row.setGravity(Gravity.CENTER);
            typeLayout.addView(row, lp);
        }
    }

    private void bind(ILoginContext loginContext) {
        loginContext.login(new ILoginCallback() {
            @Override
            public void success(UserResult userResult) {
                // The post must not run on the main thread.
                new Thread(() -> postBind(userResult)).start();
            }

            @Override
            public void failed(LoginError loginError) {
                // A failed login is only logged, and the rows stay as they were.
                Log.e("CWSDK", "bind login failed, code=" + loginError.getErrorCode() + " type=" + loginError.getLoginType());
            }
        }, (Activity) context);
    }

    /**
     * Runs off the main thread, so it must not touch views directly. Any failure, including a
     * response that is not JSON, ends in the catch and leaves the dialog unchanged.
     */
    private void postBind(UserResult userResult) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("appID", "" + CWSDK.getInstance().getAppID());
            params.put("channelID", "" + CWSDK.getInstance().getCurrChannel());
            params.put("userID", "" + CWSDK.getInstance().getUToken().getUserID());
            params.put("deviceID", CWSDK.getInstance().getCWDeviceID());
            params.put("loginType", "" + userResult.getLoginType());
            params.put("openid", textOf(userResult.getOpenid()));
            params.put("userName", textOf(userResult.getUserName()));
            params.put("loginName", textOf(userResult.getLoginName()));

            // httpPost blocks and gives null on any network or HTTP error, which skips the update
            // below.
            String res = CWHttpUtils.httpPost(CoolWinGameSDK.getInstance().getBindUrl(), params);
            Log.d("CWSDK", "bind response=" + res);

            // State 1 means the account is bound: the new type becomes the marked one.
            if (res != null && new JSONObject(res).optInt("state") == 1) {
                // The view update is posted to the main thread. For example, loginTypes [9, 3, 5]
                // and a bound type 5 give currentIndex 2.
                CWSDK.getInstance().runOnMainThread(() -> {
                    currentIndex = loginTypes.indexOf(userResult.getLoginType());
                    showTypes();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String textOf(String s) {
        return s == null ? "" : s;
    }
}
