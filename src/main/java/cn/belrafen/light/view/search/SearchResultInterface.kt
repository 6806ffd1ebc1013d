/*
 * Contract a search result view fulfils: its list, its current items, and starting a search by
 * key.
 */
package cn.belrafen.light.view.search

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.light.entity.SearchResultEntity

interface SearchResultInterface
{
    fun getResultList(): RecyclerView
    fun getResultDataList(): List<SearchResultEntity.DataBean>?
    fun onNeedSearchKey(key: String = "")
}
