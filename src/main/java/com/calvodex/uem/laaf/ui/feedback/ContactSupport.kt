/*
 * Presents a contact-support form as a dialog fragment that gathers a feedback category, feedback
 * text, name, email, an optional screenshot and consent choices, then submits them through two
 * channels. On submit the form is validated; a generated feedback ID and a context block go to
 * Apptics feedback, along with the cached screenshot copy and, with communication consent, the log
 * file. A FeedbackFeed carrying the same context JSON is then passed to ContactUsViewModel for the
 * server request. The ViewModel holds the picked image and the error flags, so they outlive view
 * recreation, while the fragment tracks its cached screenshot copy in appticsAttachmentUri and
 * deletes it whenever the image is replaced or removed, or the view is destroyed. The server
 * result arrives through the ViewModel's feedbackResponse LiveData, which unlocks the form and
 * then either clears it or shows an error.
 */
package com.calvodex.uem.laaf.ui.feedback

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.log.FileLogger
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.feedback.FeedbackFeed
import com.calvodex.uem.framework.sharedmodule.ImageUri
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.UserEntryActivity
import com.calvodex.uem.laaf.core.storage.Persistence
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.core.vault.UserData
import com.calvodex.uem.laaf.databinding.FragmentContactUsBinding
import com.calvodex.uem.laaf.snackbar.SnackBarData
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.environment.ServerType
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import com.calvodex.uem.laaf.util.ui.FormUtil
import com.calvodex.uem.laaf.util.ui.UiUtil
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.snackbar.CommonSnackBarData
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder
import com.calvodex.uem.uisdk.snackbar.SnackBarDataTemplate
import com.calvodex.uem.uisdk.snackbar.SnackBarType
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.feedback.AppticsLogs
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random
import org.json.JSONObject

