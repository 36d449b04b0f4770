package cn.ralravik.UnitSetting;

import android.os.Bundle;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.lt.watch.R;

/**
 * Unit settings screen opened from the settings tab (only its title bar here).
 */
public class YDUnitSettingActivity extends BaseTitleBlueActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_units);
    }

    @Override
    protected void onTitleClick() {

    }
}
