package cn.dradanor.view.activity;

import android.os.Bundle;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.lt.watch.R;

/**
 * Third-party access screen opened from the settings tab (only its title bar here).
 */
public class V2ThreePartAccessActivity extends BaseTitleBlueActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_third_party);
    }

    @Override
    protected void onTitleClick() {

    }
}
