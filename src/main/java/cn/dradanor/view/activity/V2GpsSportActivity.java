/*
 * Sets the GPS sport layout and adds the map page once; pages reach the shared sport state through
 * getViewModel.
 */
package cn.dradanor.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import cn.dradanor.view.fragment.V2GpsSportDetailMapFragment;
import cn.dradanor.vm.V2GpsSportVM;

import com.lt.watch.R;

/**
 * The GPS sport screen: hosts the map page, which reads its state from this activity's view model.
 */
public class V2GpsSportActivity extends AppCompatActivity {

    public V2GpsSportVM getViewModel() {
        // A provider scoped to this activity returns the same V2GpsSportVM on each call while the
        // activity lives, so every page sees one state.
        return new ViewModelProvider(this).get(V2GpsSportVM.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_gps_sport);
        // After recreation the fragment manager restores the existing page itself; adding it again
        // would stack a second map page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.gps_sport_container, new V2GpsSportDetailMapFragment())
                    .commit();
        }
    }
}
