package com.galtanex.weibo.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.galtanex.weibo.MainActivity;
import com.galtanex.weibo.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;

/**
 * Splash and sign-in. When the logo has faded in, SplashAnimationEndListener reads the stored
 * token: with one the own profile is loaded and MainActivity opens, without one the sign-in
 * button starts the SSO login.
 */
public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {

    Oauth2AccessToken accessToken;
    View logoView;
    SsoHandler ssoHandler;
    SharedPreferences preferences;
    TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        logoView = findViewById(R.id.iv_logo);
        infoText = (TextView) findViewById(R.id.tv_info);
        findViewById(R.id.btn_login).setOnClickListener(this);
        ObjectAnimator splash = ObjectAnimator.ofFloat(logoView, "alpha", 0f, 1f).setDuration(1500);
        splash.addListener(new SplashAnimationEndListener(this));
        splash.start();
    }

    /**
     * The SSO handler exists only once the splash has found no token.
     */
    @Override
    public void onClick(View v) {
        if (ssoHandler != null) {
            ssoHandler.authorize(new WeiboLoginListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Loads the signed-in user's profile; UserInfoCallback stores it and calls finishUserInfo.
     */
    void goToMain() {
        new UsersAPI(this, "YOUR_APP_KEY", accessToken).show(Long.parseLong(accessToken.getUid()), new UserInfoCallback(this));
    }

    void finishUserInfo() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
