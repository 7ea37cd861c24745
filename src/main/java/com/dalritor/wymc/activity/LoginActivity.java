/*
 * Shows the login form, runs a permission check and logs in through LoginHelper. init finds the
 * views and attaches click listeners and text observers. initData then fills both fields from any
 * stored username and password and starts a login with them at once. Each field's text stream
 * updates userleng or passleng, and the submit button's background switches between two drawables
 * based on both lengths. A submit click validates the username and a 6 to 16 character password
 * before calling startLogin.
 */
package com.dalritor.wymc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.UserAndPasswordBean;
import com.dalritor.wymc.net.LoginHelper;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.PermissionsCheck;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

  private EditText editUsername;
  private EditText editPassword;
  private LoginHelper helper;

  private Context nContext;
  private Button pp_login_submit;
  /**
   * Trimmed lengths of the two fields, written by the text observers and read together to choose
   * the button background.
   */
  private int userleng = 0;
  private int passleng = 0;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.property_login,false,false);
    nContext = getApplicationContext();
    new PermissionsCheck(this).checkPermission();
    helper = new LoginHelper(this);
    init();
  }

  private void initData() {
    UserAndPasswordBean bean = CommUtils.getUsernameAndPassword();
    if (bean != null) {
      editUsername.setText(bean.username);
      editPassword.setText(bean.password);
      helper.startLogin(bean.username, bean.password);
    }
  }

  /**
   * Order matters: findViewByIds sets up the fields and their observers, and setListener and
   * initData need those views to exist.
   */
  private void init() {
    findViewByIds();
    setListener();
    initData();
  }

  private void findViewByIds() {
    editUsername = (EditText) this.findViewById(R.id.pp_login_username);
    editPassword = (EditText) this.findViewById(R.id.pp_login_password);
    pp_login_submit = (Button) this.findViewById(R.id.pp_login_submit);
    editPassword.setTransformationMethod(new PasswordTransformationMethod());
    setChange(editUsername, true);
    setChange(editPassword, false);
  }

  private void setListener() {
    findViewById(R.id.pp_login_lose_password).setOnClickListener(this);
    findViewById(R.id.pp_login_submit).setOnClickListener(this);
  }

  /**
   * skip(1) drops the value emitted on subscription. debounce waits 100 ms after the last edit, so
   * only settled text reaches onNext on the main thread.
   */
  private void setChange(EditText editText, final boolean isUsername) {
    (RxTextView.textChanges(editText)).skip(1)
        .debounce(100, TimeUnit.MILLISECONDS)
        .filter(new Predicate<CharSequence>() {
          @Override public boolean test(CharSequence charSequence) throws Exception {
            return charSequence.toString().trim().length() >= 0 ? true : false;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new Observer<CharSequence>() {
          @Override public void onSubscribe(Disposable d) {

          }

          @Override public void onNext(CharSequence charSequence) {
            int length = charSequence.toString().trim().length();
            if (isUsername) {
              userleng = length;
            } else {
              passleng = length;
            }
            // For example, a username of 11 characters with a password of 6 turns the button blue.
            // A 10-character username with a 6-character password, or 11 with 5, keeps the default
            // background.
            if (userleng > 10 && passleng > 5) {
              pp_login_submit.setBackground(
                  getResources().getDrawable(R.drawable.selecter_btn_blue_359bdc));
            } else {
              pp_login_submit.setBackground(
                  getResources().getDrawable(R.drawable.login_btn_bg));
            }
          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onComplete() {

          }
        });
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Clears the password when the activity is brought back with a new intent, while the username
    // stays.
    editPassword.setText("");
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.pp_login_lose_password:
        startActivity(new Intent(nContext,PasswordFinedActivity.class));
        break;
      case R.id.pp_login_submit:
        // Each failed check breaks out without logging in. The trimmed text is what gets validated
        // and sent.
        if (!CommUtils.validateUserName(nContext, editUsername.getText().toString().trim())) {
          break;
        }
        if (!CommUtils.validatePasswordLength(nContext, editPassword.getText().toString().trim(),
            6, 16)) {
          break;
        }
        helper.startLogin(editUsername.getText().toString().trim(),
            editPassword.getText().toString().trim());
        break;
    }
  }
}
