/*
 * Runs a BLE scan while the screen is open and lists each named watch whose advertisement yields
 * manufacturer info. Each watch is appended to two collections at once: the Device list and the
 * adapter's text rows. Because add is the only place either grows, a tapped row's position indexes
 * the matching Device. Scan callbacks may arrive off the main thread, so each result is moved to
 * the UI thread before add touches the adapter. The scan starts at the end of onCreate and stops
 * in onDestroy.
 */
package cn.ralravik.activity.device.DeviceScan;

import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import ce.com.cenewbluesdk.entity.Device;
import ce.com.cenewbluesdk.scan.CEScanDevBase;
import ce.com.cenewbluesdk.scan.CEScanDev_4_Android5;
import ce.com.cenewbluesdk.scan.K6ManufacturerInfo;
import cn.dradanor.view.fragment.V2ConnectBtFragment;
import cn.ralravik.util.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan list: every watch the BLE scan finds, by name and address, in the order found. Tapping
 * one pairs it on the connect screen.
 */
public class ActivityConnectBT extends AppCompatActivity {
    /**
     * Runs parallel to the adapter's rows: index i here is row i there.
     */
    private final List<Device> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private CEScanDevBase scanner;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityConnectBT.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped Device and the saved bound device type to the connect screen,
                // then finishes, so this list and its scan end.
                V2ConnectBtFragment.Companion.start(ActivityConnectBT.this,
                        SharedPreferenceUtils.getInstance().getBindDeviceType(), devices.get(position));
                finish();
            }
        });
        setContentView(list);
        scanner = new CEScanDev_4_Android5(this, new CEScanDevBase.FindBlueTooth5() {
            @Override
            public void findDev(int type, final ScanResult b) {
                // ArrayAdapter.add notifies the ListView, and that must happen on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        add(b);
                    }
                });
            }
        });
        scanner.startScan();
    }

    private void add(ScanResult b) {
        K6ManufacturerInfo info = b.getScanRecord() == null ? null
                : K6ManufacturerInfo.parse(b.getScanRecord().getServiceUuids(), b.getScanRecord().getManufacturerSpecificData());
        Device device = new Device(b.getDevice().getName(), b.getDevice().getAddress(), b.getRssi(), info);
        // A result is skipped if it has no name, has no parsed info, or equals (by Device.equals)
        // one already listed.
        if (info != null && device.getName() != null && !devices.contains(device)) {
            devices.add(device);
            adapter.add(device.getName() + "\n" + device.getAddress());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanner.stopScan();
    }
}