class ContactSupport : DialogFragment() {
    private val TAG: String = "ContactSupport"
    private var _binding: FragmentContactUsBinding? = null
    /**
     * Non-null view access; throws if read while _binding is null, such as before onCreateView
     * assigns it.
     */
    private val binding get() = _binding!!
    private lateinit var feedbackAdapter: ArrayAdapter<String>
    private lateinit var feedbackTypeList: ArrayList<String>
    /**
     * Fragment-scoped ViewModel that keeps the picked image, its decoded drawable and the error
     * flags across view recreation, which onViewCreated relies on to restore the preview.
     */
    private val contactUsViewModel by viewModels<ContactUsViewModel>()
    /**
     * Copy of the privacy-policy checkbox taken at submit time; both submission channels run only
     * when it is true.
     */
    private var isChecked: Boolean = false
    private var neverAskAgain: Boolean = false
    private var appticsAttachmentUri: Uri? = null

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is started; checkAndOpenImage launches it. A null result, such as a
     * dismissed picker, leaves the current attachment unchanged.
     */
    private val startActivityLauncherForImageAttachment =
        registerForActivityResult<PickVisualMediaRequest, Uri?>(
            ActivityResultContracts.PickVisualMedia()
        ) { result: Uri? ->
            try {
                if (result != null) {
                    // Stored before the size check and decoding; submission reads it only while
                    // imageAttached is true.
                    contactUsViewModel.imageUri =
                        ImageUri(result, context?.contentResolver!!)
                    val inputStream = activity
                        ?.contentResolver
                        ?.openInputStream(result)
                    if (inputStream != null) {
                        // Integer division by 1,000,000 floors the reported byte count, so
                        // 25,999,999 bytes counts as 25 and passes, while 26,000,000 counts as 26
                        // and is rejected with the size message.
                        val sizeInMb = inputStream.available() / 1000000
                        if (sizeInMb <= 25) {
                            val drawableValue =
                                Drawable.createFromStream(inputStream, "image")
                            // If the stream cannot be decoded as an image, no state changes and no
                            // message is shown.
                            if (drawableValue != null) {
                                contactUsViewModel.imageDrawable = drawableValue
                                contactUsViewModel.imageAttached = true
                                // Deletes the previous cached copy first, so only the latest
                                // screenshot file is kept and sent.
                                clearAppticsAttachment()
                                // Copy image to app cache for the Apptics attachment
                                appticsAttachmentUri = copyImageToCacheForApptics(result)
                                onImageAttachSuccess()
                            }
                        } else {
                            showMessage(
                                getString(
                                    R.string.laaf_settings_contact_us_file_size_error
                                )
                            )
                        }
                    } else {
                        onImageAttachFailure()
                    }
                }
            } catch (_: java.io.FileNotFoundException) {
                // openInputStream throws this when the content can no longer be opened; the user
                // gets a snackbar and the callback returns normally.
                showMessage(
                    getString(
                        R.string.laaf_settings_contact_us_file_not_found
                    )
                )
                LogMaster.debug(
                    TAG,
                    "File not found"
                )
            }
        }
    /**
     * Context JSON filled once in onViewCreated and reused on every submit; each submit overwrites
     * its feedback_id key before the JSON is serialized into FeedbackFeed.
     */
    private val info = JSONObject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContactUsBinding.inflate(inflater)
        // Tablets get a rounded dialog. Otherwise the spacer and the host toolbar titled for
        // contact support are shown only when the host class is exactly UserEntryActivity, so a
        // subclass would not match; onDestroyView hides that toolbar again.
        if (UiUtils.isTablet(requireContext())) {
            AlertDialogUtils.roundedCorner(this)
        } else if (requireActivity().javaClass == UserEntryActivity::class.java) {
            if (!UiUtils.isTablet(requireContext())) {
                binding.defaultSpacer.isVisible = true
                (activity as UserEntryActivity).apply {
                    makeToolbarVisible(true)
                    setToolbarText(getString(R.string.laaf_onboarding_contact_support))
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val allPhones = binding.clBottomContact
        // Cloud servers use the current product's cloud-version support address; every other
        // server type uses the product's own address.
        allPhones.txtContactMail.text = if (ServerType.getCurrentServerType() == ServerType.CLOUD)
            SupportedProducts.getCurrentProduct().cloudVersion.supportEmail
        else
            SupportedProducts.getCurrentProduct().product.supportEmail
        neverAskAgain = Persistence.get("NeverAskAgain", false)
        val serverContext = DataVault.getServerFeedbackContext()
        val mobileAppVersion: String = FormUtil.getAppVersion(requireContext())
        val mobileModel: String = Build.MANUFACTURER + " " + Build.MODEL
        val mobileOsVersion: String = Build.VERSION.RELEASE
        // Collected once per view; the same keys travel as JSON with the server request.
        info.apply {
            put("product", serverContext.productName)
            put("server_build_no", serverContext.serverBuild)
            put("mobile_app_version", mobileAppVersion)
            put("server_licence_type", serverContext.licenceType)
            put("mobile_device_model", mobileModel)
            put("mobile_os_version", mobileOsVersion)
        }
        // Order matters: position 0, the ideas entry, is the only one that reveals etFeedIdea in
        // the selection listener below.
        feedbackTypeList = ArrayList()
        feedbackTypeList.add(getString(R.string.laaf_settings_contact_us_ideas))
        feedbackTypeList.add(getString(R.string.laaf_settings_contact_us_likes))
        feedbackTypeList.add(getString(R.string.laaf_settings_contact_us_dislikes_issues))
        feedbackAdapter = ArrayAdapter(
            requireContext(),
            R.layout.custom_spinner_dropdown_item,
            feedbackTypeList
        )
        binding.spinnerText.adapter = feedbackAdapter
        // Restores the preview after view recreation, because the drawable lives in the ViewModel
        // rather than the view.
        if (contactUsViewModel.imageAttached) {
            onImageAttachSuccess()
        }
        binding.spinnerText.onItemSelectedListener =
            object : android.widget.AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: android.widget.AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (position == 0) {
                        binding.etFeedIdea.isVisible = true
                    } else {
                        binding.etFeedIdea.isVisible = false
                    }
                }

                override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
                    binding.etFeedIdea.isVisible = false
                }
            }
        // Prefill prefers the signed-in account and otherwise uses stored user data; the literal
        // "Name" and "Email" are used when a value is null.
        if (IAMOAuth2SDK.getInstance(requireContext()).currentUser != null) {
            binding.etName.setText(
                IAMOAuth2SDK.getInstance(requireContext()).currentUser
                    ?.displayName ?: "Name"
            )
            binding.etMail.setText(
                IAMOAuth2SDK.getInstance(requireContext()).currentUser?.email
                    ?: "Email"
            )
        } else {
            binding.etName.setText(DataVault.getUserName() ?: "Name")
            binding.etMail.setText(UserData.userEmail ?: "Email")
        }
        // Tapping or focusing a field clears its error both on screen and in the ViewModel, so the
        // observers below do not show it again.
        binding.etFeedback.setOnClickListener {
            FormUtil.hideErrorMessage(binding.txtErrorFeedback)
            contactUsViewModel.setErrorFeedback(false)
        }
        binding.etFeedback.onFocusChangeListener = android.view.View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                FormUtil.hideErrorMessage(binding.txtErrorFeedback)
                contactUsViewModel.setErrorFeedback(false)
            }
        }
        binding.etMail.setOnClickListener {
            FormUtil.hideErrorMessage(binding.txtErrorMail)
            contactUsViewModel.setErrorMail(false)
        }
        binding.etMail.onFocusChangeListener = android.view.View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                FormUtil.hideErrorMessage(binding.txtErrorMail)
                contactUsViewModel.setErrorMail(false)
            }
        }
        binding.txtAttachments.setOnClickListener {
            checkAndOpenImage()
        }
        binding.imgPreview.setOnClickListener {
            checkAndOpenImage()
        }
        binding.imgRemoveImage.setOnClickListener {
            removeImage()
        }
        // Error label visibility follows the ViewModel's boolean flags, observed with the activity
        // as lifecycle owner.
        contactUsViewModel.getErrorFeedback().observe(requireActivity()) { errorFeedback ->
            binding.txtErrorFeedback.isVisible = errorFeedback
        }
        contactUsViewModel.getErrorMail().observe(requireActivity()) { errorMail ->
            binding.txtErrorMail.isVisible = errorMail
        }
        contactUsViewModel.getErrorSelectType().observe(requireActivity()) { errorType ->
            binding.txtErrorSelectType.isVisible = errorType
        }
        // Tapping the label text toggles its checkbox, and LinkMovementMethod keeps the links
        // inside the privacy text clickable.
        binding.txtPrivacyPolicy.setOnClickListener {
            binding.cbPrivacyPolicy.isChecked = !binding.cbPrivacyPolicy.isChecked
        }
        binding.txtCommunicationConsent.setOnClickListener {
            binding.cbCommunicationConsent.isChecked =
                !binding.cbCommunicationConsent.isChecked
        }
        binding.txtPrivacyPolicy.movementMethod =
            android.text.method.LinkMovementMethod.getInstance()
        binding.btnSubmit.setOnClickListener {
            FormUtil.hideErrorMessage(binding.txtErrorSelectType)
            FormUtil.hideErrorMessage(binding.txtErrorFeedback)
            FormUtil.hideErrorMessage(binding.txtErrorMail)

            // Every check runs without an early exit, so all failing fields show their errors
            // together; only the combined condition further down decides whether anything is sent.
            val userMail: String = binding.etMail.text.toString().trim()
            val mailValidation: Boolean = FormUtil.validateMail(userMail)
            // An empty address gets the empty-mail message; a non-empty address that fails
            // FormUtil.validateMail gets the invalid-mail message.
            if (userMail.isEmpty()) {
                binding.txtErrorMail.text =
                    getString(R.string.laaf_settings_contact_us_empty_mail)
                contactUsViewModel.setErrorMail(true)
                FormUtil.showErrorMessage(binding.txtErrorMail)
            } else if (!mailValidation) {
                binding.txtErrorMail.text =
                    getString(R.string.laaf_settings_contact_us_invalid_mail)
                contactUsViewModel.setErrorMail(true)
                FormUtil.showErrorMessage(binding.txtErrorMail)
            }
            var isTypeSelected = true
            // Reads the selected entry's label; an empty label counts as no type chosen.
            val feedIdeaTypes = binding.spinnerText.selectedItem as String
            if (feedIdeaTypes.isEmpty()) {
                contactUsViewModel.setErrorSelectType(true)
                FormUtil.showErrorMessage(binding.txtErrorSelectType)
                isTypeSelected = false
            }
            val userFeedback = binding.etFeedback.text.toString().trim()
            if (userFeedback.isEmpty()) {
                contactUsViewModel.setErrorFeedback(true)
                FormUtil.showErrorMessage(binding.txtErrorFeedback)
            }
            // Only a confirmed attachment is passed to the server request.
            val imgUri: ImageUri? =
                if (contactUsViewModel.imageAttached) contactUsViewModel.imageUri else null
            val userName: String = binding.etName.text.toString().trim()
            // The Apptics copy becomes a one-element list, or null when no screenshot was cached.
            val attachmentUris: ArrayList<Uri>? = appticsAttachmentUri?.let { arrayListOf(it) }
            isChecked = binding.cbPrivacyPolicy.isChecked
            if (userMail.isNotEmpty() && mailValidation && userFeedback.isNotEmpty() && isTypeSelected) {
                // The idea text is appended even when etFeedIdea is hidden; for example, feedback
                // "Slow sync" with an empty idea field gives "Slow sync " with a trailing space.
                val selectedFeedType = binding.etFeedIdea.text
                val totalFeedback = "$userFeedback $selectedFeedType"
                // Privacy-policy consent gates both channels; without it only a snackbar is shown
                // and nothing is sent.
                if (isChecked) {
                    // The same ID goes into the Apptics message header and into the server JSON,
                    // which ties the two submissions together.
                    val feedbackId = generateFeedbackId()

                    info.put("feedback_id", feedbackId)

                    // Plain-text message: an ID header, the feedback, then an aligned context
                    // block of product, connection type, build and licence type.
                    val feedbackMessage = StringBuilder().apply {
                        append("[Feedback ID: $feedbackId]").append("\n\n")
                        append("Feedback: $totalFeedback").append("\n\n")
                        append("--- Context ---\n")
                        append("Product      : ${serverContext.productName}").append('\n')
                        append("Connection   : ${serverContext.getConnectionType()}").append('\n')
                        append("Build        : ${serverContext.serverBuild}").append('\n')
                        append("Licence Type : ${serverContext.licenceType}").append('\n')
                    }.toString()

                    // Attach the log file only with communication consent
                    if (binding.cbCommunicationConsent.isChecked) {
                        val logPath = FileLogger.getLogFilePath()
                        if (!logPath.isNullOrBlank()) {
                            val logFile = File(logPath)
                            // Only an existing regular file is attached; with a blank path or a
                            // missing file, the feedback goes out without logs.
                            if (logFile.exists() && logFile.isFile) {
                                AppticsLogs.addLogFile(logFile)
                            }
                        }
                    }

                    // Called before the progress bar and the network check, so the Apptics
                    // submission does not depend on the server request below or wait for its
                    // result.
                    AppticsFeedback.sendFeedback(
                        type = AppticsFeedback.Type.FEEDBACK,
                        feedbackMessage = feedbackMessage,
                        zuid = true,
                        crash = false,
                        fileUris = attachmentUris
                    )

                    // The form stays locked while the request is pending; the feedbackResponse
                    // observer unlocks it on any result.
                    showProgressBar()
                    FormUtil.setEditable(binding.root, false)
                    val feedbackContent = FeedbackFeed(
                        feedIdeaTypes,
                        totalFeedback,
                        imgUri,
                        userName,
                        userMail,
                        info.toString(),
                        "FEEDBACK_APP_KEY_PLACEHOLDER"
                    )
                    // With no network the lock is undone at once and no server request is made.
                    if (!LaaFUtil.isNetworkAvailable(requireContext())) {
                        hideProgressBar()
                        FormUtil.setEditable(binding.root, true)
                        showMessage(CommonSnackBarData.NO_INTERNET_CONNECTION)
                    } else {
                        contactUsViewModel.sendFeedbackRequest(feedbackContent)
                    }
                } else {
                    showMessage(SnackBarData.READ_PRIVACY_POLICY)
                }
            } else {
                val feedbackMsg =
                    getString(R.string.laaf_settings_contact_us_fields_empty)
                showMessage(feedbackMsg)
            }
        }
        // it.first is the success flag and it.second pairs an optional ErrorModel with a result
        // value; success needs a true flag and a non-null result, and every other case goes to
        // handleErrorResponse.
        val feedback = contactUsViewModel.feedbackResponse
        feedback.observe(viewLifecycleOwner) {
            hideProgressBar()
            if (it.first) {
                if (it.second.second != null) {
                    TrackingService.addEvent("ContactUs", "Form_Submit_Success")
                    showMessage(SnackBarData.FEEDBACK_SUCCESS)
                    // Empties the fields, drops the screenshot and resets both consent checkboxes
                    // via removeSelectType.
                    clearValues()
                    // Only this fragment's ViewModel error state is reset. Other activity-scoped
                    // ViewModels are left as they are.
                    contactUsViewModel.setErrorFeedback(false)
                    contactUsViewModel.setErrorMail(false)
                    contactUsViewModel.setErrorSelectType(false)
                } else {
                    TrackingService.addEvent("ContactUs", "Form_Submit_Failure")
                    handleErrorResponse(it.second.first)
                }
            } else {
                TrackingService.addEvent("ContactUs", "Form_Submit_Failure")
                handleErrorResponse(it.second.first)
            }
            FormUtil.setEditable(binding.root, true)
        }
        // Each phone label passes its own displayed text to the dialer; the mail label below opens
        // a mail composer with the support address set at the top of onViewCreated.
        binding.clBottomContact.txtPhoneUSA.setOnClickListener {
            FormUtil.goToDialPad(
                requireActivity(),
                binding.clBottomContact.txtPhoneUSA.text.toString().trim()
            )
        }
        binding.clBottomContact.txtPhoneUK.setOnClickListener {
            FormUtil.goToDialPad(
                requireContext(),
                binding.clBottomContact.txtPhoneUK.text.toString().trim()
            )
        }
        binding.clBottomContact.txtPhoneAUS.setOnClickListener {
            FormUtil.goToDialPad(
                requireContext(),
                binding.clBottomContact.txtPhoneAUS.text.toString()
            )
        }

        binding.clBottomContact.txtContactMail.setOnClickListener {
            FormUtil.goToMail(
                requireContext(),
                binding.clBottomContact.txtContactMail.text.toString(),
                binding.root
            )
        }
    }

    /**
     * Prefers a message derived from the server's actual error, and falls back to the generic
     * unknown-error text when no ErrorModel is given or UiUtil returns null.
     */
    private fun handleErrorResponse(errorModel: ErrorModel?) {
        if (errorModel != null) {
            val snackBarMsg = UiUtil.checkIfErrorObjectIsAvailable(
                errorModel.serverError.actualError,
                requireContext()
            )
            showMessage(snackBarMsg ?: getString(SnackBarData.UNKNOWN_ERROR.snackBarMessage))
        } else {
            showMessage(SnackBarData.UNKNOWN_ERROR)
        }
    }

    /**
     * Free-text variant used for resource strings; it defaults to the error style unless another
     * SnackBarType is passed.
     */
    private fun showMessage(message: String, messageType: SnackBarType = SnackBarType.ERROR) {
        SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(
            binding.root,
            message,
            messageType
        )
    }

    private fun showMessage(snackBarData: SnackBarDataTemplate) {
        SnackBarBuilder.buildSnackBarWithViewExtension(
            binding.root,
            snackBarData
        )
    }

    /**
     * Shared by the picker callback and by view restoration; it reasserts imageAttached and
     * switches the label to the change-screenshot text in the primary colour.
     */
    private fun onImageAttachSuccess() {
        val imgDrawable = contactUsViewModel.imageDrawable
        contactUsViewModel.imageAttached = true
        binding.imgRemoveImage.isVisible = true
        binding.imgPreview.setImageDrawable(imgDrawable)
        binding.txtAttachments.text =
            getText(R.string.laaf_settings_contact_us_change_screenshot)
        binding.txtAttachments.setTextColor(requireContext().getColor(R.color.color_primary))
    }

    /**
     * Shows the attach icon but leaves imageAttached and the cached copy unchanged.
     */
    private fun onImageAttachFailure() {
        binding.imgPreview.setImageResource(R.drawable.ic_attach_file)
        binding.txtAttachments.text =
            getText(R.string.laaf_settings_contact_us_change_screenshot)

    }

    /**
     * Returns the preview and label to the empty state and clears imageAttached, so submission
     * ignores the stored ImageUri, then deletes the cached Apptics copy; the remove button ends up
     * invisible.
     */
    private fun removeImage() {
        binding.imgPreview.background = null
        binding.imgRemoveImage.isVisible = true
        binding.imgPreview.setImageResource(R.drawable.ic_attach_file)
        binding.txtAttachments.text =
            getText(R.string.laaf_settings_contact_us_attach_screenshot)
        binding.txtAttachments.setTextAppearance(R.style.CustomAttachScreenshot)
        contactUsViewModel.imageAttached = false
        clearAppticsAttachment()
        binding.imgRemoveImage.isInvisible = true
    }

    /**
     * Sets the consent defaults used after a successful send: privacy policy unchecked and
     * communication consent checked.
     */
    private fun removeSelectType() {
        binding.etFeedIdea.isVisible = false
        binding.cbPrivacyPolicy.isChecked = false
        binding.cbCommunicationConsent.isChecked = true
    }

    /**
     * Builds a prefix, a timestamp and six hex digits, for example OP-dd-MMM-yyyy_HHmmss-0AFF00
     * for random bytes 10, -1 and 0; %02X prints a negative Byte as its unsigned value, so -1
     * becomes FF. Locale.US keeps month abbreviations in English whatever the device locale, and
     * three bytes give 16,777,216 possible suffixes per second.
     */
    private fun generateFeedbackId(): String {
        val isCloud = ServerType.getCurrentServerType() == ServerType.CLOUD
        return buildString {
            append(if (isCloud) "CLOUD" else "OP")
            append("-")
            append(
                SimpleDateFormat("dd-MMM-yyyy_HHmmss", Locale.US).format(Date())
            )
            append("-")
            Random.nextBytes(3).joinTo(this, separator = "") { "%02X".format(it) }
        }
    }

    /**
     * Opens the system photo picker limited to images; the chosen Uri arrives in the launcher's
     * callback.
     */
    private fun checkAndOpenImage() {
        startActivityLauncherForImageAttachment.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }

    /**
     * Empties every text field, including the prefilled name and email.
     */
    private fun clearValues() {
        binding.etFeedIdea.text = null
        binding.etFeedback.text = null
        binding.etMail.text = null
        binding.etName.text = null
        removeImage()
        removeSelectType()
    }

    private fun showProgressBar() {
        binding.progress.isVisible = true
    }

    private fun hideProgressBar() {
        binding.progress.isVisible = false
    }

    private fun copyImageToCacheForApptics(sourceUri: Uri): Uri? {
        return try {
            val contentResolver = requireContext().contentResolver
            val type = contentResolver.getType(sourceUri)
            val extension = type?.let {
                android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(it)
            } ?: "jpg"
            val cacheDir = File(requireContext().cacheDir, "apptics_feedback")
            if (!cacheDir.exists()) cacheDir.mkdirs()
            val destFile = File(cacheDir, "feedback_${System.currentTimeMillis()}.${extension}")
            contentResolver.openInputStream(sourceUri)?.use { input ->
                FileOutputStream(destFile).use { output ->
                    input.copyTo(output)
                }
            } ?: return null
            Uri.fromFile(destFile)
        } catch (e: Exception) {
            LogMaster.debug(TAG, "Failed to cache image for Apptics attachment: ${e.message}")
            null
        }
    }

    /**
     * Deletes only file-scheme Uris, which are what copyImageToCacheForApptics produces;
     * runCatching swallows delete failures, and the field is cleared in every case.
     */
    private fun clearAppticsAttachment() {
        appticsAttachmentUri?.let { uri ->
            if (uri.scheme == "file") {
                runCatching { uri.path?.let { File(it).delete() } }
            }
        }
        appticsAttachmentUri = null
    }

    /**
     * Removes the cached screenshot copy and undoes onCreateView's toolbar change when the view is
     * torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearAppticsAttachment()
        if (activity != null && requireActivity().javaClass == UserEntryActivity::class.java) {
            (activity as UserEntryActivity).makeToolbarVisible(false)
        }
    }
}
