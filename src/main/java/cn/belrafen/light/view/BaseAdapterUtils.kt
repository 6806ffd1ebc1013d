/*
 * Base RecyclerView adapter that keeps its rows in one nullable ArrayList; subclasses bind the
 * views, while these helpers change the list and refresh the whole adapter after each change.
 */
package cn.belrafen.light.view

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

/**
 * desc   : RecyclerView 的父类
 */
abstract class BaseAdapterUtils<T: RecyclerView.ViewHolder, Entity:Any> : RecyclerView.Adapter<T>() {

     /**
      * Stays null until setData receives a list; until then every helper treats the adapter as
      * empty.
      */
     private var items: ArrayList<Entity>?= null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    @SuppressLint("NotifyDataSetChanged")
    fun  setData(list:ArrayList<Entity>?){
        // The caller's list is stored by reference, so changes the caller later makes to it show
        // up in the adapter.
        items = list
        notifyDataSetChanged()
    }

    /** desc: 更新当前集合，并更新适配器
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addData(list : ArrayList<Entity>?){
        if(list==null )return
        // Appending does nothing until setData has supplied a list.
        if (items==null)return
        items?.addAll(list)
        notifyDataSetChanged()
    }
    /**
     * desc: 删除列表中一条数据
     * @param pos:  位置
     * @return 返回剩余item 数量
     */
    @SuppressLint("NotifyDataSetChanged")
    fun removeListItem(pos:Int):Int{
        if (items==null)return itemCount
        // An index outside the range 0 until itemCount throws IndexOutOfBoundsException.
        items?.removeAt(pos)
        notifyDataSetChanged()
        return itemCount
    }

    /**
     * desc:获取列表对应的数据
     */
    fun getDataListItem(pos:Int) : Entity?{
        if (items==null)return null
        // Out-of-range positions throw here as well, instead of returning null.
        return items?.get(pos)
    }

    /**
     *  clearListItem:删除适配器中的所有数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearListItem(){
        if (items==null)return
        items?.clear()
        notifyDataSetChanged()
    }
}
