/*
 * Hosts one fragment chosen at run time from intent extras written by the inherited starter, so
 * callers write ContainerActivity.start(...) to open it. onCreate picks a layout with or without a
 * title bar and adds the named fragment only on a fresh start. The right title-bar button opens
 * ActivityConnectBT and closes this activity.
 */
package cn.dradanor.view.activity.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import cn.ralravik.activity.device.DeviceScan.ActivityConnectBT
import cn.dradanor.vm.base.NoViewModel
import com.gyf.immersionbar.ImmersionBar
import com.lt.watch.R

class ContainerActivity : BaseActivity<NoViewModel, ViewDataBinding>() {
    companion object : ContainerActivityStarter(ContainerActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        /**
         * A missing extra means the title bar is shown.
         */
        val hasTitleBar = intent.getBooleanExtra(ContainerActivityStarter.EXTRA_HAS_TITLE_BAR, true)

        setContentView(
            if (hasTitleBar) {
                R.layout.activity_container
            } else {
                R.layout.activity_container_without_title
            }
        )

        /**
         * The bar margin targets a view that only the titled layout is expected to hold.
         */
        if (hasTitleBar) {
            ImmersionBar.with(this)
                .titleBarMarginTop(R.id.base_titleView_top)
                .init()
        }

        /**
         * On a restore the fragment manager brings back the earlier fragment itself, so adding
         * here would stack a second copy.
         */
        if (savedInstanceState == null) {
            val fname = intent.getStringExtra(ContainerActivityStarter.EXTRA_FRAGMENT_NAME)
            val args = intent.getBundleExtra(ContainerActivityStarter.EXTRA_ARGUMENTS)

            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragmentContainer,
                    Fragment.instantiate(this, "$fname", args)
                )
                .commit()
        }
        setRigthBtnText(getString(R.string.blue_scan_list))
    }
    override fun onRightBtnClick() {
        super.onRightBtnClick()
        ActivityConnectBT.start(this)
        finish()
    }
}
