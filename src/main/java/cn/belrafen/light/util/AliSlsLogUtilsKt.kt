/*
 * Lazily builds one AliSlsLogUtils under synchronized initialization and returns that same
 * instance.
 */
package cn.belrafen.light.util

//工具类
private val aliSlsLogLazy : Lazy< AliSlsLogUtils > = lazy ( LazyThreadSafetyMode.SYNCHRONIZED ) { AliSlsLogUtils() }

/**
 * 获取 AliSlsLogUtils 的单例对象
 */
fun getAliSlsLogInstance() : AliSlsLogUtils
{
    return aliSlsLogLazy.value
}
