/*
 * Packs a fragment class, its arguments and a title-bar flag into an intent for a container
 * activity.
 */
package cn.dradanor.view.activity.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Subclass companions pass their own activity class, so each gets a typed start method.
 */
open class ContainerActivityStarter(private val activityClass: Class<out Activity>) {
    companion object {
        /**
         * These keys are read back in ContainerActivity.onCreate, so both sides must match.
         */
        const val EXTRA_FRAGMENT_NAME: String = "fname"
        const val EXTRA_ARGUMENTS: String = "arguments"
        const val EXTRA_HAS_TITLE_BAR: String = "has_title_bar"
    }

    fun start(
        context: Context,
        fragmentClass: Class<out Fragment>,
        args: Bundle? = null,
        isHasTitleBar: Boolean = true
    ) {
        val intent =
            Intent(context, activityClass).apply {
                // Only the class name travels; the receiving side rebuilds the fragment by
                // reflection through its no-argument constructor.
                putExtra(EXTRA_FRAGMENT_NAME, fragmentClass.name)
                putExtra(EXTRA_ARGUMENTS, args)
                putExtra(EXTRA_HAS_TITLE_BAR, isHasTitleBar)
            }
        context.startActivity(intent)
    }
}
