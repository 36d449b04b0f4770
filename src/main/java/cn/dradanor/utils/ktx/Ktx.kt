package cn.dradanor.utils.ktx

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable

/**
 * Rx helpers.
 */
object Rx {
    /** An onNext that ignores the item. */
    @JvmStatic
    fun nothing(x: Any?) {
    }
}

fun Fragment.getApplication(): Application = requireActivity().application

/**
 * The bundle's value under key, or default when the bundle is null or has no such key.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Bundle?.getOrDefault(key: String, default: T): T =
    if (this != null && containsKey(key)) get(key) as T else default

fun <T> liveDataOf(initial: T): MutableLiveData<T> = MutableLiveData<T>().also { it.value = initial }

/**
 * Runs block now when called on this handler's thread, else posts it there.
 */
fun Handler.runOnSelf(block: () -> Unit) {
    if (Looper.myLooper() == looper) block() else post(block)
}

/**
 * The broadcasts of action, while subscribed.
 */
fun Context.rxReceiver(action: String): Observable<Intent> = Observable.create { emitter ->
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            emitter.onNext(intent)
        }
    }
    if (Build.VERSION.SDK_INT >= 33) {
        registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_EXPORTED)
    } else {
        registerReceiver(receiver, IntentFilter(action))
    }
    emitter.setCancellable { unregisterReceiver(receiver) }
}
