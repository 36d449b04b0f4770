/*
 * Shows a single list of dials, loaded once. On creation it binds the views, attaches an empty
 * adapter and reads the device info saved under SelectDialPresenter.DEV_INFO_KEY. If that info is
 * present, it asks SelectDialModel for that watch's dial list and fills the adapter on success. A
 * server-code error or a failure leaves the list empty, and nothing in this class requests the
 * list again.
 */
package cn.dradanor.mvp.view.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;
import cn.dradanor.entity.FaceConfigBean;
import cn.dradanor.intefaces.OnLoadDataListener;
import cn.dradanor.mvp.model.SelectDialModel;
import cn.dradanor.mvp.presenter.SelectDialPresenter;
import cn.dradanor.mvp.view.adapter.DialMarketAdapter;
import cn.dradanor.network.config.BaseEntity;
import cn.ralravik.util.SharedPreferenceUtils;

import com.lt.watch.R;

/**
 * The dials of the stored watch (its customer id) from the dial server, in a grid.
 */
public class DialMarketActivity extends AppCompatActivity {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_market);
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated.
        unbinder = ButterKnife.bind(this);
        DialMarketAdapter adapter = new DialMarketAdapter();
        recyclerView.setAdapter(adapter);
        K6_DevInfoStruct info = (K6_DevInfoStruct) SharedPreferenceUtils.readObject(this, SelectDialPresenter.DEV_INFO_KEY);
        // Without saved device info no request is made, so the grid stays empty.
        if (info != null) {
            new SelectDialModel(getApplication()).getMyDialList(this, info, new OnLoadDataListener<List<FaceConfigBean>>() {
                @Override
                public void onSuccess(List<FaceConfigBean> list) {
                    // The adapter is created before the request so that this callback can hand it
                    // the list directly.
                    adapter.setList(list);
                }

                @Override
                public void onCodeError(BaseEntity<?> entity) {
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the view fields held since onCreate.
        unbinder.unbind();
    }
}
