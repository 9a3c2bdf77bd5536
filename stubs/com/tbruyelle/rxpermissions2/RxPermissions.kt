// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served here), with the members the
// app calls: it checks the permissions and asks the user for those not held, through the
// activity's ActivityResultRegistry, then emits one Permission for them all.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

class RxPermissions(private val activity: FragmentActivity) {

    fun requestEachCombined(vararg permissions: String): Observable<Permission> = Observable.create { emitter ->
        val name = permissions.joinToString(", ")
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            emitter.onNext(Permission(name, true, false))
            emitter.onComplete()
            return@create
        }
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "rxpermissions#" + keys.getAndIncrement(), ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            val granted = permissions.all { result[it] == true }
            val rationale = permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            emitter.onNext(Permission(name, granted, rationale))
            emitter.onComplete()
        }
        launcher.launch(arrayOf(*permissions))
    }

    private companion object {
        val keys = AtomicInteger()
    }
}

class Permission(val name: String, val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)
