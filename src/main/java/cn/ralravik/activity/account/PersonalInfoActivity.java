package cn.ralravik.activity.account;

import android.os.Bundle;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.lt.watch.R;

/**
 * Profile screen opened from the settings tab (only its title bar here).
 */
public class PersonalInfoActivity extends BaseTitleBlueActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_personal_info);
    }

    @Override
    protected void onTitleClick() {

    }
}
