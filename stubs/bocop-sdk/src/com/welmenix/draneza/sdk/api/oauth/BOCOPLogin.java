/*
 * Stand-in for the bank's sign-in SDK, which is not rebuilt. It checks nothing with the bank: the
 * account typed in is taken as signed in.
 */
package com.welmenix.draneza.sdk.api.oauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welmenix.draneza.sdk.api.bean.oauth.BOCOPOAuthInfo;

/**
 * Sign-in entry: a login dialog on the given activity, and logout.
 */
public class BOCOPLogin {

    /**
     * Receives the outcome of the login dialog on the main thread: exactly one of the two calls
     * per dialog.
     */
    public interface LoginListener {
        /** The login button was pressed; info holds the account as typed. */
        void onLogin(BOCOPOAuthInfo info);

        /** The cancel button or back was pressed. */
        void onCancel();
    }

    private BOCOPLogin() {
    }

    /**
     * Shows an account and password dialog on activity. The login button hands listener a
     * BOCOPOAuthInfo whose user id is the account typed; the password is not used.
     */
    public static void showLoginDialog(Activity activity, final LoginListener listener) {
        final EditText account = new EditText(activity);
        account.setHint("账号");
        account.setSingleLine(true);

        final EditText password = new EditText(activity);
        password.setHint("密码");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(account);
        content.addView(password);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(content)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLogin(new BOCOPOAuthInfo(account.getText().toString()));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Ends the sign-in. The stand-in keeps no session, so there is nothing to end.
     */
    public static void logout(Activity activity) {
    }
}
