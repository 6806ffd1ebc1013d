/*
 * Builds sample bullet-screen entries on an IO thread and hands the whole list once to the
 * listener on the Android main thread.
 */
@file:JvmName("BulletScreenEntityKt")

package cn.belrafen.light.entity

import android.annotation.SuppressLint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
fun getBulletScreenEntity(listener:(List<BulletScreenEntity>)->Unit ){
    Observable.create<List<BulletScreenEntity>> {
        var list = arrayListOf<BulletScreenEntity>()
        for (i in 0 until 1000){
            // Timestamps rise by 1000 per entry: i = 3 gives 3000, and the last gives 999000.
            list.add(BulletScreenEntity("我是第${i} 条弹幕", i * 1000));
        }
        it.onNext(list);
        it.onComplete();
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe{
        listener.invoke(it)
    }
}
