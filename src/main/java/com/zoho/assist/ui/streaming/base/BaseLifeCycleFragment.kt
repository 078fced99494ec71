/*
 * Base fragment that inflates a data-binding layout and binds a fragment-scoped AndroidViewModel
 * to it. A subclass supplies the layout id, the view model class and the binding variable id.
 * onCreateView inflates the layout and keeps the binding, and onViewCreated then sets the view
 * model as that variable and runs the bindings at once.
 */
package com.zoho.assist.ui.streaming.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProviders

abstract class BaseLifeCycleFragment<B: ViewDataBinding,T : AndroidViewModel> : Fragment() {
    /**
     * Set in onCreateView. Reading it earlier throws, because it is lateinit.
     */
    lateinit var viewDataBinding: B
    var rootView: View? = null

    protected open val viewModel: T by lazy {
        ViewModelProviders.of(this).get(getViewModelClass())
    }

    abstract fun getLayoutId():Int
    abstract fun getViewModelClass():Class<T>
    abstract fun getBindingVariable():Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets every subclass add options-menu items.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View ?{
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container,false)
        rootView = viewDataBinding.root
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.setVariable(getBindingVariable(),viewModel)
        viewDataBinding.executePendingBindings()
    }
}
