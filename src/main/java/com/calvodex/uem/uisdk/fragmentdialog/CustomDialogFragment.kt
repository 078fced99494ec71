/*
 * Shows a dialog whose title, message, button labels and positive-button tint come from the
 * arguments bundle, while the icon, an extra custom view and both click callbacks are set on
 * public fields before it is shown. onCreateView copies those fields into a ViewModel and fills
 * the inflated layout from the arguments. onViewCreated then wires the buttons to the ViewModel's
 * listeners. Callers can later switch between a progress state, a success or failure status and
 * the buttons through the public state methods.
 */
package com.calvodex.uem.uisdk.fragmentdialog

import android.os.Bundle
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.actionslist.ActionStatus
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.databinding.CustomAlertDialogBinding
import com.calvodex.uem.uisdk.tablet.TabletUtils

class CustomDialogFragment :AlertDialogFragment(){

    companion object {
        /**
         * The bundle becomes the fragment arguments, read in setupView under the keys KEY_TITLE,
         * KEY_MESSAGE, KEY_POSITIVE_BUTTON, KEY_NEGATIVE_BUTTON and KEY_POSITIVE_BUTTON_BG.
         */
        fun newInstance( dialogDetails: Bundle): CustomDialogFragment {
            return CustomDialogFragment().apply {
                arguments = dialogDetails
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.NoBackgroundDialogTheme
    }

    /**
     * A ViewModel from viewModels() outlives configuration changes, so the copied icon, view and
     * listeners survive when the fragment is recreated and these plain fields start out null
     * again.
     */
    val viewModel:DialogViewModel by viewModels()

    private lateinit var binding:CustomAlertDialogBinding

    /**
     * Set these before the dialog is shown; they are read in onCreateView.
     */
    var customLayoutView:View? = null
    var dialogIcon:Drawable? = null
    var positiveButtonListener: (() -> Unit)? = null
    var negativeButtonListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only copy values into the view model when it does not hold them yet
        if (viewModel.dialogIcon == null){
            viewModel.dialogIcon = dialogIcon
        }

        if (viewModel.customLayoutView == null){
            viewModel.customLayoutView = customLayoutView
        }

        if (viewModel.positiveButtonListener == null){
            viewModel.positiveButtonListener = positiveButtonListener
        }

        if (viewModel.negativeButtonListener == null){
            viewModel.negativeButtonListener = negativeButtonListener
        }

        binding= CustomAlertDialogBinding.inflate(layoutInflater,container,false)
        val isTablet = TabletUtils.isTablet(resources)
        // On tablets the rounding is left to AlertDialogUtils with this fragment; elsewhere the
        // root gets the rounded_corner drawable as its background.
        if (isTablet)
            AlertDialogUtils.roundedCorner(this)
        else
            binding.root.setBackgroundResource(R.drawable.rounded_corner)
        setupView()
        return  binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }


    private fun setupView(){
        // Each text key sets and shows its view only when present; an absent key leaves that view
        // as the layout declares it.
        arguments?.getString("KEY_TITLE")?.let { title ->
            binding.titleTxt.text = title
            binding.titleTxt.visibility = View.VISIBLE
        }

        arguments?.getString("KEY_MESSAGE")?.let {message ->
            binding.messageTxt.text = message
            binding.messageTxt.visibility = View.VISIBLE
        }


        arguments?.getString("KEY_POSITIVE_BUTTON")?.let { positive ->
            binding.positiveBtn.text = positive
            binding.positiveBtn.visibility = View.VISIBLE
        }

        arguments?.getString("KEY_NEGATIVE_BUTTON")?.let {negative ->
            binding.negativeBtn.text = negative
            binding.negativeBtn.visibility = View.VISIBLE
        }

        // getInt returns 0 when "KEY_POSITIVE_BUTTON_BG" is absent, and in that case the
        // positive button keeps the tint from the layout.
        arguments?.apply {
            val backgroundTint = getInt("KEY_POSITIVE_BUTTON_BG")
            if (backgroundTint != 0)
                // The stored int is used as a color resource id and resolved with no theme.
                binding.positiveBtn.backgroundTintList = resources.getColorStateList(backgroundTint,null)
        }

        setIcon(viewModel.dialogIcon)
        addNewViews()
    }

    private fun setupClickListeners(){
        binding.negativeBtn.setOnClickListener {
            // Negative runs its callback and then dismisses; the positive handler only runs its
            // callback, so the dialog stays open for startProgress or a status view.
            viewModel.negativeButtonListener?.invoke()
            dismiss()
        }
        binding.positiveBtn.setOnClickListener { viewModel.positiveButtonListener?.invoke() }
    }

    private fun buttonsVisibility(isVisible: Boolean) {
        // Both buttons are toggled together, so true shows a button even when its label key was
        // absent.
        binding.positiveBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.negativeBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A null text keeps the current progressText; 16 is in sp, the unit setTextSize(float) uses.
     */
    fun startProgress(text: String?) {
        binding.progress.visibility = View.VISIBLE
        buttonsVisibility(false)
        binding.progressText.visibility = View.VISIBLE
        binding.progressText.textSize = 16F
        text?.let{binding.progressText.text = it}
        binding.progressText.setTextColor(resources.getColor(R.color.text_primary,null))
    }

    fun statusCompleted(){
        // Hides the status block and restores both buttons; the progress views are left as they
        // are.
        binding.clStatus.clStatus.visibility = View.GONE
        buttonsVisibility(true)
    }

    fun showSuccessWithText(text: String?) {
        buttonsVisibility(false)
        binding.progress.visibility = View.GONE
        binding.progressText.visibility = View.GONE
        binding.clStatus.clStatus.visibility = View.VISIBLE
        // Layout params are in pixels, so the image is 100 by 100 px at any density.
        binding.clStatus.imgStatus.layoutParams.height = 100
        binding.clStatus.imgStatus.layoutParams.width = 100
        binding.clStatus.imgStatus.setImageResource(ActionStatus.SUCCESS.img!!)
        binding.clStatus.txtStatus.visibility = View.VISIBLE
        binding.clStatus.txtStatus.textSize = 16f
        // A null text falls back to the string resource of ActionStatus.SUCCESS.
        binding.clStatus.txtStatus.text = text ?: getString(ActionStatus.SUCCESS.text!!)
        binding.clStatus.txtStatus.setTextColor(binding.clStatus.txtStatus.resources.getColor(R.color.action_success_text,null))
    }

    /**
     * Same steps as showSuccessWithText, with the FAILED image and default text and the
     * action_failed color.
     */
    fun showFailureWithText(text: String?) {
        buttonsVisibility(false)
        binding.progress.visibility = View.GONE
        binding.progressText.visibility = View.GONE
        binding.clStatus.clStatus.visibility = View.VISIBLE
        binding.clStatus.imgStatus.layoutParams.height = 100
        binding.clStatus.imgStatus.layoutParams.width = 100
        binding.clStatus.imgStatus.setImageResource(ActionStatus.FAILED.img!!)
        binding.clStatus.txtStatus.visibility = View.VISIBLE
        binding.clStatus.txtStatus.textSize = 16f
        binding.clStatus.txtStatus.text = text ?: getString(ActionStatus.FAILED.text!!)
        binding.clStatus.txtStatus.setTextColor(binding.clStatus.txtStatus.resources.getColor(R.color.action_failed,null))
    }

    private fun setIcon(
        dialogIcon: Drawable?
    ) {
        // A null drawable leaves alertIcon untouched.
        dialogIcon?.let {
            binding.alertIcon.setImageDrawable(it)
            binding.alertIcon.visibility = View.VISIBLE
        }
    }

    private fun addNewViews(){
        // After recreation the ViewModel holds the same View, possibly still attached to the old
        // dynamicView; Android throws when adding a view that already has a parent.
        viewModel.customLayoutView?.let {
            binding.dynamicView.visibility = View.VISIBLE
            it.apply {
                // Detach from any previous parent before adding it again
                if (this.parent != null) {
                    (this.parent as ViewGroup).removeView(this)
                }

                binding.dynamicView.apply {
                    // Index childCount appends the view after any existing children.
                    this.addView(it,binding.dynamicView.childCount)
                }
            }
        }

    }

}
