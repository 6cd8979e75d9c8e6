/*
 * Base FragmentActivity that splits creation into hooks: onSetup, then the shouldContinue gate,
 * then either setupViews or exitOnFail, which by default finishes the activity. It tracks started
 * and resumed flags from the lifecycle callbacks. Key presses go through an optional
 * OnKeyDownListener before the framework. On stop it hides the soft keyboard using the
 * InputMethodManager fetched during setup. Helpers cover delayed keyboard display, toasts, opening
 * activities and the Wi-Fi settings screen.
 */
package com.torbevio.video.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Returning true consumes the key, so onKeyDown skips the framework's handling; false falls
     * through to it.
     */
    public interface OnKeyDownListener {
        public boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /**
     * Self-reference set first in onCreate and used as the Context for toasts and openActivity
     * intents.
     */
    protected BaseActivity activity;

    // ---------- lifecycle status
    private boolean started = false;
    private boolean resumed = false;
    /**
     * Starts true, then holds the result of shouldContinue from onCreate; subclasses read it
     * through isInitialized.
     */
    private boolean initialized = true;
    // ---------- keyboard controller
    private InputMethodManager inputMethodManager;
    /**
     * Created on the first showKeyboardDelayed call that passes no handler, then reused
     * afterwards.
     */
    private Handler mHandler = null;

    // ---------- key listener
    private OnKeyDownListener keyListener;

    // ----------------------- Activity lifecycle callbacks
    // ---------------------------------------------------------------------------------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved bundle means FragmentActivity restores no fragments
        // from a previous instance; the bundle still reaches onSetup.
        super.onCreate(null);
        activity = this;

        // Order matters: onSetup runs first, then shouldContinue(). Only when that returns true
        // are setupViews() called and the keyboard manager fetched.
        onSetup(savedInstanceState);
        if ((initialized = this.shouldContinue())) {
            setupViews();
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        } else {
            exitOnFail();
        }
    }

    public void setKeyListener(OnKeyDownListener l) {
        keyListener = l;
    }

    protected abstract void setupViews();

    protected void onSetup(Bundle savedInstanceState) {

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyListener != null) {
            if (keyListener.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean isInitialized() {
        return initialized;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
        // If any view holds focus when the activity stops, the soft keyboard is dismissed from
        // that view's window.
        final View currentEditView = getCurrentFocus();
        if (currentEditView != null) {
            inputMethodManager.hideSoftInputFromWindow(currentEditView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected boolean isStarted() {
        return started;
    }

    // -----------------------------------Keyboard operations
    // ----------------------------------------------------------------------------//
    protected void showKeyboardDelayed(Handler handler) {
        if (handler == null) {
            if (mHandler == null) {
                // A Handler built with no arguments binds to the calling thread's Looper, so this
                // needs a thread that has one, such as the main thread.
                mHandler = new Handler();
            }
            handler = mHandler;
        }
        // The toggle runs 500 ms after this call, on the handler's thread.
        handler.postDelayed(new ShowKeyboardTask(this), 500);
    }

    protected void hideKeyboard(View focusView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    // ------------------------------------ less important callbacks
    // -------------------------------------------------------------------------//
    protected boolean shouldContinue() {// returning false skips setupViews() and calls exitOnFail()
        return true;
    }

    protected void exitOnFail() {
        finish();
    }

    protected String getClassName() {
        return getClass().getName();
    }

    protected void openWifiSettings() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> clz) {
        startActivity(new Intent(activity, clz));
    }
}
