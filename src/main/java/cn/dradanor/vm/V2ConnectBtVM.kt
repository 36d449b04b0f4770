/*
 * Drives a Bluetooth scan-and-pair screen. On creation it clears the stored bound address,
 * disconnects, and records the device type. It then scans once the adapter is on, keeping only
 * devices whose parsed pid is at least deviceType and publishing them sorted by signal strength.
 * startPair stops the scan, arms a 45 second timeout and listens on the app's Bluetooth message
 * stream. A connect message stores the address and name and moves state to PairCompleted unless
 * the timeout already set PairFailed. onCleared releases every subscription and timer and drops
 * the connection if nothing was bound.
 */
package cn.dradanor.vm

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import ce.com.cenewbluesdk.entity.Device
import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct
import ce.com.cenewbluesdk.proxy.K6AnalysiDevManager
import ce.com.cenewbluesdk.scan.CEScanDevBase
import ce.com.cenewbluesdk.scan.CEScanDev_4_Android5
import ce.com.cenewbluesdk.scan.K6ManufacturerInfo

import cn.ralravik.App
import cn.ralravik.data.blue.K6BlueTools
import cn.ralravik.util.SharedPreferenceUtils
import cn.ralravik.util.UriSharedPreferenceUtils
import cn.dradanor.utils.ktx.liveDataOf
import cn.dradanor.utils.ktx.Rx
import cn.dradanor.utils.ktx.rxReceiver
import cn.dradanor.utils.ktx.runOnSelf
import cn.dradanor.view.activity.base.OnBackPressedCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class V2ConnectBtVM(appContext: Application, deviceType: Int) : AndroidViewModel(appContext), OnBackPressedCallback {

    // output
    val appContext: Application = appContext
    val deviceType: Int = deviceType
    /**
     * Replaced with a fresh list on each change, ordered by descending rssi, so observers never
     * see a partially updated list.
     */
    val deviceList = liveDataOf<List<Device>>(emptyList())
    val state = MutableLiveData<State>()


    /**
     * Backing store for deviceList; add returning false on a device equal to one already held
     * stops a repeated scan result from republishing the list.
     */
    private val deviceSet = mutableSetOf<Device>()
    private val scanner: CEScanDevBase
    private val pref = SharedPreferenceUtils.getInstance()
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Never emits; its timeout operator raises an error when the period passes, and calling
     * onComplete earlier ends the stream without that error.
     */
    private var scanTimeoutSubject: PublishSubject<Any>? = null //扫描超时主题
    private var pairTimeoutSubject: PublishSubject<Any>? = null //配对超时主题
    private var receiverDisposable: Disposable? = null //广播接收
    private var pairMessageDisposable: Disposable? = null //蓝牙消息监听

    /**
     * Persisted in preferences and pushed to K6BlueTools on every write; an empty value means no
     * device has been bound by this screen.
     */
    private var btAddress: String
        get() = pref.blueAddress
        set(value) {
            pref.blueAddress = value
            K6BlueTools.setBlueAddress(value)
        }


    init {
        // Starts unbound so onCleared can tell from an empty address that pairing never completed.
        btAddress = ""
        K6BlueTools.disConnectDev()
        UriSharedPreferenceUtils.setAppPairFinish("0")
        pref.saveBindDeviceType(deviceType)
        K6_SendAlarmInfoStruct.pidType = deviceType


        scanner = CEScanDev_4_Android5(appContext, object : CEScanDevBase.FindBlueTooth5 {
            override fun findDev(type: Int, b: ScanResult?) {
                uiHandler.runOnSelf {
                    if (b != null) {
                        val info = K6ManufacturerInfo.parse(
                            b.scanRecord?.serviceUuids,
                            b.scanRecord?.manufacturerSpecificData
                        )
                        if (info != null) {
                            if (b.device.name != null) {
                                val device = Device(b.device.name, b.device.address, b.rssi, info)
                                // pid 小于 deviceType 的设备不能连接
                                if (device.info.pid >= deviceType) {
                                    if (deviceSet.add(device)) {
                                        // 按强度降序排序
                                        deviceList.value = deviceSet.toList().sortedByDescending { it.rssi }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        // 监控蓝牙开关状态
        receiverDisposable = appContext.rxReceiver(BluetoothAdapter.ACTION_STATE_CHANGED)
                .map { intent -> intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) }
                .subscribe { _state ->
                    when (_state) {
                        // Bluetooth switched off mid-scan leaves the list as is until the adapter
                        // reports STATE_ON again.
                        BluetoothAdapter.STATE_OFF -> {
                            Log.i("TAG_AXXXXX", "蓝牙已关闭")
                            requestEnableBt()
                        }
                        BluetoothAdapter.STATE_TURNING_OFF -> {
                            Log.i("TAG_AXXXXX", "蓝牙正在关闭")
                        }
                        BluetoothAdapter.STATE_ON -> {
                            Log.i("TAG_AXXXXX", "蓝牙已开启，开始连接")
                            // Every switch back on restarts the scan, which empties the current
                            // list first.
                            startScan()
                        }
                        BluetoothAdapter.STATE_TURNING_ON -> {
                            Log.i("TAG_AXXXXX", "蓝牙正在开启")
                        }
                    }
                }

        // 如果未开启蓝牙，申请开启
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // Either path leads to startScan, here directly or later through the STATE_ON broadcast
        // above.
        if (!adapter.isEnabled) requestEnableBt() else startScan()
    }

    /**
     * 开始扫描蓝牙
     */
    private fun startScan() {
        Log.i("V2ConnectBtVM", "开始扫描蓝牙")

        // Clearing before restarting means devices from an earlier scan do not survive a retry.
        deviceSet.clear()
        deviceList.value = emptyList()
        // Stopping first keeps a retry from leaving an earlier scan session running alongside the
        // new one.
        scanner.stopScan()
        scanner.startScan()
        state.value = State.Scanning

        // 扫描超时
        scanTimeoutSubject?.onComplete()
        // Subscribing on the main thread makes the error fire 20 seconds after this call unless
        // startScan, startPair or onCleared completes the subject first; the failure is reported
        // only if no matching device was found by then.
        PublishSubject.create<Any>().let {
            it.timeout(20, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(
                Rx::nothing,
                {
                    if (deviceSet.isEmpty()) {
                        state.value = State.ScanFailed
                    }
                })
            scanTimeoutSubject = it
        }
    }

    /**
     * 请求开启蓝牙（当前不做任何处理）
     */
    private fun requestEnableBt() {
    }


    /**
     * Returns true to consume the press only when a scan has failed, turning back into a retry;
     * every other state lets the press through.
     */
    override fun handleOnBackPressed(): Boolean {
        when (state.value) {
            is State.ScanFailed -> {
                startScan()
                return true
            }
            else -> {}
        }
        return false
    }

    override fun onCleared() {
        super.onCleared()
        // Each resource is released independently, so a null or already disposed one is simply
        // skipped.
        receiverDisposable?.takeIf { !it.isDisposed }?.dispose()
        scanTimeoutSubject?.onComplete()
        pairTimeoutSubject?.onComplete()
        pairMessageDisposable?.takeIf { !it.isDisposed }?.dispose()
        scanner.stopScan()
        // An empty address means PairCompleted was never reached, so any half-made connection is
        // dropped.
        if (btAddress.isEmpty()) {
            K6BlueTools.disConnectDev()
        }
    }

    /**
     * 连接设备
     */
    fun startPair(b: Device?) {
        // A null selection is ignored and the scan keeps running.
        b ?: return

        scanner.stopScan()
        scanTimeoutSubject?.onComplete()
        // Nulled so onCleared does not complete a subject that has already finished.
        scanTimeoutSubject = null
        pairTimeoutSubject?.onComplete()
        PublishSubject.create<Any>().let {
            // After 45 seconds without a connect message the pair is marked failed and the link
            // torn down.
            it.timeout(45, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(Rx::nothing, {
                state.value = State.PairFailed
                K6BlueTools.disConnectDev()
            })
            pairTimeoutSubject = it
        }


        state.value = State.Pairing
        K6BlueTools.connectDev(b.address)


        // Disposing the previous listener keeps repeated startPair calls from stacking handlers
        // that would each update state.
        pairMessageDisposable?.takeIf { !it.isDisposed }?.dispose()
        pairMessageDisposable = App.getInstance().rxBlueListen().subscribe {
            when (it.what) {
                // 连接成功
                K6AnalysiDevManager.MSG_PAIR_CONNECTED -> {
                    // The PairFailed check keeps a connect message arriving after the timeout from
                    // overwriting the failure and binding the device.
                    synchronized(V2ConnectBtVM::class.java) {
                        pairTimeoutSubject?.onComplete()
                        pairTimeoutSubject = null
                        if (state.value != State.PairFailed) {
                            btAddress = b.address
                            pref.setBlueDeviceName(b.name)
                            UriSharedPreferenceUtils.setAppPairFinish("1")
                            state.value = State.PairCompleted
                        }
                    }
                }
                -362897480 -> {
                    val error = it.arg1
                }
            }
        }
    }

    /**
     * Each state is a singleton object, so the is and != comparisons used above match by identity.
     */
    sealed class State {

        /**
         * 开始扫描
         */
        object Scanning : State()

        /**
         * 扫描失败
         */
        object ScanFailed : State()

        /**
         * 开始配对
         */
        object Pairing : State()

        /**
         * 配对完成
         */
        object PairCompleted : State()

        /**
         * 配对失败
         */
        object PairFailed : State()

        /**
         * 配对被拒绝
         */
        object PairReject : State()

        /**
         * 网络异常
         */
        object PairNetError : State()
    }
}
