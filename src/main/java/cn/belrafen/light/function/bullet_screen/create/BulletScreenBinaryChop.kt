/*
 * Finds where a value falls in a list sorted ascending by getIntValue, so that
 * PlayerBulletScreenLooper can pick the entry from which to resume sending.
 */
package cn.belrafen.light.function.bullet_screen.create

/**
 * 对传入的弹幕list进行二分查找
 */
object BulletScreenBinaryChop {

    /**
     * Returns the index of an equal entry, otherwise of the last entry below the value, or -1 when
     * every entry is larger or the list is empty. With [10, 20, 30]: 25 gives 1, 35 gives 2 and 5
     * gives -1. With duplicates, any of the equal indices may be returned.
     */
    @JvmStatic
    fun search(intValue: Int, bulletScreenList : List<BulletScreenBinaryChop.Data>) : Int {

        val size = bulletScreenList.size
        var mid : Int;
        var end = size -1; // end 指的是结束元素的下标
        var start  = 0; // start 指的是开始元素的下标
        mid = -1;
        while (start <= end) {
            mid = start + (end- start) / 2;
            if (bulletScreenList.get(mid).getIntValue() == intValue) {
                return mid
            } else if (bulletScreenList.get(mid).getIntValue() > intValue) {
                end = mid - 1;
                if (end >= 0) {
                    if (intValue > bulletScreenList.get(end).getIntValue()) {
                        return end //如果现在大于已匹配到到位置，但是比下一个小，那么就意味着应该匹配到这个位置
                    }
                } else {
                    return -1
                }
            } else {
                start = mid + 1;
                if (start < size) {
                    if (intValue < bulletScreenList.get(start).getIntValue()) {
                        break;
                    }
                }
            }
        }
        return mid;
    }

    /**
     * 实现net提供的返回数据类，通过getIntValue返回时间戳
     */
    interface Data {
        fun getIntValue() : Int;
    }//Data end
}
