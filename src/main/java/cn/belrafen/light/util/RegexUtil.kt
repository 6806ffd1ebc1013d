package cn.belrafen.light.util

object RegexUtil {
    /**
     * Mainland China mobile number: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    private val PHONE = Regex("^1[3-9]\\d{9}$")

    @JvmStatic
    fun checkPhone(phone: String?): Boolean {
        return phone != null && PHONE.matches(phone)
    }
}
