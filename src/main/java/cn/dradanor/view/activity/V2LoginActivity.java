package cn.dradanor.view.activity;

import android.os.Bundle;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.lt.watch.R;

/**
 * Sign-in screen opened after logout. Sign-in is not rebuilt here: only its title bar shows.
 */
public class V2LoginActivity extends BaseTitleBlueActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login_title);
    }

    @Override
    protected void onTitleClick() {

    }
}
