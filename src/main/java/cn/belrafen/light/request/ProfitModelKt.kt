package cn.belrafen.light.request

// 收益控制类单例
val profitModelInstance: ProfitModel by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ProfitModel() }
