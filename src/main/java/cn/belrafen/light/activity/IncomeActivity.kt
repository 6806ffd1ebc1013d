/*
 * Hosts IncomeFragment in a single container and resumes the shared player when the user leaves
 * with back.
 */
package cn.belrafen.light.activity

import android.os.Bundle
import android.widget.FrameLayout
import cn.belrafen.light.R
import cn.belrafen.light.fragment.IncomeFragment
import com.belrafen.base.player.assist.SinglePlayerPlayerLibrary

/**
 * @Description: 收益 页面
 */
class IncomeActivity : BaseActivity() {
    private lateinit var container: FrameLayout
    override fun getLayoutId() = R.layout.activity_income
    override fun getServerData() {}
    override fun initView(savedInstanceState: Bundle?) {
        container = findViewById(R.id.activity_income_container)
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.activity_income_container, IncomeFragment())
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the default back handling in super.onBackPressed(), which normally finishes
        // the activity.
        SinglePlayerPlayerLibrary.resume()
    }
}
