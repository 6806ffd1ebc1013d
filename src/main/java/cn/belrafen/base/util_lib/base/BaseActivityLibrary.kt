package cn.belrafen.base.util_lib.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base activity: shows getLayoutId(), then calls initView and getServerData in onCreate.
 */
abstract class BaseActivityLibrary : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun getServerData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        getServerData()
    }
}
