/*
 * Shows the Bluetooth scan and pair screen by turning V2ConnectBtVM's state and found-device list
 * into views. It is opened inside ContainerActivity with a device type and, optionally, a Device.
 * onObtainVM hands the type to the view model. onActivityCreated reads the device, registers the
 * view model for back presses and attaches the observers, and onResume asks it to pair with that
 * device. Found devices fill three fixed icon slots, and tapping a slot starts pairing with that
 * device.
 */
package cn.dradanor.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import ce.com.cenewbluesdk.entity.Device
import cn.ralravik.App
import cn.dradanor.dialog.CustomDialog
import cn.dradanor.utils.ktx.getApplication
import cn.dradanor.utils.ktx.getOrDefault
import cn.dradanor.view.activity.base.BaseActivity
import cn.dradanor.view.activity.base.ContainerActivity
import cn.dradanor.view.fragment.base.BaseFragment
import cn.dradanor.vm.V2ConnectBtVM
import cn.dortafen.sport.databinding.V2FragmentConnectBtBinding
import com.lt.watch.R

/**
 * 连接蓝牙界面
 *
 */
class V2ConnectBtFragment : BaseFragment<V2ConnectBtVM, V2FragmentConnectBtBinding>() {

    var i = 0
    /**
     * The default provider cannot pass constructor arguments, so this factory builds the view
     * model from the application and the device type in arguments, falling back to 4 when the key
     * is absent.
     */
    override fun onObtainVM(): V2ConnectBtVM {
        return ViewModelProviders
            .of(
                this,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return V2ConnectBtVM(
                            getApplication(),
                            arguments.getOrDefault(KEY_DEVICE_TYPE, 4)
                        ) as T
                    }
                }
            )
            .get(V2ConnectBtVM::class.java)
    }

    override fun setContent(): Int = R.layout.v2_fragment_connect_bt

    companion object {
        private const val KEY_DEVICE_TYPE = "key_device_type"
        private const val KEY_DEVICE = "KEY_DEVICE"

        /**
         * Passes no Device, so device stays null and onResume starts no pairing.
         */
        fun start(context: Context, deviceType: Int) {
            val args = Bundle().also {
                it.putInt(KEY_DEVICE_TYPE, deviceType)
            }
            ContainerActivity.start(
                context,
                V2ConnectBtFragment::class.java,
                args
            )
        }

        /**
         * The Device is stored as Serializable and read back in onActivityCreated for pairing on
         * resume.
         */
        fun start(context: Context, deviceType: Int, device: Device) {
            val args = Bundle().apply {
                putInt(KEY_DEVICE_TYPE, deviceType)
                putSerializable(KEY_DEVICE, device)
            }
            ContainerActivity.start(
                context,
                V2ConnectBtFragment::class.java,
                args
            )
        }
    }

    /**
     * Null when the screen was opened through the overload without a device.
     */
    var device: Device? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        device = arguments.getOrDefault(KEY_DEVICE, null)
        ((activity as BaseActivity<*, *>).addOnBackPressedCallback(viewModel))
        // Cancel goes through the activity's back handling, so the registered view model callback
        // sees it like a back press.
        bindingView.cancelButton.setOnClickListener {
            requireActivity().onBackPressed()
        }
        viewModel.state.observe(
            this,
            Observer {
                val state = it as V2ConnectBtVM.State
                val activity = requireActivity()
                when (state) {
                    // Shows the scan layout, hides the pair layout and runs the radar.
                    V2ConnectBtVM.State.Scanning -> {
                        activity.setTitle(R.string.connect_bt_scan_title)
                        bindingView.stateDescription.setText(R.string.connect_bt_scan_description)
                        bindingView.pairLayout.visibility = View.GONE
                        bindingView.scanLayout.visibility = View.VISIBLE
                        bindingView.stateDescription.visibility = View.VISIBLE
                        bindingView.centerIcon.setImageResource(R.mipmap.ico_search_band_bluetooth)
                        bindingView.radarView.show()
                    }
                    // Only the texts, icon and button label change and the radar stops; the layout
                    // visibility stays as it was.
                    V2ConnectBtVM.State.ScanFailed -> {
                        activity.setTitle(R.string.connect_bt_scan_failed_title)
                        bindingView.stateDescription.setText(R.string.connect_bt_scan_failed_description)
                        bindingView.centerIcon.setImageResource(R.mipmap.ico_search_failed)
                        bindingView.radarView.hide()
                        bindingView.cancelButton.setText(R.string.search_again)
                    }
                    // Swaps to the pair layout without changing the title.
                    V2ConnectBtVM.State.Pairing -> {
                        bindingView.pairLayout.visibility = View.VISIBLE
                        bindingView.scanLayout.visibility = View.GONE
                        bindingView.stateDescription.visibility = View.GONE
                    }
                    // Closing the container activity returns to the screen that opened it.
                    V2ConnectBtVM.State.PairCompleted -> {
                        i = 0
                        activity.finish()
                    }
                    V2ConnectBtVM.State.PairFailed -> {
                        i = 0
                        showDialog()
                    }
                    else -> {}
                }
            }
        )

        // There are three fixed slots, so only the first three devices in a list are shown.
        val deviceIcons = arrayOf(
            DeviceIcon(
                bindingView.deviceIcon1,
                bindingView.deviceName1
            ),
            DeviceIcon(
                bindingView.deviceIcon2,
                bindingView.deviceName2
            ),
            DeviceIcon(
                bindingView.deviceIcon3,
                bindingView.deviceName3
            )
        )

        viewModel.deviceList.observe(
            this,
            Observer {
                synchronized(V2ConnectBtFragment::class.java) {
                    i = 0
                    // An empty list leaves the title and icon alone, but the loop below still
                    // clears every slot.
                    if (it.isNotEmpty()) {
                        requireActivity().apply {
                            setTitle(R.string.connect_bt_scan_found_title)
                            bindingView.stateDescription.setText(R.string.connect_bt_scan_found_description)
                            bindingView.centerIcon.setImageResource(R.mipmap.ico_found_band)
                            bindingView.radarView.hide()
                        }
                    }
                    // getOrNull gives null past the end of the list, which hides that slot; a list
                    // of two devices fills slots 1 and 2 and hides slot 3.
                    deviceIcons.forEachIndexed { index, deviceIcon ->
                        deviceIcon.device = it.getOrNull(index)
                    }
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ((activity as BaseActivity<*, *>).removeOnBackPressedCallback(viewModel))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume while a device is set, so pairing is asked for again whenever the
        // screen comes back to the foreground.
        device?.let {
            viewModel.startPair(it)
        }
    }

    /**
     * Shown when pairing fails; it cannot be dismissed without a button, and its only visible
     * button closes this screen and reopens it with type 5 and no device.
     */
    fun showDialog() {
        val dialog = CustomDialog(context)
        dialog.setText(
            App.getInstance().resources.getString(R.string.CE_TimeOut),
            App.getInstance().resources.getString(R.string.CE_TimeOutInfo),
            "",
            App.getInstance().resources.getString(R.string.complete)
        )
        dialog.hiddenLeftBtn()
        dialog.setCancelable(false)
        dialog.setOnLeftBtnListener(
            View.OnClickListener {
                dialog.dismiss()
            }
        )
        dialog.setOnRightBtnListener(
            View.OnClickListener {
                dialog.dismiss()
                requireActivity().finish()
                start(context!!, 5)
            }
        )
        dialog.show()
    }

    /**
     * Ties one slot's icon and name views to a device and listens for taps on the icon from the
     * moment it is built.
     */
    inner class DeviceIcon(val iconView: View, val nameView: TextView) : View.OnClickListener {
        init {
            iconView.setOnClickListener(this)
        }

        var device: Device? = null
            set(v) {
                field = v
                val visible = v != null
                iconView.visibility = if (visible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                nameView.visibility = if (visible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                if (visible) {
                    nameView.text = v?.name ?: getString(R.string.unknown)
                }
            }

        /**
         * Tapping an empty slot does nothing.
         */
        override fun onClick(v: View) {
            device?.let(viewModel::startPair)
        }
    }
}
