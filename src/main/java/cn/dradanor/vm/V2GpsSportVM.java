package cn.dradanor.vm;

import android.graphics.Bitmap;
import android.location.Location;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.dradanor.entity.SportType;

import com.yuedong.v2.gps.map.loc.PointData;

import java.util.ArrayList;

/**
 * State of the GPS sport screen, shared by its pages. sportStatus: 0 running, 1 paused.
 * uiAction -1 asks the screen to take the map snapshot into timeGPSSportAnim.
 */
public class V2GpsSportVM extends ViewModel {
    public MutableLiveData<Integer> uiAction = new MutableLiveData<>();
    public TimeGPSSportAnim timeGPSSportAnim = new TimeGPSSportAnim();
    public MutableLiveData<ArrayList<PointData>> pointList = new MutableLiveData<>();
    public MutableLiveData<Location> locationMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<SportType> sportType = new MutableLiveData<>();
    public MutableLiveData<Integer> sportStatus = new MutableLiveData<>();

    /**
     * The picture of the map that the switch to the timer page shows.
     */
    public static class TimeGPSSportAnim {
        public Bitmap bitmapMap;
    }
}
