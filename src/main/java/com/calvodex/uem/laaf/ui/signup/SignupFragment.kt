/*
 * Shows a sheet for signing up, sharing the current product's sign-up URL and starting the demo
 * flow. onCreateView inflates the binding and styles the sheet for phone or tablet, and
 * onViewCreated then wires every button. The register buttons dismiss the sheet and open
 * DemoRegisterForm, while try-demo hands its choice back to the parent as a fragment result. The
 * companion caches one instance, which onDestroy clears.
 */
package com.calvodex.uem.laaf.ui.signup

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.databinding.FragmentSignupBinding
import com.calvodex.uem.laaf.snackbar.SnackBarData
import com.calvodex.uem.laaf.ui.demoregister.DemoRegisterForm
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder

class SignupFragment :
    AlertDialogFragment() {
    /**
     * Assigned in onCreateView, so onViewCreated and the listeners depend on that call having run
     * first.
     */
    private lateinit var binding: FragmentSignupBinding
    companion object{
        const val TAG = "SignupFragment"
        /**
         * The parent must listen under this key; the bundle carries "TryOrRegisterDemo" = 1 when
         * the user picks try-demo.
         */
        const val REQUEST_KEY = "DemoOrRegisterDemoRequestKey"

        private var _instance : SignupFragment? = null
        /**
         * Hands out the cached instance until onDestroy resets it, so repeated calls before then
         * return the same fragment.
         */
        fun newInstance() : SignupFragment{
            if(_instance == null)
                _instance = SignupFragment()
            return _instance ?: SignupFragment()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = FragmentSignupBinding.inflate(inflater, container, false)
        // Phones get a visible drag indicator on the sheet; tablets get rounded corners from
        // AlertDialogUtils instead.
        if (!UiUtils.isTablet(requireContext())) {
            binding.bottomSheetController.run {
                setBackgroundResource(com.calvodex.uem.uisdk.R.drawable.grey_bg_indicator)
                visibility = View.VISIBLE
            }
        } else AlertDialogUtils.roundedCorner(this@SignupFragment)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fetched once here and captured by the long-click listener below.
        val clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        super.onViewCreated(view, savedInstanceState)
        // The URL is read from the current product each time it is used, so the text, the copied
        // value and the shared value all match.
        binding.shareTV.text =
            SupportedProducts.getCurrentProduct().signUpURL
        binding.shareTV.setOnLongClickListener {
            val clipData = ClipData.newPlainText("CopyURL", SupportedProducts.getCurrentProduct().signUpURL)
            clipboardManager.setPrimaryClip(clipData)
            SnackBarBuilder.buildSnackBarWithViewExtension(
                binding.root,
                SnackBarData.COPY_SUCCESS
            )
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }

        binding.shareIconBg.setOnClickListener {
            requireContext().shareUrl(SupportedProducts.getCurrentProduct().signUpURL)
        }

        // Exactly one register entry is visible: when signing up within the demo, the centred
        // button shows and the container hides, otherwise the reverse.
        binding.registerDemoCenter.visibility = if (DemoHandler.isSignUpWithinDemo) View.VISIBLE else View.GONE
        binding.demoRegisterContainer.visibility = if (DemoHandler.isSignUpWithinDemo) View.GONE else View.VISIBLE

        // Both register buttons close this sheet and open the demo registration form
        binding.registerDemo.setOnClickListener {
            LogMaster.debug("Demo", "Register_Demo_Clicked")
            dismiss()
            // Uses the parent's manager so the form stays independent of this sheet, which has
            // just been dismissed.
            DemoRegisterForm().show(parentFragmentManager, "SignupFragment")
        }
        binding.registerDemoCenter.setOnClickListener {
            LogMaster.debug("Demo", "Register_Demo_Clicked")
            dismiss()
            DemoRegisterForm().show(parentFragmentManager, "SignupFragment")
        }

        // Reports the try-demo choice to the parent through the fragment result
        binding.tryDemo.setOnClickListener {
            // The result is set before dismiss so the parent receives it while this sheet is
            // closing.
            setFragmentResult(REQUEST_KEY, bundleOf("TryOrRegisterDemo" to 1))
            dismiss()
        }
    }
    /**
     * Sends the URL as plain text through a system chooser; a null url puts a null EXTRA_TEXT into
     * the intent.
     */
    private fun Context.shareUrl(url : String?){
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT,url)
        startActivity(Intent.createChooser(sendIntent,"Share URL via"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the cached reference so the next newInstance builds a fresh fragment instead of
        // returning a destroyed one.
        _instance = null
    }
}
