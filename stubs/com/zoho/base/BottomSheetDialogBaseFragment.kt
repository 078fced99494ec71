// Stand-in for the com.zoho.base UI library (not served), written from its callers in com.zoho.assist:
// a bottom sheet that inflates a data-binding layout and binds its view model to it.
package com.zoho.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BottomSheetDialogBaseFragment<B : ViewDataBinding, V : AndroidViewModel> : BottomSheetDialogFragment() {
    lateinit var viewDataBinding: B
    abstract val viewModelClass: Class<V>
    open val viewModel: V by lazy { ViewModelProvider(this)[viewModelClass] }
    /** Whether the sheet opens at the full height of the screen. */
    open var shouldMatchParentHeight: Boolean = false

    abstract fun getLayoutId(): Int
    abstract fun getBindingVariable(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.setVariable(getBindingVariable(), viewModel)
        viewDataBinding.executePendingBindings()
        if (shouldMatchParentHeight) {
            view.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
