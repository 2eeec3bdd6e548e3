/*
 * Forwards login, account center, logout, exit, gift codes, sharing and the policy pages to a user
 * plugin created in init. Every forwarding method checks for the plugin first and does nothing
 * until init has run; isSupport then returns false. Callers get the one instance from getInstance
 * and call init before using any other method.
 */
package com.cw.sdk.plugin;

import android.graphics.Bitmap;

import com.cw.sdk.CWSDK;
import com.cw.sdk.GoogleGameUser;
import com.cw.sdk.IUser;

public class CWUser {
	private static CWUser instance;
	private IUser userPlugin;
	
	private CWUser() {
	}
	
    /**
     * The plugin is created only on the first call, but its init runs on every call.
     */
    public void init() {
        if (userPlugin == null) {
        	userPlugin = new GoogleGameUser(CWSDK.getInstance().getContext());
        }
        userPlugin.init();
    }
    
    public static CWUser getInstance() {
        if (instance == null) {
            instance = new CWUser();
        }
        return instance;
    }

    /**
     * The funcName string is passed to the plugin unchanged.
     */
    public boolean isSupport(String funcName) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(funcName);
    }

    public void login() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.login();
    }

	/**
	 * The overload with a parameter goes to the plugin's loginCustom, not to login.
	 */
	public void login(String param) {
		if (userPlugin == null) {
			return;
		}
		userPlugin.loginCustom(param);
	}
	
	public void switchLogin() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.switchLogin();
	}
	
    
    public void showAccountCenter() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.showAccountCenter();
    }
    
    public void logout() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.logout();
    }
    public void exit() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.exit();
    }
    
    public void postGiftCode(String param) {
    	if (userPlugin == null) {
    		return;
    	}
    	userPlugin.postGiftCode(param);
    }
    
    public void showShareUI() {
    	if (userPlugin == null) {
    		return;
    	}
    	userPlugin.showShareUI();
    }
	
	public void showUserTerms() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.showUserTerms();
	}
	
	public void showPrivacyPolicy() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.showPrivacyPolicy();
	}
	
	public void showOperatPolicy() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.showOperatPolicy();
	}
	
	public void showRefundPolicy() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.showRefundPolicy();
	}
	
	/**
	 * The XML string is forwarded as is, without parsing here.
	 */
	public void shareMessage(String xmlParam) {
		if (userPlugin == null) {
			return;
		}
		userPlugin.shareMessage(xmlParam);
	}
	
	public void sharePicture(Bitmap bitmap) {
		if (userPlugin == null) {
			return;
		}
		userPlugin.sharePicture(bitmap);
	}

	/**
	 * Callback with one method for success and one for failure.
	 */
	public interface RequestPermissionCallback {
		public void onSuc();

		public void onFailed();
	}
}
