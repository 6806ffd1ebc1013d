/*
 * Draws the stored user on each resume and routes taps to other pages. initView registers this
 * activity as the click listener of every entry, and onClick switches on the view id: most entries
 * call IntentUtil, while withdrawal starts H5Activity itself after a login check. When logged in,
 * getServerData fetches the user from the server, saves it through UserManagerPumpkin.updataUser
 * and redraws, so the screen first shows the stored copy and then the fresh one.
 */
package cn.belrafen.light.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.light.R
import cn.belrafen.light.entity.UserEntity
import cn.belrafen.light.function.IntentUtil
import cn.belrafen.light.net.BaseRetrofitCallBack
import cn.belrafen.light.net.getApiServiceInstance
import cn.belrafen.light.util.user.UserManagerPumpkin

import retrofit2.Call
import retrofit2.Response

/**
 * 我的：显示当前用户，并进入设置、帮助反馈、历史、收藏、喜欢，以及提现(3)、关于(7)、许可(8)三个 H5 页。
 */
class MineActivity : BaseTrackActivity(), View.OnClickListener {

    /**
     * Bound in initView and read by showUser, so showUser must not run before initView.
     */
    private lateinit var avatarImage: ImageView

    private lateinit var nameText: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_mine
    }

    override fun initView(savedInstanceState: Bundle?) {
        avatarImage = findViewById(R.id.activity_mine_avatar)
        nameText = findViewById(R.id.activity_mine_name)
        avatarImage.setOnClickListener(this)
        nameText.setOnClickListener(this)
        findViewById<View>(R.id.activity_mine_back).setOnClickListener(this)
        findViewById<View>(R.id.activity_mine_setting).setOnClickListener(this)
        findViewById<View>(R.id.activity_mine_feedback).setOnClickListener(this)
        findViewById<View>(R.id.activity_mine_history).setOnClickListener(this)
        findViewById<View>(R.id.activity_mine_collection).setOnClickListener(this)
        findViewById<View>(R.id.activity_mine_love).setOnClickListener(this)
        findViewById<View>(R.id.activity_mine_withdraw).setOnClickListener(this)
        findViewById<View>(R.id.activity_mine_about).setOnClickListener(this)
        findViewById<View>(R.id.activity_mine_permit).setOnClickListener(this)
    }

    /**
     * The stored user is refreshed from the server, as MainActivity does.
     */
    override fun getServerData() {
        // When logged out, nothing is fetched and the page keeps its tap-to-login state.
        if (UserManagerPumpkin.isLogin()) {
            getApiServiceInstance()
                .getUserInfo(UserManagerPumpkin.getUserId().toString())
                .enqueue(object : BaseRetrofitCallBack<UserEntity>() {
                    override fun onSuccess(call: Call<UserEntity>, response: Response<UserEntity>, entity: UserEntity) {
                        UserManagerPumpkin.updataUser(entity)
                        showUser()
                    }
                })
        }
    }

    /**
     * Re-read on every return, so a login or logout made on another page shows here.
     */
    override fun onResume() {
        super.onResume()
        showUser()
    }

    private fun showUser() {
        val user = UserManagerPumpkin.getUser()
        // Both checks are needed: a logged-in flag without a stored user still draws the
        // logged-out state.
        if (UserManagerPumpkin.isLogin() && user != null) {
            // The placeholder also stands in when the image fails to load.
            GlideUtil.loadUrl(avatarImage, user.user_img, R.mipmap.icon_mine_photo)
            // Falls back from name to phone to an empty string; only null triggers a fallback, so
            // an empty name shows as blank.
            nameText.text = user.user_name ?: user.user_phone ?: ""
        } else {
            avatarImage.setImageResource(R.mipmap.icon_mine_photo)
            nameText.text = "点击登录"
        }
    }

    override fun onClick(view: View?) {
        // A null view matches no branch, so the tap is ignored.
        when (view?.id) {
            R.id.activity_mine_back -> finish()
            R.id.activity_mine_avatar, R.id.activity_mine_name -> {
                // When logged in, tapping the avatar or the name does nothing.
                if (!UserManagerPumpkin.isLogin()) {
                    IntentUtil.jumpLoginActivity(this)
                }
            }
            R.id.activity_mine_setting -> IntentUtil.jumpSettingActivity(this)
            R.id.activity_mine_feedback -> IntentUtil.jumpHelpActivity(this)
            R.id.activity_mine_history -> IntentUtil.jumpMovieHistoryActivity(this)
            R.id.activity_mine_collection -> IntentUtil.jumpMovieCollectionActivity(this)
            R.id.activity_mine_love -> IntentUtil.jumpMovieLoveActivity(this)
            R.id.activity_mine_withdraw -> {
                // Withdrawal is gated like the income page (type 0) in IntentUtil.
                if (UserManagerPumpkin.judgeLogin(this)) {
                    // Unlike the other entries, this one starts H5Activity directly, and page_type
                    // selects the page.
                    val intent = Intent(this, H5Activity::class.java)
                    intent.putExtra("page_type", 3)
                    startActivity(intent)
                }
            }
            R.id.activity_mine_about -> IntentUtil.jumpAboutActivity(this)
            R.id.activity_mine_permit -> IntentUtil.jumpPermitActivity(this)
        }
    }

    override fun getCurPage(): String? {
        // Sent as cur_page in this page's tracking params.
        return "P0015"
    }
}
