package cn.dradanor.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.dradanor.entity.AppUpdate;

/**
 * State shared by the main screen and its tabs: the app update behind the update badge.
 */
public class V2MainVM extends ViewModel {
    public MutableLiveData<AppUpdate> showAppUpdateTabbarDot = new MutableLiveData<>();
}
