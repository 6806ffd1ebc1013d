/*
 * A small console entry point. It builds a list with one entry and prints the index that
 * BulletScreenBinaryChop.search gives for the value 1.
 */
package cn.belrafen.light.function.bullet_screen.create;

import cn.belrafen.light.entity.BulletScreenEntity;

import java.util.ArrayList;
import java.util.List;

public final class BulletScreenBinaryChopKt {
    /**
     * 运行
     */
    public static final void main() {
        List bulletScreenList = new ArrayList<BulletScreenEntity>();
        // The list holds one entry, with 1000 as its second argument.
        bulletScreenList.add(new BulletScreenEntity("我是第0 条弹幕", 1000));
        int index = BulletScreenBinaryChop.search(1, bulletScreenList);
        System.out.println(index);
    }

    /**
     * The JVM entry point, which just calls the no-argument main.
     */
    public static void main(String[] args) {
        main();
    }
}
