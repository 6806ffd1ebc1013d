/*
 * Inflates the layout in onCreateView and keeps its root so findViewById can search it, then runs
 * initView and getServerData in onViewCreated, after the view exists.
 */
package cn.belrafen.base.util_lib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base fragment: inflates getLayoutId(), then calls initView and getServerData once the view
 * exists. findViewById looks inside that view.
 */
abstract class BaseFragmentLibrary : Fragment() {

    private var rootView: View? = null

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun getServerData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        getServerData()
    }

    /**
     * Null before onCreateView has run.
     */
    fun findViewById(id: Int): View? = rootView?.findViewById(id)
}
